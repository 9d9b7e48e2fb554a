/*
 * Exposes AppsFlyer calls using SdkUtilsJin.appActivity as the context: the device UID, the media
 * source recorded by AppsFlyerListener, event logging and the customer user ID. Event logging and
 * the user ID setter return silently until TrackingState.appsFlyerInitialized is true.
 */
package jni;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.appsflyer.AppsFlyerLib;

import attribution.AppsFlyerListener;
import attribution.TrackingState;

import java.util.Objects;

public class AppsFlyer {
    private static final String TAG = AppsFlyer.class.getSimpleName();
    public static String getAppsFlyerUID(){
        return AppsFlyerLib.getInstance().getAppsFlyerUID(SdkUtilsJin.appActivity);
    }
    public static String getMediaSourceData(){
        Log.i(TAG, "getMediaSourceData: " + AppsFlyerListener.mediaSource);
        return AppsFlyerListener.mediaSource;
    }
    public static void logEvent(String key, String str) {
        Log.d(TAG, "logEvent: key= " + key);
        Log.d(TAG, "logEvent: str= " + str);
        Log.i(TAG, "logEvent: initAppsFlyer = "+ TrackingState.appsFlyerInitialized );
        if (!TrackingState.appsFlyerInitialized) return;
        // An empty str logs the event with an empty map; otherwise the parsed JSON object is
        // passed as it is, without turning each value into a string as the other bridges do.
        JSONObject dataMap = new JSONObject();
        if (!Objects.equals(str, "")) {
            dataMap = JSON.parseObject(str);
        }
        AppsFlyerLib.getInstance().logEvent(SdkUtilsJin.appActivity, key, dataMap);
    }

    public static void setCustomerUserId(String key) {
        Log.i(TAG, "setCustomerUserId: "+key);
        if (!TrackingState.appsFlyerInitialized) return;
        AppsFlyerLib.getInstance().setCustomerUserId(key);
    }

}
