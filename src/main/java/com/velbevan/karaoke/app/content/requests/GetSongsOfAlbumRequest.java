/*
 * Builds a library request for one page of songs on a given album, passing the native pointer from
 * ctor straight to the inherited init.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class GetSongsOfAlbumRequest extends GetLibraryContentRequest
{
	public GetSongsOfAlbumRequest(final AppContentServer server, String album, int page)
	{
		super.init(ctor(this, AppContentServer.getNativeReference(server), album, page));
	}
	
	private static native long ctor(GetSongsOfAlbumRequest wrapper, long nativeAppContentServerReference, String album, int page);
}
