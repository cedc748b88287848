package app.http;

/** The app's HTTP API; its requests answer through a {@link ResponseListener}. */
public class HttpApi {

    /** Gets the response of a request. */
    public interface ResponseListener {
        void onResponse(HttpResponse response);
    }
}
