/*
 * Checks the out-of-store updater against a local HTTP server. Before each test, an HttpServer on
 * a free loopback port serves a short body, and system properties announce a release and its URL.
 * After each test, the server stops and the properties are cleared. The download helper signs up,
 * accepts the update offer, builds UpdaterActivity from the started intent, and polls until one of
 * three things happens: an install intent is started, the model reaches OPERATION_ERROR, or 100
 * rounds pass. A final test sets the store as the installer and expects no offer.
 */
package com.velbevan.karaoke.app.ui.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.shared.R;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A newer release is offered on the home screen and downloaded outside the store. */
@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {
    /**
     * One server per test, created in publishRelease and stopped in stop.
     */
    private HttpServer http;

    @Before
    public void publishRelease() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back through getAddress
        // to build the URL.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/karaoke.apk", exchange -> {
            byte[] body = "new release".getBytes(StandardCharsets.UTF_8);
            // The declared length equals the body's length, so the download ends complete.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        // These properties stay set until stop clears them, so they cannot leak into other test
        // classes run in the same JVM.
        System.setProperty("stubs.release.versionCode", "2");
        System.setProperty("stubs.release.url", "http://127.0.0.1:" + http.getAddress().getPort() + "/karaoke.apk");
    }

    @After
    public void stop() {
        // stop(0) closes the server without waiting for open exchanges to finish.
        http.stop(0);
        System.clearProperty("stubs.release.versionCode");
        System.clearProperty("stubs.release.url");
    }

    @Test
    public void updateIsDownloadedAndHandedToTheInstaller() throws Exception {
        Intent install = download();
        // The install intent must carry the package-archive MIME type and a content URI whose
        // stream yields exactly the served bytes.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
            assertEquals("new release", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void downloadCutShortOfItsLengthIsNotInstalled() throws Exception {
        http.createContext("/short.apk", exchange -> {
            // The header promises 100 bytes, but only 3 are written before close, so the download
            // ends short and download() must return null.
            exchange.sendResponseHeaders(200, 100);
            exchange.getResponseBody().write("new".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        // Points the release at the short file on the same server; stop still clears this
        // property.
        System.setProperty("stubs.release.url", "http://127.0.0.1:" + http.getAddress().getPort() + "/short.apk");
        assertNull(download());
    }

    /** Accepts the offer on the home screen and returns what the updater hands on, or null when its download fails. */
    private static Intent download() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signedUpInDemo("uma@example.org");
        // answer presses the positive button and returns the dialog's texts, which must include
        // the update offer's title.
        assertTrue(LaunchApp.answer(DialogInterface.BUTTON_POSITIVE).contains(app.getString(R.string.download_new_version_title)));

        Intent updater = LaunchApp.nextStarted();
        assertEquals(UpdaterActivity.class.getName(), updater.getComponent().getClassName());
        UpdaterActivity screen = Robolectric.buildActivity(UpdaterActivity.class, updater).setup().get();
        Intent install = null;
        // Waits up to 100 rounds of 50 ms each, about five seconds, because the download runs off
        // the main thread. Each round idles the looper and looks for a started intent. The loop
        // stops early on an install intent or on OPERATION_ERROR, and in the error case the result
        // stays null.
        for (int i = 0; i < 100 && install == null && screen.getModel().getState() != BaseLoadableUserActivityModel.State.OPERATION_ERROR; i++) {
            Thread.sleep(50);
            LaunchApp.idle();
            install = LaunchApp.nextStarted();
        }
        return install;
    }

    @Test
    public void noUpdateOfferedWhenInstalledFromTheStore() {
        Application app = RuntimeEnvironment.getApplication();
        // Records the store as the app's installer before sign-up, so that the home screen is
        // checked under that condition.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        TestApp.signedUpInDemo("ugo@example.org");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The check passes when no dialog exists, or when the latest dialog is not the update
        // offer.
        assertFalse(dialog != null && LaunchApp.texts(dialog.getWindow().getDecorView()).contains(app.getString(R.string.download_new_version_title)));
    }
}
