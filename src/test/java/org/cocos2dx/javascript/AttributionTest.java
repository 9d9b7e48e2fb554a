package org.cocos2dx.javascript;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import attribution.AppsFlyerListener;
import attribution.AttributionListener;
import attribution.TrackingState;

import com.adjust.sdk.ActivityPackage;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustInstance;
import com.adjust.sdk.AttributionResponseData;
import com.adjust.sdk.IActivityHandler;
import com.alibaba.fastjson.JSON;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import jni.AdjustTrack;
import jni.AppsFlyer;
import jni.FacebookTrack;
import jni.SdkUtilsJin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDKs work in their own threads and no server answers here: the test plays the Play Store,
 * Google Play services and Adjust's server where a job needs their answer.
 */
@RunWith(RobolectricTestRunner.class)
public class AttributionTest {
    /** Idles the main thread until the condition holds (10 s at most) and gives its last value. */
    private static <T> T await(Callable<T> value) throws Exception {
        T last = null;
        for (int i = 0; i < 200; i++) {
            AppHost.idle();
            try {
                last = value.call();
            } catch (Exception e) {
                last = null; // a file being written, say: try again
            }
            if (last != null && !Boolean.FALSE.equals(last)) {
                return last;
            }
            Thread.sleep(50);
        }
        return last;
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static IActivityHandler adjustHandler() throws Exception {
        Field field = AdjustInstance.class.getDeclaredField("activityHandler");
        field.setAccessible(true);
        return (IActivityHandler) field.get(Adjust.getDefaultInstance());
    }

    /** The parameters of the event package that Adjust queued for the token, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> adjustEvent(String token) throws Exception {
        File queue = new File(adjustHandler().getContext().getFilesDir(), "AdjustIoPackageQueue");
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(queue))) {
            for (ActivityPackage activityPackage : (List<ActivityPackage>) in.readObject()) {
                if (token.equals(activityPackage.getParameters().get("event_token"))) {
                    return activityPackage.getParameters();
                }
            }
        }
        return null;
    }

    @Test
    public void adjustTracksEventsOnceStartedAndGivesTheNetwork() throws Exception {
        TrackingState.adjustInitialized = false;
        AdjustTrack.logEvent("early1", "{not json"); // dropped before it is read
        AppHost.start();
        assertEquals("0123456789ab", AdjustTrack.getAppToken());
        AdjustTrack.logEvent("abc123", "{\"n\":3,\"s\":\"a\"}");
        Map<String, String> event = await(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() throws Exception {
                return adjustEvent("abc123");
            }
        });
        assertEquals(JSON.parseObject("{\"n\":\"3\",\"s\":\"\\\"a\\\"\"}"), JSON.parseObject(event.get("partner_params")));

        assertEquals("organic", AdjustTrack.getAttributionData());
        // Adjust's server answers with an attribution: Adjust keeps it and tells AttributionListener.
        AttributionResponseData response = new AttributionResponseData();
        response.attribution = new AdjustAttribution();
        response.attribution.network = "Google Ads";
        adjustHandler().launchAttributionResponseTasks(response);
        assertTrue(await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Google Ads".equals(AttributionListener.network);
            }
        }));
        assertEquals("Google Ads", AdjustTrack.getAttributionData());
    }

    @Test
    public void appsFlyerGivesUidUserEventsAndMediaSource() throws Exception {
        TrackingState.appsFlyerInitialized = false;
        AppsFlyer.setCustomerUserId("too-early");
        AppHost.start();
        assertNotEquals("too-early", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.APP_USER_ID));
        assertFalse(AppsFlyer.getAppsFlyerUID().isEmpty());
        AppsFlyer.setCustomerUserId("player-7");
        assertEquals("player-7", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.APP_USER_ID));

        AppsFlyerLib.getInstance().setDebugLog(true);
        AppsFlyer.logEvent("af_purchase", "{\"revenue\":3}");
        assertTrue(await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logged("AppsFlyer_6.12.2", "sendTrackingWithEvent: af_purchase")
                        && logged("AppsFlyer_6.12.2", "\"eventValue\":\"{\\\"revenue\\\":3}\"");
            }
        }));

        Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Non-organic");
        data.put("media_source", "tiktok");
        new AppsFlyerListener().onConversionDataSuccess(data);
        assertEquals("tiktok", AppsFlyer.getMediaSourceData());
        data.put("af_status", "Organic");
        new AppsFlyerListener().onConversionDataSuccess(data);
        assertEquals("Organic", AppsFlyer.getMediaSourceData());
    }

    @Test
    public void facebookLogsEventsWithAndWithoutParameters() {
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        AppHost.start();
        FacebookTrack.logEvent("level_up", "{\"level\":3}");
        FacebookTrack.logEvent("tutorial_done", "");
        FacebookTrack.logEvent("broken", "{bad");
        assertTrue(logged("FacebookSDK.AppEvents", "\"_eventName\":\"level_up\""));
        assertTrue(logged("FacebookSDK.AppEvents", "\"level\":\"3\""));
        assertTrue(logged("FacebookSDK.AppEvents", "\"_eventName\":\"tutorial_done\""));
        assertFalse(logged("FacebookSDK.AppEvents", "broken"));
        assertTrue(logged("FacebookTrack", "logEvent: com.alibaba.fastjson.JSONException"));
    }

    @Test
    public void urlParamsComeFromThePlayStoreReferrer() throws Exception {
        TrackingState.urlParams = "";
        AppHost.start(); // no Play Store
        AppHost.idle();
        assertEquals("", SdkUtilsJin.getURLParams());

        Application app = RuntimeEnvironment.getApplication();
        Binder playStore = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                Bundle request = data.readInt() == 1 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
                Bundle answer = new Bundle();
                answer.putString("install_referrer", "utm_source=ads&for=" + request.getString("package_name"));
                reply.writeNoException();
                reply.writeInt(1);
                answer.writeToParcel(reply, 0);
                return true;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService"), playStore);
        AppHost.start();
        AppHost.idle();
        assertEquals("utm_source=ads&for=org.cocos2dx.javascript", SdkUtilsJin.getURLParams());
    }

    @Test
    public void advertisingIdComesFromGooglePlayServices() throws Exception {
        TrackingState.advertisingId = "";
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(playStore);
        Binder playServices = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d");
                } else {
                    reply.writeInt(0); // ad tracking not limited
                }
                return true;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), playServices);
        AppHost.start();
        assertTrue(await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "38400000-8cf0-11bd-b23e-10b96e40000d".equals(SdkUtilsJin.getAdvertisingId());
            }
        }));
    }
}
