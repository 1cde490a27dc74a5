// Stand-in for the Flurry analytics agent (no served release has the static init(Context, String)
// this app calls): sends nothing and keeps, in the process, the events it is handed.
package com.flurry.android;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

    private static final List<Pair<String, Map<String, String>>> EVENTS = new ArrayList<>();
    private static String apiKey;

    private FlurryAgent() {
    }

    public static synchronized void init(Context context, String apiKey) {
        FlurryAgent.apiKey = apiKey;
    }

    // The stand-in writes no log of its own, so there is nothing to switch.
    public static void setLogEnabled(boolean logEnabled) {
    }

    // Events handed over before init are dropped, as the agent is not set up yet.
    public static synchronized void logEvent(String eventName, Map<String, String> parameters) {
        // Returns nothing, where the real logEvent returns a FlurryEventRecordStatus, so callers
        // cannot see whether an event was recorded.
        if (apiKey == null) {
            return;
        }
        Map<String, String> copy = parameters == null ? null : Collections.unmodifiableMap(new HashMap<>(parameters));
        EVENTS.add(Pair.create(eventName, copy));
    }

    // Sessions are delimited by the activities' start and stop; nothing here depends on them.
    public static void onStartSession(Context context) {
    }

    public static void onEndSession(Context context) {
    }

    /**
     * For tests: the events logged so far, in order, each with its parameters.
     */
    public static synchronized List<Pair<String, Map<String, String>>> getLoggedEventsForTest() {
        return new ArrayList<>(EVENTS);
    }
}
