/*
 * Shows a mini-program QR code for the share type and id given in the intent, and caches the image
 * in a local file whose path FileUtils.createXpQrFilePath builds from the user, type and id.
 * shareMpQr loads that file with Glide if it exists. Otherwise it sends a NoHttp byte request and
 * writes the body to the file on HTTP 200. The refresh button deletes the file and sets reCreateQr
 * so the cache is bypassed. The download button saves a PNG snapshot of the shown ImageView into
 * DCIM. file and reCreateQr are the state shared between these paths.
 */
package com.dalvilia.izzb.shareproject

import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.lidroid.xutils.util.LogUtils
import com.muddzdev.quickshot.QuickShot
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.config.AppDataConfig
import com.dalvilia.izzb.utils.FileUtils
import com.dalvilia.izzb.utils.NoHttpUtils
import com.dalvilia.izzb.utils.ParamsUtils
import com.dalvilia.izzb.utils.T
import com.yanzhenjie.nohttp.rest.Request
import com.yanzhenjie.nohttp.rest.Response
import com.yanzhenjie.nohttp.rest.SimpleResponseListener

import java.io.File

/**
 * 小程序二维码分享界面
 */
class QrCodeShareActivity : BaseActivity(), View.OnClickListener {
    //分享类型
    private var type = -1

    /**
     * Set again on every shareMpQr call, so refresh and download always act on the latest computed
     * path.
     */
    private var file: File? = null

