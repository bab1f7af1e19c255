// Stands in for the missing native library "karaoke": ServerAPI, the web page URLs built from the server's base URL.
package stubs.natives;

import android.content.Context;
import android.net.Uri;

import com.velbevan.karaoke.app.server.ServerAPI;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ServerAPI.class, isInAndroidSdk = false)
public class ShadowServerAPI {
    @Implementation protected static long ctor(Context context, String serverName, String redirectServerName) { return Core.make("ServerAPI", null, serverName); }
    @Implementation protected static long asNativeObject(long handle) { return handle; }

    /** base + "/" + page, then the query's name/value pairs that have a value. */
    private static String url(long handle, String page, String... query) {
        StringBuilder url = new StringBuilder(Core.<String>data(handle)).append('/').append(page);
        for (int i = 0; i < query.length; i += 2) {
            if (query[i + 1] != null) {
                url.append(url.indexOf("?") < 0 ? '?' : '&').append(query[i]).append('=').append(Uri.encode(query[i + 1]));
            }
        }
        return url.toString();
    }

    @Implementation protected static String assembleTermsOfServiceHTMLURL(long h) { return url(h, "terms"); }
    @Implementation protected static String assemblePrivacyPolicyHTMLURL(long h) { return url(h, "privacy"); }
    @Implementation protected static String assembleAboutUsHTMLURL(long h, String lang) { return url(h, "about", "lang", lang); }
    @Implementation protected static String assembleAdvertisingHTMLURL(long h, String lang) { return url(h, "advertising", "lang", lang); }
    @Implementation protected static String assembleFeedbackHTMLURL(long h, String lang) { return url(h, "feedback", "lang", lang); }
    @Implementation protected static String assembleRewardsHTMLURL(long h, String lang) { return url(h, "rewards", "lang", lang); }
    @Implementation protected static String assembleReferAFriendHTMLURL(long h, String lang) { return url(h, "refer", "lang", lang); }
    @Implementation protected static String assembleVoteResultsHTMLURL(long h, String lang) { return url(h, "vote-results", "lang", lang); }
    @Implementation protected static String assembleInvoiceHTMLURL(long h, String invoiceId, String lang, String currency) { return url(h, "invoice", "id", invoiceId, "lang", lang, "currency", currency); }
    @Implementation protected static String assembleWireTransferHTMLURL(long h, String lang, String invoiceId) { return url(h, "wire-transfer", "lang", lang, "invoice", invoiceId); }
    @Implementation protected static String assembleTwoCheckoutPaymentHTMLURL(long h, String lang, String invoiceId) { return url(h, "card-payment", "lang", lang, "invoice", invoiceId); }
    @Implementation protected static String assembleFireTVStoreHTMLURL(long h, String store) { return url(h, "firetv-store", "store", store); }
    @Implementation protected static String assembleCancelRecurringPaymentHTMLURL(long h, String lang) { return url(h, "cancel-recurring", "lang", lang); }
    @Implementation protected static String assembleRecordingTipsHTMLURL(long h, String lang) { return url(h, "recording-tips", "lang", lang); }
    @Implementation protected static String assembleSingingContestInfoHTMLURL(long h, String lang) { return url(h, "contest", "lang", lang); }
    @Implementation protected static String assemblePublicVideoThumbnailURL(long h, String videoId) { return url(h, "videos/" + Uri.encode(videoId) + "/thumbnail"); }
}
