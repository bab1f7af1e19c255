/*
 * Decodes native library content into karaoke list items and a more-items flag behind the
 * IGetKaraokeListRequest getters. Subclasses such as GetCategoriesRequest create their own native
 * object and pass its raw handle to init. That call keeps the raw handle for reading content and
 * registers the converted one with the superclass. onProcessContent builds a new list on each pass
 * and lets the decoder fill it and report whether more remain.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;
import com.velbevan.karaoke.nio.DataCodec;

import java.util.ArrayList;
import java.util.List;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class GetLibraryContentRequest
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
    
    private List<KaraokeListItemData> _items;
    private boolean _hasMore;
    
	//	Constructors
	//
    protected GetLibraryContentRequest()
    {
        
    }
    
	protected GetLibraryContentRequest(long nativeReference)
	{
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
	}
	
	/**
	 * Subclasses pass the raw handle from their own native ctor here, so the conversion happens in
	 * this class and not in the callers.
	 */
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
     * Final, so the decoding of every subclass goes through this one method, which reports success
     * even without a handle.
     */
    @Override
    public final boolean onProcessContent()
    {
        if (_nativeReference != 0) {
            _items = new ArrayList<KaraokeListItemData>();
            // Both fields are replaced only while a handle is held; after onDelete they keep their
            // last values.
            _hasMore = DataCodec.decodeKaraokeList(getContent(_nativeReference), _items);
        }
        return true;
    }
}
