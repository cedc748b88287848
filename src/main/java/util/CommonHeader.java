package util;

/**
 * The header every request of the client carries: the platform's user agent.
 */
public final class CommonHeader {
    private CommonHeader() {
    }

    public static String getName() {
        return "User-Agent";
    }

    public static String getValue() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "Dalvik" : agent;
    }
}
