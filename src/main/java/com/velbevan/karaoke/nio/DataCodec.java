/*
 * Converts between the server's compact JSON payloads and the app's data objects, in both
 * directions. Each public static method on DataCodec parses the response string through BaseCodec,
 * which turns malformed JSON into an empty object, and passes the result to one private nested
 * codec. Nested codecs call one another for shapes that recur, such as karaoke list items, bitmap
 * dimensions, authorization details and recording profiles. Members are addressed by short node
 * keys ("0", "1", "a", "Z"), and each key is scoped to the object that holds it, so the same key
 * means different fields in different codecs. Enum values travel as integers: either the ordinal
 * of a private Transcoder enum or a lookup through JSONHelper.getEnumMember against an array of
 * candidates. List decoders append into lists the caller supplies and report paging through a
 * shared "Z" flag.
 */
package com.velbevan.karaoke.nio;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.data.DuetType;
import com.velbevan.karaoke.app.data.account.AccountInfo;
import com.velbevan.karaoke.app.data.account.SubscriptionInfo;
import com.velbevan.karaoke.app.data.account.SubscriptionLevel;
import com.velbevan.karaoke.app.data.account.UserNicknameData;
import com.velbevan.karaoke.app.data.auth.AuthorizationEvent;
import com.velbevan.karaoke.app.data.auth.AuthorizationState;
import com.velbevan.karaoke.app.data.auth.ImportantMessageData;
import com.velbevan.karaoke.app.data.auth.MutableAuthorizationDetails;
import com.velbevan.karaoke.app.data.cache.CacheLocked;
import com.velbevan.karaoke.app.data.cache.CacheState;
import com.velbevan.karaoke.app.data.cache.CachedSongInfo;
import com.velbevan.karaoke.app.data.cache.CachedSongListData;
import com.velbevan.karaoke.app.data.cache.DownloadCategoryData;
import com.velbevan.karaoke.app.data.error.ErrorAction;
import com.velbevan.karaoke.app.data.favorites.FavoriteFolderData;
import com.velbevan.karaoke.app.data.favorites.FavoriteSongData;
import com.velbevan.karaoke.app.data.fetch.AlphanumericIndexEntry;
import com.velbevan.karaoke.app.data.karaokelist.ActorData;
import com.velbevan.karaoke.app.data.karaokelist.AlbumData;
import com.velbevan.karaoke.app.data.karaokelist.CategoryData;
import com.velbevan.karaoke.app.data.karaokelist.DatasetInfo;
import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;
import com.velbevan.karaoke.app.data.karaokelist.LyricistData;
import com.velbevan.karaoke.app.data.karaokelist.MusicDirectorData;
import com.velbevan.karaoke.app.data.karaokelist.PersonData;
import com.velbevan.karaoke.app.data.karaokelist.RaggaData;
import com.velbevan.karaoke.app.data.karaokelist.ReleaseYearData;
import com.velbevan.karaoke.app.data.karaokelist.SingerData;
import com.velbevan.karaoke.app.data.karaokelist.SongData;
import com.velbevan.karaoke.app.data.karaokelist.TalData;
import com.velbevan.karaoke.app.data.mixingstudio.EchoPreset;
import com.velbevan.karaoke.app.data.mixingstudio.IPreset;
import com.velbevan.karaoke.app.data.mixingstudio.MixingPresetsData;
import com.velbevan.karaoke.app.data.mixingstudio.ReverbPreset;
import com.velbevan.karaoke.app.data.mixingstudio.VocalPreset;
import com.velbevan.karaoke.app.data.playsong.PlaybackAuthorizationData;
import com.velbevan.karaoke.app.data.playsong.PlaybackDetailsData;
import com.velbevan.karaoke.app.data.recordings.RecordingID;
import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.app.data.recordings.RecordingSearchScope;
import com.velbevan.karaoke.app.data.recordings.RecordingSettings;
import com.velbevan.karaoke.app.data.recordings.RecordingSortOrder;
import com.velbevan.karaoke.app.data.recordings.UserRecordingsStats;
import com.velbevan.karaoke.app.data.requests.SongRequestData;
import com.velbevan.karaoke.app.data.rewards.ReferrerData;
import com.velbevan.karaoke.app.data.search.SearchScope;
import com.velbevan.karaoke.app.data.settings.IncomingUserSettingsData;
import com.velbevan.karaoke.app.data.settings.RecordingProfileData;
import com.velbevan.karaoke.app.data.settings.UserSettingsConstraintsData;
import com.velbevan.karaoke.app.data.settings.UserSettingsData;
import com.velbevan.karaoke.app.data.songdetails.SongDetailsData;
import com.velbevan.karaoke.app.data.subscription.BillingDetailsData;
import com.velbevan.karaoke.app.data.subscription.CountryCodeData;
import com.velbevan.karaoke.app.data.subscription.EBSPaymentMethodData;
import com.velbevan.karaoke.app.data.subscription.IncomingBillingDetailsData;
import com.velbevan.karaoke.app.data.subscription.PaymentMethodData;
import com.velbevan.karaoke.app.data.subscription.PaypalPaymentMethodData;
import com.velbevan.karaoke.app.data.subscription.RewardsPaymentMethodData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementActionData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementAppStoreActionData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementDescriptionData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementHTMLActionData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementMessageActionData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementOptionsData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementPromocodeActionData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionManagementStoreActionData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionOptionData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionOptionsData;
import com.velbevan.karaoke.app.data.subscription.TwoCheckoutPaymentMethodData;
import com.velbevan.karaoke.app.data.subscription.WebStorePaymentMethodData;
import com.velbevan.karaoke.app.data.subscription.WireTransferPaymentMethodData;
import com.velbevan.karaoke.app.data.update.ApplicationUpdateInfo;
import com.velbevan.karaoke.app.media.BitmapDimensions;
import com.velbevan.karaoke.app.media.CameraData;
import com.velbevan.karaoke.app.media.CameraHelper;
import com.velbevan.karaoke.player.KaraokePlayer;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import llc.dalistudio.extensions.collections.ImmutableArrayWrapper;
import llc.dalistudio.extensions.collections.ImmutableList;
import llc.dalistudio.extensions.collections.ImmutableListWrapper;
import llc.dalistudio.extensions.fetch.ListDatasetInfo;
import llc.dalistudio.extensions.java.MutableObjectPointer;
import llc.dalistudio.extensions.json.JSONHelper;
import llc.dalistudio.extensions.streams.StreamUtils;
import llc.dalistudio.extensions.utils.ArrayUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state. The nested codecs keep only string constants and lookup tables built
 * once in static initializers, so the public entry points need no setup and no particular call
 * order.
 */
public class DataCodec {

    /**
     * Each element becomes one JSON array entry, in the same order, and the array is rendered as
     * text. For example, {"a", "b"} gives ["a","b"].
     */
    public static String encodeStringArray(final String[] array) {
        return StringArrayCodec.encode(array).toString();
    }

    /**
     * Same output as the array overload. It walks the list by index, so element order is kept.
     */
    public static String encodeStringArray(final List<String> list) {
        return StringArrayCodec.encode(list).toString();
    }

    /**
     * Wraps one value as a one-element array, so "x" gives ["x"]. The server therefore receives
     * the same shape whether one value or many are sent.
     */
    public static String encodeStringArray(final String string) {
        return StringArrayCodec.encode(string).toString();
    }

