package callback;

/**
 * The outcome that a {@link ResultListener} receives. The bodies that fill and read it are native,
 * so it declares no members.
 */
public class SocialResult {
}
