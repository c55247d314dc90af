// Stand-in for DKPlayer 3.x (not served): a video view over Android's MediaPlayer, with a plain controller.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

/** Laid over a VideoView; told of its play states. */
public abstract class BaseVideoController extends FrameLayout {

    protected VideoView mVideoView;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoView(VideoView videoView) {
        mVideoView = videoView;
    }

    public abstract void onPlayStateChanged(int playState);

    public boolean onBackPressed() {
        return false;
    }
}
