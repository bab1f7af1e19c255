/*
 * Base class for player dialogs that work through a PlayerDialog.Context bound via setContext. The
 * dialog's accessors and commands go through getBinding() to the Context, and the Context forwards
 * them to a KaraokePlayerFragment or returns fixed fallbacks when it has none. Changes flow back
 * the other way: the Context passes them to its single observer, which this class installs in
 * onBind and which calls the overridable on... hooks. The replay, recording and seek commands also
 * dispatch a notification ID after forwarding. Subclasses implement onAttachToContext, which runs
 * once the observer is in place.
 */
package com.velbevan.karaoke.player.dialogs;

import android.os.Bundle;

import com.velbevan.karaoke.player.KaraokePlayer;
import com.velbevan.karaoke.player.KaraokePlayerFragment;

import llc.dalistudio.extensions.android.app.BindableAlertDialogFragment;

public abstract class PlayerDialog extends BindableAlertDialogFragment<PlayerDialog.Context> {
    /**
     * Notification IDs sent by beginReplay, the two beginRecording overloads and seek after the
     * command reaches the player.
     */
    public static final int REPLAY_REQUESTED_NOTIFICATION_ID = 0x00;
    public static final int RECORDING_REQUESTED_NOTIFICATION_ID = 0x01;
    public static final int SEEK_REQUESTED_NOTIFICATION_ID = 0x02;

    /**
     * Bundle key shared by encodeStartupParameters and decodeForRecordingParameter.
     */
    private static final String FOR_RECORDING_PARAMETER_ID = "CAgJDgkICA8OCA8HBAEOBA";

    public static Bundle encodeStartupParameters(boolean forRecording) {
        return encodeStartupParameters(forRecording, new Bundle());
    }

    /**
     * A null bundle is replaced by a new one, so the result is never null; a non-null bundle is
     * filled in and returned rather than copied.
     */
    public static Bundle encodeStartupParameters(boolean forRecording, Bundle bundle) {
        if (bundle == null)
            bundle = new Bundle();

        bundle.putBoolean(FOR_RECORDING_PARAMETER_ID, forRecording);
        return bundle;
    }

    /**
     * Both a null bundle and a missing key decode as false.
     */
    protected static boolean decodeForRecordingParameter(Bundle bundle) {
        if (bundle != null)
            return bundle.getBoolean(FOR_RECORDING_PARAMETER_ID, false);

        return false;
    }

    /**
     * Adapter between dialogs and the player fragment. Each query returns a fallback when the
     * player is null, and each command then does nothing.
     */
    public static class Context
    {
        public interface Observer
        {
            void onPlaybackProgress(float fraction);
            void onUserSettingsStateChanged(KaraokePlayer.UserSettingsState state);
            void onTextScaleChanged(float textScale);
            void onTempoPitchChanged(float tempo, float pitch);
        }

        /**
         * Holds one observer at a time: a second setObserver replaces the first, and
         * setObserver(null) stops notifications.
         */
        private Observer _observer;

        private KaraokePlayerFragment _player;

        public Context(KaraokePlayerFragment player) {
            _player = player;
        }

        public void setObserver(Observer observer) {
            _observer = observer;
        }

        /**
         * Notification entry points; with no observer set, each call is dropped.
         */
        public void onPlaybackProgress(float fraction) {
            if(_observer != null)
                _observer.onPlaybackProgress(fraction);
        }

        public void onUserSettingsStateChanged(KaraokePlayer.UserSettingsState state) {
            if(_observer != null)
                _observer.onUserSettingsStateChanged(state);
        }

        public void onTextScaleChanged(float textScale) {
            if(_observer != null)
                _observer.onTextScaleChanged(textScale);
        }

        public void onTempoPitchChanged(float tempo, float pitch) {
            if(_observer != null)
                _observer.onTempoPitchChanged(tempo, pitch);
        }

        /**
         * With no player, the play range falls back to 0.0 to 1.0, which is the whole track.
         */
        public float getPlayFromProgress() {
            return _player != null ? _player.getPlayFromProgress() : 0.0f;
        }

        public float getPlayToProgress() {
            return _player != null ? _player.getPlayToProgress() : 1.0f;
        }

        public void beginReplay(float from, float to) {
            if(_player != null)
                _player.beginReplay(from, to);
        }

        public void beginRecording(float from, float to) {
            if(_player != null)
                _player.beginRecording(from, to);
        }

        public void beginRecording() {
            if(_player != null)
                _player.beginRecording();
        }

        public float getPlaybackProgress() {
            return _player != null ? _player.getPlaybackProgress() : 0.0f;
        }

        public void seek(float fraction) {
            if(_player != null)
                _player.seek(fraction);
        }

        public float getPlaybackDurationSeconds() {
            return _player != null ? _player.getPlaybackDurationSeconds() : 0.0f;
        }

        public KaraokePlayer.UserSettingsState getUserSettingsState() {
            // With no player, settings read as DISABLED rather than null.
            return _player != null ? _player.getUserSettingsState() : KaraokePlayer.UserSettingsState.DISABLED;
        }

        public void saveUserSettings() {
            if(_player != null)
                _player.saveUserSettings();
        }

        /**
         * Both bounds fall back to 1.0, which leaves no room to change text scale when there is no
         * player.
         */
        public float getMinTextScale() {
            return _player != null ? _player.getMinTextScale() : 1.0f;
        }

        public float getMaxTextScale() {
            return _player != null ? _player.getMaxTextScale() : 1.0f;
        }

