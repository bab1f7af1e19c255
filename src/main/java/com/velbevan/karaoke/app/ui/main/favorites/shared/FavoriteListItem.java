/*
 * Holds a list row's root view and sets its enabled and focusable states as opposites. Subclasses
 * call setData before binding their content.
 */
package com.velbevan.karaoke.app.ui.main.favorites.shared;

import android.view.View;

public class FavoriteListItem {
    //------------------------------------------------------------------------------------------------
    // Attributes
    private final View _root;

    //------------------------------------------------------------------------------------------------
    // Methods
    public FavoriteListItem(View contentView) { _root = contentView; }

    protected void setData(boolean alwaysEnabled) {
        // Disabled items are made focusable, enabled ones are not.
        _root.setEnabled(alwaysEnabled);
        // Example: setData(true) gives an enabled row that is not focusable, and setData(false)
        // gives a disabled row that is focusable.
        _root.setFocusable(!alwaysEnabled);
    }
}
