/*
 * Handles the reply to a picture update made with a progress dialog. On success it reloads the
 * activity's case pictures and opens a ChoseCasePicDialog whose confirm button calls
 * activity.setCover() and then closes the dialog.
 */
package com.dalvilia.izzb.cases

import com.dalvilia.izzb.views.ChoseCasePicDialog
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.subsciber.IProgressDialog

class UpdatePictureCallBack(private val activity: ChoseCasePicActivity,dialog: IProgressDialog) : ProgressDialogCallBack<CharSequence>(dialog) {
    override fun onSuccess(t: CharSequence?) {
        activity.loadCasePics()
        val dialog = ChoseCasePicDialog(activity.context)
        dialog.setCustomView()
        dialog.show()
        dialog.setOnConfirmListener(object : ChoseCasePicDialog.OnConfirmListener{
            override fun OnClickConfirm() {
                activity.setCover()
                dialog.dismiss()
            }
        })
    }
    override fun onError(e: ApiException) {
        // Base handling runs first, then the activity reports the error.
        super.onError(e)
        activity.netError(e)
    }
}
