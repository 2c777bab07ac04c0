/*
 * Plays a media file from a path in a full-screen dialog, drawing video on a SurfaceView through
 * MediaPlayer. onCreateDialog builds the views and registers SurfaceCallback, so the player only
 * exists once the surface has been created and startPlayback has run. Buttons, seek bar and taps
 * all drive that one player. A shared handler fades the controls out after 10 s, and each control
 * tap restarts that timer. onDestroyView releases the player and nulls it, which stops the
 * runnables that check it.
 */
package app.photopicker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

import com.pelvitec.selfievideorecorder.R;
import androidx.fragment.app.DialogFragment;
import app.helper.AppUtils;
import app.media.MediaUtils;
import app.ui.util.ViewHelper;

/**
 * Fragment for playing Media files
 */

@SuppressWarnings("deprecation")
public class VideoPlayerFragment extends DialogFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * File system path passed to setDataSource and to the MIME type check.
     */
    public String path;
    public View rootLayout;
    /**
     * Null until startPlayback runs from surfaceCreated, and null again after onDestroyView;
     * runnables that outlive the view test it for null.
     */
    public MediaPlayer mediaPlayer;
    public SurfaceView surfaceView;
    public Dialog dialog;

    public View controlsLayout;
    public ImageView playPauseView;
    public Button btSkipBack, btSkipNext;
    public Chronometer chrCurrentTime, chrTotalTime;
    public SeekBar seekBar;
    public Activity activity;
    /**
     * Carries only hideControlsRunnavle, so removeCallbacks on it cancels just the pending hide.
     */
    public Handler handler = new Handler();
    public GestureDetector videoGestureDetector;

    /**
     * Fades out the controls only while they are showing, so an extra run does nothing.
     */
    public Runnable hideControlsRunnavle = new Runnable() {
        @Override
        public void run() {
            if (controlsLayout != null && controlsLayout.getVisibility() == View.VISIBLE) {
                controlsLayout.startAnimation(AnimationUtils.loadAnimation(activity,
                        android.R.anim.fade_out));
                controlsLayout.setVisibility(View.GONE);
            }
        }
    };

    public VideoPlayerFragment(String path) {
        this.path = path;
    }

    @Override
    @SuppressWarnings({"ConstantConditions", "deprecation"})
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        // Lets the dialog follow device rotation; onDestroyView sets portrait again on exit.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        dialog = AppUtils.createColoredDialog(activity, AppUtils.getThemeColor(activity, R.attr.black));
        dialog.setContentView(R.layout.dialog_media_player);
        // Keeps the screen on while the player is open; onDestroyView clears the flag.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        dialog.show();
        rootLayout = dialog.findViewById(R.id.layoutParentNew);
        surfaceView = dialog.findViewById(R.id.surfaceView);
        controlsLayout = dialog.findViewById(R.id.layoutController);
        playPauseView = dialog.findViewById(R.id.ivPlayPause);
        btSkipBack = dialog.findViewById(R.id.btSkipBack);
        btSkipNext = dialog.findViewById(R.id.btSkipNext);
        chrCurrentTime = dialog.findViewById(R.id.chrCurrentTime);
        chrTotalTime = dialog.findViewById(R.id.chrTotalTime);
        seekBar = dialog.findViewById(R.id.seekDuration);
        seekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            seekBar.getProgressDrawable().setTint(AppUtils.getThemeColor(activity, R.attr
                    .borderDark));
            seekBar.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
        }
        videoGestureDetector = new GestureDetector(activity, new GestureListener());
        // Playback does not start here; SurfaceCallback starts it once the surface exists, because
        // MediaPlayer needs a holder to draw video.
        surfaceView.getHolder().addCallback(new SurfaceCallback(this));

        //If Media file is Audio, we've to show Media Blur thumbnail
        String type = MediaUtils.getMimeType(new File(path));
        // A type such as audio/mpeg starts the blur loader on its own thread, so the thumbnail
        // decode stays off the UI thread.
        if (type.startsWith("audio")) {
            ImageView iv = dialog.findViewById(R.id.iv);
            new Thread(new BlurThumbnailLoader(this, iv)).start();
        }

        playPauseView.setOnClickListener(this);
        btSkipBack.setOnClickListener(this);
        btSkipNext.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        // Touches on the root go to videoGestureDetector, which handles single and double taps.
        rootLayout.setOnTouchListener(new VideoTouchListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        // Controls hide 10000 ms after opening unless a tap or button press reschedules the timer.
        handler.postDelayed(hideControlsRunnavle, 10000);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume requests a new banner. Once one loads, it shows for 15000 ms and then hides.
        // Both visibility changes refit the video surface to the layout's new size.
        final AdView adView = dialog.findViewById(R.id.adView);
        com.google.android.gms.ads.AdListener adListener
                = new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                restartProgressUpdate(VideoPlayerFragment.this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adView.setVisibility(View.GONE);
                        restartProgressUpdate(VideoPlayerFragment.this);
                    }
                }, 15000);
            }
        };
        MediaUtils.prepareAds(activity);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(adListener);
    }

    public static void restartProgressUpdate(VideoPlayerFragment player) {
        player.postProgressUpdate();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a playing player is paused; the icon switches to play so the next tap resumes.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playPauseView.setImageResource(R.drawable.ic_l_play);
        }
    }

    @Override
    public void onDestroyView() {
        // Portrait is forced on exit, whatever the orientation was before the player opened.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A released player cannot be reused, so the field is nulled; the polling loop and
        // ProgressUpdater stop on null.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation changes the root layout's size, so the surface is refit after a short delay.
        postProgressUpdate();
    }

    /**
     * Uses a fresh Handler, so removeCallbacks on the shared handler never cancels this refit.
     */
    public final void postProgressUpdate() {
        Handler handler = new Handler();
        ProgressUpdater pu = new ProgressUpdater(this);
        handler.postDelayed(pu, 200);
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap shows the controls without animation. The timer reset comes from the
            // button click below.
            if (controlsLayout.getVisibility() == View.GONE) {
                controlsLayout.setVisibility(View.VISIBLE);
            }

            // The screen splits at half its width. On a 1080-pixel screen, a double tap at x = 300
            // skips back, at 800 skips forward, and at exactly 540 does neither. performClick runs
            // onClick, so its seek and timer reset apply.
            int widthDiv2 = AppUtils.getScreenWidth(activity) / 2;

            if((int)e.getX() < widthDiv2)
            {
                btSkipBack.performClick();
            }
            else if((int)e.getX() > widthDiv2)
            {
                btSkipNext.performClick();
            }

            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap, one not followed by a second tap, restarts the 10-second
            // hide timer and toggles the controls with a fade.
            handler.removeCallbacks(hideControlsRunnavle);
            handler.postDelayed(hideControlsRunnavle, 10000);
            if (controlsLayout.getVisibility() == View.VISIBLE) {
                controlsLayout.startAnimation(AnimationUtils.loadAnimation(activity,
                        android.R.anim.fade_out));
                controlsLayout.setVisibility(View.GONE);
            } else {
                controlsLayout.setVisibility(View.VISIBLE);
                controlsLayout.startAnimation(AnimationUtils.loadAnimation(activity,
                        android.R.anim.fade_in));
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    @SuppressLint("SimpleDateFormat")
    public final void startPlayback(SurfaceHolder holder) {
        try {
            // prepare() is synchronous, so the duration and video size are known on the following
            // lines; from surfaceCreated this runs on the UI thread.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setDisplay(holder);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // When playback ends, only the icon changes back to play.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playPauseView.setImageResource(R.drawable.ic_l_play);
                }
            });
            ViewHelper.fitViewSize(rootLayout.getWidth(), rootLayout.getHeight(), mediaPlayer
                    .getVideoWidth(), mediaPlayer.getVideoHeight(), surfaceView);
            // A stopped Chronometer shows now minus base, so a base of now minus the duration
            // displays the total length: 90000 ms reads 01:30.
            chrTotalTime.setBase(SystemClock.elapsedRealtime() - mediaPlayer.getDuration());
            // The bar works in milliseconds, matching the positions SeekBarListener passes to
            // seekTo.
            seekBar.setMax(mediaPlayer.getDuration());
            final Handler h = new Handler();
            // Every 200 ms, the current time and the seek bar follow the playback position. The
            // loop reposts itself through h and ends once mediaPlayer is null.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null) {
                        chrCurrentTime.setBase(SystemClock.elapsedRealtime() - mediaPlayer
                                .getCurrentPosition());
                        seekBar.setProgress(mediaPlayer.getCurrentPosition());
                        h.postDelayed(this, 200);
                    }
                }
            }, 200);
        } catch (IOException e) {
            e.printStackTrace();
            // A file that cannot be opened or played is reported and the player closes.
            AppUtils.showShortToast(activity, getString(R.string.cannotOpenFile));
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivPlayPause) {
            handler.removeCallbacks(hideControlsRunnavle);
            handler.postDelayed(hideControlsRunnavle, 10000);
            // Playback has started: a file that startPlayback could not open closed the player.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playPauseView.setImageResource(R.drawable.ic_l_play);
            } else {
                mediaPlayer.start();
                playPauseView.setImageResource(R.drawable.ic_l_pause);
            }
        } else if (v.getId() == R.id.btSkipBack) {
            AppUtils.fadeInView(v);
            handler.removeCallbacks(hideControlsRunnavle);
            handler.postDelayed(hideControlsRunnavle, 10000);
            // Skip back is 10000 ms, clamped at the start: from position 4000 the target of -6000
            // becomes 0.
            int seekTo = mediaPlayer.getCurrentPosition() - 10000;
            if (seekTo < 0) {
                seekTo = 0;
            }

            if(Build.VERSION.SDK_INT>=26)
            {
                mediaPlayer.seekTo(seekTo, MediaPlayer.SEEK_CLOSEST);
            }
            else
            {
                mediaPlayer.seekTo(seekTo);
            }
        } else if (v.getId() == R.id.btSkipNext) {
            AppUtils.fadeInView(v);
            handler.removeCallbacks(hideControlsRunnavle);
            handler.postDelayed(hideControlsRunnavle, 10000);
            // Skip forward is 10000 ms, clamped at the end: with a 60000 ms duration, position
            // 55000 gives 65000, which becomes 60000.
            int seekTo = mediaPlayer.getCurrentPosition() + 10000;
            if (seekTo > mediaPlayer.getDuration()) {
                seekTo = mediaPlayer.getDuration();
            }

            if(Build.VERSION.SDK_INT>=26)
            {
                mediaPlayer.seekTo(seekTo, MediaPlayer.SEEK_CLOSEST);
            }
            else
            {
                mediaPlayer.seekTo(seekTo);
            }
        }

    }

    /**
     * Forwards touches to the gesture detector, the same way VideoTouchListener does.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return videoGestureDetector.onTouchEvent(event);
    }
}
