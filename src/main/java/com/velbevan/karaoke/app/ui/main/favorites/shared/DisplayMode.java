/*
 * Chooses which row layout the favorite list items inflate: the standard one or the edit-mode one.
 */
package com.velbevan.karaoke.app.ui.main.favorites.shared;

public enum DisplayMode {
    STANDARD_MODE,
    EDIT_MODE
}