    /**
     * Copies all bytes behind a content Uri into memory through the ContentResolver and returns
     * the filled stream; callers take the bytes with toByteArray. The whole content is buffered,
     * so memory grows with the size of the content.
     */
    public static ByteArrayOutputStream encodeURIBinary(final Context context, final Uri uri) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            StreamUtils.readAll(context.getContentResolver().openInputStream(uri), output, 16384);
        } catch (Exception e) {
            // openInputStream and the copy both raise checked exceptions, for example
            // FileNotFoundException for a Uri that cannot be opened. They are rethrown wrapped in
            // a RuntimeException, so callers need no throws clause but must expect an unchecked
            // failure.
            throw new RuntimeException(e);
        }
        return output;
    }

    /**
     * Re-encodes the bitmap as JPEG into a new in-memory stream. Under Android's Bitmap.compress
     * contract, imageQuality runs from 0 to 100, and higher values give larger output.
     */
    public static ByteArrayOutputStream compressAndEncodeBitmap(final Bitmap bitmap, final int imageQuality) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, imageQuality, output);
        return output;
    }

    /**
     * Reads only width "0" and height "1". Both are ints with 0 passed as the default, so a
     * payload without them gives 0 x 0 dimensions rather than an error.
     */
    public static BitmapDimensions decodeBitmapProperties(final String response) {
        return BitmapPropertiesCodec.decode(BaseCodec.decode(response));
    }

    /**
     * Allocates a blank bitmap of the described size; no pixel data is read from the response.
     * Android's createBitmap throws IllegalArgumentException when width or height is not positive,
     * so a response without dimensions (decoded as 0) fails here rather than returning null.
     */
    public static Bitmap decodeBitmapPropertiesAsBitmap(final String response, final Bitmap.Config config) {
        return BitmapPropertiesCodec.decodeAsBitmap(BaseCodec.decode(response), config);
    }

    /**
     * Items from array "0" are decoded with full=true, so their highlights are included, and
     * appended to the caller's list. The list is never cleared, so repeated calls accumulate
     * pages. The return value is the "Z" has-more flag read from the same top-level object.
     */
    public static boolean decodeKaraokeList(final String response, final List<KaraokeListItemData> items) {
        final JSONObject object = BaseCodec.decode(response);
        KaraokeListCodec.decode(object, items);
        return ListCodec.decodeHasMore(object);
    }

    /**
     * Fills items exactly as decodeKaraokeList does, but returns the dataset description from node
     * "1" instead of the has-more flag. The result is null when that node is absent.
     */
    public static DatasetInfo decodeKaraokeListFetch(final String response, final List<KaraokeListItemData> items) {
        return KaraokeListCodec.decodeFetchResult(BaseCodec.decode(response), items);
    }

    /**
     * Besides appending the requests, it always overwrites rejectionReason, with null when node
     * "1" is absent, so a value left over from an earlier call does not survive.
     */
    public static boolean decodeSongRequestList(final String response, final List<SongRequestData> items, final MutableObjectPointer<String> rejectionReason) {
        final JSONObject object = BaseCodec.decode(response);
        SongRequestListCodec.decode(object, items, rejectionReason);
        return ListCodec.decodeHasMore(object);
    }

    /**
     * Appends folders from array "0" to items and returns the "Z" paging flag.
     */
    public static boolean decodeFavoriteFolderList(final String response, final List<FavoriteFolderData> items) {
        final JSONObject object = BaseCodec.decode(response);
        FavoriteFolderListCodec.decode(object, items);
        return ListCodec.decodeHasMore(object);
    }

    /**
     * Appends songs from array "0" to items and returns the "Z" paging flag.
     */
    public static boolean decodeFavoriteSongList(final String response, final List<FavoriteSongData> items) {
        final JSONObject object = BaseCodec.decode(response);
        FavoriteSongListCodec.decode(object, items);
        return ListCodec.decodeHasMore(object);
    }

    /**
     * Each element is decoded with the same RecordingInfoCodec used by decodeRecordingInfo, so
     * list entries and single recordings share one format.
     */
    public static boolean decodeRecordingList(final String response, final List<RecordingInfo> items) {
        final JSONObject object = BaseCodec.decode(response);
        RecordingListCodec.decode(object, items);
        return ListCodec.decodeHasMore(object);
    }

    /**
     * Unlike the other list methods, it reads no has-more flag; all referrers are expected in one
     * response.
     */
    public static void decodeReferrerList(final String response, final List<ReferrerData> items) {
        ReferrerListCodec.decode(BaseCodec.decode(response), items);
    }

    /**
     * Returns the items together with the server's total and optional limit in one object, instead
     * of filling a caller's list.
     */
    public static CachedSongListData decodeCachedSongList(final String response) {
        return CachedSongListCodec.decode(BaseCodec.decode(response));
    }

    public static ListDatasetInfo decodeCachedSongListFetch(final String response, final List<CachedSongInfo> items) {
        return null;
    }

    /**
     * Returns null when the "state" member resolves to none of the Decoder constants. Otherwise,
     * how many fields are filled depends on that state.
     */
    public static MutableAuthorizationDetails decodeAuthorizationDetails(final String response) {
        return AuthorizationDetailsCodec.decode(BaseCodec.decode(response));
    }

    /**
     * The result is an AuthorizationEvent, a UserNicknameData or null, depending on the packet
     * type, so callers must test the runtime type.
     */
    public static Object decodeAuthorizationEventsStreamPacket(final String binary) {
        return AuthorizationEventsStreamCodec.decode(BaseCodec.decode(binary));
    }

    /**
     * The result is a UserNicknameData, a BitmapDimensions or null, depending on the packet type,
     * so callers must test the runtime type.
     */
    public static Object decodeAccountPropertiesStreamPacket(final String binary) {
        return AccountPropertiesStreamCodec.decode(BaseCodec.decode(binary));
    }

    /**
     * Subscription state is read from a nested object under key "3", not from the top level.
     */
    public static AccountInfo decodeAccountInfo(final String response) {
        return AccountInfoCodec.decode(BaseCodec.decode(response));
    }

    /**
     * Returns only member "0" of the response, or null when it is absent.
     */
    public static String decodeNickname(final String response) {
        return NicknameCodec.decode(BaseCodec.decode(response));
    }

    /**
     * Always returns a details object. An unknown or missing error type is treated as
     * INTERNAL_ERROR.
     */
    public static AppContentServerRequest.ContentErrorDetails decodeAppContentServerRequestErrorDetails(final String response) {
        return AppContentServerRequestErrorDetailsCodec.decode(BaseCodec.decode(response));
    }

    /**
     * Any of the returned fields can be null: a missing node, an empty array or an item of the
     * wrong type all give null.
     */
    public static SongDetailsData decodeSongDetails(final String response) {
        return SongDetailsCodec.decode(BaseCodec.decode(response));
    }

    /**
     * The integer sent is the ordinal of the matching SearchScopeCodec.Transcoder constant, not of
     * SearchScope itself. For example, ALBUMS gives 2.
     */
    public static int encodeSearchScope(final SearchScope searchScope) {
        return SearchScopeCodec.encode(searchScope);
    }

    /**
     * The integer is the ordinal in PersonTypeCodec.Transcoder. For example, MUSIC_DIRECTOR gives
     * 3.
     */
    public static int encodePersonType(final PersonData.PersonType personType) {
        return PersonTypeCodec.encode(personType);
    }

    /**
     * Returns the user's current settings together with the limits the server puts on changing
     * them. Both come from one response.
     */
    public static IncomingUserSettingsData decodeUserSettings(final String response) {
        return IncomingUserSettingsCodec.decode(BaseCodec.decode(response));
    }

    /**
     * Writes every field, including the recording device id as a decimal string under key "10".
     */
    public static String encodeUserSettings(final UserSettingsData settings) {
        return UserSettingsCodec.encode(settings).toString();
    }

    /**
     * One entry per top-level key of the response, with the key kept both as the map key and
     * inside each stats object.
     */
    public static Map<String, UserRecordingsStats> decodeRecordingStats(final String response) {
        return RecordingStatsCodec.decode(BaseCodec.decode(response));
    }

    /**
     * Nullable fields of info are left out of the JSON entirely rather than written as null, so
     * decodeRecordingInfo turns them back into null.
     */
    public static String encodeRecordingInfo(final RecordingInfo info) {
        return RecordingInfoCodec.encode(info).toString();
    }

    /**
     * Reverses encodeRecordingInfo. Absent members become null, except where a member has a
     * non-null default.
     */
    public static RecordingInfo decodeRecordingInfo(final String response) {
        return RecordingInfoCodec.decode(BaseCodec.decode(response));
    }

    /**
     * The integer is the ordinal in RecordingSortOrderCodec.Transcoder. For example,
     * VIEWS_DESCENDING gives 3.
     */
    public static int encodeRecordingSortOrder(final RecordingSortOrder sortOrder) {
        return RecordingSortOrderCodec.encode(sortOrder);
    }

    /**
     * The integer is the ordinal in RecordingSearchScopeCodec.Transcoder. For example, USER_ID
     * gives 3.
     */
    public static int encodeRecordingSearchScope(final RecordingSearchScope searchScope) {
        return RecordingSearchScopeCodec.encode(searchScope);
    }

    /**
     * Options whose payment methods all fail to decode are dropped from the result, so every
     * returned option offers at least one method.
     */
    public static SubscriptionOptionsData decodeSubscriptionOptions(final String response) {
        return SubscriptionOptionsCodec.decode(BaseCodec.decode(response));
    }

    /**
     * The descriptions and actions are returned as immutable lists that keep server order.
     */
    public static SubscriptionManagementOptionsData decodeSubscriptionManagementOptions(final String response) {
        return SubscriptionManagementOptionsCodec.decode(BaseCodec.decode(response));
    }

    /**
     * Combines the stored billing details with the list of selectable country codes.
     */
    public static IncomingBillingDetailsData decodeBillingDetails(final String response) {
        return IncomingBillingDetailsCodec.decode(BaseCodec.decode(response));
    }

    /**
     * Uses the same keys as the decode side, so details written here decode back into the same
     * fields.
     */
    public static String encodeBillingDetails(final BillingDetailsData details) {
        return BillingDetailsCodec.encode(details).toString();
    }

    /**
     * buttonImageDecoder is called during this call, once per language, in array order. The
     * resulting bitmaps are stored in the returned data.
     */
    public static PlaybackDetailsData decodePlaybackDetails(final String response, final ButtonImageDecoder buttonImageDecoder) {
        return PlaybackDetailsCodec.decode(BaseCodec.decode(response), buttonImageDecoder);
    }

    /**
     * Unlike the other decoders, the response is not parsed as JSON; the raw string is wrapped
     * unchanged.
     */
    public static PlaybackAuthorizationData decodePlaybackAuthorization(final String response) {
        return PlaybackAuthorizationCodec.decode(response);
    }

    /**
     * Gains default to 1 and the default preset index to 0 when absent. Presets come from array
     * "3".
     */
    public static MixingPresetsData decodeMixingPresets(final String response) {
        return MixingPresetsCodec.decode(BaseCodec.decode(response));
    }

    /**
     * A null response gives null instead of reaching BaseCodec. Any non-null response, even
     * malformed, yields a CacheLocked built from defaults.
     */
    public static CacheLocked decodeCacheLocked(final String response) {
        return response != null ? CacheLockedCodec.decode(BaseCodec.decode(response)) : null;
    }

    //region Supporting Types
    private static class BaseCodec {

        /**
         * Entry point shared by the public decode methods. It turns response text into a
         * JSONObject for the nested codecs.
         */
        public static JSONObject decode(final String binary) {
            try {
                return new JSONObject(binary);
            } catch (JSONException e) {
                // A parse failure is printed and replaced with an empty object, so no
                // JSONException reaches callers. Downstream codecs then read an object with no
                // members and get whatever their lookups yield for absent members.
                e.printStackTrace();
                return new JSONObject();
            }
        }
    }

    /**
     * Decodes packets of the account-properties stream. Each packet is an envelope whose member
     * "0" names the packet type and member "1" holds that type's payload.
     */
    private static class AccountPropertiesStreamCodec {

        private final static String PACKET_TYPE_NODE_ID = "0";
        private final static String PACKET_DATA_NODE_ID = "1";

        /**
         * values() returns a new array copy on each call, so the candidates are cached once for
         * every decode.
         */
        private final static PacketType[] PACKET_TYPES = PacketType.values();

        /**
         * Returns null when member "0" resolves to no PacketType; the payload is not read in that
         * case.
         */
        public static Object decode(final JSONObject object) {
            final PacketType type = JSONHelper.getEnumMember(object, PACKET_TYPE_NODE_ID, PACKET_TYPES);
            return type != null ? type.decode(JSONHelper.getObjectMember(object, PACKET_DATA_NODE_ID)) : null;
        }

        /**
         * The constants are the candidates given to getEnumMember, and each one decodes its own
         * payload shape. Adding a constant means adding its decode body.
         */
        private enum PacketType {
            NICKNAME {
                @Override
                UserNicknameData decode(JSONObject data) {
                    // The nickname payload has the same shape as the decodeNickname response, so
                    // NicknameCodec is reused.
                    return new UserNicknameData(NicknameCodec.decode(data));
                }
            }, AVATAR_BINARY {
                @Override
                BitmapDimensions decode(JSONObject data) {
                    // The avatar packet carries only the image dimensions, read by the shared
                    // BitmapPropertiesCodec.
                    return BitmapPropertiesCodec.decode(data);
                }
            };

            abstract Object decode(final JSONObject data);
        }
    }

    /**
     * Decodes packets of the authorization events stream, using the same "0" type and "1" payload
     * envelope as the account-properties stream but with its own set of packet types.
     */
    private static class AuthorizationEventsStreamCodec {

        private final static String PACKET_TYPE_NODE_ID = "0";
        private final static String PACKET_DATA_NODE_ID = "1";

        private final static PacketType[] PACKET_TYPES = PacketType.values();

        public static Object decode(final JSONObject object) {
            final PacketType type = JSONHelper.getEnumMember(object, PACKET_TYPE_NODE_ID, PACKET_TYPES);
            // Returns null for an unrecognised type instead of throwing, so a stream reader can
            // skip packets it does not know.
            return type != null ? type.decode(JSONHelper.getObjectMember(object, PACKET_DATA_NODE_ID)) : null;
        }

        private enum PacketType {
            AUTHORIZATION_EVENT {
                @Override
                AuthorizationEvent decode(JSONObject data) {
                    // The event payload nests a full authorization details object, decoded further
                    // down by AuthorizationEventCodec.
                    return AuthorizationEventCodec.decode(data);
                }
            }, NICKNAME_CHANGED {
                @Override
                UserNicknameData decode(JSONObject data) {
                    return new UserNicknameData(NicknameCodec.decode(data));
                }
            };

            abstract Object decode(final JSONObject data);
        }
    }

    /**
     * Decodes the session snapshot. The "state" member selects a Decoder, and the selected state
     * decides how many further members are read.
     */
    private static class AuthorizationDetailsCodec {

        private final static String USER_EMAIL_NODE_ID = "0";
        private final static String USER_UUID_NODE_ID = "1";
        private final static String SESSION_ID_NODE_ID = "2";
        private final static String NICKNAME_NODE_ID = "3";
        private final static String SUBSCRIPTION_EXPIRATION_DATE_NODE_ID = "4";
        private final static String SUBSCRIPTION_EXPIRATION_DAYS_NODE_ID = "5";
        private final static String DEMO_MODE_FLAG_NODE_ID = "6";
        private final static String REWARDS_AVAILABLE_FLAG_NODE_ID = "7";
        private final static String RECORDING_AVAILABLE_FLAG_NODE_ID = "8";
        private final static String UPLOADING_AVAILABLE_FLAG_NODE_ID = "9";
        private final static String VIEWING_AVAILABLE_FLAG_NODE_ID = "a";
        private final static String VOTING_AVAILABLE_FLAG_NODE_ID = "b";
        private final static String VOTE_RESULTS_AVAILABLE_FLAG_NODE_ID = "c";
        private final static String SHOULD_DISPLAY_ADVERTISING_NODE_ID = "d";
        private final static String ADVERTISING_ID_NODE_ID = "e";
        private final static String ADVERTISING_CAPTION_NODE_ID = "f";
        private final static String SINGING_CONTEST_BUTTON_TEXT_NODE_ID = "g";
        private final static String LANGUAGE_PACK_NODE_ID = "h";
        private final static String DOWNLOAD_CATEGORIES_NODE_ID = "i";
        private final static String VERSION_CODE_NODE_ID = "j";
        private final static String UPDATE_URL_NODE_ID = "k";
        private final static String IS_ACCOUNTLESS_FLAG_NODE_ID = "l";
        private final static String SONG_REQUESTS_AVAILABLE_FLAG_NODE_ID = "m";
        private final static String SONG_SHORTENING_AVAILABLE_FLAG_NODE_ID = "n";
        private final static String FREE_SONGS_CATEGORY_INFO_NODE_ID = "o";
        /**
         * Keys "x" and "y" are read at the authorized tier, so reauthorization text is available
         * even when the full session details are not.
         */
        private final static String REAUTHORIZE_CAPTION_NODE_ID = "x";
        private final static String REAUTHORIZE_MESSAGE_NODE_ID = "y";

        /**
         * Each constant binds one AuthorizationState. The flags of that state select one of three
         * population tiers, and each tier reads a superset of the tier below it.
         */
        private enum Decoder {
            SIGNED_OUT(AuthorizationState.SIGNED_OUT),
            SIGNED_IN(AuthorizationState.SIGNED_IN),
            WORKING(AuthorizationState.WORKING),
            SUBSCRIBING(AuthorizationState.SUBSCRIBING),
            SESSION_EXPIRED(AuthorizationState.SESSION_EXPIRED),
            SUBSCRIPTION_EXPIRED(AuthorizationState.SUBSCRIPTION_EXPIRED),
            SUBSCRIPTION_RENEWED(AuthorizationState.SUBSCRIPTION_RENEWED),
            REAUTHORIZATION_REQUESTED(AuthorizationState.REAUTHORIZATION_REQUESTED);

            private final AuthorizationState _authorizationState;

            Decoder(final AuthorizationState authorizationState) {
                this._authorizationState = authorizationState;
            }

            public MutableAuthorizationDetails decode(final JSONObject object) {
                final MutableAuthorizationDetails details = new MutableAuthorizationDetails();
                details.setAuthorizationState(this._authorizationState);

                // If isSessionIDAvalable is false, only email and UUID are read and the second
                // flag is never consulted. With a session id but without session details, the
                // session id and reauthorization text are added. With both flags set, every member
                // is read.
                if (this._authorizationState.isSessionIDAvalable)
                    if (this._authorizationState.areSessionDetailsAvalable)
                        populateValidated(object, details);
                    else
                        populateAuthorized(object, details);
                else
                    populateUnauthorized(object, details);

                return details;
            }

            /**
             * Lowest tier: only identity is read. Session and subscription fields keep whatever
             * MutableAuthorizationDetails starts with.
             */
            private static void populateUnauthorized(final JSONObject object, final MutableAuthorizationDetails details) {
                details.setUserEmail(JSONHelper.getStringMember(object, USER_EMAIL_NODE_ID, null));
                details.setUserUUID(JSONHelper.getStringMember(object, USER_UUID_NODE_ID, null));
            }

            /**
             * Middle tier: identity, session id and reauthorization caption and message. It is
             * also the first step of the validated tier.
             */
            private static void populateAuthorized(final JSONObject object, final MutableAuthorizationDetails details) {
                details.setUserEmail(JSONHelper.getStringMember(object, USER_EMAIL_NODE_ID, null));
                details.setUserUUID(JSONHelper.getStringMember(object, USER_UUID_NODE_ID, null));
                details.setSessionID(JSONHelper.getStringMember(object, SESSION_ID_NODE_ID, null));

                details.setReauthorizeCaption(JSONHelper.getStringMember(object, REAUTHORIZE_CAPTION_NODE_ID, null));
                details.setReauthorizeMessage(JSONHelper.getStringMember(object, REAUTHORIZE_MESSAGE_NODE_ID, null));
            }

            private static void populateValidated(final JSONObject object, final MutableAuthorizationDetails details) {
                // Reuses the authorized tier first, so a validated result always also carries the
                // identity, session and reauthorization members.
                populateAuthorized(object, details);

                details.setNickname(JSONHelper.getStringMember(object, NICKNAME_NODE_ID, null));
                details.setSubscriptionExpirationDateString(JSONHelper.getStringMember(object, SUBSCRIPTION_EXPIRATION_DATE_NODE_ID, null));
                details.setSubscriptionExpirationDaysString(JSONHelper.getStringMember(object, SUBSCRIPTION_EXPIRATION_DAYS_NODE_ID, null));
                // Every feature flag defaults to false, so a flag missing from the payload leaves
                // its feature off.
                details.setInDemoMode(JSONHelper.getBooleanMember(object, DEMO_MODE_FLAG_NODE_ID, false));
                details.setIsAccountless(JSONHelper.getBooleanMember(object, IS_ACCOUNTLESS_FLAG_NODE_ID, false));
                details.setRewardsAvailable(JSONHelper.getBooleanMember(object, REWARDS_AVAILABLE_FLAG_NODE_ID, false));
                details.setRecordingAvailable(JSONHelper.getBooleanMember(object, RECORDING_AVAILABLE_FLAG_NODE_ID, false));
                details.setSongRequestsAvailable(JSONHelper.getBooleanMember(object, SONG_REQUESTS_AVAILABLE_FLAG_NODE_ID, false));
                details.setSongShorteningAvailable(JSONHelper.getBooleanMember(object, SONG_SHORTENING_AVAILABLE_FLAG_NODE_ID, false));
                details.setUploadingAvailable(JSONHelper.getBooleanMember(object, UPLOADING_AVAILABLE_FLAG_NODE_ID, false));
                details.setViewingAvailable(JSONHelper.getBooleanMember(object, VIEWING_AVAILABLE_FLAG_NODE_ID, false));
                details.setVotingAvailable(JSONHelper.getBooleanMember(object, VOTING_AVAILABLE_FLAG_NODE_ID, false));
                details.setVoteResultsAvailable(JSONHelper.getBooleanMember(object, VOTE_RESULTS_AVAILABLE_FLAG_NODE_ID, false));

                // Only set when node "o" exists. It is decoded as a category with full=false, so
                // its highlights are not read, and it is not checked against the type node.
                final JSONObject categoryObject = JSONHelper.getObjectMember(object, FREE_SONGS_CATEGORY_INFO_NODE_ID, null);
                if (categoryObject != null)
                    details.setFreeSongsCategoryInfo(KaraokeListItemCodec.decodeCategory(categoryObject, false));

                details.setShouldShowAdvertising(JSONHelper.getBooleanMember(object, SHOULD_DISPLAY_ADVERTISING_NODE_ID, false));
                details.setAdvertisingCaption(JSONHelper.getStringMember(object, ADVERTISING_CAPTION_NODE_ID, null));

                details.setSingingContestButtonText(JSONHelper.getStringMember(object, SINGING_CONTEST_BUTTON_TEXT_NODE_ID, null));

                // Copies every key of the language-pack object into a plain map of strings. The
                // pack is only set when node "h" is present.
                final JSONObject languagePackObject = JSONHelper.getObjectMember(object, LANGUAGE_PACK_NODE_ID, null);
                if (languagePackObject != null) {
                    final Map<String, String> languagePack = new HashMap<>();
                    for (Iterator<String> i = languagePackObject.keys(); i.hasNext(); ) {
                        final String key = i.next();
                        languagePack.put(key, JSONHelper.getStringMember(languagePackObject, key, null));
                    }

                    details.setLanguagePack(languagePack);
                }

                // Download categories are decoded in array order and set only when node "i"
                // exists.
                final JSONArray downloadCategoriesArray = JSONHelper.getArrayMember(object, DOWNLOAD_CATEGORIES_NODE_ID, null);
                if (downloadCategoriesArray != null) {
                    final List<DownloadCategoryData> downloadCategories = new ArrayList<>();

                    for (int i = 0, c = downloadCategoriesArray.length(); i < c; i++)
                        downloadCategories.add(DownloadCategoryDataCodec.decode(JSONHelper.getArrayObjectElement(downloadCategoriesArray, i)));

                    details.setDownloadCategories(downloadCategories);
                }

                // Always set, even when both members are absent; in that case it holds version
                // code 0 and a null URL.
                details.setUpdateInfo(new ApplicationUpdateInfo(
                        JSONHelper.getIntMember(object, VERSION_CODE_NODE_ID, 0),
                        JSONHelper.getStringMember(object, UPDATE_URL_NODE_ID, null)));
            }
        }

        /**
         * Cached candidate array for the "state" lookup, so values() is not copied on each decode.
         */
        private static final Decoder[] DECODERS = Decoder.values();

        public static MutableAuthorizationDetails decode(final JSONObject object) {
            // The state key is the literal "state", unlike the single-character node keys used for
            // every other member.
            final Decoder decoder = JSONHelper.getEnumMember(object, "state", DECODERS);
            return decoder != null ? decoder.decode(object) : null;
        }
    }

    /**
     * Decodes the account screen data, with the subscription state nested in its own object.
     */
    private static class AccountInfoCodec {

        private final static String SUBSCRIPTION_LEVEL_NODE_ID = "0";
        private final static String EMAIL_NODE_ID = "1";
        private final static String NICKNAME_NODE_ID = "2";
        private final static String SUBSCRIPTION_INFO_NODE_ID = "3";
        private final static String SUBSCRIPTION_STATE_NODE_ID = "4";
        private final static String OFFLINE_MODE_REMAINING_NODE_ID = "5";
        private final static String OFFLINE_MODE_DURATION_NODE_ID = "6";

        /**
         * Built explicitly rather than from values(), so this array's order, not the declaration
         * order of SubscriptionLevel, is what getEnumMember receives.
         */
        private final static SubscriptionLevel[] SUBSCRIPTION_LEVELS = new SubscriptionLevel[]{
                SubscriptionLevel.ACCOUNTLESS,
                SubscriptionLevel.DEMO,
                SubscriptionLevel.SUBSCRIBED};

        /**
         * Same approach as the level array: an explicit, ordered candidate list for the
         * subscription state.
         */
        private final static SubscriptionInfo.State[] SUBSCRIPTION_STATES = new SubscriptionInfo.State[]{
                SubscriptionInfo.State.EXPIRED,
                SubscriptionInfo.State.SUBSCRIBED,
                SubscriptionInfo.State.RECURRING};

        public static AccountInfo decode(final JSONObject object) {
            // Fetched without a default, so decoding depends on node "3" being present as an
            // object.
            final JSONObject subscriptionInfoObject = JSONHelper.getObjectMember(object, SUBSCRIPTION_INFO_NODE_ID);

            // The level default is ACCOUNTLESS. The two offline-mode values are read as nullable
            // 64-bit numbers, so an absent value stays distinguishable from zero.
            return new AccountInfo(
                    JSONHelper.getEnumMember(object, SUBSCRIPTION_LEVEL_NODE_ID, SUBSCRIPTION_LEVELS, SubscriptionLevel.ACCOUNTLESS),
                    JSONHelper.getStringMember(object, EMAIL_NODE_ID, null),
                    JSONHelper.getStringMember(object, NICKNAME_NODE_ID, null),
                    new SubscriptionInfo(
                            JSONHelper.getEnumMember(subscriptionInfoObject, SUBSCRIPTION_STATE_NODE_ID, SUBSCRIPTION_STATES)),
                    JSONHelper.getInt64Member(object, OFFLINE_MODE_REMAINING_NODE_ID, null),
                    JSONHelper.getInt64Member(object, OFFLINE_MODE_DURATION_NODE_ID, null)
            );
        }
    }

    /**
     * Shared by decodeNickname and by both stream codecs, which carry nickname payloads with the
     * same key "0".
     */
    private static class NicknameCodec {

        private final static String NICKNAME_NODE_ID = "0";

        public static String decode(final JSONObject object) {
            return JSONHelper.getStringMember(object, NICKNAME_NODE_ID, null);
        }
    }

    /**
     * Builds the error description for a failed content request, including an optional map of
     * follow-up actions keyed by action id.
     */
    private static class AppContentServerRequestErrorDetailsCodec {

        private final static String ERROR_TYPE_NODE_ID = "0";
        private final static String INTERNAL_ERROR_CODE_NODE_ID = "1";
        /**
         * Caption lives under "2" and message under "3", so the constants are not in key order.
         */
        private final static String ERROR_MESSAGE_NODE_ID = "3";
        private final static String ERROR_CAPTION_NODE_ID = "2";
        private final static String ERROR_ACTIONS_NODE_ID = "4";

        /**
         * These keys apply inside each action object, not at the top level, which is why "0" to
         * "2" are reused.
         */
        private final static String ERROR_ACTION_ID_NODE_ID = "0";
        private final static String ERROR_ACTION_CAPTION_NODE_ID = "1";
        private final static String ERROR_ACTION_URI_NODE_ID = "2";

        private final static AppContentServerRequest.ContentErrorType[] CONTENT_ERROR_TYPES = AppContentServerRequest.ContentErrorType.values();

        public static AppContentServerRequest.ContentErrorDetails decode(final JSONObject object) {
            final AppContentServerRequest.ContentErrorDetails details = new AppContentServerRequest.ContentErrorDetails();

            // An unknown or missing type is treated as INTERNAL_ERROR, so every result has a type.
            details.type = JSONHelper.getEnumMember(object, ERROR_TYPE_NODE_ID, CONTENT_ERROR_TYPES, AppContentServerRequest.ContentErrorType.INTERNAL_ERROR);
            // The internal error code is read only for INTERNAL_ERROR and is 0 for every other
            // type, even if the payload contains one.
            details.internalErrorCode = details.type == AppContentServerRequest.ContentErrorType.INTERNAL_ERROR ? JSONHelper.getInt64Member(object, INTERNAL_ERROR_CODE_NODE_ID, 0L) : 0L;
            details.caption = JSONHelper.getStringMember(object, ERROR_CAPTION_NODE_ID, null);
            details.message = JSONHelper.getStringMember(object, ERROR_MESSAGE_NODE_ID, null);

            // Fetched without a default, so the payload is expected to contain an actions array,
            // even if it is empty.
            final JSONArray errorActionsArray = JSONHelper.getArrayMember(object, ERROR_ACTIONS_NODE_ID);
            final int actionCount = errorActionsArray.length();

            // With an empty array, details.actions is never assigned and keeps the value
            // ContentErrorDetails starts with.
            if (actionCount > 0) {
                final Map<String, ErrorAction> actions = new HashMap<>();

                for (int i = 0; i < actionCount; i++) {
                    final JSONObject errorActionObject = JSONHelper.getArrayObjectElement(errorActionsArray, i);
                    final String id = JSONHelper.getStringMember(errorActionObject, ERROR_ACTION_ID_NODE_ID, null);

                    // Actions without an id are skipped. A repeated id replaces the earlier entry,
                    // so for ids ["retry", "retry"] only the second one is kept.
                    if (id != null) {
                        final String uri = JSONHelper.getStringMember(errorActionObject, ERROR_ACTION_URI_NODE_ID, null);
                        actions.put(
                                id,
                                new ErrorAction(
                                        id,
                                        JSONHelper.getStringMember(errorActionObject, ERROR_ACTION_CAPTION_NODE_ID, null),
                                        uri != null ? Uri.parse(uri) : null));
                    }
                }

                details.actions = actions;
            }

            return details;
        }
    }

    /**
     * Decodes width "0" and height "1". It is shared by the avatar packet, the language button
     * images and the public bitmap methods.
     */
    private static class BitmapPropertiesCodec {

        private static final String WIDTH_NODE_ID = "0";
        private static final String HEIGHT_NODE_ID = "1";

        public static BitmapDimensions decode(final JSONObject object) {
            return new BitmapDimensions(
                    JSONHelper.getIntMember(object, WIDTH_NODE_ID, 0),
                    JSONHelper.getIntMember(object, HEIGHT_NODE_ID, 0));
        }

        public static Bitmap decodeAsBitmap(final JSONObject object, final Bitmap.Config config) {
            return Bitmap.createBitmap(
                    JSONHelper.getIntMember(object, WIDTH_NODE_ID, 0),
                    JSONHelper.getIntMember(object, HEIGHT_NODE_ID, 0),
                    config);
        }
    }

    /**
     * Collects the album, the year and the people lists of one song. Each node is decoded through
     * KaraokeListItemCodec with a fixed expected type.
     */
    private static class SongDetailsCodec {

        private static final String ALBUM_NODE_ID = "0";
        private static final String RELEASE_YEAR_NODE_ID = "1";
        private static final String ACTORS_NODE_ID = "2";
        private static final String SINGERS_NODE_ID = "3";
        private static final String LYRICISTS_NODE_ID = "4";
        private static final String MUSIC_DIRECTORS_NODE_ID = "5";
        private static final String RAGGAS_NODE_ID = "6";
        private static final String TALS_NODE_ID = "7";

        @SuppressWarnings("unchecked")
        public static SongDetailsData decode(final JSONObject object) {
            // Single items are null when their node is absent or carries a different item type.
            final AlbumData album = decodeItem(object, ALBUM_NODE_ID, KaraokeListItemCodec.Decoder.ALBUM);
            final ReleaseYearData releaseYear = decodeItem(object, RELEASE_YEAR_NODE_ID, KaraokeListItemCodec.Decoder.RELEASE_YEAR);
            final ArrayList<ActorData> actors = decodeItems(object, ACTORS_NODE_ID, KaraokeListItemCodec.Decoder.ACTOR);
            final ArrayList<SingerData> singers = decodeItems(object, SINGERS_NODE_ID, KaraokeListItemCodec.Decoder.SINGER);
            final ArrayList<LyricistData> lyricists = decodeItems(object, LYRICISTS_NODE_ID, KaraokeListItemCodec.Decoder.LYRICIST);
            final ArrayList<MusicDirectorData> musicDirectors = decodeItems(object, MUSIC_DIRECTORS_NODE_ID, KaraokeListItemCodec.Decoder.MUSIC_DIRECTOR);
            final ArrayList<RaggaData> raggas = decodeItems(object, RAGGAS_NODE_ID, KaraokeListItemCodec.Decoder.RAGGA);
            final ArrayList<TalData> tals = decodeItems(object, TALS_NODE_ID, KaraokeListItemCodec.Decoder.TAL);

            // The lists are passed in the constructor's parameter order, which differs from the
            // order they are decoded in.
            return new SongDetailsData(album, releaseYear, lyricists, musicDirectors, singers, actors, raggas, tals);
        }

        @SuppressWarnings("unchecked")
        private static <T extends KaraokeListItemData> T decodeItem(final JSONObject object, final String nodeID, final KaraokeListItemCodec.Decoder decoder) {
            final JSONObject itemObject = JSONHelper.getObjectMember(object, nodeID, null);
            return itemObject != null ? (T) KaraokeListItemCodec.decode(itemObject, decoder, false) : null;
        }

        @SuppressWarnings("unchecked")
        private static <T extends KaraokeListItemData> ArrayList<T> decodeItems(final JSONObject object, final String nodeID, final KaraokeListItemCodec.Decoder decoder) {
            final JSONArray itemsArray = JSONHelper.getArrayMember(object, nodeID, null);
            if (itemsArray != null) {
                final int length = itemsArray.length();
                if (length > 0) {
                    // Built as a raw ArrayList so the KaraokeListItemData returned by decode can
                    // be added without a cast.
                    final ArrayList result = new ArrayList<T>();

                    for (int i = 0; i < length; i++)
                        result.add(KaraokeListItemCodec.decode(JSONHelper.getArrayObjectElement(itemsArray, i), decoder, false));

                    return result;
                }
            }
            return null;
        }
    }

    /**
     * Reads and writes billing details with one shared key set, so encode and decode stay
     * symmetric.
     */
    private static class BillingDetailsCodec {

        private final static String NAME_NODE_ID = "0";
        private final static String ADDRESS_LINE_0_NODE_ID = "1";
        private final static String ADDRESS_LINE_1_NODE_ID = "2";
        private final static String CITY_NODE_ID = "3";
        private final static String STATE_NODE_ID = "4";
        private final static String COUNTRY_CODE_NODE_ID = "5";
        private final static String POSTAL_CODE_NODE_ID = "6";
        private final static String PHONE_NODE_ID = "7";
        private final static String EMAIL_NODE_ID = "8";

        public static BillingDetailsData decode(final JSONObject object) {
            return new BillingDetailsData(
                    JSONHelper.getStringMember(object, NAME_NODE_ID, null),
                    JSONHelper.getStringMember(object, ADDRESS_LINE_0_NODE_ID, null),
                    JSONHelper.getStringMember(object, ADDRESS_LINE_1_NODE_ID, null),
                    JSONHelper.getStringMember(object, CITY_NODE_ID, null),
                    JSONHelper.getStringMember(object, STATE_NODE_ID, null),
                    JSONHelper.getStringMember(object, COUNTRY_CODE_NODE_ID, null),
                    JSONHelper.getStringMember(object, POSTAL_CODE_NODE_ID, null),
                    JSONHelper.getStringMember(object, PHONE_NODE_ID, null),
                    JSONHelper.getStringMember(object, EMAIL_NODE_ID, null));
        }

        /**
         * Field addressLine1 is written under key "1" and addressLine2 under "2". These are the
         * same keys decode reads into its second and third arguments.
         */
        public static JSONObject encode(final BillingDetailsData details) {
            final JSONObject object = new JSONObject();

            JSONHelper.putStringMember(details.name, object, NAME_NODE_ID);
            JSONHelper.putStringMember(details.addressLine1, object, ADDRESS_LINE_0_NODE_ID);
            JSONHelper.putStringMember(details.addressLine2, object, ADDRESS_LINE_1_NODE_ID);
            JSONHelper.putStringMember(details.city, object, CITY_NODE_ID);
            JSONHelper.putStringMember(details.state, object, STATE_NODE_ID);
            JSONHelper.putStringMember(details.countryCode, object, COUNTRY_CODE_NODE_ID);
            JSONHelper.putStringMember(details.postalCode, object, POSTAL_CODE_NODE_ID);
            JSONHelper.putStringMember(details.phone, object, PHONE_NODE_ID);
            JSONHelper.putStringMember(details.email, object, EMAIL_NODE_ID);

            return object;
        }
    }

    /**
     * Pairs the saved billing details (object "0") with the country list (array "1"). Both are
     * fetched without defaults.
     */
    private static class IncomingBillingDetailsCodec {

        private final static String BILLING_DETAILS_NODE_ID = "0";
        private final static String COUNTRY_CODES_NODE_ID = "1";

        public static IncomingBillingDetailsData decode(final JSONObject object) {
            return new IncomingBillingDetailsData(
                    BillingDetailsCodec.decode(JSONHelper.getObjectMember(object, BILLING_DETAILS_NODE_ID)),
                    CountryCodeDataCodec.decode(JSONHelper.getArrayMember(object, COUNTRY_CODES_NODE_ID)));
        }
    }

    private static class CountryCodeDataCodec {

        /**
         * Keys "5" and "9" apply inside each country element, not at the top level.
         */
        private final static String CODE_NODE_ID = "5";
        private final static String CAPTION_NODE_ID = "9";

        /**
         * Decodes each element in order and returns a new list.
         */
        public static List<CountryCodeData> decode(final JSONArray array) {
            final List<CountryCodeData> result = new ArrayList<>();

            for (int i = 0, count = array.length(); i < count; i++) {
                final CountryCodeData countryCodeData = decode(JSONHelper.getArrayObjectElement(array, i));
                if (countryCodeData != null)
                    result.add(countryCodeData);
            }

            return result;
        }

        public static CountryCodeData decode(final JSONObject object) {
            return new CountryCodeData(
                    JSONHelper.getStringMember(object, CODE_NODE_ID, null),
                    JSONHelper.getStringMember(object, CAPTION_NODE_ID, null));
        }
    }

    /**
     * Keys are reused on two levels: at the top, "0" is the set id and "1" the options array;
     * inside an option, "0" is the option id and "1" its title.
     */
    private static class SubscriptionOptionsCodec {

        private final static String ID_NODE_ID = "0";
        private final static String OPTIONS_NODE_ID = "1";

        private final static String TITLE_NODE_ID = "1";
        private final static String DESCRIPTION_NODE_ID = "2";

        private final static String REWARD_POINTS_STRING_NODE_ID = "0";
        private final static String REWARD_PRICE_NODE_ID = "3";

        private final static String MONETARY_PRICE_NODE_ID = "4";
        private final static String PAYMENT_METHODS_NODE_ID = "5";

        /**
         * Returns the set id plus only the options that kept at least one payment method.
         */
        public static SubscriptionOptionsData decode(final JSONObject object) {
            return new SubscriptionOptionsData(
                    JSONHelper.getStringMember(object, ID_NODE_ID, null),
                    decodeOptions(JSONHelper.getArrayMember(object, OPTIONS_NODE_ID)));
        }

        /**
         * Options that decodeOption rejects are skipped, so the list can be shorter than the
         * array.
         */
        private static List<SubscriptionOptionData> decodeOptions(final JSONArray array) {
            final List<SubscriptionOptionData> result = new ArrayList<>();

            for (int i = 0, count = array.length(); i < count; i++) {
                final SubscriptionOptionData option = decodeOption(JSONHelper.getArrayObjectElement(array, i));
                if (option != null)
                    result.add(option);
            }

            return result;
        }

        /**
         * An option whose payment methods all fail to decode becomes null. For example, methods
         * [{"0":9}] give an empty list, because 9 is outside the six known types, so the option is
         * dropped.
         */
        private static SubscriptionOptionData decodeOption(final JSONObject object) {
            final List<PaymentMethodData> paymentMethods = decodePaymentMethods(JSONHelper.getArrayMember(object, PAYMENT_METHODS_NODE_ID));

            // Both prices are read as strings: the monetary price from "4" and the reward price
            // from "3".
            return !ArrayUtils.isEmpty(paymentMethods) ? new SubscriptionOptionData(
                    JSONHelper.getStringMember(object, ID_NODE_ID, null),
                    JSONHelper.getStringMember(object, TITLE_NODE_ID, null),
                    JSONHelper.getStringMember(object, DESCRIPTION_NODE_ID, null),
                    JSONHelper.getStringMember(object, MONETARY_PRICE_NODE_ID, null),
                    JSONHelper.getStringMember(object, REWARD_PRICE_NODE_ID, null),
                    paymentMethods)
                    : null;
        }

        /**
         * Unknown method types come back as null from PaymentMethodCodec and are left out here.
         */
        private static List<PaymentMethodData> decodePaymentMethods(final JSONArray array) {
            final List<PaymentMethodData> result = new ArrayList<>();

            for (int i = 0, count = array.length(); i < count; i++) {
                final PaymentMethodData paymentMethod = PaymentMethodCodec.decode(JSONHelper.getArrayObjectElement(array, i));
                if (paymentMethod != null)
                    result.add(paymentMethod);
            }

            return result;
        }
    }

    /**
     * Keys are reused: at the top level "0" and "1" are the descriptions and actions arrays;
     * inside a description they are title and message.
     */
    private static class SubscriptionManagementOptionsCodec {

        private static final String TITLE_NODE_ID = "0";
        private static final String MESSAGE_NODE_ID = "1";

        private final static String DESCRIPTIONS_NODE_ID = "0";
        private final static String ACTIONS_NODE_ID = "1";

        public static SubscriptionManagementOptionsData decode(final JSONObject object) {
            return new SubscriptionManagementOptionsData(
                    decodeDescriptions(JSONHelper.getArrayMember(object, DESCRIPTIONS_NODE_ID)),
                    decodeActions(JSONHelper.getArrayMember(object, ACTIONS_NODE_ID)));
        }

        /**
         * The array is sized to the input, and every slot is filled in server order before it is
         * wrapped as immutable.
         */
        private static ImmutableList<SubscriptionManagementDescriptionData> decodeDescriptions(final JSONArray array) {
            final int length = array.length();
            final SubscriptionManagementDescriptionData[] result = new SubscriptionManagementDescriptionData[length];

            for (int i = 0; i < length; i++)
                result[i] = decodeDescription(JSONHelper.getArrayObjectElement(array, i));

            return new ImmutableArrayWrapper<>(result);
        }

        private static SubscriptionManagementDescriptionData decodeDescription(final JSONObject object) {
            return new SubscriptionManagementDescriptionData(
                    JSONHelper.getStringMember(object, TITLE_NODE_ID, null),
                    JSONHelper.getStringMember(object, MESSAGE_NODE_ID, null));
        }

        /**
         * Same pattern as decodeDescriptions: fixed size, server order, immutable wrapper. Each
         * slot is decoded by SubscriptionManagementActionCodec.
         */
        private static ImmutableList<SubscriptionManagementActionData> decodeActions(final JSONArray array) {
            final int length = array.length();
            final SubscriptionManagementActionData[] result = new SubscriptionManagementActionData[length];

            for (int i = 0; i < length; i++)
                result[i] = SubscriptionManagementActionCodec.decode(JSONHelper.getArrayObjectElement(array, i));

            return new ImmutableArrayWrapper<>(result);
        }
    }

    /**
     * Chooses the action subtype from integer key "0" and passes the shared caption from "1" to
     * the chosen decoder.
     */
    private static class SubscriptionManagementActionCodec {

        private final static String TYPE_NODE_ID = "0";
        private final static String CAPTION_NODE_ID = "1";
        private final static String TITLE_NODE_ID = "2";
        private final static String MESSAGE_NODE_ID = "3";
        private final static String URL_NODE_ID = "4";
        private final static String STORE_TYPE_NODE_ID = "5";

        private final static Transcoder[] TRANSCODERS = Transcoder.values();

        /**
         * The type value indexes TRANSCODERS directly, so it must be a valid ordinal. Any other
         * value, including the -1 passed when the key is absent, throws
         * ArrayIndexOutOfBoundsException.
         */
        private static SubscriptionManagementActionData decode(final JSONObject object) {
            return TRANSCODERS[JSONHelper.getIntMember(object, TYPE_NODE_ID, -1)].decode(
                    object,
                    JSONHelper.getStringMember(object, CAPTION_NODE_ID, null));
        }

        /**
         * The declaration order here is the wire format: MESSAGE 0, HTML 1, PROMOCODE 2, STORE 3,
         * APP_STORE 4. Reordering the constants changes the meaning of stored codes.
         */
        private enum Transcoder {
            MESSAGE {
                @Override
                public SubscriptionManagementMessageActionData decode(final JSONObject object, final String caption) {
                    return new SubscriptionManagementMessageActionData(
                            caption,
                            JSONHelper.getStringMember(object, TITLE_NODE_ID, null),
                            JSONHelper.getStringMember(object, MESSAGE_NODE_ID, null)
                    );
                }
            }, HTML {
                @Override
                public SubscriptionManagementHTMLActionData decode(final JSONObject object, final String caption) {
                    return new SubscriptionManagementHTMLActionData(
                            caption,
                            JSONHelper.getStringMember(object, TITLE_NODE_ID, null),
                            JSONHelper.getStringMember(object, URL_NODE_ID, null)
                    );
                }
            }, PROMOCODE {
                @Override
                public SubscriptionManagementPromocodeActionData decode(final JSONObject object, final String caption) {
                    // A promo-code action carries only its caption.
                    return new SubscriptionManagementPromocodeActionData(caption);
                }
            }, STORE {
                @Override
                public SubscriptionManagementStoreActionData decode(final JSONObject object, final String caption) {
                    // The store type is passed on as a raw string from "5".
                    return new SubscriptionManagementStoreActionData(
                            caption,
                            JSONHelper.getStringMember(object, STORE_TYPE_NODE_ID, null)
                    );
                }
            }, APP_STORE {
                @Override
                public SubscriptionManagementAppStoreActionData decode(final JSONObject object, final String caption) {
                    return new SubscriptionManagementAppStoreActionData(caption);
                }
            };

            public abstract SubscriptionManagementActionData decode(final JSONObject object, final String caption);
        }
    }

    /**
     * Chooses the payment method subtype from integer key "0". Id "1" and caption "2" are shared
     * by all types, and the card-style types add price, currency and a recurring flag.
     */
    private static class PaymentMethodCodec {

        private final static String TYPE_NODE_ID = "0";
        private final static String ID_NODE_ID = "1";
        private final static String CAPTION_NODE_ID = "2";
        private final static String PRICE_NODE_ID = "3";
        private final static String CURRENCY_ID_NODE_ID = "4";
        private final static String IS_RECURRING_NODE_ID = "5";
        private final static String URL_NODE_ID = "6";

        private final static Transcoder[] TRANSCODERS = Transcoder.values();

        public static PaymentMethodData decode(final JSONObject object) {
            // An absent type defaults to TRANSCODERS.length, which is just past the last ordinal,
            // so a missing or too-large type gives null instead of an exception. Only that upper
            // bound is checked, so the lookup relies on the type being non-negative.
            final int transcoderID = JSONHelper.getIntMember(object, TYPE_NODE_ID, TRANSCODERS.length);
            return transcoderID < TRANSCODERS.length ? TRANSCODERS[transcoderID].decode(object) : null;
        }

        /**
         * The ordinals are the wire codes: WEB_STORE 0, REWARDS 1, WIRE_TRANSFER 2, EBS 3, PAYPAL
         * 4, TWO_CHECKOUT 5.
         */
        private enum Transcoder {
            WEB_STORE {
                @Override
                public WebStorePaymentMethodData decode(final JSONObject object) {
                    return new WebStorePaymentMethodData(
                            JSONHelper.getStringMember(object, ID_NODE_ID, null),
                            JSONHelper.getStringMember(object, CAPTION_NODE_ID, null),
                            JSONHelper.getStringMember(object, URL_NODE_ID, null));
                }
            }, REWARDS {
                @Override
                public RewardsPaymentMethodData decode(final JSONObject object) {
                    return new RewardsPaymentMethodData(
                            JSONHelper.getStringMember(object, ID_NODE_ID, null),
                            JSONHelper.getStringMember(object, CAPTION_NODE_ID, null));
                }
            }, WIRE_TRANSFER {
                @Override
                public WireTransferPaymentMethodData decode(final JSONObject object) {
                    return new WireTransferPaymentMethodData(
                            JSONHelper.getStringMember(object, ID_NODE_ID, null),
                            JSONHelper.getStringMember(object, CAPTION_NODE_ID, null));
                }
            }, EBS {
                @Override
                public EBSPaymentMethodData decode(final JSONObject object) {
                    // The last three types read the same five members: id, caption, price,
                    // currency and the recurring flag, which defaults to false.
                    return new EBSPaymentMethodData(
                            JSONHelper.getStringMember(object, ID_NODE_ID, null),
                            JSONHelper.getStringMember(object, CAPTION_NODE_ID, null),
                            JSONHelper.getStringMember(object, PRICE_NODE_ID, null),
                            JSONHelper.getStringMember(object, CURRENCY_ID_NODE_ID, null),
                            JSONHelper.getBooleanMember(object, IS_RECURRING_NODE_ID, false));
                }
            }, PAYPAL {
                @Override
                public PaypalPaymentMethodData decode(final JSONObject object) {
                    return new PaypalPaymentMethodData(
                            JSONHelper.getStringMember(object, ID_NODE_ID, null),
                            JSONHelper.getStringMember(object, CAPTION_NODE_ID, null),
                            JSONHelper.getStringMember(object, PRICE_NODE_ID, null),
                            JSONHelper.getStringMember(object, CURRENCY_ID_NODE_ID, null),
                            JSONHelper.getBooleanMember(object, IS_RECURRING_NODE_ID, false));
                }
            }, TWO_CHECKOUT {
                @Override
                public TwoCheckoutPaymentMethodData decode(final JSONObject object) {
                    return new TwoCheckoutPaymentMethodData(
                            JSONHelper.getStringMember(object, ID_NODE_ID, null),
                            JSONHelper.getStringMember(object, CAPTION_NODE_ID, null),
                            JSONHelper.getStringMember(object, PRICE_NODE_ID, null),
                            JSONHelper.getStringMember(object, CURRENCY_ID_NODE_ID, null),
                            JSONHelper.getBooleanMember(object, IS_RECURRING_NODE_ID, false));
                }
            };

            public abstract PaymentMethodData decode(final JSONObject object);
        }
    }

    /**
     * Decodes everything the player needs for one song: identity and text from "0" to "6", feature
     * flags "a" to "f", cache state "C", languages "A" and settings "B".
     */
    private static class PlaybackDetailsCodec {

        private final static String SONG_CODE_NODE_ID = "0";
        private final static String SONG_NUMBER_NODE_ID = "1";
        private final static String SONG_VERSION_NODE_ID = "2";
        private final static String SONG_TITLE_NODE_ID = "3";
        private final static String SONG_ALBUM_NODE_ID = "4";
        private final static String DOWNLOAD_CATEGORY_NODE_ID = "5";
        private final static String COVER_ART_ID_NODE_ID = "6";

        private final static String CAN_BE_SHORTENED_FLAG_NODE_ID = "d";
        private final static String IS_FAVORITED_FLAG_NODE_ID = "e";
        private final static String IS_FULL_FLAG_NODE_ID = "f";
        private final static String IS_FREE_FLAG_NODE_ID = "a";
        private final static String IS_RECORDABLE_FLAG_NODE_ID = "b";
        private final static String IS_DOWNLOADABLE_FLAG_NODE_ID = "c";
        private final static String CACHE_STATE_NODE_ID = "C";
        private final static String AVAILABLE_AUDIO_TRACKS_NODE_ID = "g";
        private final static String LANGUAGES_NODE_ID = "A";
        private final static String SETTINGS_NODE_ID = "B";

        /**
         * The cache-state default is written as DISABLED.ordinal(), so it follows the constant if
         * the Transcoder order changes. The languages array and settings object are fetched
         * without defaults.
         */
        public static PlaybackDetailsData decode(final JSONObject object, final ButtonImageDecoder buttonImageDecoder) {
            return new PlaybackDetailsData(
                    JSONHelper.getStringMember(object, SONG_CODE_NODE_ID, null),
                    JSONHelper.getStringMember(object, SONG_NUMBER_NODE_ID, null),
                    JSONHelper.getStringMember(object, SONG_VERSION_NODE_ID, null),
                    JSONHelper.getStringMember(object, SONG_TITLE_NODE_ID, null),
                    JSONHelper.getStringMember(object, SONG_ALBUM_NODE_ID, null),
                    JSONHelper.getStringMember(object, COVER_ART_ID_NODE_ID, null),
                    JSONHelper.getBooleanMember(object, IS_FULL_FLAG_NODE_ID, false),
                    JSONHelper.getBooleanMember(object, IS_FREE_FLAG_NODE_ID, false),
                    JSONHelper.getBooleanMember(object, IS_RECORDABLE_FLAG_NODE_ID, false),
                    JSONHelper.getBooleanMember(object, IS_DOWNLOADABLE_FLAG_NODE_ID, false),
                    JSONHelper.getBooleanMember(object, CAN_BE_SHORTENED_FLAG_NODE_ID, false),
                    JSONHelper.getBooleanMember(object, IS_FAVORITED_FLAG_NODE_ID, false),
                    JSONHelper.getIntMember(object, DOWNLOAD_CATEGORY_NODE_ID, 0),
                    CacheStateCodec.decode(JSONHelper.getIntMember(object, CACHE_STATE_NODE_ID, CacheStateCodec.Transcoder.DISABLED.ordinal())),
                    JSONHelper.getIntMember(object, AVAILABLE_AUDIO_TRACKS_NODE_ID, 0),
                    PlaybackDetailsLanguageCodec.decode(JSONHelper.getArrayMember(object, LANGUAGES_NODE_ID), buttonImageDecoder),
                    PlaybackDetailsSettingsCodec.decode(JSONHelper.getObjectMember(object, SETTINGS_NODE_ID)));
        }
    }

    /**
     * Splits one response into the editable settings (object "0") and their constraints (object
     * "1").
     */
    private static class IncomingUserSettingsCodec {

        private final static String SETTINGS_NODE_ID = "0";
        private final static String CONSTRAINTS_NODE_ID = "1";

        public static IncomingUserSettingsData decode(final JSONObject object) {
            return new IncomingUserSettingsData(
                    UserSettingsCodec.decode(JSONHelper.getObjectMember(object, SETTINGS_NODE_ID)),
                    UserSettingsConstraintsCodec.decode(JSONHelper.getObjectMember(object, CONSTRAINTS_NODE_ID)));
        }
    }

    /**
     * One key set is used for both directions. Keys "10" and "20" are far from the rest, so new
     * fields can take keys 7 to 9 without clashing.
     */
    private static class UserSettingsCodec {

        private final static String MOVE_BACKGROUND_NODE_ID = "0";
        private final static String SHOW_TONES_NODE_ID = "1";
        private final static String AUDIO_TRACK_TYPE_NODE_ID = "2";
        private final static String TEMPO_NODE_ID = "3";
        private final static String PITCH_NODE_ID = "4";
        private final static String RECORDING_PROFILE_ID_NODE_ID = "5";
        private final static String SHORTEN_SONGS_NODE_ID = "6";
        private final static String RECORDING_DEVICE_ID_NODE_ID = "10";
        private final static String DISABLE_FAST_AUDIO_PATH_NODE_ID = "20";

        /**
         * Builds the settings object for upload. The audio track type goes through
         * AudioTrackTypeCodec, so the integer sent is a Transcoder ordinal.
         */
        public static JSONObject encode(final UserSettingsData data) {
            final JSONObject object = new JSONObject();

            JSONHelper.putBooleanMember(data.moveBackground, object, MOVE_BACKGROUND_NODE_ID);
            JSONHelper.putBooleanMember(data.showTones, object, SHOW_TONES_NODE_ID);
            JSONHelper.putBooleanMember(data.shortenSongs, object, SHORTEN_SONGS_NODE_ID);
            JSONHelper.putIntMember(AudioTrackTypeCodec.encode(data.audioTrackType), object, AUDIO_TRACK_TYPE_NODE_ID);
            JSONHelper.putFloatMember(data.tempo, object, TEMPO_NODE_ID);
            JSONHelper.putFloatMember(data.pitch, object, PITCH_NODE_ID);
            JSONHelper.putIntMember(data.recordingProfileID, object, RECORDING_PROFILE_ID_NODE_ID);
            // The device id is sent as a decimal string, so 2 is written as "2".
            JSONHelper.putStringMember(RecordingDeviceIDCodec.encode(data.recordingDeviceID), object, RECORDING_DEVICE_ID_NODE_ID);
            JSONHelper.putBooleanMember(data.disableFastAudioPath, object, DISABLE_FAST_AUDIO_PATH_NODE_ID);

            return object;
        }

        /**
         * Tempo and pitch default to 1 and the audio track to code 0 (WITHOUT_GUIDE). The
         * recording device is resolved against the cameras present on the device at decode time,
         * so the stored id can change here.
         */
        public static UserSettingsData decode(final JSONObject object) {
            return new UserSettingsData(
                    JSONHelper.getBooleanMember(object, MOVE_BACKGROUND_NODE_ID, false),
                    JSONHelper.getBooleanMember(object, SHOW_TONES_NODE_ID, false),
                    JSONHelper.getBooleanMember(object, SHORTEN_SONGS_NODE_ID, false),
                    AudioTrackTypeCodec.decode(JSONHelper.getIntMember(object, AUDIO_TRACK_TYPE_NODE_ID, 0)),
                    JSONHelper.getFloatMember(object, PITCH_NODE_ID, 1f),
                    JSONHelper.getFloatMember(object, TEMPO_NODE_ID, 1f),
                    JSONHelper.getIntMember(object, RECORDING_PROFILE_ID_NODE_ID, 0),
                    RecordingDeviceIDCodec.decode(JSONHelper.getStringMember(object, RECORDING_DEVICE_ID_NODE_ID, null)),
                    JSONHelper.getBooleanMember(object, DISABLE_FAST_AUDIO_PATH_NODE_ID, false));
        }
    }

    /**
     * Decodes what the user may change: whether the audio track can change, the tempo and pitch
     * sweep, and the selectable recording profiles.
     */
    private static class UserSettingsConstraintsCodec {

        private final static String AUDIO_TRACK_CHANGE_ENABLED_NODE_ID = "0";
        private final static String TEMPO_PITCH_SWEEP_NODE_ID = "1";
        private final static String RECORDING_PROFILES_NODE_ID = "2";

        public static UserSettingsConstraintsData decode(final JSONObject object) {
            // Stays null when array "2" is absent or empty, so callers test for null rather than
            // for an empty list.
            List<RecordingProfileData.List> recordingProfiles = null;
            final JSONArray recordingProfilesArray = JSONHelper.getArrayMember(object, RECORDING_PROFILES_NODE_ID, null);
            if (recordingProfilesArray != null) {
                final int count = recordingProfilesArray.length();
                if (count > 0) {
                    recordingProfiles = new ArrayList<>();
                    for (int i = 0; i < count; i++)
                        recordingProfiles.add(ListRecordingProfileCodec.decode(JSONHelper.getArrayObjectElement(recordingProfilesArray, i)));
                }
            }

            // Audio track changes default to allowed (true) and the sweep defaults to 0 when
            // absent.
            return new UserSettingsConstraintsData(
                    JSONHelper.getBooleanMember(object, AUDIO_TRACK_CHANGE_ENABLED_NODE_ID, true),
                    JSONHelper.getFloatMember(object, TEMPO_PITCH_SWEEP_NODE_ID, 0),
                    recordingProfiles);
        }
    }

    /**
     * Each top-level key becomes one map entry. Its value must be an object with count "0" and
     * total size "1"; the size is read as a 64-bit number.
     */
    private static class RecordingStatsCodec {

        private final static String COUNT_NODE_ID = "0";
        private final static String SIZE_NODE_ID = "1";

        public static Map<String, UserRecordingsStats> decode(final JSONObject object) {
            final Map<String, UserRecordingsStats> stats = new HashMap<>();

            for (Iterator<String> i = object.keys(); i.hasNext(); ) {
                final String key = i.next();
                final JSONObject statsObject = JSONHelper.getObjectMember(object, key);

                stats.put(
                        key,
                        new UserRecordingsStats(
                                key,
                                JSONHelper.getIntMember(statsObject, COUNT_NODE_ID, 0),
                                JSONHelper.getInt64Member(statsObject, SIZE_NODE_ID, 0)));
            }

            return stats;
        }
    }

    /**
     * Encodes and decodes one recording. Every nullable field is left out when null and read back
     * as null, so a round trip keeps absence.
     */
    private static class RecordingInfoCodec {

        private final static String IS_RECORDED_BY_USER_NODE_ID = "0";
        private final static String UPLOAD_STATE_NODE_ID = "1";
        private final static String IS_PUBLIC_NODE_ID = "2";
        private final static String LOCAL_ID_NODE_ID = "3";
        private final static String REMOTE_ID_NODE_ID = "4";
        private final static String USER_UUID_NODE_ID = "5";
        private final static String USER_NAME_NODE_ID = "6";

        private final static String SONG_CODE_NODE_ID = "7";
        private final static String SONG_ALBUM_NODE_ID = "8";
        private final static String SONG_TITLE_NODE_ID = "9";
        private final static String DATE_NODE_ID = "a";

        private final static String IS_LIKED_NODE_ID = "c";
        private final static String VIDEO_URI_NODE_ID = "d";
        private final static String THUMBNAIL_URI_NODE_ID = "e";
        private final static String DURATION_NODE_ID = "f";
        private final static String WIDTH_NODE_ID = "g";
        private final static String HEIGHT_NODE_ID = "h";
        private final static String SHARE_URL_NODE_ID = "i";
        private final static String RECORDING_SETTINGS_NODE_ID = "j";
        private final static String VIEW_COUNT_NODE_ID = "k";

        private final static String LIKE_COUNT_NODE_ID = "b";

        private final static String RECORDING_SETTINGS_PITCH_NODE_ID = "0";
        private final static String RECORDING_SETTINGS_TEMPO_NODE_ID = "1";
        private final static String RECORDING_SETTINGS_PROFILE_ID_NODE_ID = "2";

        private final static RecordingInfo.UploadState[] UPLOAD_STATES = RecordingInfo.UploadState.values();
        /**
         * Dates are exchanged as "yyyy-MM-dd HH:mm:ss" in UTC with US locale digits, so the epoch
         * instant formats as "1970-01-01 00:00:00" on every device.
         */
        private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        static {
            // Set once when the class loads, before any encode or decode can use the format.
            DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        /**
         * Fields are written through helpers that skip null values. Boolean-backed enums become
         * true or false flags, and the ids are unwrapped to plain strings.
         */
        public static JSONObject encode(final RecordingInfo info) {
            final JSONObject object = new JSONObject();

            encodeOwnership(info.ownership, object);

            JSONHelper.putEnumMember(info.uploadState, object, UPLOAD_STATE_NODE_ID);

            encodeAccessType(info.accessType, object);

            // Only the string inside each RecordingID is sent; decode rewraps it as Local or
            // Remote according to the key it came from.
            JSONHelper.putStringMember(info.localID != null ? info.localID.id : null, object, LOCAL_ID_NODE_ID);
            JSONHelper.putStringMember(info.remoteID != null ? info.remoteID.id : null, object, REMOTE_ID_NODE_ID);

            JSONHelper.putStringMember(info.userID, object, USER_UUID_NODE_ID);
            JSONHelper.putStringMember(info.userName, object, USER_NAME_NODE_ID);
            JSONHelper.putStringMember(info.songCode, object, SONG_CODE_NODE_ID);
            JSONHelper.putStringMember(info.songAlbum, object, SONG_ALBUM_NODE_ID);
            JSONHelper.putStringMember(info.songTitle, object, SONG_TITLE_NODE_ID);

            encodeDate(info.date, object);

            JSONHelper.putIntMember(info.viewCount, object, VIEW_COUNT_NODE_ID);
            JSONHelper.putIntMember(info.likeCount, object, LIKE_COUNT_NODE_ID);
            JSONHelper.putBooleanMember(info.isLiked, object, IS_LIKED_NODE_ID);

            JSONHelper.putStringMember(info.videoURI, object, VIDEO_URI_NODE_ID);
            JSONHelper.putStringMember(info.thumbnailURI, object, THUMBNAIL_URI_NODE_ID);

            encodeDuration(info.duration, object);
            encodeDimensions(info.dimensions, object);

            JSONHelper.putStringMember(info.shareURL, object, SHARE_URL_NODE_ID);

            encodeRecordingSettings(info.recordingSettings, object);

            return object;
        }

        /**
         * Mirrors encode key for key. The counters and the liked flag are read as nullable boxed
         * values, so an absent member stays null instead of becoming 0 or false.
         */
        public static RecordingInfo decode(final JSONObject object) {
            final RecordingInfo.Ownership ownership = decodeOwnership(object);
            final RecordingInfo.UploadState uploadState = JSONHelper.getEnumMember(object, UPLOAD_STATE_NODE_ID, UPLOAD_STATES, null);
            final RecordingInfo.AccessType accessType = decodeAccessType(object);

            final String localID = JSONHelper.getStringMember(object, LOCAL_ID_NODE_ID, null);
            final String remoteID = JSONHelper.getStringMember(object, REMOTE_ID_NODE_ID, null);

            final String userID = JSONHelper.getStringMember(object, USER_UUID_NODE_ID, null);
            final String userName = JSONHelper.getStringMember(object, USER_NAME_NODE_ID, null);

            final String songCode = JSONHelper.getStringMember(object, SONG_CODE_NODE_ID, null);
            final String songAlbum = JSONHelper.getStringMember(object, SONG_ALBUM_NODE_ID, null);
            final String songTitle = JSONHelper.getStringMember(object, SONG_TITLE_NODE_ID, null);
            final Date date = decodeDate(object);

            final Integer viewCount = JSONHelper.getIntMember(object, VIEW_COUNT_NODE_ID, null);
            final Integer likeCount = JSONHelper.getIntMember(object, LIKE_COUNT_NODE_ID, null);
            final Boolean isLiked = JSONHelper.getBooleanMember(object, IS_LIKED_NODE_ID, null);

            final String videoURI = JSONHelper.getStringMember(object, VIDEO_URI_NODE_ID, null);
            final String thumbnailURI = JSONHelper.getStringMember(object, THUMBNAIL_URI_NODE_ID, null);
            final RecordingInfo.Duration duration = decodeDuration(object);
            final RecordingInfo.Dimensions dimensions = decodeDimensions(object);
            final String shareURL = JSONHelper.getStringMember(object, SHARE_URL_NODE_ID, null);

            final RecordingSettings recordingSettings = decodeRecordingSettings(object);

            return new RecordingInfo(
                    ownership,
                    uploadState,
                    accessType,
                    localID != null ? new RecordingID.Local(localID) : null,
                    remoteID != null ? new RecordingID.Remote(remoteID) : null,
                    userID,
                    userName,
                    songCode,
                    songAlbum,
                    songTitle,
                    date,
                    viewCount,
                    likeCount,
                    isLiked,
                    videoURI,
                    thumbnailURI,
                    duration,
                    dimensions,
                    shareURL,
                    recordingSettings);
        }

        /**
         * Stored as one boolean: true for RECORDED_BY_USER and false for any other ownership. A
         * null ownership writes nothing.
         */
        private static void encodeOwnership(final RecordingInfo.Ownership ownership, final JSONObject object) {
            if (ownership != null)
                JSONHelper.putBooleanMember(ownership == RecordingInfo.Ownership.RECORDED_BY_USER, object, IS_RECORDED_BY_USER_NODE_ID);
        }

        /**
         * Three outcomes: absent gives null, true gives RECORDED_BY_USER and false gives
         * RECORDED_BY_OTHER_USER.
         */
        private static RecordingInfo.Ownership decodeOwnership(final JSONObject object) {
            final Boolean isRecordedByUser = JSONHelper.getBooleanMember(object, IS_RECORDED_BY_USER_NODE_ID, null);
            return isRecordedByUser != null ? isRecordedByUser ? RecordingInfo.Ownership.RECORDED_BY_USER : RecordingInfo.Ownership.RECORDED_BY_OTHER_USER : null;
        }

        /**
         * Stored as one boolean: true only for PUBLIC. Null writes nothing.
         */
        private static void encodeAccessType(final RecordingInfo.AccessType accessType, final JSONObject object) {
            if (accessType != null)
                JSONHelper.putBooleanMember(accessType == RecordingInfo.AccessType.PUBLIC, object, IS_PUBLIC_NODE_ID);
        }

        /**
         * Absent gives null, true gives PUBLIC and false gives PRIVATE.
         */
        private static RecordingInfo.AccessType decodeAccessType(final JSONObject object) {
            final Boolean isPublic = JSONHelper.getBooleanMember(object, IS_PUBLIC_NODE_ID, null);
            return isPublic != null ? isPublic ? RecordingInfo.AccessType.PUBLIC : RecordingInfo.AccessType.PRIVATE : null;
        }

        private static void encodeDate(final Date date, final JSONObject object) {
            if (date != null)
                JSONHelper.putStringMember(DATE_FORMAT.format(date), object, DATE_NODE_ID);
        }

        /**
         * A missing date or a string that does not match the UTC format both give null, so a bad
         * date never fails the whole recording.
         */
        private static Date decodeDate(final JSONObject object) {
            final String dateString = JSONHelper.getStringMember(object, DATE_NODE_ID, null);

            if (dateString != null)
                try {
                    return DATE_FORMAT.parse(dateString);
                } catch (Exception e) {
                    // Just ignore it and return null.
                }

            return null;
        }

        /**
         * Stored as whole milliseconds under "f".
         */
        private static void encodeDuration(final RecordingInfo.Duration duration, final JSONObject object) {
            if (duration != null)
                JSONHelper.putIntMember(duration.getMilliseconds(), object, DURATION_NODE_ID);
        }

        private static RecordingInfo.Duration decodeDuration(final JSONObject object) {
            final Integer milliseconds = JSONHelper.getIntMember(object, DURATION_NODE_ID, null);
            return milliseconds != null ? new RecordingInfo.Duration(milliseconds) : null;
        }

        private static void encodeDimensions(final RecordingInfo.Dimensions dimensions, final JSONObject object) {
            if (dimensions != null) {
                JSONHelper.putIntMember(dimensions.getWidth(), object, WIDTH_NODE_ID);
                JSONHelper.putIntMember(dimensions.getHeight(), object, HEIGHT_NODE_ID);
            }
        }

        /**
         * A recording gets dimensions only when both values are positive. For example, width 1280
         * with a missing height (read as 0) gives null.
         */
        private static RecordingInfo.Dimensions decodeDimensions(final JSONObject object) {
            final int width = JSONHelper.getIntMember(object, WIDTH_NODE_ID, 0);
            final int height = JSONHelper.getIntMember(object, HEIGHT_NODE_ID, 0);
            return width > 0 && height > 0 ? new RecordingInfo.Dimensions(width, height) : null;
        }

        /**
         * Settings are nested in their own object under "j", with pitch "0", tempo "1" and profile
         * id "2" inside it.
         */
        private static void encodeRecordingSettings(final RecordingSettings recordingSettings, final JSONObject object) {
            if (recordingSettings != null) {
                final JSONObject recordingSettingsObject = new JSONObject();

                JSONHelper.putFloatMember(recordingSettings.pitch, recordingSettingsObject, RECORDING_SETTINGS_PITCH_NODE_ID);
                JSONHelper.putFloatMember(recordingSettings.tempo, recordingSettingsObject, RECORDING_SETTINGS_TEMPO_NODE_ID);
                JSONHelper.putIntMember(recordingSettings.profileID, recordingSettingsObject, RECORDING_SETTINGS_PROFILE_ID_NODE_ID);

                JSONHelper.putObjectMember(recordingSettingsObject, object, RECORDING_SETTINGS_NODE_ID);
            }
        }

        /**
         * When object "j" exists but lacks members, pitch and tempo default to 1 and the profile
         * to 0. Without the object, the result is null.
         */
        private static RecordingSettings decodeRecordingSettings(final JSONObject object) {
            final JSONObject recordingSettingsObject = JSONHelper.getObjectMember(object, RECORDING_SETTINGS_NODE_ID, null);
            return recordingSettingsObject != null ? new RecordingSettings(
                    JSONHelper.getFloatMember(recordingSettingsObject, RECORDING_SETTINGS_PITCH_NODE_ID, 1f),
                    JSONHelper.getFloatMember(recordingSettingsObject, RECORDING_SETTINGS_TEMPO_NODE_ID, 1f),
                    JSONHelper.getIntMember(recordingSettingsObject, RECORDING_SETTINGS_PROFILE_ID_NODE_ID, 0))
                    : null;
        }
    }

    /**
     * Reads the default gains and the vocal preset list. The list is wrapped as immutable before
     * it is handed out.
     */
    private static class MixingPresetsCodec {

        private final static String MUSIC_GAIN_NODE_ID = "0";
        private final static String VOCAL_GAIN_NODE_ID = "1";
        private final static String DEFAULT_VOCAL_PRESET_INDEX_NODE_ID = "2";
        private final static String VOCAL_PRESETS_NODE_ID = "3";

        public static MixingPresetsData decode(final JSONObject object) {
            final float musicGain = JSONHelper.getFloatMember(object, MUSIC_GAIN_NODE_ID, 1f);
            final float vocalGain = JSONHelper.getFloatMember(object, VOCAL_GAIN_NODE_ID, 1f);
            final int defaultVocalPresetIndex = JSONHelper.getIntMember(object, DEFAULT_VOCAL_PRESET_INDEX_NODE_ID, 0);
            final List<VocalPreset> vocalPresets = VocalPresetCodec.decode(JSONHelper.getArrayMember(object, VOCAL_PRESETS_NODE_ID));

            return new MixingPresetsData(musicGain, vocalGain, defaultVocalPresetIndex, new ImmutableListWrapper<>(vocalPresets));
        }
    }

    /**
     * Paging flag shared by every list response. An absent "Z" means no more pages.
     */
    private static class ListCodec {

        private final static String HAS_MORE_NODE_ID = "Z";

        public static boolean decodeHasMore(final JSONObject object) {
            return JSONHelper.getBooleanMember(object, HAS_MORE_NODE_ID, false);
        }
    }

    /**
     * Items always come from array "0". Full decoding adds one level of highlights, and those
     * highlights are decoded without their own highlights.
     */
    private static class KaraokeListCodec {

        private final static String ITEMS_NODE_ID = "0";
        private final static String DATASET_INFO_NODE_ID = "1";

        public static void decode(final JSONObject object, final List<KaraokeListItemData> items) {
            // Top-level items are decoded with full=true.
            decode(JSONHelper.getArrayMember(object, ITEMS_NODE_ID), items, true);
        }

        /**
         * Returns null, not an empty list, when the highlights array is absent.
         */
        public static List<KaraokeListItemData> decodeHighlights(final JSONArray array) {
            if (array != null) {
                final List<KaraokeListItemData> result = new ArrayList<>();
                decodeHighlights(array, result);
                return result;
            } else
                return null;
        }

        /**
         * Highlights use full=false, which stops recursion after one level.
         */
        public static void decodeHighlights(final JSONArray array, final List<KaraokeListItemData> items) {
            decode(array, items, false);
        }

        public static void decode(final JSONArray array, final List<KaraokeListItemData> items, final boolean full) {
            for (int i = 0, c = array.length(); i < c; i++)
                items.add(KaraokeListItemCodec.decode(JSONHelper.getArrayObjectElement(array, i), full));
        }

        /**
         * Appends the items first, then reads the optional dataset description from "1".
         */
        public static DatasetInfo decodeFetchResult(final JSONObject object, final List<KaraokeListItemData> items) {
            decode(object, items);

            final JSONObject datasetInfoObject = JSONHelper.getObjectMember(object, DATASET_INFO_NODE_ID, null);
            return datasetInfoObject != null ? DatasetInfoCodec.decodeKaraokeList(datasetInfoObject) : null;
        }
    }

    private static class FavoriteFolderListCodec {

        private final static String ITEMS_NODE_ID = "0";

        /**
         * Appends to the caller's list without clearing it, in array order.
         */
        public static void decode(final JSONObject object, final List<FavoriteFolderData> items) {
            final JSONArray itemsArray = JSONHelper.getArrayMember(object, ITEMS_NODE_ID);

            for (int i = 0, c = itemsArray.length(); i < c; i++)
                items.add(FavoriteFolderListItemCodec.decode(JSONHelper.getArrayObjectElement(itemsArray, i)));
        }
    }

    private static class ReferrerListCodec {

        private final static String ITEMS_NODE_ID = "0";

        /**
         * Same append pattern for referrers from array "0".
         */
        public static void decode(JSONObject object, final List<ReferrerData> items) {
            final JSONArray itemsArray = JSONHelper.getArrayMember(object, ITEMS_NODE_ID);

            for (int i = 0, c = itemsArray.length(); i < c; i++)
                items.add(ReferrerDataCodec.decode(JSONHelper.getArrayObjectElement(itemsArray, i)));
        }
    }

    private static class FavoriteSongListCodec {

        private final static String ITEMS_NODE_ID = "0";

        /**
         * Same append pattern for favorite songs, with their own per-item keys.
         */
        public static void decode(final JSONObject object, final List<FavoriteSongData> items) {
            final JSONArray itemsArray = JSONHelper.getArrayMember(object, ITEMS_NODE_ID);

            for (int i = 0, c = itemsArray.length(); i < c; i++)
                items.add(FavoriteSongListItemCodec.decode(JSONHelper.getArrayObjectElement(itemsArray, i)));
        }
    }

    private static class SongRequestListCodec {

        private final static String ITEMS_NODE_ID = "0";
        private final static String SUBMISSION_REJECTION_REASON_NODE_ID = "1";

        /**
         * Items are appended first, then the rejection reason is always written, possibly as null.
         */
        public static void decode(final JSONObject object, final List<SongRequestData> items, final MutableObjectPointer<String> submissionRejectionReason) {
            final JSONArray itemsArray = JSONHelper.getArrayMember(object, ITEMS_NODE_ID);

            for (int i = 0, c = itemsArray.length(); i < c; i++)
                items.add(SongRequestListItemCodec.decode(JSONHelper.getArrayObjectElement(itemsArray, i)));

            submissionRejectionReason.set(JSONHelper.getStringMember(object, SUBMISSION_REJECTION_REASON_NODE_ID, null));
        }
    }

    private static class RecordingListCodec {

        private final static String ITEMS_NODE_ID = "0";

        /**
         * Each entry uses the full RecordingInfoCodec format.
         */
        public static void decode(final JSONObject object, final List<RecordingInfo> items) {
            final JSONArray itemsArray = JSONHelper.getArrayMember(object, ITEMS_NODE_ID);

            for (int i = 0, c = itemsArray.length(); i < c; i++)
                items.add(RecordingInfoCodec.decode(JSONHelper.getArrayObjectElement(itemsArray, i)));
        }
    }

    private static class CachedSongListCodec {

        private final static String ITEMS_NODE_ID = "0";
        private final static String TOTAL_NODE_ID = "1";
        private final static String LIMIT_NODE_ID = "2";

        /**
         * Unlike the other list codecs, it builds its own list and bundles it with the totals.
         */
        public static CachedSongListData decode(final JSONObject object) {
            final List<CachedSongInfo> items = new ArrayList<>();
            final JSONArray itemsArray = JSONHelper.getArrayMember(object, ITEMS_NODE_ID);

            for (int i = 0, c = itemsArray.length(); i < c; i++)
                items.add(CachedSongInfoCodec.decode(JSONHelper.getArrayObjectElement(itemsArray, i)));

            // The total defaults to 0, but the limit stays null when absent, so "no limit sent" is
            // distinguishable from a limit of 0.
            final int total = JSONHelper.getIntMember(object, TOTAL_NODE_ID, 0);
            final Integer limit = JSONHelper.getIntMember(object, LIMIT_NODE_ID, null);

            return new CachedSongListData(items, total, limit);
        }
    }

    /**
     * Decodes polymorphic list entries. Key "0" selects a Decoder, and the other keys are shared
     * by all kinds, though each kind reads only some of them.
     */
    private static class KaraokeListItemCodec {

        private final static String TYPE_NODE_ID = "0";

        private final static String ID_NODE_ID = "1";
        private final static String TITLE_NODE_ID = "2";

        private final static String ALBUM_NODE_ID = "3";

        private final static String NUMBER_NODE_ID = "4";
        private final static String COVER_ART_ID_NODE_ID = "5";
        private final static String DUET_TYPE_NODE_ID = "6";
        private final static String IS_DOWNLOADED_NODE_ID = "7";

        /**
         * Highlights "b" are read only by kinds that accept them and only when decoding with
         * full=true.
         */
        private final static String HIGHLIGHTS_NODE_ID = "b";

        private final static String AVAILABLE_AUDIO_TRACKS_NODE_ID = "a";

        private final static String IS_ALBUMLESS_NODE_ID = "8";
        private final static String DEFAULT_AUDIO_TRACK_OVERRIDE_NODE_ID = "9";

        /**
         * Cached candidate arrays for the type key and for the category's default audio track
         * override.
         */
        private final static Decoder[] DECODERS = Decoder.values();
        private final static KaraokePlayer.AudioTrackType[] AUDIO_TRACK_TYPES = KaraokePlayer.AudioTrackType.values();

        /**
         * Each constant builds one item kind. Only CATEGORY and SONG read the id key "1"; the
         * other kinds carry only a title, cover art id and highlights.
         */
        public enum Decoder {
            CATEGORY {
                @Override
                public CategoryData decode(final JSONObject object, final boolean full) {
                    return new CategoryData(
                            JSONHelper.getStringMember(object, ID_NODE_ID, null),
                            JSONHelper.getStringMember(object, TITLE_NODE_ID, null),
                            JSONHelper.getBooleanMember(object, IS_ALBUMLESS_NODE_ID, false),
                            JSONHelper.getEnumMember(object, DEFAULT_AUDIO_TRACK_OVERRIDE_NODE_ID, AUDIO_TRACK_TYPES, null),
                            JSONHelper.getStringMember(object, COVER_ART_ID_NODE_ID, null),
                            decodeHighlightsIfNeeded(object, full)
                    );
                }
            }, ALBUM {
                @Override
                public AlbumData decode(final JSONObject object, final boolean full) {
                    return new AlbumData(
                            JSONHelper.getStringMember(object, TITLE_NODE_ID, null),
                            JSONHelper.getStringMember(object, COVER_ART_ID_NODE_ID, null),
                            decodeHighlightsIfNeeded(object, full)
                    );
                }
            }, SONG {
                @Override
                public SongData decode(final JSONObject object, final boolean full) {
                    return new SongData(
                            JSONHelper.getStringMember(object, ID_NODE_ID, null),
                            JSONHelper.getStringMember(object, NUMBER_NODE_ID, null),
                            JSONHelper.getStringMember(object, TITLE_NODE_ID, null),
                            JSONHelper.getStringMember(object, ALBUM_NODE_ID, null),
                            JSONHelper.getStringMember(object, COVER_ART_ID_NODE_ID, null),
                            DuetTypeCodec.decode(JSONHelper.getStringMember(object, DUET_TYPE_NODE_ID, null)),
                            JSONHelper.getIntMember(object, AVAILABLE_AUDIO_TRACKS_NODE_ID, 0),
                            JSONHelper.getBooleanMember(object, IS_DOWNLOADED_NODE_ID, false)
                    );
                }
            }, RELEASE_YEAR {
                @Override
                public ReleaseYearData decode(final JSONObject object, final boolean full) {
                    return new ReleaseYearData(
                            JSONHelper.getStringMember(object, TITLE_NODE_ID, null),
                            JSONHelper.getStringMember(object, COVER_ART_ID_NODE_ID, null),
                            decodeHighlightsIfNeeded(object, full)
                    );
                }
            }, ACTOR {
                @Override
                public ActorData decode(final JSONObject object, final boolean full) {
                    return new ActorData(
                            JSONHelper.getStringMember(object, TITLE_NODE_ID, null),
                            JSONHelper.getStringMember(object, COVER_ART_ID_NODE_ID, null),
                            decodeHighlightsIfNeeded(object, full)
                    );
                }
            }, SINGER {
                @Override
                public SingerData decode(final JSONObject object, final boolean full) {
                    return new SingerData(
                            JSONHelper.getStringMember(object, TITLE_NODE_ID, null),
                            JSONHelper.getStringMember(object, COVER_ART_ID_NODE_ID, null),
                            decodeHighlightsIfNeeded(object, full)
                    );
                }
            }, LYRICIST {
                @Override
                public LyricistData decode(final JSONObject object, final boolean full) {
                    return new LyricistData(
                            JSONHelper.getStringMember(object, TITLE_NODE_ID, null),
                            JSONHelper.getStringMember(object, COVER_ART_ID_NODE_ID, null),
                            decodeHighlightsIfNeeded(object, full)
                    );
                }
            }, MUSIC_DIRECTOR {
                @Override
                public MusicDirectorData decode(final JSONObject object, final boolean full) {
                    return new MusicDirectorData(
                            JSONHelper.getStringMember(object, TITLE_NODE_ID, null),
                            JSONHelper.getStringMember(object, COVER_ART_ID_NODE_ID, null),
                            decodeHighlightsIfNeeded(object, full)
                    );
                }
            }, RAGGA {
                @Override
                public RaggaData decode(final JSONObject object, final boolean full) {
                    return new RaggaData(
                            JSONHelper.getStringMember(object, TITLE_NODE_ID, null),
                            JSONHelper.getStringMember(object, COVER_ART_ID_NODE_ID, null),
                            decodeHighlightsIfNeeded(object, full)
                    );
                }
            }, TAL {
                @Override
                public TalData decode(final JSONObject object, final boolean full) {
                    return new TalData(
                            JSONHelper.getStringMember(object, TITLE_NODE_ID, null),
                            JSONHelper.getStringMember(object, COVER_ART_ID_NODE_ID, null),
                            decodeHighlightsIfNeeded(object, full)
                    );
                }
            };

            public abstract KaraokeListItemData decode(final JSONObject object, final boolean full);

            /**
             * Highlights are read only when full is set; otherwise the item gets null even if the
             * payload holds them.
             */
            private static List<KaraokeListItemData> decodeHighlightsIfNeeded(final JSONObject object, final boolean full) {
                return full ? KaraokeListCodec.decodeHighlights(JSONHelper.getArrayMember(object, HIGHLIGHTS_NODE_ID, null)) : null;
            }
        }

        /**
         * The type key must resolve to a Decoder, because the result of getEnumMember is used
         * directly. This is the untyped path used for list entries.
         */
        public static KaraokeListItemData decode(final JSONObject object, boolean full) {
            return JSONHelper.getEnumMember(object, TYPE_NODE_ID, DECODERS).decode(object, full);
        }

        /**
         * Forces the CATEGORY decoder without looking at the type key.
         */
        public static CategoryData decodeCategory(final JSONObject object, boolean full) {
            return (CategoryData) Decoder.CATEGORY.decode(object, full);
        }

        /**
         * Typed path used by SongDetailsCodec. It decodes only when the type key matches the
         * expected decoder and otherwise returns null, so the unchecked cast only sees the
         * matching kind.
         */
        private static <T extends KaraokeListItemData> T decode(final JSONObject object, final Decoder decoder, boolean full) {
            if (JSONHelper.getEnumMember(object, TYPE_NODE_ID, DECODERS) == decoder)
                //noinspection unchecked
                return (T) decoder.decode(object, full);
            else
                return null;
        }
    }

    private static class DatasetInfoCodec {

        private final static String DATASET_ID_NODE_ID = "0";
        private final static String COUNT_NODE_ID = "1";
        private final static String ALPHANUMERIC_INDEX_NODE_ID = "2";

        /**
         * Also accepts null and returns null, although decodeFetchResult already checks for null
         * before calling it.
         */
        public static DatasetInfo decodeKaraokeList(final JSONObject object) {
            if (object != null) {
                final String datasetID = JSONHelper.getStringMember(object, DATASET_ID_NODE_ID, null);
                final int totalCount = JSONHelper.getIntMember(object, COUNT_NODE_ID, 0);
                final AlphanumericIndexEntry[] alphanumericIndex = AlphaNumericIndexCodec.decode(JSONHelper.getArrayMember(object, ALPHANUMERIC_INDEX_NODE_ID, null));

                return new DatasetInfo(datasetID, totalCount, alphanumericIndex);
            }

            return null;
        }
    }

    private static class AlphaNumericIndexCodec {
        private final static String CAPTION_NODE_ID = "0";
        private final static String OFFSET_NODE_ID = "1";

        /**
         * A null array gives null. Otherwise there is one entry per element, built in order from
         * caption "0" and offset "1" with their supplied defaults.
         */
        public static AlphanumericIndexEntry[] decode(JSONArray indexArray) {
            if (indexArray != null) {
                AlphanumericIndexEntry[] index = new AlphanumericIndexEntry[indexArray.length()];

                for (int i = 0; i < index.length; i++) {
                    JSONObject object = JSONHelper.getArrayObjectElement(indexArray, i, null);

                    index[i] = new AlphanumericIndexEntry(
                            JSONHelper.getStringMember(object, CAPTION_NODE_ID, ""),
                            JSONHelper.getIntMember(object, OFFSET_NODE_ID, 0));
                }

                return index;
            } else
                return null;
        }
    }

    private static class DownloadCategoryDataCodec {

        private final static String TITLE_NODE_ID = "0";
        private final static String FILTER_NODE_ID = "1";

        /**
         * The filter is read as an int and defaults to 0 when absent.
         */
        public static DownloadCategoryData decode(final JSONObject object) {
            return new DownloadCategoryData(
                    JSONHelper.getStringMember(object, TITLE_NODE_ID, null),
                    JSONHelper.getIntMember(object, FILTER_NODE_ID, 0));
        }
    }

    private static class PlaybackAuthorizationCodec {

        /**
         * No parsing: the authorization string is passed on as is.
         */
        public static PlaybackAuthorizationData decode(final String authorization) {
            return new PlaybackAuthorizationData(authorization);
        }
    }

    /**
     * Decodes one authorization event: its type, a full authorization details object and a list of
     * important messages.
     */
    private static class AuthorizationEventCodec {

        private final static String EVENT_TYPE_NODE_ID = "0";
        private final static String EVENT_DATA_NODE_ID = "1";
        private final static String IMPORTANT_MESSAGES_NODE_ID = "2";

        private final static String IMPORTANT_MESSAGE_KIND_NODE_ID = "0";
        private final static String IMPORTANT_MESSAGE_MESSAGE_NODE_ID = "1";

        private final static AuthorizationEvent.Type[] EVENT_TYPES = AuthorizationEvent.Type.values();
        private final static ImportantMessageData.Kind[] IMPORTANT_MESSAGE_KINDS = ImportantMessageData.Kind.values();

        public static AuthorizationEvent decode(final JSONObject object) {
            final AuthorizationEvent.Type eventType = JSONHelper.getEnumMember(object, EVENT_TYPE_NODE_ID, EVENT_TYPES);

            // An unknown event type discards the whole event. The nested details can still be null
            // if their "state" member is unrecognised.
            return eventType != null ? new AuthorizationEvent(
                    eventType,
                    AuthorizationDetailsCodec.decode(JSONHelper.getObjectMember(object, EVENT_DATA_NODE_ID)),
                    decodeImportantMessages(JSONHelper.getArrayMember(object, IMPORTANT_MESSAGES_NODE_ID)))
                    : null;
        }

        /**
         * Every message is kept. A missing kind becomes MESSAGE, and missing text becomes the
         * supplied default instead of null.
         */
        private static List<ImportantMessageData> decodeImportantMessages(final JSONArray messages) {
            final List<ImportantMessageData> result = new ArrayList<>();

            for (int i = 0, c = messages.length(); i < c; i++) {
                final JSONObject messageObject = JSONHelper.getArrayObjectElement(messages, i);
                result.add(new ImportantMessageData(
                        JSONHelper.getEnumMember(messageObject, IMPORTANT_MESSAGE_KIND_NODE_ID, IMPORTANT_MESSAGE_KINDS, ImportantMessageData.Kind.MESSAGE),
                        JSONHelper.getStringMember(messageObject, IMPORTANT_MESSAGE_MESSAGE_NODE_ID, "")));
            }

            return result;
        }
    }

    /**
     * Favorite songs use their own key set, which differs from the keys KaraokeListItemCodec uses
     * for songs.
     */
    private static final class FavoriteSongListItemCodec {

        private final static String ID_NODE_ID = "0";
        private final static String TITLE_NODE_ID = "1";
        private final static String ALBUM_NODE_ID = "2";
        private final static String SONG_NUMBER_NODE_ID = "3";
        private final static String COVER_ART_ID_NODE_ID = "4";
        private final static String DUET_TYPE_NODE_ID = "5";
        private final static String AVAILABLE_AUDIO_TRACKS_NODE_ID = "6";
        private final static String IS_DOWNLOADED_NODE_ID = "7";

        public static FavoriteSongData decode(final JSONObject object) {
            // The song number "3" is passed before the title "1", following the constructor's
            // parameter order rather than key order.
            return new FavoriteSongData(
                    JSONHelper.getStringMember(object, ID_NODE_ID, null),
                    JSONHelper.getStringMember(object, SONG_NUMBER_NODE_ID, null),
                    JSONHelper.getStringMember(object, TITLE_NODE_ID, null),
                    JSONHelper.getStringMember(object, ALBUM_NODE_ID, null),
                    JSONHelper.getStringMember(object, COVER_ART_ID_NODE_ID, null),
                    DuetTypeCodec.decode(JSONHelper.getStringMember(object, DUET_TYPE_NODE_ID, null)),
                    JSONHelper.getIntMember(object, AVAILABLE_AUDIO_TRACKS_NODE_ID, 0),
                    JSONHelper.getBooleanMember(object, IS_DOWNLOADED_NODE_ID, false));
        }
    }

    private static final class FavoriteFolderListItemCodec {

        private final static String ID_NODE_ID = "0";
        private final static String TITLE_NODE_ID = "1";
        private final static String IS_EDITABLE_NODE_ID = "2";
        private final static String IS_FAVORITED_NODE_ID = "3";

        /**
         * Both flags default to false when absent.
         */
        public static FavoriteFolderData decode(final JSONObject object) {
            return new FavoriteFolderData(
                    JSONHelper.getStringMember(object, ID_NODE_ID, null),
                    JSONHelper.getStringMember(object, TITLE_NODE_ID, null),
                    JSONHelper.getBooleanMember(object, IS_EDITABLE_NODE_ID, false),
                    JSONHelper.getBooleanMember(object, IS_FAVORITED_NODE_ID, false));
        }
    }

    private static final class ReferrerDataCodec {

        private final static String NAME_NODE_ID =  "0";
        private final static String EMAIL_NODE_ID = "1";

        /**
         * Email "1" is passed before name "0", matching the constructor's parameter order.
         */
        public static ReferrerData decode(final JSONObject object) {
            return new ReferrerData(
                    JSONHelper.getStringMember(object, EMAIL_NODE_ID, null),
                    JSONHelper.getStringMember(object, NAME_NODE_ID, null));
        }
    }

    private static final class CachedSongInfoCodec {

        private final static String NUMBER_NODE_ID = "0";
        private final static String CODE_NODE_ID = "1";
        private final static String TITLE_NODE_ID = "2";
        private final static String ALBUM_NODE_ID = "3";
        private final static String COVER_ART_ID_NODE_ID = "4";

        /**
         * Number "0" and code "1" are separate strings; neither is derived from the other.
         */
        public static CachedSongInfo decode(final JSONObject object) {
            return new CachedSongInfo(
                    JSONHelper.getStringMember(object, NUMBER_NODE_ID, null),
                    JSONHelper.getStringMember(object, CODE_NODE_ID, null),
                    JSONHelper.getStringMember(object, TITLE_NODE_ID, null),
                    JSONHelper.getStringMember(object, ALBUM_NODE_ID, null),
                    JSONHelper.getStringMember(object, COVER_ART_ID_NODE_ID, null));
        }
    }

    private static final class SongRequestListItemCodec {

        private final static String ID_NODE_ID = "0";
        private final static String TITLE_NODE_ID = "1";
        private final static String ALBUM_NODE_ID = "2";
        private final static String STATUS_NODE_ID = "3";
        private final static String STATUS_MESSAGE_NODE_ID = "4";

        /**
         * An explicit candidate order for the status key, with PENDING used as the fallback in
         * decode.
         */
        private final static SongRequestData.Status[] STATUSES = new SongRequestData.Status[]{
                SongRequestData.Status.NOTIFICATION,
                SongRequestData.Status.BEING_MADE,
                SongRequestData.Status.DONE,
                SongRequestData.Status.NOT_PERMITTED,
                SongRequestData.Status.PENDING
        };

        public static SongRequestData decode(final JSONObject object) {
            return new SongRequestData(
                    JSONHelper.getStringMember(object, ID_NODE_ID, null),
                    JSONHelper.getStringMember(object, TITLE_NODE_ID, null),
                    JSONHelper.getStringMember(object, ALBUM_NODE_ID, null),
                    JSONHelper.getEnumMember(object, STATUS_NODE_ID, STATUSES, SongRequestData.Status.PENDING),
                    JSONHelper.getStringMember(object, STATUS_MESSAGE_NODE_ID, null));
        }
    }

    private static final class RecordingSortOrderCodec {

        /**
         * The wire code is this enum's ordinal, not RecordingSortOrder's, so reordering the app
         * enum leaves codes unchanged while reordering these constants changes them.
         */
        private enum Transcoder {
            DATE_ASCENDING(RecordingSortOrder.DATE_ASCENDING),
            DATE_DESCENDING(RecordingSortOrder.DATE_DESCENDING),
            VIEWS_ASCENDING(RecordingSortOrder.VIEWS_ASCENDING),
            VIEWS_DESCENDING(RecordingSortOrder.VIEWS_DESCENDING),
            RATING_ASCENDING(RecordingSortOrder.RATING_ASCENDING),
            RATING_DESCENDING(RecordingSortOrder.RATING_DESCENDING),
            USER_NAME_ASCENDING(RecordingSortOrder.USER_NAME_ASCENDING),
            USER_NAME_DESCENDING(RecordingSortOrder.USER_NAME_DESCENDING),
            SONG_TITLE_ASCENDING(RecordingSortOrder.SONG_TITLE_ASCENDING),
            SONG_TITLE_DESCENDING(RecordingSortOrder.SONG_TITLE_DESCENDING),
            ALBUM_TITLE_ASCENDING(RecordingSortOrder.ALBUM_TITLE_ASCENDING),
            ALBUM_TITLE_DESCENDING(RecordingSortOrder.ALBUM_TITLE_DESCENDING);

            private final RecordingSortOrder _sortOrder;

            Transcoder(final RecordingSortOrder sortOrder) {
                this._sortOrder = sortOrder;
            }

            private int encode() {
                return ordinal();
            }

            private RecordingSortOrder decode() {
                return this._sortOrder;
            }
        }

        /**
         * Reverse lookup from the app enum to its Transcoder. It is built once in the static block
         * below.
         */
        private static final Map<RecordingSortOrder, Transcoder> ENCODERS;

        static {
            // Each Transcoder registers under the value it wraps. If two constants wrapped the
            // same value, the later one would win.
            final Map<RecordingSortOrder, Transcoder> encoders = new HashMap<>();
            for (Transcoder encoder : Transcoder.values())
                encoders.put(encoder.decode(), encoder);
            ENCODERS = encoders;
        }

        /**
         * Null or an unmapped value makes get return null, and the call then throws
         * NullPointerException. For example, RATING_ASCENDING gives 4.
         */
        public static int encode(final RecordingSortOrder sortOrder) {
            return ENCODERS.get(sortOrder).encode();
        }
    }

    private static class RecordingSearchScopeCodec {

        /**
         * Ordinals are the wire codes: USER_NAME 0, SONG_TITLE 1, ALBUM_TITLE 2, USER_ID 3.
         */
        private enum Transcoder {
            USER_NAME(RecordingSearchScope.USER_NAME),
            SONG_TITLE(RecordingSearchScope.SONG_TITLE),
            ALBUM_TITLE(RecordingSearchScope.ALBUM_TITLE),
            USER_ID(RecordingSearchScope.USER_ID);

            private final RecordingSearchScope _searchScope;

            Transcoder(final RecordingSearchScope searchScope) {
                this._searchScope = searchScope;
            }

            private int encode() {
                return ordinal();
            }

            private RecordingSearchScope decode() {
                return this._searchScope;
            }
        }

        private static final Map<RecordingSearchScope, DataCodec.RecordingSearchScopeCodec.Transcoder> ENCODERS;

        static {
            final Map<RecordingSearchScope, DataCodec.RecordingSearchScopeCodec.Transcoder> encoders = new HashMap<>();
            for (Transcoder encoder : Transcoder.values())
                encoders.put(encoder.decode(), encoder);
            ENCODERS = encoders;
        }

        /**
         * Same lookup as the other ordinal encoders; a value that is not in the map throws
         * NullPointerException.
         */
        public static int encode(final RecordingSearchScope searchScope) {
            return ENCODERS.get(searchScope).encode();
        }
    }

    private static class SearchScopeCodec {

        /**
         * Ordinals are the wire codes, from SONG_NUMBER 0 through TALS 10.
         */
        private enum Transcoder {
            SONG_NUMBER(SearchScope.SONG_NUMBER),
            SONGS(SearchScope.SONGS),
            ALBUMS(SearchScope.ALBUMS),
            YEARS(SearchScope.YEARS),
            LYRICS(SearchScope.LYRICS),
            SINGERS(SearchScope.SINGERS),
            ACTORS(SearchScope.ACTORS),
            LYRICISTS(SearchScope.LYRICISTS),
            MUSIC_DIRECTORS(SearchScope.MUSIC_DIRECTORS),
            RAGGAS(SearchScope.RAGGAS),
            TALS(SearchScope.TALS);

            private final SearchScope _searchScope;

            Transcoder(final SearchScope searchScope) {
                this._searchScope = searchScope;
            }

            private int encode() {
                return ordinal();
            }

            private SearchScope decode() {
                return this._searchScope;
            }
        }

        private static final Map<SearchScope, DataCodec.SearchScopeCodec.Transcoder> ENCODERS;

        static {
            final Map<SearchScope, DataCodec.SearchScopeCodec.Transcoder> encoders = new HashMap<>();
            for (Transcoder encoder : Transcoder.values())
                encoders.put(encoder.decode(), encoder);
            ENCODERS = encoders;
        }

        /**
         * Encode only; search scopes are never decoded here. For example, LYRICS gives 4.
         */
        public static int encode(final SearchScope searchScope) {
            return ENCODERS.get(searchScope).encode();
        }
    }

    private static class PersonTypeCodec {

        /**
         * Ordinals are the wire codes, from ACTOR 0 through TAL 5.
         */
        private enum Transcoder {
            ACTOR(PersonData.PersonType.ACTOR),
            SINGER(PersonData.PersonType.SINGER),
            LYRICIST(PersonData.PersonType.LYRICIST),
            MUSIC_DIRECTOR(PersonData.PersonType.MUSIC_DIRECTOR),
            RAGGA(PersonData.PersonType.RAGGA),
            TAL(PersonData.PersonType.TAL);

            private final PersonData.PersonType _personType;

            Transcoder(final PersonData.PersonType personType) {
                this._personType = personType;
            }

            private int encode() {
                return ordinal();
            }

            private PersonData.PersonType decode() {
                return this._personType;
            }
        }

        private static final Map<PersonData.PersonType, DataCodec.PersonTypeCodec.Transcoder> ENCODERS;

        static {
            final Map<PersonData.PersonType, DataCodec.PersonTypeCodec.Transcoder> encoders = new HashMap<>();
            for (Transcoder encoder : Transcoder.values())
                encoders.put(encoder.decode(), encoder);
            ENCODERS = encoders;
        }

        /**
         * Encode only. For example, RAGGA gives 4.
         */
        public static int encode(final PersonData.PersonType personType) {
            return ENCODERS.get(personType).encode();
        }
    }

    /**
     * Builds JSON arrays of strings for the three public encodeStringArray overloads.
     */
    private static class StringArrayCodec {

        public static JSONArray encode(final String[] array) {
            final JSONArray encodedArray = new JSONArray();
            for (String entry : array)
                encodedArray.put(entry);
            return encodedArray;
        }

        public static JSONArray encode(final List<String> array) {
            final JSONArray encodedArray = new JSONArray();
            for (int i = 0, c = array.size(); i < c; i++)
                encodedArray.put(array.get(i));
            return encodedArray;
        }

        public static JSONArray encode(final String value) {
            final JSONArray encodedArray = new JSONArray();
            encodedArray.put(value);
            return encodedArray;
        }
    }

    private static class AudioTrackTypeCodec {

        /**
         * Ordinals are the wire codes: WITHOUT_GUIDE 0 and WITH_GUIDE 1.
         */
        private enum Transcoder {
            WITHOUT_GUIDE(KaraokePlayer.AudioTrackType.WITHOUT_GUIDE),
            WITH_GUIDE(KaraokePlayer.AudioTrackType.WITH_GUIDE);

            private final KaraokePlayer.AudioTrackType _audioTrackType;

            Transcoder(final KaraokePlayer.AudioTrackType audioTrackType) {
                this._audioTrackType = audioTrackType;
            }

            private int encode() {
                return ordinal();
            }

            private KaraokePlayer.AudioTrackType decode() {
                return this._audioTrackType;
            }
        }

        /**
         * Decoding indexes by ordinal, and encoding goes through the reverse map, so both
         * directions agree on the code for each track type.
         */
        private static final Transcoder[] DECODERS = Transcoder.values();
        private static final Map<KaraokePlayer.AudioTrackType, DataCodec.AudioTrackTypeCodec.Transcoder> ENCODERS;

        static {
            final Map<KaraokePlayer.AudioTrackType, DataCodec.AudioTrackTypeCodec.Transcoder> encoders = new HashMap<>();
            for (Transcoder encoder : Transcoder.values())
                encoders.put(encoder.decode(), encoder);
            ENCODERS = encoders;
        }

        /**
         * The id indexes DECODERS directly, so only 0 or 1 is valid; any other id throws
         * ArrayIndexOutOfBoundsException.
         */
        public static KaraokePlayer.AudioTrackType decode(final int id) {
            return DECODERS[id].decode();
        }

        public static int encode(final KaraokePlayer.AudioTrackType audioTrackType) {
            return ENCODERS.get(audioTrackType).encode();
        }
    }

    /**
     * Decodes player settings. The recording device is resolved first because the default
     * recording profile is built with it.
     */
    private static class PlaybackDetailsSettingsCodec {

        private final static String RECORDING_DEVICE_ID_NODE_ID = "0";
        private final static String DISABLE_FAST_AUDIO_PATH_NODE_ID = "1";
        private final static String RECORDING_PROFILE_NODE_ID = "2";
        private final static String IS_SHORTENING_ENABLED_NODE_ID = "3";

        public static PlaybackDetailsData.Settings decode(final JSONObject object) {
            // Resolved against the current cameras, so a stored id beyond the camera count is
            // replaced before the profile uses it.
            final int recordingDeviceID = RecordingDeviceIDCodec.decode(JSONHelper.getStringMember(object, RECORDING_DEVICE_ID_NODE_ID, null));
            final boolean disableFastAudioPath = JSONHelper.getBooleanMember(object, DISABLE_FAST_AUDIO_PATH_NODE_ID, false);

            final JSONObject recordingProfileObject = JSONHelper.getObjectMember(object, RECORDING_PROFILE_NODE_ID, null);
            // The default profile is null when object "2" is absent.
            final RecordingProfileData.Player defaultRecordingProfile = recordingProfileObject != null
                    ? PlayerRecordingProfileCodec.decode(recordingProfileObject, recordingDeviceID)
                    : null;

            final boolean shortenIsEnabled = JSONHelper.getBooleanMember(object, IS_SHORTENING_ENABLED_NODE_ID, false);

            return new PlaybackDetailsData.Settings(disableFastAudioPath, defaultRecordingProfile, shortenIsEnabled);
        }
    }

    private static class RecordingDeviceIDCodec {

        /**
         * Decimal text, so 0 gives "0".
         */
        public static String encode(final int id) {
            return Integer.toString(id);
        }

        /**
         * Three outcomes, depending on the cameras CameraHelper reports now: with no cameras the
         * result is -1; an id that parses into the range from 0 to the camera count is returned as
         * is; anything else, including null or non-numeric text, falls back to the first camera's
         * id.
         */
        public static int decode(final String id) {
            final List<CameraData> cameras = CameraHelper.getCameras();
            final int camerasCount = cameras.size();

            if (camerasCount > 0) {
                try {
                    final int cameraID = Integer.parseInt(id);
                    if (cameraID >= 0 && cameraID < camerasCount)
                        return cameraID;
                } catch (Exception e) {
                    // Just ignore the error and fallback to the first camera.
                }

                // For example, "5" with two cameras is out of range and gives cameras.get(0).id.
                return cameras.get(0).id;
            } else
                return -1;
        }
    }

    private static class PlaybackDetailsLanguageCodec {

        private static final String ID_NODE_ID = "0";
        private static final String BUTTON_IMAGE_NODE_ID = "1";

        /**
         * The position of each element becomes its image index, so the decoder is called with 0,
         * 1, 2 and so on in array order.
         */
        private static List<PlaybackDetailsData.Language> decode(final JSONArray array, final ButtonImageDecoder buttonImageDecoder) {
            final List<PlaybackDetailsData.Language> result = new ArrayList<>();

            for (int i = 0, c = array.length(); i < c; i++)
                result.add(decode(JSONHelper.getArrayObjectElement(array, i), i, buttonImageDecoder));

            return result;
        }

        /**
         * Only the button image dimensions "1" are in the payload. The Bitmap itself comes from
         * the caller's ButtonImageDecoder.
         */
        private static PlaybackDetailsData.Language decode(final JSONObject object, final int imageIndex, final ButtonImageDecoder buttonImageDecoder) {
            return new PlaybackDetailsData.Language(
                    JSONHelper.getStringMember(object, ID_NODE_ID, null),
                    buttonImageDecoder.decode(imageIndex, BitmapPropertiesCodec.decode(JSONHelper.getObjectMember(object, BUTTON_IMAGE_NODE_ID)))
            );
        }
    }

    private static class PlayerRecordingProfileCodec {

        private final static String ID_NODE_ID = "0";
        private final static String VIDEO_WIDTH_NODE_ID = "2";
        private final static String VIDEO_HEIGHT_NODE_ID = "3";
        private final static String VIDEO_FPS_NODE_ID = "4";
        private final static String VIDEO_BITRATE_NODE_ID = "5";
        private final static String AUDIO_FPS_NODE_ID = "6";
        private final static String AUDIO_BITRATE_NODE_ID = "7";
        private final static String RECORDING_DEVICE_ID_NODE_ID = "8";

        /**
         * The profile id defaults to 1 and every media value defaults to 0. The device id is the
         * one passed in, already resolved against the cameras, not read from the payload.
         */
        public static RecordingProfileData.Player decode(final JSONObject object, final int recordingDeviceID) {
            return new RecordingProfileData.Player(
                    JSONHelper.getIntMember(object, ID_NODE_ID, 1),
                    recordingDeviceID,
                    JSONHelper.getIntMember(object, VIDEO_WIDTH_NODE_ID, 0),
                    JSONHelper.getIntMember(object, VIDEO_HEIGHT_NODE_ID, 0),
                    JSONHelper.getIntMember(object, VIDEO_FPS_NODE_ID, 0),
                    JSONHelper.getIntMember(object, VIDEO_BITRATE_NODE_ID, 0),
                    JSONHelper.getIntMember(object, AUDIO_FPS_NODE_ID, 0),
                    JSONHelper.getIntMember(object, AUDIO_BITRATE_NODE_ID, 0));
        }
    }

    private static class ListRecordingProfileCodec {

        private final static String ID_NODE_ID = "0";
        private final static String TITLE_NODE_ID = "1";

        /**
         * The id defaults to 1, as in the player profile; the title may be null.
         */
        public static RecordingProfileData.List decode(final JSONObject object) {
            return new RecordingProfileData.List(
                    JSONHelper.getIntMember(object, ID_NODE_ID, 1),
                    JSONHelper.getStringMember(object, TITLE_NODE_ID, null));
        }
    }

    private static class CacheLockedCodec {

        private static final String MESSAGE_NODE_ID = "0";
        private static final String REMOTE_WIPE_AVAILABLE_NODE_ID = "1";

        /**
         * The remote wipe flag defaults to true, so a payload without it reports wipe as
         * available.
         */
        public static CacheLocked decode(final JSONObject object) {
            return new CacheLocked(
                    JSONHelper.getStringMember(object, MESSAGE_NODE_ID, null),
                    JSONHelper.getBooleanMember(object, REMOTE_WIPE_AVAILABLE_NODE_ID, true));
        }
    }

    private static class CacheStateCodec {

        /**
         * Ordinals are the wire codes: DISABLED 0, NOT_CACHED 1, UPDATED 2, CACHED 3.
         */
        private enum Transcoder {
            DISABLED(CacheState.DISABLED),
            NOT_CACHED(CacheState.NOT_CACHED),
            UPDATED(CacheState.UPDATED),
            CACHED(CacheState.CACHED);

            private final CacheState _decoded;

            Transcoder(final CacheState decoded) {
                this._decoded = decoded;
            }

            CacheState decode() {
                return this._decoded;
            }
        }

        private static final Transcoder[] DECODERS = Transcoder.values();

        /**
         * The id indexes DECODERS directly, so only 0 to 3 are valid; other values throw
         * ArrayIndexOutOfBoundsException.
         */
        public static CacheState decode(final int id) {
            return DECODERS[id].decode();
        }
    }

    private static class VocalPresetCodec {

        private final static String TITLE_NODE_ID = "0";
        private final static String PITCH_NODE_ID = "1";
        private final static String SPATIALIZER_NODE_ID = "2";

        /**
         * Every element becomes one preset, in array order.
         */
        public static List<VocalPreset> decode(final JSONArray array) {
            final List<VocalPreset> presets = new ArrayList<>();
            for (int i = 0, c = array.length(); i < c; i++)
                presets.add(decode(JSONHelper.getArrayObjectElement(array, i)));
            return presets;
        }

        /**
         * Pitch defaults to 1 and the spatializer can be null.
         */
        public static VocalPreset decode(final JSONObject object) {
            return new VocalPreset(
                    JSONHelper.getStringMember(object, TITLE_NODE_ID, null),
                    JSONHelper.getFloatMember(object, PITCH_NODE_ID, 1f),
                    VocalPresetSpatializerCodec.decode(JSONHelper.getObjectMember(object, SPATIALIZER_NODE_ID, null)));
        }
    }

    private static class VocalPresetSpatializerCodec {

        /**
         * Candidates for type key "0". NONE is also the default when the key is absent.
         */
        private enum Type {
            NONE,
            ECHO,
            REVERB
        }

        private final static Type[] TYPES = Type.values();

        private final static String TYPE_NODE_ID = "0";
        private final static String DRY_GAIN_NODE_ID = "1";
        private final static String WET_GAIN_NODE_ID = "2";
        private final static String DAMPEN_FREQUENCY_NODE_ID = "3";
        private final static String DELAY_NODE_ID = "4";
        private final static String PREDELAY_NODE_ID = "5";
        private final static String DECAY_NODE_ID = "6";

        /**
         * A null object, a NONE type or a missing type all give null; only ECHO and REVERB produce
         * a spatializer.
         */
        public static IPreset.Vocal.Spatializer decode(final JSONObject object) {
            if (object != null) {
                switch (JSONHelper.getEnumMember(object, TYPE_NODE_ID, TYPES, Type.NONE)) {
                    case ECHO:
                        return decodeEcho(object);
                    case REVERB:
                        return decodeReverb(object);
                }
            }
            return null;
        }

        /**
         * Echo reads delay "4" with a default of 0.1. Gains default to 1, damping to 10000 and
         * decay to 0.
         */
        private static EchoPreset decodeEcho(final JSONObject object) {
            return new EchoPreset(
                    JSONHelper.getFloatMember(object, DRY_GAIN_NODE_ID, 1f),
                    JSONHelper.getFloatMember(object, WET_GAIN_NODE_ID, 1f),
                    JSONHelper.getIntMember(object, DAMPEN_FREQUENCY_NODE_ID, 10000),
                    JSONHelper.getFloatMember(object, DELAY_NODE_ID, .1f),
                    JSONHelper.getFloatMember(object, DECAY_NODE_ID, 0f));
        }

        /**
         * Reverb reads predelay "5" instead of delay "4". The other defaults match echo.
         */
        private static ReverbPreset decodeReverb(final JSONObject object) {
            return new ReverbPreset(
                    JSONHelper.getFloatMember(object, DRY_GAIN_NODE_ID, 1f),
                    JSONHelper.getFloatMember(object, WET_GAIN_NODE_ID, 1f),
                    JSONHelper.getIntMember(object, DAMPEN_FREQUENCY_NODE_ID, 10000),
                    JSONHelper.getFloatMember(object, PREDELAY_NODE_ID, .1f),
                    JSONHelper.getFloatMember(object, DECAY_NODE_ID, 0f));
        }
    }

    /**
     * Supplied by the caller of decodePlaybackDetails. It receives each language's position and
     * dimensions and returns the Bitmap to store, so this codec never deals with image bytes
     * itself.
     */
    public interface ButtonImageDecoder {
        Bitmap decode(int imageIndex, BitmapDimensions dimensions);
    }

    private static class DuetTypeCodec {

        /**
         * Maps the decimal text of each DuetType ordinal to its constant, for example "1" to
         * DuetType.values()[1].
         */
        private static final Map<String, DuetType> DUET_TYPES;

        static {
            // Built once when the class loads. values() is called on each loop pass, and each call
            // returns a fresh copy.
            final Map<String, DuetType> duetTypes = new HashMap<>();
            for (int i = 0, c = DuetType.values().length; i < c; i++)
                duetTypes.put(Integer.toString(i), DuetType.values()[i]);
            DUET_TYPES = duetTypes;
        }

        /**
         * An unknown or null id gives null, because HashMap.get returns null for keys it does not
         * contain.
         */
        public static DuetType decode(final String id) {
            return DUET_TYPES.get(id);
        }
    }
    //endregion
}
