package org.cocos2dx.javascript;

import jni.AdjustTrack;
import jni.AppsFlyer;
import jni.PackageJin;
import jni.SdkUtilsJin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the host launches AppActivity, then the game's script calls a few bridge methods;
 * their answers and the callbacks that reach the engine are printed.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        AppHost.start();
        System.out.println("getUniqueId: " + SdkUtilsJin.getUniqueId());
        System.out.println("getPackageName: " + PackageJin.getPackageName());
        System.out.println("getAppVersionName: " + PackageJin.getAppVersionName());
        System.out.println("getLocaleLanguage: " + PackageJin.getLocaleLanguage());
        System.out.println("getAdvertisingPartnerId: " + PackageJin.getAdvertisingPartnerId());
        System.out.println("getAppToken: " + AdjustTrack.getAppToken());
        System.out.println("getAttributionData: " + AdjustTrack.getAttributionData());
        System.out.println("getAppsFlyerUID: " + AppsFlyer.getAppsFlyerUID());
        System.out.println("getURLParams: \"" + SdkUtilsJin.getURLParams() + "\"");
        SdkUtilsJin.callBackOnGLThread(SdkUtilsJin.bindMsg(SdkUtilsJin.UNIQUE_ID, 1, SdkUtilsJin.getUniqueId()));
        for (String script : AppHost.engineScripts()) {
            System.out.println("engine evaluates: " + script);
        }
    }
}
