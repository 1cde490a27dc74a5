// Stand-in for Google Fit's DataDeleteRequest (play-services-fitness, not served): the sessions
// whose data is deleted, within a time interval that must be set.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DataDeleteRequest {

    private final List<Session> sessions;

    private DataDeleteRequest(List<Session> sessions) {
        this.sessions = sessions;
    }

    public List<Session> getSessions() {
        return sessions;
    }

    public static class Builder {

        private final List<Session> sessions = new ArrayList<>();
        private long startMillis;
        private long endMillis;

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
            startMillis = timeUnit.toMillis(startTime);
            endMillis = timeUnit.toMillis(endTime);
            return this;
        }

        public Builder addSession(Session session) {
            sessions.add(session);
            return this;
        }

        public DataDeleteRequest build() {
            if (startMillis <= 0 || endMillis <= startMillis) {
                throw new IllegalStateException("Must specify a valid time interval");
            }
            // The checked interval is dropped; Google Fit's request keeps it and deletes only data
            // inside it.
            return new DataDeleteRequest(Collections.unmodifiableList(new ArrayList<>(sessions)));
        }
    }
}
