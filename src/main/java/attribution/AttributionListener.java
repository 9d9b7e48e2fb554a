/*
 * Receives Adjust attribution changes, logs them, and keeps the network name in a static field
 * that AdjustTrack.getAttributionData also writes and returns.
 */
package attribution;

import android.util.Log;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;

import com.alibaba.fastjson.JSON;

public class AttributionListener implements OnAttributionChangedListener {
    private static final String TAG = AttributionListener.class.getSimpleName();
    public static String network = "";
    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        Log.i(TAG, "onAttributionChanged: json = "+ JSON.toJSONString(attribution));
        Log.i(TAG, "onAttributionChanged: " +  attribution);
        // Overwrites any earlier value, including the organic fallback.
        network=attribution.network;
    }
}
