/*
 * Checks that a user sees and can like another user's published recording, and that a visitor
 * without an account can open it but not act on it. The setup signs Lata up, uploads two takes and
 * publishes only one of them, storing its remote ID in a field that the tests read. Each test then
 * opens a drawer screen as someone else and expects that single public title. The like test
 * queries the server afterwards so that it proves more than the on-screen label.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import static com.velbevan.karaoke.app.ui.main.recordings.UserRecordingsTest.portrait;
import static com.velbevan.karaoke.app.ui.main.recordings.UserRecordingsTest.record;
import static com.velbevan.karaoke.app.ui.main.recordings.UserRecordingsTest.titles;
import static com.velbevan.karaoke.app.ui.main.recordings.UserRecordingsTest.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.velbevan.karaoke.app.AuthorizationFlowTest;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.content.requests.GetRecordingInfoRequest;
import com.velbevan.karaoke.app.content.requests.UpdateRecordingAccessTypeRequest;
import com.velbevan.karaoke.app.data.recordings.RecordingID;
import com.velbevan.karaoke.app.data.recordings.RecordingInfo;
import com.velbevan.karaoke.app.ui.main.recordings.details.DetailsActivity;
import com.velbevan.karaoke.shared.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Other users' public recordings: view and vote; all recordings without an account. */
@RunWith(RobolectricTestRunner.class)
public class ViewAndVoteTest {
    /**
     * Remote ID of the one take that setup makes public. The like test uses it to read the
     * recording back from the server.
     */
    private RecordingID.Remote published;

    /** Lata publishes one take and keeps another private. */
    @Before
    public void lataPublishes() throws Exception {
        portrait();
        TestApp.signedUpInDemo("lata@example.org");
        // The loop overwrites published on each pass, so after both uploads it holds the second
        // take, "Caravan Night", while "Sand and Silver" stays private. This is why both tests
        // expect exactly one title.
        for (RecordingInfo take : List.of(record("dc01", "Sand and Silver", "Desert Caravan"), record("dc02", "Caravan Night", "Desert Caravan"))) {
            published = upload(take);
        }
        // Only the last uploaded take is switched to PUBLIC, and the request is sent through the
        // authorization flow helper.
        AuthorizationFlowTest.run(new UpdateRecordingAccessTypeRequest(TestApp.server(), published, RecordingInfo.AccessType.PUBLIC), true);
    }

    @Test
    public void viewAndLikeAPublicRecording() {
        // Asha owns no recordings here, so anything listed must come from another user's public
        // takes.
        Activity list = TestApp.drawer(TestApp.signedUpInDemo("asha@example.org"), R.string.main_recordings_viewandvote_activity_title);
        assertEquals(ViewAndVoteActivity.class, list.getClass());
        assertEquals(List.of("Caravan Night"), titles(list));

        ListView items = list.findViewById(R.id.list);
        items.performItemClick(items.getChildAt(0), 0, 0);
        Activity details = LaunchApp.follow(list);
        assertEquals(DetailsActivity.class, details.getClass());
        // One opening of the details screen is expected to show a view count of exactly one.
        assertTrue(LaunchApp.texts(details).contains("1 view"));

        LaunchApp.click(details, R.id.like_switch);
        assertTrue(LaunchApp.texts(details).contains("1 like"));
        // Reads the recording back from the server so the like is confirmed beyond the label: the
        // count must be 1 and the isLiked flag must be set for Asha.
        RecordingInfo seen = AuthorizationFlowTest.run(new GetRecordingInfoRequest(TestApp.server(), published, false), true).getRecordingInfo();
        assertEquals(Integer.valueOf(1), seen.likeCount);
        assertTrue(seen.isLiked);
    }

    @Test
    public void withoutAnAccountAllRecordingsCanOnlyBeWatched() {
        // With no account, the drawer offers the all-recordings screen instead of view-and-vote,
        // and it still lists only the public take.
        Activity list = TestApp.drawer(TestApp.accountless(), R.string.main_recordings_viewallrecordings_activity_title);
        assertEquals(AllRecordingsActivity.class, list.getClass());
        assertEquals(List.of("Caravan Night"), titles(list));
        ListView items = list.findViewById(R.id.list);
        items.performItemClick(items.getChildAt(0), 0, 0);
        Activity details = LaunchApp.follow(list);
        // The quick actions row, which holds the like switch, must be hidden, so the details can
        // only be watched.
        assertEquals(android.view.View.GONE, details.findViewById(R.id.quick_actions).getVisibility());
    }
}
