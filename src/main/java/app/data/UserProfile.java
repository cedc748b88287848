package app.data;

/** The user a request was made for: id and nickname. */
public class UserProfile {
    public String userId;
    public String nickname;
}
