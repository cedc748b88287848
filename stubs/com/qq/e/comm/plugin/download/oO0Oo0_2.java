package com.qq.e.comm.plugin.download;

import app.report.AdRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's statistics reporter, whose events go to the ad server (not part of
 * the project). It opens a session per operation and keeps each event it is given, in order, in
 * {@link #events}, instead of sending it.
 */
public class oO0Oo0_2 {

    /** The events reported so far, oldest first. */
    public static final List<Event> events = new ArrayList<>();

    /** One operation whose events belong together; it remembers when it was opened. */
    public static class O0O0ooOO_2 {
        public final long startedAt = System.currentTimeMillis();
    }

    /** A reported event: its code, session and request. */
    public static class Event {
        public final int code;
        public final O0O0ooOO_2 session;
        public final AdRequest request;

        Event(int code, O0O0ooOO_2 session, AdRequest request) {
            this.code = code;
            this.session = session;
            this.request = request;
        }
    }

    /** Opens a session. */
    public static O0O0ooOO_2 ooOOo() {
        return new O0O0ooOO_2();
    }

    /** Reports an event of a session. */
    public static synchronized void OO0oO(int code, O0O0ooOO_2 session, AdRequest request) {
        events.add(new Event(code, session, request));
    }
}
