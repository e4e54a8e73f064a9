/*
 * Plays up to four local videos side by side in one, two, three or four panes, with a tab row to
 * change the pane count and a full-screen toggle. Tapping a pane's add button stores its slot
 * number in the static videoplay string, checks storage read permission and opens
 * MainAlbumActivity. The chosen file comes back through the static MainAlbumActivity.path1 to
 * path4 fields, which onResume reads and plays in the matching VideoView. Per-slot fields keep the
 * last playback position and whether the player has reported prepared, so onPause saves positions
 * and onResume seeks back and restarts. A Facebook interstitial is loaded on creation and shown,
 * if ready, when the user leaves.
 */
package belderia.tool.multivideoplayer.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import belderia.tool.multivideoplayer.R;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

public class ScreenActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request codes passed to requestPermissions and echoed back to onRequestPermissionsResult,
     * which closes the screen when either is denied.
     */
    private static final int READ_STORAGE_CODE = 1001, WRITE_STORAGE_CODE = 1002;
    /**
     * Request code for the album picker that create() launches.
     */
    private static final int REQ_MAINALBUM = 112;

    private RelativeLayout top;
    private ImageView iv_back, iv_zoom;
    private LinearLayout ll_main, ll_texet, ll_video2;
    /**
     * Public static, so both outlive this activity instance within the process. videoplay holds
     * the slot "1" to "4" whose add button was tapped last, and onResume loads a picked path only
     * into that slot. videoClear holds the slot closed last. Both start as "0", which matches no
     * slot.
     */
    public static String videoplay = "0", videoClear = "0";
    private TextView text_onescreen, text_twoscreen, text_threescreen, text_fourscreen;
    private ImageView v1_add, v1_close, v2_add, v2_close, v3_add, v3_close, v4_add, v4_close;
    private View view1, view2, view3;
    private VideoView videoview1, videoview2, videoview3, videoview4;
    private ProgressBar progrss1, progrss2, progrss3, progrss4;
    private FrameLayout fl_video1, fl_video2, fl_video3, fl_video4;
    /**
     * Initial pane count, taken from the "screen" intent extra as "1" to "4".
     */
    private String screen;
    private FrameLayout.LayoutParams params;

    private MediaController mediacontroller1, mediacontroller2, mediacontroller3, mediacontroller4;

    /**
     * Per-slot playback state: videoPathN is the last path read for slot N, stopN is the position
     * in milliseconds saved by onPause, and preparedN is true between the player's prepared and
     * completion callbacks. onResume restarts a slot only while preparedN is true.
     */
    private String videoPath1;
    private int stop1 = 0;
    private boolean prepared1 = false;
    private String videoPath2;
    private int stop2 = 0;
    private boolean prepared2 = false;
    private String videoPath3;
    private int stop3 = 0;
    private boolean prepared3 = false;
    private String videoPath4;
    private int stop4 = 0;
    private boolean prepared4 = false;

    /**
     * Looks up every view and makes this activity the click handler for the four layout tabs and
     * the eight add and close buttons. It must run after setContentView, because findViewById
     * searches the inflated layout.
     */
    private void bind() {
        top = findViewById(R.id.top);
        ll_main = findViewById(R.id.ll_main);
        ll_texet = findViewById(R.id.ll_texet);
        iv_back = findViewById(R.id.iv_back);
        iv_zoom = findViewById(R.id.iv_zoom);

        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);

        text_onescreen = findViewById(R.id.text_onescreen);
        text_onescreen.setOnClickListener(this);
        text_twoscreen = findViewById(R.id.text_twoscreen);
        text_twoscreen.setOnClickListener(this);
        text_threescreen = findViewById(R.id.text_threescreen);
        text_threescreen.setOnClickListener(this);
        text_fourscreen = findViewById(R.id.text_fourscreen);
        text_fourscreen.setOnClickListener(this);

        v1_add = findViewById(R.id.v1_add);
        v1_add.setOnClickListener(this);
        v2_add = findViewById(R.id.v2_add);
        v2_add.setOnClickListener(this);
        v3_add = findViewById(R.id.v3_add);
        v3_add.setOnClickListener(this);
        v4_add = findViewById(R.id.v4_add);
        v4_add.setOnClickListener(this);

        v1_close = findViewById(R.id.v1_close);
        v1_close.setOnClickListener(this);
        v2_close = findViewById(R.id.v2_close);
        v2_close.setOnClickListener(this);
        v3_close = findViewById(R.id.v3_close);
        v3_close.setOnClickListener(this);
        v4_close = findViewById(R.id.v4_close);
        v4_close.setOnClickListener(this);

        videoview1 = findViewById(R.id.videoview1);
        videoview2 = findViewById(R.id.videoview2);
        videoview3 = findViewById(R.id.videoview3);
        videoview4 = findViewById(R.id.videoview4);

        progrss1 = findViewById(R.id.progrss1);
        progrss2 = findViewById(R.id.progrss2);
        progrss3 = findViewById(R.id.progrss3);
        progrss4 = findViewById(R.id.progrss4);

        fl_video1 = findViewById(R.id.fl_video1);
        fl_video2 = findViewById(R.id.fl_video2);
        fl_video3 = findViewById(R.id.fl_video3);
        fl_video4 = findViewById(R.id.fl_video4);

        ll_video2 = findViewById(R.id.ll_video2);

        // The four media controllers are created only on API 21 and above. onResume anchors and
        // attaches them when it loads a picked video.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediacontroller1 = new MediaController(this);
            mediacontroller2 = new MediaController(this);
            mediacontroller3 = new MediaController(this);
            mediacontroller4 = new MediaController(this);
        }
    }

    /**
     * Opens the album picker when storage read permission is held, otherwise asks for it. A grant
     * comes back here through onRequestPermissionsResult, so the picker opens as soon as the user
     * allows access.
     */
    private void create() {
        if (isPermissionGranted(READ_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(ScreenActivity.this, MainAlbumActivity.class);
            startActivityForResult(intent, REQ_MAINALBUM);
        } else {
            requestPermission(READ_EXTERNAL_STORAGE, READ_STORAGE_CODE);
        }
    }

    private boolean isPermissionGranted(String permission) {
        int result = ContextCompat.checkSelfPermission(ScreenActivity.this, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests the single permission under the given code without showing a rationale. The answer
     * arrives in onRequestPermissionsResult, keyed by that code.
     */
    private void requestPermission(String permission, int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(ScreenActivity.this, permission)) {
            ActivityCompat.requestPermissions(ScreenActivity.this, new String[]{permission}, requestCode);
        } else {
            ActivityCompat.requestPermissions(ScreenActivity.this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onBackPressed() {
        // A GONE top bar means full-screen mode is on, so Back first leaves full screen instead of
        // closing. It restores the 16-pixel margins, the top bar, the tab row and the status bar.
        // Only a second Back, with the bar visible, closes the screen.
        if (top.getVisibility() == View.GONE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_main.getLayoutParams();
            params.setMargins(16, 16, 16, 16);
            ll_main.setLayoutParams(params);
            top.setVisibility(View.VISIBLE);
            ll_texet.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Shows the interstitial only if it has finished loading, then closes the activity
            // either way.
            showFBInterestial();
            finish();
        }
    }

    /**
     * Null until onCreate calls LoadFBInterestial, and replaced by a fresh instance after each
     * showing.
     */
    InterstitialAd interstitialAd;

    /**
     * Creates an interstitial for the ad unit in the interstitial_fb string and starts loading it.
     * Every listener callback is empty, so readiness is checked later only through isAdLoaded.
     */
    private void LoadFBInterestial() {
        interstitialAd = new InterstitialAd(ScreenActivity.this, getString(R.string.interstitial_fb));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    private void showFBInterestial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // Right after showing, starts loading a replacement into the same field.
            LoadFBInterestial();
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onClick(View v) {
        // The four tab cases set the pane count. ll_video2 appears only for three or four panes.
        // Each divider view appears once the pane after it is shown, so one pane shows none and
        // four panes show all three. Each add case sets videoplay to its slot before the
        // permission check, so onResume knows which pane gets the picked path.
        switch (v.getId()) {
            case R.id.text_onescreen:
                ll_video2.setVisibility(View.GONE);
                fl_video1.setVisibility(View.VISIBLE);
                fl_video2.setVisibility(View.GONE);
                fl_video3.setVisibility(View.GONE);
                fl_video4.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                break;

            case R.id.text_twoscreen:
                ll_video2.setVisibility(View.GONE);
                fl_video1.setVisibility(View.VISIBLE);
                fl_video2.setVisibility(View.VISIBLE);
                fl_video3.setVisibility(View.GONE);
                fl_video4.setVisibility(View.GONE);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                break;

            case R.id.text_threescreen:
                ll_video2.setVisibility(View.VISIBLE);
                fl_video1.setVisibility(View.VISIBLE);
                fl_video2.setVisibility(View.VISIBLE);
                fl_video3.setVisibility(View.VISIBLE);
                fl_video4.setVisibility(View.GONE);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.GONE);
                break;

            case R.id.text_fourscreen:
                ll_video2.setVisibility(View.VISIBLE);
                fl_video1.setVisibility(View.VISIBLE);
                fl_video2.setVisibility(View.VISIBLE);
                fl_video3.setVisibility(View.VISIBLE);
                fl_video4.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.VISIBLE);
                break;

            case R.id.v1_add:
                videoplay = "1";
                // If permission is missing, the answer comes back to onRequestPermissionsResult,
                // which calls create() on a grant or finishes the activity on a denial.
                if (isPermissionGranted(READ_EXTERNAL_STORAGE)) {
                    create();
                } else {
                    requestPermission(READ_EXTERNAL_STORAGE, READ_STORAGE_CODE);
                }
                break;

            case R.id.v1_close:
                // Closing stops playback and hides the VideoView. A later add for this slot makes
                // the view visible again when onResume loads the new path.
                videoClear = "1";
                if (videoview1 != null) {
                    videoview1.stopPlayback();
                    videoview1.setVisibility(View.GONE);
                }
                break;

            case R.id.v2_add:
                videoplay = "2";
                if (isPermissionGranted(READ_EXTERNAL_STORAGE)) {
                    create();
                } else {
                    requestPermission(READ_EXTERNAL_STORAGE, READ_STORAGE_CODE);
                }
                break;

            case R.id.v2_close:
                videoClear = "2";
                if (videoview2 != null) {
                    videoview2.stopPlayback();
                    videoview2.setVisibility(View.GONE);
                }
                break;

            case R.id.v3_add:
                videoplay = "3";
                if (isPermissionGranted(READ_EXTERNAL_STORAGE)) {
                    create();
                } else {
                    requestPermission(READ_EXTERNAL_STORAGE, READ_STORAGE_CODE);
                }
                break;

            case R.id.v3_close:
                videoClear = "3";
                if (videoview3 != null) {
                    videoview3.stopPlayback();
                    videoview3.setVisibility(View.GONE);
                }
                break;

            case R.id.v4_add:
                videoplay = "4";
                if (isPermissionGranted(READ_EXTERNAL_STORAGE)) {
                    create();
                } else {
                    requestPermission(READ_EXTERNAL_STORAGE, READ_STORAGE_CODE);
                }
                break;

            case R.id.v4_close:
                videoClear = "4";
                if (videoview4 != null) {
                    videoview4.stopPlayback();
                    videoview4.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);

        LoadFBInterestial();

        // Clears any paths picked during an earlier visit. These static fields outlive the
        // activity, and onResume could otherwise reload them.
        MainAlbumActivity.path1 = "";
        MainAlbumActivity.path2 = "";
        MainAlbumActivity.path3 = "";
        MainAlbumActivity.path4 = "";

        // bind() must come before the layout code below, because that code uses the views bind()
        // looks up.
        bind();

        // The extra is compared with "1" to "4", and each matching block sets which panes and
        // which second row are shown. Divider views that a block does not touch keep the
        // visibility set in the layout file.
        screen = getIntent().getStringExtra("screen");
        Log.e("tag", "s" + screen);

        if (screen.equals("1")) {
            ll_video2.setVisibility(View.GONE);
            fl_video1.setVisibility(View.VISIBLE);
            fl_video2.setVisibility(View.GONE);
            fl_video3.setVisibility(View.GONE);
            fl_video4.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
        }
        if (screen.equals("2")) {
            ll_video2.setVisibility(View.GONE);
            fl_video1.setVisibility(View.VISIBLE);
            fl_video2.setVisibility(View.VISIBLE);
            fl_video3.setVisibility(View.GONE);
            fl_video4.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
        }
        if (screen.equals("3")) {
            ll_video2.setVisibility(View.VISIBLE);
            fl_video1.setVisibility(View.VISIBLE);
            fl_video2.setVisibility(View.VISIBLE);
            fl_video3.setVisibility(View.VISIBLE);
            fl_video4.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
        }
        if (screen.equals("4")) {
            ll_video2.setVisibility(View.VISIBLE);
            fl_video1.setVisibility(View.VISIBLE);
            fl_video2.setVisibility(View.VISIBLE);
            fl_video3.setVisibility(View.VISIBLE);
            fl_video4.setVisibility(View.VISIBLE);
        }

        // The back icon follows the same path as the system Back key. The zoom icon enters
        // full-screen mode, which onBackPressed undoes.
        iv_back.setOnClickListener(new ScreenActivity.BackClickListener());
        iv_zoom.setOnClickListener(new ScreenActivity.FullscreenClickListener());
    }


    /**
     * Saves each player's current position before pausing it. For example, a video 42,000 ms in
     * stores stop1 = 42000 for onResume to seek back to. This also runs when the picker opens, so
     * the other panes continue where they were when it returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoview1 != null) {
            stop1 = videoview1.getCurrentPosition();
            videoview1.pause();
        }
        if (videoview2 != null) {
            stop2 = videoview2.getCurrentPosition();
            videoview2.pause();
        }
        if (videoview3 != null) {
            stop3 = videoview3.getCurrentPosition();
            videoview3.pause();
        }
        if (videoview4 != null) {
            stop4 = videoview4.getCurrentPosition();
            videoview4.pause();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(final int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // A storage read grant continues to the picker. A denial, or an empty result array, closes
        // this screen. A denied or empty WRITE_STORAGE_CODE result closes it as well.
        if (requestCode == READ_STORAGE_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                create();
            } else {
                finish();
            }
        } else if (requestCode == WRITE_STORAGE_CODE
                && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            finish();
        }

    }

    @Override
    protected void onResume() {
        // Restarts only slots whose player has reported prepared and not yet completed, seeking to
        // the position onPause saved. A finished video stays paused, because its completion
        // listener cleared the flag.
        if (videoview1 != null && prepared1) {
            videoview1.seekTo(stop1);
            videoview1.start();
        }
        if (videoview2 != null && prepared2) {
            videoview2.seekTo(stop2);
            videoview2.start();
        }
        if (videoview3 != null && prepared3) {
            videoview3.seekTo(stop3);
            videoview3.start();
        }
        if (videoview4 != null && prepared4) {
            videoview4.seekTo(stop4);
            videoview4.start();
        }

        // A picked path counts only if it is non-null, non-empty and not the literal text "null".
        // It is copied into videoPath1 in every such case, but it is loaded only when videoplay
        // names slot 1. Otherwise path1 stays set and is checked again on the next resume. For
        // example, after tapping v1_add and picking a file, videoplay is "1" and path1 holds that
        // file, so it plays here.
        if (MainAlbumActivity.path1 != null && !MainAlbumActivity.path1.isEmpty() && !MainAlbumActivity.path1.equals("null")) {
            videoPath1 = MainAlbumActivity.path1;
            if (videoplay.equals("1")){
                mediacontroller1.setAnchorView(videoview1);
                progrss1.setVisibility(View.VISIBLE);
                videoview1.setVisibility(View.VISIBLE);
                videoview1.setMediaController(mediacontroller1);
                videoview1.setVideoPath(videoPath1);
                // Clearing the static path makes the load happen only once. Later resumes take the
                // seek-and-start branch above instead of reopening the file from the start.
                MainAlbumActivity.path1 = "";
                videoview1.requestFocus();
                // start() is requested before the player reports ready. The progress spinner stays
                // visible until the prepared listener hides it and sets prepared1.
                videoview1.start();
                videoview1.setOnPreparedListener(new ScreenActivity.Video1PreparedListener());
                videoview1.setOnCompletionListener(new ScreenActivity.Video1CompletionListener());
            }
        }
        // Same steps as slot 1, for the second pane, path2 and videoplay "2".
        if (MainAlbumActivity.path2 != null && !MainAlbumActivity.path2.isEmpty() && !MainAlbumActivity.path2.equals("null")) {
            videoPath2 = MainAlbumActivity.path2;
            if (videoplay.equals("2")){
                mediacontroller2.setAnchorView(videoview2);
                progrss2.setVisibility(View.VISIBLE);
                videoview2.setVisibility(View.VISIBLE);
                videoview2.setMediaController(mediacontroller2);
                videoview2.setVideoPath(videoPath2);
                MainAlbumActivity.path2 = "";
                videoview2.requestFocus();
                videoview2.start();
                videoview2.setOnPreparedListener(new ScreenActivity.Video2PreparedListener());
                videoview2.setOnCompletionListener(new ScreenActivity.Video2CompletionListener());
            }
        }
        // Same steps as slot 1, for the third pane, path3 and videoplay "3".
        if (MainAlbumActivity.path3 != null && !MainAlbumActivity.path3.isEmpty() && !MainAlbumActivity.path3.equals("null")) {
            videoPath3 = MainAlbumActivity.path3;
            if (videoplay.equals("3")){
                mediacontroller3.setAnchorView(videoview3);
                progrss3.setVisibility(View.VISIBLE);
                videoview3.setVisibility(View.VISIBLE);
                videoview3.setMediaController(mediacontroller3);
                videoview3.setVideoPath(videoPath3);
                MainAlbumActivity.path3 = "";
                videoview3.requestFocus();
                videoview3.start();
                videoview3.setOnPreparedListener(new ScreenActivity.Video3PreparedListener());
                videoview3.setOnCompletionListener(new ScreenActivity.Video3CompletionListener());
            }
        }
        // Same steps as slot 1, for the fourth pane, path4 and videoplay "4".
        if (MainAlbumActivity.path4 != null && !MainAlbumActivity.path4.isEmpty() && !MainAlbumActivity.path4.equals("null")) {
            videoPath4 = MainAlbumActivity.path4;
            if (videoplay.equals("4")){
                mediacontroller4.setAnchorView(videoview4);
                progrss4.setVisibility(View.VISIBLE);
                videoview4.setVisibility(View.VISIBLE);
                videoview4.setMediaController(mediacontroller4);
                videoview4.setVideoPath(videoPath4);
                MainAlbumActivity.path4 = "";
                videoview4.requestFocus();
                videoview4.start();
                videoview4.setOnPreparedListener(new ScreenActivity.Video4PreparedListener());
                // Inline counterpart of the other completion listeners: it clears prepared4 so
                // onResume does not restart the finished video, then pauses the view.
                videoview4.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        prepared4 = false;
                        videoview4.pause();
                    }
                });
            }
        }
        super.onResume();
    }

    /**
     * Marks slot 1 as ready for restarts in onResume and hides its loading spinner.
     */
    class Video1PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            prepared1 = true;
            progrss1.setVisibility(View.GONE);
        }
    }

    /**
     * When playback reaches the end, clears prepared1 so the next onResume leaves this video
     * paused, then pauses the view.
     */
    class Video1CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            prepared1 = false;
            videoview1.pause();
        }
    }

    /**
     * Slot 2 counterpart of the prepared listener: it enables restarts for pane 2 and hides
     * progrss2.
     */
    class Video2PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            prepared2 = true;
            progrss2.setVisibility(View.GONE);
        }
    }

    /**
     * Slot 2 counterpart of the completion listener: it stops pane 2 from restarting on resume
     * after the video ends.
     */
    class Video2CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            prepared2 = false;
            videoview2.pause();
        }
    }

    /**
     * Slot 3 counterpart of the prepared listener, using prepared3 and progrss3.
     */
    class Video3PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            prepared3 = true;
            progrss3.setVisibility(View.GONE);
        }
    }

    /**
     * Slot 3 counterpart of the completion listener, using prepared3 and videoview3.
     */
    class Video3CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            prepared3 = false;
            videoview3.pause();
        }
    }

    /**
     * Slot 4 counterpart of the prepared listener. Slot 4's completion handler is the anonymous
     * listener in onResume.
     */
    class Video4PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            prepared4 = true;
            progrss4.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the on-screen back icon through onBackPressed, so it first leaves full screen when
     * that mode is on.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * Enters full-screen mode: hides the top bar and tab row, sets the window's full-screen flag
     * and removes ll_main's margins. onBackPressed checks the hidden top bar to know it must undo
     * this. The cast requires ll_main's parent to be a LinearLayout.
     */
    class FullscreenClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            top.setVisibility(View.GONE);
            ll_texet.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_main.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            ll_main.setLayoutParams(params);
        }
    }
}
