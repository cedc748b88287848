/*
 * Sink for tracking events, errors and user ids, plus a flush call.
 */
package ads.api;

public interface TrackEventSink {
    void onTrackEvent(String eventId, String targetId);
    void onTrackError(String context, String eventType);
    void onTrackUser(String eventId);
    void flushTracks();
}
