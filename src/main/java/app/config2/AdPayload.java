package app.config2;

/**
 * What a host request asked for, as {@link AdHost.HostCallback} hands it back. The bodies that fill
 * and read it are native, so it declares no members.
 */
public class AdPayload {
}
