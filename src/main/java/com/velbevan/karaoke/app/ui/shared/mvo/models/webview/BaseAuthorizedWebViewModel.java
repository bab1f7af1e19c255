package com.velbevan.karaoke.app.ui.shared.mvo.models.webview;

import android.content.Context;
import android.net.Uri;

import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseOperationRequest;

public abstract class BaseAuthorizedWebViewModel <TTransientState, TOperationRequest extends BaseOperationRequest>
	extends BaseWebViewModel <TTransientState, TOperationRequest> {
	
	private static final String SESSION_EXPIRED = "/session_expired";
	private static final String REAUTHORIZE = "/reauthorize";
	private static final String SUBSCRIPTION_EXPIRED = "/subscription_expired";
	private static final String SUBSCRIBED_ELSEWHERE = "/subscribed_elsewhere";
	
	
	
	protected final AuthorizationManager _authorizationManager;
	/**
	 * Read once at construction, so every reported event carries this ID and not whatever the
	 * manager holds later.
	 */
	protected final String _sessionID;
	
	
	
	public BaseAuthorizedWebViewModel (Context context, AuthorizationManager authorizationManager, BaseAuthorizedWebViewModelPersistentState <TOperationRequest> persistentState) {
		super (context, freeze (persistentState));
		
		_authorizationManager = authorizationManager;
		_sessionID = _authorizationManager.getSessionID ();
		
		// thaw runs only after both fields are set; the persistent state passes through freeze
		// before the super call.
		thaw (persistentState);
	}
	
	
	
	@Override
	protected void onVelbevanServerEvent (Uri serverEvent) {
		final String host = serverEvent.getHost ();
		if ("error".equals (host)) {
			final String path = serverEvent.getPath ();
			if (SESSION_EXPIRED.equals (path))
				_authorizationManager.sessionExpired (_sessionID, null, null);
			else if (REAUTHORIZE.equals (path))
				_authorizationManager.reauthorizationRequested (_sessionID, null, serverEvent.getQueryParameter ("message"));
			else if (SUBSCRIPTION_EXPIRED.equals (path))
				_authorizationManager.subscriptionExpired (_sessionID, null, null);
			else if (SUBSCRIBED_ELSEWHERE.equals (path))
				_authorizationManager.subscriptionRenewed (_sessionID, null, null);
			
			else
				onVelbevanErrorEvent (serverEvent);
		}
		else
			super.onVelbevanServerEvent (serverEvent);
	}
	
	
	
	/**
	 * By default this hands the event to the base routing, which throws for the error host because
	 * it is neither navigation nor alert.
	 */
	protected void onVelbevanErrorEvent (Uri serverEvent) {
		super.onVelbevanServerEvent (serverEvent);
	}
	
}
