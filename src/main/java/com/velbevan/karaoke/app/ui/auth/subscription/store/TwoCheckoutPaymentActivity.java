/*
 * Activity that hosts TwoCheckoutPaymentFragment. Its static helpers put the reference number into
 * the start intent and read the fragment's result back, delegating both to the fragment so the two
 * sides use the same keys.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import android.content.Context;
import android.content.Intent;

import com.velbevan.extensions.android.FragmentAliasActivity;
import com.velbevan.karaoke.app.data.subscription.WebPaymentResultData;

public class TwoCheckoutPaymentActivity extends FragmentAliasActivity{

	public static Intent encodeStartupParameters(Context context,String referenceNumber){
		return encodeStartupParameters(referenceNumber,new Intent(context,TwoCheckoutPaymentActivity.class));
	}

	/**
	 * Adds the extras to the caller's intent and returns that same intent.
	 */
	public static Intent encodeStartupParameters(String referenceNumber,Intent intent){
		intent.putExtras(TwoCheckoutPaymentFragment.encodeStartupParameters(referenceNumber));
		return intent;
	}


	public static WebPaymentResultData decodeResult(Intent intent){
		return TwoCheckoutPaymentFragment.decodeResult(intent);
	}


	@Override
	protected Class<?> onFragmentClassRequested(){
		return TwoCheckoutPaymentFragment.class;
	}
}
