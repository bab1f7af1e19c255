/*
 * Activity that hosts WireTransferFragment. Its start intent carries only the selected option's
 * package ID, added through WireTransferFragment.encodeParameters.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import android.content.Context;
import android.content.Intent;

import com.velbevan.extensions.android.FragmentAliasActivity;
import com.velbevan.karaoke.app.data.subscription.SubscriptionOptionData;

public class WireTransferActivity extends FragmentAliasActivity{

	public static Intent encodeParameters(Context context,SubscriptionOptionData option){
		return encodeParameters(option,new Intent(context,WireTransferActivity.class));
	}

	/**
	 * The option must not be null, because encodeParameters reads its packageID.
	 */
	public static Intent encodeParameters(SubscriptionOptionData option,Intent intent){
		intent.putExtras(WireTransferFragment.encodeParameters(option));
		return intent;
	}

	@Override
	protected Class<?> onFragmentClassRequested(){
		return WireTransferFragment.class;
	}
}
