package com.seldeno.homeca.playrecord;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Base of the remote-record screens. It listens to their device tasks: a progress dialog shows while
 * a task runs, and a task that ends without OK shows its TaskResult message. release() runs when the
 * screen closes; subclasses release their own device objects and then call super.
 */
public class BaseActivity extends Activity implements TaskListener
{
    private ProgressDialog progressDialog;
    
    @Override
    public void onPreExecute(GenericTask task)
    {
        if (null == progressDialog)
        {
            progressDialog=ProgressDialog.show(this, "", "请稍候...", true, true);
        }
        else
        {
            progressDialog.show();
        }
    }
    
    @Override
    public void onProgressUpdate(GenericTask task, Bundle params)
    {
    }
    
    @Override
    public void onPostExecute(GenericTask task, Bundle params)
    {
        hideProgress();
        TaskResult result=null == params ? null : (TaskResult)params.getSerializable("RESULT");
        if (null != result && TaskResult.OK != result)
        {
            String msg=getString(TaskResult.getErrInfoId(result));
            if (!msg.isEmpty())
            {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    @Override
    public void onCancelled(GenericTask task, Bundle params)
    {
        hideProgress();
    }
    
    private void hideProgress()
    {
        if (null != progressDialog && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }
    
    protected void release()
    {
        hideProgress();
        progressDialog=null;
    }
    
    @Override
    protected void onDestroy()
    {
        release();
        super.onDestroy();
    }
}
