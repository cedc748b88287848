package app.data;

/** The settings a request was made with: its position and timeout in milliseconds. */
public class RequestSettings {
    public String posId;
    public int timeoutMillis;
}
