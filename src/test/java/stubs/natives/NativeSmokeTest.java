package stubs.natives;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Parcel;

import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.content.requests.GetUserNicknameRequest;
import com.velbevan.karaoke.app.data.playsong.PlaybackAuthorizationData;
import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.mixingstudio.MixingStudio;
import com.velbevan.karaoke.mixingstudio.MixingStudioUIConstraints;
import com.velbevan.karaoke.player.KaraokePlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import llc.dalistudio.extensions.android.storage.TempFileManager;
import llc.dalistudio.extensions.nio.app.PersistableActivityStorage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeSmokeTest {
    @Test
    public void smoke() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        PersistableActivityStorage storage = new PersistableActivityStorage(new File(ctx.getFilesDir(), "pas"));
        storage.put("abc", 5, new byte[] {1, 2});
        assertArrayEquals(new byte[] {1, 2}, new PersistableActivityStorage(new File(ctx.getFilesDir(), "pas")).get("abc", 5));
        storage.clear("ab", false);
        assertNull(new PersistableActivityStorage(new File(ctx.getFilesDir(), "pas")).get("abc", 5));

        List<String> states = new ArrayList<>();
        KaraokeApplicationContext app = KaraokeApplicationContext.init(ctx, storage, (state, type) -> states.add(state + "/" + type));
        System.out.println("URL " + app.getServerAPI().assembleInvoiceHTMLURL("i 1", "en", null));
        System.out.println("STATE " + app.getAuthorizationManager().getAuthorizationState());

        GetUserNicknameRequest r = new GetUserNicknameRequest(app.getContentServer());
        r.start();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("REQ " + r.getErrorType() + " " + r.getContentErrorType());

        Net.push("AuthorizationEventsStream", "{\"0\":0,\"1\":{\"0\":1,\"1\":{\"state\":2,\"0\":\"a@b\",\"1\":\"u\",\"2\":\"s\",\"3\":\"nick\"}}}");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("STATES " + states + " " + app.getAuthorizationManager().getNickname());

        Parcel parcel = Parcel.obtain();
        parcel.writeString("{\"7\":\"C1\",\"9\":\"Song\",\"f\":3000,\"t\":3}");
        parcel.setDataPosition(0);
        PlaybackAuthorizationData auth = PlaybackAuthorizationData.CREATOR.createFromParcel(parcel);
        List<String> events = new ArrayList<>();
        String[] stored = new String[1];
        KaraokePlayer player = new KaraokePlayer(ctx, app.getContentServer(), app.getTempRecordings(), auth, 1f, false, "a", "b",
                0, 0, 0, 0, 0, 0, 640, 360, 30, 1000, 0);
        player.setObserver(new KaraokePlayer.Observer() {
            public void onPlaybackProgress() { events.add("p" + player.getPlaybackProgress()); }
            public void onSongLoaded() { events.add("loaded"); }
            public void onLoadingFailed() { events.add("fail"); }
            public void onPlaybackCompleted() { events.add("complete"); }
            public void onTempoPitchChanged(float t, float p) { }
            public void onTextScaleChanged(float s) { }
            public void onUserSettingsStateChanged(KaraokePlayer.UserSettingsState s) { events.add("settings " + s); }
            public void onRecordingFailed() { events.add("recfail"); }
            public void onRecordingSucceeded(String id) { stored[0] = id; events.add("rec"); }
        });
        assertEquals(KaraokePlayer.UIMode.PRELOADER, player.getUIMode());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(KaraokePlayer.UIMode.PLAYER, player.getUIMode());
        assertTrue(player.isRecordingAvailable());
        player.resumePlayback();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        player.beginRecording();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        System.out.println("EVENTS " + events + " " + player.getPlaybackState() + " " + stored[0]);
        assertTrue(new File(stored[0]).isFile());

        MixingStudio studio = new MixingStudio(ctx, app.getTempRecordings(), stored[0], false);
        MixingStudio.EditorController editor = new MixingStudio.EditorController(studio);
        editor.setVocalPitch(MixingStudioUIConstraints.calculateRawVocalPitch(0.7f));
        editor.delete();
        RecordingInfo[] mixed = new RecordingInfo[1];
        MixingStudio.MixerController mixer = new MixingStudio.MixerController(studio, new TempFileManager(ctx), 1, 44100, 128000);
        mixer.setObserver(new MixingStudio.MixerController.Observer() {
            public void onMixingProgress() { events.add("mix " + mixer.getMixingProgress()); }
            public void onMixingCompleted(RecordingInfo recording) { mixed[0] = recording; }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNotNull(mixed[0]);
        System.out.println("MIX " + mixed[0].songTitle + " " + mixed[0].thumbnailURI + " " + new File(mixed[0].thumbnailURI).length());
    }
}
