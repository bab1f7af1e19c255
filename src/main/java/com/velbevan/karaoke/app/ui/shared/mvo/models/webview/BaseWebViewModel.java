/*
 * Drives a WebView whose page talks back through velbevan: URLs. onInterceptURL catches them, and
 * onVelbevanServerEvent routes them by host and path to dismiss and alert callbacks, which forward
 * to the WebEventsObserver. The constructor enables JavaScript and autoplay before thaw. Media
 * keys become calls on the page's VelbevanAPI object, and edge insets are stored and pushed into
 * the page as body padding once content is ready. Every load failure maps to one network error.
 */
package com.velbevan.karaoke.app.ui.shared.mvo.models.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.ui.shared.ErrorHandler;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

import java.util.Map;

import llc.dalistudio.extensions.geom.EdgeInsets;
import llc.dalistudio.extensions.mvo.models.BaseWebViewActivityModel;

/**
 * Web view model that routes velbevan: URLs from the page to native handlers and passes dismiss
 * requests and alerts to an observer.
 */
public abstract class BaseWebViewModel <TTransientState, TOperationRequest extends BaseOperationRequest>
	extends BaseWebViewActivityModel <TTransientState, TOperationRequest, ErrorHandler.Error> {
	
	/**
	 * Receives the page's requests. It must be set before any dismiss, alert or JS alert arrives,
	 * because those forward to it without a null check.
	 */
	public static interface WebEventsObserver {
		
		void onDismissRequested ();
		
		void onAlert (String heading, String message);
		
		void onJSAlert (String message, JsResult result);
	}
	
	
	
	
	private static final String SCHEME = "velbevan";
	
	
	private WebEventsObserver _webEventsObserver;
	/**
	 * Keeps the latest insets so they can be applied again when content becomes ready.
	 */
	private final EdgeInsets _edgeInsets = new EdgeInsets ();
	
	
	
	public BaseWebViewModel (Context context, BaseWebViewModelPersistentState <TOperationRequest> persistentState) {
		super (context, freeze (persistentState));
		
		Log.d ("---", "HTML URL: " + persistentState.url);
		
// Set JS enabled in WebView settings
		
		WebSettings webSettings = super.getWebView ().getSettings ();
		
		// The media-key calls and the padding scripts both run JavaScript in the page; media is
		// also allowed to start without a user gesture.
		webSettings.setJavaScriptEnabled (true);
		webSettings.setMediaPlaybackRequiresUserGesture (false);
		
// Complete thaw
		
		thaw (persistentState);
	}
	
	
	
	public void setWebEventsObserver (WebEventsObserver webEventsObserver) {
		_webEventsObserver = webEventsObserver;
	}
	
	
	
	@Override
	protected boolean onInterceptURL (String urlString) {
		final Uri url = Uri.parse (urlString);
		
		final String scheme = url.getScheme ();
		if (SCHEME.equals (scheme) == false)
			return false;
		
		onVelbevanServerEvent (url);
		return true;
	}
	
	
	
	/**
	 * Unknown hosts throw, so every host the page sends must be navigation or alert, or be handled
	 * by a subclass before it calls this.
	 */
	protected void onVelbevanServerEvent (Uri serverEvent) {
		final String host = serverEvent.getHost ();
		if ("navigation".equals (host)) {
			final String path = serverEvent.getPath ();
			if ("/dismiss".equals (path))
				onDismissRequested ();
			else
				onVelbevanNavigationEvent (serverEvent);
		}
		
		else if ("alert".equals (host)) {
			final String path = serverEvent.getPath ();
			if ("/show".equals (path))
				onAlert (serverEvent.getQueryParameter ("heading"), serverEvent.getQueryParameter ("message"));
			else
				onVelbevanAlertEvent (serverEvent);
		}
		
		else
			throw new RuntimeException ();
	}
	
	
	
	/**
	 * Any navigation path other than /dismiss throws unless a subclass overrides this.
	 * onVelbevanAlertEvent does the same for alert paths other than /show.
	 */
	protected void onVelbevanNavigationEvent (Uri serverEvent) {
		throw new RuntimeException ();
	}
	
	
	
	protected void onVelbevanAlertEvent (Uri serverEvent) {
		throw new RuntimeException ();
	}
	
	
	
	public boolean onKeyUp (int keyCode, KeyEvent event) {
		final WebView webView = getWebView ();
		
		switch (keyCode) {
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
				// evaluateJavascript exists from API 19, so older devices get a javascript: URL
				// here; the other media keys run nothing there but are still consumed.
				if (Build.VERSION.SDK_INT >= 19)
					webView.evaluateJavascript ("if (VelbevanAPI != null) { VelbevanAPI.Media.togglePlayback(); }", null);
				else
					webView.loadUrl ("javascript:if (VelbevanAPI != null) { VelbevanAPI.Media.togglePlayback(); }");
				return true;
			
			case KeyEvent.KEYCODE_MEDIA_PLAY:
				if (Build.VERSION.SDK_INT >= 19)
					webView.evaluateJavascript ("if (VelbevanAPI != null) { VelbevanAPI.Media.resumePlayback(); }", null);
				return true;
			
			case KeyEvent.KEYCODE_MEDIA_PAUSE:
				if (Build.VERSION.SDK_INT >= 19)
					webView.evaluateJavascript ("if (VelbevanAPI != null) { VelbevanAPI.Media.pausePlayback(); }", null);
				return true;
			
			case KeyEvent.KEYCODE_MEDIA_STOP:
				if (Build.VERSION.SDK_INT >= 19)
					webView.evaluateJavascript ("if (VelbevanAPI != null) { VelbevanAPI.Media.stopPlayback(); }", null);
				return true;
			
			// Only the four media keys are consumed; every other key returns false.
			default:
				break;
		}
		
		return false;
	}
	
	
	
	@Override
	protected ErrorHandler.Error onResolveError (int errorCode, String description, String failingURL) {
		// Returns the same network error whatever the code, description or URL.
		return new ErrorHandler.Error (ErrorHandler.ErrorType.NETWORK, AppContentServerRequest.ContentErrorType.NETWORK_ERROR, (String) null, (String) null, (Map) null);
	}
	
	@Override
	protected void onWebContentReady () {
		applyEdgeInsets ();
	}
	
	
	/**
	 * A null argument clears the stored insets. The page is updated now only if content is ready;
	 * otherwise onWebContentReady applies them later.
	 */
	public void setEdgeInsets (EdgeInsets edgeInsets) {
		if (edgeInsets != null)
			edgeInsets.copyTo (_edgeInsets);
		else
			_edgeInsets.clear ();
		
		if (isWebContentReady ())
			applyEdgeInsets ();
	}
	
	private void applyEdgeInsets () {
		// Example: a left inset of 8 gives paddingLeft="8px". The trailing void 0 makes the
		// javascript: URL yield undefined, so the page is not replaced by the script's result.
		getWebView ().loadUrl ("javascript:" +
			"document.body.style.paddingLeft=\"" + _edgeInsets.left + "px\"; " +
			"document.body.style.paddingRight=\"" + _edgeInsets.right + "px\"; " +
			"document.body.style.paddingTop=\"" + _edgeInsets.top + "px\"; " +
			"document.body.style.paddingBottom=\"" + _edgeInsets.bottom + "px\"; " +
			"void 0"
		);
	}
	
	
	
	protected final void handleOperationError (AppContentServerRequest serverRequest) {
		handleOperationError (serverRequest, null);
	}
	
	protected final void handleOperationError (AppContentServerRequest serverRequest, TTransientState transientState) {
		BaseOperationRequest operationRequest = getOperationRequest ();
		// Example: cancellable true with retryable false passes SUCCESS_WORKING, and any other mix
		// passes null.
		handleOperationError (ErrorHandler.resolveError (serverRequest), operationRequest.isCancellable && (operationRequest.isRetryable == false) ? OperationResult.SUCCESS_WORKING : null);
	}
	
	
	
	protected void onDismissRequested () {
		_webEventsObserver.onDismissRequested ();
	}
	
	
	protected void onAlert (String heading, String message) {
		_webEventsObserver.onAlert (heading, message);
	}
	
	
	@Override
	protected boolean onJSAlert (String message, JsResult jsResult) {
		_webEventsObserver.onJSAlert (message, jsResult);
		// Returns true after handing the message and JsResult to the observer, which then has to
		// confirm or cancel the result.
		return true;
	}
	
	
	
	/**
	 * Operation request type for models that run no operations; the simple models use it and leave
	 * begin and abort empty.
	 */
	public static abstract class NO_OPERATIONS
		extends BaseOperationRequest {
		
		public NO_OPERATIONS (boolean isCancellable, boolean isRetryable) {
			super (isCancellable, isRetryable);
		}
		
	}
	
}
