/*
 * Builds or recycles the row view for one favorite song and binds the song and its cover art. The
 * public obtain methods pick the standard or edit-mode layout. The private obtain inflates a view
 * with a new holder stored in its tag, or reuses the holder from a recycled view. setData sets the
 * song binding, points the async cover-art binding at the song's cover ID, and runs all bindings.
 * Song rows are always enabled.
 */
package com.velbevan.karaoke.app.ui.main.favorites.shared;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.library.baseAdapters.BR;

import com.velbevan.karaoke.app.data.favorites.FavoriteSongData;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.content.IAsyncContentProvider;
import llc.dalistudio.extensions.mvo.databinding.AsyncObjectDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ContentViewDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ObjectDataBinding;

public class FavoriteSongListItem extends FavoriteListItem {
    //------------------------------------------------------------------------------------------------
    // Bindings
    private final ObjectDataBinding<FavoriteSongData> _dataBinding =
            new ObjectDataBinding<>(false, BR.data);

    /**
     * Async binding that maps a cover-art ID string to a Bitmap through the provider set in the
     * constructor.
     */
    private final AsyncObjectDataBinding<String, Bitmap> _coverArtBinding =
            new AsyncObjectDataBinding<>(false, BR.coverArtBitmap, null);

    private final ContentViewDataBinding _bindings = new ContentViewDataBinding(false,
            R.id.listitem_main_favorites_song_binding,
            _dataBinding,
            _coverArtBinding);

    //------------------------------------------------------------------------------------------------
    // Public methods
    public FavoriteSongListItem(View contentView,
                                IAsyncContentProvider<String, Bitmap> coverArts) {
        super(contentView);
        // The provider is fixed per holder at creation. A reused row keeps it even if a later
        // obtain call passes another provider.
        _coverArtBinding.setProvider(coverArts, false);
        _bindings.attach(contentView);
    }

    //------------------------------------------------------------------------------------------------
    // Private  methods
    private void setData(FavoriteSongData value) {
        // Always true, so song rows are enabled and not focusable in both display modes, unlike
        // folder rows.
        super.setData(true);

        _dataBinding.setValue(value);

        // A null song also gives a null cover ID, so the cover binding is unlocked rather than
        // keyed.
        if (value != null)
            setCoverArtID(value.coverArtID);
        else
            setCoverArtID(null);

        _bindings.execute();
    }

    private void setCoverArtID(String id) {
        // A non-null ID locks the async binding to that key, and a null ID unlocks it. Both happen
        // before _bindings.execute in setData.
        if(id!=null)
            _coverArtBinding.lock(id);
        else
            _coverArtBinding.unlock();
    }

    //------------------------------------------------------------------------------------------------
    // Static factory methods
    public static View obtain(LayoutInflater inflater,
                                 View convertView, ViewGroup parent,
                                 FavoriteSongData song,
                                 IAsyncContentProvider<String, Bitmap> coverArts) {
        return obtain(inflater, R.layout.listitem_main_favorites_song,
                convertView, parent, song,coverArts);
    }

    public static View obtain(LayoutInflater inflater,
                              View convertView, ViewGroup parent,
                              FavoriteSongData song,
                              IAsyncContentProvider<String, Bitmap> coverArts,
                              DisplayMode displayMode) {
        // Only EDIT_MODE selects the edit layout. Any other value, null included, uses the
        // standard layout.
        if(displayMode == DisplayMode.EDIT_MODE)
            return obtain(inflater, R.layout.listitem_main_favorites_song_editmode,
                    convertView, parent, song, coverArts);
        else
            return obtain(inflater, convertView, parent, song, coverArts);
    }

    private static View obtain(LayoutInflater inflater,
                               final int resource,
                               View convertView,
                               ViewGroup parent,
                               FavoriteSongData song,
                               IAsyncContentProvider<String, Bitmap> coverArts){
        FavoriteSongListItem item;

        // The resource and coverArts arguments matter only when inflating. A recycled view keeps
        // its layout and its holder's provider, and its tag must hold a FavoriteSongListItem
        // created here.
        if (convertView == null) {
            View view = DataBindingUtil.inflate(inflater, resource, parent, false).getRoot();
            item = new FavoriteSongListItem(view, coverArts);
            view.setTag(item);
            convertView = view;
        } else
            item = (FavoriteSongListItem) convertView.getTag();

        item.setData(song);
        return convertView;
    }
}
