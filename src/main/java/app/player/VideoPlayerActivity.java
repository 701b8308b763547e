/*
 * Plays one local video file through a MediaPlayer drawn on a SurfaceView. onCreate binds the
 * views, sets the data source, registers listeners, and schedules a 200 ms task that posts to a
 * Handler, which refreshes the time labels. Preparation waits for surfaceCreated. onPrepared then
 * sets both seek bar maxima, starts playback, and launches run on a new thread, which copies the
 * position into both bars every second. playState is -1 before the surface exists, 0 while
 * preparing and 2 once playback has started. The player and several views are static, so
 * HideControlsTask and updateTimeDisplay reach them without an instance.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velravik.videocast.hdvideoplayer.Extra1.ResizeSurfaceView1;
import com.velravik.videocast.hdvideoplayer.R;

import com.velravik.videocast.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;

import androidx.core.content.ContextCompat;

import java.util.IllegalFormatConversionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoPlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener, View.OnClickListener, Runnable {

    /**
     * This reference is shared by every instance. onDestroy releases it and sets it to null, and
     * the null checks in run, updateTimeDisplay, the click handler and SeekListener depend on
     * that.
     */
    public static MediaPlayer mediaPlayer;
    public static ResizeSurfaceView1 surfaceView;
    public SurfaceHolder surfaceHolder;
    public static ImageView playButton;
    public ImageView fullscreenButton;
    public RelativeLayout parentView;
    public static LinearLayout titleContainer;
    public TextView totalTime, currentTime, totalTimeLabel, currentTimeLabel;
    public static LinearLayout bottomControl;
    public static RelativeLayout forwardLayout;
    /**
     * surfaceCreated reads this value to decide whether to prepare. The parent-view tap reads it
     * to pick the pause or play image.
     */
    public static int playState = -1;
    public ImageButton prevButton;
    public ImageButton nextButton;
    public ImageButton forwardButton;
    public ImageButton backwardButton;

    public static ImageView brightnessIcon;
    public static SeekBar brightnessSeek;
    public static ImageView volumeIcon;
    public static SeekBar volumeSeek;
    public ImageView ratioIcon;

    public SeekBar progressBar, secondProgressBar;

    /**
     * A single-thread scheduler that runs ProgressTask. onDestroy shuts it down.
     */
    public ScheduledExecutorService executor;
    public static RelativeLayout.LayoutParams videoLayoutParams;

    // flag for screen rotate
    public boolean fullscreen = false;

    public static Activity activity;

    // handler for updating the time display
    public Handler uiHandler = new UiHandler();

    /**
     * The playback position in milliseconds, read just before a forward or backward skip.
     */
    public int lastPosition;
    /**
     * A new instance is created on each tap of the parent view, and hideHandler posts it with a
     * 2000 ms delay.
     */
    public static Runnable hideControlsTask;
    public static Handler hideHandler = new Handler();
    /**
     * Both skip distances are in milliseconds: 5 * 1000 moves 5 seconds either way.
     */
    public int backwardSkip = 5 * 1000;

    public int forwardSkip = 5 * 1000;
    public ImageView backButton, thumbView;

    public TextView titleText;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);


        // setStatusBarColor exists only from API 21, so the status bar tint is applied only on
        // Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }

        // A static pointer to the most recently created instance.
        activity = this;
        // finding surfaceview by id
        surfaceView = (ResizeSurfaceView1) findViewById(R.id.SurfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        forwardLayout = (RelativeLayout) findViewById(R.id.forward);
        forwardLayout.setVisibility(RelativeLayout.GONE);

        videoLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        // Uses the layout parameters the surface view already has from the inflated layout.
        videoLayoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();

        // find views by id
        playButton = (ImageView) findViewById(R.id.start);
        fullscreenButton = (ImageView) findViewById(R.id.fullscreen);
        progressBar = (SeekBar) findViewById(R.id.progress);
        secondProgressBar = (SeekBar) findViewById(R.id.progress1);
        currentTime = (TextView) findViewById(R.id.current);
        totalTime = (TextView) findViewById(R.id.total);

        currentTimeLabel = (TextView) findViewById(R.id.current1);
        totalTimeLabel = (TextView) findViewById(R.id.total1);

        bottomControl = (LinearLayout) findViewById(R.id.bottom_control);
        titleText = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        thumbView = (ImageView) findViewById(R.id.thumb);

        parentView = (RelativeLayout) findViewById(R.id.parentview);
        titleContainer = (LinearLayout) findViewById(R.id.title_container);

        prevButton = (ImageButton) findViewById(R.id.btn_pre);
        nextButton = (ImageButton) findViewById(R.id.btnNext);
        forwardButton = (ImageButton) findViewById(R.id.btn_forward);
        backwardButton = (ImageButton) findViewById(R.id.btn_backword);
        brightnessIcon = (ImageView) findViewById(R.id.brightness);
        brightnessSeek = (SeekBar) findViewById(R.id.broght_seek);
        volumeIcon = (ImageView) findViewById(R.id.volume);
        volumeSeek = (SeekBar) findViewById(R.id.volume_seek);
        ratioIcon = (ImageView) findViewById(R.id.ratio);

        executor = Executors.newScheduledThreadPool(1);

        // video player initialization
        mediaPlayer = new MediaPlayer();
        // Since playState is static, a value of 2 left by an earlier instance would make
        // surfaceCreated skip prepare(). Resetting it here means the new player gets prepared.
        playState = -1;

        // finish() only asks for the activity to close. If setting the source fails, the rest of
        // onCreate still runs on this call.
        try {
            mediaPlayer.setDataSource("/storage/emulated/0/Movies/abcdefd/MyVideo1454472652.mp4");

            Log.d("TAG", "init1233: " + Environment.getExternalStorageDirectory().getPath().toString() + "/screencast/2016-03-22-10-54-37.mp4");

        } catch (Exception e) {
            Log.v("CUSTOM_VIDEO_PLAYER", e.getMessage());
            finish();
        }

        // The activity itself receives every player callback.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        getWindowManager().getDefaultDisplay();

        // The volume bar's range runs from zero to the music stream's maximum index.
        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        volumeSeek.setMax(maxVolume);

        // Both bars start at zero. Their maxima are set only in onPrepared, once the duration is
        // known.
        secondProgressBar.setProgress(0);
        progressBar.setProgress(0);

        // update the time display periodically
        executor.scheduleWithFixedDelay(new ProgressTask(), 200, 200, TimeUnit.MILLISECONDS);


        // register all listeners
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        backwardButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        parentView.setOnClickListener(this);

        // Only progressBar gets a change listener. secondProgressBar is moved only by run.
        progressBar.setOnSeekBarChangeListener(new SeekListener());

    }

    @SuppressWarnings("deprecation")
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface is attached before prepare(), which runs synchronously on the main thread.
        // A surface made again on return from the background only takes over the started player.
        mediaPlayer.setDisplay(holder);
        if (playState == 2) return;
        // A value of 0 marks preparation under way. If prepare() throws, the activity is finished.
        playState = 0;

        try {
            mediaPlayer.prepare();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Runs on the executor thread and only posts an empty message. The views are therefore touched
     * in UiHandler, on the main thread where the activity and its Handler were created.
     */
    public class ProgressTask implements Runnable {
        @Override
        public void run() {

            uiHandler.sendMessage(uiHandler.obtainMessage());
        }
    }

    /**
     * Any message, whatever it holds, triggers one refresh of the time labels.
     */
    public class UiHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            updateTimeDisplay(VideoPlayerActivity.this);
        }
    }

    /**
     * This method is static, so the activity is passed in to reach its instance views. Labels
     * change only while the player is playing; when paused or released they keep their last text.
     */
    public static void updateTimeDisplay(VideoPlayerActivity owner) {

        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
/*
Updates the time display from the current playback position
*/
                int duration = mediaPlayer.getDuration();

                // For example, position 125400 ms gives seconds (int)125.4 % 60 = 5 and minutes
                // (int)(2.09 % 60) = 2, shown as "02 : 05". Minutes wrap at 60, so hours never
                // appear.
                float input = (float) mediaPlayer.getCurrentPosition();
                int seconds = (int) (input / 1000) % 60;
                int minutes;
                minutes = (int) ((input / (1000 * 60)) % 60);

                // The same minutes and seconds text goes to both the current-time view and its
                // label copy.
                owner.currentTime.setText(String.format(String.format("%02d : %02d ", minutes, seconds)));

                // The total is the full duration in milliseconds, formatted by
                // VideoPlayActivity1.formatTime.
                owner.totalTime.setText(VideoPlayActivity1.formatTime(mediaPlayer.getDuration()));

                owner.currentTimeLabel.setText(String.format(String.format("%02d : %02d ", minutes, seconds)));
                owner.totalTimeLabel.setText(VideoPlayActivity1.formatTime(mediaPlayer.getDuration()));

            }
        } catch (IllegalFormatConversionException c) {
        }
    }

    @Override
    public void onClick(View v) {

// on click event handler
        switch (v.getId()) {

            // The back button goes straight to the superclass back handling.
            case R.id.back:

                Log.e("next", "next");
                super.onBackPressed();

                break;

            case R.id.start:


                break;

            case R.id.btnNext:
            case R.id.btn_pre:
                Log.e("next", "next");


                break;

            // A forward skip is clamped to the duration. At 58000 of 60000 ms, 58000 + 5000 is
            // past the end, so the seek goes to 60000.
            case R.id.btn_forward:
                if (mediaPlayer != null) {
                    lastPosition = mediaPlayer.getCurrentPosition();
                    if ((lastPosition + forwardSkip) <= mediaPlayer.getDuration()) {
                        mediaPlayer.seekTo(lastPosition + forwardSkip);
                    } else {
                        mediaPlayer.seekTo(mediaPlayer.getDuration());
                    }
                }
                break;

            // A backward skip is clamped at zero. At 3000 ms, 3000 - 5000 is negative, so the seek
            // goes to 0.
            case R.id.btn_backword:
                if (mediaPlayer != null) {
                    lastPosition = mediaPlayer.getCurrentPosition();
                    if (lastPosition - backwardSkip >= 0) {
                        mediaPlayer.seekTo(lastPosition - backwardSkip);
                    } else {
                        mediaPlayer.seekTo(0);
                    }
                }
                break;

            // Alternates between landscape and portrait requests. The fullscreen flag records
            // which one was requested last.
            case R.id.fullscreen:

                if (fullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                fullscreen = !fullscreen;
                break;
            // A tap hides controls that are visible at once. Otherwise it shows them and posts a
            // task that hides them again 2000 ms later.
            case R.id.parentview:
                hideControlsTask = new HideControlsTask();

                // The play button image is chosen before any visibility change: the pause image
                // while playState is 2, the play image otherwise.
                if (bottomControl.getVisibility() == RelativeLayout.VISIBLE) {
                    if (playState == 2)
                        playButton.setImageResource(R.drawable.click_video_pause_selector);

                    else
                        playButton.setImageResource(R.drawable.click_video_play_selector);
                    bottomControl.setVisibility(RelativeLayout.INVISIBLE);
                    titleContainer.setVisibility(RelativeLayout.INVISIBLE);
                    playButton.setVisibility(RelativeLayout.INVISIBLE);
                } else {
                    if (playState == 2)
                        playButton.setImageResource(R.drawable.click_video_pause_selector);

                    else
                        playButton.setImageResource(R.drawable.click_video_play_selector);
                    playButton.setVisibility(RelativeLayout.VISIBLE);
                    bottomControl.setVisibility(RelativeLayout.VISIBLE);
                    titleContainer.setVisibility(RelativeLayout.VISIBLE);
                    hideHandler.removeCallbacks(hideControlsTask);
                    hideHandler.postDelayed(hideControlsTask, 2000);
                }


                break;
        }
    }

    /**
     * This is a static nested class, so it works only through the static view fields. It hides the
     * same three views as the tap handler.
     */
    public static class HideControlsTask implements Runnable {
        @Override
        public void run() {
            bottomControl.setVisibility(RelativeLayout.INVISIBLE);
            titleContainer.setVisibility(RelativeLayout.INVISIBLE);
            playButton.setVisibility(RelativeLayout.INVISIBLE);
        }
    }

    /**
     * Seeks only when the change comes from the user. Progress set in code by run has fromUser
     * false, so it never causes a seek.
     */
    public class SeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            try {
                if (mediaPlayer != null) {

                    if (fromUser) {
                        Log.e("progressdvvvddsdsdsdsv", String.valueOf(progress));
                        int duration = mediaPlayer.getDuration();
                        int positionBeforeSeek = mediaPlayer.getCurrentPosition();
                        Log.e("musictimeghsufeghh", String.valueOf(duration + "  " + positionBeforeSeek));
                        // Progress is in milliseconds, because onPrepared set the bar's maximum to
                        // the duration. currentTime shows the position read before the seek, not
                        // the target.
                        mediaPlayer.seekTo(progress);
                        currentTime.setText(VideoPlayActivity1.formatTime(positionBeforeSeek));


                    }
                } else if (mediaPlayer == null) {


                }
            } catch (Exception e) {
                // Any failure during a user seek is logged and otherwise ignored.
                Log.e("seek bar", "" + e);
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Logs the unknown and server-died cases. Returning false makes the MediaPlayer also call
     * onCompletion, which does nothing here.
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

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    /**
     * Setting both bar maxima to the duration lets positions in milliseconds serve directly as
     * progress values. playState 2 then stops a recreated surface from preparing again.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        playState = 2;
        progressBar.setMax(mp.getDuration());
        secondProgressBar.setMax(mp.getDuration());
        mp.start();
        // run sleeps between updates, so it gets its own thread instead of blocking the main
        // thread.
        new Thread(this).start();

/* hide first paly pause button*/

        playButton.setVisibility(LinearLayout.GONE);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the progress updates and frees the player, so neither outlives the screen.
        executor.shutdownNow();
        mediaPlayer.release();
        // A null here ends the loop in run, and makes updateTimeDisplay and the click handlers
        // skip their player calls.
        mediaPlayer = null;
        super.onDestroy();
    }


    /**
     * Polls once a second until the position reaches the duration or the player reference becomes
     * null. Any exception, including an interrupt during sleep, ends the thread.
     */
    @Override
    public void run() {
        int currentPosition = 0;
        if (null != mediaPlayer) {
            currentPosition = mediaPlayer.getCurrentPosition();
            int total = mediaPlayer.getDuration();
            // total is read only once, before the loop. For a 60000 ms video started at 0, the
            // loop runs about 60 times.
            while (mediaPlayer != null && currentPosition < total) {
                try {
                    Thread.sleep(1000);
                    currentPosition = mediaPlayer.getCurrentPosition();
                    progressBar.setProgress(currentPosition);
                    secondProgressBar.setProgress(currentPosition);
                } catch (Exception e) {
                    return;
                }
            }

        }
    }
}
