/*
 * List item of type CATEGORY that, unlike the name-keyed items, takes a separate id and title. It
 * adds an albumless flag and a KaraokePlayer audio track type override. Its parcel is the base
 * item's fields, then the flag, then the enum, and the Parcel constructor reads them in that
 * order.
 */
package com.velbevan.karaoke.app.data.karaokelist;

import android.os.Parcel;

import com.velbevan.karaoke.player.KaraokePlayer;

import java.util.List;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class CategoryData extends KaraokeListItemData {
    /**
     * Cached once because values() copies the array on every call.
     */
    private static final KaraokePlayer.AudioTrackType[] AUDIO_TRACK_TYPES = KaraokePlayer.AudioTrackType.values();

    public final boolean isAlbumless;
    public final KaraokePlayer.AudioTrackType defaultAudioTrackOverride;

    public CategoryData(String id, String title, boolean isAlbumless, KaraokePlayer.AudioTrackType defaultAudioTrackOverride, String coverArtID, List<KaraokeListItemData> highlights) {
        super(Type.CATEGORY, id, title, coverArtID, highlights);
        this.isAlbumless = isAlbumless;
        this.defaultAudioTrackOverride = defaultAudioTrackOverride;
    }

    //region Parcelable
    protected CategoryData(Parcel in) {
        super(in);
        isAlbumless = ParcelUtils.readBoolean(in);
        // Read after isAlbumless because writeToParcel writes the boolean before the enum.
        defaultAudioTrackOverride = ParcelUtils.readEnumInt(in, AUDIO_TRACK_TYPES);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeBoolean(isAlbumless, dest);
        ParcelUtils.writeEnumInt(defaultAudioTrackOverride, dest);
    }

    public static final Creator<CategoryData> CREATOR = new Creator<CategoryData>() {
        @Override
        public CategoryData createFromParcel(Parcel in) {
            return new CategoryData(in);
        }

        @Override
        public CategoryData[] newArray(int size) {
            return new CategoryData[size];
        }
    };
    //endregion
}
