/*
 * Drives a recorded take through the mixing studio under Robolectric. Each test records a take of
 * song 1014, answers "Yes", and builds the studio from the intent that answer started. Saving
 * clicks the save button and advances the main looper by three seconds so the mixer can finish.
 * Tests then check the preview that was started, the studio's result code, or the "spatializer"
 * object inside the first .mp4 under the data directory. The preset tests click adapter position 2
 * of the preset list before saving, and one of them recreates the activity first.
 */
package com.velbevan.karaoke.app.ui.mixingstudio;

import static com.velbevan.karaoke.app.LaunchApp.dialogTexts;
import static com.velbevan.karaoke.app.LaunchApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.player.RecordingTest;
import com.velbevan.karaoke.shared.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A saved take goes to the mixing studio, whose mix becomes an offline recording shown in the preview. */
@RunWith(RobolectricTestRunner.class)
public class MixingStudioTest {
    @Test
    public void mixOfATakeBecomesAnOfflineRecording() {
        RecordingTest.record("1014", 3500);
        // The "Yes" answer is what starts the studio intent that openStudio later takes from
        // nextStarted.
        tap("Yes");
        Activity studio = openStudio().get();
        // The expected texts are the studio's visible strings in view order, so adding, removing
        // or reordering a control changes this list.
        assertEquals(List.of("Twinkle Count", "Playground Tunes", "Dry", "Music volume", "Voice volume", "Custom effects", "Save"),
                LaunchApp.texts(studio));

        save(studio);
        Intent preview = LaunchApp.nextStarted();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The studio hands RESULT_OK back to its caller once the mix is saved.
        assertEquals(Activity.RESULT_OK, shadowOf(studio).getResultCode());

        // Building the preview from the intent the studio started, then idling, lets its
        // saved-take dialog show.
        Robolectric.buildActivity(PreviewActivity.class, preview).setup();
        LaunchApp.idle();
        assertTrue(dialogTexts().contains("Your take is saved. Upload it to share it with other singers."));
    }

    @Test
    public void mixOfATakeWithoutAPictureSizeStillReachesThePreview() throws Exception {
        RecordingTest.record("1014", 3500);
        tap("Yes");
        // takes()[0] is the take this test just recorded; the file holds JSON.
        Path take = RecordingTest.takes()[0].toPath();
        // Rewrites the take's JSON with "g" and "h" set to 0 before the studio opens, so the save
        // path must still reach the preview with those values.
        Files.write(take, new JSONObject(new String(Files.readAllBytes(take))).put("g", 0).put("h", 0).toString().getBytes());
        save(openStudio().get());
        assertEquals(PreviewActivity.class.getName(), LaunchApp.nextStarted().getComponent().getClassName());
    }

    /**
     * Compared as a string, so the key order and number formatting that JSONObject.toString
     * produces must match exactly.
     */
    private static final String HALL = "{\"0\":2,\"1\":0.8,\"2\":0.45,\"3\":6000,\"5\":0.05,\"6\":2.8}";

    @Test
    public void hallPresetReachesTheMixUnderItsNames() throws Exception {
        assertEquals(HALL, mixedSpatializer(pickHall().get()));
    }

    @Test
    public void presetChoiceAndEditorButtonsSurviveRecreation() throws Exception {
        // recreate() destroys the activity and builds it again from its saved state. The hidden
        // presets button and the unchanged spatializer show that the choice and the editor buttons
        // were kept.
        Activity studio = pickHall().recreate().get();
        LaunchApp.idle();
        assertEquals(View.GONE, studio.findViewById(R.id.presets_button).getVisibility());
        assertEquals(HALL, mixedSpatializer(studio));
    }

    private static ActivityController<MixingStudioActivity> pickHall() {
        RecordingTest.record("1014", 3500);
        tap("Yes");
        ActivityController<MixingStudioActivity> controller = openStudio();
        RecyclerView presets = controller.get().findViewById(R.id.presets_recycler_view);
        // Scrolling to position 2 and then measuring and laying out at 2000 by 200 pixels binds
        // that row. findViewHolderForAdapterPosition returns null for a position that has not been
        // laid out.
        presets.scrollToPosition(2);
        presets.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        presets.layout(0, 0, 2000, 200);
        presets.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.preset_button).performClick();
        LaunchApp.idle();
        return controller;
    }

    /** Opens the mixing studio that saving a take asked for. */
    private static ActivityController<MixingStudioActivity> openStudio() {
        // setup() runs create, start and resume; idling afterwards lets the studio finish loading.
        ActivityController<MixingStudioActivity> controller = Robolectric.buildActivity(MixingStudioActivity.class, LaunchApp.nextStarted()).setup();
        LaunchApp.idle();
        return controller;
    }

    /** Saves the mix and lets the mixer finish. */
    private static void save(Activity studio) {
        studio.findViewById(R.id.mixing_save_button).performClick();
        // Tests that read the mixed file depend on this wait, which runs delayed work posted
        // within three seconds of the click.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }

    private static String mixedSpatializer(Activity studio) throws Exception {
        save(studio);
        File mixed;
        // The stream from Files.walk holds directory handles, hence try-with-resources. If several
        // .mp4 files exist, the walk order decides which one is read.
        try (Stream<Path> files = Files.walk(studio.getDataDir().toPath())) {
            mixed = files.filter(f -> f.toString().endsWith(".mp4")).findFirst().get().toFile();
        }
        // The mixed file is parsed as JSON text; its "mix" object's "spatializer" object is
        // returned as a string for comparison with HALL.
        return new JSONObject(new String(Files.readAllBytes(mixed.toPath()))).getJSONObject("mix").getJSONObject("spatializer").toString();
    }
}
