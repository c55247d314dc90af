// Stand-in for RxEasyHttp (customised fork, not served): supplies the dialog a ProgressDialogCallBack shows while a request runs.
package com.zhouyou.http.subsciber;

import android.app.Dialog;

public interface IProgressDialog {
    Dialog getDialog();
}
