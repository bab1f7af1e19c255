/*
 * Decodes a native karaoke-list response into list items and a more-items flag, exposed through
 * the IGetKaraokeListRequest getters. Subclasses supply the native handle either through the
 * protected handle constructor or through init after the empty constructor. Each path keeps the
 * raw handle and registers its converted form with the superclass. onProcessContent creates a new
 * list, lets the decoder fill it and keeps the flag the decoder returns.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;
import com.velbevan.karaoke.nio.DataCodec;

import java.util.ArrayList;
import java.util.List;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class GetKaraokeListRequest
extends     AppContentServerRequest
implements  NativeAsyncContentLoader.Worker,
            IGetKaraokeListRequest
{
    //	Private methods
    //
    private static native long    asAppContentServerRequest(long nativeReference);
    private static native String  getContent(long nativeReference);

    //  Data members
    //
    private long _nativeReference;
    
    private ArrayList<KaraokeListItemData> _items;
    private boolean _hasMore;
    
	//	Constructors
	//
    protected GetKaraokeListRequest()
    {
        
    }
    
	/**
	 * The superclass sees only the converted handle, while getContent below uses the raw one kept
	 * here.
	 */
	protected GetKaraokeListRequest(long nativeReference)
	{
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
	}
	
	@Override
	protected void init(long nativeReference)
	{
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
	}

    //  Getters
    //
    @Override
    public List<KaraokeListItemData> getItems() {
        return _items;
    }
    
    @Override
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

    @Override
    public final void onRecycleContent()
    {
        // Empty
    }

    /**
     * Final, and it returns true whether or not a handle was present.
     */
    @Override
    public final boolean onProcessContent()
    {
        if (_nativeReference != 0) {
            _items = new ArrayList<KaraokeListItemData>();
            // The decoder appends into the fresh list and returns whether more items remain beyond
            // it.
            _hasMore = DataCodec.decodeKaraokeList(getContent(_nativeReference), _items);
        }
        return true;
    }
}
