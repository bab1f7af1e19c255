/*
 * Builds or recycles the row view for one favorite folder and fills it. The public obtain methods
 * pick a layout and an enabled policy and pass them to the private obtain. That method either
 * inflates a new view and stores a new holder in its tag, or takes the holder from a recycled
 * view's tag. setData then pushes the title and the favorited flag into the bindings and runs
 * them. In standard mode every row is enabled. In edit mode only folders marked editable are
 * enabled.
 */
package com.velbevan.karaoke.app.ui.main.favorites.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.library.baseAdapters.BR;

import com.velbevan.karaoke.app.data.favorites.FavoriteFolderData;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.databinding.BooleanDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ContentViewDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ObjectDataBinding;

public class FavoriteFoldersListItem extends FavoriteListItem {
    //------------------------------------------------------------------------------------------------
    // Bindings
    private final ObjectDataBinding<String> _titleBinding =
            new ObjectDataBinding<>(false, BR.title);
    private final BooleanDataBinding _isFavoritedBinding =
            new BooleanDataBinding(false, BR.isFavorited);

    /**
     * Groups both bindings under the layout's binding ID. The constructor attaches them to the
     * view once, and setData runs them on each fill.
     */
    private final ContentViewDataBinding _dataBinding = new ContentViewDataBinding(false,
            R.id.listitem_main_favorites_folder_binding,
            _titleBinding,
            _isFavoritedBinding);

    //------------------------------------------------------------------------------------------------
    // Public methods
    public FavoriteFoldersListItem(View contentView) {
        super(contentView);
        _dataBinding.attach(contentView);
    }

    //------------------------------------------------------------------------------------------------
    // Private  methods
    private void setData(FavoriteFolderData value, boolean alwaysEnabled) {
        // Worked case: in edit mode alwaysEnabled is false, so a folder with isEditable false
        // gives setData(false), and the root becomes disabled and focusable. In standard mode
        // alwaysEnabled is true, so every folder is enabled.
        super.setData(alwaysEnabled || value.isEditable);

        _titleBinding.setValue(value.title);
        _isFavoritedBinding.setValue(value.isFavorited);

        // Runs only after both values are set, so one pass updates the title and the favorite flag
        // together.
        _dataBinding.execute();
    }

    //------------------------------------------------------------------------------------------------
    // Static factory methods
    public static View obtain(LayoutInflater inflater,
                              View convertView, ViewGroup parent,
                              FavoriteFolderData folder) {
        // The standard layout is paired with alwaysEnabled true, so editability is ignored outside
        // edit mode.
        return FavoriteFoldersListItem.obtain(inflater,
                R.layout.listitem_main_favorites_folder,
                convertView, parent, folder, true);
    }

    public static View obtain(LayoutInflater inflater,
                              View convertView, ViewGroup parent,
                              FavoriteFolderData folder,
                              DisplayMode displayMode) {
        // Only EDIT_MODE selects the edit layout with alwaysEnabled false. Any other value, null
        // included, falls back to the standard overload.
        if (displayMode == DisplayMode.EDIT_MODE)
            return FavoriteFoldersListItem.obtain(inflater,
                    R.layout.listitem_main_favorites_folder_editmode,
                    convertView, parent, folder, false);
        else
            return FavoriteFoldersListItem.obtain(inflater,
                    convertView, parent, folder);
    }

    private static View obtain(LayoutInflater inflater,
                               final int resource,
                               View convertView,
                               ViewGroup parent,
                               FavoriteFolderData folder,
                               boolean alwaysEnabled) {
        FavoriteFoldersListItem item;

        // The resource is used only when inflating. A recycled view keeps whatever layout it was
        // created with, and its tag must hold a FavoriteFoldersListItem set here, or the cast
        // fails.
        if (convertView == null) {
            View view = DataBindingUtil.inflate(inflater, resource, parent, false).getRoot();
            item = new FavoriteFoldersListItem(view);
            view.setTag(item);
            convertView = view;
        } else
            item = (FavoriteFoldersListItem) convertView.getTag();

        item.setData(folder, alwaysEnabled);
        return convertView;
    }
}
