/*
 * Fetches subscription options for a given code through a native request and decodes the response
 * into SubscriptionOptionsData.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.subscription.SubscriptionOptionsData;
import com.velbevan.karaoke.nio.DataCodec;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;
import llc.dalistudio.extensions.text.StringUtils;

public class GetSubscriptionOptionsRequest extends AppContentServerRequest implements NativeAsyncContentLoader.Worker
{
	private long _nativeReference;
	
	private SubscriptionOptionsData _subscriptionOptions;
	
	public GetSubscriptionOptionsRequest(final AppContentServer server, String code)
	{
		// The code passes through StringUtils.toNonNullString before it reaches the native
		// constructor, whose signature names it content.
		super.init(asAppContentServerRequest(_nativeReference = ctor(this, AppContentServer.getNativeReference(server), StringUtils.toNonNullString(code))));
	}
	
	@Override
	protected void init(long nativeReference)
	{
		super.init(asAppContentServerRequest(nativeReference));
		_nativeReference = nativeReference;
	}
	
	public SubscriptionOptionsData getSubscriptionOptions()
	{
		return _subscriptionOptions;
	}
	
	@Override
	public boolean onProcessContent()
	{
		// After onDelete the pointer is 0, so no native read happens and the last decoded options
		// remain.
		if (_nativeReference != 0)
		{
			String content = getContent(_nativeReference);
			_subscriptionOptions = DataCodec.decodeSubscriptionOptions(content);
		}
		
		// Always true; a null result from the decoder is not treated as failure here.
		return true;
	}
	
	@Override
	protected void onDelete()
	{
		super.onDelete();
		_nativeReference = 0;
	}
	
	private static native long asAppContentServerRequest(long wrapper);
	private static native long ctor(GetSubscriptionOptionsRequest wrapper, long nativeAppContentServerReference, String content);

	private static native String getContent(long thisReference);
	
	@Override public void onRecycleContent() { }
}
