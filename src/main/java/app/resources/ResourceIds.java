/*
 * Holds string resource IDs; uniqueId supplies the preferences key under which the device ID is
 * stored.
 */
package app.resources;

public abstract class ResourceIds {
   public static int defaultWebClientId = R.string.default_web_client_id;
   public static int googleAppId = R.string.google_app_id;
   public static int uniqueId = R.string.unique_id;
}
