package app.config2;

/**
 * The host's answer to a request, as {@link AdHost.HostCallback} hands it on. The bodies that fill
 * and read it are native, so it declares no members.
 */
public class AdResponse {
}
