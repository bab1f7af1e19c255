/*
 * Wraps an avatar bitmap, which is null when no image was decoded.
 */
package com.velbevan.karaoke.app.data.account;

import android.graphics.Bitmap;

public class UserAvatarData {

    private final Bitmap _bitmap;

    public UserAvatarData(final Bitmap bitmap) {
        super();

        this._bitmap = bitmap;

    }

    public Bitmap getBitmap() {
        return _bitmap;
    }

}
