// Stand-in for Google Fit's activity names (play-services-fitness, not served).
package com.google.android.gms.fitness;

public final class FitnessActivities {

    public static final String MEDITATION = "meditation";

    private FitnessActivities() {
    }
}
