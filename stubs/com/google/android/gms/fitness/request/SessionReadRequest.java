// Stand-in for Google Fit's SessionReadRequest (play-services-fitness, not served): the time range
// whose sessions are read. Server queries have no meaning in the process and are only noted.
package com.google.android.gms.fitness.request;

import java.util.concurrent.TimeUnit;

public class SessionReadRequest {

    private final long startTimeMillis;
    private final long endTimeMillis;

    private SessionReadRequest(Builder builder) {
        startTimeMillis = builder.startTimeMillis;
        endTimeMillis = builder.endTimeMillis;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startTimeMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endTimeMillis, TimeUnit.MILLISECONDS);
    }

    public static class Builder {

        private long startTimeMillis;
        private long endTimeMillis;

        public Builder enableServerQueries() {
            return this;
        }

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
            startTimeMillis = timeUnit.toMillis(startTime);
            endTimeMillis = timeUnit.toMillis(endTime);
            return this;
        }

        /**
         * Builds without checks; Google Fit's builder rejects a start time not above zero or an
         * end time not after it.
         */
        public SessionReadRequest build() {
            return new SessionReadRequest(this);
        }
    }
}
