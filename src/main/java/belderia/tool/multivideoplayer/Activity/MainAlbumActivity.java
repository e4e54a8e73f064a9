/*
 * Lets the user pick a video from the device's media store. Albums are built from video folders
 * and shown in a list, and tapping one loads its videos into a three-column grid. Loading starts
 * in onCreate through a storage permission check; GetAlbumList then fills the static album list
 * and selects the first album through GetVideoList. A toolbar search filters albums by name and
 * reloads the videos for the first match. Tapping a video stores its path in one of four static
 * slots, chosen by ScreenActivity.videoplay, and closes the screen.
 */
package belderia.tool.multivideoplayer.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import belderia.tool.multivideoplayer.Adapter.AlbumListAdapter;
import belderia.tool.multivideoplayer.Adapter.VideoListAdapter;
import belderia.tool.multivideoplayer.Model.AlbumData;
import belderia.tool.multivideoplayer.Model.GalleryData;
import belderia.tool.multivideoplayer.R;
import belderia.tool.multivideoplayer.global.Globals;
import belderia.tool.multivideoplayer.global.MediaDAO;

public class MainAlbumActivity extends AppCompatActivity implements AlbumListAdapter.AlbumListner, VideoListAdapter.VideoListner {
    /**
     * Request code for the READ_EXTERNAL_STORAGE prompt; onRequestPermissionsResult acts only on
     * results that carry this code.
     */
    private final static int MY_REQUEST_CODE1 = 22;
    /**
     * Request code checked in onActivityResult; an OK result for it is passed on to this
     * activity's caller.
     */
    private static final int REQ_SHOWFUN = 23;
    Toolbar toolbar;
    ImageView backButton, searchButton, clearButton;
    TextView titleText;
    EditText searchEditText;
    RecyclerView albumList;
    TextView noAlbumText;
    AlbumListAdapter albumAdapter;
    int videoCount;
    RecyclerView videoList;
    TextView noVideoText;
    VideoListAdapter videoAdapter;
    /**
     * Flipped between "0" and "1" on every video pick in Videoclick; any other value is left
     * unchanged.
     */
    public static String adId = "0";

    /**
     * Static, so the album and video lists outlive this instance; GetAlbumList and GetVideoList
     * replace them with new lists on each load.
     */
    public static ArrayList<AlbumData> albumDataArrayList = new ArrayList<AlbumData>();
    public static ArrayList<GalleryData> galleryDataArrayList = new ArrayList<GalleryData>();

    /**
     * Four static slots, one per player position; Videoclick writes the chosen path into the slot
     * named by ScreenActivity.videoplay and leaves the others as they were.
     */
    public static String path1 = null;
    public static String path2 = null;
    public static String path3 = null;
    public static String path4 = null;

    /**
     * Groups video rows into one album per bucket, keeps only albums whose folder exists on disk,
     * and shows either the list or the empty text. When albums exist, the first one is selected
     * and its videos are loaded, so the grid is filled as well.
     */
    private void GetAlbumList() {
        AlbumData albumData = null;

        List<String> thumbsDataList = new ArrayList<String>();

        thumbsDataList.clear();
        albumDataArrayList = new ArrayList<AlbumData>();

        String[] projection = {MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID};
        // Sorting by BUCKET_ID puts all rows of one folder next to each other, and the
        // change-detection loop below depends on that; without the sort a folder could yield
        // several albums.
        final Cursor mCursor = this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.BUCKET_ID);

        int bucketNameColumn = mCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        int dataColumn = mCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
        int bucketIdColumn = mCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
        albumDataArrayList = new ArrayList<AlbumData>();
        long lastBucketId = 0;
        albumDataArrayList.clear();

