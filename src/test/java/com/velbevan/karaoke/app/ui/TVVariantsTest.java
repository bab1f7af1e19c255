/*
 * Runs the television variant under the television-notouch qualifier with the touchscreen feature
 * switched off. It checks that the app reports DeviceKind.TV and that the TV splash leads to
 * WelcomeActivity. It also checks that the menu key starts the main drawer's slide, that no-touch
 * layouts drop the add-request button and use the TV sort picker, and that web pages get overscan
 * padding. The @Before step runs ahead of every test, so each one sees the same feature set.
 */
package com.velbevan.karaoke.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.velbevan.extensions.android.SingleFragmentActivity;
import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.data.cache.CachedSongsSortOrder;
import com.velbevan.karaoke.app.hardware.DeviceKind;
import com.velbevan.karaoke.app.ui.auth.WelcomeActivity;
import com.velbevan.karaoke.app.ui.main.about.AboutUsFragment;
import com.velbevan.karaoke.app.ui.main.cache.SortOrderPickerDialog;
import com.velbevan.karaoke.app.ui.main.cache.SortOrderPickerDialogTV;
import com.velbevan.karaoke.app.ui.main.requests.SongRequestsActivity;
import com.velbevan.karaoke.shared.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The television variant: its launcher, the device kind, the no-touch layouts, the menu key, overscan. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television-notouch")
public class TVVariantsTest {
    @Before
    public void noTouchscreen() {
        // Clearing FEATURE_TOUCHSCREEN alongside the notouch qualifier means both the resource
        // qualifier and the package manager report a device without touch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false);
    }

    @Test
    public void tvLauncherReachesWelcomeAndTheMenuKeyOpensTheDrawer() {
        assertEquals(DeviceKind.TV, KaraokeApplicationContext.get().getDeviceKind());
        // The assertion is on the activity reached from the splash, not on the splash itself.
        assertEquals(WelcomeActivity.class, LaunchApp.follow(Robolectric.buildActivity(TVSplashScreenActivity.class).setup().get()).getClass());

        Activity main = TestApp.signedUpInDemo("tia@example.org");
        // Robolectric draws no frames, so the drawer's slide is seen starting, not ending.
        List<Integer> drawerStates = new ArrayList<>();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerStates.add(newState);
            }
        });
        // Both the down and the up event are sent, as a real key press delivers them.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        // Comparing against a one-element list also proves the key press started the slide exactly
        // once.
        assertEquals(List.of(DrawerLayout.STATE_SETTLING), drawerStates);
    }

    @Test
    public void noTouchLayoutsAndPickers() {
        TestApp.signedUpInDemo("tom@example.org");
        Activity requests = Robolectric.buildActivity(SongRequestsActivity.class).setup().get();
        assertNull(requests.findViewById(R.id.add_request_button));
        // values()[0] is only some valid current order; what is checked is the dialog class the
        // factory picks for a TV.
        assertTrue(SortOrderPickerDialog.createDialog(requests, CachedSongsSortOrder.values()[0]) instanceof SortOrderPickerDialogTV);
    }

    @Test
    public void webPagesKeepClearOfTheOverscan() {
        TestApp.signedUpInDemo("tad@example.org");
        Activity page = Robolectric.buildActivity(SingleFragmentActivity.class,
                SingleFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), AboutUsFragment.class, null)).setup().get();
        WebView web = LaunchApp.web(page);
        // The page-finished callback is called by hand because nothing really loads here; the
        // overscan padding is applied at that point and shows up as the last URL the view was
        // asked to load.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("paddingLeft=\"48px\""));
    }
}
