/*
 * Web store screen for paying for one subscription package by wire transfer. The package ID
 * travels in the fragment arguments under a private key, and WireTransferModel combines it with
 * the session ID to build the page URL. Dismissing finishes the host activity without setting a
 * result.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.data.subscription.SubscriptionOptionData;
import com.velbevan.karaoke.app.ui.shared.subscription.BaseWebStoreFragment;

public class WireTransferFragment extends BaseWebStoreFragment<WireTransferModel>{

	private final static String PACKAGE_ID_PARAMETER_ID="255b21aa-192c-46e7-912c-b1e0727186c8";

	public static Bundle encodeParameters(SubscriptionOptionData option){
		return encodeParameters(option,new Bundle());
	}

	/**
	 * Only the packageID is kept from the option; the other fields of the option are not passed
	 * on.
	 */
	public static Bundle encodeParameters(SubscriptionOptionData option,Bundle intent){
		intent.putString(PACKAGE_ID_PARAMETER_ID,option.packageID);
		return intent;
	}

	private static String decodePackageIDParameter(Bundle params){
		return params.getString(PACKAGE_ID_PARAMETER_ID);
	}


	@Override
	protected WireTransferModel onCreateModel(Context context,AuthorizationManager authManager,Bundle persistentState){
		KaraokeApplicationContext applicationContext=this._applicationContext;
		// The arguments must come from encodeParameters; otherwise decodePackageIDParameter
		// returns null as the package ID.
		return new WireTransferModel(context,authManager,applicationContext.getContentServer(),applicationContext.getServerAPI(),persistentState,decodePackageIDParameter(this.getArguments()));
	}

	@Override
	public void onDismissRequested(){
		this.getActivity().finish();
	}
}
