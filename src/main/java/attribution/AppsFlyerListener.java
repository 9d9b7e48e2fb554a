/*
 * Receives AppsFlyer conversion callbacks, logs them, and records the install's media source in a
 * static field that AppsFlyer.getMediaSourceData returns. Only onConversionDataSuccess changes
 * state; the other callbacks only log.
 */
package attribution;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.appsflyer.AppsFlyerConversionListener;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerListener implements AppsFlyerConversionListener {
    private static final String TAG = AppsFlyerListener.class.getSimpleName();
    /**
     * Stays empty until a conversion result with status Organic or Non-organic arrives; any other
     * status leaves it unchanged.
     */
    public static String mediaSource = "";

    @Override
    public void onAppOpenAttribution(Map<String, String> conversionDataMap) {
        Log.d(TAG, "onAppOpenAttribution: This is fake call.");
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        Log.d(TAG, "error onAttributionFailure : " + errorMessage);
    }

    @Override
    public void onConversionDataFail(String errorMessage) {
        Log.d(TAG, "error getting conversion data: " + errorMessage);
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionDataMap) {
        for (String attrName : conversionDataMap.keySet())
            Log.d(TAG, "Conversion attribute: " + attrName + " = " + conversionDataMap.get(attrName));
        try {
            // conMap is a reduced copy holding only af_status and, when known, the media source
            // and campaign; it is used only for the log line below.
            HashMap<String, Object> conMap = new HashMap<String, Object>();
            String status = (String) conversionDataMap.get("af_status");
            if (status != null) {
                conMap.put("af_status", status);
                if (status.equals("Non-organic")) {
                    // Example: {af_status: Non-organic, media_source: x} sets mediaSource to x; a
                    // missing media_source becomes the text "null" through String.valueOf.
                    conMap.put("media_source", conversionDataMap.get("media_source"));
                    conMap.put("campaign", conversionDataMap.get("campaign"));
                    // Stored as the bare word, like the Organic branch below.
                    mediaSource = String.valueOf(conversionDataMap.get("media_source"));
                } else if (status.equals("Organic")) {
                    conMap.put("media_source", "Organic");
                    mediaSource = "Organic";
                }
            }
            Log.i(TAG, "json: " + JSON.toJSONString(conversionDataMap));
            Log.i(TAG, "con json: " + JSON.toJSONString(conMap));
        } catch (Error e) {
        }
    }
}
