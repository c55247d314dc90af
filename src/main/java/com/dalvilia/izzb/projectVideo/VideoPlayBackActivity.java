/*
 * Plays back a recorded camera video in one of two ways, chosen by the device type passed in the
 * launching intent. Type 0 builds a CameraInfo from the SD device info and hands playback, seeking
 * and progress reporting to MediaFetchWrap, whose task callbacks update the time labels and seek
 * bar. Type 2 uses the shared P2P client: once the surface exists, a worker thread connects and
 * requests the file, and each incoming frame arrives in onReceiveFrameData. There, H.264 video is
 * fed through a MediaCodec onto the surface, and audio is converted to PCM by Opcol2AV for an
 * AudioTrack. The frame callback and surface teardown share the codec under the activity's
 * monitor, and the volatile iExit flag stops frame handling once stopP2P begins shutdown.
 */
package com.dalvilia.izzb.projectVideo;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cc.opcol.av.AudioParam;
import cc.opcol.av.FrameData;
import cc.opcol.av.Opcol2AV;
import cc.opcol.p2p.FrameDataListener;
import cc.opcol.p2p.FrameDataType;

import com.seldeno.homeca.playrecord.CameraInfo;
import com.seldeno.homeca.playrecord.GenericTask;
import com.seldeno.homeca.playrecord.MediaFetchWrap;
import com.seldeno.homeca.playrecord.PlayRecordTask;
import com.seldeno.homeca.playrecord.StringUtil;
import com.seldeno.homeca.playrecord.TaskListener;
import com.seldeno.homeca.playrecord.TaskResult;
import com.seldeno.homeca.playrecord.VodSearchTask;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.projectVideo.Bean.ProjectVideo;
import com.dalvilia.izzb.projectVideo.Bean.SdFileBean;

import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Date;

/**
 * Acts as TaskListener for MediaFetchWrap tasks and as FrameDataListener for the P2P client, so
 * both playback paths report back through this one object.
 */
