// Stand-in for DKPlayer 3.x (not served): a video view over Android's MediaPlayer, with a plain controller.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.Locale;

/** A bottom bar: play/pause, a seek bar and "position / duration"; a tap on the video shows or hides it. */
public class StandardVideoController extends BaseVideoController {

    protected final LinearLayout bottomBar;
    protected final ImageButton playButton;
    protected final SeekBar seekBar;
    protected final TextView timeText;
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mVideoView != null && mVideoView.isPlaying()) postDelayed(this, 500);
        }
    };

    public StandardVideoController(Context context) {
        this(context, null);
    }

    /**
     * Builds its only controls here: a bottom bar with no title, lock, gesture or full-screen
     * parts, all of which the library's controller offers.
     */
    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x88000000);
        playButton = new ImageButton(context);
        playButton.setBackgroundColor(Color.TRANSPARENT);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        seekBar = new SeekBar(context);
        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        timeText.setText(format(0) + " / " + format(0));
        bottomBar.addView(playButton);
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottomBar.addView(timeText);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView == null) return;
                if (mVideoView.isPlaying()) mVideoView.pause();
                else mVideoView.start();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && mVideoView != null) mVideoView.seekTo(mVideoView.getDuration() * progress / Math.max(1, bar.getMax()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomBar.setVisibility(bottomBar.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    private static String format(long ms) {
        long s = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    protected void updateProgress() {
        if (mVideoView == null) return;
        long duration = mVideoView.getDuration();
        long position = mVideoView.getCurrentPosition();
        seekBar.setProgress(duration > 0 ? (int) (position * seekBar.getMax() / duration) : 0);
        timeText.setText(format(position) + " / " + format(duration));
    }

    @Override
    public void onPlayStateChanged(int playState) {
        playButton.setImageResource(playState == VideoView.STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        removeCallbacks(progressUpdater);
        if (playState == VideoView.STATE_PLAYING) post(progressUpdater);
        else updateProgress();
    }
}
