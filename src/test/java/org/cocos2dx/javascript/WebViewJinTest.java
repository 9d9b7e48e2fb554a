/*
 * Robolectric tests that drive the static WebViewJin bridge and check the ProxyWebView it places
 * in the activity's frame. The tests cover creation, one-time loading, remove and create calls
 * from another thread, interception of scheme URLs, and proxy auth answers. Each test finds the
 * view through AppHost and inspects it with Robolectric shadows. The @After hook removes the web
 * view so that every test starts without one.
 */
package org.cocos2dx.javascript;

import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebViewClient;

import jni.WebViewJin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import webview.ProxyWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewJinTest {
    /** Records how the web view answered an HTTP auth request. */
    private static class RecordingAuthHandler extends HttpAuthHandler {
        /**
         * Answers are kept in call order, with proceed stored as "user:password", so one list
         * comparison checks both what was answered and its sequence.
         */
        final List<String> answers = new ArrayList<>();

        @Override
        public void proceed(String userName, String password) {
            answers.add(userName + ":" + password);
        }

        @Override
        public void cancel() {
            answers.add("cancel");
        }
    }

    /**
     * Creates the view through the bridge, then looks it up in the activity's frame, because the
     * bridge call returns nothing.
     */
    private static ProxyWebView createWebView(AppActivity activity) {
        WebViewJin.createWebView();
        return AppHost.findInFrame(activity, ProxyWebView.class);
    }

    @After
    public void removeWebView() {
        // Bridge calls are static, so a web view left here would carry over into the next test.
        WebViewJin.removeWebView();
    }

    @Test
    public void createLoadOnceAndRemove() {
        AppActivity activity = AppHost.start();
        ProxyWebView first = createWebView(activity);
        assertTrue(first.getSettings().getJavaScriptEnabled());
        WebViewJin.loadUrl("https://game.example/a");
        // This second load is expected to be dropped, so the shadow's last URL stays at the first
        // one.
        WebViewJin.loadUrl("https://game.example/b");
        assertEquals("https://game.example/a", shadowOf(first).getLastLoadedUrl());

        // After removal a fresh view must load again, which shows the one-load limit belongs to
        // each view.
        WebViewJin.removeWebView();
        assertNull(AppHost.findInFrame(activity, ProxyWebView.class));
        ProxyWebView second = createWebView(activity);
        assertNotSame(first, second);
        WebViewJin.loadUrl("https://game.example/b");
        assertEquals("https://game.example/b", shadowOf(second).getLastLoadedUrl());
    }

    @Test
    public void engineThreadRemovesThenCreatesOneWebView() throws InterruptedException {
        AppActivity activity = AppHost.start();
        ProxyWebView first = createWebView(activity);
        Thread engine = new Thread(new Runnable() {
            @Override
            public void run() {
                WebViewJin.removeWebView();
                WebViewJin.createWebView();
                WebViewJin.createWebView();
            }
        });
        engine.start();
        engine.join();
        // Joining only waits for the engine thread; idling then runs queued main-thread work
        // before the frame is counted.
        AppHost.idle();
        ViewGroup frame = (ViewGroup) activity.findViewById(android.R.id.content);
        // The content view's first child is the frame that holds the game view and any web views.
        frame = (ViewGroup) frame.getChildAt(0);
        int webViews = 0;
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof ProxyWebView) {
                webViews++;
            }
        }
        // Exactly one view shows that the two create calls in a row did not add a second view.
        assertEquals(1, webViews);
        assertNotSame(first, AppHost.findInFrame(activity, ProxyWebView.class));
    }

    @Test
    public void schemeUrlsReachTheGameInsteadOfLoading() {
        AppActivity activity = AppHost.start();
        ProxyWebView webView = createWebView(activity);
        WebViewJin.setJavascriptInterfaceScheme("game://");
        WebViewClient client = webView.getWebViewClient();
        // A matching URL returns true and is forwarded as a JSON callback, with slashes and quotes
        // escaped in the script.
        assertTrue(client.shouldOverrideUrlLoading(webView, "game://pay?item=\"gem\""));
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://game.example/next"));
        assertEquals(Arrays.asList("SdkInterface.callback({\"type\":\"PROXY_WEB_JSCALLBACK\",\"url\":\"game:\\/\\/pay?item=\\\"gem\\\"\"})"),
                AppHost.engineScripts());
        // Neither URL reached loadUrl: the scheme URL was consumed, and the plain one was left to
        // the view's default handling.
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void proxyCredentialsAnswerAuthAndUnsupportedProxyStoresNothing() {
        AppActivity activity = AppHost.start();
        // This host has no WebView APK: the proxy is not supported, so nothing is stored.
        WebViewJin.setWebViewProxy("localhost:8888", "player", "secret");
        WebViewJin.clearWebViewProxy();
        ProxyWebView webView = createWebView(activity);
        RecordingAuthHandler handler = new RecordingAuthHandler();
        // No credentials are set yet, so this request is expected to be cancelled.
        webView.getWebViewClient().onReceivedHttpAuthRequest(webView, handler, "localhost", "proxy");

        webView.setProxyCredentials("player", "secret");
        webView.getWebViewClient().onReceivedHttpAuthRequest(webView, handler, "localhost", "proxy");
        assertEquals(Arrays.asList("cancel", "player:secret"), handler.answers);
    }
}
