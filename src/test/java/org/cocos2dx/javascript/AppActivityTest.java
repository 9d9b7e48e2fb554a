package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.resources.R;

import jni.PackageJin;
import jni.SdkUtilsJin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.SdkHelper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startWiresTheBridgeAndKeepsOneUniqueId() {
        AppActivity activity = AppHost.start();
        assertSame(activity, SdkUtilsJin.appActivity);
        SharedPreferences pref = activity.getPreferences(Context.MODE_PRIVATE);
        String key = activity.getString(R.string.unique_id);
        String id = pref.getString(key, "");
        assertEquals(36, id.length());
        assertEquals(id, SdkUtilsJin.getUniqueId());
        SdkHelper.ensureUniqueId();
        SdkHelper.saveUniqueId("another");
        assertEquals(id, SdkUtilsJin.getUniqueId());

        // A stored empty string counts as no ID: a new one is made and kept.
        pref.edit().putString(key, "").commit();
        assertFalse(SdkHelper.hasUniqueId());
        String fresh = SdkUtilsJin.getUniqueId();
        assertNotEquals("", fresh);
        assertEquals(fresh, pref.getString(key, ""));
        assertEquals(fresh, SdkUtilsJin.getUniqueId());
    }

    @Test
    public void packageJinGivesAppAndDeviceInfo() {
        AppHost.start();
        assertEquals("org.cocos2dx.javascript", PackageJin.getPackageName());
        assertEquals("1", PackageJin.getAppVersionCode());
        assertEquals("1.0", PackageJin.getAppVersionName());
        assertEquals("4", PackageJin.getChannelPackage());
        assertEquals("10001", PackageJin.getAdvertisingPartnerId());
        assertEquals(Build.BRAND, PackageJin.getDeviceBrand());
        assertEquals(Build.MODEL, PackageJin.getSystemModel());
        assertEquals(Build.VERSION.RELEASE, PackageJin.getSystemVersion());
        assertEquals("en-US", PackageJin.getLocaleLanguage());
    }

    @Test
    public void callbacksReachTheEngine() {
        AppHost.start();
        String msg = SdkUtilsJin.bindMsg("A", 1, "ok");
        assertEquals("{\"type\":\"A\",\"status\":\"1\", \"info\":\"ok\"}", msg);
        SdkUtilsJin.callBackOnGLThread(msg);
        assertEquals(Arrays.asList("SdkInterface.callback(" + msg + ")"), AppHost.engineScripts());
    }
}
