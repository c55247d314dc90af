/*
 * Plays the media file named by the "video_url" intent extra through the native JNIMediaPlayer in
 * a full-screen activity. Once the surface exists, initPlayerStart opens and starts the native
 * player, wires the controls and starts the four worker threads built in onStart. The video and
 * audio threads pull decoded frames and samples while mIsPlaying is true, drawing bitmaps on the
 * surface and writing to an AudioTrack. A listener thread waits for the native end of file and for
 * both renderers to report their end, then posts a stop message, while a clock thread posts the
 * current time every 300 ms. All view changes go through WorkHandler on the main thread, and the
 * threads coordinate only through the activity's flag fields.
 */
package com.selvenex.ipcam.act;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.dalvilia.izzb.R;
import com.selvenex.ipcam.mediaplayer.JNIMediaPlayer;
import com.selvenex.ipcam.mediaplayer.MediaPlayerUtils;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerActivity extends Activity {
	public static final int VIDEO_PLAYER_REQUEST_CODE = 1;

	/**
	 * Milliseconds the control panel stays visible before the scheduled refresh message hides it
	 * again.
	 */
	private final int CONTROL_PANEL_DISPLAY_DURATION = 10000;

	/**
	 * Message codes for WorkHandler: stop resets the views and finishes, current time refreshes
	 * the clock and seek bar, and panel refresh toggles the control panel.
	 */
	private final int UPDATEUI_FOR_STOP = 0x0100;

	private final int UPDATEUI_CURRENT_TIME = 0x0101;

	private final int CONTROL_PANEL_REFRESH_TIMER = 0x0102;

	private LinearLayout mControlPannel = null;

	private TextView mVideoFileNameText = null;

	private TextView mDurationText = null;

	private TextView mCurrentTimeText = null;

	private SeekBar mSeekBar = null;

	private ImageView mFullScreenBtn = null;

	private ImageView mFastForwardBtn = null;

	private ImageView mFastBackwardBtn = null;

	private ImageView mPlayBtn = null;

	private ImageView mVideoInfoBtn = null;

	/**
	 * Flipped by every CONTROL_PANEL_REFRESH_TIMER message, so a message shows the panel when
	 * hidden and hides it when shown.
	 */
	private boolean mIsControlPanelVisiable = false;

	private Timer mTimer = null;

	private String mVideoFileName = null;

	private boolean mIsVideoFileNameTextVisiable = false;

	private SurfaceView mWindow = null;

	private SurfaceHolder mWindowHolder = null;

	private int mWindowWidth = 0;

	private int mWindowHeight = 0;

	/**
	 * Same unit as the seek bar range; every seek multiplies by 1000 before playerSeek, so 90
	 * becomes 90000.
	 */
	private int mDuration = 0;

	private int mCurrentTime = 0;

	/**
	 * Gates the video and audio loops; while false they sleep 300 ms instead of pulling data from
	 * the native player.
	 */
	private boolean mIsPlaying = false;

	/**
	 * While true the clock thread stops polling and the listener thread leaves its loop once the
	 * native stop flag is clear.
	 */
	private boolean mIsStop = true;

	/**
	 * The two render threads set their end flags once they get an empty buffer after mIsFileEnd is
	 * set, or when their loops exit.
	 */
	private boolean mIsVideoEnd = false;

	private boolean mIsAudioEnd = false;

	/**
	 * Set by the listener thread when playerIsStop reports a nonzero value.
	 */
	private boolean mIsFileEnd = false;

	private int mVideoWidth = 0;

	private int mVideoHeight = 0;

	/**
	 * Incremented on each full screen press; the mode index is this value modulo 3, so starting at
	 * 1 the first press picks index 2.
	 */
	private int mVideoRenderModeSelector = 1;

	/**
	 * Passed to showBitMap with every frame.
	 */
	private int mVideoRenderMode = 1;

	private int[] mRenderModeOption = { 0, 1, 2 };

	// Icons shown on the full screen button, one per entry of mRenderModeOption.
	private int[] mRenderModeIconID = { R.drawable.ipcam_ic_ratio_normal, R.drawable.ipcam_ic_ratio_keep_aspect, R.drawable.ipcam_ic_ratio_overlook };

	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * may touch views.
	 */
	private Handler mHandler = new WorkHandler();

	private WakeLock mWakeLock = null;

	private VideoDecodeThread mVideoDecodeThread = null;

	private AudioRenderThread mAudioRenderThread = null;

	private PlayStopListenThread mPlayStopListenThread = null;

	private UpdateCurrentTimeThread mUpdateCurrentTimeThread = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_ipcam_player);

		mWindow = (SurfaceView) findViewById(org.litepal.R.id.ipcam_player_window);
		mControlPannel = (LinearLayout) findViewById(R.id.ipcam_player_controls);
		mTimer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = CONTROL_PANEL_REFRESH_TIMER;
				mHandler.sendMessage(message);
			}
		};
		// One immediate refresh shows the panel on open; the handler then schedules its hiding 10
		// seconds later.
		mTimer.schedule(task, 0);

		mVideoFileNameText = (TextView) findViewById(org.litepal.R.id.ipcam_player_file_name);
		mDurationText = (TextView) findViewById(cc.opcol.p2p.R.id.ipcam_player_duration);
		mCurrentTimeText = (TextView) findViewById(R.id.ipcam_player_current_time);
		mSeekBar = (SeekBar) findViewById(org.litepal.R.id.ipcam_player_seek);
		mFullScreenBtn = (ImageView) findViewById(cc.opcol.p2p.R.id.ipcam_player_ratio);
		mFastForwardBtn = (ImageView) findViewById(R.id.ipcam_player_forward);
		mFastBackwardBtn = (ImageView) findViewById(cc.opcol.p2p.R.id.ipcam_player_backward);
		mPlayBtn = (ImageView) findViewById(cc.opcol.p2p.R.id.ipcam_player_play);
		mVideoInfoBtn = (ImageView) findViewById(R.id.ipcam_player_info);

		Bundle bundle = this.getIntent().getExtras();
		mVideoFileName = bundle.getString("video_url");

		// Without a name the surface callback is never added, so the native player and the threads
		// never start.
		if (mVideoFileName == null) {
			return;
		}

		mVideoFileNameText.setText(mVideoFileName);

		implSurfaceHolderCallback();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// A Thread can be started only once, so each start builds fresh objects; initPlayerStart
		// starts them.
		mVideoDecodeThread = new VideoDecodeThread();
		mAudioRenderThread = new AudioRenderThread();
		mPlayStopListenThread = new PlayStopListenThread();
		mUpdateCurrentTimeThread = new UpdateCurrentTimeThread();
	}

	protected void onResume() {
		if (mWakeLock == null) {
			PowerManager powerMgr = (PowerManager) getSystemService(Context.POWER_SERVICE);

			// A dim screen lock keeps the display on during playback; it is held only between
			// onResume and onPause.
			mWakeLock = powerMgr.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "media player wakelook");

			mWakeLock.acquire();
		}

		super.onResume();
	}

	protected void onPause() {
		super.onPause();

		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
			// Cleared so the next onResume acquires a new lock.
			mWakeLock = null;
		}
	}

	// The surface goes with the window, so the threads of this start end here; the next start
	// builds new ones and surfaceCreated starts them again.
	@Override
	protected void onStop() {
		mVideoDecodeThread.close();
		mAudioRenderThread.close();
		mPlayStopListenThread.close();
		mUpdateCurrentTimeThread.close();

		super.onStop();
	}

	protected void onDestroy() {
		// Clearing the flags first sends the worker loops into their idle branches before the
		// native player is stopped.
		mIsStop = true;
		mIsPlaying = false;

		mVideoDecodeThread.close();
		mAudioRenderThread.close();
		mPlayStopListenThread.close();
		mUpdateCurrentTimeThread.close();

		JNIMediaPlayer.playerStop();

		super.onDestroy();
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Each touch down posts a refresh, so tapping toggles the panel.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = CONTROL_PANEL_REFRESH_TIMER;
					mHandler.sendMessage(message);
				}
			};
			mTimer.schedule(task, 0);
		}

		// Every touch event is consumed.
		return true;
	}

	private void implSurfaceHolderCallback() {
		mWindowHolder = mWindow.getHolder();

		mWindowHolder.addCallback(new SurfaceHolder.Callback() {
			public void surfaceCreated(SurfaceHolder holder) {
				// The surface size read here is what showBitMap scales each frame into.
				mWindowWidth = mWindow.getWidth();
				mWindowHeight = mWindow.getHeight();

				int ret = initPlayerStart();

				// A negative native code from init or start becomes the activity result handed
				// back to the caller.
				if (ret < 0) {
					setResult(ret);

					finish();
				}
			}

			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			public void surfaceDestroyed(SurfaceHolder holder) {
			}
		});
	}

	private void setPlayButtonControl() {
		mPlayBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (v.getId() == cc.opcol.p2p.R.id.ipcam_player_play) {
					// Pauses or resumes the native player and swaps the icon to the action the
					// next tap will take.
					if (mIsPlaying) {

						JNIMediaPlayer.playerPause();
						mPlayBtn.setImageResource(R.drawable.ipcam_ic_play);
						mIsPlaying = false;
					} else if (!mIsPlaying) {
						JNIMediaPlayer.playerResume();

						mPlayBtn.setImageResource(R.drawable.ipcam_ic_pause);

						mIsPlaying = true;
					}
				}
			}
		});

		mFastForwardBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Jumps 90 units ahead, clamped to the duration: at 100 with a duration of 150 it
				// seeks to 150000.
				int newseektime = mCurrentTime + 30 * 3;

				if (newseektime > mDuration) {
					newseektime = mDuration;
				}

				JNIMediaPlayer.playerSeek(newseektime * 1000);
			}
		});

		mFastBackwardBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Jumps 90 units back, clamped at zero: at 40 it seeks to 0.
				int newseektime = mCurrentTime - 30 * 3;

				if (newseektime < 0) {
					newseektime = 0;
				}

				JNIMediaPlayer.playerSeek(newseektime * 1000);
			}
		});

		mFullScreenBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Cycles the render mode through the three options and shows the matching icon.
				mVideoRenderModeSelector++;

				int mode_id = mVideoRenderModeSelector % mRenderModeOption.length;

				mVideoRenderMode = mRenderModeOption[mode_id];

				mFullScreenBtn.setImageResource(mRenderModeIconID[mode_id]);
			}
		});

		mVideoInfoBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Toggles the file name label, resetting its text each time.
				if (mIsVideoFileNameTextVisiable) {
					mVideoFileNameText.setText(mVideoFileName);
					mVideoFileNameText.setVisibility(View.INVISIBLE);
					mIsVideoFileNameTextVisiable = false;
				} else {
					mVideoFileNameText.setText(mVideoFileName);
					mVideoFileNameText.setVisibility(View.VISIBLE);
					mIsVideoFileNameTextVisiable = true;
				}
			}
		});
	}

	private void setSeekBarListener() {
		mSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar s) {
				// Seeks only when the finger lifts; the progress range is 0 to the duration, so it
				// is scaled like the other seeks.
				int progress = s.getProgress() * 1000;

				JNIMediaPlayer.playerSeek(progress);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
	}

	/**
	 * Order matters: the video size must be read before the decode thread converts frames, and the
	 * flags must be set before the threads start, or they would idle.
	 */
	private int initPlayerStart() {
		setPlayButtonControl();

		setSeekBarListener();

		int ret = JNIMediaPlayer.playerInit(mVideoFileName);

		if (ret < 0) {
			System.out.println("init player failed");

			return ret;
		}

		mVideoWidth = JNIMediaPlayer.getVideoWidth();
		mVideoHeight = JNIMediaPlayer.getVideoHeight();

		System.out.println("video size width is " + mVideoWidth + " height is " + mVideoHeight);

		ret = JNIMediaPlayer.playerStart();

		if (ret < 0) {
			System.out.println("start player failed");

			return ret;
		}

		int duration = JNIMediaPlayer.getDuration();

		mDuration = duration;

		mDurationText.setText(MediaPlayerUtils.timeFormat(duration));

		// With the maximum equal to the duration, the current time can be used directly as the
		// progress.
		mSeekBar.setMax(mDuration);

		mIsPlaying = true;

		mIsStop = false;

		mVideoDecodeThread.start();

		mAudioRenderThread.start();

		mPlayStopListenThread.start();

		mUpdateCurrentTimeThread.start();

		return 0;
	}

	class WorkHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case CONTROL_PANEL_REFRESH_TIMER:

                    if (mControlPannel != null)
                    {
                        // Hiding cancels the timer to drop the pending hide task; a cancelled
                        // Timer cannot schedule again, so a new one replaces it.
                        if (mIsControlPanelVisiable)
                        {
                            mControlPannel.setVisibility(View.INVISIBLE);
                            mIsControlPanelVisiable = false;

                            mTimer.cancel();
                            mTimer = null;

                            mTimer = new Timer();
                        }
                        else
                        {
                            // Showing schedules a refresh that hides the panel after
                            // CONTROL_PANEL_DISPLAY_DURATION.
                            mControlPannel.setVisibility(View.VISIBLE);
                            mIsControlPanelVisiable = true;

                            TimerTask task = new TimerTask()
                            {
                                @Override
                                public void run()
                                {
                                    Message message = new Message();
                                    message.what = CONTROL_PANEL_REFRESH_TIMER;
                                    mHandler.sendMessage(message);
                                }
                            };
                            mTimer.schedule(task, CONTROL_PANEL_DISPLAY_DURATION);
                        }
                    }
                    break;
			// End of playback: clears the clock, seek bar and duration, then closes the activity.
			case UPDATEUI_FOR_STOP:
				mIsPlaying = false;
				mPlayBtn.setBackgroundResource(R.drawable.ipcam_ic_play);

				mCurrentTime = 0;
				mCurrentTimeText.setText(MediaPlayerUtils.timeFormat(mCurrentTime));

				mSeekBar.setProgress(mCurrentTime);

				mDuration = 0;
				mDurationText.setText(MediaPlayerUtils.timeFormat(mDuration));

				finish();

				break;
			case UPDATEUI_CURRENT_TIME:

				// A negative time from the native player is shown as zero.
				if (mCurrentTime < 0) {
					mCurrentTime = 0;
				}

				mCurrentTimeText.setText(MediaPlayerUtils.timeFormat(mCurrentTime));

				mSeekBar.setProgress(mCurrentTime);

				break;
			}

			super.handleMessage(msg);
		}
	}

	/**
	 * Polls the native clock every 300 ms while not stopped and hands the value to the handler
	 * through mCurrentTime.
	 */
	class UpdateCurrentTimeThread extends Thread {
		private boolean mIsRun = true;

		public void run() {
			while (mIsRun) {
				if (!mIsStop) {
					mCurrentTime = JNIMediaPlayer.getCurrentTime();

					Message msg = new Message();
					msg.what = UPDATEUI_CURRENT_TIME;
					mHandler.sendMessage(msg);

					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				} else {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}

		public void close() {
			mIsRun = false;
		}
	}

	/**
	 * Pulls decoded frames from the native player and draws them while playing.
	 */
	class VideoDecodeThread extends Thread {
		private boolean mIsRun = true;

		public void run() {
			while (mIsRun) {
				if (mIsPlaying) {
					byte[] encodeImgBuf = JNIMediaPlayer.videoRender();

					// An empty frame after the file end marks video as finished; either way the
					// loop waits 100 ms and asks again.
					if (encodeImgBuf == null || encodeImgBuf.length == 0) {
						if (mIsFileEnd) {
							mIsVideoEnd = true;
						}

						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						continue;
					}

					// The buffer is read as RGB565 pixels at the size reported at init.
					Bitmap bitmap = MediaPlayerUtils.rgb565ToBitmap(encodeImgBuf, mVideoWidth, mVideoHeight);

					MediaPlayerUtils.showBitMap(bitmap, mWindowWidth, mWindowHeight, mWindowHolder, mVideoRenderMode);

				} else {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			// Marking the end on exit keeps the listener thread from waiting on a renderer that no
			// longer runs.
			mIsVideoEnd = true;
		}

		public void close() {
			mIsRun = false;
		}
	}

	class AudioRenderThread extends Thread {
		private boolean mIsRun = true;

		public void run() {
			// Four-byte buffers the native call fills with the audio format, read once by
			// byteArray2Int on the first nonempty buffer.
			byte[] bitsBuf = new byte[4];
			int bits_size = 4;

			byte[] channlesBuf = new byte[4];
			int channels_size = 4;

			byte[] sampleRateBuf = new byte[4];
			int sampleRateSize = 4;

			int sample_rate_value = 0;
			int channels_value = 0;
			int bits_per_sample_value = 0;

			AudioTrack mAudioPlayer = null;

			while (mIsRun) {
				if (mIsPlaying) {
					byte[] audioBuf = JNIMediaPlayer.audioRender(sampleRateBuf, sampleRateSize, channlesBuf,
							channels_size, bitsBuf, bits_size);

					if (audioBuf == null || audioBuf.length == 0) {
						if (mIsFileEnd) {
							mIsAudioEnd = true;
						}

						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						continue;
					}

					// The AudioTrack is built lazily once the format is known; if creation returns
					// null that buffer is dropped and the next one retries.
					if (mAudioPlayer == null) {
						sample_rate_value = MediaPlayerUtils.byteArray2Int(sampleRateBuf);

						channels_value = MediaPlayerUtils.byteArray2Int(channlesBuf);

						bits_per_sample_value = MediaPlayerUtils.byteArray2Int(bitsBuf);

						mAudioPlayer = MediaPlayerUtils.createPlayer(sample_rate_value, channels_value,
								bits_per_sample_value);

						if (mAudioPlayer == null) {
							continue;
						}

						mAudioPlayer.play();
					}

					mAudioPlayer.write(audioBuf, 0, audioBuf.length);

				} else {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			// Stopping and releasing the track here frees it when the loop ends.
			if (mAudioPlayer != null) {
				mAudioPlayer.stop();
				mAudioPlayer.release();
			}

			mIsAudioEnd = true;
		}

		public void close() {
			mIsRun = false;
		}
	}

	/**
	 * Watches the native stop flag and posts UPDATEUI_FOR_STOP once the file and both renderers
	 * have ended.
	 */
	class PlayStopListenThread extends Thread {
		private boolean mIsRun = true;

		public void run() {
			while (mIsRun) {
				int stop_flag = JNIMediaPlayer.playerIsStop();

				// At file end it waits 500 ms per pass so the renderers can drain and set their
				// end flags before it checks them.
				if (stop_flag != 0) {
					mIsFileEnd = true;

					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					if (mIsAudioEnd == true && mIsVideoEnd == true) {
						mIsStop = true;

						Message message = new Message();
						message.what = UPDATEUI_FOR_STOP;
						mHandler.sendMessage(message);
						break;
					}

				} else {
					// While the native stop flag is clear, the loop keeps polling only as long as
					// playback has not been stopped.
					if (!mIsStop) {
						try {
							Thread.sleep(300);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						break;
					}
				}
			}
		}

		public void close() {
			mIsRun = false;
		}
	}
}