        public float getTempoPitchSweep() {
            return _player != null ? _player.getTempoPitchSweep() : 0.0f;
        }

        public float getTextScale() {
            return _player != null ? _player.getTextScale() : 1.0f;
        }

        public void setTextScale(float scale) {
            if(_player != null)
                _player.setTextScale(scale);
        }

        public void revertTextScale() {
            if(_player != null)
                _player.revertTextScale();
        }

        public float getTempo() {
            return _player != null ? _player.getTempo() : 1.0f;
        }

        public float getPitch() {
            return _player != null ? _player.getPitch() : 1.0f;
        }

        public void setTempo(float tempo) {
            if(_player != null)
                _player.setTempo(tempo);
        }

        public void setPitch(float pitch) {
            if(_player != null)
                _player.setPitch(pitch);
        }

        public void setTempoPitch(float tempo, float pitch) {
            if(_player != null)
                _player.setTempoPitch(tempo, pitch);
        }

        public void revertTempoPitch() {
            if(_player != null)
                _player.revertTempoPitch();
        }
    }

    /**
     * Installed on the Context in onBind; it sends each notification to this dialog's overridable
     * hook.
     */
    private final Context.Observer _contextObserver = new Context.Observer() {
        @Override
        public void onPlaybackProgress(float fraction) {
            PlayerDialog.this.onPlaybackProgress(fraction);
        }

        @Override
        public void onUserSettingsStateChanged(KaraokePlayer.UserSettingsState state) {
            PlayerDialog.this.onUserSettingsStateChanged(state);
        }

        @Override
        public void onTextScaleChanged(float textScale) {
            PlayerDialog.this.onTextScaleChanged(textScale);
        }

        @Override
        public void onTempoPitchChanged(float tempo, float pitch) {
            PlayerDialog.this.onTempoPitchChanged(tempo, pitch);
        }
    };

    public float getPlayFromProgress() {
        return getBinding().getPlayFromProgress();
    }

    public float getPlayToProgress() {
        return getBinding().getPlayToProgress();
    }

    /**
     * The player gets the command first, and only then is REPLAY_REQUESTED sent to the fragment's
     * event listener.
     */
    public void beginReplay(float from, float to) {
        getBinding().beginReplay(from, to);
        dispatchFragmentEvent(REPLAY_REQUESTED_NOTIFICATION_ID);
    }

    public void beginRecording(float from, float to) {
        getBinding().beginRecording(from, to);
        dispatchFragmentEvent(RECORDING_REQUESTED_NOTIFICATION_ID);
    }

    public void beginRecording() {
        getBinding().beginRecording();
        dispatchFragmentEvent(RECORDING_REQUESTED_NOTIFICATION_ID);
    }

    public float getPlaybackDurationSeconds() {
        return getBinding().getPlaybackDurationSeconds();
    }

    public float getPlaybackProgress() {
        return getBinding().getPlaybackProgress();
    }

    /**
     * SEEK_REQUESTED is sent after the seek has been forwarded.
     */
    public void seek(float fraction) {
        getBinding().seek(fraction);
        dispatchFragmentEvent(SEEK_REQUESTED_NOTIFICATION_ID);
    }

    /**
     * Subclasses can override the setters and save or revert actions but not these getters, which
     * always read from the bound Context.
     */
    protected final KaraokePlayer.UserSettingsState getUserSettingsState() {
        return getBinding().getUserSettingsState();
    }

    protected void saveUserSettings() {
        getBinding().saveUserSettings();
    }

    protected final float getMinTextScale() {
        return getBinding().getMinTextScale();
    }

    protected final float getMaxTextScale() {
        return getBinding().getMaxTextScale();
    }

    protected final float getTempoPitchSweep() {
        return getBinding().getTempoPitchSweep();
    }

    protected final float getTextScale() {
        return getBinding().getTextScale();
    }

    protected void setTextScale(float textScale) {
        getBinding().setTextScale(textScale);
    }

    protected void revertTextScale() {
        getBinding().revertTextScale();
    }

    protected final float getTempo() {
        return getBinding().getTempo();
    }

    protected final float getPitch() {
        return getBinding().getPitch();
    }

    protected void setTempo(float tempo) {
        getBinding().setTempo(tempo);
    }

    protected void setPitch(float pitch) {
        getBinding().setPitch(pitch);
    }

    protected void setTempoPitch(float tempo, float pitch) {
        getBinding().setTempoPitch(tempo, pitch);
    }

    protected void revertTempoPitch() {
        getBinding().revertTempoPitch();
    }

    /**
     * setBinding leads to onBind for the new Context, and presumably onUnbind for any previous
     * one, as handled by the base class.
     */
    public final void setContext(Context context) {
        setBinding(context);
    }

    /**
     * The observer is installed before onAttachToContext, so a subclass that starts listening
     * there already receives notifications.
     */
    @Override
    protected final void onBind(Context context) {
        context.setObserver(_contextObserver);
        onAttachToContext();
    }

    @Override
    protected void onUnbind(Context context) {
        onDetachFromContext();
        context.setObserver(null);
    }

    /**
     * These hooks do nothing by default; subclasses override only the notifications they need.
     */
    protected void onPlaybackProgress(float fraction) {}
    protected void onUserSettingsStateChanged(KaraokePlayer.UserSettingsState state) {}
    protected void onTextScaleChanged(float scale) {}
    protected void onTempoPitchChanged(float tempo, float pitch) {}

    protected abstract void onAttachToContext();
    protected void onDetachFromContext() {}
}
