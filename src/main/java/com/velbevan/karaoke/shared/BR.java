/*
 * Holds int ids for bindable properties, used to name which property changed when notifying
 * data-binding observers; each name has its own distinct value.
 */
package com.velbevan.karaoke.shared;

public class BR {
  /**
   * Id 0 is reserved by the data-binding library to mean that all properties changed, so every
   * bound view is refreshed.
   */
  public static final int _all = 0;

  /**
   * Ids 1 to 46 follow the alphabetical order of the names, so adding a name can renumber the ones
   * after it; refer to the constant, never to its number.
   */
  public static final int accessoryClickListener = 1;

  public static final int audioTrackChangeAvailable = 2;

  public static final int availableAudioTracks = 3;

  public static final int buttonClickListener = 4;

  public static final int cacheState = 5;

  public static final int caption = 6;

  public static final int checked = 7;

  public static final int coverArtBitmap = 8;

  public static final int data = 9;

  public static final int defaultAudioTrackType = 10;

  public static final int details = 11;

  public static final int deviceKind = 12;

  public static final int disableFastAudioPathEnabled = 13;

  public static final int email = 14;

  public static final int emptyMessage = 15;

  public static final int emptyViewCaption = 16;

  public static final int enabled = 17;

  public static final int fastScrollAvailable = 18;

  public static final int info = 19;

  public static final int isFavorited = 20;

  public static final int isSongPlayable = 21;

  public static final int isSongShortable = 22;

  public static final int isVotingAvailable = 23;

  public static final int limit = 24;

  public static final int moveBackgroundEnabled = 25;

  public static final int nickname = 26;

  public static final int offlineModeDuration = 27;

  public static final int offlineModeRemaining = 28;

  public static final int personID = 29;

  public static final int personType = 30;

  public static final int query = 31;

  public static final int recordingAvailability = 32;

  public static final int rewardPoints = 33;

  public static final int scope = 34;

  public static final int showTonesEnabled = 35;

  public static final int songAlbum = 36;

  public static final int songData = 37;

  public static final int songShorteningAvailable = 38;

  public static final int songShorteningEnabled = 39;

  public static final int songTitle = 40;

  public static final int subscriptionDetails = 41;

  public static final int subscriptionLevel = 42;

  public static final int template = 43;

  public static final int title = 44;

  public static final int total = 45;

  public static final int value = 46;
}
