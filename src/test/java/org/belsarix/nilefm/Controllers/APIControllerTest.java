/*
 * Runs APIController's calls against a local FeedServer stub, using TestSupport's Recorder
 * callbacks. await() returns the same Recorder, after which its call, body, failure and exception
 * fields are read. The tests cover list parsing, cancelling through the handed-over Call,
 * related-item links, the share and stream servers, how each kind of error reaches its callback,
 * and that a CurrentSong comes back whole from a Parcel. Robolectric's runner starts the
 * Application, so MyApplication.onCreate has already set up APIController.
 */
package org.belsarix.nilefm.Controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import org.belsarix.nilefm.Models.CurrentSong;
import org.belsarix.nilefm.Models.News;
import org.belsarix.nilefm.Models.PresenterOfShow;
import org.belsarix.nilefm.Models.Schedule;
import org.belsarix.nilefm.Models.ShareResponse;
import org.belsarix.nilefm.Models.Show;
import org.belsarix.nilefm.Models.ShowOfPresenter;
import org.belsarix.nilefm.Models.VideoStreamResponse;
import org.belsarix.nilefm.TestSupport;
import org.belsarix.nilefm.TestSupport.Recorder;
import org.belsarix.nilefm.stubs.FeedServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class APIControllerTest {

    /**
     * Started once for the class; every test then reads from the same stub.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        FeedServer.start();
    }

    @Test
    public void feedListsHandOverTheirCallAndParse() throws Exception {
        // The app's start ran APIController.create, which injected the Retrofit.
        assertNotNull(APIController.retrofitObject);
        Recorder<ArrayList<Show>> shows = new Recorder<>();
        APIController.getShows(shows);
        // The Call is handed over before it is enqueued, so the Recorder holds it even before the
        // reply arrives.
        assertNotNull(shows.call);
        assertEquals("Sunrise Drive", shows.await().body.get(0).getTitle());

        Recorder<ArrayList<News>> news = new Recorder<>();
        APIController.getNews("2", news);
        assertEquals("102", news.await().body.get(0).getId());
        assertEquals(1, news.body.size());

        Recorder<ArrayList<Schedule>> schedule = new Recorder<>();
        APIController.getSchedule("2026-12-18", schedule);
        assertEquals(5, schedule.await().body.size());
        // The last slot of the day ends on the following date, so a slot's end can fall on a
        // different day from its start.
        assertEquals("2026-12-18 22:00:00", schedule.body.get(4).getStart_time());
        assertEquals("2026-12-19 06:00:00", schedule.body.get(4).getEnd_time());

        Recorder<ArrayList<org.belsarix.nilefm.Models.Presenter>> presenters = new Recorder<>();
        APIController.getPresenters(presenters);
        assertEquals(3, presenters.await().body.size());

        Recorder<ArrayList<org.belsarix.nilefm.Models.VideoAlbum>> albums = new Recorder<>();
        APIController.getVideoAlbums(albums);
        assertEquals("Sunset Sessions", albums.await().body.get(0).getTitle());
    }

    @Test
    public void cancelledCallEndsInFailure() throws Exception {
        // Cancelling inside call() stops the request as it is enqueued. Retrofit then reports it
        // to failure, with no body.
        Recorder<ArrayList<Show>> shows = new Recorder<ArrayList<Show>>() {
            @Override
            public void call(Call<ArrayList<Show>> call) {
                call.cancel();
            }
        };
        APIController.getShows(shows);
        assertNotNull(shows.await().failure);
        assertNull(shows.body);
    }

    @Test
    public void relatedListsFollowTheLinksInTheFeed() throws Exception {
        // The show's presenters come back in feed order, so the first and second entries can be
        // checked by position.
        Recorder<ArrayList<PresenterOfShow>> presenters = new Recorder<>();
        APIController.getPresentersOfShow("12", presenters);
        assertEquals("Sunny Farid", presenters.await().body.get(0).getPresenterName());
        assertEquals("Mona Hassan", presenters.body.get(1).getPresenterName());

        Recorder<ArrayList<ShowOfPresenter>> shows = new Recorder<>();
        APIController.getShowsOfPresenter("2", shows);
        assertEquals(3, shows.await().body.size());
        assertEquals("Midday Mix", shows.body.get(0).getTitle());
    }

    @Test
    public void shareAndStreamLinksComeFromTheirServers() throws Exception {
        Recorder<ShareResponse> share = new Recorder<>();
        // Only the end of the path is checked, since the host and port belong to the stub's share
        // server.
        APIController.getSharableUrl("video", 30, share);
        assertTrue(share.await().body.getUrl().endsWith("/share/video/30"));

        Recorder<VideoStreamResponse> stream = new Recorder<>();
        APIController.getVideoStreamLink(stream);
        assertEquals("rtmp://127.0.0.1/live/station", stream.await().body.getStream_url());
    }

    @Test
    public void errorsReachTheirCallbacks() throws Exception {
        // An unknown id gets a non-2xx reply. It reaches success with a null body, and failure is
        // left untouched.
        Recorder<ArrayList<News>> unknown = new Recorder<>();
        APIController.newsDetail("999", unknown);
        assertNull(unknown.await().body);
        assertNull(unknown.failure);

        // Retrofit 2.7 reports a request it cannot build (a null path value) from enqueue, as a failure.
        Recorder<ArrayList<News>> nullId = new Recorder<>();
        APIController.newsDetail(null, nullId);
        assertTrue(nullId.await().failure instanceof IllegalArgumentException);

        // What throws while the call is enqueued (here a Call the caller already ran) is an exception.
        Recorder<ArrayList<News>> executedFirst = new Recorder<ArrayList<News>>() {
            @Override
            public void call(Call<ArrayList<News>> call) {
                try {
                    // Running the Call here makes the later enqueue throw IllegalStateException,
                    // since a Retrofit Call can be run only once.
                    call.execute();
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
        };
        APIController.getNews("1", executedFirst);
        // No await is needed, because the exception is reported at once from the method that
        // enqueues the call.
        assertTrue(executedFirst.exception instanceof IllegalStateException);

        // swapRetrofit returns the Retrofit it replaced. The finally block puts it back so later
        // tests keep reaching the stub.
        Retrofit served = TestSupport.swapRetrofit(TestSupport.refusingRetrofit());
        try {
            Recorder<ArrayList<Show>> refused = new Recorder<>();
            APIController.showDetail("10", refused);
            // A server that refuses the connection ends in failure, not in success with a null
            // body.
            assertNotNull(refused.await().failure);
        } finally {
            TestSupport.swapRetrofit(served);
        }
    }

    @Test
    public void currentSongSurvivesAParcel() {
        // Gson fills the fields by name, including a non-ASCII tweet_arabic value, which must then
        // survive the Parcel unchanged.
        CurrentSong song = new Gson().fromJson("{\"title\":\"Desert Rose\",\"started\":\"12:00:00\","
                + "\"tweet\":\"Now playing\",\"tweet_arabic\":\"الآن\"}", CurrentSong.class);
        Parcel parcel = Parcel.obtain();
        song.writeToParcel(parcel, 0);
        // The parcel has to be rewound to its start before the written fields can be read back.
        parcel.setDataPosition(0);
        CurrentSong back = CurrentSong.CREATOR.createFromParcel(parcel);
        assertEquals("Desert Rose", back.getTitle());
        assertEquals("12:00:00", back.getStarted());
        assertEquals("Now playing", back.getTweet());
        assertEquals("الآن", back.getTweet_arabic());
    }
}
