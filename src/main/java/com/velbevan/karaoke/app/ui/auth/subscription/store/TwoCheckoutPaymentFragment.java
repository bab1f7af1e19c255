/*
 * Web store screen for a TwoCheckout payment. The model's page URL is assembled from the current
 * session ID and the reference number in the fragment arguments. On success, the fragment returns
 * the session ID and message to the calling activity with RESULT_OK and finishes it; on dismiss,
 * it finishes without setting a result. The keys are private, so callers go through the encode and
 * decode helpers.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.data.subscription.WebPaymentResultData;
import com.velbevan.karaoke.app.ui.shared.subscription.BaseWebStoreFragment;
import com.velbevan.karaoke.app.ui.shared.subscription.SimpleWebStoreModel;

public class TwoCheckoutPaymentFragment extends BaseWebStoreFragment<SimpleWebStoreModel>{

	private final static String REFERENCE_NUMBER_PARAMETER_ID="4120d364-8077-4b57-be8a-5bf95d4983cf";

	/**
	 * Keys for the result extras; decodeResult reads the same two keys that encodeResult writes.
	 */
	private final static String SESSION_ID_RESULT_ID="DgkABQwLAQ4EDgYJBA0PBA";
	private final static String MESSAGE_RESULT_ID="AAgCAwQHDQQADAABBAUMDg";

	public static Bundle encodeStartupParameters(String referenceNumber){
		return encodeStartupParameters(referenceNumber,new Bundle());
	}

	public static Bundle encodeStartupParameters(String referenceNumber,Bundle startupParameters){
		startupParameters.putString(REFERENCE_NUMBER_PARAMETER_ID,referenceNumber);
		return startupParameters;
	}

	private Intent encodeResult(String sessionID,String message){
		return encodeResult(sessionID,message,new Intent());
	}

	private Intent encodeResult(String sessionID,String message,Intent result){
		result.putExtra(SESSION_ID_RESULT_ID,sessionID);
		result.putExtra(MESSAGE_RESULT_ID,message);
		return result;
	}

	public static WebPaymentResultData decodeResult(Intent result){
		// If either extra is absent, getStringExtra returns null and that null is passed into
		// WebPaymentResultData.
		return new WebPaymentResultData(result.getStringExtra(SESSION_ID_RESULT_ID),result.getStringExtra(MESSAGE_RESULT_ID));
	}


	@Override
	protected SimpleWebStoreModel onCreateModel(Context context,AuthorizationManager authManager,Bundle persistentState){
		KaraokeApplicationContext applicationContext=this._applicationContext;
		// The reference number must have been stored by encodeStartupParameters; if it is missing,
		// getString returns null and that null goes into the URL builder.
		return new SimpleWebStoreModel(context,authManager,applicationContext.getContentServer(),persistentState,applicationContext.getServerAPI().assembleTwoCheckoutPaymentHTMLURL(authManager.getSessionID(),this.getArguments().getString(REFERENCE_NUMBER_PARAMETER_ID)));
	}

	@Override
	protected void onModelCreated(SimpleWebStoreModel model,Bundle persistentState){
		super.onModelCreated(model,persistentState);
		super.setHasOptionsMenu(true);
	}

	@Override
	public void onDismissRequested(){
		// No setResult call is made, so the caller receives the default RESULT_CANCELED.
		this.getActivity().finish();
	}

	@Override
	public void onSubscriptionSucceeded(String sessionID,String message){
		Activity activity=this.getActivity();
		// The result is set before finish so that it is delivered to the caller.
		activity.setResult(Activity.RESULT_OK,this.encodeResult(sessionID,message));
		activity.finish();
	}
}
