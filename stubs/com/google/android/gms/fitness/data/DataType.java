// Stand-in for Google Fit's DataType (play-services-fitness, not served): only the type this app
// asks access for.
package com.google.android.gms.fitness.data;

public final class DataType {

    public static final DataType TYPE_ACTIVITY_SEGMENT = new DataType();

    private DataType() {
    }
}
