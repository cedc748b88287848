package callback;

/** Hears the outcome of a social login, share or user-info call of com.torletor's SocialManager. */
public interface ResultListener {
    void onResult(SocialResult result);
}
