// Stand-in for Google Fit's DataDeleteRequest (play-services-fitness, not served): the sessions
// whose data is deleted.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

        public Builder addSession(Session session) {
            sessions.add(session);
            return this;
        }

        public DataDeleteRequest build() {
            return new DataDeleteRequest(Collections.unmodifiableList(new ArrayList<>(sessions)));
        }
    }
}