public class VideoPlayBackActivity extends BaseActivity implements View.OnClickListener, TaskListener
        , FrameDataListener {
    /**
     * Intent extra keys; loadIntentData reads the ID, password, type, path and SD device info
     * entries.
     */
    public static final String KEY_DEVICE_ID = "DeviceID";
    public static final String KEY_DEVICE_PSD = "DevicePassword";
    public static final String KEY_DEVICE_TYPE = "DeviceType";
    public static final String KEY_VIDEO_PATH = "SD_VIDEO_PATH";
    public static final String KEY_SD_DEVICE_INFO = "SD_DEVICE_INFO";

    public static final String KEY_VIDEO_POS = "SD_VIDEO_POS";


    private ImageButton closePage;
    private ImageButton videoLeft;
    private ImageButton videoPlayPause;
    private ImageButton videoRight;
    private TextView videoNowTime, videoAllTime;
    private SeekBar videoSeekBar;
    private MediaFetchWrap mMediaFetchWrap;
    private SurfaceView surfaceView;
    private LinearLayout ctrlLayout;
    private ImageButton btn_palyback;

    private SdFileBean.ArrayBean filePath;
    private ProjectVideo.ProjectLiveVideoListBean.DeviceInfo deviceInfo;
    /**
     * Stays -1 when the extra is missing, which fails validation; 0 and 2 select the two playback
     * paths.
     */
    private int manufacturerType = -1;
    private String ipcId = "";
    private String ipcPassword = "";
    private RelativeLayout rl_p2pview;
    private TextView tx_text;
    private Opcol2AV opcol2AV;
    private SurfaceHolder mSurfaceHolder;
    private MediaCodec mCodec;
    private MediaFormat mediaformat;
    /**
     * Volatile so a write from stopP2P is seen by the frame callback on whatever thread delivers
     * frames.
     */
    private volatile boolean iExit = false;
    /**
     * Created only in initAudio, that is on the type 2 path, which is why stopP2P checks it for
     * null.
     */
    private AudioTrack trackPlayer;

    public VideoPlayBackActivity() {
        // Created at construction because onReceiveAudioData and stopP2P both use it without a
        // null check.
        opcol2AV = new Opcol2AV();
    }

    /**
     * Routes both informational and error messages from MediaFetchWrap to the same warning
     * display.
     */
    private MediaFetchWrap.Callback mCallback = new MediaFetchWrap.Callback() {
        @Override
        public void infoMsg(String msg) {
            showWarning(msg);
        }

        @Override
        public void errMsg(String msg) {
            showWarning(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_back);
        initView();
        loadIntentData();
    }

    @Override
    protected void statusBar() {
    }

    @Override
    protected void statusBarDark() {
        ib.fullScreen(true);
    }


    /**
     * Validates the intent extras and starts one playback path; each failed check shows a warning
     * and returns, leaving the screen without playback.
     */
    private void loadIntentData() {
        if (isEmpty(getIntent())) {
            showWarning("没有参数!");
            return;
        }
        ipcId = getIntent().getStringExtra(KEY_DEVICE_ID);
        ipcPassword = getIntent().getStringExtra(KEY_DEVICE_PSD);
        manufacturerType = getIntent().getIntExtra(KEY_DEVICE_TYPE, -1);
        filePath = getIntent().getParcelableExtra(KEY_VIDEO_PATH);
        // Type 0 also needs the SD device info, and its missing-file check returns here, so the
        // later path warning only appears for other types.
        if (manufacturerType == 0) {
            if (isEmpty(filePath)) {
                showWarning("没有读取到录像文件");
                return;
            }
            deviceInfo = getIntent().getParcelableExtra(KEY_SD_DEVICE_INFO);
            if (isEmpty(deviceInfo)) {
                showWarning("赛达摄像头参数不正确!");
                return;
            }
        }
        // Every failing condition gets its own warning; for example an empty ID with type -1 shows
        // two warnings before returning.
        if (isEmpty(ipcId)
                || manufacturerType <= -1
                || isEmpty(filePath)) {
            if (isEmpty(ipcId)) {
                showWarning("摄像头ID有误");
            }
            if (manufacturerType <= -1) {
                showWarning("摄像头类型不支持");
            }
            if (isEmpty(filePath)) {
                showWarning("录像路径参数有误!");
            }
            return;
        }
        // Any other type that passes validation, such as 1, starts neither path and leaves the
        // screen idle.
        if (0 == manufacturerType) {
            //赛达，使用摄像头第三方sdk进行回放
            sdInit();
        } else if (2 == manufacturerType) {
            //海之,通过my sdk调用p2p的回放进行回放
            hzInit();
        }

    }

    private void hzInit() {
        // Hides the seek and time controls, which only the MediaFetchWrap path updates.
        ctrlLayout.setVisibility(View.GONE);
        LogUtils.d("开始连接");
        // Cleared before the listener is registered so the first frames are not discarded.
        iExit = false;
        // Runs before registering the listener so trackPlayer exists when the first audio frame
        // arrives.
        initAudio();
        //1.注册监听
        SdRecordFileActivity.p2PClient.registerListener(this);
        mSurfaceHolder = surfaceView.getHolder();
        //2.设置surface监听
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                //3.初始化解码器
                LogUtils.d("初始化解码");
                try {
                    mCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Decoder is configured for a fixed 1280x720 AVC stream at 15 fps, whatever the
                // recording's actual size.
                mediaformat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720);
                mediaformat.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
                mCodec.configure(mediaformat, holder.getSurface(), null, 0);
                mCodec.start();
                //开启一个线程，连接控制摄像头
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.d("连接开始.");
                        boolean nRet = false;
                        // Status 0 is reported before connecting; onNetStatus has an empty body in
                        // this class.
                        onNetStatus(0, "", "");
                        try {
                            nRet = SdRecordFileActivity.p2PClient.connect(ipcId, ipcPassword);
                            //成功后开始请求视频
                            if (nRet) {
                                // The file is requested only after a successful connect; a false
                                // result ends the thread without a message.
                                replay(filePath.getPATH());
                            }
                        } catch (Exception e) {
                            LogUtils.d("连接错误: " + e.getMessage());
                        }
                    }
                }).start();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Same monitor as onReceiveFrameData, so the codec is never stopped while a frame
                // is being queued or drained.
                synchronized (VideoPlayBackActivity.this) {
                    try {
                        mCodec.stop();
                        mCodec.release();
                    } catch (Exception ex) {
                        return;
                    }
                }
            }
        });
    }

    /**
     * Issues the replay request on yet another thread, so the connecting thread returns
     * immediately.
     */
    private void replay(final String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("回放开始:");
                SdRecordFileActivity.p2PClient.replay(fileName);
            }
        }).start();
    }

    private void initAudio() {
        AudioParam audioParam = new AudioParam();
        // Buffer size is the platform minimum for the AudioParam rate, channel and sample format,
        // used as-is for streaming mode.
        int bufferSizeInBytes = AudioTrack.getMinBufferSize(audioParam.getmFrequency(),
                audioParam.getmChannel(),
                audioParam.getmSampBit());
        trackPlayer = new AudioTrack(AudioManager.STREAM_MUSIC,
                audioParam.getmFrequency(), audioParam.getmChannel(), audioParam.getmSampBit(),
                bufferSizeInBytes,
                AudioTrack.MODE_STREAM);
        trackPlayer.play();
        LogUtils.d("音频初始化完成");
    }


    /**
     * Splits incoming frames by type: video is decoded and drawn, audio goes to
     * onReceiveAudioData, and anything else is ignored.
     */
    @Override
    public void onReceiveFrameData(FrameData frameData) {
        FrameDataType dataType = frameData.getFrameDataType();
        // Checked again after posting to the UI thread and inside the drain loop, so shutdown can
        // interrupt at each stage.
        if (iExit) {
            return;
        }

        if (dataType.equals(FrameDataType.VIDEO)) {
            // The first video frame dismisses the progress dialog shown by playBack; later frames
            // repeat the call.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgressDialog();
                }
            });

            if (iExit) {
                return;
            }
            synchronized (this) {
                // Null until surfaceCreated configures the decoder, so frames arriving earlier are
                // dropped.
                if (mCodec == null) {
                    return;
                }
                int index = -1;
                try {
                    // A timeout of 0 does not block: if no input buffer is free, index is
                    // negative, this frame is dropped, and pending output is still drained below.
                    index = mCodec.dequeueInputBuffer(0);
                } catch (Exception ex) {
                    LogUtils.d("异常: " + ex.getMessage());
                    return;
                }

                if (index >= 0) {
                    ByteBuffer[] inputBuffers = mCodec.getInputBuffers();
                    ByteBuffer inBuffer = null;
                    // API 21 and later fetch the buffer by index; older versions index the array
                    // from getInputBuffers.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        inBuffer = mCodec.getInputBuffer(index);
                    } else {
                        inBuffer = inputBuffers[index];
                    }
                    inBuffer.put(frameData.getDataBuffer(), 0, frameData.getLength());
                    // The frame's own time is passed as the presentation timestamp, with no flags.
                    mCodec.queueInputBuffer(index, 0, frameData.getLength(), frameData.getTime(), 0);
                }

                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                int outIndex = mCodec.dequeueOutputBuffer(bufferInfo, 0);
                // Each ready output buffer is released with render true, drawing it to the
                // surface; the loop ends when dequeue returns a negative status, such as no output
                // ready yet.
                while (outIndex >= 0) {
                    if (iExit) {
                        return;
                    }

                    mCodec.releaseOutputBuffer(outIndex, true);
                    outIndex = mCodec.dequeueOutputBuffer(bufferInfo, 0);
                }
            }
        } else if (dataType.equals(FrameDataType.AUDIO)) {
            onReceiveAudioData(frameData);
        }
    }

    public void onReceiveAudioData(FrameData frameData) {
        // Empty frames are skipped before conversion.
        if (frameData.getLength() < 1) {
            return;
        }
        // Converts the frame to PCM with Opcol2AV, writes it to the streaming track, and skips the
        // write if conversion returns null.
        byte[] pcmData = opcol2AV.g711aToPcm(frameData.getDataBuffer(), frameData.getLength());
        if (pcmData != null) {
            trackPlayer.write(pcmData, 0, pcmData.length);
        }
    }

    /**
     * Sets iExit first so frame callbacks stop touching the codec and track while the client shuts
     * down.
     */
    private void stopP2P() {
        iExit = true;
        SdRecordFileActivity.p2PClient.stop();
        int count = 0;
        // Waits about 500 ms (5 × 100 ms) after stopping the client before the audio track is
        // released; an interrupt only ends one sleep early.
        while (count < 5) {
            count++;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
        // only created for p2p playback
        if (trackPlayer != null) {
            trackPlayer.stop();
            trackPlayer.release();
        }
        opcol2AV.destroySpeex();
    }

    /**
     * Maps the SD device info onto a CameraInfo; the DDNS name is used as both the camera ID and
     * serial number.
     */
    private void sdInit() {
        CameraInfo cameraInfo = new CameraInfo();
        cameraInfo.setCamerain(deviceInfo.getPzDDNSName());
        cameraInfo.setCameraserverurl(deviceInfo.getPzDDNSService());
        cameraInfo.setCamerasn(deviceInfo.getPzDDNSName());
        cameraInfo.setEquipadmin(deviceInfo.getPzUserName());
        cameraInfo.setEquippass(deviceInfo.getPzPassword());
        // The active window spans one day either side of now: 24 × 3600 × 1000 = 86,400,000 ms,
        // which fits in an int.
        cameraInfo.setActivedate(new Date(System.currentTimeMillis() - 24 * 3600 * 1000));
        cameraInfo.setDeactivedate(new Date(System.currentTimeMillis() + 24 * 3600 * 1000));

        // Passes this activity as the task listener, so the wrapper's tasks report to
        // onPreExecute, onProgressUpdate and onPostExecute.
        mMediaFetchWrap = new MediaFetchWrap(context, cameraInfo, this, surfaceView);
        mMediaFetchWrap.setmCallback(mCallback);
    }

    @Override
    public void onPreExecute(GenericTask task) {
        LogUtils.d("回放开始!");
    }

    @Override
    public void onCancelled(GenericTask task, Bundle data) {
        LogUtils.d("回放取消");
    }

    /**
     * Reads the TaskResult stored under "RESULT" and returns early when it is missing.
     */
    @Override
    public void onPostExecute(GenericTask task, Bundle data) {
        Serializable result = data.getSerializable("RESULT");
        if (isEmpty(result)) return;
        // OK has no break, so it continues into default and also hides the progress dialog, as
        // every other result does.
        switch ((TaskResult) result) {
            case OK: {
                if (task instanceof VodSearchTask) {

                }
            }
            default: {
                hideProgressDialog();
            }
            break;
        }
    }

    @Override
    public void onProgressUpdate(GenericTask task, Bundle data) {
        // Only PlayRecordTask progress is handled; its PlayInfo under "INFO" supplies the current
        // and total times.
        if (task instanceof PlayRecordTask) {
            LogUtils.d("更新");
            final PlayRecordTask.PlayInfo playInfo = (PlayRecordTask.PlayInfo) data.getSerializable("INFO");
            LogUtils.d("更新2");
            videoNowTime.setText(StringUtil.formatTime(playInfo.getCurTime()));
            LogUtils.d("更新3");
            videoAllTime.setText(StringUtil.formatTime(playInfo.getTotalTime()));
            LogUtils.d("更新4");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (playInfo.getTotalTime() > 0) {
                        // The seek bar shows a percentage; for example, current 30 and total 120
                        // give 30 × 100 / 120 = 25. It is skipped while the user is dragging, and
                        // a total of 0 skips it to avoid dividing by zero.
                        if (needUpdateSeekBar) {
                            videoSeekBar.setProgress(playInfo.getCurTime() * 100 / playInfo.getTotalTime());
                            LogUtils.d("更新5");
                        }
                    }
                    hideProgressDialog();
                }
            });
        }
    }

    private void initView() {
        closePage = findViewById(R.id.closePage);
        surfaceView = findViewById(R.id.sdCamView);
        videoLeft = findViewById(R.id.videoLeft);
        videoPlayPause = findViewById(R.id.videoPlayPause);
        videoRight = findViewById(R.id.videoRight);
        videoSeekBar = findViewById(R.id.videoSeekBar);
        videoNowTime = findViewById(R.id.videoNowTime);
        videoAllTime = findViewById(R.id.videoAllTime);
        ctrlLayout = findViewById(R.id.ctrlLayout);
        btn_palyback = findViewById(R.id.btn_palyback);
        rl_p2pview = findViewById(R.id.rl_p2pview);
        tx_text = findViewById(R.id.tx_text);
        videoLeft.setOnClickListener(this);
        videoPlayPause.setOnClickListener(this);
        closePage.setOnClickListener(this);
        videoRight.setOnClickListener(this);
        btn_palyback.setOnClickListener(this);
        // Dragging pauses progress updates so they do not move the thumb under the user's finger;
        // releasing seeks to the chosen value and resumes updates.
        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                needUpdateSeekBar = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mMediaFetchWrap.seekPlayRecord(seekBar.getProgress());
                needUpdateSeekBar = true;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closePage:
                closeIfActive();
                break;
            case R.id.videoPlayPause:
                pauseAndPlay();
                break;
            case R.id.btn_palyback:
                playBack();
                break;
        }
    }

    /**
     * Type 0 starts the wrapper's recording playback by path; type 2 only hides the button and
     * shows progress, because its replay already began once the surface was created.
     */
    private void playBack() {
        if (notEmpty(mMediaFetchWrap)) {
            mMediaFetchWrap.playRecord(filePath.getPATH());
            btn_palyback.setVisibility(View.GONE);
            showProgress("");
        }
        if (manufacturerType == 2) {
            btn_palyback.setVisibility(View.GONE);
            showProgress("");
        }
    }

    private void pauseAndPlay() {

    }

    /**
     * Releases the wrapper whenever the activity leaves the foreground, so type 0 playback does
     * not continue in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (notEmpty(mMediaFetchWrap)) {
            mMediaFetchWrap.release();
        }
    }

    /**
     * Releases the wrapper again, runs stopP2P for every type, then stops the codec if it still
     * exists.
     */
    @Override
    protected void onDestroy() {
        if (notEmpty(mMediaFetchWrap)) {
            mMediaFetchWrap.release();
        }
        stopP2P();

        if (notEmpty(mCodec)) {
            // Exceptions from stop and release are caught and printed; for example, a codec that
            // surfaceDestroyed has already released can throw here.
            try {
                mCodec.stop();
                mCodec.release();
                mCodec = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /**
     * Cleared while the seek bar is being dragged and set again on release, gating updates in
     * onProgressUpdate.
     */
    private boolean needUpdateSeekBar = true;

    /**
     * Part of FrameDataListener; hzInit calls it with status 0 before connecting, and it does
     * nothing here.
     */
    @Override
    public void onNetStatus(int i, String s, Object obj) {
    }
}
