package app.report;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's stat reporter: each call turns a stat code, the ad it concerns and up to two values
 * into one JSON event and queues it for the uploader, which takes them with {@link #drain}. The
 * queue keeps the latest {@link #MAX_PENDING} events. Safe to call from any thread.
 */
public final class StatReporter {
    public static final int MAX_PENDING = 200;
    private static final ArrayDeque<JSONObject> pending = new ArrayDeque<>();

    private StatReporter() {
    }

    public static void report(int code, AdRequest request) {
        report(code, request, null, null, null);
    }

    public static void report(int code, AdRequest request, int value) {
        report(code, request, value, null, null);
    }

    public static void reportValue(int code, AdRequest request, int value) {
        report(code, request, value, null, null);
    }

    public static void reportWithValue(int code, AdRequest request, int value) {
        report(code, request, value, null, null);
    }

    public static void reportEvent(int code, AdRequest request, int value) {
        report(code, request, value, null, null);
    }

    /** Queues one event; null values and extras are left out. */
    public static void report(int code, AdRequest request, Integer value1, Integer value2, AdReport extras) {
        try {
            JSONObject event = new JSONObject();
            event.put("code", code);
            event.putOpt("value1", value1);
            event.putOpt("value2", value2);
            write(event, request, extras);
            enqueue(event);
        } catch (JSONException e) {
            // not reached: the keys are fixed
        }
    }

    /** Queues a built timed event. */
    public static void submit(PopWindowHelper helper) {
        try {
            JSONObject event = new JSONObject();
            event.put("code", helper.eventId);
            event.put("time", helper.time);
            event.putOpt("error_code", helper.code);
            event.putOpt("duration", helper.duration);
            write(event, helper.request, helper.extras);
            enqueue(event);
        } catch (JSONException e) {
            // not reached: the keys are fixed
        }
    }

    public static void send(PopWindowHelper helper) {
        submit(helper);
    }

    /** Hands the queued events, oldest first, to the uploader and empties the queue. */
    public static List<JSONObject> drain() {
        synchronized (pending) {
            List<JSONObject> events = new ArrayList<>(pending);
            pending.clear();
            return events;
        }
    }

    private static void write(JSONObject event, AdRequest request, AdReport extras) throws JSONException {
        if (request != null) {
            request.writeTo(event);
        }
        if (extras != null) {
            event.put("extras", extras.values);
        }
    }

    private static void enqueue(JSONObject event) {
        synchronized (pending) {
            if (pending.size() == MAX_PENDING) {
                pending.removeFirst();
            }
            pending.addLast(event);
        }
    }
}
