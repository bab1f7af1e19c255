/*
 * Selects the standard or edit-mode row layout in CachedSongsListItem.obtain.
 */
package com.velbevan.karaoke.app.ui.main.cache;

public enum DisplayMode {
    STANDARD_MODE,
    EDIT_MODE
}
