package webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jni.WebViewJin;

/**
 * The in-game web view: it runs the page's JavaScript, answers the proxy's auth request with the
 * given credentials and hands URLs of the callback scheme to the game instead of loading them.
 */
public class ProxyWebView extends WebView {
    private static final String TAG = ProxyWebView.class.getSimpleName();
    private String userName = "";
    private String password = "";
    private String scheme;

    public ProxyWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                if (TextUtils.isEmpty(userName)) {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm);
                    return;
                }
                Log.i(TAG, "onReceivedHttpAuthRequest: " + host);
                handler.proceed(userName, password);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (scheme != null && url.startsWith(scheme)) {
                    WebViewJin.onJsCallback(url);
                    return true;
                }
                return false;
            }
        });
    }

    public void setProxyCredentials(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public void setJavascriptInterfaceScheme(String scheme) {
        this.scheme = scheme;
    }
}
