/*
 * Answers device and app queries: version code and name from the package manager, build brand,
 * model and release, package name and current locale, plus the channel and partner ID statics.
 * Lookups that need a context use SdkUtilsJin.appActivity, which must be set first.
 */
package jni;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

public class PackageJin {
    public static String Channel = "4";
    public static String PartnerId = "";

    public static String getAdvertisingPartnerId() {
        return PartnerId;
    }

    public static String getAppVersionCode() {
        // Stays empty if the package lookup fails, because the exception is only logged.
        String versionCode = "";
        Context activity = SdkUtilsJin.appActivity;
        try {
            PackageInfo packageInfo = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0);
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (Exception e) {
            Log.e("getAppVersionCode", "Exception", e);
        }
        return versionCode;
    }

    public static String getAppVersionName() {
        // As in getAppVersionCode, a failed lookup returns the empty default.
        String versionName = "";
        Context activity = SdkUtilsJin.appActivity;
        try {
            PackageInfo packageInfo = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            Log.e("getAppVersionName", "Exception", e);
        }
        return versionName;
    }

    public static String getChannelPackage() {
        Log.i("PackageJin", "getChannelPackage: " + Channel);
        return Channel;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getLocaleLanguage() {
        Locale locale;
        // From API 24 the first locale of the activity's configuration is used, otherwise the JVM
        // default. For example, en and US give en-US, and an empty country gives en-.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = SdkUtilsJin.appActivity.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getPackageName() {
        return SdkUtilsJin.appActivity.getPackageName();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

}
