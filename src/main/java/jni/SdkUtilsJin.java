/*
 * Static helpers tied to the activity held in appActivity, which must be set before any method
 * runs. UI work is posted to the UI thread: clipboard, custom tabs, drag buttons, full screen,
 * orientation, sharing, dialogs and permission requests. Results go back to script through
 * callBackOnGLThread, which evaluates SdkInterface.callback on the GL thread. The string constants
 * label those callback payloads, and the unique ID is kept in the activity's private preferences
 * through SdkHelper.
 */
package jni;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;

import app.resources.ResourceIds;

import attribution.TrackingState;

import utils.SdkHelper;

import java.util.UUID;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SdkUtilsJin {
    private static final String TAG = SdkUtilsJin.class.getSimpleName();
    public static AppActivity appActivity;
    /**
     * Both insets start at zero; nothing in this class updates them.
     */
    public static int verticalSafeInset = 0;
    public static int horizontalSafeInset = 0;
    public static final String DEVICE_INFO = "DEVICE_INFO";
    public static final String PROXY_WEB_JSCALLBACK = "PROXY_WEB_JSCALLBACK";
    public static final String UNIQUE_ID = "UNIQUE_ID";
    public static final String REMOVE_WEB_VIEW = "REMOVE_WEB_VIEW";
    public static final String GET_INTENT_INFO = "GET_INTENT_INFO";

    /**
     * Builds the callback text by concatenation, with status written as a quoted string. For
     * example, bindMsg("X", 1, "ok") gives {"type":"X","status":"1", "info":"ok"}.
     */
    public static String bindMsg(String type, int status, String info) {
        return "{\"type\":\"" + type + "\",\"status\":\"" + status + "\", \"info\":\"" + info + "\"}";
    }

    public static void callBackOnGLThread(final String jsonStr) {
        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "SdkInterface.callback(" + jsonStr + ")");
                // jsonStr is inserted as a script argument, so it must be a valid script
                // expression such as a JSON object literal.
                Cocos2dxJavascriptJavaBridge.evalString("SdkInterface.callback(" + jsonStr + ")");
            }
        });
    }

    /*
    复制到剪贴板
     */
    public static void copyClipboard(final String text) {
        // The copy is posted to the UI thread, so this method returns before the copy happens.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkHelper.copyToClipboard(appActivity, text);
            }
        });
    }
    /*
    获取广告id
     */
    public static String getAdvertisingId() {
        return TrackingState.advertisingId;
    }
    /*
    获取url参数
     */
    public static String getURLParams() {
        return TrackingState.urlParams;
    }

    /*
    获取唯一ID
     */
    public static String getUniqueId() {
        // If no ID is stored, a new one is created and saved. saveUniqueId keeps any ID that
        // another caller already stored, so the stored ID is read back and returned.
        AppActivity app = appActivity;
        SharedPreferences pref = app.getPreferences(Context.MODE_PRIVATE);
        String key = app.getString(ResourceIds.uniqueId);
        String uid = pref.getString(key, "");
        if (uid.equals("")) {
            uid = UUID.randomUUID().toString();
            SdkHelper.saveUniqueId(uid);
            uid = pref.getString(key, uid);
        }
        return uid;
    }

    /*
    自定义选项卡设置
     */
    public static void openCustomTab(String url) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The tab shows no page title and keeps its URL bar visible while the page
                // scrolls.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder().setShowTitle(false).setUrlBarHidingEnabled(false);
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(appActivity, Uri.parse(url));
            }
        });
    }
    /*
    拖动按钮显示
     */
    public static void setButtonVisibility(final boolean vis, final boolean shopVis) {
        Log.i(TAG, "setButtonVisibility: " + vis);
        // Only vis is logged; both flags go to AppActivity.setDragButton on the UI thread.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appActivity.setDragButton(vis, shopVis);
            }
        });
    }

    public static void setFullScreenState(final boolean state) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appActivity.setFullScreenState(state);
            }
        });
    }

    /**
     * The orientation value is passed unchanged to AppActivity.setOrientation.
     */
    public static void setOrientation(final int orientation) {
        Log.i(TAG, "setOrientation: " + orientation);
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appActivity.setOrientation(orientation);
            }
        });
    }

    public static void shareText(final String text) {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ACTION_SEND is started directly without a chooser, so the system decides how the
                // receiving app is picked.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                shareIntent.setType("text/plain");
                appActivity.startActivity(shareIntent);
            }
        });
    }

    /**
     * Shows a fixed confirm dialog with yes and no buttons; yes only dismisses and logs, and no
     * uses the default dismiss.
     */
    public static void test() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(appActivity);
                builder.setTitle("确认");
                builder.setMessage("这是一个简单消息框");

                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Log.i(TAG, "onClick DialogInterface");
                    }
                });
                builder.setNegativeButton("否", null);
                builder.show();
            }
        });
    }

    /**
     * Hands the permission request to AppActivity on the UI thread.
     */
    public static void askNotificationPermission() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appActivity.askNotificationPermission();
            }
        });
    }
}
