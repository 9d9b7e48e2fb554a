/*
 * Static entry points for Adjust: they return the app token, read the current attribution network,
 * and send events with partner parameters parsed from a JSON string. The network value lives in
 * AttributionListener.network, so this class and the listener's callback both write the same
 * field.
 */
package jni;

import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import attribution.AttributionListener;
import attribution.TrackingState;

import java.util.Objects;

public class AdjustTrack {
    private static final String TAG = AdjustTrack.class.getSimpleName();
    public static String APP_TOKEN = "";

    public static String getAppToken() {
        return APP_TOKEN;
    }

    /**
     * Falls back to "organic" when Adjust has no attribution yet or throws an Error.
     */
    public static String getAttributionData(){
        try{
            AdjustAttribution attribution =  Adjust.getAttribution();
            if(attribution!=null){
                AttributionListener.network=attribution.network;
                Log.i(TAG, "getAttributionData: attribution = "+ JSON.toJSONString(attribution));
            }else {
                AttributionListener.network = "organic";
                Log.i(TAG, "getAttributionData: attribution = null");
            }
        }catch (Error e){
            AttributionListener.network = "organic";
            Log.e(TAG, "getAttributionData: "+e);
        }
        Log.i(TAG, "getAttributionData: "+AttributionListener.network);
        return AttributionListener.network;
    }

    public static void logEvent(String key, String str) {
        Log.d(TAG, "logEvent: key= " + key);
        Log.d(TAG, "logEvent: str= " + str);
        Log.i(TAG, "logEvent: initAdjust = "+ TrackingState.adjustInitialized );
        if (!TrackingState.adjustInitialized) return;
        AdjustEvent event = new AdjustEvent(key);
        // An empty str sends the event without parameters; otherwise str must be a JSON object and
        // each value is re-serialized. For example, {"lvl":3,"id":"a"} adds lvl = 3 and id = "a"
        // with the quotes kept.
        if (!Objects.equals(str, "")) {
            JSONObject dataMap = JSON.parseObject(str);
            for (String k : dataMap.keySet()) {
                Object value = dataMap.get(k);
                event.addPartnerParameter(k,JSON.toJSONString(value));
            }
        }
        Adjust.trackEvent(event);
    }
}
