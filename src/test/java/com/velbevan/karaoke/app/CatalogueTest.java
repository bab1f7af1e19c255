package com.velbevan.karaoke.app;

import static com.velbevan.karaoke.app.AuthorizationFlowTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.content.requests.AuthorizePlaybackRequest;
import com.velbevan.karaoke.app.content.requests.GetCategoriesRequest;
import com.velbevan.karaoke.app.content.requests.GetPlaybackDetailsRequest;
import com.velbevan.karaoke.app.content.requests.SearchRequest;
import com.velbevan.karaoke.app.content.requests.SignInRequest;
import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;
import com.velbevan.karaoke.app.data.karaokelist.SongData;
import com.velbevan.karaoke.app.data.playsong.PlaybackDetailsData;
import com.velbevan.karaoke.app.data.search.SearchScope;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Catalogue replies, decoded by the requests, in a demo (accountless) session. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private AppContentServer server;

    @Before
    public void signInWithoutAccount() {
        server = TestApp.server();
        run(new SignInRequest(server), true);
    }

    @Test
    public void categoriesSearchAndPlaybackDetailsComeFromTheCatalogue() {
        List<String> categories = new ArrayList<>();
        for (KaraokeListItemData item : run(new GetCategoriesRequest(server, 0), true).getItems()) {
            categories.add(item.title);
        }
        assertEquals(List.of("Film Songs", "Ghazals", "Devotional", "Kids", "Free Songs"), categories);

        List<String> numbers = new ArrayList<>();
        for (KaraokeListItemData item : run(new SearchRequest(server, SearchScope.SINGERS, "Aman Kapur", 0), true).getItems()) {
            numbers.add(((SongData) item).songNumber);
        }
        assertEquals(List.of("1020", "1008", "1007", "1018"), numbers);

        PlaybackDetailsData details = run(new GetPlaybackDetailsRequest(server, null, "1019"), true).getPlaybackDetails();
        assertEquals("sr02", details.songCode);
        assertEquals("Glowworm Dance", details.songTitle);
        assertTrue(details.isFree);
        assertEquals("hi", details.languages.get(0).id);
    }

    @Test
    public void demoSessionIsRefusedASongThatIsNotFree() {
        AuthorizePlaybackRequest refused = run(new AuthorizePlaybackRequest(server, "1018", "sr01", "hi", null, false), false);
        assertEquals(AppContentServerRequest.ContentErrorType.NOT_AVAILABLE_IN_DEMO, refused.getContentErrorType());

        AuthorizePlaybackRequest free = run(new AuthorizePlaybackRequest(server, "1019", "sr02", "hi", null, false), true);
        assertTrue(free.getPlaybackAuthorization().payload.contains("\"sr02\""));
    }
}
