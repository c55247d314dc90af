// Stand-in for the camera SDK of com.seldeno.homeca (device, not served): a device job run off the main
// thread; start, progress and end reach the TaskListener on the main thread.
package com.seldeno.homeca.playrecord;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class GenericTask {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TaskListener listener;
    private volatile boolean cancelled;

    protected GenericTask(TaskListener listener) {
        this.listener = listener;
    }

    /** Does the work; returns the result Bundle (with "RESULT"). */
    protected abstract Bundle doInBackground();

    public void execute() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPreExecute(GenericTask.this);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bundle result = doInBackground();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        if (cancelled) listener.onCancelled(GenericTask.this, result);
                        else listener.onPostExecute(GenericTask.this, result);
                    }
                });
            }
        }, getClass().getSimpleName()).start();
    }

    protected void publishProgress(final Bundle progress) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !cancelled) listener.onProgressUpdate(GenericTask.this, progress);
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    static Bundle result(TaskResult result) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("RESULT", result);
        return bundle;
    }
}
