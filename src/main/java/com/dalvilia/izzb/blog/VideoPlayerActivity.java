/*
 * A full-screen screen that plays one video whose title and address arrive as intent extras under
 * KEY_TITLE and KEY_URL. onCreate configures the VideoView and starts playback, and the lifecycle
 * overrides then pause, resume and release the same player. The public methods taking a View
 * change scaling, mirroring and playback speed on that shared player; their View parameter gives
 * them the form Android needs for click handlers declared in a layout.
 */
package com.dalvilia.izzb.blog;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.gyf.immersionbar.ImmersionBar;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;

public class VideoPlayerActivity extends BaseActivity {

    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_URL = "URL";

    private VideoView mVideoView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        ImmersionBar.with(this).fullScreen(true).init();
        // Assigned before the intent check so that the lifecycle methods below act on the same
        // view whether or not playback was set up.
        mVideoView = findViewById(R.id.player);
        Intent intent = getIntent();
        // Without an intent, no controller, URL or scale is set and start is never called.
        if (intent != null) {
            StandardVideoController controller = new StandardVideoController(this);
            // A fixed default title is shown when isEmpty reports the extra as empty.
            String title = intent.getStringExtra(KEY_TITLE);
            ((TextView)findViewById(R.id.title)).setText(isEmpty(title) ? "播放日志视频" : title);
            mVideoView.setVideoController(controller);

            mVideoView.setUrl(intent.getStringExtra(KEY_URL));

            // The controller, URL, progress manager and scale are all set before start so that
            // playback begins with them in place.
            mVideoView.setProgressManager(new ProgressManagerImpl());
            mVideoView.addOnStateChangeListener(new VideoView.OnStateChangeListener(){
                @Override
                public void onPlayerStateChanged(int playerState) {

                }

                @Override
                public void onPlayStateChanged(int playState) {

                }
            });
            mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_MATCH_PARENT);
            mVideoView.start();
        }
        // This close button's ID comes from the easeui library's R class, not the app's own.
        findViewById(com.hyphenate.easeui.R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeIfActive();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the toolbar's home item but still passes every item on to the superclass.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops playback whenever the screen leaves the foreground; onResume
        // continues it.
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity is destroyed, after which mVideoView must not be
        // used.
        mVideoView.release();
    }

    @Override
    public void onBackPressed() {
        // The player returns true when it handles the back press itself, so only otherwise does
        // the activity handle it.
        if (!mVideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public void screenScaleDefault(View view) {
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
    }

    public void screenScale169(View view) {
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_16_9);
    }

    public void screenScale43(View view) {
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_4_3);
    }

    public void screenScaleOriginal(View view) {
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_ORIGINAL);
    }

    public void screenScaleMatch(View view) {
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_MATCH_PARENT);
    }

    public void screenScaleCenterCrop(View view) {
        mVideoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
    }

    /**
     * Parity drives the toggle: count 0 gives true and becomes 1, the next call gives false. After
     * overflow to Integer.MIN_VALUE, which is even, the alternation still continues.
     */
    int mirrorRotateCount = 0;
    // Toggles mirroring on and off with each call
    public void setMirrorRotate(View view) {
        mVideoView.setMirrorRotation(mirrorRotateCount % 2 == 0);
        mirrorRotateCount++;
    }

    /**
     * Speed is a multiplier of normal rate: 0.75 plays at three quarters speed, 2.0 at double.
     */
    public void setSpeed0_75(View view) {
        mVideoView.setSpeed(0.75f);
    }
    public void setSpeed0_5(View view) {
        mVideoView.setSpeed(0.5f);
    }
    public void setSpeed1_0(View view) {
        mVideoView.setSpeed(1.0f);
    }
    public void setSpeed1_5(View view) {
        mVideoView.setSpeed(1.5f);
    }
    public void setSpeed2_0(View view) {
        mVideoView.setSpeed(2.0f);
    }
}
