package com.velbevan.karaoke.app.ui.mixingstudio;

import static com.velbevan.karaoke.app.LaunchApp.dialogTexts;
import static com.velbevan.karaoke.app.LaunchApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.player.RecordingTest;
import com.velbevan.karaoke.shared.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J21: a saved take goes to the mixing studio, whose mix becomes an offline recording shown in the preview. */
@RunWith(RobolectricTestRunner.class)
public class MixingStudioTest {
    @Test
    public void mixOfATakeBecomesAnOfflineRecording() {
        RecordingTest.record("1014", 3500);
        tap("Yes");
        Intent studioIntent = LaunchApp.nextStarted();
        Activity studio = Robolectric.buildActivity(MixingStudioActivity.class, studioIntent).setup().get();
        LaunchApp.idle();
        assertEquals(List.of("Twinkle Count", "Playground Tunes", "Dry", "Music volume", "Voice volume", "Custom effects", "Save"),
                LaunchApp.texts(studio));

        studio.findViewById(R.id.mixing_save_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Intent preview = LaunchApp.nextStarted();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(studio).getResultCode());

        Robolectric.buildActivity(PreviewActivity.class, preview).setup();
        LaunchApp.idle();
        assertTrue(dialogTexts().contains("Your take is saved. Upload it to share it with other singers."));
    }
}
