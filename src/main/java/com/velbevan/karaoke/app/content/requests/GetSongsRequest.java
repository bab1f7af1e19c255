/*
 * Specialises GetKaraokeListRequest by converting each native pointer with asGetKaraokeListRequest
 * before the parent sees it, in both construction paths.
 */
package com.velbevan.karaoke.app.content.requests;

public class GetSongsRequest extends GetKaraokeListRequest
{	
	public GetSongsRequest() { }
	public GetSongsRequest(long nativeReference)
	{
		super(asGetKaraokeListRequest(nativeReference));
	}
	
	@Override
	protected void init(long nativeReference)
	{
		super.init(asGetKaraokeListRequest(nativeReference));
	}
	
	private static native long asGetKaraokeListRequest(long wrapper);
}
