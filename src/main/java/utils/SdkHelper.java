/*
 * Static helpers for clipboard text, dp-to-pixel conversion, manifest meta-data lookup, and a
 * persistent random unique ID. The ID is stored in the private preferences of
 * SdkUtilsJin.appActivity under the ResourceIds.uniqueId string. The ID methods need that activity
 * to be set, and saveUniqueId never replaces an ID that is already stored.
 */
package utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.TypedValue;

import app.resources.ResourceIds;

import java.util.Objects;
import java.util.UUID;

import jni.SdkUtilsJin;

import org.cocos2dx.javascript.AppActivity;

public abstract class SdkHelper {
    /*
    设置剪贴板文本
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
    }

    public static void ensureUniqueId() {
        if (!hasUniqueId()) {
            String uid = UUID.randomUUID().toString();
            saveUniqueId(uid);
        }
    }

    public static int dpToPx(Context context, float dp){
        // Truncates toward zero: at density 2.0, 10.5 dp gives 21 px and 10.3 dp gives 20 px.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static String getMetaDataString(Context context, String key) {
        String value = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Missing meta-data, a missing key or any exception during lookup all yield an empty
            // string.
            if (applicationInfo.metaData != null) {
                value = Objects.requireNonNull(applicationInfo.metaData.get(key)).toString();
            }
        } catch (Exception e) {
        }
        return value;
    }

    public static boolean hasUniqueId() {
        AppActivity app = SdkUtilsJin.appActivity;
        SharedPreferences pref = app.getPreferences(Context.MODE_PRIVATE);
        String key = app.getString(ResourceIds.uniqueId);
        // An empty stored string counts as no ID.
        return !pref.getString(key, "").equals("");
    }

    public static void saveUniqueId(String uniqueId) {
        if (hasUniqueId()) {
            return;
        }
        AppActivity app = SdkUtilsJin.appActivity;
        SharedPreferences pref = app.getPreferences(Context.MODE_PRIVATE);
        String key = app.getString(ResourceIds.uniqueId);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, uniqueId);
        // apply writes asynchronously, but later reads through this SharedPreferences object see
        // the new value at once.
        editor.apply();
    }
}
