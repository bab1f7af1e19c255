/*
 * Data binding mapper for this module that binds no layouts itself. Both layout lookups are empty,
 * so every getDataBinder call returns null and getLayoutId returns 0. Its working parts are
 * converting BR ids back to property names through InnerBrLookup, and listing three further
 * mappers from collectDependencies for the library's merged mapper to query as well.
 */
package com.velbevan.karaoke;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * This table maps layout ids to internal indexes. It is built empty and never filled, so
   * get(layoutId) yields the SparseIntArray default of 0 for every id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The tag check only applies to layouts listed in the table. With the table empty the
    // condition is false, and the method falls through to null.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array ends the condition before views[0] is read, so an empty array causes
    // no index error.
    if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0
        && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for any tag missing from InnerLayoutIdLookup,
    // which is empty.
    if (tag == null) {
      return 0;
    }
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId != null ? layoutId.intValue() : 0;
  }

  @Override
  public String convertBrIdToString(int brId) {
    // SparseArray.get returns null for an id with no entry. For example, 21 gives
    // "isSongPlayable", and 47 gives null.
    return InnerBrLookup.sKeys.get(brId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below, and the list keeps the order of the
    // add calls.
    ArrayList<DataBinderMapper> result = new ArrayList<>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velbevan.karaoke.shared.DataBinderMapperImpl());
    result.add(new llc.dalistudio.extensions.android.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    /**
     * Map from layout tag to layout id, read by getLayoutId and constructed with no entries.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<>(0);
  }

  private static class InnerBrLookup {
    /**
     * Holds the 47 names for ids 0 to 46. The static block fills it once, when the nested class is
     * first initialised by the first convertBrIdToString call.
     */
    static final SparseArray<String> sKeys = new SparseArray<>(47);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "accessoryClickListener");
      sKeys.put(2, "audioTrackChangeAvailable");
      sKeys.put(3, "availableAudioTracks");
      sKeys.put(4, "buttonClickListener");
      sKeys.put(5, "cacheState");
      sKeys.put(6, "caption");
      sKeys.put(7, "checked");
      sKeys.put(8, "coverArtBitmap");
      sKeys.put(9, "data");
      sKeys.put(10, "defaultAudioTrackType");
      sKeys.put(11, "details");
      sKeys.put(12, "deviceKind");
      sKeys.put(13, "disableFastAudioPathEnabled");
      sKeys.put(14, "email");
      sKeys.put(15, "emptyMessage");
      sKeys.put(16, "emptyViewCaption");
      sKeys.put(17, "enabled");
      sKeys.put(18, "fastScrollAvailable");
      sKeys.put(19, "info");
      sKeys.put(20, "isFavorited");
      sKeys.put(21, "isSongPlayable");
      sKeys.put(22, "isSongShortable");
      sKeys.put(23, "isVotingAvailable");
      sKeys.put(24, "limit");
      sKeys.put(25, "moveBackgroundEnabled");
      sKeys.put(26, "nickname");
      sKeys.put(27, "offlineModeDuration");
      sKeys.put(28, "offlineModeRemaining");
      sKeys.put(29, "personID");
      sKeys.put(30, "personType");
      sKeys.put(31, "query");
      sKeys.put(32, "recordingAvailability");
      sKeys.put(33, "rewardPoints");
      sKeys.put(34, "scope");
      sKeys.put(35, "showTonesEnabled");
      sKeys.put(36, "songAlbum");
      sKeys.put(37, "songData");
      sKeys.put(38, "songShorteningAvailable");
      sKeys.put(39, "songShorteningEnabled");
      sKeys.put(40, "songTitle");
      sKeys.put(41, "subscriptionDetails");
      sKeys.put(42, "subscriptionLevel");
      sKeys.put(43, "template");
      sKeys.put(44, "title");
      sKeys.put(45, "total");
      sKeys.put(46, "value");
    }
  }
}
