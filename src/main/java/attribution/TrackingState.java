/*
 * Shared static tracking state; the event bridges do nothing until their initialized flag is true.
 */
package attribution;

public abstract class TrackingState {
    public static String urlParams = "";
    public static String advertisingId = "";
    public static boolean appsFlyerInitialized = false;
    public static boolean adjustInitialized = false;
}
