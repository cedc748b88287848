/*
 * Two public static booleans, both false until some caller assigns them.
 */
package app.appcheck;

public class Flags {
    public static boolean active = false;
    public static boolean enabled = false;
}
