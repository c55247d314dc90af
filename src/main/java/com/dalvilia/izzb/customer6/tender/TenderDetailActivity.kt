/*
 * Shows one tender customer in three steps. onCreate checks the permission, reads the id from the
 * intent and shows or hides the team-user entry. loadDetail then fetches the record, and
 * showDetail fills the text views. The permission is looked up once in onCreate and read again in
 * showDetail, so the team entry and the mobile both follow the same object. A missing permission
 * or id ends onCreate before any request is made.
 */
package com.dalvilia.izzb.customer6.tender

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.dalvilia.izzb.R
import com.dalvilia.izzb.addBaseHeader
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.beans.HzPermissionApiBean
import com.dalvilia.izzb.config.AppDataConfig
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.noPermission
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import java.text.DecimalFormat

/**
 * 招标客户详情. Opened from the tender list (already bid customers) and from push 501019, both
 * passing the merchant tender id as "id". Needs permission 50103405; the mobile needs its
 * viewTender action and the team entry its addTeamUser action.
 */
class TenderDetailActivity : BaseActivity() {
    /**
     * 0 stands for "no id came with the intent"; onCreate stops on it before any request.
     */
    private var merchantTenderId = 0
    private var permission: HzPermissionApiBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tender_detail)
        findViewById<TextView>(R.id.title).text = "招标客户详情"
        // The back button is wired before the permission and id checks, so it still works when
        // either check ends onCreate early.
        findViewById<ImageButton>(R.id.title_left)?.setOnClickListener {
            closeIfActive()
        }

        permission = AppDataConfig.findPermission(HzPermissionApiBean.PER_50103405)
        // A null permission and a disabled one are both treated as no access.
        if (permission?.isEnable != true) {
            noPermission()
            return
        }

        // Read with the key that TenderSetUserActivity defines, and handed on to that screen under
        // the same key below.
        merchantTenderId = intent.getIntExtra(TenderSetUserActivity.KEY_ID, 0)
        if (merchantTenderId == 0) {
            showError("错误的招标客户信息")
            return
        }

        val teamUser = findViewById<TextView>(R.id.tenderTeamUser)
        // The click listener is set whatever the visibility, but a GONE view cannot be tapped.
        teamUser.visibility = if (permission?.actions?.addTeamUser?.isEnable == true) View.VISIBLE else View.GONE
        teamUser.setOnClickListener {
            val intent = Intent(activity, TenderSetUserActivity::class.java)
            intent.putExtra(TenderSetUserActivity.KEY_ID, merchantTenderId)
            startActivity(intent)
        }

        loadDetail()
    }

    private fun loadDetail() {
        showProgress("")
        needCancel(EasyHttpHz.get("/api/tenders/$merchantTenderId")
            .addBaseHeader("1.0")
            .execute(object : SimpleCallBack<TenderDetailApiBean>() {
                override fun onError(e: ApiException) {
                    netError(e)
                    // netError runs for every error; only code 403 adds the permission warning
                    // after it.
                    if (e.code == 403) showWarning("没有权限查看")
                }

                override fun onSuccess(bean: TenderDetailApiBean?) {
                    hideProgressDialog()
                    // A null body stops here after the progress is already hidden, leaving the
                    // views as the layout had them.
                    bean ?: return
                    showDetail(bean)
                }
            }))
    }

    private fun showDetail(bean: TenderDetailApiBean) {
        // "#.##" keeps at most two decimals and drops trailing zeros: 89.5 shows as 89.5, and
        // 120.0 as 120.
        val format = DecimalFormat("#.##")
        findViewById<TextView>(R.id.tenderName).text = bean.remarkName
        val mobile = findViewById<TextView>(R.id.tenderMobile)
        mobile.text = bean.mobile
        // The number is set even when the view is hidden, so only visibility depends on the
        // viewTender action.
        mobile.visibility = if (permission?.actions?.viewTender?.isEnable == true) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tenderHouseType).text = bean.houseType
        findViewById<TextView>(R.id.tenderStyle).text = bean.style
        findViewById<TextView>(R.id.tenderArea).text = "${format.format(bean.area)}㎡"
        // A null city becomes empty, and trim then drops the leading space, so only the address is
        // shown.
        findViewById<TextView>(R.id.tenderAddress).text = "${bean.city ?: ""} ${bean.communityAddress}".trim()
        findViewById<TextView>(R.id.tenderDecorationType).text = bean.decorationTypeName
        findViewById<TextView>(R.id.tenderPrice).text = format.format(bean.price)
        findViewById<TextView>(R.id.tenderAddTime).text = bean.addTime
        // A refunded bid shows the refund time in place of the status remark.
        findViewById<TextView>(R.id.tenderStatus).text =
            if (bean.isIsRefund) "已退款 ${bean.refundTime ?: ""}".trim() else bean.statusRemark
        findViewById<TextView>(R.id.tenderRemark).text = bean.remark
        findViewById<TextView>(R.id.tenderDescription).text = bean.description
    }
}
