/*
 * Forwards the fragment's resume and pause to the attached WebView's own onResume and onPause,
 * through the hooks ViewLifecycleFragment calls only on STARTED transitions.
 */
package llc.dalistudio.extensions.android.app;

import android.webkit.WebView;

public class WebViewLifecycleFragment extends ViewLifecycleFragment<WebView>
{
    public WebViewLifecycleFragment()
    {
    }

    @Override
    protected void onResume(WebView webView)
    {
        webView.onResume();
    }

    @Override
    protected void onPause(WebView webView)
    {
        webView.onPause();
    }
}