        if (mCursor.getCount() < 0) {
            albumList.setVisibility(View.GONE);
            noAlbumText.setVisibility(View.VISIBLE);

        } else {
            albumDataArrayList.clear();

            while (mCursor.moveToNext()) {

                // An album is created only when the id differs from the previous row's. Rows with
                // bucket ids 5, 5, 9 give two albums, built from the first row of 5 and from the
                // row of 9.
                long bucketId = mCursor.getInt(bucketIdColumn);
                if (lastBucketId != bucketId) {
                    albumData = new AlbumData();
                    albumData.bucketid = bucketId;

                    albumData.bucketname = mCursor.getString(bucketNameColumn);

                    String thumbPath = MediaDAO.getVideoMediaThumbnailsPathByBucket(this, albumData.bucketid);

                    albumData.thumb = thumbPath;

                    albumData.counter = MediaDAO.getNumber(this, albumData.bucketid);

                    // The folder path is the first row's file path cut at its last slash, so
                    // "/storage/Movies/a.mp4" gives "/storage/Movies".
                    String path = mCursor.getString(dataColumn);
                    albumData.fullpath = path.substring(0, path.lastIndexOf('/'));

                    albumData.setSelected(false);

                    // Albums whose folder is missing on disk are dropped, yet lastBucketId still
                    // moves on, so later rows of that bucket are skipped too.
                    if (new File(albumData.fullpath).exists())
                        albumDataArrayList.add(albumData);

                    lastBucketId = bucketId;
                    thumbsDataList.add(thumbPath);


                }
            }

            mCursor.close();
        }

