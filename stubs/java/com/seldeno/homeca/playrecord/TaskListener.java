// Stand-in for the camera SDK of com.seldeno.homeca (device, not served): what a task reports, always
// on the main thread. The result Bundle holds a TaskResult under "RESULT"; progress holds "INFO".
package com.seldeno.homeca.playrecord;

import android.os.Bundle;

public interface TaskListener {
    void onPreExecute(GenericTask task);

    void onProgressUpdate(GenericTask task, Bundle param);

    void onPostExecute(GenericTask task, Bundle param);

    void onCancelled(GenericTask task, Bundle param);
}
