// Stand-in for Google Fit's SessionReadResponse (play-services-fitness, not served): the sessions
// a read found.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Session;

import java.util.Collections;
import java.util.List;

public class SessionReadResponse {

    private final List<Session> sessions;

    public SessionReadResponse(List<Session> sessions) {
        this.sessions = Collections.unmodifiableList(sessions);
    }

    public List<Session> getSessions() {
        return sessions;
    }
}
