/*
 * Fetches the user's nickname through a native request and decodes it from the content string with
 * DataCodec.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.nio.DataCodec;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class GetUserNicknameRequest extends AppContentServerRequest implements NativeAsyncContentLoader.Worker
{
	private long _nativeReference;
	
	/**
	 * Null until a decode has run.
	 */
	private String _nickname;
	
	public GetUserNicknameRequest(final AppContentServer server)
	{
		super.init(asAppContentServerRequest(_nativeReference = ctor(this, AppContentServer.getNativeReference(server))));
	}
	
	@Override
	protected void init(long nativeReference)
	{
		super.init(asAppContentServerRequest(nativeReference));
		_nativeReference = nativeReference;
	}
	
	public String getNickname()
	{
		return _nickname;
	}
	
	@Override
	public boolean onProcessContent()
	{
		if (_nativeReference != 0)
		{
			String content = getContent(_nativeReference);
			_nickname = DataCodec.decodeNickname(content);
		}
		
		// Always true, even after deletion when nothing is decoded.
		return true;
	}
	
	@Override
	protected void onDelete()
	{
		super.onDelete();
		_nativeReference = 0;
	}
	
	private static native long asAppContentServerRequest(long wrapper);
	private static native long ctor(GetUserNicknameRequest wrapper, long nativeAppContentServerReference);

	private static native String getContent(long thisReference);
	
	@Override public void onRecycleContent() { }
}
