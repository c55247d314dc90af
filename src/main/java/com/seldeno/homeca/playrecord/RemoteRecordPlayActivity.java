/*
 * Plays one remote recording, with seeking and a full-screen toggle. onCreate reads the CameraInfo
 * and file map extras written by RemoteRecordGridActivity and builds a MediaFetchWrap bound to the
 * FixedAspectRatioSurfaceView. It then starts playback of the map's PATH. Progress reports from
 * PlayRecordTask arrive in onProgressUpdate and drive the time label and seek bar, and releasing
 * the seek bar sends its position back through seekPlayRecord. A double tap on the video flips
 * fullScreen, and modifyLayout turns that flag and the current orientation into a requested
 * orientation and an aspect ratio.
 */
package com.seldeno.homeca.playrecord;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.homeca.R;

import java.util.Map;

public class RemoteRecordPlayActivity extends BaseActivity
{
    private CameraInfo cameraInfo;
    
    /**
     * One entry of the grid's FILEMAPLIST; only its PATH value is read here.
     */
    private Map<String, Object> mFileMap;
    
    private MediaFetchWrap mMediaFetchWrap;
    
    private TextView mTime;
    
    private SeekBar mSeekBar;
    
    /**
     * Messages from the wrapper appear as short toasts, so information and errors look the same to
     * the user.
     */
    private MediaFetchWrap.Callback mCallback=new MediaFetchWrap.Callback(){
        
        @Override
        public void infoMsg(String infoMsg)
        {
            Toast.makeText(RemoteRecordPlayActivity.this, infoMsg, Toast.LENGTH_SHORT).show();
        }
        
        @Override
        public void errMsg(String errMsg)
        {
            
            Toast.makeText(RemoteRecordPlayActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            
        }
        
    };

    private FixedAspectRatioSurfaceView mWindow;

    /**
     * Ratio the surface had at creation, kept so the portrait layout can restore it after
     * landscape replaced it.
     */
    private float aspectRatio;

    private GestureDetector gestureDetector;

    /**
     * Toggled by double tap; true requests a landscape-only orientation.
     */
    private boolean fullScreen=false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplay);
        
        cameraInfo=(CameraInfo)getIntent().getSerializableExtra("CameraInfo");
        mFileMap=(Map<String, Object>)getIntent().getSerializableExtra(RemoteRecordGridActivity.FILEMAP);
        mWindow=(FixedAspectRatioSurfaceView)findViewById(R.id.window);
        // Read before any layout change, so it holds the ratio the layout itself set.
        aspectRatio=mWindow.getAspectRatio();
        mTime=(TextView)findViewById(R.id.time);
        mSeekBar=(SeekBar)findViewById(R.id.seekBar);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // The position is sent only when the user lets go, not while dragging, on the same
                // percentage-of-total scale that onProgressUpdate sets.
                mMediaFetchWrap.seekPlayRecord(seekBar.getProgress());
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                
            }
            
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                
            }
        });
        
        mMediaFetchWrap=new MediaFetchWrap(this, cameraInfo, this, mWindow);
        // The callback is set before playRecord, so it is in place before playback starts.
        mMediaFetchWrap.setmCallback(mCallback);
        // PATH must be a String in the file map for this cast to succeed.
        mMediaFetchWrap.playRecord((String)mFileMap.get("PATH"));

        gestureDetector=new GestureDetector(this, new GestureDetector.OnGestureListener(){
            
            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                return false;
            }
            
            @Override
            public void onShowPress(MotionEvent e)
            {
                
            }
            
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
            {
                return false;
            }
            
            @Override
            public void onLongPress(MotionEvent e)
            {
                
            }
            
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
            {
                return false;
            }
            
            @Override
            public boolean onDown(MotionEvent e)
            {
                return true;
            }
        });
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener(){
            
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e)
            {
                return false;
            }
            
            @Override
            public boolean onDoubleTapEvent(MotionEvent e)
            {
                return false;
            }
            
            @Override
            public boolean onDoubleTap(MotionEvent e)
            {
                // Double tap is the only gesture handled. Every other listener method returns
                // false, except onDown, which keeps the touch stream coming to the detector.
                switchFullScreen();
                return false;
            }
        });
        mWindow.setOnTouchListener(new View.OnTouchListener(){
            
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Every touch on the video goes through the detector, and its return value decides
                // whether the view consumes the touch.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }
    
    @Override
    public void onPreExecute(GenericTask task)
    {
        // Playback skips the base class's pre-execute handling; every other task still gets it.
        if (task instanceof PlayRecordTask)
        {
            
        }
        else
        {
            super.onPreExecute(task);
        }
    }
    
    @Override
    protected void release()
    {
        // Checking and clearing the field makes a second release call skip the wrapper and go
        // straight to the base release.
        if (null != mMediaFetchWrap)
        {
            mMediaFetchWrap.release();
            mMediaFetchWrap=null;
        }
        super.release();
    }
    
    @Override
    public void onPostExecute(GenericTask task, Bundle params)
    {
        // An OK from PlayRecordTask adds nothing after the base handling, so every result is
        // handled by the base class alone.
        super.onPostExecute(task, params);
        TaskResult result=(TaskResult)params.getSerializable("RESULT");
        switch (result)
        {
            case OK:
                if (task instanceof PlayRecordTask)
                {
                    
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // When the activity receives the change here rather than being recreated, this reruns
        // modifyLayout. The aspect ratio then follows the orientation actually reached, since the
        // request made in modifyLayout may not have taken effect when that method checked.
        modifyLayout();
    }
    
    private boolean isLandScape(){
        return getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE;
    }

    private void modifyLayout()
    {
        if(fullScreen){
            // SENSOR_LANDSCAPE allows either landscape direction, while SENSOR lets the device
            // rotate freely.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
       // The ratio follows the current configuration rather than the flag, so a landscape
       // orientation gets the fixed ratio even when fullScreen is false.
       if(isLandScape()){
           mWindow.setAspectRatio(0.5625f);
       }else{
           mWindow.setAspectRatio(aspectRatio);
       }
    }

    private void switchFullScreen()
    {
        // The flag flips first so modifyLayout sees the new state.
        fullScreen=!fullScreen;
        modifyLayout();
    }

    @Override
    public void onProgressUpdate(GenericTask task, Bundle params)
    {
        if (task instanceof PlayRecordTask)
        {
            PlayRecordTask.PlayInfo progress=(PlayRecordTask.PlayInfo)params.getSerializable("INFO");
            // The label reads current/total, each value formatted by StringUtil.formatTime.
            mTime.setText(new StringBuilder(StringUtil.formatTime(progress.getCurTime())).append("/").append(StringUtil.formatTime(progress.getTotalTime())).toString());
            // Skips the division while the total time is zero or negative.
            if (progress.getTotalTime() > 0)
            {
                // Integer percentage, truncated: a current time of 59 out of 120 gives 5900 / 120
                // = 49.
                mSeekBar.setProgress(progress.getCurTime() * 100 / progress.getTotalTime());
            }
        }
    }
}
