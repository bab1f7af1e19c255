/*
 * Checks that screens showing web content load exactly the URL that ServerAPI builds, usually for
 * the current session ID, by reading the last URL recorded on each page's WebView. Some tests set
 * system properties that turn on rewards or an advertising caption; the @After method clears both
 * keys so one test's setting does not reach the next. The rewards test also adds a subscription
 * through PaidBilling and relaunches, so the app starts again as a subscriber.
 */
package com.velbevan.karaoke.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.velbevan.extensions.android.SingleFragmentActivity;
import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.server.ServerAPI;
import com.velbevan.karaoke.app.ui.auth.signup.SignUpActivity;
import com.velbevan.karaoke.app.ui.auth.subscription.store.StoreActivity;
import com.velbevan.karaoke.shared.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.PaidBilling;

/** The drawer's web pages and the legal pages load the URLs the server API builds. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {
    /**
     * System properties are JVM-wide, so both keys are cleared after every test, whether or not
     * the test set them.
     */
    @After
    public void endCampaign() {
        System.clearProperty("stubs.ads.caption");
        System.clearProperty("stubs.rewards");
    }

    @Test
    public void drawerPagesLoadTheirServerURLs() {
        // The cast depends on a demo sign-up returning MainActivity; with an advertising caption
        // set it returns an ad page instead, as the advertising test shows.
        MainActivity main = (MainActivity) TestApp.signedUpInDemo("ines@example.org");
        ServerAPI api = KaraokeApplicationContext.get().getServerAPI();
        // The expected URLs embed the session ID, so it is read after sign-up from the same
        // authorization manager the app uses.
        String session = KaraokeApplicationContext.get().getAuthorizationManager().getSessionID();
        assertEquals(api.assembleVoteResultsHTMLURL(session), urlOf(TestApp.drawer(main, R.string.vote_results)));
        assertEquals(api.assembleAboutUsHTMLURL(session), urlOf(TestApp.drawer(main, R.string.drawer_menu_item_aboutus)));
        // Demo sessions are offered no feedback, rewards or refer-a-friend pages.
        List<String> items = TestApp.drawerTexts(main);
        assertFalse(items.contains(main.getString(R.string.drawer_menu_item_feedback)));
        assertFalse(items.contains(main.getString(R.string.my_rewards)));
    }

    @Test
    public void rewardsProgrammeOffersItsPagesAndPointsToASubscriber() throws Exception {
        // The value 250 set here is what the store screen must later report as reward points.
        System.setProperty("stubs.rewards", "250");
        TestApp.signedUpInDemo("ines@example.org");
        PaidBilling.subscribe("ines@example.org", "2030-01-31", "30");
        // Relaunching after the subscription is added lets the app start again with the subscribed
        // account, whose drawer offers rewards and refer-a-friend.
        Activity main = TestApp.relaunch();
        assertTrue(TestApp.drawerTexts(main).containsAll(List.of(main.getString(R.string.my_rewards), main.getString(R.string.refer_a_friend))));
        // StoreActivity is built directly from the parameters it encodes, with null as the second
        // argument, then idled so the points text is in place before the check.
        Activity store = Robolectric.buildActivity(StoreActivity.class, StoreActivity.encodeStartupParameters(main, null)).setup().get();
        LaunchApp.idle();
        assertTrue(LaunchApp.texts(store).contains("Reward points: 250"));
    }

    @Test
    public void advertisingShowsItselfOnceASession() {
        // With a caption set, sign-up lands on an advertising page hosted in
        // SingleFragmentActivity rather than on the home screen.
        System.setProperty("stubs.ads.caption", "Karaoke nights");
        Activity ad = TestApp.signedUpInDemo("ivo@example.org");
        assertEquals(SingleFragmentActivity.class, ad.getClass());
        String session = KaraokeApplicationContext.get().getAuthorizationManager().getSessionID();
        assertEquals(KaraokeApplicationContext.get().getServerAPI().assembleAdvertisingHTMLURL(session), urlOf(ad));

        // A second launch in the same session skips the ad and reaches MainActivity, where the
        // caption shows as a drawer entry instead.
        Activity main = TestApp.relaunch();
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(TestApp.drawerTexts((MainActivity) main).contains("Karaoke nights"));
    }

    @Test
    public void legalPagesOpenFromSignUp() {
        // The terms URL is built without a session, and no sign-in happens before SignUpActivity
        // is opened.
        ServerAPI api = KaraokeApplicationContext.get().getServerAPI();
        Activity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        assertEquals(api.assembleTermsOfServiceHTMLURL(), urlOf(LaunchApp.click(signUp, R.id.tos_button)));
    }

    private static String urlOf(Activity page) {
        // Returns the last URL the page's WebView was asked to load, as recorded by its
        // Robolectric shadow; a page that loaded nothing gives null, which fails the comparison.
        return shadowOf(LaunchApp.web(page)).getLastLoadedUrl();
    }
}
