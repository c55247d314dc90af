// Stand-in for DKPlayer 3.x (not served): a video view over Android's MediaPlayer, with a plain controller.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one url through the player that VideoViewManager's config makes (Android's MediaPlayer by default) onto a
 * SurfaceView, with the controller laid over it. Play states go to the controller and the state listeners.
 */
public class VideoView extends FrameLayout implements AbstractPlayer.PlayerEventListener {

    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_16_9 = 1;
    public static final int SCREEN_SCALE_4_3 = 2;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_ORIGINAL = 4;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    /**
     * This stub has no buffering states; the library also reports buffering and buffered, which
     * controllers and listeners here never receive.
     */
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public static final int PLAYER_NORMAL = 10;

    protected AbstractPlayer mMediaPlayer;
    protected BaseVideoController mVideoController;
    protected ProgressManager mProgressManager;
    protected String mUrl;
    protected int mCurrentPlayState = STATE_IDLE;
    protected int mScreenScaleType = SCREEN_SCALE_DEFAULT;
    protected float mSpeed = 1f;
    protected int mVideoWidth;
    protected int mVideoHeight;
    protected final RenderView mRenderView;
    protected final List<OnStateChangeListener> mOnStateChangeListeners = new ArrayList<>();

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Draws on a SurfaceView, where the library's default render view is a TextureView.
        mRenderView = new RenderView(context);
        addView(mRenderView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mVideoController != null) removeView(mVideoController);
        mVideoController = controller;
        if (controller != null) {
            controller.setVideoView(this);
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setProgressManager(ProgressManager progressManager) {
        mProgressManager = progressManager;
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListeners.add(listener);
    }

    public void removeOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListeners.remove(listener);
    }

    /** Starts playback: from the beginning when idle, else resumes. */
    public void start() {
        // Unlike the library, which by default asks for audio focus when playback starts, this
        // stub never requests or gives up audio focus.
        if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_ERROR || mCurrentPlayState == STATE_PLAYBACK_COMPLETED) {
            startPrepare();
        } else if (mCurrentPlayState == STATE_PREPARED || mCurrentPlayState == STATE_PAUSED) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    protected void startPrepare() {
        if (mUrl == null || mUrl.length() == 0) {
            setPlayState(STATE_ERROR);
            return;
        }
        if (mMediaPlayer == null) {
            mMediaPlayer = VideoViewManager.getConfig().mPlayerFactory.createPlayer(getContext());
            mMediaPlayer.setPlayerEventListener(this);
            mMediaPlayer.initPlayer();
        } else {
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setDataSource(mUrl);
            if (mRenderView.surface != null) mMediaPlayer.setSurface(mRenderView.surface);
            mMediaPlayer.prepareAsync();
            setPlayState(STATE_PREPARING);
        } catch (Exception e) {
            setPlayState(STATE_ERROR);
        }
    }

    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            saveProgress();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (isInPlaybackState() && !mMediaPlayer.isPlaying() && mCurrentPlayState != STATE_PLAYBACK_COMPLETED) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        if (mMediaPlayer == null) return;
        saveProgress();
        mMediaPlayer.release();
        mMediaPlayer = null;
        setPlayState(STATE_IDLE);
    }

    /** @return true when the view used the back press itself (it never does: there is no full screen mode here) */
    public boolean onBackPressed() {
        return mVideoController != null && mVideoController.onBackPressed();
    }

    protected boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentPlayState != STATE_ERROR && mCurrentPlayState != STATE_IDLE
                && mCurrentPlayState != STATE_PREPARING;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public long getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(long position) {
        if (isInPlaybackState()) mMediaPlayer.seekTo(position);
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    private void saveProgress() {
        if (mProgressManager != null && mUrl != null && isInPlaybackState()) {
            long position = mCurrentPlayState == STATE_PLAYBACK_COMPLETED ? 0 : mMediaPlayer.getCurrentPosition();
            mProgressManager.saveProgress(mUrl, position);
        }
    }

    public void setScreenScaleType(int screenScaleType) {
        mScreenScaleType = screenScaleType;
        mRenderView.requestLayout();
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (isInPlaybackState()) mMediaPlayer.setSpeed(speed);
    }

    public void setMirrorRotation(boolean enable) {
        mRenderView.setScaleX(enable ? -1f : 1f);
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) mVideoController.onPlayStateChanged(playState);
        // Only onPlayStateChanged is ever called here. onPlayerStateChanged, which the library
        // calls when switching between normal, full and tiny screen modes, never fires in this
        // stub, and PLAYER_NORMAL is its only mode.
        for (OnStateChangeListener l : new ArrayList<>(mOnStateChangeListeners)) l.onPlayStateChanged(playState);
    }

    @Override
    public void onPrepared() {
        setPlayState(STATE_PREPARED);
        if (mSpeed != 1f) mMediaPlayer.setSpeed(mSpeed);
        if (mProgressManager != null && mUrl != null) {
            long saved = mProgressManager.getSavedProgress(mUrl);
            if (saved > 0) mMediaPlayer.seekTo(saved);
        }
        mMediaPlayer.start();
        setPlayState(STATE_PLAYING);
    }

    @Override
    public void onCompletion() {
        if (mProgressManager != null && mUrl != null) mProgressManager.saveProgress(mUrl, 0);
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void onError() {
        setPlayState(STATE_ERROR);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        mRenderView.requestLayout();
    }

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    /** The surface the video is drawn on, sized by the scale type. */
    protected class RenderView extends SurfaceView implements SurfaceHolder.Callback {
        android.view.Surface surface;

        RenderView(Context context) {
            super(context);
            getHolder().addCallback(this);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            float ratio = mVideoWidth > 0 && mVideoHeight > 0 ? mVideoWidth / (float) mVideoHeight : 16f / 9f;
            switch (mScreenScaleType) {
                case SCREEN_SCALE_16_9:
                    ratio = 16f / 9f;
                    break;
                case SCREEN_SCALE_4_3:
                    ratio = 4f / 3f;
                    break;
                case SCREEN_SCALE_MATCH_PARENT:
                    setMeasuredDimension(width, height);
                    return;
                case SCREEN_SCALE_ORIGINAL:
                    if (mVideoWidth > 0 && mVideoHeight > 0) {
                        setMeasuredDimension(Math.min(width, mVideoWidth), Math.min(height, mVideoHeight));
                        return;
                    }
                    break;
                default:
                    break;
            }
            boolean crop = mScreenScaleType == SCREEN_SCALE_CENTER_CROP;
            boolean fitWidth = height == 0 || (width / (float) height < ratio) != crop;
            if (fitWidth) setMeasuredDimension(width, Math.round(width / ratio));
            else setMeasuredDimension(Math.round(height * ratio), height);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surface = holder.getSurface();
            if (mMediaPlayer != null) mMediaPlayer.setSurface(surface);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surface = null;
            if (mMediaPlayer != null) mMediaPlayer.setSurface(null);
        }
    }
}
