/*
 * Fetches account info through a native request that needs only the server, and decodes the
 * content string into AccountInfo.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.account.AccountInfo;
import com.velbevan.karaoke.nio.DataCodec;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class GetUserAccountInfoRequest extends AppContentServerRequest implements NativeAsyncContentLoader.Worker
{
	/**
	 * Kept unconverted for getContent; the base class holds the AppContentServerRequest form.
	 */
	private long _nativeReference;
	
	private AccountInfo _accountInfo;
	
	public GetUserAccountInfoRequest(final AppContentServer server)
	{
		super.init(asAppContentServerRequest(_nativeReference = ctor(this, AppContentServer.getNativeReference(server))));
	}
	
	@Override
	protected void init(long nativeReference)
	{
		super.init(asAppContentServerRequest(nativeReference));
		_nativeReference = nativeReference;
	}
	
	public AccountInfo getAccountInfo()
	{
		return _accountInfo;
	}
	
	@Override
	public boolean onProcessContent()
	{
		if (_nativeReference != 0)
		{
			String content = getContent(_nativeReference);
			_accountInfo = DataCodec.decodeAccountInfo(content);
		}
		
		// Always true; with a zeroed pointer the previous AccountInfo, or null, is kept.
		return true;
	}
	
	@Override
	protected void onDelete()
	{
		super.onDelete();
		_nativeReference = 0;
	}
	
	private static native long asAppContentServerRequest(long wrapper);
	private static native long ctor(GetUserAccountInfoRequest wrapper, long nativeAppContentServerReference);

	private static native String getContent(long thisReference);
	
	@Override public void onRecycleContent() { }
}
