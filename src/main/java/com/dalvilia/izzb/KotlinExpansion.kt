/*
 * Extension functions that give the app's screens and requests shared shortcuts: dp/px conversion,
 * logging and toasting a string, checking whether any activity can handle an intent action,
 * copying text to the clipboard, opening the dialer, and filling in an API request's base URL and
 * headers. The dialer helper relies on the intent check and falls back to the clipboard when no
 * dialer exists. Warnings go through showWarning on BaseActivity or BaseFragment.
 */
package com.dalvilia.izzb

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import com.lidroid.xutils.util.LogUtils
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.app.BaseFragment
import com.dalvilia.izzb.config.AppDataConfig
import com.dalvilia.izzb.utils.T
import com.orhanobut.logger.Logger
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.zhouyou.http.request.DeleteRequest
import com.zhouyou.http.request.GetRequest
import com.zhouyou.http.request.PostRequest
import com.zhouyou.http.request.PutRequest

/**
 * toInt truncates the float from px2dp toward zero, so 2.7 dp becomes 2.
 */
fun Int.toDp() = SmartUtil.px2dp(this).toInt()
fun Int.toPx() = SmartUtil.dp2px(this.toFloat())


fun String.logD() {
    Logger.d(this)
}

fun String.lgud() {
    LogUtils.d(this)
}

fun String.toast() {
    T.show(this)
}

/**
 * 查询是否存在可响应
 */
fun Activity.isIntentExisting(action: String): Boolean {
    // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which an implicit
    // startActivity call needs, so a true result means such a start can resolve.
    val intent = Intent(action)
    return packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            .size > 0
}


fun BaseActivity.noPermission() = showWarning("暂无操作权限")

fun BaseFragment.noPermission() = showWarning("暂无操作权限")

fun BaseFragment.copyString(copyString: String) {
    // When the fragment has no activity, nothing is copied and no toast appears.
    activity?.run {
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        val clipData = ClipData.newPlainText("嗨装助手", copyString)
        cm.setPrimaryClip(clipData)
        "文本已复制".toast()
    }
}


fun BaseActivity.copyString(copyString: String) {
    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
    val clipData = ClipData.newPlainText("嗨装助手", copyString)
    cm.setPrimaryClip(clipData)
    "文本已复制".toast()
}


fun BaseActivity.callPhone(phoneNum: String?) {
    // Stops with a warning when isEmpty reports the number as missing, before any intent is built.
    if (isEmpty(phoneNum)) {
        showWarning("没有填写手机号")
        return
    }
    if (!isIntentExisting(Intent.ACTION_DIAL)) {
        showWarning("没有拨号软件,已经将号码复制到剪贴板了!")
        // With no dialer, the number is used as both the clip label and its text.
        this.getSystemService(Context.CLIPBOARD_SERVICE).run {
            this as ClipboardManager
            this.setPrimaryClip(ClipData.newPlainText(phoneNum, phoneNum))
        }
        return
    }
    // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed without
    // the user.
    val call = Uri.parse("tel:" + phoneNum)
    val intent = Intent(Intent.ACTION_DIAL, call)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    this.startActivity(intent)
}

/**
 * The four overloads differ only in receiver type, so each returns its own request type and
 * chaining keeps working; AUTHORIZATION is read at each call.
 */
fun GetRequest.addBaseHeader(apiVersion: String): GetRequest {
    return this.baseUrl(AppDataConfig.URL_API)
            .headers("api-version", apiVersion)
            .headers("authorization", AppDataConfig.AUTHORIZATION)
}

fun PostRequest.addBaseHeader(apiVersion: String): PostRequest {
    return this.baseUrl(AppDataConfig.URL_API)
            .headers("api-version", apiVersion)
            .headers("authorization", AppDataConfig.AUTHORIZATION)
}

fun PutRequest.addBaseHeader(apiVersion: String): PutRequest {
    return this.baseUrl(AppDataConfig.URL_API)
            .headers("api-version", apiVersion)
            .headers("authorization", AppDataConfig.AUTHORIZATION)
}

fun DeleteRequest.addBaseHeader(apiVersion: String): DeleteRequest {
    return this.baseUrl(AppDataConfig.URL_API)
            .headers("api-version", apiVersion)
            .headers("authorization", AppDataConfig.AUTHORIZATION)
}

/**
 * Unlike addBaseHeader, this picks its base URL through AppDataConfig.server and adds referer and
 * merchantID headers; the string template sends merchantID as its text form.
 */
fun GetRequest.addBaseHeaderMp(apiVersion: String): GetRequest {
    return this.baseUrl(AppDataConfig.server("https://api.mp.wx.app.example"))
            .headers("api-version", apiVersion)
            .headers("referer", "http://v4.app.example")
            .headers("authorization", AppDataConfig.AUTHORIZATION).headers("merchantID", "${AppDataConfig.ACCOUNT.merchantID}")
}

fun PostRequest.addBaseHeaderMp(apiVersion: String): PostRequest {
    return this.baseUrl(AppDataConfig.server("https://api.mp.wx.app.example"))
            .headers("api-version", apiVersion)
            .headers("referer", "http://v4.app.example")
            .headers("authorization", AppDataConfig.AUTHORIZATION).headers("merchantID", "${AppDataConfig.ACCOUNT.merchantID}")
}
