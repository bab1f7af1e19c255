/*
 * Chooses the Drawable shown as cover art for karaoke list items, cached songs, favourite songs or
 * bare song bitmaps. Each method wraps a supplied bitmap in a BitmapDrawable when one is given,
 * and otherwise falls back to a placeholder drawable from resources. The three overloads that take
 * a data object return null when both the bitmap and that object are null. resolveSongCoverArt
 * always returns a drawable.
 */
package com.velbevan.karaoke.app.design;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.velbevan.karaoke.app.data.cache.CachedSongInfo;
import com.velbevan.karaoke.app.data.favorites.FavoriteSongData;
import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;
import com.velbevan.karaoke.app.data.karaokelist.PersonData;
import com.velbevan.karaoke.shared.R;

public class CoverArtPresenter {

    /**
     * The placeholder depends on the item type: CATEGORY and SONG each have their own, PERSON is
     * split by person type, and any other type gets the album placeholder.
     */
    public static Drawable resolveCoverArt(Context ctx, KaraokeListItemData itemData, Bitmap bitmap) {
        Resources resources = ctx.getResources();

        if (bitmap == null) {
            if (itemData != null) {
                Drawable ret;
                switch (itemData.type) {
                    case CATEGORY:
                        ret = resources.getDrawable(R.drawable.karaokelist_category_placeholder);
                        break;

                    case SONG:
                        ret = resources.getDrawable(R.drawable.karaokelist_song_placeholder);
                        break;

                    case PERSON:
                        // A PERSON item is cast to PersonData, so it must be a PersonData instance
                        // or a ClassCastException follows. Actor, singer, lyricist and
                        // music-director types get the person placeholder; any other person type
                        // gets the album placeholder.
                        switch (((PersonData) itemData).personType) {
                            case ACTOR:
                            case SINGER:
                            case LYRICIST:
                            case MUSIC_DIRECTOR:
                                ret = resources.getDrawable(R.drawable.karaokelist_person_placeholder);
                                break;

                            default:
                                ret = resources.getDrawable(R.drawable.karaokelist_album_placeholder);
                        }
                        break;

                    default:
                        ret = resources.getDrawable(R.drawable.karaokelist_album_placeholder);
                }

                return ret;
            }
        } else {
            return new BitmapDrawable(resources, bitmap);
        }

        // Reached only when both the bitmap and the item are null.
        return null;
    }

    /**
     * Follows the same rule with a single song placeholder, as does the FavoriteSongData overload
     * below: the bitmap is used first, then the song placeholder if the info object is present,
     * and null otherwise.
     */
    public static Drawable resolveCoverArt(Context ctx, CachedSongInfo cachedSongInfo, Bitmap bitmap) {
        Resources resources = ctx.getResources();

        if (bitmap == null) {
            if (cachedSongInfo != null) {
                return resources.getDrawable(R.drawable.karaokelist_song_placeholder);
            }
        } else {
            return new BitmapDrawable(resources, bitmap);
        }

        return null;
    }

    public static Drawable resolveCoverArt(Context ctx, FavoriteSongData favoriteSongData, Bitmap bitmap) {
        Resources resources = ctx.getResources();

        if (bitmap == null) {
            if (favoriteSongData != null) {
                return resources.getDrawable(R.drawable.karaokelist_song_placeholder);
            }
        } else {
            return new BitmapDrawable(resources, bitmap);
        }

        return null;
    }

    public static Drawable resolveSongCoverArt(Context ctx, Bitmap songBitmap) {
        Resources resources = ctx.getResources();

        if (songBitmap == null) {
            return resources.getDrawable(R.drawable.karaokelist_song_placeholder);
        } else {
            return new BitmapDrawable(resources, songBitmap);
        }

    }

}
