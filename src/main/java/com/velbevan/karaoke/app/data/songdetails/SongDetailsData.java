/*
 * Holds the metadata of one song: an album, a release year, and lists of lyricists, music
 * directors, singers, actors, raggas and tals. All of it is fixed at construction and read back
 * through getters. The constructor keeps the caller's lists as given, and each getter returns that
 * same list object. A change made through a returned list, or by the caller after construction,
 * therefore shows up in this object too. The final fields only stop the references from being
 * replaced.
 */
package com.velbevan.karaoke.app.data.songdetails;

import com.velbevan.karaoke.app.data.karaokelist.ActorData;
import com.velbevan.karaoke.app.data.karaokelist.AlbumData;
import com.velbevan.karaoke.app.data.karaokelist.LyricistData;
import com.velbevan.karaoke.app.data.karaokelist.MusicDirectorData;
import com.velbevan.karaoke.app.data.karaokelist.RaggaData;
import com.velbevan.karaoke.app.data.karaokelist.ReleaseYearData;
import com.velbevan.karaoke.app.data.karaokelist.SingerData;
import com.velbevan.karaoke.app.data.karaokelist.TalData;

import java.util.ArrayList;

public class SongDetailsData {
    private final AlbumData _artistAlbum;
    private final ReleaseYearData _releaseYear;
    private final ArrayList<LyricistData> _lyricists;
    private final ArrayList<MusicDirectorData> _musicDirectors;
    private final ArrayList<SingerData> _singers;
    private final ArrayList<ActorData> _actors;
    private final ArrayList<RaggaData> _raggas;
    private final ArrayList<TalData> _tals;

    /**
     * No argument is checked, so a null passed here is stored and later handed back by the
     * matching getter.
     */
    public SongDetailsData(AlbumData artistAlbum, ReleaseYearData releaseYear, ArrayList<LyricistData> lyricists, ArrayList<MusicDirectorData> musicDirectors, ArrayList<SingerData> singers, ArrayList<ActorData> actors, ArrayList<RaggaData> raggas, ArrayList<TalData> tals) {
        _artistAlbum   = artistAlbum;
        _releaseYear   = releaseYear;
        _lyricists     = lyricists;
        _musicDirectors= musicDirectors;
        _singers       = singers;
        _actors        = actors;
        _raggas        = raggas;
        _tals          = tals;
    }


    public AlbumData getArtistAlbum() {
        return _artistAlbum;
    }

    public ReleaseYearData getReleaseYear() {
        return _releaseYear;
    }

    public ArrayList<LyricistData> getLyricists() {
        return _lyricists;
    }

    public ArrayList<MusicDirectorData> getMusicDirectors() {
        return _musicDirectors;
    }

    public ArrayList<SingerData> getSingers() {
        return _singers;
    }

    public ArrayList<ActorData> getActors() {
        return _actors;
    }

    public ArrayList<RaggaData> getRaggas() {
        return _raggas;
    }

    public ArrayList<TalData> getTals() {
        return _tals;
    }
}
