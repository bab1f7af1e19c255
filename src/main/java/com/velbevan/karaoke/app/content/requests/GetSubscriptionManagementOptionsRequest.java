/*
 * Fetches the subscription management options through a native request, then decodes the returned
 * string into SubscriptionManagementOptionsData.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementOptionsData;
import com.velbevan.karaoke.nio.DataCodec;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class GetSubscriptionManagementOptionsRequest extends AppContentServerRequest implements NativeAsyncContentLoader.Worker
{
	/**
	 * Unconverted native pointer used by getContent; onDelete zeroes it so later processing skips
	 * the native call.
	 */
	private long _nativeReference;
	
	private SubscriptionManagementOptionsData _subscriptionManagementOptions;
	
	public GetSubscriptionManagementOptionsRequest(final AppContentServer server)
	{
		// The assignment inside the argument stores the pointer before the base class receives its
		// converted form.
		super.init(asAppContentServerRequest(_nativeReference = ctor(this, AppContentServer.getNativeReference(server))));
	}
	
	@Override
	protected void init(long nativeReference)
	{
		super.init(asAppContentServerRequest(nativeReference));
		_nativeReference = nativeReference;
	}
	
	public SubscriptionManagementOptionsData getSubscriptionManagementOptions()
	{
		return _subscriptionManagementOptions;
	}
	
	@Override
	public boolean onProcessContent()
	{
		if (_nativeReference != 0)
		{
			String content = getContent(_nativeReference);
			_subscriptionManagementOptions = DataCodec.decodeSubscriptionManagementOptions(content);
		}
		
		// Reports success whatever the decoder returns; getSubscriptionManagementOptions stays
		// null until a decode has run.
		return true;
	}
	
	@Override
	protected void onDelete()
	{
		super.onDelete();
		_nativeReference = 0;
	}
	
	private static native long asAppContentServerRequest(long wrapper);
	private static native long ctor(GetSubscriptionManagementOptionsRequest wrapper, long nativeAppContentServerReference);

	private static native String getContent(long thisReference);
	
	@Override public void onRecycleContent() { }
}
