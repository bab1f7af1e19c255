/*
 * Decodes a native favorite-folders response into a list of folder records plus a flag for whether
 * more exist. There is no public constructor: a subclass either passes a ready handle to the
 * protected constructor or uses the empty one and calls init later. Both paths keep the raw handle
 * and register its converted form with the superclass. onProcessContent builds a fresh list on
 * each pass, and the decoder fills it and returns the more-items flag.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.data.favorites.FavoriteFolderData;
import com.velbevan.karaoke.nio.DataCodec;

import java.util.ArrayList;
import java.util.List;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class GetFavoriteFoldersRequest
extends     AppContentServerRequest
implements  NativeAsyncContentLoader.Worker
{
    //	Private methods
    //
    private static native long    asAppContentServerRequest(long nativeReference);
    private static native String  getContent(long nativeReference);

    //  Data members
    //
    private long _nativeReference;
    
    private ArrayList<FavoriteFolderData> _list;
    private boolean _hasMore;
    
	//	Constructors
	//
    protected GetFavoriteFoldersRequest()
    {
        
    }
    
	protected GetFavoriteFoldersRequest(long nativeReference)
	{
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
	}
	
	/**
	 * Used after the empty constructor; until it runs, the handle is zero and processing decodes
	 * nothing.
	 */
	@Override
	protected void init(long nativeReference)
	{
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
	}

    //  Getters
    //
    public List<FavoriteFolderData> getList() {
        return _list;
    }
    
    public boolean hasMore() {
        return _hasMore;
    }
    
    //  Inherited methods
    //
    @Override
    protected void onDelete()
    {
        super.onDelete();
        _nativeReference = 0;
    }

    /**
     * Final, so subclasses cannot change the empty recycle or the decode step below.
     */
    @Override
    public final void onRecycleContent()
    {
        // Empty
    }

    @Override
    public final boolean onProcessContent()
    {
        if (_nativeReference != 0) {
            // A new list on each pass means a list already returned by getList is not refilled;
            // the decoder appends into the new one.
            _list = new ArrayList<FavoriteFolderData>();
            _hasMore = DataCodec.decodeFavoriteFolderList(getContent(_nativeReference), _list);
        }
        return true;
    }
}
