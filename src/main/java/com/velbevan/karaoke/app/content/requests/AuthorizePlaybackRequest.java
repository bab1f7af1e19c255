/*
 * Requests playback authorization for a song on a given player and decodes the returned
 * PlaybackAuthorizationData. The constructor forwards the song ID, player ID, default learn-track
 * ID, audio track type and sing-along flag to native code. It keeps the raw reference for
 * getContent and gives the converted one to the base request. onProcessContent fills the value
 * that getPlaybackAuthorization returns.
 */
package com.velbevan.karaoke.app.content.requests;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.data.playsong.PlaybackAuthorizationData;
import com.velbevan.karaoke.nio.DataCodec;
import com.velbevan.karaoke.player.KaraokePlayer;

import llc.dalistudio.extensions.nio.net.NativeAsyncContentLoader;

public class AuthorizePlaybackRequest extends AppContentServerRequest implements NativeAsyncContentLoader.Worker {

    public AuthorizePlaybackRequest(
            AppContentServer appContentServer,
            String songId,
            String playerId,
            String defaultLearnAudioTrackId,
            KaraokePlayer.AudioTrackType defaultAudioTrackType,
            boolean singAlong
    ) {
        // A null track type is sent as -1, a value no enum ordinal can take; otherwise the
        // constant's position is sent, for example 0 for the first constant declared in
        // KaraokePlayer.AudioTrackType.
        super.init(asAppContentServerRequest(_nativeReference = ctor(
                this,
                AppContentServer.getNativeReference(appContentServer),
                songId,
                playerId,
                defaultLearnAudioTrackId,
                defaultAudioTrackType != null ? defaultAudioTrackType.ordinal() : -1,
                singAlong
        )));
    }

    @Override
    protected void init(long nativeReference) {
        super.init(asAppContentServerRequest(nativeReference));
        _nativeReference = nativeReference;
    }

    private long _nativeReference;

    private PlaybackAuthorizationData _playbackAuthorization;

    public PlaybackAuthorizationData getPlaybackAuthorization() {
        return _playbackAuthorization;
    }

    @Override
    public boolean onProcessContent() {
        // When the reference is 0 no decode happens and the previous authorization stays in place
        // (null if none was ever set); true is returned either way.
        if (_nativeReference != 0L)
            _playbackAuthorization = DataCodec.decodePlaybackAuthorization(getContent(_nativeReference));
        return true;
    }

    @Override
    public void onRecycleContent() {
    }

    private static native long asAppContentServerRequest(long nativeReference);

    private static native long ctor(
            AuthorizePlaybackRequest request,
            long serverNativeReference,
            String songId,
            String playerId,
            String defaultLearnAudioTrackId,
            int defaultAudioTrackType,
            boolean singAlong
    );

    private static native String getContent(long nativeReference);

}