    private var typeId = 0 //类型id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_code_share)
        // Both extras default to -1 when absent. They feed both the cache path and the request
        // parameters, so each type and id pair gets its own cached file.
        type = intent.getIntExtra("type", -1)
        typeId = intent.getIntExtra("id", -1)
        findViewById<TextView>(R.id.title).text = "二维码分享"
        findViewById<ImageButton>(R.id.title_right).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.title_right).setImageResource(R.drawable.ic_refresh_icon_22)
        findViewById<TextView>(R.id.downloadQrImg).setOnClickListener(this)
        findViewById<ImageButton>(R.id.title_right).setOnClickListener(this)
        findViewById<ImageButton>(R.id.title_left).setOnClickListener(this)
        // reCreateQr starts false, so the first load uses a cached file when one exists.
        shareMpQr()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.hyphenate.easeui.R.id.title_left -> this.closeIfActive()

            com.hyphenate.easeui.R.id.title_right -> {
                // If the refresh fetch then fails, no older file is left behind, and downloadQr
                // reports that no code exists yet.
                if (file?.exists() == true) {
                    file?.delete()
                }
                loadQrCode()
            }
            R.id.downloadQrImg -> downloadQr()
        }
    }

    /**
     * 重新刷新小程序码
     */
    private fun loadQrCode() {
        reCreateQr = true
        shareMpQr()
    }

    /**
     *  下载分享二维码
     */
    private fun downloadQr() {
        // The local copy lets the null and exists checks smart-cast the mutable property.
        val file = this.file
        if (file == null || !file.exists()) {
            showError("还没生成二维码!")
            return
        }
        //定义目标文件夹
        val path: String =
            Environment.getExternalStorageDirectory().path + "/" + Environment.DIRECTORY_DCIM +
                    "/shareQr${file.name}"
        // targetFile is only used to create the DCIM folder; QuickShot is given its own path and
        // file name.
        val targetFile = File(path)
        if (targetFile.parentFile != null && !targetFile.parentFile.exists()) {
            //父文件夹不存在
            //创建目标图片的父文件夹
            targetFile.parentFile.mkdirs()
        }
        // This captures what the ImageView currently draws, not the cached bytes. For a cached
        // name "a.png" the snapshot is named "shareQra" and saved as PNG in DCIM.
        QuickShot.of(findViewById<ImageView>(R.id.qrImg))
            .setFilename("shareQr" + file.name.removeSuffix(".png"))   // image file name
            .setPath(Environment.getExternalStorageDirectory().path + "/" + Environment.DIRECTORY_DCIM) // image file path
            .setInternalPath(Environment.getExternalStorageDirectory().path + "/" + Environment.DIRECTORY_DCIM).toPNG()
            .setResultListener(object : QuickShot.QuickShotListener {
                override fun onQuickShotSuccess(path: String) {
                    LogUtils.d("文件: $path")
                    showSuccess("卡片保存成功!")
                }

                override fun onQuickShotFailed() {
                    showError("保存卡片失败!")
                }
            }).save()
    }

    /**
     * When true, shareMpQr skips the cache. It is cleared only after a 200 response has been saved
     * and handed to Glide, so a failed refresh keeps forcing network loads.
     */
    private var reCreateQr = false //刷新二维码

    /**
     * 加载小程序二维码
     */
    private fun shareMpQr() {
        val path: String = FileUtils.createXpQrFilePath(
            context, AppDataConfig.ACCOUNT.userID, type, typeId, false
        )
        file = File(path)
        // A cache hit returns before any progress dialog or request is started.
        if (!reCreateQr && file?.exists() == true) {

            //二维码存在 直接加载本地图片
            Glide.with(this).load(file!!.path)
                .into(findViewById<ImageView>(R.id.qrImg))
            return
        }
        showProgress("加载二维码")
        val responseListener: SimpleResponseListener<ByteArray?> =
            object : SimpleResponseListener<ByteArray?>() {
                override fun onStart(what: Int) {
                    super.onStart(what)
                    showProgress("开始下载")
                    T.show("正在生成小程序二维码")
                }

                override fun onSucceed(what: Int, response: Response<ByteArray?>?) {
                    super.onSucceed(what, response)
                    val headers = response!!.headers
                    // Only status 200 writes the body to file; every other code only shows a
                    // message.
                    if (headers.responseCode == 200) { //请求成功
                        FileUtils.saveFile(file, response.get())
                        // If this block throws, the progress dialog is not hidden here and
                        // reCreateQr stays true.
                        try {
                            Glide.with(this@QrCodeShareActivity).load(file!!.path)
                                .into(findViewById<ImageView>(R.id.qrImg))
                            hideProgressDialog()
                            reCreateQr = false
                        } catch (e: Exception) {
                            showError("小程序二维码文件无法储存!\n检查一下SD卡存储空间和app权限是否授予!")
                        }
                    } else if (headers.responseCode == 400) {
                        showError("获取小程序二维码有误!\nCode:400")
                    } else if (headers.responseCode == 401) {
                        showError("请求小程序码接口返回错误!\n 401 : Unauthorized!")
                    } else if (headers.responseCode == 403 && response.get() != null) {
                        showError(
                            if (isEmpty(response.get() as ByteArray)) "错误原因:\n1.公司暂未开通此功能!\n2.您没在微信小程序做员工绑定!"
                            else String(response.get() as ByteArray) + "!\nCode:403"
                        )
                    } else if (headers.responseCode == 404) {
                        // A null body is treated as empty, so only the fixed message is shown.
                        showError("微信接口返回错误!\n请检查配置是否正确!!\n" + String(response.get() ?: ByteArray(0)))
                    } else if (headers.responseCode == 500) {
                        showError("系统繁忙，请稍后再试!!\n" + String(response.get() ?: ByteArray(0)))
                    } else { //其他
                        showError(headers.responseCode.toString() + ": 其他错误!")
                    }
                }

                // A transport failure leaves reCreateQr unchanged, so the next refresh or reopen
                // fetches again.
                override fun onFailed(what: Int, response: Response<ByteArray?>?) {
                    super.onFailed(what, response)
                    showWarning("小程序二维码下载失败!")
                    LogUtils.d("小程序二维码2: " + response!!.exception)
                }
            }
        val request = ParamsUtils.小程序基础参数()
        // The type and id parameters are added to the base mini-program parameters, and the
        // request is cast to a byte request so the listener receives raw image bytes.
        val byteRequest = request.add(ParamsUtils.小程序参数(AppDataConfig.ACCOUNT.userID, type, typeId, false)) as Request<ByteArray?>
        // The 0 is NoHttp's "what" value, which comes back to every listener callback.
        NoHttpUtils.getInstance().add(0, byteRequest, responseListener)
    }
}
