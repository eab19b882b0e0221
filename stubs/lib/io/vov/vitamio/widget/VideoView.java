// Stand-in for Vitamio's VideoView, written for this project. A native video decoder is not rebuilt:
// it logs the stream it opens and reports prepared (an error for an empty path) on the main looper;
// start, pause and stopPlayback change and log its state.
package io.vov.vitamio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends SurfaceView {

    private static final String TAG = "VideoView";
    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private String mPath;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(final String path) {
        mPath = path;
        setState("open");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(path)) {
                setState("error");
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(mMediaPlayer, 1, 0);
                }
            } else {
                setState("prepared");
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mMediaPlayer);
                }
            }
        });
    }

    public void setVideoLayout(int layout, float aspectRatio) {
        // nothing is decoded, so there is no picture to scale
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void start() {
        setState("start");
    }

    public void pause() {
        setState("pause");
    }

    public void stopPlayback() {
        setState("stop");
    }

    private void setState(String state) {
        Log.i(TAG, state + " " + mPath);
    }
}
