// Stand-in for the GL video player view of the filter library (com.desasdk.camera.views.VideoPlayerGLSurfaceView,
// a fork of wysaid android-gpuimage-plus), whose native filters and GL rendering cannot run here.
// Playback goes through a real android.media.MediaPlayer; the filter config and intensity are only kept.
package com.desasdk.camera.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class VideoPlayerGLSurfaceView extends GLSurfaceView {

    public interface PlayPreparedCallback {
        void playPrepared(MediaPlayer player);
    }

    public interface PlayCompletionCallback {
        void playComplete(MediaPlayer player);

        boolean playFailed(MediaPlayer player, int what, int extra);
    }

    private MediaPlayer player;
    private String filterConfig = "";
    private float filterIntensity = 1.0f;

    public VideoPlayerGLSurfaceView(Context context) {
        super(context);
    }

    public VideoPlayerGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    // Prepares the uri on the (reused) player, starts it and reports it prepared; a failure goes to playFailed.
    public void setVideoUri(Uri uri, PlayPreparedCallback preparedCallback, final PlayCompletionCallback completionCallback) {
        if (player == null) {
            player = new MediaPlayer();
        } else {
            player.reset();
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionCallback != null) completionCallback.playComplete(mp);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return completionCallback != null && completionCallback.playFailed(mp, what, extra);
            }
        });
        try {
            player.setDataSource(getContext(), uri);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            if (completionCallback != null) completionCallback.playFailed(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        player.start();
        if (preparedCallback != null) preparedCallback.playPrepared(player);
    }

    public void setFilterWithConfig(String config) {
        this.filterConfig = config;
    }

    public String getFilterConfig() {
        return filterConfig;
    }

    public void setFilterIntensity(float intensity) {
        this.filterIntensity = intensity;
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }

    // Frees only the (absent) GL side: the player stays, since its owner stops and releases it itself.
    public void release() {
        filterConfig = "";
    }
}
