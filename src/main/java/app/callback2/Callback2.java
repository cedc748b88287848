package app.callback2;

/**
 * SDK client callback that ad.account.AccountManager holds and logs in with. The bodies that use
 * it are native, so it declares no methods.
 */
public interface Callback2 {
}
