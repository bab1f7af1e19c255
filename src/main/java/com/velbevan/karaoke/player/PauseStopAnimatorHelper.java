/*
 * Shows at most one of three overlay layouts (pause, stop, record), chosen from the player's UI
 * mode and playback state. Each setter stores only a changed value and re-resolves the state. The
 * layouts are touched only when the resolved state differs, and PLAYING hides all three. attach
 * and detach connect the bindings to a view hierarchy.
 */
package com.velbevan.karaoke.player;

import android.view.View;

import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.ui.UIElementBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;

public class PauseStopAnimatorHelper implements UIElementBinding<View> {

    public enum State {
        PAUSED,
        STOPPED,
        PLAYING,
        RECORDING
    }

    private final ViewBinding _pauseLayout = new ViewBinding(true, R.id.pause_layout, View.GONE);
    private final ViewBinding _stopLayout = new ViewBinding(true, R.id.stop_layout, View.GONE);
    private final ViewBinding _recordLayout = new ViewBinding(true, R.id.record_layout, View.GONE);
    private final ContentViewBinding _contentView = new ContentViewBinding(_pauseLayout,
                                                                           _stopLayout,
                                                                           _recordLayout);

    /**
     * Null until setUIMode is first called, and a null mode resolves to PLAYING.
     */
    private KaraokePlayer.UIMode _uiMode = null;
    private KaraokePlayer.PlaybackState _playbackState = KaraokePlayer.PlaybackState.COMPLETE;
    private State _state = State.PLAYING;

    /**
     * updateState skips a state equal to the current one, so the constructor applies PLAYING
     * directly to set all three layouts to GONE from the start.
     */
    public PauseStopAnimatorHelper() {
        doSetState(State.PLAYING);
    }

    @Override
    public void attach(final View contentView) {
        _contentView.attach(contentView);
    }

    @Override
    public void detach() {
        _contentView.detach();
    }

    public void setUIMode(final KaraokePlayer.UIMode value) {
        if (_uiMode != value) {
            _uiMode = value;
            updateState();
        }
    }

    public void setPlaybackState(final KaraokePlayer.PlaybackState value) {
        if (_playbackState != value) {
            _playbackState = value;
            updateState();
        }
    }

    private void updateState() {
        final State state = resolveState();
        if (_state != state) {
            doSetState(state);
        }
    }

    /**
     * PRELOADER and ERROR show no overlay. In PLAYER mode, STOPPED and COMPLETE give STOPPED,
     * PAUSED gives PAUSED and any other playback state gives PLAYING. RECORDER gives RECORDING,
     * and a null or unlisted mode gives PLAYING.
     */
    private State resolveState() {
        if (null != _uiMode) {
            switch (_uiMode) {
                case PRELOADER:
                case ERROR:
                    return State.PLAYING;

                case PLAYER:
                    switch (_playbackState) {
                        case STOPPED:
                        case COMPLETE:
                            return State.STOPPED;

                        case PAUSED:
                            return State.PAUSED;
                    }
                    return State.PLAYING;

                case RECORDER:
                    return State.RECORDING;
            }
        }

        return State.PLAYING;
    }

    /**
     * PAUSED, STOPPED or RECORDING each make exactly one layout VISIBLE; PLAYING leaves all three
     * GONE.
     */
    private void doSetState(final State state) {
        _state = state;
        _pauseLayout.setVisibility(_state == State.PAUSED ? View.VISIBLE : View.GONE);
        _stopLayout.setVisibility(_state == State.STOPPED ? View.VISIBLE : View.GONE);
        _recordLayout.setVisibility(_state == State.RECORDING ? View.VISIBLE : View.GONE);
    }
}
