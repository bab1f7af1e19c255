/*
 * Builds a favourite-folders request for one page of suggested folders, passing the native pointer
 * from ctor to the inherited init.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class GetSuggestedFavoriteFoldersRequest extends GetFavoriteFoldersRequest
{
	public GetSuggestedFavoriteFoldersRequest(final AppContentServer server, int page)
	{
		super.init(ctor(this, AppContentServer.getNativeReference(server), page));
	}
	
	private static native long ctor(GetSuggestedFavoriteFoldersRequest wrapper, long nativeAppContentServerReference, int page);
}
