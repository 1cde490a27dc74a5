// Stand-in for Google Fit's ConfigClient (play-services-fitness, not served). Turning Fit off
// keeps no state here: the access is revoked through the served play-services-auth, and the
// sessions already written stay in the store.
package com.google.android.gms.fitness;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigClient {

    ConfigClient() {
    }

    public Task<Void> disableFit() {
        return Tasks.forResult(null);
    }
}
