/*
 * Sends Facebook app events from a key and an optional JSON string, and skips the call while the
 * SDK is not initialized.
 */
package jni;

import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.FacebookSdk;

import java.util.Objects;

public class FacebookTrack {
    private static final String TAG = FacebookTrack.class.getSimpleName();

    public static void logEvent(String key, String str) {
        Log.d(TAG, "logEvent: key= " + key);
        Log.d(TAG, "logEvent: str= " + str);
        if (!FacebookSdk.isInitialized()) {
            Log.i(TAG, "logEvent: is not Initialized");
            return;
        }
        try {
            // Each JSON value becomes a Bundle string through toJSONString, so numbers stay as
            // digits and strings keep their quotes; an empty str logs the event with no
            // parameters.
            if (!Objects.equals(str, "")) {
                Bundle params = new Bundle();
                JSONObject dataMap = JSON.parseObject(str);
                for (String k : dataMap.keySet()) {
                    Object value = dataMap.get(k);
                    params.putString(k, JSON.toJSONString(value));
                }
                Log.i(TAG, "logEvent: " + params);
                AppEventsLogger.newLogger(SdkUtilsJin.appActivity).logEvent(key, params);
            } else {
                AppEventsLogger.newLogger(SdkUtilsJin.appActivity).logEvent(key);
            }
        } catch (Exception e) {
            // Any exception, such as a parse failure, is logged and swallowed, so bad JSON sends
            // no event.
            Log.i(TAG, "logEvent: " + e);
        }
    }
}
