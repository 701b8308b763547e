/*
 * Full-screen video player screen: it builds a playlist from the launching intent, plays it
 * through one static MediaPlayer drawn on a resizable SurfaceView, and maps touch drags to
 * brightness, volume and seeking and pinches to zoom. Playback begins in surfaceCreated, once the
 * surface exists; there it either loads the current item or asks whether to resume from a position
 * that savePlaybackState stored in preferences. The player and many views are static so that
 * static helpers such as monitorProgress, toggleControls and updatePlayButton, and the separate
 * listener classes, can reach them; currentActivity decides whether onDestroy releases the player.
 * Completion, next, previous and the error dialogs each move currentIndex through videoList and
 * load the same player again, while onPause and onBackPressed record the last item and position.
 */
package com.velravik.videocast.hdvideoplayer.Ui.Activityes1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velravik.videocast.hdvideoplayer.Extra1.ResizeSurfaceView1;
import com.velravik.videocast.hdvideoplayer.R;
import com.velravik.videocast.hdvideoplayer.widgets1.VerticalSeekBar1;

import prefs.PrefsHelper;
import app.player.LocalStore;
import app.player.VideoLibrary;
import model.VideoItem;

import app.player.listeners.TouchActivityListener;
import app.player.listeners.GestureTouchListener;
import app.player.listeners.EqualizerSpinnerListener;
import app.player.listeners.ProgressUpdateRunnable;
import app.player.listeners.VideoInfoClickListener;
import app.player.listeners.SeekBackClickListener;
import app.player.listeners.SeekForwardClickListener;
import app.player.listeners.ControlsToggleListener;
import app.player.listeners.ControlsHideRunnable;
import app.player.listeners.PlayPauseClickListener;
import app.player.listeners.ScaleModeClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.IllegalFormatConversionException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own player, surface and seek bar listener; the seek bar callbacks declared here
 * serve the five equalizer bars, because progressSeek gets a separate SeekListener.
 */
public class VideoPlayActivity1 extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, Runnable, SeekBar.OnSeekBarChangeListener {
    /**
     * Second thumbless progress bar kept in step with progressSeek; drag-seeking also moves it so
     * it previews the target position.
     */
    public static SeekBar miniProgressSeek;
    /**
     * Static lock flag shared with the lock listeners; while it is true, single taps do not toggle
     * the controls and onResume skips the orientation listener.
     */
    public static boolean locked;
    public static SeekBar progressSeek;
    public static TranslateAnimation showAnimation;
    public static ImageView lockView, unlockView;
    public static RelativeLayout transparentView;
    public static FrameLayout.LayoutParams layParams;
    public static ResizeSurfaceView1 surfaceView;
    /**
     * The most recently created instance; onDestroy releases the shared player only when this
     * still points at itself, and the brightness helpers use its window.
     */
    public static Activity currentActivity;
    public static SeekBar brightnessSeek, volumeSeek;
    public static TextView forwardText;
    public static LinearLayout layout, equalizerLayout;
    /**
     * Posted on uiHandler to hide the controls after a delay; each place that posts it removes any
     * pending copy first, so at most one is queued.
     */
    public static Runnable hideControlsTask;
    public static ImageView playButton;
    /**
     * The one player shared by the whole class; it is set to null after release, and the static
     * helpers check for null before touching it.
     */
    public static MediaPlayer mediaPlayer;
    public static LinearLayout fullscreenLayout;
    public static RelativeLayout titleContainer;
    public static VerticalSeekBar1 equalizerBand1;
    public static VerticalSeekBar1 equalizerBand2;
    public static VerticalSeekBar1 equalizerBand3;
    public static VerticalSeekBar1 equalizerBand4;
    public static VerticalSeekBar1 equalizerBand5;
    public static RelativeLayout forwardLayout;
    public static ImageView volumeIcon;
    /**
     * Schedules hideControlsTask for the toggle, lock, seek bar and button handlers.
     */
    public static Handler uiHandler = new Handler();
    public static RelativeLayout noVideoLayout;
    public static ImageView brightnessIcon;
    /**
     * Labels shown in presetSpinner; their positions are the indices the spinner reports when an
     * item is chosen.
     */
    public String[] presetNames = {"Normal", "Classic","Dance","Flat","Folk","Heavy Metal","Hip Hop", "Jazz", "Pop","Rock"};
    public String logTag="video_view_activity";
    public Spinner presetSpinner;
    /**
     * Auto-hide delay in milliseconds used by the seek bar and button handlers; toggleControls
     * uses the same 3000 ms as a literal.
     */
    public int hideDelay = 3000;
    /**
     * The five vertical equalizer bars in band order 0 to 4, filled at the end of the equalizer
     * setup in onCreate.
     */
    public SeekBar[] equalizerBands;

    /**
     * Display size in pixels read once in onCreate; the width splits the screen into a brightness
     * half and a volume half, and the height scales volume steps.
     */
    public float screenWidth;
    public float screenHeight;
    /**
     * All three true means no drag mode is chosen yet; the first move picks one mode and clears
     * the other two, and ACTION_UP sets all three back to true.
     */
    public boolean brightnessGesture;
    public boolean volumeGesture;
    public boolean seekGesture;
    public ImageView fullscreenButton;
    public TextView titleText;
    public LocalStore store;
    public OrientationEventListener orientationListener;
    /**
     * Collects the chosen items for the selection-based sources in onCreate; videoList is pointed
     * at it afterwards.
     */
    public ArrayList<VideoItem> playlist;
    public ImageView moreButton;
    public ImageView backButton;
    public ImageView ratioButton;
    public String sourceType;
    /**
     * Positions parsed from the colon-separated "list" extra.
     */
    public String[] selectedIndices;
    public LinearLayout scaleLayout;
    public String selectedList;
    public String groupName;
    public String groupPosition;
    /**
     * Cleared on ACTION_UP when the finger moved at all since ACTION_DOWN; only a touch that
     * stayed in place returns early from onTouchEvent.
     */
    public boolean tapAllowed;
    public boolean scaling;
    /**
     * When true, completion, next and previous close the activity instead of moving on, each
     * clearing it first.
     */
    public boolean exitPending;
    /**
     * Last coarse orientation bucket, 1 to 4, from the sensor listener; it starts at -1 so the
     * first reading always counts as a change.
     */
    public int deviceOrientation;
    /**
     * Any message sent to it refreshes the time labels and progress bars through monitorProgress
     * on the thread it was created on.
     */
    public Handler monitorHandler;
    /**
     * Loop counter for copying items in the "file" branch of onCreate.
     */
    public int copyIndex;

    public TextView zoomText;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public TextView currentTimeTextAlt;
    public TextView totalTimeTextAlt;

    /**
     * Previous touch point; each move event measures its delta from here.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * ACTION_DOWN point truncated to whole pixels, used on ACTION_UP to tell a tap from a drag.
     */
    public int touchDownX;
    public int touchDownY;

    /**
     * Both detectors receive every event that reaches onTouchEvent.
     */
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    /**
     * Empty TypeToken subclass that captures the generic type List<VideoItem>, so Gson can read
     * that element type at runtime.
     */
    public class ListTypeToken extends TypeToken<List<VideoItem>> {
    }

    public AudioManager audioManager;

    /**
     * Resizes the video surface with a pinch, keeping the running size in its two fields between
     * scale steps.
     */
    public class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Running surface size during a pinch; onScaleBegin seeds it and each onScale step
         * multiplies it.
         */
        public int originalHeight;
        public int originalWidth;

