/*
 * Records a voice message while the button is held. A press opens a centered dialog and starts a
 * thread that reads 16-bit mono microphone audio at 44100 Hz, encodes it through Mp3Recorder and
 * writes it to a new file. The volatile isRecording flag is the only stop signal between the
 * threads: the main thread clears it on release, cancel or dismissal, and the loop then flushes,
 * closes and releases. Peak levels return through volumeHandler to swap the dialog image.
 * Releasing above the button cancels and deletes the file. A take under 1 s is discarded, and
 * longer takes reach the listener.
 */
package air.svran.im.inputlayout.view;

import air.svran.layout.im.inputlayout.R;
import air.svran.voice.Mp3Recorder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordButton extends AppCompatButton {
    // 最大录音时长 20s
    private final static int MAX_INTERVAL_TIME = 20 * 1000;
    // 最小录音时长
    private final static int MIN_INTERVAL_TIME = 1 * 1000;
    // 配置文件路径
    private String filePath = getContext().getFilesDir() + "/";
    // 录音文件名
    private String fileName = "voice" + "_" + System.currentTimeMillis() + ".mp3";

    /**
     * Created, started, stopped and released inside each take's recording thread.
     */
    private AudioRecord audioRecord;

    /**
     * Volatile because the main thread clears it while the recording loop reads it. Without it,
     * the loop might never see the stop.
     */
    private volatile boolean isRecording;
    // 声音大小指示
    private final static int[] res = new int[]{
            R.drawable.ic_im_volume_0, R.drawable.ic_im_volume_1,
            R.drawable.ic_im_volume_2, R.drawable.ic_im_volume_3,
            R.drawable.ic_im_volume_4, R.drawable.ic_im_volume_5,
            R.drawable.ic_im_volume_6, R.drawable.ic_im_volume_7,
            R.drawable.ic_im_volume_8,};
    // 录音计时器
    private static long startTime;
    // 录音Dialog
    private Dialog recordDialog;
    // 动画显示
    private ImageView mStateIV;
    // 录音文本信息提示
    private TextView mStateTV;
    // 动画设置
    private AnimationDrawable anim;
    // 音量Handler
    private Handler volumeHandler;

    /**
     * Called only from the long-take branch of finishRecord, after the file is closed and its
     * length is measured.
     */
    private OnFinishedRecordListener finishedListener;
    //当前音频录制文件
    private File voiceFile;
    //当前录音线程
    private Thread recordThread;

    /**
     * Every constructor runs init, so volumeHandler exists before the first touch arrives.
     */
    public RecordButton(Context context) {
        super(context);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Empty by default. It goes between "voice_" and the timestamp in each file name.
     */
    private String tag = "";
    /**
     * @param path 设置音频存储路径
     */
    public void setFilePath(String path, String tag){
        // With tag "a" the name becomes voice_a_<millis>.mp3. The mkdirs call makes sure the
        // folder exists before startRecording opens a stream there. startRecording builds a fresh
        // File on every press.
        this.filePath = path;
        this.tag = tag;
        this.fileName = "voice"+"_"+tag + "_"+System.currentTimeMillis() + ".mp3";
        voiceFile = new File(filePath, fileName);
        voiceFile.getParentFile().mkdirs();
    }

    //重置文件名
    private void resetFileName(){
        // The millisecond suffix gives each take its own file, so a new press does not overwrite
        // the previous recording.
        this.fileName = "voice" +"_"+tag + "_"+System.currentTimeMillis() + ".mp3";
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    private void init() {
        // The handler is created on the thread that builds the button, so messages from the
        // recording thread update views there. Code -100 closes the dialog it carries and stops
        // recording unless a newer take has started, -1 is ignored, and 0 to 8 pick a level image from res.
        volumeHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what==-100){
                    if (msg.obj == recordDialog) stopRecording();
                    ((Dialog) msg.obj).dismiss();
                } else if (msg.what == -1) {

                } else {
                    // getVolumeMax clamps msg.what to 0..8, which matches the nine entries of res.
                    mStateIV.setImageResource(res[msg.what]);
                }
                return true;
            }
        });
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 第一次按下的时候mStateTV还没有初始化
        if (mStateTV != null && mStateIV != null && event.getY() < 0) {
            // A negative Y means the finger has slid above the button's top edge, so the hint and
            // icon switch to the cancel prompt.
            mStateTV.setText("松开手指,取消发送");
            mStateIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_im_volume_cancel));
        } else if (mStateTV != null) {
            mStateTV.setText("手指上滑,取消发送");
        }
        // ACTION_MOVE has no case here; it only refreshes the hint above.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setText("松开发送");
                // Each press builds a new dialog, file and recording thread.
                initDialogAndStartRecord();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setText("按住录音");
                // 手指在按钮上方松开则取消录音，否则在未超过最大录音时长时结束录音
                if (event.getY() >= 0 && (System.currentTimeMillis() - startTime <= MAX_INTERVAL_TIME)) {
                    // A release at Y >= 0 after 20 s matches neither branch. By then the recording
                    // thread has already posted finishRecord itself.
                    finishRecord();
                } else if (event.getY() < 0) {
                    cancelRecord();
                }
                break;
        }
        // Consuming every event keeps the gesture on this view, so move and up events still arrive
        // after the finger leaves it.
        return true;
    }

    private void initDialogAndStartRecord() {
        // Set before the thread starts, so the release checks and the loop's 20 s cap are both
        // measured from the press.
        startTime = System.currentTimeMillis();
        recordDialog = new Dialog(getContext(), R.style.im_like_toast_dialog_style);
        View view = View.inflate(getContext(), R.layout.im_dialog_record, null);

        mStateIV = view.findViewById(R.id.rc_audio_state_image);
        mStateTV = view.findViewById(R.id.rc_audio_state_text);
        mStateIV.setImageDrawable(getResources().getDrawable(R.drawable.im_mic));
        // The cast relies on the im_mic drawable being an animation list.
        anim = (AnimationDrawable) mStateIV.getDrawable();
        anim.start();
        mStateIV.setVisibility(VISIBLE);
        mStateTV.setVisibility(VISIBLE);
        mStateTV.setText("手指上滑,取消发送");

        recordDialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Ties any dismissal of the dialog, such as the back key, to ending the recording loop.
        recordDialog.setOnDismissListener(onDismiss);
        WindowManager.LayoutParams lp = recordDialog.getWindow().getAttributes();
        // The gravity is changed on the window's attribute object in place, before the dialog is
        // shown.
        lp.gravity = Gravity.CENTER;
        startRecording();
        recordDialog.show();
    }

    /**
     * Runs on the main thread, either from a release or when the recording thread posts it at the
     * 20 s cap. Clearing the flag first ends the loop in both branches.
     */
    private void finishRecord() {
        isRecording = false;
        // A release at 700 ms gives 700 < 1000, so the take is treated as too short. A release at
        // 1500 ms takes the sending branch.
        if (System.currentTimeMillis() - startTime < MIN_INTERVAL_TIME) {
            // For a take that is too short, the warning stays visible for 500 ms. The -100 message
            // then closes this take's dialog, and the listener is never called.
            volumeHandler.sendMessageDelayed(volumeHandler.obtainMessage(-100, recordDialog), 500);

            mStateIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_im_volume_wraning));
            mStateTV.setText("录音时间太短");
            anim.stop();
            if (voiceFile!=null){
                voiceFile.delete();
            }
        } else {
            stopRecording();
            recordDialog.dismiss();
            // 等录音线程写完并关闭文件
            try {
                // Without the join, MediaPlayer could open a file that is still being written.
                recordThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //计算时间
            MediaPlayer mediaPlayer = new MediaPlayer();
            int duration;
            try {
                mediaPlayer.setDataSource(voiceFile.getPath());
                mediaPlayer.prepare();

                // Duration is in milliseconds.
                duration = mediaPlayer.getDuration();
            } catch (Exception e) {
                // A take the player cannot read is not sent.
                e.printStackTrace();
                return;
            } finally {
                // Runs on success and on failure, so the player is always released.
                mediaPlayer.release();
            }
            if (finishedListener != null) {
                // Integer division truncates the length to whole seconds: 5800 ms is reported as
                // 5.
                finishedListener.onFinishedRecord(voiceFile.getPath(), duration / 1000);
            }
        }

    }

    /**
     * Also called from onTouchEvent when the finger is released above the button. It discards the
     * take and deletes its file.
     */
    public void cancelRecord() {
        stopRecording();
        recordDialog.dismiss();

        if (voiceFile!=null){
            voiceFile.delete();
        }
    }

    private void stopRecording() {
        // Only clears the flag. The recording thread notices at its next loop check, then flushes,
        // closes the file and releases the recorder.
        isRecording = false;
    }

    private void startRecording() {
        // Each take gets a fresh timestamped name before its File is created.
        resetFileName();
        // 创建录音文件
        voiceFile = new File(filePath, fileName);

        //标识状态，在线程启动前置位：先到的松开清除它后不会再被置回
        isRecording = true;
        // 开始录音
        recordThread = new Thread() {
            @Override
            public void run() {
                // 计算最小BufferSize，注意audioReocrd和mp3Recorder均使用此BufferSize

                int bufferSize;// 最小缓冲区
                // 设置音频采样率，44100是目前的标准，但是某些设备仍然支持22050，16000，11025,5512
                // 音频编码(16bit)
                // 输入信号为单声道
                // 缓冲区字节大小
                bufferSize = AudioRecord.getMinBufferSize(44100,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                // 使用麦克风作为音频输入源
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        44100, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                // getMinBufferSize returns a byte count, but this array holds that many shorts,
                // and read asks for that many samples.
                final short[] buffer = new short[bufferSize];
                FileOutputStream os = null;
                try {
                    os = new FileOutputStream(voiceFile);
                    // The encoder is initialised per take and closed at the end of this run.
                    Mp3Recorder.init(44100, 2, 44100, 128, 5);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                // The output buffer holds 1.25 bytes per sample plus 7200. For example, bufferSize
                // 3584 gives 7200 + 4480 = 11680 bytes.
                final int MP3_BUFFER_SIZE = (int) (7200 + (bufferSize * 1.25));
                final byte[] mp3Buffer = new byte[MP3_BUFFER_SIZE];
                //开始录音
                audioRecord.startRecording();
                //循环获取的数据
                int readSize = 0;
                // The loop also ends if the recorder is not in the recording state, for example
                // when startRecording did not take effect.
                while (isRecording && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    //将获得的录音保存在buffer中
                    readSize = audioRecord.read(buffer, 0, bufferSize);
                    //测试音量变化
                    getVolumeMax(readSize, buffer);
                    //检测是否时间结束
                    if (isRecording && System.currentTimeMillis() - startTime >= MAX_INTERVAL_TIME) {
                        // This enforces the 20 s cap from the recording thread, since a release
                        // after the cap skips finishRecord. The loop ends here, and finishRecord runs
                        // on the main thread, where it waits for this thread to close the file.
                        isRecording = false;
                        // finishRecord must run on the main thread because it touches views. This
                        // thread leaves the loop after the current pass, so the join there can
                        // return.
                        volumeHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                finishRecord();
                            }
                        });
                    }
                    // read returns 0 or a negative error code when nothing usable came back, and
                    // only positive counts are encoded.
                    if (readSize > 0) {
                        // The same mono buffer is passed as both the left and the right input.
                        int encResult = Mp3Recorder.encode(buffer, buffer, readSize,
                                mp3Buffer);
                        // The encoder returns how many MP3 bytes it produced. It can return 0
                        // while it buffers input.
                        if (encResult > 0) {
                            try {
                                // A failed write is logged, and recording continues with the next
                                // block.
                                os.write(mp3Buffer, 0, encResult);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                //写入剩余的mp3数据
                int flushResult = Mp3Recorder.flush(mp3Buffer);
                // The flush emits whatever the encoder still holds, so the tail of the take is not
                // lost.
                if (flushResult > 0) {
                    try {
                        os.write(mp3Buffer, 0, flushResult);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Closing the stream here completes the file before finishRecord's join
                    // returns.
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The recorder and the encoder are freed on this thread at the end of every take,
                // whichever way it ended.
                audioRecord.stop();
                audioRecord.release();
                Mp3Recorder.close();
            }
        };
        recordThread.start();
    }

    /**
     * 获取音量大小
     *
     * @param readSize 大小
     * @param buffer   缓冲
     * @return 从audiorecord 获取返回值 代表读取的 buffer对象操作的长度
     */
    private int getVolumeMax(int readSize, short[] buffer) {
        // Takes the peak absolute sample and divides it by 1000 to get a level. A peak of 4500
        // gives level 4, and 12000 gives 12, which is clamped to 8.
        int max = 0;
        if (readSize > 0) {
            // Only the first readSize / 2 samples of the block are scanned.
            for (int i = 0; i < readSize / 2; i++) {
                int value = Math.abs(buffer[i]);
                if (value > max) {
                    max = value;
                }
            }
        }
        long split = max / 1000;
        if (split > 8) {
            // Each read sends one message, and the handler applies the matching image on the main
            // thread.
            volumeHandler.sendEmptyMessage(8);
        } else {
            volumeHandler.sendEmptyMessage((int) split);
        }
        return max;
    }

    //Dialog监听
    private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Dismissing the current take's dialog in any way also ends the recording loop.
            if (dialog == recordDialog) stopRecording();
        }
    };

    /**
     * Receives the MP3 file path and the take's length in whole seconds.
     */
    public interface OnFinishedRecordListener {
        public void onFinishedRecord(String audioPath, int time);
    }
}
