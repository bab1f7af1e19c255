/*
 * Drives the download cache through real screens under Robolectric. Before every test a demo
 * account is signed up, and songs are downloaded by pressing Download on their song page. The
 * tests then check several things: the downloads screen's counts, order, playback and delete, the
 * update and remove buttons on a song page, the refusals for demo mode and for another account's
 * cache, and the offline home screen. Every assertion reads visible texts or started intents, so
 * it depends on string resources and song titles rather than on internal state.
 */
package com.velbevan.karaoke.app.ui.main.cache;

import static com.velbevan.karaoke.app.LaunchApp.dialogTexts;
import static com.velbevan.karaoke.app.LaunchApp.idle;
import static com.velbevan.karaoke.app.LaunchApp.nextStarted;
import static com.velbevan.karaoke.app.LaunchApp.tap;
import static com.velbevan.karaoke.app.LaunchApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.velbevan.karaoke.app.AuthorizationFlowTest;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.content.requests.SignOutRequest;
import com.velbevan.karaoke.app.ui.main.MainActivity;
import com.velbevan.karaoke.app.ui.shared.playsong.PlaySongActivity;
import com.velbevan.karaoke.app.ui.shared.playsong.PlaySongTest;
import com.velbevan.karaoke.shared.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Songs downloaded from their song page, listed per download category, sorted, played and deleted; offline the home screen lists them. */
@RunWith(RobolectricTestRunner.class)
public class CachedSongsTest {
    @Before
    public void signUp() {
        // Runs before each test, so every test starts signed in.
        // anotherAccountsDownloadsAreWipedOnRequest signs out and then signs up a second account
        // on top of this one.
        TestApp.signedUpInDemo("mira@example.org");
    }

    /** Opens the song page and presses Download. */
    private static Activity download(String number) {
        // The page is opened through PlaySongTest's helper, and Download is pressed on that same
        // page.
        Activity page = PlaySongTest.openSong(RuntimeEnvironment.getApplication(), number);
        page.findViewById(R.id.add_to_cache_button).performClick();
        idle();
        // The page is returned so callers can check which buttons the download swapped in, such as
        // Remove download in place of Download.
        return page;
    }

    @Test
    public void downloadedSongsAreListedSortedPlayedAndDeleted() {
        // Song 1019 is Glowworm Dance, as the later order checks show.
        Activity page = download("1019");
        assertTrue(texts(page).contains("Remove download"));
        // Removed from the song page, then downloaded again.
        page.findViewById(R.id.remove_from_cache_button).performClick();
        idle();
        // Removal goes through a confirmation dialog, which is confirmed before the Download
        // button is expected back.
        tap(page.getString(R.string.shared_playsong_remove_from_cache_dialog_yes));
        assertTrue(texts(page).contains("Download"));
        page.findViewById(R.id.add_to_cache_button).performClick();
        idle();
        // A second song gives the list two rows to reorder, and its page is not needed.
        download("1001");

        // The screen is built after both downloads, so its list reflects them.
        Activity screen = Robolectric.buildActivity(CachedSongsActivity.class).setup().get();
        idle();
        List<String> texts = texts(screen);
        // The label 2 songs of 25 needs both downloads in one category, while the other category
        // reads 0 songs of 25.
        assertTrue(texts.containsAll(List.of("Downloads", "Film songs", "Other songs", "2 songs of 25", "0 songs of 25")));
        // In the default order Glowworm Dance (1019) is above Sand and Silver (1001), and the
        // descending title sort must flip this.
        assertTrue(texts.indexOf("Glowworm Dance") < texts.indexOf("Sand and Silver"));

        // Sort by song title, descending.
        shadowOf(screen).clickMenuItem(R.id.sort_button);
        idle();
        // The pickers are set by index rather than by label, so reordering their entries would
        // change what this test sorts by. UserRecordingsTest instead finds the criterion by its
        // text.
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) sort.findViewById(R.id.type_picker)).setValue(1);
        ((NumberPicker) sort.findViewById(R.id.order_picker)).setValue(1);
        tap(screen.getString(R.string.sort_dialog_button));
        texts = texts(screen);
        assertTrue(texts.indexOf("Sand and Silver") < texts.indexOf("Glowworm Dance"));

        ListView list = screen.findViewById(R.id.list);
        // After the descending sort, row 0 is Sand and Silver, so the started intent must carry
        // song number 1001.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent play = nextStarted();
        assertEquals(PlaySongActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("1001", play.getStringExtra(PlaySongActivity.SONG_NUMBER_PARAMETER_ID));

        // A long press selects the song; delete it.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        idle();
        // The delete button acts on the row the long press selected, and it asks for confirmation
        // first.
        screen.findViewById(R.id.delete_button).performClick();
        idle();
        assertTrue(dialogTexts().contains(screen.getString(R.string.main_cachedsongs_delete_dialog_message)));
        tap(screen.getString(R.string.delete_button));
        texts = texts(screen);
        // One download is left, so the count drops from 2 to 1 and switches to the singular song.
        assertTrue(texts.contains("1 song of 25"));
        assertFalse(texts.contains("Sand and Silver"));
    }

    @Test
    public void aNewerVersionOfADownloadedSongIsOfferedAndDownloaded() {
        download("1019");
        // The version is raised only after the download, so the reopened page sees a newer version
        // than the cached one.
        System.setProperty("stubs.song.1019.version", "2");
        try {
            Activity page = PlaySongTest.openSong(RuntimeEnvironment.getApplication(), "1019");
            assertTrue(texts(page).containsAll(List.of("Update download", "Remove download")));
            page.findViewById(R.id.update_cache_button).performClick();
            idle();
            // Only the update button goes away, because the song stays cached after updating.
            assertFalse(texts(page).contains("Update download"));
            assertTrue(texts(page).contains("Remove download"));
        } finally {
            // System properties are global to the JVM, so this one is cleared even when an
            // assertion fails, keeping it out of later tests.
            System.clearProperty("stubs.song.1019.version");
        }
    }

    @Test
    public void demoSessionDownloadsOnlyFreeSongs() {
        // The demo session refuses song 1018, so the page keeps its Download button.
        Activity page = download("1018");
        assertTrue(dialogTexts().contains("In demo mode you can download the free songs only."));
        assertTrue(texts(page).contains("Download"));
    }

    @Test
    public void anotherAccountsDownloadsAreWipedOnRequest() {
        download("1019");
        // Signing out and signing up a second account leaves the first account's download on the
        // device.
        AuthorizationFlowTest.run(new SignOutRequest(TestApp.server()), true);
        TestApp.signedUpInDemo("ravi@example.org");

        Activity page = download("1001");
        assertTrue(dialogTexts().contains("The downloaded songs on this device belong to another account."));
        // The first press only raised the dialog, so after Reset cache the button is pressed again
        // and now succeeds.
        tap("Reset cache");
        page.findViewById(R.id.add_to_cache_button).performClick();
        idle();
        assertTrue(texts(page).contains("Remove download"));
    }

    @Test
    public void offlineHomeScreenListsTheDownloads() {
        download("1019");
        // A null active network makes the device offline before the relaunch.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        Activity home = TestApp.relaunch();
        assertEquals(MainActivity.class, home.getClass());
        assertTrue(texts(home).containsAll(List.of("Downloads", "Glowworm Dance")));
        assertTrue(dialogTexts().contains(home.getString(R.string.main_offline_mode_alert_message)));
    }
}