        /**
         * Returns true in every case, including when a step is refused or throws, so the detector
         * keeps reporting the pinch.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            try {
                // A pinch overrides whatever drag mode was active: clearing the three flags blocks
                // brightness, volume and seek until ACTION_UP resets them, and only the zoom label
                // stays visible.
                brightnessGesture = false;
                volumeGesture = false;
                seekGesture = false;
                scaling = true;

                brightnessIcon.setVisibility(View.GONE);
                brightnessSeek.setVisibility(View.GONE);
                volumeIcon.setVisibility(View.GONE);
                volumeSeek.setVisibility(View.GONE);
                forwardLayout.setVisibility(View.GONE);
                forwardText.setVisibility(View.GONE);
                zoomText.setVisibility(View.VISIBLE);
                // The size keeps growing or shrinking with each scale step.
                originalWidth = (int) (originalWidth * detector.getScaleFactor());
                // Height and width get the same factor; a 1080x608 surface with a factor of 1.1
                // becomes 1188x668 after this step.
                int newHeight = originalHeight = (int) (originalHeight * detector.getScaleFactor());
                // Below 300 px wide the step is refused: the sizes snap back to the surface's
                // current size so the next step scales from there.
                if (originalWidth < 300) {
                    originalWidth = surfaceView.getWidth();
                    originalHeight = surfaceView.getHeight();
                    return true;
                }
                // Widths of 10000 px or more are ignored, leaving the surface at its last accepted
                // size.
                if (originalWidth < 10000) {
                    // layParams is assigned in surfaceCreated from surfaceView.getLayoutParams(),
                    // so writing its width and height changes the surface's own layout parameters.
                    surfaceView.setSurfaceSize(originalWidth, newHeight);
                    layParams.height = originalHeight;
                    layParams.width = originalWidth;
                    surfaceView.invalidate();
                    zoomScale *= detector.getScaleFactor();
                    zoomScale = Math.max(originalWidth, Math.min(zoomScale, 8.0));
                    zoomText.setText(Math.round(zoomScale/10.0) +  "%");

                } else {
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
            return true;

        }

        /**
         * Takes the surface's current size as the start of the running product in onScale, and
         * hides the brightness, volume and seek overlays.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            brightnessGesture = false;
            volumeGesture = false;
            seekGesture = false;
            scaling = true;
            brightnessIcon.setVisibility(View.GONE);
            brightnessSeek.setVisibility(View.GONE);
            volumeIcon.setVisibility(View.GONE);
            volumeSeek.setVisibility(View.GONE);
            forwardLayout.setVisibility(View.GONE);
            forwardText.setVisibility(View.GONE);
            zoomText.setVisibility(View.VISIBLE);
            originalWidth = surfaceView.getWidth();
            originalHeight = surfaceView.getHeight();
            Log.d("onScaleBegin", "scale=" + detector.getScaleFactor() + ", w=" + originalWidth + ", h=" + originalHeight);
            return true;
        }

        /**
         * Only logs; the surface keeps the last size set in onScale.
         */
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            Log.d("onScaleEnd", "scale=" + detector.getScaleFactor() + ", w=" + originalWidth + ", h=" + originalHeight);

        }

    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Returning true from onDown lets GestureDetector go on to report taps for this touch
         * sequence.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * Double taps are consumed and do nothing.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        /**
         * Fires only after the double-tap timeout passes, so a lone tap toggles the controls after
         * a short delay; while locked the controls stay as they are, but an open equalizer panel
         * still closes.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (!locked ) {
                toggleControls();
            }
            if (equalizerLayout.getVisibility() == View.VISIBLE) {
                equalizerLayout.setVisibility(View.GONE);
            }
            Log.d(logTag, "onSingleTapConfirmed: ");
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }
    }

    /**
     * Sets field defaults before onCreate runs; groupName "0" is what onPause stores when the
     * source supplied no group, and monitorHandler is built here, on the thread that constructs
     * the activity.
     */
    public VideoPlayActivity1() {
        new ListTypeToken();
        equalizerBands = new SeekBar[5];
        videoList = new ArrayList<>();
        groupName = "0";
        new Gson();
        tapAllowed = true;
        exitPending = false;
        fullscreen = false;
        deviceOrientation = -1;
        monitorHandler = new MonitorHandler();
        currentIndex = 0;
        new ArrayList<>();
        playlist = new ArrayList<>();
        sourceType = null;
    }

    /**
     * Turns milliseconds into clock text, adding hours only when nonzero: 3,725,000 ms is 3725 s,
     * giving 1 h, 2 min and 5 s, so "1:02:05"; 65,000 ms gives "01:05". Digits follow the default
     * locale.
     */
    public static String formatTime(int time) {
        int totalSeconds = time / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        StringBuilder stringBuilder = new StringBuilder();
        Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
        stringBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
    }
    /**
     * Position in videoList of the item being played; completion, next, previous and the error
     * dialogs move it, and it can step past either end, which those paths test before loading.
     */
    public int currentIndex;
    /**
     * The active playlist that every playback path indexes with currentIndex.
     */
    public ArrayList<VideoItem> videoList;

    /**
     * Sets up the window, builds videoList from the intent's "type", looks up every view, creates
     * the player and equalizer, and wires all listeners; playback itself waits for surfaceCreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, otherwise
        // requestWindowFeature throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_play);
        // Keeps the display awake while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        store = new LocalStore(getApplicationContext());
        exitPending = false;
        locked = false;
        videoList = new ArrayList<>();
        bar =  findViewById(R.id.app_video_loading);
        // The intent must carry extras with "position" and "type"; without extras, or with no
        // "type", onCreate throws here. A type that matches none of the branches leaves videoList
        // empty.
        currentIndex = getIntent().getExtras().getInt("position");

        this.sourceType = getIntent().getExtras().getString("type");
        // "folder": the serialised list in "Data" is played as it is, and "group" is kept for
        // onPause.
        if (sourceType.equalsIgnoreCase("folder") && sourceType != null) {
            groupName = getIntent().getExtras().getString("group");
            videoList = (ArrayList<VideoItem>) getIntent().getExtras().getSerializable("Data");
        } else if (sourceType.equalsIgnoreCase("file_selected") && sourceType != null) {
            // "file_selected": "list" holds colon-separated positions into the "Data" list, so
            // "0:3:5" plays items 0, 3 and 5 in that order; a non-numeric or out-of-range entry
            // throws here.
            selectedList = getIntent().getExtras().getString("list");
            videoList = (ArrayList<VideoItem>) getIntent().getExtras().getSerializable("Data");
            selectedIndices = selectedList.split(":");
            for (int i = 0, len = selectedIndices.length; i < len; i++) {
                playlist.add(videoList.get(Integer.parseInt(selectedIndices[i])));
            }
            // The intent's full list is emptied and replaced by the selection, so currentIndex
            // from "position" counts within the selection.
            videoList.clear();
            videoList = playlist;
        } else if (sourceType.equalsIgnoreCase("group_file_selected") && sourceType != null) {
            // "group_file_selected": the positions index the video list of the VideoLibrary group
            // whose index arrives as the decimal string "pos".
            selectedList = getIntent().getExtras().getString("list");
            groupPosition = getIntent().getExtras().getString("pos");
            selectedIndices = selectedList.split(":");
            for (int i = 0, len = selectedIndices.length; i < len; i++) {
                playlist.add(VideoLibrary.items.get(Integer.parseInt(groupPosition)).videos.get(Integer.parseInt(selectedIndices[i])));
            }
            videoList.clear();
            videoList = playlist;
        } else if (sourceType.equalsIgnoreCase("file") && sourceType != null) {
            // "file": every item in the "data" extra, read straight from the intent, is copied
            // into playlist.
            groupPosition = getIntent().getExtras().getString("pos");
            ArrayList<VideoItem> data = new ArrayList<VideoItem>();
            data = (ArrayList<VideoItem>) getIntent().getSerializableExtra("data");
            for (copyIndex = 0; copyIndex < data.size(); copyIndex++) {
                playlist.add(data.get(copyIndex));
            }
            videoList.clear();
            videoList = playlist;
        } else if (sourceType.equalsIgnoreCase("lastplay") && sourceType != null) {
            // "lastplay": videoList then refers to the whole video list of the VideoLibrary group
            // at index "group".
            groupName = getIntent().getExtras().getString("group");
            videoList = new ArrayList<VideoItem>();
            videoList = VideoLibrary.items.get(Integer.parseInt(groupName)).videos;
        } else if (sourceType.equalsIgnoreCase("URL") && sourceType != null) {
            // "URL": the address becomes a one-item list with the address as its title, and the
            // loading spinner shows until onPrepared hides it.
            String videoUrl = getIntent().getStringExtra("VURL");
            VideoItem item = new VideoItem();
            item.path = videoUrl;
            item.title = videoUrl;
            videoList = new ArrayList<VideoItem>();
            videoList.add(item);
            bar.setVisibility(View.VISIBLE);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Marks this instance as current so onDestroy knows whether the shared player belongs to
        // it.
        currentActivity = this;
        surfaceView = (ResizeSurfaceView1) findViewById(R.id.SurfaceView);
        surfaceHolder = surfaceView.getHolder();
        // surfaceCreated starts playback, so the player is only given a data source once this
        // callback fires.
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);
        forwardLayout = (RelativeLayout) findViewById(R.id.forward);
        forwardText = (TextView) findViewById(R.id.forward_text);
        forwardText.setVisibility(View.GONE);
        forwardLayout.setVisibility(View.GONE);
        playButton = (ImageView) findViewById(R.id.start);
        fullscreenButton = (ImageView) findViewById(R.id.fullscreen);
        progressSeek = (SeekBar) findViewById(R.id.progress);

        miniProgressSeek = (SeekBar) findViewById(R.id.progress1);
        currentTimeText = (TextView) findViewById(R.id.current);
        totalTimeText = (TextView) findViewById(R.id.total);
        currentTimeTextAlt = (TextView) findViewById(R.id.current1);
        totalTimeTextAlt = (TextView) findViewById(R.id.total1);
        layout = (LinearLayout) findViewById(R.id.bottom_control);
        titleText = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        parentLayout = (FrameLayout) findViewById(R.id.parentview);
        titleContainer = (RelativeLayout) findViewById(R.id.title_container);
        lockView = (ImageView) findViewById(R.id.lock_view);
        unlockView = (ImageView) findViewById(R.id.ivunlock_view);
        transparentView = (RelativeLayout) findViewById(R.id.rel_transpernt_view);
        previousButton = (ImageView) findViewById(R.id.btn_pre);
        nextButton = (ImageView) findViewById(R.id.btnNext);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Both detectors report into the inner listener classes above.
        scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        gestureDetector = new GestureDetector(getApplicationContext(), new GestureListener());
        // Read once here; the fullscreen button reads fresh metrics on each click instead.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        Log.e("TAG", "init: " + screenWidth + " >>> " + screenHeight);

        this.fullscreenButtonLayout = (LinearLayout) findViewById(R.id.fullscreeen_layout);
        previousLayout = (LinearLayout) findViewById(R.id.previous_layout);
        playLayout = (LinearLayout) findViewById(R.id.play_layout);
        nextLayout = (LinearLayout) findViewById(R.id.next_layout);
        scaleLayout = (LinearLayout) findViewById(R.id.scale_layout);
        equalizerLayout = (LinearLayout) findViewById(R.id.layout_equilizer);

        zoomText = (TextView) findViewById(R.id.zoom_percentage);
        zoomText.setVisibility(View.GONE);
        // exitPending was set false a few lines up, so here the previous and next buttons are
        // enabled with their normal images.
        if (exitPending) {
            previousButton.setEnabled(false);
            nextButton.setEnabled(false);
            previousButton.setImageResource(R.drawable.pre_disable);
            nextButton.setImageResource(R.drawable.next_disable);
        } else {
            previousButton.setEnabled(true);
            nextButton.setEnabled(true);
            previousButton.setImageResource(R.drawable.pre);
            nextButton.setImageResource(R.drawable.next);
        }
        mainLayout=(FrameLayout)findViewById(R.id.main_layout);
        brightnessIcon=(ImageView)findViewById(R.id.brightness);
        brightnessSeek=(SeekBar)findViewById(R.id.broght_seek);
        // Thumbless bars with 5 px padding; they display values but offer no drag handle.
        progressSeek.setThumb(null);
        progressSeek.setPadding(5,5,5,5);
        brightnessSeek.setThumb(null);
        brightnessSeek.setPadding(5,5,5,5);
        miniProgressSeek.setThumb(null);
        miniProgressSeek.setPadding(5,5,5,5);
        volumeIcon=(ImageView)findViewById(R.id.volume);
        fullscreenLayout=(LinearLayout)findViewById(R.id.fullscreeen_layout);
        noVideoLayout=(RelativeLayout)findViewById(R.id.llNoVideo);
        volumeSeek=(SeekBar)findViewById(R.id.volume_seek);
        volumeSeek.setThumb(null);
        volumeSeek.setPadding(5,5,5,5);

        equalizerBand1 = (VerticalSeekBar1) findViewById(R.id.equilizer_Band1);
        equalizerBand2 = (VerticalSeekBar1) findViewById(R.id.equilizer_Band2);
        equalizerBand3 = (VerticalSeekBar1) findViewById(R.id.equilizer_Band3);
        equalizerBand4 = (VerticalSeekBar1) findViewById(R.id.equilizer_Band4);
        equalizerBand5 = (VerticalSeekBar1) findViewById(R.id.equilizer_Band5);

        // Created before the surface exists; surfaceCreated later attaches the display and sets
        // the data source.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);

        // Five slots, one per equalizer band.
        equalizerLevels=new int[5];
        // Failures here are swallowed: if the Equalizer cannot be created, equalizer stays null,
        // no bar gets a listener, and the preset spinner below gets none either; a device with
        // fewer than five bands throws at the first missing index and skips the rest of this
        // setup.
        try {
            // Priority 0 on the player's audio session ties the effect to this player's output.
            // Levels are millibels and each bar spans max minus min: for a range of -1500 to 1500
            // the bars run 0 to 3000, and progress 1500 means 0 dB.
            equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
            equalizer.setEnabled(true);
            equalizer.getNumberOfBands();
            minBandLevel = equalizer.getBandLevelRange()[0];
            maxBandLevel = equalizer.getBandLevelRange()[1];
            equalizerBand1.setMax(maxBandLevel - minBandLevel);
            equalizerBand1.setProgress(equalizer.getBandLevel((short) 0) - minBandLevel);
            equalizerBand2.setMax(maxBandLevel - minBandLevel);
            equalizerBand2.setProgress(equalizer.getBandLevel((short) 1) - minBandLevel);
            equalizerBand3.setMax(maxBandLevel - minBandLevel);
            equalizerBand3.setProgress(equalizer.getBandLevel((short) 2) - minBandLevel);
            equalizerBand4.setMax(maxBandLevel - minBandLevel);
            equalizerBand4.setProgress(equalizer.getBandLevel((short) 3) - minBandLevel);
            equalizerBand5.setMax(maxBandLevel - minBandLevel);
            equalizerBand5.setProgress(equalizer.getBandLevel((short) 4) - minBandLevel);
            // Listeners are attached after the starting setProgress calls, so placing the bars
            // does not call setBandLevel.
            equalizerBand1.setOnSeekBarChangeListener(this);
            equalizerBand2.setOnSeekBarChangeListener(this);
            equalizerBand3.setOnSeekBarChangeListener(this);
            equalizerBand4.setOnSeekBarChangeListener(this);
            equalizerBand5.setOnSeekBarChangeListener(this);
        } catch (Exception e) {
        }

        // Bar order here matches the band index each bar's id selects in onProgressChanged.
        equalizerBands[0]=equalizerBand1;
        equalizerBands[1]=equalizerBand2;
        equalizerBands[2]=equalizerBand3;
        equalizerBands[3]=equalizerBand4;
        equalizerBands[4]=equalizerBand5;

        presetSpinner=(Spinner)findViewById(R.id.spinnergo);

        ArrayAdapter<String> dataAdapter;

        dataAdapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, presetNames);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);

        presetSpinner.setAdapter(dataAdapter);

        // The preset spinner only responds when the equalizer exists.
        if (equalizer != null) presetSpinner.setOnItemSelectedListener(new EqualizerSpinnerListener(this));

        ratioButton=(ImageView)findViewById(R.id.ratio);
        // A single background thread runs ProgressUpdateRunnable with this activity, first after
        // 200 ms and then 1000 ms after each run ends; onDestroy shuts it down.
        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleWithFixedDelay(new ProgressUpdateRunnable(this), 200, 1000, TimeUnit.MILLISECONDS);

        // setStatusBarColor needs API 21 and the flag that lets the window draw the system bar
        // backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.black_de));

        }

        layout.setVisibility(View.INVISIBLE);
        titleContainer.setVisibility(View.INVISIBLE);
        // Created before any listener can post it.
        hideControlsTask = new ControlsHideRunnable();
        // locked was set false above, so this takes the unlocked branch and slides the controls
        // in, overriding the INVISIBLE just set; it schedules no auto-hide.
        applyLockState(locked);
        lockView.setOnClickListener(new LockClickListener());

        unlockView.setOnClickListener(new UnlockClickListener());

        // progressSeek gets its own listener; the SeekBar callbacks on this activity serve the
        // equalizer bars.
        progressSeek.setOnSeekBarChangeListener(new SeekListener());

        fullscreenButtonLayout.setOnClickListener(new FullscreenClickListener());

        backButton.setOnClickListener(new BackClickListener());

        nextLayout.setOnClickListener(new NextClickListener());

        previousLayout.setOnClickListener(new PreviousClickListener());
        playButton.setOnClickListener(new PlayPauseClickListener(this));
        scaleLayout.setOnClickListener(new ScaleModeClickListener(this));
        layout.setOnTouchListener(new TouchActivityListener(this));
        mainLayout.setOnTouchListener(new GestureTouchListener(this));

        moreButton=findViewById(R.id.ivMore);
        moreButton.setOnClickListener( new VideoInfoClickListener(this));

        // The skip-back, skip-forward and controls buttons each get a listener object that holds
        // this activity.
        backSkipButton = (ImageView) findViewById(R.id.btn_back1);
        forwardSkipButton = (ImageView) findViewById(R.id.btn_for1);
        disVideoButton = (ImageView) findViewById(R.id.disVideo);

        frmBack = (FrameLayout) findViewById(R.id.frmBack);
        backSkipButton.setOnClickListener(new SeekBackClickListener(this));
        forwardSkipButton.setOnClickListener(new SeekForwardClickListener(this));
        disVideoButton.setOnClickListener(new ControlsToggleListener(this));

    }

    /**
     * Runs the periodic progress task; shutdownNow in onDestroy ends it.
     */
    public ScheduledExecutorService scheduler;
    /**
     * True after the video is fitted for landscape; the orientation listener then only acts on
     * landscape buckets, and the fullscreen button switches it back.
     */
    public boolean fullscreen;

    /**
     * Band levels indexed 0 to 4.
     */
    public int[] equalizerLevels;
    public Equalizer equalizer;
    /**
     * Millibel range from the equalizer; a bar's progress equals level minus minBandLevel.
     */
    public short maxBandLevel;
    public short minBandLevel;

    public LinearLayout previousLayout;
    public LinearLayout playLayout;
    public LinearLayout nextLayout;
    public LinearLayout fullscreenButtonLayout;
    public ImageView nextButton;
    public ImageView previousButton;
    public SurfaceHolder surfaceHolder;
    public FrameLayout parentLayout;
    public FrameLayout mainLayout;
    /**
     * Running zoom value for the pinch percentage label.
     */
    public double zoomScale;
    public FrameLayout frmBack;
    public ImageView backSkipButton;
    public ImageView forwardSkipButton;
    public ImageView disVideoButton;

    /**
     * Loading spinner, shown for URL sources until onPrepared.
     */
    public ProgressBar bar;
    public int spareCounter;
    public int selectedIndex;
    public boolean startPlaying = true;

    /**
     * Loads the current item once the drawing surface exists; URL sources are prepared at once,
     * other sources go through the resume check.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.e("TAG:", "surfaceCreated: ");
        // The player is null after onBackPressed released it; with nothing to show, the screen
        // closes.
        if (mediaPlayer == null) {
            finish();
            return;
        }
        // Attaching the display before prepare gives the decoder a target for video frames.
        mediaPlayer.setDisplay(surfaceHolder);
        this.surfaceHolder = surfaceHolder;

        // URL sources skip the resume check and are prepared straight away.
        if(sourceType.equalsIgnoreCase("URL")){
            try {
                // reset returns the player to the idle state from any state, which setDataSource
                // requires.
                mediaPlayer.stop();
                mediaPlayer.reset();
                Log.d(logTag, "playfunction: " + videoList.get(currentIndex).path);
                mediaPlayer.setDataSource(videoList.get(currentIndex).path);
                // prepare() blocks this thread until the source is ready, network streams
                // included.
                mediaPlayer.prepare();
            } catch (Exception e) {
                Log.v("CUSTOM_VIDEO_PLAYER", e.getMessage());
                showPlaybackError();
            }
        }else {

        Log.e("TAG", "playfunction: ");
        try {
            titleText.setText(videoList.get(currentIndex).title);
            layParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // layParams becomes the surface's own layout parameters; the pinch and fullscreen code
            // later write sizes into it.
            layParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            // "SHOW_RESUME1" equal to "0" turns on the resume check; any other value loads the
            // item from its start without asking.
            if (PrefsHelper.getString(getApplicationContext(), "SHOW_RESUME1").equals("0")) {
                // Saved entries are keyed by list position, as written by savePlaybackState, for
                // example "hour2" and "total_hour2" for the third item; a saved point of 0:12:40
                // against a total of 0:12:40 counts as finished.
                Log.e(logTag, "playfunction:== " + PrefsHelper.getInt(getApplicationContext(), "second" + currentIndex) + "     " + PrefsHelper.getInt(getApplicationContext(), "minute" + currentIndex));
                // A video watched to its end starts over; otherwise offer to resume.
                if (!(PrefsHelper.getInt(getApplicationContext(), "hour" + currentIndex) == PrefsHelper.getInt(getApplicationContext(), "total_hour" + currentIndex) && PrefsHelper.getInt(getApplicationContext(), "second" + currentIndex) == PrefsHelper.getInt(getApplicationContext(), "total_second" + currentIndex) && PrefsHelper.getInt(getApplicationContext(), "minute" + currentIndex) == PrefsHelper.getInt(getApplicationContext(), "total_minute" + currentIndex))) {
                    showResumeDialog();
                } else {
                    try {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        Log.d(logTag, "playfunction: " + videoList.get(currentIndex).path);
                        mediaPlayer.setDataSource(videoList.get(currentIndex).path);
                        mediaPlayer.prepare();
                    } catch (Exception e) {
                        Log.e("TAG", "playfunction:Exception " + e.getMessage());

                        Log.v("CUSTOM_VIDEO_PLAYER", e.getMessage());
                        showPlaybackError();
                    }
                    new Thread(this).start();
                }
            } else {
                // With the resume check off, the item is prepared from its start.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(videoList.get(currentIndex).path);
                Log.e("TAG", "playfunction:>>>> " + videoList.get(currentIndex).path);
                mediaPlayer.prepare();
            }
            // The icon reflects isPlaying at this moment.
            updatePlayButton();
        } catch (Exception e) {
            showPlaybackError();
        }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Refreshes both pairs of time labels and both progress bars from the player, but only while
     * it is playing, so a paused video leaves them as they were. Progress is in milliseconds,
     * matching the maxima set from getDuration; whenever the value changes, setting progressSeek
     * also reaches SeekListener with fromUser false, which saves the position.
     */
    public static void monitorProgress(VideoPlayActivity1 activity) {
        try {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.getDuration();
                int current = mediaPlayer.getCurrentPosition();
                Log.d(activity.logTag, "mediaPlayerMonitor: "+mediaPlayer.getDuration());
                activity.currentTimeText.setText(formatTime(mediaPlayer.getCurrentPosition()));
                activity.totalTimeText.setText(formatTime(mediaPlayer.getDuration()));
                activity.currentTimeTextAlt.setText(formatTime(mediaPlayer.getCurrentPosition()));
                activity.totalTimeTextAlt.setText(formatTime(mediaPlayer.getDuration()));
                progressSeek.setProgress(current);
                miniProgressSeek.setProgress(current);

                updatePlayButton();
            }
        }}
        catch (IllegalFormatConversionException e){

        }
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise; a null player leaves the
     * icon unchanged.
     */
    public static void updatePlayButton() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                VideoPlayActivity1.playButton.setImageResource(R.drawable.pause);
            } else {
                VideoPlayActivity1.playButton.setImageResource(R.drawable.ic_play);
            }
        }
    }

    /**
     * Hides everything only when both the bottom bar and the title are visible; any other mix
     * counts as hidden, so everything is shown.
     */
    public static void toggleControls() {
        if (layout.getVisibility() == View.VISIBLE && titleContainer.getVisibility() == View.VISIBLE) {
            updatePlayButton();
            layout.setVisibility(View.GONE);
            // Slides up by the title bar's height over 500 ms; setFillAfter keeps the views at the
            // end offset once the animation finishes.
            TranslateAnimation slideUp = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) (-titleContainer.getHeight()));
            slideUp.setDuration(500);
            slideUp.setFillAfter(true);
            titleContainer.startAnimation(slideUp);
            titleContainer.setVisibility(View.INVISIBLE);
            fullscreenLayout.startAnimation(slideUp);
            fullscreenLayout.setVisibility(View.GONE);
            noVideoLayout.startAnimation(slideUp);
            noVideoLayout.setVisibility(View.GONE);
            return;
        }
        updatePlayButton();
        playButton.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
        showAnimation = new TranslateAnimation(0.0f, 0.0f, (float) (-titleContainer.getHeight()), 0.0f);
        showAnimation.setDuration(500);
        showAnimation.setFillAfter(true);
        titleContainer.startAnimation(showAnimation);
        titleContainer.setVisibility(View.VISIBLE);
        // Any pending hide is removed before a new one is posted 3000 ms out, so repeated taps
        // restart the countdown instead of queuing several hides.
        uiHandler.removeCallbacks(hideControlsTask);

        fullscreenLayout.startAnimation(showAnimation);
        fullscreenLayout.setVisibility(View.VISIBLE);
        noVideoLayout.startAnimation(showAnimation);
        // noVideoLayout runs the animation but stays GONE on this path.
        noVideoLayout.setVisibility(View.GONE);
        uiHandler.postDelayed(hideControlsTask, 3000L);
    }

    /**
     * Shows a dialog titled with the current item; OK and cancel both step forward one item and
     * prepare it when one exists, then reset both bars and take their maxima from the player.
     */
    public void showPlaybackError() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(videoList.get(currentIndex).title);
            builder.setMessage("This video can't play1");
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Stepping forward skips the failing item: with three items and a failure
                        // on the last, currentIndex becomes 3 and nothing new is loaded.
                        currentIndex++;
                        if (currentIndex < videoList.size()) {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(videoList.get(currentIndex).path);
                            Log.d(logTag, "intentData: " + currentIndex + "     " + videoList.get(currentIndex).path);
                            mediaPlayer.setDisplay(surfaceHolder);
                            mediaPlayer.prepare();
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (IndexOutOfBoundsException e2) {
                    }
                    surfaceView.requestFocus();
                    progressSeek.setProgress(0);
                    miniProgressSeek.setProgress(0);
                    progressSeek.setMax(mediaPlayer.getDuration());
                    miniProgressSeek.setMax(mediaPlayer.getDuration());
                    new Thread(VideoPlayActivity1.this).start();
                    updatePlayButton();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    try {
                        currentIndex++;
                        if (currentIndex < videoList.size()) {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(videoList.get(currentIndex).path);
                            Log.d(logTag, "intentData: " + currentIndex + "     " + videoList.get(currentIndex).path);
                            mediaPlayer.setDisplay(surfaceHolder);
                            mediaPlayer.prepare();
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    surfaceView.requestFocus();
                    progressSeek.setProgress(0);
                    miniProgressSeek.setProgress(0);
                    progressSeek.setMax(mediaPlayer.getDuration());
                    miniProgressSeek.setMax(mediaPlayer.getDuration());
                    new Thread(VideoPlayActivity1.this).start();
                    updatePlayButton();
                }
            });
            builder.show();
        } catch (Exception e) {
            // If currentIndex lies outside videoList, building the title throws and no dialog
            // appears; the failure is only logged.
            Log.e(logTag, "cannotplay: " + e.getMessage());
        }
    }

    /**
     * Reads the system brightness setting, 0 when absent, moves brightnessSeek to it and returns
     * the same value.
     */
    public int getScreenBrightness() {
        brightnessSeek.setProgress(Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 0));
        Log.d("getCurrentBrightness: ", "" + Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 0));
        return Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /**
     * Stores position and duration for the given list index, only while the player is playing, so
     * a paused, finished or released player writes nothing; any exception is swallowed.
     */
    public void savePlaybackState(int index) {
            try {
            Log.v("mediaplayer1234", String.valueOf(surfaceView != null));
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    int duration = mediaPlayer.getDuration();
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    // Both times are split with remainders: a duration of 5,025,000 ms gives
                    // 5,025,000 / 3,600,000 = 1 h, (5,025,000 % 3,600,000) / 60,000 = 23 min and
                    // (5,025,000 % 60,000) / 1000 = 45 s.
                    int totalHours = duration / 3600000;
                    int totalMinutes = (duration % 3600000) / 60000;
                    int totalSeconds = (duration % 60000) / 1000;
                    int currentHours = currentPosition / 3600000;
                    int currentMinutes = (currentPosition % 3600000) / 60000;
                    int currentSeconds = (currentPosition % 60000) / 1000;
                    Log.e("positionofpre", String.valueOf(index));
                    PrefsHelper.putInt(getApplicationContext(), "hour" + index, currentHours);
                    PrefsHelper.putInt(getApplicationContext(), "minute" + index, currentMinutes);
                    PrefsHelper.putInt(getApplicationContext(), "second" + index, currentSeconds);
                    PrefsHelper.putInt(getApplicationContext(), "total_hour" + index, totalHours);
                    PrefsHelper.putInt(getApplicationContext(), "total_minute" + index, totalMinutes);
                    PrefsHelper.putInt(getApplicationContext(), "total_second" + index, totalSeconds);
                    // The raw position in milliseconds, which the resume button seeks to.
                    PrefsHelper.putInt(getApplicationContext(), "duration" + index, mediaPlayer.getCurrentPosition());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Registers the surface callback again each time the screen returns, and sets up the sensor
     * listener that chooses between the two sensor orientations.
     */
    @Override
    public void onResume() {
        surfaceView = (ResizeSurfaceView1) findViewById(R.id.SurfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);
        // While locked, orientation is left alone; the listener is built and enabled only when
        // "AUTO_ROTATED1" is "0".
        if (locked) {
        } else if (PrefsHelper.getString(getApplicationContext(), "AUTO_ROTATED1").equals("0")) {
            // Built once and reused on later resumes; onPause disables it.
            if (orientationListener == null) {
                orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
                    @Override
                    public void onOrientationChanged(int orientation) {
                        // Buckets the sensor angle into four codes: 315 to 359 and 0 to 44 give 1,
                        // 45 to 134 give 4, 135 to 224 give 2, and 225 to 314 give 3. The -1 that
                        // the listener reports when the angle is unknown falls below 45 and also
                        // gives 1.
                        int origDeviceOrientation = VideoPlayActivity1.this.deviceOrientation;
                        if (orientation < 315 && orientation >= 45) {
                            if (orientation < 315 && orientation >= 225) {
                                if (VideoPlayActivity1.this.deviceOrientation != 3) {
                                    VideoPlayActivity1.this.deviceOrientation = 3;
                                }
                            } else if (orientation < 225 && orientation >= 135) {
                                if (VideoPlayActivity1.this.deviceOrientation != 2) {
                                    VideoPlayActivity1.this.deviceOrientation = 2;
                                }
                            } else if (VideoPlayActivity1.this.deviceOrientation != 4) {
                                VideoPlayActivity1.this.deviceOrientation = 4;
                            }
                        } else if (VideoPlayActivity1.this.deviceOrientation != 1) {
                            VideoPlayActivity1.this.deviceOrientation = 1;
                        }
                        // Only a change of bucket requests an orientation: in fullscreen, buckets
                        // 3 and 4 ask for sensor landscape; otherwise buckets 1 and 2 ask for
                        // sensor portrait, and other buckets are ignored.
                        if (origDeviceOrientation != VideoPlayActivity1.this.deviceOrientation) {
                            int desired;
                            if (VideoPlayActivity1.this.fullscreen) {
                                desired = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                                if (VideoPlayActivity1.this.deviceOrientation != 3 && VideoPlayActivity1.this.deviceOrientation != 4) {
                                    return;
                                }
                            } else {
                                desired = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                                if (VideoPlayActivity1.this.deviceOrientation != 1) {
                                    if (VideoPlayActivity1.this.deviceOrientation != 2) {
                                        return;
                                    }
                                    VideoPlayActivity1.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                                    Log.v("CameraActivity", "Orientation = 270");
                                    return;
                                }
                            }
                            VideoPlayActivity1.this.setRequestedOrientation(desired);
                        }
                    }
                };
            }
            // Without a usable sensor the listener is not enabled and the orientation stays as it
            // is.
            if (orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        }
        super.onResume();
    }

    /**
     * Returns RESULT_OK, asks for portrait and leaves fullscreen before closing.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.d("TAG", "intentData_12: " + currentIndex);
        // Saving comes before release because savePlaybackState reads the live player.
        savePlaybackState(currentIndex);
        if (mediaPlayer != null) {
            // Nulling the shared field makes the null checks elsewhere skip the released player,
            // and makes surfaceCreated close the screen.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onBackPressed();
    }

    /**
     * Stops the progress task first; shutdownNow interrupts it if it is running.
     */
    @Override
    public void onDestroy() {
        scheduler.shutdownNow();
        // Releases the shared player only when this instance is still currentActivity, so a later
        // instance that replaced both fields keeps its own player.
        if (currentActivity == this && mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Stops the orientation listener, pauses playback and records the current item as the last
     * played: title, bucket, a per-bucket title entry, index, group and path.
     */
    @Override
    public void onPause() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if(videoList!=null){
            try
        {
                Log.e("pause", currentIndex + "   == " + videoList.size());
                // After the last item finishes, currentIndex equals the list size.
                if (videoList.size() > currentIndex) {
                    PrefsHelper.putString(getApplicationContext(), "last_played_video", videoList.get(currentIndex).title);
                    PrefsHelper.putString(getApplicationContext(), "last_bucket", videoList.get(currentIndex).bucketName);
                    PrefsHelper.putString(getApplicationContext(), videoList.get(currentIndex).bucketName, videoList.get(currentIndex).title);
                    PrefsHelper.putString(getApplicationContext(), "LAST_POSITON1", String.valueOf(currentIndex));
                    PrefsHelper.putString(getApplicationContext(), "LAST_GROUP_POSITON1", String.valueOf(groupName));
                    PrefsHelper.putString(getApplicationContext(), "LAST_VIDEO_PATH1", videoList.get(currentIndex).path);
                } else if (currentIndex >= 0) {
                    // With three items and currentIndex 3, this branch stores item 2's title,
                    // bucket and path, while "LAST_POSITON1" still receives 3.
                    PrefsHelper.putString(getApplicationContext(), "last_played_video", videoList.get(currentIndex-1).title);
                    PrefsHelper.putString(getApplicationContext(), "last_bucket", videoList.get(currentIndex-1).bucketName);
                    PrefsHelper.putString(getApplicationContext(), videoList.get(currentIndex-1).bucketName, videoList.get(currentIndex-1).title);
                    PrefsHelper.putString(getApplicationContext(), "LAST_POSITON1", String.valueOf(currentIndex));
                    PrefsHelper.putString(getApplicationContext(), "LAST_GROUP_POSITON1", groupName);
                    PrefsHelper.putString(getApplicationContext(), "LAST_VIDEO_PATH1", videoList.get(currentIndex-1).path);

                }
                Log.e(logTag, "onPause:--------------- " + videoList.get(currentIndex).path);
            }

        catch(Exception e)

        {
        }
    }
        super.onPause();
    }

    /**
     * Only logs; returning false makes MediaPlayer call onCompletion next, so an error moves on as
     * if the item had finished.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.v("CUSTOM_VIDEO_PLAYER", "Media Error, Error Unknown " + extra);
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.v("CUSTOM_VIDEO_PLAYER", "Media Error, Server Died " + extra);
                break;
        }
        return false;
    }

    /**
     * Returns false, leaving info events unhandled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Runs when a source is ready: sets both bar maxima to the duration in milliseconds, tries
     * again to make the equalizer if onCreate could not, hides the URL spinner and starts
     * playback.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.getVideoWidth();
        mp.getVideoHeight();
        progressSeek.setMax(mp.getDuration());
        miniProgressSeek.setMax(mp.getDuration());
        mediaPlayer = mp;
        try {
            // An equalizer created here gets no bar or spinner listeners; those are attached only
            // in onCreate.
            if (equalizer == null) equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
        } catch (Exception e) {
        }
        if(sourceType.equalsIgnoreCase("URL")) {
            bar.setVisibility(View.GONE);
        }
        surfaceView.requestFocus();
        mp.start();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    /**
     * Only the five equalizer bars have this activity as their listener; the bar's id picks the
     * band, and progress plus minBandLevel gives the millibel level, so with a minimum of -1500 a
     * progress of 2000 sets 500. Programmatic changes trigger it too, and other ids are ignored.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        switch (seekBar.getId()){

            case R.id.equilizer_Band1:
                equalizer.setBandLevel((short) 0, (short) (minBandLevel + progress));
                break;
            case R.id.equilizer_Band2:
                equalizer.setBandLevel((short) 1, (short) (minBandLevel + progress));
                break;
            case R.id.equilizer_Band3:
                equalizer.setBandLevel((short) 2, (short) (minBandLevel + progress));
                break;
            case R.id.equilizer_Band4:
                equalizer.setBandLevel((short) 3, (short) (minBandLevel + progress));
                break;
            case R.id.equilizer_Band5:
                equalizer.setBandLevel((short) 4, (short) (minBandLevel + progress));
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Passes every event to the tap and pinch detectors, then reads drags itself: ACTION_DOWN
     * stores the start point, ACTION_MOVE falls through to the drag code, ACTION_UP hides overlays
     * and resets the modes, and any other action returns at once. It returns true in every case,
     * so the activity keeps receiving the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        scaleDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:

                    break;
                case MotionEvent.ACTION_UP:
                    brightnessGesture = true;
                    volumeGesture = true;
                    seekGesture = true;
                    zoomText.setVisibility(View.GONE);
                    brightnessIcon.setVisibility(View.GONE);
                    brightnessSeek.setVisibility(View.GONE);

                    volumeIcon.setVisibility(View.GONE);
                    volumeSeek.setVisibility(View.GONE);
                    forwardLayout.setVisibility(View.GONE);
                    forwardText.setVisibility(View.GONE);
                    // Any movement from the down point, even under a pixel, marks the touch as a
                    // drag.
                    if (Math.abs(x - touchDownX) > 0.0f || Math.abs(y - touchDownY) > 0.0f) {
                        tapAllowed = false;
                    }
                    lastTouchX = 0;
                    lastTouchY = 0;
                    touchDownX = 0;
                    // A touch that did not move returns here; tapAllowed is restored to true for
                    // the next touch either way.
                    boolean wasTap = tapAllowed;
                    tapAllowed = true;
                    if (wasTap) {
                        return true;
                    }
                    break;
                default:
                    return true;
            }
            // Vertical drags change brightness (left half) or volume, horizontal drags seek.
            float xdiffA = x - lastTouchX;
            float ydiffA = y - lastTouchY;
            float xdiff = Math.abs(xdiffA);
            float ydiff = Math.abs(ydiffA);
            boolean changeBrightOrVolume;
            // When both axes moved, the larger one decides: dx 3 and dy 12 counts as vertical, dx
            // 12 and dy 3 as horizontal; movement along one axis alone counts as horizontal.
            if (xdiff > 0.0f && ydiff > 0.0f) {
                changeBrightOrVolume = xdiff < ydiff;
            } else if (xdiff < 0.0f && ydiff > 0.0f) {
                changeBrightOrVolume = true;
            } else {
                changeBrightOrVolume = false;
            }
            boolean xdiffPosOrig = xdiffA > 0.0f;
            boolean xdiffNegOrig = xdiffA < 0.0f;
            boolean ydiffPosOrig = ydiffA > 0.0f;
            boolean ydiffNegOrig = ydiffA < 0.0f;
            if (changeBrightOrVolume) {
                // The left half with brightness mode still open selects brightness; other vertical
                // drags go to volume if that mode is open. Picking one clears the other two flags,
                // so the rest of the drag stays in that mode.
                if (x < screenWidth / 2.0f && brightnessGesture) {
                    if (layout.getVisibility() == View.VISIBLE || titleContainer.getVisibility() == View.VISIBLE) {
                        updatePlayButton();
                        layout.setVisibility(View.INVISIBLE);
                        titleContainer.setVisibility(View.INVISIBLE);
                    }

                    zoomText.setVisibility(View.GONE);
                    brightnessIcon.setVisibility(View.VISIBLE);
                    brightnessSeek.setVisibility(View.VISIBLE);

                    volumeIcon.setVisibility(View.GONE);
                    volumeSeek.setVisibility(View.GONE);
                    forwardLayout.setVisibility(View.GONE);
                    forwardText.setVisibility(View.GONE);

                    brightnessGesture = true;
                    volumeGesture = false;
                    seekGesture = false;
                    // Screen y grows downward, so dragging down dims and dragging up brightens, by
                    // a fixed step per move event whatever the distance.
                    if (ydiffPosOrig) {
                        decreaseBrightness();
                    } else if (ydiffNegOrig) {
                        increaseBrightness();
                    }
                } else if (volumeGesture) {
                    if (layout.getVisibility() == View.VISIBLE || titleContainer.getVisibility() == View.VISIBLE) {
                        updatePlayButton();
                        layout.setVisibility(View.INVISIBLE);
                        titleContainer.setVisibility(View.INVISIBLE);
                    }
                    zoomText.setVisibility(View.GONE);
                    volumeIcon.setVisibility(View.VISIBLE);
                    volumeSeek.setVisibility(View.VISIBLE);

                    brightnessIcon.setVisibility(View.GONE);
                    brightnessSeek.setVisibility(View.GONE);

                    forwardLayout.setVisibility(View.GONE);
                    forwardText.setVisibility(View.GONE);
                    brightnessGesture = false;
                    volumeGesture = true;
                    seekGesture = false;
                    // Unlike brightness, the volume step scales with how far the finger moved.
                    if (ydiffPosOrig) {
                        decreaseVolume(ydiff);
                    } else if (ydiffNegOrig) {
                        increaseVolume(ydiff);
                    }
                }
            } else if (seekGesture) {
                if (layout.getVisibility() == View.VISIBLE || titleContainer.getVisibility() == View.VISIBLE) {
                    updatePlayButton();
                    layout.setVisibility(View.INVISIBLE);
                    titleContainer.setVisibility(View.INVISIBLE);
                }
                zoomText.setVisibility(View.GONE);
                brightnessIcon.setVisibility(View.GONE);
                brightnessSeek.setVisibility(View.GONE);

                volumeIcon.setVisibility(View.GONE);
                volumeSeek.setVisibility(View.GONE);
                forwardLayout.setVisibility(View.VISIBLE);
                forwardText.setVisibility(View.VISIBLE);
                brightnessGesture = false;
                volumeGesture = false;
                seekGesture = true;
                // A rightward move seeks forward and a leftward move seeks back, in proportion to
                // the distance.
                if (xdiffPosOrig) {
                    seekForward(xdiff);
                } else if (xdiffNegOrig) {
                    seekBackward(xdiff);
                }
            }
            // The next move measures its delta from this point.
            lastTouchX = x;
            lastTouchY = y;
        } else {
            lastTouchX = x;
            lastTouchY = y;
            // The start point is kept for the tap test on ACTION_UP.
            touchDownX = (int) x;
            touchDownY = (int) y;
        }

        return true;
    }

    /**
     * A taller-than-wide video requests fixed portrait; anything else, including the 0x0 size
     * reported when there is no video track, requests landscape and marks fullscreen.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (width < height) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        fullscreen = true;
        fullscreenButton.setImageResource(R.mipmap.ic_fullscreen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Jumps by half of distance times 100 milliseconds per move event: a 30 px move gives 3000 / 2
     * = 1500 ms ahead of the current position. The target is shown in forwardText and on the mini
     * bar before seekTo.
     */
    public void seekForward(float distance) {
            if (mediaPlayer != null) {
                int mediaPlayerCurrentPosition = mediaPlayer.getCurrentPosition();
                int positionToSeekInmilis = mediaPlayerCurrentPosition + ((int) (distance * 100.0f)) / 2;
                forwardText.setText(formatTime(positionToSeekInmilis));
                Log.d("TAG", "forward: " + mediaPlayerCurrentPosition + " +  " + (((int) (distance * 100.0f)) / 2) + " ==== " + positionToSeekInmilis + " ------------- " + distance + " ---- " + mediaPlayer.getDuration());
                miniProgressSeek.setProgress(positionToSeekInmilis);
                mediaPlayer.seekTo(positionToSeekInmilis);
            }
        }

    /**
     * Same step as seekForward, subtracted: at 10,000 ms a 40 px move targets 10,000 - 2,000 =
     * 8,000 ms.
     */
    public void seekBackward(float distance) {
        if (mediaPlayer != null) {
            int mediaPlayerCurrentPosition = mediaPlayer.getCurrentPosition();
            int positionToSeekInmilis = mediaPlayerCurrentPosition - ((int) (distance * 100.0f)) / 2;
            forwardText.setText(formatTime(positionToSeekInmilis));
            Log.d("TAG", "forward: " + mediaPlayerCurrentPosition + " +  " + (((int) (distance * 100.0f)) / 2) + " ==== " + positionToSeekInmilis + " ------------- " + distance);
            miniProgressSeek.setProgress(positionToSeekInmilis);
            mediaPlayer.seekTo(positionToSeekInmilis);
        }
    }

    /**
     * Scales the move against the screen height and triples it: with 15 levels and a 1920 px
     * screen, a 100 px move gives (100 / 1920) x 15 x 3 = 2.34, truncated to 2, while a 40 px move
     * gives 0.94, truncated to 0, so slow drags leave the volume unchanged.
     */
    public final void increaseVolume(float distance) {
        int mStreamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volumeStep = (int) (((distance / screenHeight) * mStreamMaxVolume) * 3.0f);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Capped at the stream maximum.
        currentVolume = Math.min(currentVolume + volumeStep, mStreamMaxVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume,0);
        Log.d("TAG", "volumeUp: " + currentVolume);
        volumeSeek.setProgress(currentVolume);
        volumeIcon.setImageResource(currentVolume == 0 ? R.drawable.volume_off : R.drawable.volume_on);
        mediaPlayer.setVolume(currentVolume, currentVolume);
    }

    /**
     * Same step as increaseVolume, taken downward.
     */
    public final void decreaseVolume(float distance) {

        int mStreamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volumeStep = (int) (((distance / screenHeight) * mStreamMaxVolume) * 3.0f);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Floored at 0, where the icon switches to the muted image.
        currentVolume = Math.max(currentVolume - volumeStep, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume,0);
        Log.d("TAG", "volumeUp: " + currentVolume);
        volumeIcon.setImageResource(currentVolume == 0 ? R.drawable.volume_off : R.drawable.volume_on);
        volumeSeek.setProgress(currentVolume);
        mediaPlayer.setVolume(currentVolume, currentVolume);
    }

    /**
     * Steps 10 down on the 0 to 255 scale only while the result stays above 0: 15 becomes 5, but
     * 10 or less stays put.
     */
    public final void decreaseBrightness() {
        int settingsBrightness = getScreenBrightness();
        if (settingsBrightness - 10 > 0) {
            int currentpercerntige = settingsBrightness - 10;
            setScreenBrightness(currentActivity.getWindow(), currentpercerntige);
            Log.d("touch", "volumeDown: " + currentpercerntige);
        }
    }

    /**
     * Steps 10 up while the result is at most 255: 245 becomes 255, but 250 stays at 250.
     */
    public final void increaseBrightness() {
        int currentpercerntige = getScreenBrightness() + 10;
        if (currentpercerntige <= 255) {
            Log.e("activityheight1234", String.valueOf(currentpercerntige));
            setScreenBrightness(currentActivity.getWindow(), currentpercerntige);
            Log.d("touch", "volumeUp: " + currentpercerntige);
        }

    }

    /**
     * Writes the system-wide brightness setting, which throws unless the app may modify system
     * settings, and also sets this window's brightness as a fraction, then reads the setting back
     * into brightnessSeek.
     */
    public void setScreenBrightness(Window window, int brightnessValue) {
        android.provider.Settings.System.putInt(getContentResolver(), "screen_brightness", brightnessValue);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The 0 to 255 value becomes a 0 to 1 fraction: 128 gives 128 / 255, about 0.50.
        layoutParams.screenBrightness = brightnessValue / 255.0f;
        window.setAttributes(layoutParams);
        brightnessSeek.setProgress(android.provider.Settings.System.getInt(getContentResolver(), "screen_brightness", 0));

    }

    /**
     * Asks whether to start over or resume; both buttons prepare the current item again with the
     * display attached, and resume then seeks to the millisecond position saved under "duration"
     * plus the index.
     */
    public final void showResumeDialog() {
        try {
            Log.d(logTag, "intentData: " + currentIndex + "  >>>size " + videoList.size() + "     " + videoList.get(currentIndex).path);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Back presses and outside taps cannot dismiss it, so one of the two buttons decides.
            builder.setCancelable(false);
            builder.setTitle(videoList.get(currentIndex).title);
            builder.setPositiveButton(R.string.start_over, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(videoList.get(currentIndex).path);

                        Log.d(logTag, "intentData: " + currentIndex + "     " + videoList.get(currentIndex).path);
                        mediaPlayer.setDisplay(surfaceHolder);
                        mediaPlayer.prepare();
                    } catch (IOException e1) {
                        Log.e("TAG", "intentData:IOException " + e1.getMessage());
                        // A failed prepare on start-over shows the error dialog, which moves to
                        // the next item.
                        showPlaybackError();
                        e1.printStackTrace();
                    }
                    surfaceView.requestFocus();
                    progressSeek.setProgress(0);
                    miniProgressSeek.setProgress(0);
                    progressSeek.setMax(mediaPlayer.getDuration());
                    miniProgressSeek.setMax(mediaPlayer.getDuration());
                    new Thread(VideoPlayActivity1.this).start();
                    updatePlayButton();
                }
            });
            builder.setNegativeButton(R.string.resume, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(videoList.get(currentIndex).path);

                            mediaPlayer.setDisplay(surfaceHolder);
                            Log.d(logTag, "intentData: " + currentIndex + "     " + videoList.get(currentIndex).path);
                            mediaPlayer.prepare();
                        }
                        surfaceView.requestFocus();
                        progressSeek.setProgress(PrefsHelper.getInt(getApplicationContext(), "duration" + currentIndex));
                        miniProgressSeek.setProgress(PrefsHelper.getInt(getApplicationContext(), "duration" + currentIndex));
                        // The saved position is in milliseconds, the same unit as the player's
                        // seekTo.
                        mediaPlayer.seekTo(PrefsHelper.getInt(getApplicationContext(), "duration" + currentIndex));
                        progressSeek.setMax(mediaPlayer.getDuration());
                        miniProgressSeek.setMax(mediaPlayer.getDuration());
                        new Thread( VideoPlayActivity1.this).start();
                        updatePlayButton();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            });
            // Closes the screen if the dialog is cancelled from code.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    Log.e("dialogcancle", "dialogcancle");
                    VideoPlayActivity1.this.finish();
                }
            });
            builder.show();
        } catch (Exception e) {

        }
    }

    /**
     * Locked: shows the unlock icon and the transparent overlay and slides the controls away.
     * Unlocked: hides both, slides the controls in and, unlike toggleControls, also shows
     * noVideoLayout and schedules no auto-hide.
     */
    public final void applyLockState(boolean isLocked) {
        if (isLocked) {
            unlockView.setVisibility(View.VISIBLE);
            transparentView.setVisibility(View.VISIBLE);
            updatePlayButton();
            layout.setVisibility(View.INVISIBLE);
            TranslateAnimation slideUp = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) (-titleContainer.getHeight()));
            slideUp.setDuration(500);
            slideUp.setFillAfter(true);
            titleContainer.startAnimation(slideUp);
            titleContainer.setVisibility(View.INVISIBLE);

            // Dropping the pending hide keeps it from firing while the screen is locked.
            uiHandler.removeCallbacks(hideControlsTask);
            fullscreenLayout.startAnimation(slideUp);
            fullscreenLayout.setVisibility(View.GONE);
            noVideoLayout.startAnimation(slideUp);
            noVideoLayout.setVisibility(View.GONE);
            return;
        }
        transparentView.setVisibility(View.GONE);
        unlockView.setVisibility(View.GONE);
        updatePlayButton();
        playButton.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
        showAnimation = new TranslateAnimation(0.0f, 0.0f, (float) (-titleContainer.getHeight()), 0.0f);
        showAnimation.setDuration(500);
        showAnimation.setFillAfter(true);
        titleContainer.startAnimation(showAnimation);
        titleContainer.setVisibility(View.VISIBLE);
        uiHandler.removeCallbacks(hideControlsTask);

        fullscreenLayout.startAnimation(showAnimation);
        fullscreenLayout.setVisibility(View.VISIBLE);
        noVideoLayout.startAnimation(showAnimation);
        noVideoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Flips the shared lock flag and applies it; UnlockClickListener does the same, so either view
     * toggles the lock.
     */
    public class LockClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            locked = !locked;
            applyLockState(locked);
        }
    }

    /**
     * Same toggle as LockClickListener, attached to the unlock icon.
     */
    public class UnlockClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            locked = !locked;
            applyLockState(locked);
        }
    }

    /**
     * Ignores the message contents; every message triggers one progress refresh.
     */
    public class MonitorHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            monitorProgress(VideoPlayActivity1.this);
        }
    }

    /**
     * Drives playback from progressSeek; each touch on the bar restarts the hideDelay countdown so
     * the controls stay up while seeking.
     */
    public class SeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            uiHandler.removeCallbacks( hideControlsTask);
            uiHandler.postDelayed(hideControlsTask, (long) hideDelay);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            try {
                if (mediaPlayer != null) {
                    // Only user drags seek; programmatic updates, such as those from
                    // monitorProgress, skip to the save below.
                    if (fromUser) {
                        uiHandler.removeCallbacks(hideControlsTask);
                        uiHandler.postDelayed(hideControlsTask, (long) hideDelay);
                        Log.e("progressdvvvddsdsdsdsv", String.valueOf(progress));
                        int duration = mediaPlayer.getDuration();
                        int position = mediaPlayer.getCurrentPosition();
                        Log.e("musictimeghsufeghh", duration + "  " + position);
                        // Progress is in milliseconds because the bar's maximum is the duration:
                        // dragging to 90,000 seeks to 1:30 and shows "01:30".
                        mediaPlayer.seekTo(progress);
                        currentTimeText.setText(formatTime(progress));

                    }
                    // Runs on every change, whether from the user or from code.
                    savePlaybackState(currentIndex);
                }
            } catch (Exception e) {
                Log.e("seek bar", "" + e);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            uiHandler.removeCallbacks(hideControlsTask);
            uiHandler.postDelayed(hideControlsTask, (long) hideDelay);
        }
    }

    /**
     * Toggles between the video's native size in portrait and a fitted size in landscape,
     * restarting the auto-hide countdown each time.
     */
    public class FullscreenClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            uiHandler.removeCallbacks(hideControlsTask);
            uiHandler.postDelayed(hideControlsTask, (long) hideDelay);
            // Leaving fullscreen clears the window flag, asks for sensor portrait and sizes the
            // surface to the video's native pixels; errors while resizing are ignored.
            if (fullscreen) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                fullscreen = false;
                fullscreenButton.setImageResource(R.mipmap.ic_fullscreen);
                try {

                    int videoWidth = mediaPlayer.getVideoWidth();
                    int videoHeight = mediaPlayer.getVideoHeight();
                    layParams.width = videoWidth;
                    layParams.height = videoHeight;
                    surfaceView.setSurfaceSize( videoWidth,  videoHeight);
                    surfaceView.invalidate();

                } catch (Exception e) {

                }
                return;
            }
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            Log.e("TAG", "setVideDisplay: " + videoWidth + " ?? " + videoHeight);
            // Fits the video inside the display while keeping its shape: 1280x720 (1.78) on a
            // 1080x1920 display (0.56) is wider, so it becomes 1080 wide and 1080 / 1.78, about
            // 607, high; on 1920x1080 the ratios tie and the else branch gives 1920x1080.
            float videoProportion = ((float) videoWidth) / ((float) videoHeight);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Local values read on each click, so the current rotation counts rather than the size
            // stored in onCreate.
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            if (videoProportion > ((float) screenWidth) / ((float) screenHeight)) {
                layParams.width = screenWidth;
                layParams.height = (int) (((float) screenWidth) / videoProportion);
            } else {
                layParams.width = (int) (((float) screenHeight) * videoProportion);
                layParams.height = screenHeight;

            }
            surfaceView.setSurfaceSize(layParams.width,  layParams.height);
            surfaceView.invalidate();
            // The window goes fullscreen and sensor landscape is requested after the surface is
            // sized.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            fullscreen = true;
            fullscreenButton.setImageResource(R.mipmap.ic_fullscreen);
        }
    }

    /**
     * Same path as the system back key: save the position, release the player and close.
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * Moves to the next item and plays it at once, resetting both bars and the title; errors show
     * the error dialog, which steps forward again.
     */
    public class NextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                uiHandler.removeCallbacks(hideControlsTask);
                uiHandler.postDelayed(hideControlsTask, (long) hideDelay);

                // A pending exit closes the screen instead of moving.
                if (exitPending) {
                    exitPending = false;
                    finish();
                    return;
                }
                updatePlayButton();
                currentIndex++;
                // Past the last item, or when VideoLibrary.ready is true, it goes back, which
                // saves and releases: with three items, going from index 2 to 3 fails 3 < 3 and
                // closes.
                if (videoList.size() <= currentIndex || VideoLibrary.ready) {
                    onBackPressed();
                    return;
                }
                mediaPlayer.reset();
                mediaPlayer.setDataSource(videoList.get(currentIndex).path);

                mediaPlayer.prepare();
                mediaPlayer.start();
                progressSeek.setProgress(0);
                progressSeek.setMax(mediaPlayer.getDuration());
                miniProgressSeek.setProgress(0);
                miniProgressSeek.setMax(mediaPlayer.getDuration());
                titleText.setText(videoList.get(currentIndex).title);
                new Thread(VideoPlayActivity1.this).start();
            } catch (Exception e) {
                showPlaybackError();
            }
        }
    }

    /**
     * Mirror of next: stepping below 0, an empty list, or VideoLibrary.ready goes back instead of
     * playing.
     */
    public class PreviousClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                uiHandler.removeCallbacks(hideControlsTask);
                uiHandler.postDelayed(hideControlsTask, (long) hideDelay);
                if (exitPending) {
                    exitPending = false;
                    finish();
                    return;
                }
                updatePlayButton();

                currentIndex--;
                // From index 0, currentIndex becomes -1 and the screen closes.
                if (currentIndex < 0 || videoList.size() <= 0 || VideoLibrary.ready) {
                    onBackPressed();
                    return;
                }

                mediaPlayer.reset();
                mediaPlayer.setDataSource(videoList.get(currentIndex).path);

                mediaPlayer.prepare();
                mediaPlayer.start();
                progressSeek.setProgress(0);
                progressSeek.setMax(mediaPlayer.getDuration());
                miniProgressSeek.setProgress(0);
                miniProgressSeek.setMax(mediaPlayer.getDuration());
                titleText.setText(videoList.get(currentIndex).title);
                new Thread(VideoPlayActivity1.this).start();
            } catch (Exception e) {

                // This failure dialog keeps stepping backwards, unlike showPlaybackError, which
                // steps forward.
                AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayActivity1.this);
                builder.setTitle(videoList.get(currentIndex).title);
                builder.setMessage("This video can't play1");
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // A failure on index 2 loads index 1; from 0 the index becomes -1 and
                            // nothing is loaded.
                            currentIndex--;
                            if (currentIndex >= 0) {
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(videoList.get(currentIndex).path);

                                Log.d(logTag, "intentData: " + currentIndex + "     " + videoList.get(currentIndex).path);
                                mediaPlayer.setDisplay(surfaceHolder);
                                mediaPlayer.prepare();
                            }
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        surfaceView.requestFocus();
                        progressSeek.setProgress(0);
                        miniProgressSeek.setProgress(0);
                        progressSeek.setMax(mediaPlayer.getDuration());
                        miniProgressSeek.setMax(mediaPlayer.getDuration());
                        new Thread(VideoPlayActivity1.this).start();
                        updatePlayButton();
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        Log.e("dialogcancle", "dialogcancle");
                        try {
                            currentIndex--;
                            if (currentIndex >= 0) {
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(videoList.get(currentIndex).path);

                                Log.d(logTag, "intentData: " + currentIndex + "     " + videoList.get(currentIndex).path);
                                mediaPlayer.setDisplay(surfaceHolder);
                                mediaPlayer.prepare();
                            }
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        surfaceView.requestFocus();
                        progressSeek.setProgress(0);
                        miniProgressSeek.setProgress(0);
                        progressSeek.setMax(mediaPlayer.getDuration());
                        miniProgressSeek.setMax(mediaPlayer.getDuration());
                        new Thread(VideoPlayActivity1.this).start();
                        updatePlayButton();
                    }
                });
                builder.show();
            }
        }
    }

    @Override
    public void run() {
    }

    /**
     * Called when an item ends and, because onError returns false, after playback errors too. It
     * plays the next item unless exitPending is set, the list is used up or VideoLibrary.ready is
     * true; in those cases it saves state for the finished index and closes the screen.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (exitPending) {
            exitPending = false;
            finish();
            return;
        }
        Log.d("TAG", "onCompletion: " + currentIndex);
        currentIndex++;
        // With three items, finishing index 2 makes currentIndex 3, which fails 3 > 3 and ends the
        // screen.
        if (videoList.size() > currentIndex && !VideoLibrary.ready) {
            try {
                // currentIndex has already moved on, so the finished item is at currentIndex - 1.
                savePlaybackState(currentIndex - 1);
                // The finished player must be reset before it accepts a new data source.
                mp.reset();
                mp.setDataSource(videoList.get(currentIndex).path);

                mp.prepare();
                mp.start();
                titleText.setText(videoList.get(currentIndex).title);
                surfaceView.requestFocus();
                progressSeek.setProgress(0);
                progressSeek.setMax(mp.getDuration());
                miniProgressSeek.setProgress(0);
                miniProgressSeek.setMax(mp.getDuration());
                titleText.setText(videoList.get(currentIndex).title);
                new Thread(this).start();
                Log.e("abcabcabc",currentIndex+"   >>   "+videoList.size());
            } catch (Exception e) {
                Log.e("TAG", "onCompletion:>>> " + e.getMessage());
                // A failure shows the error dialog, which moves forward again.
                showPlaybackError();
            }
            return;
        }
        try {
            savePlaybackState(currentIndex - 1);
        } catch (Exception e2) {
        }
        // Reached when no next item plays.
        finish();
    }
}
