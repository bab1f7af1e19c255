/*
 * Carries one cached song's number, code, title, album and cover art ID, and lets it travel
 * between Android components as a Parcelable. writeToParcel writes the five strings in a fixed
 * order. The Parcel constructor, reached through CREATOR, reads them back in that same order. Both
 * sides must change together, or fields shift into each other.
 */
package com.velbevan.karaoke.app.data.cache;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class CachedSongInfo implements Parcelable {
    public final String songNumber;
    public final String songCode;
    public final String songTitle;
    public final String songAlbum;
    public final String coverArtID;

    public CachedSongInfo(String songNumber, String songCode, String songTitle, String songAlbum, String coverArtID) {
        this.songNumber = songNumber;
        this.songCode = songCode;
        this.songTitle = songTitle;
        this.songAlbum = songAlbum;
        this.coverArtID = coverArtID;
    }

    //region Parcelable
    protected CachedSongInfo(Parcel in) {
        // Reads must mirror writeToParcel exactly: songNumber, songCode, songTitle, songAlbum,
        // coverArtID.
        songNumber = ParcelUtils.readStringObject(in);
        songCode = ParcelUtils.readStringObject(in);
        songTitle = ParcelUtils.readStringObject(in);
        songAlbum = ParcelUtils.readStringObject(in);
        coverArtID = ParcelUtils.readStringObject(in);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeStringObject(songNumber, dest);
        ParcelUtils.writeStringObject(songCode, dest);
        ParcelUtils.writeStringObject(songTitle, dest);
        ParcelUtils.writeStringObject(songAlbum, dest);
        ParcelUtils.writeStringObject(coverArtID, dest);
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances from a Parcel.
     */
    public static final Creator<CachedSongInfo> CREATOR = new Creator<CachedSongInfo>() {
        @Override
        public CachedSongInfo createFromParcel(Parcel in) {
            return new CachedSongInfo(in);
        }

        @Override
        public CachedSongInfo[] newArray(int size) {
            return new CachedSongInfo[size];
        }
    };
    //endregion
}
