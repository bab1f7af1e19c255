/*
 * Bit masks with one bit per karaoke audio track type, which can be combined with OR into an
 * availability set.
 */
package com.velbevan.karaoke.player;

public class AvailableAudioTrackFlag {

    /**
     * Each mask is 1 shifted by the enum ordinal, so WITHOUT_GUIDE is 1, WITH_GUIDE 2,
     * FEMALE_WITH_GUIDE 4 and MALE_WITH_GUIDE 8, matching how KaraokePlayer decodes the native
     * availability bits; reordering the enum changes these values.
     */
    public static final int WITHOUT_GUIDE =
        1 << KaraokePlayer.AudioTrackType.WITHOUT_GUIDE.ordinal();
    public static final int WITH_GUIDE =
        1 << KaraokePlayer.AudioTrackType.WITH_GUIDE.ordinal();
    public static final int FEMALE_WITH_GUIDE =
        1 << KaraokePlayer.AudioTrackType.FEMALE_WITH_GUIDE.ordinal();
    public static final int MALE_WITH_GUIDE =
        1 << KaraokePlayer.AudioTrackType.MALE_WITH_GUIDE.ordinal();
         
}
