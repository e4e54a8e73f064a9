/*
 * Robolectric tests for the multi-pane player screen, opened with four panes before each test. The
 * tests cover the tabs that change the pane count, closing a pane and the fullscreen toggle with
 * back. They also cover adding a video through the picker, with its position kept across pause and
 * resume, and the permission request when adding. The controller is kept so tests can drive pause
 * and resume themselves.
 */
package belderia.tool.multivideoplayer.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import belderia.tool.multivideoplayer.R;
import belderia.tool.multivideoplayer.StartActivityTest;
import standin.MediaStoreProvider;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private ActivityController<ScreenActivity> controller;
    private ScreenActivity screen;

    @Before
    public void openFourScreens() {
        // The pane count is passed as the String extra "screen", here "4".
        controller = Robolectric.buildActivity(ScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScreenActivity.class).putExtra("screen", "4")).setup();
        screen = controller.get();
    }

    @Test
    public void tabsSwitchThePanes() {
        int[] tabs = {R.id.text_onescreen, R.id.text_twoscreen, R.id.text_threescreen, R.id.text_fourscreen};
        for (int i = 0; i < tabs.length; i++) {
            screen.findViewById(tabs[i]).performClick();
            // Each tab must show the same panes that StartActivity's matching choice shows, using
            // the shared SHOWN patterns.
            assertEquals(StartActivityTest.SHOWN[i], StartActivityTest.shown(screen, StartActivityTest.PANES));
        }
    }

    @Test
    public void closingAPaneStopsAndHidesItsVideo() {
        VideoView pane = screen.findViewById(R.id.videoview3);
        // Made visible and started first, so the close button has something to stop and hide.
        pane.setVisibility(View.VISIBLE);
        pane.start();
        screen.findViewById(R.id.v3_close).performClick();
        assertEquals(View.GONE, pane.getVisibility());
        assertEquals(ShadowVideoView.STOP, shadowOf(pane).getCurrentVideoState());
    }

    @Test
    public void fullscreenHidesTheBarsAndBackRestoresThemThenClosesTheScreen() {
        View top = screen.findViewById(R.id.top), tabs = screen.findViewById(R.id.ll_texet);
        View main = screen.findViewById(R.id.ll_main);
        screen.findViewById(R.id.iv_zoom).performClick();
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.GONE, tabs.getVisibility());
        // Fullscreen hides both bars and drops the top margin of the main area to 0. Back restores
        // it to 16.
        assertEquals(0, ((LinearLayout.LayoutParams) main.getLayoutParams()).topMargin);

        screen.onBackPressed();
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(16, ((LinearLayout.LayoutParams) main.getLayoutParams()).topMargin);
        // The first back press only leaves fullscreen. The back arrow is what finishes the screen.
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPickedVideoPlaysInItsPaneAndRestartsWhereItStopped() throws Exception {
        MediaStoreProvider.register();
        File camera = temp.newFolder("Camera");
        MainAlbumActivityTest.addVideo(camera, "holiday.mp4", 75000);
        // Granted after the screen opened, so the add tap goes straight to the picker instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);

        screen.findViewById(R.id.v2_add).performClick();
        // The add button starts the picker for a result, and that same intent is used to build the
        // picker.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        MainAlbumActivity picker = Robolectric.buildActivity(MainAlbumActivity.class, pick).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView videos = picker.findViewById(R.id.video_list);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(picker.isFinishing());

        // The test expects the picked file to be in pane 2 once the screen has paused and resumed.
        controller.pause().resume();
        VideoView pane = screen.findViewById(R.id.videoview2);
        View progress = screen.findViewById(R.id.progrss2);
        assertEquals(View.VISIBLE, pane.getVisibility());
        assertEquals(new File(camera, "holiday.mp4").getPath(), shadowOf(pane).getVideoPath());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Calling the prepared listener with null acts as the player becoming ready, which must
        // hide the spinner.
        shadowOf(pane).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, progress.getVisibility());

        // The position is moved to 5000 and the screen paused. Then the position is reset to 0
        // behind its back. Resume must seek back to 5000 and start playing, with no spinner.
        pane.seekTo(5000);
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(pane).getCurrentVideoState());
        pane.seekTo(0);
        controller.resume();
        assertEquals(ShadowVideoView.START, shadowOf(pane).getCurrentVideoState());
        assertEquals(5000, pane.getCurrentPosition());
        assertEquals(View.GONE, progress.getVisibility());

        screen.findViewById(R.id.v2_close).performClick();
        // After closing, a later resume must not reopen pane 2.
        controller.pause().resume();
        assertEquals(View.GONE, pane.getVisibility());
    }

    @Test
    public void withoutPermissionAddingAsksForItAndARefusalClosesTheScreen() {
        // This test grants nothing, so adding must request the storage permission, and a denial
        // finishes the screen.
        screen.findViewById(R.id.v1_add).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
    }
}
