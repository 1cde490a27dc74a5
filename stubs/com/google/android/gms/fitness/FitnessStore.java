// Part of the Google Fit stand-in (play-services-fitness, not served): the sessions that the
// clients insert, kept for the life of the process in place of the user's Fit account.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class FitnessStore {

    private static final List<Session> SESSIONS = new ArrayList<>();

    private FitnessStore() {
    }

    // A session with the identifier of a stored one replaces it.
    static synchronized void insert(Session session) {
        remove(session);
        SESSIONS.add(session);
    }

    // Removes the stored session with the same identifier or, without one, the same time range.
    static synchronized void remove(Session session) {
        Iterator<Session> iterator = SESSIONS.iterator();
        while (iterator.hasNext()) {
            if (isSame(iterator.next(), session)) {
                iterator.remove();
            }
        }
    }

    // Sessions that overlap the range, both ends included.
    static synchronized List<Session> read(long startMillis, long endMillis) {
        List<Session> found = new ArrayList<>();
        for (Session session : SESSIONS) {
            if (session.getStartTime(TimeUnit.MILLISECONDS) <= endMillis
                    && session.getEndTime(TimeUnit.MILLISECONDS) >= startMillis) {
                found.add(session);
            }
        }
        return found;
    }

    private static boolean isSame(Session stored, Session given) {
        if (given.getIdentifier() != null) {
            return given.getIdentifier().equals(stored.getIdentifier());
        }
        return stored.getStartTime(TimeUnit.MILLISECONDS) == given.getStartTime(TimeUnit.MILLISECONDS)
                && stored.getEndTime(TimeUnit.MILLISECONDS) == given.getEndTime(TimeUnit.MILLISECONDS);
    }
}
