/*
 * Robolectric tests for the exit screen. MoreAppsServer serves a JSON app list written to a
 * temporary file. open() waits until Ion has no pending request for the activity. The tests check
 * how the app list is split over two grids and what each tap or button starts. They also cover the
 * rating dialog that back shows. The server is closed after each test.
 */
package belderia.tool.multivideoplayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;

import com.koushikdutta.ion.Ion;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import standin.MoreAppsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CloseActivityTest {
    /**
     * The store page address of this app itself, expected from Rate and from a five-star review.
     */
    private static final String MARKET = "market://details?id=belderia.tool.multivideoplayer";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private MoreAppsServer server;

    @After
    public void stopServer() {
        // Null when a test failed before serve ran.
        if (server != null) {
            server.close();
        }
    }

    /* Serves that many apps, named "App 1"…, linked to market://details?id=app1…. */
    private void serve(int apps) throws IOException {
        StringBuilder list = new StringBuilder("[");
        for (int i = 1; i <= apps; i++) {
            // A comma goes before every entry but the first, so serve(0) writes "[]" and serve(2)
            // writes two objects.
            list.append(i > 1 ? "," : "").append("{\"application_name\":\"App ").append(i)
                    .append("\",\"application_link\":\"market://details?id=app").append(i)
                    .append("\",\"icon\":\"app").append(i).append(".png\"}");
        }
        File file = temp.newFile();
        Files.write(file.toPath(), list.append("]").toString().getBytes("UTF-8"));
        server = new MoreAppsServer(file);
        server.pointApis();
    }

    /* Opens the exit screen once it has the more-apps answer. */
    private static CloseActivity open() throws InterruptedException {
        CloseActivity close = Robolectric.buildActivity(CloseActivity.class).setup().get();
        // Waits at most 500 rounds of 10 ms, about 5 s, for Ion's requests for this activity. Each
        // round idles the main looper so completed callbacks run. The idle after the loop delivers
        // the last one.
        for (int i = 0; i < 500 && Ion.getDefault(close).getPendingRequestCount(close) > 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        return close;
    }

    private static String startedUri(CloseActivity close) {
        Intent started = shadowOf(close).getNextStartedActivity();
        // Returns null when nothing was started, which lets the two-star case be checked.
        return started == null ? null : started.getAction() + " " + started.getDataString();
    }

    @Test
    @Config(qualifiers = "420dpi")
    public void theFirstSixAppsAreTrendingTheRestLikedAndATapOpensTheLink() throws Exception {
        serve(8);
        CloseActivity close = open();
        GridView trend = close.findViewById(R.id.gvTrenApp), like = close.findViewById(R.id.gvLikeApp);
        assertEquals(6, trend.getAdapter().getCount());
        assertEquals(2, like.getAdapter().getCount());
        // The liked grid's height must be 110 dp twice at density 2.625: 110 × 2.625 × 2 = 577.5,
        // cast to 577 px.
        assertEquals((int) (110 * 2.625f * 2), like.getLayoutParams().height);
        assertEquals(View.VISIBLE, close.findViewById(R.id.svmoreapps).getVisibility());

        // Position 1 of the trending grid is the second app.
        trend.performItemClick(null, 1, 1);
        assertEquals(Intent.ACTION_VIEW + " market://details?id=app2", startedUri(close));
        // Liked apps start after the first six, so position 1 there is app 8.
        like.performItemClick(null, 1, 1);
        assertEquals(Intent.ACTION_VIEW + " market://details?id=app8", startedUri(close));
    }

    @Test
    public void withNoAppsServedTheMoreAppsAreHidden() throws Exception {
        serve(0);
        CloseActivity close = open();
        assertEquals(View.GONE, close.findViewById(R.id.svmoreapps).getVisibility());
    }

    @Test
    public void withTheServerDownTheScreenStaysWithEmptyGrids() throws Exception {
        serve(8);
        // With the server closed before the screen opens, the grids never get an adapter and the
        // screen stays open.
        server.close();
        CloseActivity close = open();
        assertNull(((GridView) close.findViewById(R.id.gvTrenApp)).getAdapter());
        assertNull(((GridView) close.findViewById(R.id.gvLikeApp)).getAdapter());
        assertFalse(close.isFinishing());
    }

    @Test
    public void exitFinishesCancelRestartsAndRateOpensTheStorePage() throws Exception {
        serve(0);
        CloseActivity close = open();
        close.findViewById(R.id.tvRate).performClick();
        assertEquals(Intent.ACTION_VIEW + " " + MARKET, startedUri(close));

        close.findViewById(R.id.tvCancal).performClick();
        Intent start = shadowOf(close).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        // Cancel must restart StartActivity in a fresh task, with NEW_TASK and CLEAR_TASK as the
        // only flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags());

        close.findViewById(R.id.tvExit).performClick();
        assertTrue(close.isFinishing());
    }

    /* Back shows the rating dialog; returns what its Review button starts with that many stars. */
    private static String rate(CloseActivity close, int stars) {
        close.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Apply Rating", shadowOf(dialog).getTitle().toString());
        assertEquals("Review", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any work posted by the Review button run before the started intent is read.
        ShadowLooper.idleMainLooper();
        return startedUri(close);
    }

    @Test
    public void backAsksForARatingAndFiveStarsOpenTheStorePage() throws Exception {
        serve(0);
        CloseActivity close = open();
        assertEquals(Intent.ACTION_VIEW + " " + MARKET, rate(close, 5));
        // Back is pressed again on the same screen, and two stars must start nothing.
        assertNull(rate(close, 2));
    }
}