        if (albumDataArrayList != null && albumDataArrayList.size() > 0) {

            albumList.setVisibility(View.VISIBLE);
            noAlbumText.setVisibility(View.GONE);

            albumAdapter = new AlbumListAdapter(this, albumDataArrayList, this);
            albumList.setAdapter(albumAdapter);

            // Selecting index 0 fills the video grid and also marks the first row as highlighted
            // in the adapter.
            GetVideoList(albumDataArrayList.get(0));
            albumAdapter.setSelect(0);

        } else {
            albumList.setVisibility(View.GONE);
            noAlbumText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads every video of one bucket into the grid, or shows the empty-video text when none
     * remain after filtering.
     */
    private void GetVideoList(AlbumData albumData) {
        galleryDataArrayList = new ArrayList<GalleryData>();


        // A null projection returns all columns, so Globals.getVideoDetailsModel can read whatever
        // columns it needs from the current row.
        String[] projection = null;
        String selection = MediaStore.Video.Media.BUCKET_ID + " = ?";
        String[] selectionArgs = new String[]{String.valueOf(albumData.bucketid)};


        final Cursor mCursor = this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        int idColumn = mCursor.getColumnIndex(BaseColumns._ID);

        // videoCount is the raw row count, taken before zero-size entries are dropped, so it can
        // exceed the grid's item count.
        videoCount = mCursor.getCount();


        while (mCursor.moveToNext()) {
            int id = mCursor.getInt(idColumn);
            GalleryData galleryData = Globals.getVideoDetailsModel(mCursor, MediaDAO.getVideoMediaThumbnailsPathByID(this, id));
            // Entries whose formatted size reads exactly "0.0 MB" are left out of the grid.
            if (!"0.0 MB".equals(galleryData.size)) {
                galleryDataArrayList.add(galleryData);
            }
        }

        mCursor.close();

        if (galleryDataArrayList != null && galleryDataArrayList.size() > 0) {
            videoList.setVisibility(View.VISIBLE);
            noVideoText.setVisibility(View.GONE);
            videoList.setVerticalScrollBarEnabled(false);
            videoList.setHorizontalScrollBarEnabled(false);


            videoAdapter = new VideoListAdapter(this, galleryDataArrayList, this);
            videoList.setAdapter(videoAdapter);

        } else {
            videoList.setVisibility(View.GONE);
            noVideoText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Filters the album list as the search text changes. Non-empty text narrows the adapter to
     * albums whose name contains the text, ignoring case, and loads the videos of the first match.
     * Empty text rebuilds the adapter from the full static list and selects its first album again.
     */
    class SearchTextWatcher implements TextWatcher {

        final MainAlbumActivity activity;

        SearchTextWatcher(MainAlbumActivity mActivity) {
            this.activity = mActivity;
        }

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            if (activity.searchEditText.getText().length() > 0) {

                if (albumDataArrayList.size() > 0) {

                    // The filtered list is a new list and albumDataArrayList itself is never
                    // narrowed, which is what lets the empty-text branch restore every album.
                    List<AlbumData> tempAlbumList = filter(albumDataArrayList, s.toString());

                    albumAdapter.setFilter(tempAlbumList);

                    if (tempAlbumList != null && tempAlbumList.size() > 0) {
                        GetVideoList(tempAlbumList.get(0));
                        albumAdapter.setSelect(0);

                        albumList.setVisibility(View.VISIBLE);
                        noAlbumText.setVisibility(View.GONE);

                        videoList.setVisibility(View.VISIBLE);
                        noVideoText.setVisibility(View.GONE);

                    } else {
                        // With no match, the album empty text is shown and the video grid is
                        // swapped for its empty text; albumList's own visibility is not changed
                        // here.
                        noAlbumText.setVisibility(View.VISIBLE);

                        videoList.setVisibility(View.GONE);
                        noVideoText.setVisibility(View.VISIBLE);
                    }

                } else {
                    albumList.setVisibility(View.GONE);
                    noAlbumText.setVisibility(View.VISIBLE);
                }

            } else {

                // A fresh adapter over the full list replaces the filtered one; when that list is
                // empty, the grid and the empty texts keep their previous state.
                albumAdapter = new AlbumListAdapter(activity, albumDataArrayList, activity);
                albumList.setAdapter(albumAdapter);
                if (albumDataArrayList.size() > 0) {
                    GetVideoList(albumDataArrayList.get(0));
                    albumAdapter.setSelect(0);
                    noAlbumText.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Leaves search mode by swapping the back button, search field and clear button for the title
     * and search button; the typed text and any active filter are kept.
     */
    class CloseSearchListener implements View.OnClickListener {

        final MainAlbumActivity activity;

        CloseSearchListener(MainAlbumActivity mActivity) {
            this.activity = mActivity;
        }

        public void onClick(View v) {
            activity.backButton.setVisibility(View.GONE);
            activity.titleText.setVisibility(View.VISIBLE);
            activity.searchEditText.setVisibility(View.GONE);
            activity.searchButton.setVisibility(View.VISIBLE);

            activity.clearButton.setVisibility(View.GONE);

        }

    }

    /**
     * Emptying the text fires SearchTextWatcher with zero length, which restores the full album
     * list; the cursor stays hidden until the field is tapped again.
     */
    class ClearSearchListener implements View.OnClickListener {

        final MainAlbumActivity activity;

        ClearSearchListener(MainAlbumActivity mActivity) {
            this.activity = mActivity;
        }

        public void onClick(View v) {

            activity.searchEditText.getText().clear();
            activity.searchEditText.setText("");
            activity.searchEditText.setCursorVisible(false);
        }

    }

    /**
     * Shows the cursor again once the search field itself is tapped, undoing the hiding done by
     * ClearSearchListener.
     */
    class SearchFieldClickListener implements View.OnClickListener {
        final MainAlbumActivity activity;

        SearchFieldClickListener(MainAlbumActivity mActivity) {
            this.activity = mActivity;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == searchEditText.getId()) {
                activity.searchEditText.setCursorVisible(true);
            }
        }
    }

    /**
     * Enters search mode, the mirror of CloseSearchListener: the title and search button are
     * hidden, and the back button, field and clear button are shown.
     */
    class OpenSearchListener implements View.OnClickListener {

        final MainAlbumActivity activity;

        OpenSearchListener(MainAlbumActivity mActivity) {
            this.activity = mActivity;
        }

        @Override
        public void onClick(View v) {

            activity.backButton.setVisibility(View.VISIBLE);
            activity.titleText.setVisibility(View.GONE);
            activity.searchEditText.setVisibility(View.VISIBLE);
            activity.searchButton.setVisibility(View.GONE);
            activity.clearButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Case-insensitive substring match on bucket names; for example, the query "Cam" matches both
     * "Camera" and "WebCam". Every match has its selected flag reset so the adapter can mark a
     * fresh selection.
     */
    private List<AlbumData> filter(List<AlbumData> mPlaylist, String query) {
        query = query.toLowerCase();

        final List<AlbumData> filteredModeList = new ArrayList<AlbumData>();
        for (AlbumData model : mPlaylist) {
            final String text = model.getBucketname().toLowerCase();
            if (text.contains(query)) {
                filteredModeList.add(model);
                model.setSelected(false);
            }
        }

        return filteredModeList;
    }

    /**
     * Adapter callback for an album tap; null is ignored, otherwise the grid reloads for that
     * album and the row at position is highlighted.
     */
    @Override
    public void Albumclick(AlbumData albumData, int position) {
        if (albumData != null) {
            GetVideoList(albumData);
            albumAdapter.setSelect(position);
        }
    }

    /**
     * Adapter callback for a video tap; a videoplay value outside "1" to "4" writes no slot, but
     * the screen still closes.
     */
    @Override
    public void Videoclick(String path) {

        if (ScreenActivity.videoplay.equals("1")) {
            path1 = path;
        }
        if (ScreenActivity.videoplay.equals("2")) {
            path2 = path;
        }
        if (ScreenActivity.videoplay.equals("3")) {
            path3 = path;
        }
        if (ScreenActivity.videoplay.equals("4")) {
            path4 = path;
        }

        // finish only schedules the close, so the adId toggle below still runs.
        finish();


        if (adId.equals("0")) {
            adId = "1";
        } else {
            if (adId.equals("1")) {
                adId = "0";
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // An OK result for REQ_SHOWFUN is forwarded as this activity's own OK result and
                // the screen closes, so the caller sees a single result for both steps.
                case REQ_SHOWFUN:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_main);

        // Keeps the keyboard hidden on entry even though the toolbar holds a text field.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        toolbar = findViewById(R.id.toolbar);
        backButton = toolbar.findViewById(R.id.headerimageback);
        titleText = toolbar.findViewById(R.id.lblTitle);
        searchEditText = toolbar.findViewById(R.id.searchedittext);
        searchButton = toolbar.findViewById(R.id.searchbtn);
        clearButton = toolbar.findViewById(R.id.clear);

        // The toolbar starts in title mode; OpenSearchListener and CloseSearchListener switch
        // between the two states.
        backButton.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        searchEditText.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.GONE);

        backButton.setOnClickListener(new CloseSearchListener(this));
        searchButton.setOnClickListener(new OpenSearchListener(this));
        searchEditText.setOnClickListener(new SearchFieldClickListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        clearButton.setOnClickListener(new ClearSearchListener(this));

        albumList = findViewById(R.id.album_list);
        noAlbumText = findViewById(R.id.no_album_list);

        // Albums stack vertically, while the videos below use a three-column grid.
        albumList.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        albumList.setLayoutManager(layoutManager);

        videoList = findViewById(R.id.video_list);
        noVideoText = findViewById(R.id.no_video_list);
        videoList.setHasFixedSize(true);

        GridLayoutManager gridManager = new GridLayoutManager(this, 3);
        videoList.setLayoutManager(gridManager);

        // Runs last because GetAlbumList writes to the list views found above.
        showVideoListWithPermission();


    }

    /**
     * Before Android M, storage access is granted at install, so albums load at once. From M on,
     * loading waits for a runtime grant; otherwise a prompt is shown, and its answer arrives in
     * onRequestPermissionsResult.
     */
    private void showVideoListWithPermission() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            GetAlbumList();
        } else {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                GetAlbumList();
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE1);
            }
        }

    }

    /**
     * On a grant the albums load. On a denial where the system still allows a rationale, the
     * prompt is shown again; a permanent denial leaves the screen as laid out, with no lists
     * filled.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        if (requestCode == MY_REQUEST_CODE1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                GetAlbumList();
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE1);

            }
        }
    }

}
