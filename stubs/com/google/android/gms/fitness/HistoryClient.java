// Stand-in for Google Fit's HistoryClient (play-services-fitness, not served): deletes the
// sessions a request names from the in-process store.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HistoryClient {

    HistoryClient() {
    }

    public Task<Void> deleteData(DataDeleteRequest request) {
        for (Session session : request.getSessions()) {
            FitnessStore.remove(session);
        }
        return Tasks.forResult(null);
    }
}
