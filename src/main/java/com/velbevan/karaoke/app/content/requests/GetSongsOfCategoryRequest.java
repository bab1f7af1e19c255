/*
 * Builds a library request for one page of songs in a given category, passing the native pointer
 * from ctor straight to the inherited init.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class GetSongsOfCategoryRequest extends GetLibraryContentRequest
{
	public GetSongsOfCategoryRequest(final AppContentServer server, String category, int page)
	{
		super.init(ctor(this, AppContentServer.getNativeReference(server), category, page));
	}
	
	private static native long ctor(GetSongsOfCategoryRequest wrapper, long nativeAppContentServerReference, String category, int page);
}
