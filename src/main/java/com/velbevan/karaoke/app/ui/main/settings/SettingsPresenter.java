/*
 * Converts between the player's audio track type and a boolean for two-way data binding: true
 * stands for WITHOUT_GUIDE and false for WITH_GUIDE. The adapter applies the same two static
 * conversions to an existing binding.
 */
package com.velbevan.karaoke.app.ui.main.settings;

import androidx.databinding.InverseMethod;

import com.velbevan.karaoke.player.KaraokePlayer;

import llc.dalistudio.extensions.mvo.databinding.ITwoWayValueBinding;
import llc.dalistudio.extensions.mvo.databinding.TwoWayValueBindingAdapter;

public class SettingsPresenter {
  private static class DefaultAudioTrackAdapter extends TwoWayValueBindingAdapter<KaraokePlayer.AudioTrackType, Boolean> {
    public DefaultAudioTrackAdapter(ITwoWayValueBinding<KaraokePlayer.AudioTrackType> binding) {
      super(binding);
    }

    @Override
    protected Boolean convert(KaraokePlayer.AudioTrackType value) {
      return audioTrackTypeToBoolean(value);
    }

    @Override
    protected KaraokePlayer.AudioTrackType convertBack(Boolean value) {
      return booleanToAudioTrackType(value);
    }
  }

  @InverseMethod("booleanToAudioTrackType")
  public static boolean audioTrackTypeToBoolean(KaraokePlayer.AudioTrackType audioTrackType) {
    // Any value other than WITHOUT_GUIDE, including null, maps to false.
    return audioTrackType == KaraokePlayer.AudioTrackType.WITHOUT_GUIDE;
  }

  public static KaraokePlayer.AudioTrackType booleanToAudioTrackType(boolean bool) {
    return bool ? KaraokePlayer.AudioTrackType.WITHOUT_GUIDE : KaraokePlayer.AudioTrackType.WITH_GUIDE;
  }

  public static ITwoWayValueBinding<Boolean> audioTrackTypeBindingToBooleanBinding(ITwoWayValueBinding<KaraokePlayer.AudioTrackType> binding) {
    // A null binding yields null instead of an adapter.
    return binding != null ? new DefaultAudioTrackAdapter(binding) : null;
  }
}
