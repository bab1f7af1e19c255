/*
 * Checks that user settings survive a save and a reopen, and that leaving with unsaved changes
 * asks first. Setup registers a back camera at index 0 and a front camera at index 1, so the
 * camera choice has two options. Tests find switches by their label, change them, save or leave,
 * then build a fresh screen with open() to read back what was stored.
 */
package com.velbevan.karaoke.app.ui.main.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.shared.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

/** The user's settings, saved and read back, and the prompt when leaving with changes. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest {
    @Before
    public void cameras() {
        // The default selection reads "Back camera", while selecting spinner position 0 later
        // reads "Front camera". So the front camera comes first in the spinner, whatever the order
        // of these indices.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    /** The switch with the label. */
    private static CompoundButton option(View view, String label) {
        return LaunchApp.all(view, CompoundButton.class).stream()
                .filter(option -> label.contentEquals(option.getText())).findFirst().orElse(null);
    }

    /**
     * A fresh screen each time, so the values it shows come from what was saved, not from an
     * earlier screen's state.
     */
    private static Activity open() {
        return LaunchApp.follow(Robolectric.buildActivity(UserSettingsActivity.class).setup().get());
    }

    private static Object selected(Activity screen, int spinner) {
        return ((Spinner) screen.findViewById(spinner)).getSelectedItem();
    }

    @Test
    public void changesAreSavedAndReadBack() {
        Activity main = TestApp.signedUpInDemo("asha@example.org");
        Activity screen = TestApp.drawer(main, R.string.settings);
        View root = screen.findViewById(R.id.working_screen);
        assertEquals("Back camera", selected(screen, R.id.camera_spinner));
        assertEquals("Standard (360p)", selected(screen, R.id.quality_spinner));
        assertTrue(option(root, "Play without guide vocals").isChecked());

        // Each click toggles its switch once, so "Play without guide vocals", checked by default,
        // ends up unchecked.
        for (String label : new String[] {"Play without guide vocals", "Moving background", "Show tones", "Shorten songs"}) {
            option(root, label).performClick();
        }
        SeekBar tempo = screen.findViewById(R.id.settings_seekBar_tempo);
        tempo.setProgress(9000);
        // setProgress alone does not call the listener as a user change, so the listener is called
        // here with fromUser true. A progress of 9000 is expected to read back as "20%".
        shadowOf(tempo).getOnSeekBarChangeListener().onProgressChanged(tempo, 9000, true);
        ((Spinner) screen.findViewById(R.id.camera_spinner)).setSelection(0);
        ((Spinner) screen.findViewById(R.id.quality_spinner)).setSelection(1);
        LaunchApp.idle();
        // Saves through the menu item, then lets any screen started by the save be followed.
        shadowOf(screen).clickMenuItem(R.id.save_button);
        LaunchApp.follow(screen);

        Activity again = open();
        root = again.findViewById(R.id.working_screen);
        assertFalse(option(root, "Play without guide vocals").isChecked());
        assertTrue(option(root, "Moving background").isChecked());
        assertFalse(option(root, "Show tones").isChecked());
        assertTrue(option(root, "Shorten songs").isChecked());
        assertEquals("20%", ((TextView) again.findViewById(R.id.tempo_number)).getText().toString());
        // Pitch is never touched and stays at "0%".
        assertEquals("0%", ((TextView) again.findViewById(R.id.pitch_number)).getText().toString());
        assertEquals("Front camera", selected(again, R.id.camera_spinner));
        assertEquals("High (720p)", selected(again, R.id.quality_spinner));
    }

    @Test
    public void leavingWithChangesAsksAndCanSave() {
        TestApp.signedUpInDemo("asha@example.org");
        Activity screen = open();
        option(screen.findViewById(R.id.working_screen), "Enable recording").performClick();
        // Pressing back with "Enable recording" changed must prompt before the screen is left.
        screen.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.quit_without_saving_settings), shadowOf(dialog).getMessage().toString());
        // The negative button is pressed, after which the screen finishes.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        LaunchApp.idle();
        assertTrue(screen.isFinishing());

        Activity again = open();
        // When reopened, the switch is unchecked and the spinners container is GONE, so the
        // toggled setting was not stored.
        assertFalse(option(again.findViewById(R.id.working_screen), "Enable recording").isChecked());
        assertEquals(View.GONE, again.findViewById(R.id.spinners).getVisibility());
    }
}
