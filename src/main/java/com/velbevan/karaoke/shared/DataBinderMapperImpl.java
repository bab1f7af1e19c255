/*
 * Routes Android data binding requests for this module's layouts to the matching binding classes.
 * A layout resource id first passes through INTERNAL_LAYOUT_ID_LOOKUP, which turns it into a local
 * number from 1 to 45. getDataBinder then switches on that number and checks the root view's tag
 * string to pick the exact binding class, including the notouch and landscape variants.
 * getLayoutId goes the other way, from a tag string back to a resource id, and convertBrIdToString
 * turns a numeric bindable-property id into its name. The three static tables are filled once in
 * static initializers and only read afterwards, and collectDependencies returns two further
 * mappers the caller can consult.
 */
package com.velbevan.karaoke.shared;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velbevan.karaoke.shared.app.ui.main.account.AccountBindingImpl;
import com.velbevan.karaoke.shared.app.ui.main.search.SearchResultsBindingImpl;
import com.velbevan.karaoke.shared.app.ui.shared.karaokelist.KaraokeListBindingImpl;
import com.velbevan.karaoke.shared.app.ui.shared.karaokelist.SongsOfPersonBindingImpl;
import com.velbevan.karaoke.shared.app.ui.shared.recordings.BaseRecordingListBindingImpl;
import com.velbevan.karaoke.shared.app.ui.shared.subscription.SubscriptionManagementOptionsActionListItemBindingImpl;
import com.velbevan.karaoke.shared.app.ui.shared.subscription.SubscriptionManagementOptionsDescriptionListItemBindingImpl;
import com.velbevan.karaoke.shared.databinding.ListitemMainCachedsongsBindingImpl;
import com.velbevan.karaoke.shared.databinding.ListitemMainCachedsongsEditmodeBindingImpl;
import com.velbevan.karaoke.shared.databinding.ListitemMainFavoritesFolderBindingImpl;
import com.velbevan.karaoke.shared.databinding.ListitemMainFavoritesFolderEditmodeBindingImpl;
import com.velbevan.karaoke.shared.databinding.ListitemMainFavoritesSongBindingImpl;
import com.velbevan.karaoke.shared.databinding.ListitemMainFavoritesSongEditmodeBindingImpl;
import com.velbevan.karaoke.shared.databinding.ListitemMainRecordingsBindingImpl;
import com.velbevan.karaoke.shared.databinding.ListitemSharedKaraokelistBindingImpl;
import com.velbevan.karaoke.shared.databinding.ListitemSharedKaraokelistDeferredBindingImpl;
import com.velbevan.karaoke.shared.databinding.ListitemSharedKaraokelistSongBindingImpl;
import com.velbevan.karaoke.shared.databinding.ScreenSharedEmptyBindingImpl;
import com.velbevan.karaoke.shared.databinding.ScreenSharedWorkingListviewBindingImpl;
import com.velbevan.karaoke.shared.databinding.UiAuthSubscriptionBillingdetailsBindingImpl;
import com.velbevan.karaoke.shared.databinding.UiAuthSubscriptionStoreBindingImpl;
import com.velbevan.karaoke.shared.databinding.UiAuthSubscriptionexpiredBindingImpl;
import com.velbevan.karaoke.shared.databinding.UiAuthSubscriptionexpiredFiretvBindingImpl;
import com.velbevan.karaoke.shared.databinding.UiMainCachedsongsCategoryBindingImpl;
import com.velbevan.karaoke.shared.databinding.UiMainCachedsongsCategoryBindingNotouchImpl;
import com.velbevan.karaoke.shared.databinding.UiMainCategoriesBindingImpl;
import com.velbevan.karaoke.shared.databinding.UiMainFavoritesFolderpickerBindingImpl;
import com.velbevan.karaoke.shared.databinding.UiMainFavoritesFolderpickerBindingNotouchImpl;
import com.velbevan.karaoke.shared.databinding.UiMainFavoritesSongListBindingImpl;
import com.velbevan.karaoke.shared.databinding.UiMainFavoritesUserBindingImpl;
import com.velbevan.karaoke.shared.databinding.UiMainFavoritesUserBindingNotouchImpl;
import com.velbevan.karaoke.shared.databinding.UiMainRecordingsDetailsBindingImpl;
import com.velbevan.karaoke.shared.databinding.UiMainRecordingsDetailsBindingLandImpl;
import com.velbevan.karaoke.shared.databinding.UiMainRecordingsDetailsTvBindingImpl;
import com.velbevan.karaoke.shared.databinding.UiMainRecordingsOfflineBindingImpl;
import com.velbevan.karaoke.shared.databinding.UiMainRecordingsOnlineBindingImpl;
import com.velbevan.karaoke.shared.databinding.UiMainRecordingsSearchresultsBindingImpl;
import com.velbevan.karaoke.shared.databinding.UiMainRecordingsViewandvoteBindingImpl;
import com.velbevan.karaoke.shared.databinding.UiMainRequestsBindingImpl;
import com.velbevan.karaoke.shared.databinding.UiMainRequestsBindingNotouchImpl;
import com.velbevan.karaoke.shared.databinding.UiMainSettingsBindingImpl;
import com.velbevan.karaoke.shared.databinding.UiMixingstudioPreviewBindingImpl;
import com.velbevan.karaoke.shared.databinding.UiSharedPlaysongBindingImpl;
import com.velbevan.karaoke.shared.databinding.WidgetBillingdetailsRowBindingImpl;
import com.velbevan.karaoke.shared.databinding.WidgetMainCachedsongsCategoryListviewBindingImpl;
import com.velbevan.karaoke.shared.databinding.WidgetMainRecordingsListitemDescriptionItemBindingImpl;
import com.velbevan.karaoke.shared.databinding.WidgetRecordingDetailsBindingImpl;
import com.velbevan.karaoke.shared.databinding.WidgetSettingsCheckboxItemBindingImpl;
import com.velbevan.karaoke.shared.databinding.WidgetSettingsSectionHeaderBindingImpl;
import com.velbevan.karaoke.shared.databinding.WidgetTableFragmentListviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the androidx DataBinderMapper contract for this module, with one override per kind of
 * query. A lookup it cannot answer yields null or 0 rather than an exception, which leaves room
 * for the mappers returned by collectDependencies. Exceptions are reserved for a layout this
 * mapper does know, when its view has no tag or a tag that none of its branches accepts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The LAYOUT_ constants are private switch keys, numbered 1 to 45 with no gaps, one per layout
   * file rather than one per folder variant. None of them is 0, because SparseIntArray.get answers
   * 0 for a missing key and getDataBinder treats anything not greater than 0 as an unknown layout.
   * A layout added to this mapper needs its own number, a put in the static block below and a case
   * in the switch.
   */
  private static final int LAYOUT_LISTITEMMAINCACHEDSONGS = 1;

  private static final int LAYOUT_LISTITEMMAINCACHEDSONGSEDITMODE = 2;

  private static final int LAYOUT_LISTITEMMAINFAVORITESFOLDER = 3;

  private static final int LAYOUT_LISTITEMMAINFAVORITESFOLDEREDITMODE = 4;

  private static final int LAYOUT_LISTITEMMAINFAVORITESSONG = 5;

  private static final int LAYOUT_LISTITEMMAINFAVORITESSONGEDITMODE = 6;

  private static final int LAYOUT_LISTITEMMAINRECORDINGS = 7;

  private static final int LAYOUT_LISTITEMSHAREDKARAOKELIST = 8;

  private static final int LAYOUT_LISTITEMSHAREDKARAOKELISTDEFERRED = 9;

  private static final int LAYOUT_LISTITEMSHAREDKARAOKELISTSONG = 10;

  private static final int LAYOUT_LISTITEMSHAREDSUBSCRIPTIONMANAGEMENTACTION = 11;

  private static final int LAYOUT_LISTITEMSHAREDSUBSCRIPTIONMANAGEMENTDESCRIPTION = 12;

  private static final int LAYOUT_SCREENSHAREDEMPTY = 13;

  private static final int LAYOUT_SCREENSHAREDWORKINGLISTVIEW = 14;

  private static final int LAYOUT_UIAUTHSUBSCRIPTIONBILLINGDETAILS = 15;

  private static final int LAYOUT_UIAUTHSUBSCRIPTIONSTORE = 16;

  private static final int LAYOUT_UIAUTHSUBSCRIPTIONEXPIRED = 17;

  private static final int LAYOUT_UIAUTHSUBSCRIPTIONEXPIREDFIRETV = 18;

  private static final int LAYOUT_UIMAINACCOUNT = 19;

  private static final int LAYOUT_UIMAINCACHEDSONGSCATEGORY = 20;

  private static final int LAYOUT_UIMAINCATEGORIES = 21;

  private static final int LAYOUT_UIMAINFAVORITESFOLDERPICKER = 22;

  private static final int LAYOUT_UIMAINFAVORITESSONGLIST = 23;

  private static final int LAYOUT_UIMAINFAVORITESUSER = 24;

  private static final int LAYOUT_UIMAINRECORDINGSBASE = 25;

  private static final int LAYOUT_UIMAINRECORDINGSDETAILS = 26;

  private static final int LAYOUT_UIMAINRECORDINGSDETAILSTV = 27;

  private static final int LAYOUT_UIMAINRECORDINGSOFFLINE = 28;

  private static final int LAYOUT_UIMAINRECORDINGSONLINE = 29;

  private static final int LAYOUT_UIMAINRECORDINGSSEARCHRESULTS = 30;

  private static final int LAYOUT_UIMAINRECORDINGSVIEWANDVOTE = 31;

  private static final int LAYOUT_UIMAINREQUESTS = 32;

  private static final int LAYOUT_UIMAINSETTINGS = 33;

  private static final int LAYOUT_UIMIXINGSTUDIOPREVIEW = 34;

  private static final int LAYOUT_UISHAREDKARAOKELIST = 35;

  private static final int LAYOUT_UISHAREDPLAYSONG = 36;

  private static final int LAYOUT_UISHAREDSEARCHRESULTS = 37;

  private static final int LAYOUT_UISHAREDSONGSOFPERSON = 38;

  private static final int LAYOUT_WIDGETBILLINGDETAILSROW = 39;

  private static final int LAYOUT_WIDGETMAINCACHEDSONGSCATEGORYLISTVIEW = 40;

  private static final int LAYOUT_WIDGETMAINRECORDINGSLISTITEMDESCRIPTIONITEM = 41;

  private static final int LAYOUT_WIDGETRECORDINGDETAILS = 42;

  private static final int LAYOUT_WIDGETSETTINGSCHECKBOXITEM = 43;

  private static final int LAYOUT_WIDGETSETTINGSSECTIONHEADER = 44;

  private static final int LAYOUT_WIDGETTABLEFRAGMENTLISTVIEW = 45;

  /**
   * Maps an R.layout resource id to one of the local constants above. The initial capacity of 45
   * equals the number of puts in the static block. Layouts with notouch or land variants still
   * have a single entry here, because the variants share one resource id and are told apart later
   * by the view's tag.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(45);

  static {
    // The order of these puts has no effect on lookups. What matters is that each R.layout id
    // appears once, because a second put with the same key would replace the first mapping.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.listitem_main_cachedsongs, LAYOUT_LISTITEMMAINCACHEDSONGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.listitem_main_cachedsongs_editmode, LAYOUT_LISTITEMMAINCACHEDSONGSEDITMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.listitem_main_favorites_folder, LAYOUT_LISTITEMMAINFAVORITESFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.listitem_main_favorites_folder_editmode, LAYOUT_LISTITEMMAINFAVORITESFOLDEREDITMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.listitem_main_favorites_song, LAYOUT_LISTITEMMAINFAVORITESSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.listitem_main_favorites_song_editmode, LAYOUT_LISTITEMMAINFAVORITESSONGEDITMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.listitem_main_recordings, LAYOUT_LISTITEMMAINRECORDINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.listitem_shared_karaokelist, LAYOUT_LISTITEMSHAREDKARAOKELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.listitem_shared_karaokelist_deferred, LAYOUT_LISTITEMSHAREDKARAOKELISTDEFERRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.listitem_shared_karaokelist_song, LAYOUT_LISTITEMSHAREDKARAOKELISTSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.listitem_shared_subscription_managementaction, LAYOUT_LISTITEMSHAREDSUBSCRIPTIONMANAGEMENTACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.listitem_shared_subscription_managementdescription, LAYOUT_LISTITEMSHAREDSUBSCRIPTIONMANAGEMENTDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.screen_shared_empty, LAYOUT_SCREENSHAREDEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.screen_shared_working_listview, LAYOUT_SCREENSHAREDWORKINGLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_auth_subscription_billingdetails, LAYOUT_UIAUTHSUBSCRIPTIONBILLINGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_auth_subscription_store, LAYOUT_UIAUTHSUBSCRIPTIONSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_auth_subscriptionexpired, LAYOUT_UIAUTHSUBSCRIPTIONEXPIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_auth_subscriptionexpired_firetv, LAYOUT_UIAUTHSUBSCRIPTIONEXPIREDFIRETV);
    // The account screen is bound by a class outside the databinding package whose name differs
    // from the layout name. The same holds for the subscription list items, the shared karaoke
    // list, search results, songs-of-person and the recordings base layout, so the switch in
    // getDataBinder is where to look up which class a layout gets.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_main_account, LAYOUT_UIMAINACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_main_cachedsongs_category, LAYOUT_UIMAINCACHEDSONGSCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_main_categories, LAYOUT_UIMAINCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_main_favorites_folderpicker, LAYOUT_UIMAINFAVORITESFOLDERPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_main_favorites_song_list, LAYOUT_UIMAINFAVORITESSONGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_main_favorites_user, LAYOUT_UIMAINFAVORITESUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_main_recordings_base, LAYOUT_UIMAINRECORDINGSBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_main_recordings_details, LAYOUT_UIMAINRECORDINGSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_main_recordings_details_tv, LAYOUT_UIMAINRECORDINGSDETAILSTV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_main_recordings_offline, LAYOUT_UIMAINRECORDINGSOFFLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_main_recordings_online, LAYOUT_UIMAINRECORDINGSONLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_main_recordings_searchresults, LAYOUT_UIMAINRECORDINGSSEARCHRESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_main_recordings_viewandvote, LAYOUT_UIMAINRECORDINGSVIEWANDVOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_main_requests, LAYOUT_UIMAINREQUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_main_settings, LAYOUT_UIMAINSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_mixingstudio_preview, LAYOUT_UIMIXINGSTUDIOPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_shared_karaokelist, LAYOUT_UISHAREDKARAOKELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_shared_playsong, LAYOUT_UISHAREDPLAYSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_shared_search_results, LAYOUT_UISHAREDSEARCHRESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.ui_shared_songs_of_person, LAYOUT_UISHAREDSONGSOFPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.widget_billingdetails_row, LAYOUT_WIDGETBILLINGDETAILSROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.widget_main_cachedsongs_category_listview, LAYOUT_WIDGETMAINCACHEDSONGSCATEGORYLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.widget_main_recordings_listitem_description_item, LAYOUT_WIDGETMAINRECORDINGSLISTITEMDESCRIPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.widget_recording_details, LAYOUT_WIDGETRECORDINGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.widget_settings_checkbox_item, LAYOUT_WIDGETSETTINGSCHECKBOXITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.widget_settings_section_header, LAYOUT_WIDGETSETTINGSSECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velbevan.karaoke.shared.R.layout.widget_table_fragment_listview, LAYOUT_WIDGETTABLEFRAGMENTLISTVIEW);
  }

  /**
   * Builds the binding for a single inflated root view in two steps. The resource id selects a
   * case, and the view's tag, which names the layout folder and file, selects the class within
   * that case. The tag must match exactly: a known layout with any other tag ends in
   * IllegalArgumentException naming the layout and the received tag. An unknown resource id
   * returns null without the view being read at all.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.ui_main_requests maps to 32 and the method goes on to the tag check.
    // An id that was never put into the table is absent, so get returns 0, the test below fails
    // and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to belong to this mapper. A null tag is
      // rejected with a RuntimeException before any case runs, so the equals checks below never
      // see null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case constructs a new binding from the same component and view, so every call yields
      // a fresh instance and nothing is cached here. All 45 local constants have a case, and every
      // case either returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_LISTITEMMAINCACHEDSONGS: {
          // Tags have the shape folder/file_0. A view inflated from listitem_main_cachedsongs
          // carries "layout/listitem_main_cachedsongs_0", which matches here and yields
          // ListitemMainCachedsongsBindingImpl. The string literal comes first in equals, so a tag
          // object that is not a String simply fails the comparison and reaches the throw.
          if("layout/listitem_main_cachedsongs_0".equals(tag)) {
            return new ListitemMainCachedsongsBindingImpl(component, view);
          }
          // Reaching this throw means the resource id was recognised but the tag names a different
          // file or folder. The message includes the received tag so the mismatch can be read from
          // the exception.
          throw new IllegalArgumentException("The tag for listitem_main_cachedsongs is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMAINCACHEDSONGSEDITMODE: {
          if("layout/listitem_main_cachedsongs_editmode_0".equals(tag)) {
            return new ListitemMainCachedsongsEditmodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_main_cachedsongs_editmode is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMAINFAVORITESFOLDER: {
          if("layout/listitem_main_favorites_folder_0".equals(tag)) {
            return new ListitemMainFavoritesFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_main_favorites_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMAINFAVORITESFOLDEREDITMODE: {
          if("layout/listitem_main_favorites_folder_editmode_0".equals(tag)) {
            return new ListitemMainFavoritesFolderEditmodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_main_favorites_folder_editmode is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMAINFAVORITESSONG: {
          if("layout/listitem_main_favorites_song_0".equals(tag)) {
            return new ListitemMainFavoritesSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_main_favorites_song is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMAINFAVORITESSONGEDITMODE: {
          if("layout/listitem_main_favorites_song_editmode_0".equals(tag)) {
            return new ListitemMainFavoritesSongEditmodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_main_favorites_song_editmode is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMAINRECORDINGS: {
          if("layout/listitem_main_recordings_0".equals(tag)) {
            return new ListitemMainRecordingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_main_recordings is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSHAREDKARAOKELIST: {
          if("layout/listitem_shared_karaokelist_0".equals(tag)) {
            return new ListitemSharedKaraokelistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_shared_karaokelist is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSHAREDKARAOKELISTDEFERRED: {
          if("layout/listitem_shared_karaokelist_deferred_0".equals(tag)) {
            return new ListitemSharedKaraokelistDeferredBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_shared_karaokelist_deferred is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSHAREDKARAOKELISTSONG: {
          if("layout/listitem_shared_karaokelist_song_0".equals(tag)) {
            return new ListitemSharedKaraokelistSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_shared_karaokelist_song is invalid. Received: " + tag);
        }
        // The subscription management list items bind through classes named after their role
        // rather than their layout file. The tag check still uses the layout file name.
        case  LAYOUT_LISTITEMSHAREDSUBSCRIPTIONMANAGEMENTACTION: {
          if("layout/listitem_shared_subscription_managementaction_0".equals(tag)) {
            return new SubscriptionManagementOptionsActionListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_shared_subscription_managementaction is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSHAREDSUBSCRIPTIONMANAGEMENTDESCRIPTION: {
          if("layout/listitem_shared_subscription_managementdescription_0".equals(tag)) {
            return new SubscriptionManagementOptionsDescriptionListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_shared_subscription_managementdescription is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENSHAREDEMPTY: {
          if("layout/screen_shared_empty_0".equals(tag)) {
            return new ScreenSharedEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_shared_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENSHAREDWORKINGLISTVIEW: {
          if("layout/screen_shared_working_listview_0".equals(tag)) {
            return new ScreenSharedWorkingListviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_shared_working_listview is invalid. Received: " + tag);
        }
        case  LAYOUT_UIAUTHSUBSCRIPTIONBILLINGDETAILS: {
          if("layout/ui_auth_subscription_billingdetails_0".equals(tag)) {
            return new UiAuthSubscriptionBillingdetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_auth_subscription_billingdetails is invalid. Received: " + tag);
        }
        case  LAYOUT_UIAUTHSUBSCRIPTIONSTORE: {
          if("layout/ui_auth_subscription_store_0".equals(tag)) {
            return new UiAuthSubscriptionStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_auth_subscription_store is invalid. Received: " + tag);
        }
        case  LAYOUT_UIAUTHSUBSCRIPTIONEXPIRED: {
          if("layout/ui_auth_subscriptionexpired_0".equals(tag)) {
            return new UiAuthSubscriptionexpiredBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_auth_subscriptionexpired is invalid. Received: " + tag);
        }
        case  LAYOUT_UIAUTHSUBSCRIPTIONEXPIREDFIRETV: {
          if("layout/ui_auth_subscriptionexpired_firetv_0".equals(tag)) {
            return new UiAuthSubscriptionexpiredFiretvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_auth_subscriptionexpired_firetv is invalid. Received: " + tag);
        }
        case  LAYOUT_UIMAINACCOUNT: {
          if("layout/ui_main_account_0".equals(tag)) {
            return new AccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_main_account is invalid. Received: " + tag);
        }
        // Layouts that exist in more than one resource folder get one branch per folder. A view
        // from the notouch folder carries "layout-notouch/ui_main_cachedsongs_category_0" and gets
        // the Notouch binding, while the default folder's tag gets the plain one. Because each
        // test is an exact string match, the order of the two branches does not change the result.
        case  LAYOUT_UIMAINCACHEDSONGSCATEGORY: {
          if("layout-notouch/ui_main_cachedsongs_category_0".equals(tag)) {
            return new UiMainCachedsongsCategoryBindingNotouchImpl(component, view);
          }
          if("layout/ui_main_cachedsongs_category_0".equals(tag)) {
            return new UiMainCachedsongsCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_main_cachedsongs_category is invalid. Received: " + tag);
        }
        case  LAYOUT_UIMAINCATEGORIES: {
          if("layout/ui_main_categories_0".equals(tag)) {
            return new UiMainCategoriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_main_categories is invalid. Received: " + tag);
        }
        case  LAYOUT_UIMAINFAVORITESFOLDERPICKER: {
          if("layout-notouch/ui_main_favorites_folderpicker_0".equals(tag)) {
            return new UiMainFavoritesFolderpickerBindingNotouchImpl(component, view);
          }
          if("layout/ui_main_favorites_folderpicker_0".equals(tag)) {
            return new UiMainFavoritesFolderpickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_main_favorites_folderpicker is invalid. Received: " + tag);
        }
        case  LAYOUT_UIMAINFAVORITESSONGLIST: {
          if("layout/ui_main_favorites_song_list_0".equals(tag)) {
            return new UiMainFavoritesSongListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_main_favorites_song_list is invalid. Received: " + tag);
        }
        // Here the default folder is tested before notouch, the reverse of the other notouch
        // cases. With exact matching at most one branch can succeed, so either order gives the
        // same class.
        case  LAYOUT_UIMAINFAVORITESUSER: {
          if("layout/ui_main_favorites_user_0".equals(tag)) {
            return new UiMainFavoritesUserBindingImpl(component, view);
          }
          if("layout-notouch/ui_main_favorites_user_0".equals(tag)) {
            return new UiMainFavoritesUserBindingNotouchImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_main_favorites_user is invalid. Received: " + tag);
        }
        case  LAYOUT_UIMAINRECORDINGSBASE: {
          if("layout/ui_main_recordings_base_0".equals(tag)) {
            return new BaseRecordingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_main_recordings_base is invalid. Received: " + tag);
        }
        // The same pattern applies to an orientation variant: a tag from layout-land yields the
        // Land binding and a tag from the default folder yields the plain binding, both under
        // local constant 26.
        case  LAYOUT_UIMAINRECORDINGSDETAILS: {
          if("layout-land/ui_main_recordings_details_0".equals(tag)) {
            return new UiMainRecordingsDetailsBindingLandImpl(component, view);
          }
          if("layout/ui_main_recordings_details_0".equals(tag)) {
            return new UiMainRecordingsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_main_recordings_details is invalid. Received: " + tag);
        }
        // The tv details screen is a separate layout file with its own resource id and local
        // constant, not a folder variant of ui_main_recordings_details, so it has a single branch.
        case  LAYOUT_UIMAINRECORDINGSDETAILSTV: {
          if("layout/ui_main_recordings_details_tv_0".equals(tag)) {
            return new UiMainRecordingsDetailsTvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_main_recordings_details_tv is invalid. Received: " + tag);
        }
        case  LAYOUT_UIMAINRECORDINGSOFFLINE: {
          if("layout/ui_main_recordings_offline_0".equals(tag)) {
            return new UiMainRecordingsOfflineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_main_recordings_offline is invalid. Received: " + tag);
        }
        case  LAYOUT_UIMAINRECORDINGSONLINE: {
          if("layout/ui_main_recordings_online_0".equals(tag)) {
            return new UiMainRecordingsOnlineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_main_recordings_online is invalid. Received: " + tag);
        }
        case  LAYOUT_UIMAINRECORDINGSSEARCHRESULTS: {
          if("layout/ui_main_recordings_searchresults_0".equals(tag)) {
            return new UiMainRecordingsSearchresultsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_main_recordings_searchresults is invalid. Received: " + tag);
        }
        case  LAYOUT_UIMAINRECORDINGSVIEWANDVOTE: {
          if("layout/ui_main_recordings_viewandvote_0".equals(tag)) {
            return new UiMainRecordingsViewandvoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_main_recordings_viewandvote is invalid. Received: " + tag);
        }
        // ui_main_requests is the fifth layout with two folder variants. Together with the land
        // and notouch cases above, this accounts for InnerLayoutIdLookup holding 50 tags against
        // 45 resource ids.
        case  LAYOUT_UIMAINREQUESTS: {
          if("layout/ui_main_requests_0".equals(tag)) {
            return new UiMainRequestsBindingImpl(component, view);
          }
          if("layout-notouch/ui_main_requests_0".equals(tag)) {
            return new UiMainRequestsBindingNotouchImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_main_requests is invalid. Received: " + tag);
        }
        case  LAYOUT_UIMAINSETTINGS: {
          if("layout/ui_main_settings_0".equals(tag)) {
            return new UiMainSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_main_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_UIMIXINGSTUDIOPREVIEW: {
          if("layout/ui_mixingstudio_preview_0".equals(tag)) {
            return new UiMixingstudioPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_mixingstudio_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_UISHAREDKARAOKELIST: {
          if("layout/ui_shared_karaokelist_0".equals(tag)) {
            return new KaraokeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_shared_karaokelist is invalid. Received: " + tag);
        }
        case  LAYOUT_UISHAREDPLAYSONG: {
          if("layout/ui_shared_playsong_0".equals(tag)) {
            return new UiSharedPlaysongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_shared_playsong is invalid. Received: " + tag);
        }
        case  LAYOUT_UISHAREDSEARCHRESULTS: {
          if("layout/ui_shared_search_results_0".equals(tag)) {
            return new SearchResultsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_shared_search_results is invalid. Received: " + tag);
        }
        case  LAYOUT_UISHAREDSONGSOFPERSON: {
          if("layout/ui_shared_songs_of_person_0".equals(tag)) {
            return new SongsOfPersonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_shared_songs_of_person is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETBILLINGDETAILSROW: {
          if("layout/widget_billingdetails_row_0".equals(tag)) {
            return new WidgetBillingdetailsRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_billingdetails_row is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETMAINCACHEDSONGSCATEGORYLISTVIEW: {
          if("layout/widget_main_cachedsongs_category_listview_0".equals(tag)) {
            return new WidgetMainCachedsongsCategoryListviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_main_cachedsongs_category_listview is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETMAINRECORDINGSLISTITEMDESCRIPTIONITEM: {
          if("layout/widget_main_recordings_listitem_description_item_0".equals(tag)) {
            return new WidgetMainRecordingsListitemDescriptionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_main_recordings_listitem_description_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETRECORDINGDETAILS: {
          if("layout/widget_recording_details_0".equals(tag)) {
            return new WidgetRecordingDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_recording_details is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETSETTINGSCHECKBOXITEM: {
          if("layout/widget_settings_checkbox_item_0".equals(tag)) {
            return new WidgetSettingsCheckboxItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_settings_checkbox_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETSETTINGSSECTIONHEADER: {
          if("layout/widget_settings_section_header_0".equals(tag)) {
            return new WidgetSettingsSectionHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_settings_section_header is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETTABLEFRAGMENTLISTVIEW: {
          if("layout/widget_table_fragment_listview_0".equals(tag)) {
            return new WidgetTableFragmentListviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_table_fragment_listview is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP, since
    // every case that is entered either returns or throws. A null result tells the caller that
    // this mapper does not handle the layout.
    return null;
  }

  /**
   * Overload for layouts whose inflation produces several root views at once.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard runs before the table lookup, so a null or empty array returns null even for a
    // layout this mapper knows.
    if(views == null || views.length == 0) {
      return null;
    }
    // The switch below has no cases. For a resource id this mapper knows, the method therefore
    // throws when views[0] has no tag and otherwise falls through to null; an unknown id also
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and the tags of any further views are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout id. Null and unknown tags both return 0.
   * Several tags can give the same id: "layout/ui_main_requests_0" and
   * "layout-notouch/ui_main_requests_0" both return R.layout.ui_main_requests.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static initializer, so the
    // 50-entry map is built on the first call rather than when this mapper class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map holds boxed Integers, so a missing key comes back as null. It is turned into 0 here
    // because unboxing null would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a bindable-property id into its name through InnerBrLookup. For example, 26 gives
   * "nickname" and 0 gives "_all". SparseArray.get yields null for a missing key, so an id outside
   * 0 to 46 returns null with no default substituted.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers a caller should also consult, since this mapper answers only for the
   * layouts and tags in its own tables. The first is the androidx base adapters mapper and the
   * second is a mapper class of the same name from an extensions package. A new list with new
   * instances is built on each call, sized for exactly these two.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new llc.dalistudio.extensions.android.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds bindable-property names by numeric id, from 0 to 46 with no gaps, and the capacity of 47
   * equals the number of puts. As a nested holder class, it builds its table only when
   * convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(47);

    static {
      // Id 0 holds "_all", which stands apart from the property names after it. Ids 1 to 46 follow
      // the alphabetical order of their names.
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

  /**
   * Maps every tag string that getDataBinder accepts to the R.layout id of its layout, with one
   * entry per folder variant. The 45 layouts plus five extra variants give 50 entries, which
   * matches the initial capacity.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      // Keys use the same folder/file_0 form that getDataBinder compares against. A tag must be
      // spelled identically in both places, or a view could be bound without being found by
      // getLayoutId, or the reverse.
      sKeys.put("layout/listitem_main_cachedsongs_0", com.velbevan.karaoke.shared.R.layout.listitem_main_cachedsongs);
      sKeys.put("layout/listitem_main_cachedsongs_editmode_0", com.velbevan.karaoke.shared.R.layout.listitem_main_cachedsongs_editmode);
      sKeys.put("layout/listitem_main_favorites_folder_0", com.velbevan.karaoke.shared.R.layout.listitem_main_favorites_folder);
      sKeys.put("layout/listitem_main_favorites_folder_editmode_0", com.velbevan.karaoke.shared.R.layout.listitem_main_favorites_folder_editmode);
      sKeys.put("layout/listitem_main_favorites_song_0", com.velbevan.karaoke.shared.R.layout.listitem_main_favorites_song);
      sKeys.put("layout/listitem_main_favorites_song_editmode_0", com.velbevan.karaoke.shared.R.layout.listitem_main_favorites_song_editmode);
      sKeys.put("layout/listitem_main_recordings_0", com.velbevan.karaoke.shared.R.layout.listitem_main_recordings);
      sKeys.put("layout/listitem_shared_karaokelist_0", com.velbevan.karaoke.shared.R.layout.listitem_shared_karaokelist);
      sKeys.put("layout/listitem_shared_karaokelist_deferred_0", com.velbevan.karaoke.shared.R.layout.listitem_shared_karaokelist_deferred);
      sKeys.put("layout/listitem_shared_karaokelist_song_0", com.velbevan.karaoke.shared.R.layout.listitem_shared_karaokelist_song);
      sKeys.put("layout/listitem_shared_subscription_managementaction_0", com.velbevan.karaoke.shared.R.layout.listitem_shared_subscription_managementaction);
      sKeys.put("layout/listitem_shared_subscription_managementdescription_0", com.velbevan.karaoke.shared.R.layout.listitem_shared_subscription_managementdescription);
      sKeys.put("layout/screen_shared_empty_0", com.velbevan.karaoke.shared.R.layout.screen_shared_empty);
      sKeys.put("layout/screen_shared_working_listview_0", com.velbevan.karaoke.shared.R.layout.screen_shared_working_listview);
      sKeys.put("layout/ui_auth_subscription_billingdetails_0", com.velbevan.karaoke.shared.R.layout.ui_auth_subscription_billingdetails);
      sKeys.put("layout/ui_auth_subscription_store_0", com.velbevan.karaoke.shared.R.layout.ui_auth_subscription_store);
      sKeys.put("layout/ui_auth_subscriptionexpired_0", com.velbevan.karaoke.shared.R.layout.ui_auth_subscriptionexpired);
      sKeys.put("layout/ui_auth_subscriptionexpired_firetv_0", com.velbevan.karaoke.shared.R.layout.ui_auth_subscriptionexpired_firetv);
      sKeys.put("layout/ui_main_account_0", com.velbevan.karaoke.shared.R.layout.ui_main_account);
      // The notouch and default tags both point at R.layout.ui_main_cachedsongs_category.
      // getLayoutId therefore cannot tell the two variants apart; only the tag branches in
      // getDataBinder do.
      sKeys.put("layout-notouch/ui_main_cachedsongs_category_0", com.velbevan.karaoke.shared.R.layout.ui_main_cachedsongs_category);
      sKeys.put("layout/ui_main_cachedsongs_category_0", com.velbevan.karaoke.shared.R.layout.ui_main_cachedsongs_category);
      sKeys.put("layout/ui_main_categories_0", com.velbevan.karaoke.shared.R.layout.ui_main_categories);
      sKeys.put("layout-notouch/ui_main_favorites_folderpicker_0", com.velbevan.karaoke.shared.R.layout.ui_main_favorites_folderpicker);
      sKeys.put("layout/ui_main_favorites_folderpicker_0", com.velbevan.karaoke.shared.R.layout.ui_main_favorites_folderpicker);
      sKeys.put("layout/ui_main_favorites_song_list_0", com.velbevan.karaoke.shared.R.layout.ui_main_favorites_song_list);
      sKeys.put("layout/ui_main_favorites_user_0", com.velbevan.karaoke.shared.R.layout.ui_main_favorites_user);
      sKeys.put("layout-notouch/ui_main_favorites_user_0", com.velbevan.karaoke.shared.R.layout.ui_main_favorites_user);
      sKeys.put("layout/ui_main_recordings_base_0", com.velbevan.karaoke.shared.R.layout.ui_main_recordings_base);
      // The land variant likewise shares R.layout.ui_main_recordings_details with the default
      // folder, so both tags return the same id.
      sKeys.put("layout-land/ui_main_recordings_details_0", com.velbevan.karaoke.shared.R.layout.ui_main_recordings_details);
      sKeys.put("layout/ui_main_recordings_details_0", com.velbevan.karaoke.shared.R.layout.ui_main_recordings_details);
      sKeys.put("layout/ui_main_recordings_details_tv_0", com.velbevan.karaoke.shared.R.layout.ui_main_recordings_details_tv);
      sKeys.put("layout/ui_main_recordings_offline_0", com.velbevan.karaoke.shared.R.layout.ui_main_recordings_offline);
      sKeys.put("layout/ui_main_recordings_online_0", com.velbevan.karaoke.shared.R.layout.ui_main_recordings_online);
      sKeys.put("layout/ui_main_recordings_searchresults_0", com.velbevan.karaoke.shared.R.layout.ui_main_recordings_searchresults);
      sKeys.put("layout/ui_main_recordings_viewandvote_0", com.velbevan.karaoke.shared.R.layout.ui_main_recordings_viewandvote);
      sKeys.put("layout/ui_main_requests_0", com.velbevan.karaoke.shared.R.layout.ui_main_requests);
      sKeys.put("layout-notouch/ui_main_requests_0", com.velbevan.karaoke.shared.R.layout.ui_main_requests);
      sKeys.put("layout/ui_main_settings_0", com.velbevan.karaoke.shared.R.layout.ui_main_settings);
      sKeys.put("layout/ui_mixingstudio_preview_0", com.velbevan.karaoke.shared.R.layout.ui_mixingstudio_preview);
      sKeys.put("layout/ui_shared_karaokelist_0", com.velbevan.karaoke.shared.R.layout.ui_shared_karaokelist);
      sKeys.put("layout/ui_shared_playsong_0", com.velbevan.karaoke.shared.R.layout.ui_shared_playsong);
      sKeys.put("layout/ui_shared_search_results_0", com.velbevan.karaoke.shared.R.layout.ui_shared_search_results);
      sKeys.put("layout/ui_shared_songs_of_person_0", com.velbevan.karaoke.shared.R.layout.ui_shared_songs_of_person);
      sKeys.put("layout/widget_billingdetails_row_0", com.velbevan.karaoke.shared.R.layout.widget_billingdetails_row);
      sKeys.put("layout/widget_main_cachedsongs_category_listview_0", com.velbevan.karaoke.shared.R.layout.widget_main_cachedsongs_category_listview);
      sKeys.put("layout/widget_main_recordings_listitem_description_item_0", com.velbevan.karaoke.shared.R.layout.widget_main_recordings_listitem_description_item);
      sKeys.put("layout/widget_recording_details_0", com.velbevan.karaoke.shared.R.layout.widget_recording_details);
      sKeys.put("layout/widget_settings_checkbox_item_0", com.velbevan.karaoke.shared.R.layout.widget_settings_checkbox_item);
      sKeys.put("layout/widget_settings_section_header_0", com.velbevan.karaoke.shared.R.layout.widget_settings_section_header);
      sKeys.put("layout/widget_table_fragment_listview_0", com.velbevan.karaoke.shared.R.layout.widget_table_fragment_listview);
    }
  }
}
