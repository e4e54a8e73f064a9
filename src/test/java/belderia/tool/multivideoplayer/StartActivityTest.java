/*
 * Robolectric tests for the start screen. The first checks that each pane-count choice opens
 * ScreenActivity with the count as a String extra, and that the opened screen shows the matching
 * panes. The second checks that back opens the exit screen and finishes. PANES, SHOWN and shown()
 * are public so ScreenActivityTest can check its tabs the same way.
 */
package belderia.tool.multivideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belderia.tool.multivideoplayer.Activity.ScreenActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The order here fixes which character of each SHOWN pattern stands for which view.
     */
    public static final int[] PANES = {R.id.fl_video1, R.id.fl_video2, R.id.fl_video3, R.id.fl_video4,
            R.id.ll_video2, R.id.view1, R.id.view2, R.id.view3};

    /* For each choice, which of PANES the player screen shows. */
    public static final String[] SHOWN = {"10000000", "11000100", "11101110", "11111111"};

    @Test
    public void eachChoiceOpensThePlayerWithThatManyPanes() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        int[] choices = {R.id.screen1, R.id.screen2, R.id.screen3, R.id.screen4};
        for (int i = 0; i < choices.length; i++) {
            start.findViewById(choices[i]).performClick();
            Intent intent = shadowOf(start).getNextStartedActivity();
            assertEquals(ScreenActivity.class.getName(), intent.getComponent().getClassName());
            // Choice i sends i + 1 as text, for example "2" for screen2.
            assertEquals(String.valueOf(i + 1), intent.getStringExtra("screen"));

            ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, intent).setup().get();
            assertEquals(SHOWN[i], shown(screen, PANES));
        }
    }

    @Test
    public void backOpensTheExitScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.onBackPressed();
        assertEquals(CloseActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    public static String shown(Activity activity, int[] ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            // Any state other than VISIBLE, whether INVISIBLE or GONE, counts as hidden.
            shown.append(activity.findViewById(id).getVisibility() == View.VISIBLE ? '1' : '0');
        }
        return shown.toString();
    }
}
