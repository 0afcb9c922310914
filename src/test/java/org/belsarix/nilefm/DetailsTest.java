/*
 * Starts each details activity through Robolectric with the extras its screen reads, then checks
 * the window title and the body text that the fragment fills from the FeedServer stub. body()
 * polls because the fetch answers only after the activity is set up. The last test covers an id
 * the feed doesn't know and an intent with no extras at all; both end in the fragment's
 * not-available text.
 */
package org.belsarix.nilefm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.io.IOException;

import org.belsarix.nilefm.stubs.FeedServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each details screen started with the intent that SearchAdapter builds for it.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @BeforeClass
    public static void startServer() throws IOException {
        FeedServer.start();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    private static String body(Activity activity) throws Exception {
        // Any text ends the wait, including the "Not available" fallback, so each caller tells the
        // outcomes apart by the returned value.
        TestSupport.await(() -> ((TextView) activity.findViewById(R.id.details_body)).length() > 0);
        return ((TextView) activity.findViewById(R.id.details_body)).getText().toString();
    }

    private Activity start(Class<? extends Activity> screen, String idKey, String titleKey, String id, String title) {
        Intent intent = new Intent(context, screen).putExtra(idKey, id).putExtra(titleKey, title);
        // setup() takes the activity through create, start and resume, so the details fragment is
        // added and starts its fetch.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void newsDetailsShowTheStory() throws Exception {
        Activity activity = start(NewsDetailsActivity.class, "id", "title", "101", "New studio opens");
        assertEquals("New studio opens", activity.getTitle().toString());
        assertEquals("The morning team moves to a new studio.", body(activity));
    }

    @Test
    public void showDetailsShowTheDescription() throws Exception {
        Activity activity = start(ShowDetailsActivity.class, "id", "title", "11", "Midday Mix");
        assertEquals("Non-stop hits.", body(activity));
    }

    @Test
    public void presenterDetailsShowTheBio() throws Exception {
        // The presenter screen reads its extras under resource keys, so the test looks those keys
        // up instead of using "id" and "title".
        Activity activity = start(PresenterDetailsActivity.class,
                context.getString(R.string.presenter_extra_id), context.getString(R.string.presenter_extra_title), "3", "Karim Nabil");
        assertEquals("Karim Nabil", activity.getTitle().toString());
        assertEquals("Keeps the night going.", body(activity));
    }

    @Test
    public void videoDetailsListTheAlbumsVideos() throws Exception {
        Activity activity = start(VideoDetailsActivity.class,
                context.getString(R.string.video_album_extra_id), context.getString(R.string.video_album_extra_title), "30", "Sunset Sessions");
        assertEquals("Acoustic set\nDuet", body(activity));
    }

    @Test
    public void anUnknownOrMissingIdShowsNotAvailable() throws Exception {
        Activity unknown = start(NewsDetailsActivity.class, "id", "title", "999", "Old story");
        assertEquals("Not available", body(unknown));
        // a photo album tap starts the news screen with no extras
        Activity none = Robolectric.buildActivity(NewsDetailsActivity.class).setup().get();
        // With no extras the id is null, which APIController reports as a failure, so this screen
        // still reaches not-available.
        assertEquals("Not available", body(none));
    }
}
