/*
 * Robolectric tests for the album and video picker. Each test fills the media store through
 * MediaStoreProvider with files in a temporary folder. It then builds MainAlbumActivity and reads
 * the rows of its two lists back as "name number" strings. Together the tests cover the album list
 * and its selection, searching, the empty views, the permission request and thumbnails. The
 * activity's static albumDataArrayList and galleryDataArrayList are inspected directly.
 */
package belderia.tool.multivideoplayer.Activity;

import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belderia.tool.multivideoplayer.R;
import standin.MediaStoreProvider;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainAlbumActivityTest {
    /**
     * Expected video rows per album row. Album rows read "folder count", and video rows read
     * "title duration" in list order.
     */
    private static final Map<String, List<String>> VIDEOS = new HashMap<>();

    static {
        // The durations come from openWithTwoAlbums. 75000 ms is 75 s, shown as 01:15, and 3725000
        // ms is 1 h 2 min 5 s, shown as 01:02:05. The Downloads clip of 12000 ms shows as 00:12.
        VIDEOS.put("Camera 2", Arrays.asList("holiday 01:15", "party 01:02:05"));
        VIDEOS.put("Downloads 1", Arrays.asList("clip 00:12"));
    }

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void registerMediaStore() {
        // Runs before every test. The permission is granted here, and the permission test denies
        // it again itself.
        MediaStoreProvider.register();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
    }

    /* Writes a video file and adds it to the media store; returns its id. */
    static long addVideo(File folder, String name, long durationMillis) throws IOException {
        File video = new File(folder, name);
        // Writes 2048 zero bytes so the file exists with content. The duration the picker shows
        // comes from the value passed to scan, not from the file.
        Files.write(video.toPath(), new byte[2048]);
        return MediaStoreProvider.scan(RuntimeEnvironment.getApplication().getContentResolver(), video, durationMillis);
    }

    private MainAlbumActivity openWithTwoAlbums() throws IOException {
        File camera = temp.newFolder("Camera"), downloads = temp.newFolder("Downloads");
        addVideo(camera, "holiday.mp4", 75000);
        addVideo(camera, "party.mp4", 3725000);
        addVideo(downloads, "clip.mp4", 12000);
        MainAlbumActivity picker = Robolectric.buildActivity(MainAlbumActivity.class).setup().get();
        // Runs work the activity posted to the main thread, so the lists are filled before they
        // are read.
        ShadowLooper.idleMainLooper();
        return picker;
    }

    /* Each row's name and number: an album's count, or a video's duration. */
    private static List<String> rows(MainAlbumActivity picker, int listId) {
        // Idles again because a tap or a text change may post the rebinding of the lists.
        ShadowLooper.idleMainLooper();
        RecyclerView list = picker.findViewById(listId);
        // The same helper reads both lists. The album list yields name and count, and the video
        // list yields title and duration.
        boolean albums = listId == R.id.album_list;
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(albums ? R.id.album_name : R.id.video_title)).getText() + " "
                    + ((TextView) row.findViewById(albums ? R.id.album_count : R.id.video_duration)).getText());
        }
        return rows;
    }

    private static List<String> sorted(List<String> rows) {
        // Sorts in place and returns the same list, so callers that need the screen order pass a
        // copy.
        Collections.sort(rows);
        return rows;
    }

    private static int visibility(MainAlbumActivity picker, int id) {
        return picker.findViewById(id).getVisibility();
    }

    @Test
    public void listsTheAlbumsWithTheFirstSelectedAndATapShowsAnAlbumsVideos() throws IOException {
        MainAlbumActivity picker = openWithTwoAlbums();
        List<String> albums = rows(picker, R.id.album_list);
        // Album order on screen is not fixed, so names are compared sorted. The unsorted albums
        // list is then used to pick the expected videos for rows 0 and 1.
        assertEquals(Arrays.asList("Camera 2", "Downloads 1"), sorted(new ArrayList<>(albums)));
        assertTrue(MainAlbumActivity.albumDataArrayList.get(0).isSelected());
        assertEquals(VIDEOS.get(albums.get(0)), rows(picker, R.id.video_list));

        RecyclerView albumList = picker.findViewById(R.id.album_list);
        // Tapping the second album must show its videos and move the selection to it.
        albumList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(VIDEOS.get(albums.get(1)), rows(picker, R.id.video_list));
        assertTrue(MainAlbumActivity.albumDataArrayList.get(1).isSelected());
        assertFalse(MainAlbumActivity.albumDataArrayList.get(0).isSelected());
    }

    @Test
    public void withNoVideosNoAlbumShows() {
        // No videos are registered here, so the empty-album view shows and the list is gone.
        MainAlbumActivity picker = Robolectric.buildActivity(MainAlbumActivity.class).setup().get();
        assertEquals(View.VISIBLE, visibility(picker, R.id.no_album_list));
        assertEquals(View.GONE, visibility(picker, R.id.album_list));

        // Opening search and then clearing it must not hide the empty view.
        picker.findViewById(R.id.searchbtn).performClick();
        picker.findViewById(R.id.clear).performClick();
        assertEquals(View.VISIBLE, visibility(picker, R.id.no_album_list));
    }

    @Test
    public void withoutPermissionThePickerAsksForItUntilItMayNoLonger() {
        // Overrides the grant made in registerMediaStore.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ_EXTERNAL_STORAGE);
        MainAlbumActivity picker = Robolectric.buildActivity(MainAlbumActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(picker).getLastRequestedPermission();
        assertEquals(READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // An empty result array and then a denial are sent. The last request staying the same
        // object means neither answer led to a new request.
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[0]);
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(request, shadowOf(picker).getLastRequestedPermission());
    }

    @Test
    public void searchKeepsTheAlbumsThatMatchInAnyCase() throws IOException {
        MainAlbumActivity picker = openWithTwoAlbums();
        String first = rows(picker, R.id.album_list).get(0);
        picker.findViewById(R.id.searchbtn).performClick();
        EditText field = picker.findViewById(R.id.searchedittext);
        assertEquals(View.VISIBLE, field.getVisibility());

        // Mixed case must still match "Downloads", and the video list follows the only remaining
        // album.
        field.setText("dOWn");
        assertEquals(Arrays.asList("Downloads 1"), rows(picker, R.id.album_list));
        assertEquals(VIDEOS.get("Downloads 1"), rows(picker, R.id.video_list));

        // A text matching nothing shows both empty views.
        field.setText("nothing");
        assertEquals(View.VISIBLE, visibility(picker, R.id.no_album_list));
        assertEquals(View.VISIBLE, visibility(picker, R.id.no_video_list));

        // Empty text restores both lists and the videos of the album that was first before
        // searching.
        field.setText("");
        assertEquals(View.GONE, visibility(picker, R.id.no_album_list));
        assertEquals(View.GONE, visibility(picker, R.id.no_video_list));
        assertEquals(VIDEOS.get(first), rows(picker, R.id.video_list));

        field.setText("nothing");
        // The clear button must empty the field and restore the same state as deleting the text by
        // hand.
        picker.findViewById(R.id.clear).performClick();
        assertEquals("", field.getText().toString());
        assertEquals(2, rows(picker, R.id.album_list).size());
        assertEquals(VIDEOS.get(first), rows(picker, R.id.video_list));
        assertEquals(View.GONE, visibility(picker, R.id.no_album_list));

        // The back arrow in the header hides the search field and brings back the search button.
        picker.findViewById(R.id.headerimageback).performClick();
        assertEquals(View.GONE, field.getVisibility());
        assertEquals(View.VISIBLE, visibility(picker, R.id.searchbtn));
    }

    @Test
    public void anAlbumHasItsFirstVideosThumbnailAndEachVideoItsOwn() throws IOException {
        File camera = temp.newFolder("Camera");
        long first = addVideo(camera, "holiday.mp4", 75000), second = addVideo(camera, "party.mp4", 1000);
        // Thumbnails are inserted in reverse order, so the result cannot follow insertion order.
        // The album must take holiday's thumbnail, and the second video must keep party's.
        for (long id : new long[]{second, first}) {
            ContentValues thumbnail = new ContentValues();
            thumbnail.put(MediaStore.Video.Thumbnails.VIDEO_ID, id);
            thumbnail.put(MediaStore.Video.Thumbnails.DATA, "/thumbs/" + id + ".jpg");
            RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbnail);
        }
        Robolectric.buildActivity(MainAlbumActivity.class).setup();
        assertEquals("/thumbs/" + first + ".jpg", MainAlbumActivity.albumDataArrayList.get(0).thumb);
        assertEquals("/thumbs/" + second + ".jpg", MainAlbumActivity.galleryDataArrayList.get(1).thumbnailPath);
    }
}
