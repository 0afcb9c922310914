/*
 * Robolectric tests of MainActivity's search screen, run against FeedServer. Each test builds the
 * activity, types a keyword and clicks the search button, then uses TestSupport.await until every
 * result row is laid out. It then checks the rows and what a tap opens: a started activity on a
 * phone, or a fragment in the detail pane on a tablet. FeedServer.start sets the api.url,
 * media.url and video.url system properties, so it runs in @BeforeClass, before any activity is
 * built. The failure test swaps APIController's static Retrofit and restores it in finally, so
 * later tests get the working one back.
 */
package org.belsarix.nilefm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import org.belsarix.nilefm.Views.PresenterDetailsFragment;
import org.belsarix.nilefm.Views.ShowDetailsFragment;
import org.belsarix.nilefm.stubs.FeedServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

/**
 * The 1000dp height lets the RecyclerView lay out all six rows as children. search() waits for
 * that, and getChildAt(5) relies on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SearchTest {

    /**
     * start returns at once when api.url is already set, so other test classes in the same JVM
     * share one server.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        FeedServer.start();
    }

    /**
     * Returns only when the adapter exists and child count equals item count, so row indexes
     * passed to text() match adapter positions.
     */
    private static RecyclerView search(MainActivity activity, String keyword) throws Exception {
        ((EditText) activity.findViewById(R.id.search_keyword)).setText(keyword);
        activity.findViewById(R.id.search_button).performClick();
        final RecyclerView list = activity.findViewById(R.id.search_results);
        // The adapter is still null until a reply arrives, as aFailedSearchShowsAMessage shows, so
        // it is checked before getItemCount.
        TestSupport.await(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    /**
     * Gives null when the row has no view with that id, as with the footer row.
     */
    private static TextView text(RecyclerView list, int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    @Test
    public void phoneSearchListsResultsAndOpensDetails() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(MainActivity.isTablet);
        // Upper case on purpose: FeedServer lowercases both the keyword and each English title, so
        // "SUN" becomes "sun" and matches "sunny farid".
        RecyclerView list = search(activity, "SUN");

        // presenter, show, news story, video album, photo album, then the footer
        assertEquals(6, list.getAdapter().getItemCount());
        // FeedServer sends results in the order presenters, shows, news, video albums, photo
        // albums, so row 0 is the presenter and row 4 the photo album.
        assertEquals("Presenters", text(list, 0, R.id.search_result_type).getText().toString());
        assertEquals("Sunny Farid", text(list, 0, R.id.search_result_title).getText().toString());
        assertEquals("Photos", text(list, 4, R.id.search_result_type).getText().toString());
        // The last result, row 4, hides its divider, while earlier rows show theirs.
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.search_result_row_divider).getVisibility());
        assertEquals(View.GONE, list.getChildAt(4).findViewById(R.id.search_result_row_divider).getVisibility());
        // Row 5 is the footer, whose layout has no title view.
        assertNull(list.getChildAt(5).findViewById(R.id.search_result_title));

        list.getChildAt(0).performClick();
        // getNextStartedActivity takes the intent off the queue, so each later call sees only the
        // next start.
        Intent presenter = shadowOf(activity).getNextStartedActivity();
        assertEquals(PresenterDetailsActivity.class.getName(), presenter.getComponent().getClassName());
        assertEquals("1", presenter.getStringExtra(activity.getString(R.string.presenter_extra_id)));
        assertEquals("Sunny Farid", presenter.getStringExtra(activity.getString(R.string.presenter_extra_title)));
        // The FirebaseAnalytics stub writes logEvent to Logcat under its own tag, and ShadowLog
        // keeps those lines. The first entry must be the search_items event for this tap, holding
        // both the type label and the title.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.matches("logEvent search_items .*Presenters.*Sunny Farid.*"));

        list.getChildAt(1).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowDetailsActivity.class.getName(), show.getComponent().getClassName());
        // Show extras use the literal keys "id" and "title", unlike the presenter extras above,
        // whose keys come from string resources.
        assertEquals("10", show.getStringExtra("id"));
        assertEquals("Sunrise Drive", show.getStringExtra("title"));

        list.getChildAt(4).performClick();
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), photos.getComponent().getClassName());
        // A photo album opens NewsDetailsActivity with no extras at all.
        assertNull(photos.getExtras());
    }

    @Test
    @Config(qualifiers = "+sw600dp")
    public void tabletOpensTheFirstResultInThePaneAndATapReplacesIt() throws Exception {
        // "+sw600dp" adds to the class's h1000dp, so the list is still tall enough for every row.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(MainActivity.isTablet);
        RecyclerView list = search(activity, "sun");
        // No tap happens first: the first result is opened in the pane on its own.
        TestSupport.await(() -> pane(activity) instanceof PresenterDetailsFragment);
        assertTrue(list.getChildAt(0).findViewById(R.id.search_result_container).isSelected());

        // The tap goes to the container view and not the row root. Selection then moves from row 0
        // to row 1.
        list.getChildAt(1).findViewById(R.id.search_result_container).performClick();
        TestSupport.await(() -> pane(activity) instanceof ShowDetailsFragment);
        assertFalse(list.getChildAt(0).findViewById(R.id.search_result_container).isSelected());
        assertTrue(list.getChildAt(1).findViewById(R.id.search_result_container).isSelected());

        // the video fragment reads its own argument keys
        list.getChildAt(3).findViewById(R.id.search_result_container).performClick();
        TestSupport.await(() -> "Acoustic set\nDuet".equals(((TextView) activity.findViewById(R.id.details_body)).getText().toString()));
    }

    /**
     * Gives null while the pane is empty, and instanceof is false on null, so the awaits above
     * keep looping.
     */
    private static Fragment pane(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
    }

    @Test
    public void aFailedSearchShowsAMessage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // refusingRetrofit points at a port with no listener, so the search call fails with a
        // connection error.
        Retrofit served = TestSupport.swapRetrofit(TestSupport.refusingRetrofit());
        try {
            ((EditText) activity.findViewById(R.id.search_keyword)).setText("sun");
            activity.findViewById(R.id.search_button).performClick();
            TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Search failed", ShadowToast.getTextOfLatestToast());
            // On failure no adapter is set, so the list stays empty.
            assertNull(((RecyclerView) activity.findViewById(R.id.search_results)).getAdapter());
        } finally {
            // retrofitObject is static, so without this restore every later test in the JVM would
            // fail to connect.
            TestSupport.swapRetrofit(served);
        }
    }
}
