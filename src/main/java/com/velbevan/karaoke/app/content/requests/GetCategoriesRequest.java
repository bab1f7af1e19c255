/*
 * Builds a category listing for a parent id by creating the native object and handing its raw
 * handle to the library-content base, which decodes karaoke list items.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;

public class GetCategoriesRequest
extends     GetLibraryContentRequest
{
    //	Private methods
    //
    private static native long ctor(GetCategoriesRequest clazz, long contentServer, int parentId);
    
	//	Constructors
	//
	@SuppressWarnings("unchecked")
	public GetCategoriesRequest(AppContentServer contentServer, int parentId)
	{
	    super.init(ctor(this, AppContentServer.getNativeReference(contentServer), parentId));
	}
}
