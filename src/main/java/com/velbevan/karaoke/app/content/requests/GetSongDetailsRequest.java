/*
 * Fetches details for one song by ID through a native request and decodes the returned content
 * string into SongDetailsData with DataCodec.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.songdetails.SongDetailsData;
import com.velbevan.karaoke.nio.DataCodec;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class GetSongDetailsRequest extends AppContentServerRequest implements NativeAsyncContentLoader.Worker
{
	private long _nativeReference;
	
	private SongDetailsData _songDetails;
	
	public GetSongDetailsRequest(final AppContentServer server, String songID)
	{
		// The unconverted native pointer is kept for getContent, while the base class receives the
		// AppContentServerRequest form.
		super.init(asAppContentServerRequest(_nativeReference = ctor(this, AppContentServer.getNativeReference(server), songID)));
	}
	
	@Override
	protected void init(long nativeReference)
	{
		super.init(asAppContentServerRequest(nativeReference));
		_nativeReference = nativeReference;
	}
	
	/**
	 * Null until onProcessContent has run with a live native pointer.
	 */
	public SongDetailsData getSongDetails()
	{
		return _songDetails;
	}
	
	@Override
	public boolean onProcessContent()
	{
		if (_nativeReference != 0)
		{
			String content = getContent(_nativeReference);
			_songDetails = DataCodec.decodeSongDetails(content);
		}
		
		// Returns true even after deletion, when nothing is decoded and any earlier details are
		// kept.
		return true;
	}
	
	@Override
	protected void onDelete()
	{
		super.onDelete();
		_nativeReference = 0;
	}
	
	private static native long asAppContentServerRequest(long wrapper);
	private static native long ctor(GetSongDetailsRequest wrapper, long nativeAppContentServerReference, String content);

	private static native String getContent(long thisReference);
	
	@Override public void onRecycleContent() { }
}
