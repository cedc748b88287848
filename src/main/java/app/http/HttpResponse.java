package app.http;

/**
 * A response of the app's HTTP API, as {@link HttpApi.ResponseListener} receives it. The bodies that
 * read it are native, so it declares no members.
 */
public class HttpResponse {
}
