/*
 * Song entry in favorites. Beside the inherited id and title, it carries a song number, album,
 * cover art ID, duet type, an int of audio track flags and a downloaded flag. Parcelling writes
 * the base fields through super first, then these six in declaration order. The Parcel constructor
 * reads them back in the same sequence, so any new field must go at the same position on both
 * sides.
 */
package com.velbevan.karaoke.app.data.favorites;

import android.os.Parcel;

import com.velbevan.karaoke.app.data.DuetType;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class FavoriteSongData extends FavoriteItemData {
    /**
     * values() returns a fresh copy on each call, so one array is cached for every parcel read.
     */
    private static final DuetType[] DUET_TYPES = DuetType.values();

    public final String songNumber;
    public final String album;
    public final String coverArtID;
    public final DuetType duetType;
    /**
     * Held and parcelled as a single int; this class never splits it into individual flags.
     */
    public final int availableAudioTrackFlags;
    public final boolean isDownloaded;

    public FavoriteSongData(String id, String songNumber, String title, String album, String coverArtID, DuetType duetType, int availableAudioTrackFlags, boolean isDownloaded) {
        super(id, title);
        this.songNumber = songNumber;
        this.album = album;
        this.coverArtID = coverArtID;
        this.duetType = duetType;
        this.availableAudioTrackFlags = availableAudioTrackFlags;
        this.isDownloaded = isDownloaded;
    }

    //region Parcelable
    protected FavoriteSongData(Parcel in) {
        super(in);
        songNumber = ParcelUtils.readStringObject(in);
        album = ParcelUtils.readStringObject(in);
        coverArtID = ParcelUtils.readStringObject(in);
        // Must stay between coverArtID and availableAudioTrackFlags, matching where writeToParcel
        // puts the enum.
        duetType = ParcelUtils.readEnumInt(in, DUET_TYPES);
        availableAudioTrackFlags = ParcelUtils.readInt(in);
        isDownloaded = ParcelUtils.readBoolean(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeStringObject(songNumber, dest);
        ParcelUtils.writeStringObject(album, dest);
        ParcelUtils.writeStringObject(coverArtID, dest);
        ParcelUtils.writeEnumInt(duetType, dest);
        ParcelUtils.writeInt(availableAudioTrackFlags, dest);
        ParcelUtils.writeBoolean(isDownloaded, dest);
    }

    public static final Creator<FavoriteSongData> CREATOR = new Creator<FavoriteSongData>() {
        @Override
        public FavoriteSongData createFromParcel(Parcel in) {
            return new FavoriteSongData(in);
        }

        @Override
        public FavoriteSongData[] newArray(int size) {
            return new FavoriteSongData[size];
        }
    };
    //endregion
}
