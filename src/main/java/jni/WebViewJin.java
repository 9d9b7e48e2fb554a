/*
 * Manages one ProxyWebView inside the layout passed to init, which must run first. View work is
 * posted to the UI thread, while load and proxy state sit in static fields shared by those posts
 * and the proxy callbacks. loadUrl loads at most once per created view. A URL requested before any
 * view exists is loaded once a later proxy override completes, and stored proxy credentials go to
 * the next view created.
 */
package jni;

import android.util.Log;
import android.widget.FrameLayout;

import androidx.webkit.ProxyConfig;
import androidx.webkit.ProxyController;
import androidx.webkit.WebViewFeature;

import java.util.concurrent.Executor;

import webview.ProxyWebView;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

public class WebViewJin {
    private static final String TAG = WebViewJin.class.getSimpleName();
    private static AppActivity activity;
    private static FrameLayout sLayout;
    private static ProxyWebView webView;
    private static String password = "";
    private static String userName = "";
    private static Boolean isOpenProxy = false;
    private static Boolean isLoadUrl = false;
    /**
     * Holds the last URL passed to loadUrl; createWebView sets it to null so a proxy change does
     * not reload a URL meant for an earlier view.
     */
    private static String gameUrl = "";

    /*
    取消代理
     */
    public static void clearWebViewProxy() {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
            Log.i(TAG, "clearWebViewProxy: 开始清除代理");
            ProxyController.getInstance().clearProxyOverride(new Executor() {
                @Override
                public void execute(Runnable runnable) {
                    Log.i(TAG, "execute: 取消代理");
                    Log.i(TAG, "execute: " + runnable);
                    isOpenProxy = false;
                }
            }, new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "run: 取消代理 成功");
                }
            });
        } else {
            Log.i(TAG, "clearWebViewProxy: 不支持设置代理");
        }
    }
    /*
    创建WebView
     */
    public static void createWebView() {
        // Resetting the load state before posting lets a loadUrl call made right after this one
        // load into the new view.
        isLoadUrl = false;
        gameUrl = null;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only one WebView exists at a time. Call removeWebView before creating another.
                // Checked here, after any removal posted before this call has run.
                if (webView != null) {
                    Log.i(TAG, "createWebView: 已创建");
                    return;
                }
                Log.i(TAG, "run: createWebView");
                webView = new ProxyWebView(activity);
                webView.setProxyCredentials(userName, password);
                webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                sLayout.addView(webView);
            }
        });
    }

    /*
    初始化配置
     */
    public static void init(AppActivity activity, FrameLayout sLayout) {
        WebViewJin.activity = activity;
        WebViewJin.sLayout = sLayout;
    }
    /*
    加载Url
     */
    public static void loadUrl(String gameUrl) {
        // The URL is stored before posting so that setWebViewProxy can load it later if no view
        // exists yet when the post runs.
        WebViewJin.gameUrl = gameUrl;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "run: loadUrl = " + WebViewJin.gameUrl);
                Log.i(TAG, "run: loadUrl = " + isLoadUrl);
                // Loads only when a view exists and nothing has been loaded into it yet; a later
                // call with another URL is ignored until createWebView resets isLoadUrl.
                if (webView != null && !isLoadUrl) {
                    isLoadUrl = true;
                    webView.loadUrl(WebViewJin.gameUrl);
                }
            }
        });
    }

    /*
    JS 回调，url 经转义后写入 JSON
     */
    public static void onJsCallback(String scheme) {
        // JSONObject.quote escapes and quotes the scheme, so a"b becomes "a\"b" and the payload
        // stays valid for callBackOnGLThread.
        SdkUtilsJin.callBackOnGLThread("{\"type\":\"" + SdkUtilsJin.PROXY_WEB_JSCALLBACK + "\",\"url\":" + JSONObject.quote(scheme) + "}");
    }

    /*
    移除webView
     */
    public static void removeWebView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // destroy follows removal from the layout, and clearing the field lets the next
                // createWebView build a new view.
                if (webView != null) {
                    sLayout.removeView(webView);
                    webView.destroy();
                    webView = null;
                }
            }
        });
    }

    /*
    设置 JavascriptInterface
     */
    public static void setJavascriptInterfaceScheme(String scheme) {
        Log.i(TAG, "setJavascriptInterfaceScheme: " + scheme);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when called before the view exists; the scheme is not kept for a
                // later view.
                if (webView != null) {
                    webView.setJavascriptInterfaceScheme(scheme);
                }
            }
        });
    }

    /*
    设置代理
     */
    public static void setWebViewProxy(String host, String userName, String password) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
            // Credentials are stored only when proxy override is supported, and they are applied
            // to views created afterwards, not to the current one.
            WebViewJin.userName = userName;
            WebViewJin.password = password;
            Log.i(TAG, "setWebViewProxy: 开始设置代理");
            try {
                // Traffic goes through host first, and addDirect adds a direct connection as the
                // fallback.
                ProxyConfig proxyConfig = new ProxyConfig.Builder()
                        .addProxyRule(host).addDirect()
                        .build();
                // The completion work happens in the executor's execute: it marks the proxy on and
                // loads any URL that was requested before a view could take it.
                ProxyController.getInstance().setProxyOverride(proxyConfig, new Executor() {
                    @Override
                    public void execute(Runnable runnable) {
                        Log.i(TAG, "代理设置完成");
                        Log.i(TAG, "execute: " + runnable);
                        isOpenProxy = true;
                        if (!isLoadUrl && gameUrl != null) {
                            loadUrl(gameUrl);
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "WebView代理 改变");
                    }
                });
            } catch (Error e) {
                Log.i(TAG, "setWebViewProxy: " + e);
            }
        } else {
            Log.i(TAG, "setWebViewProxy: 不支持设置代理");
        }
    }
}
