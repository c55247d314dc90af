/*
 * Lets the user push one piece of content, of a type 1 to 4 read from the launching intent, to a
 * set of chosen owners with a single GET request. onCreate wires the clicks, applies the type to
 * the titles and builds the owner chip list. Tapping a content card opens the matching selection
 * screen, and onActivityResult fills that card and sets articleID; the owner result replaces
 * listOwner and rebuilds the comma-separated customerID and visitorCustomerID strings.
 * checkUpPushType requires an owner and an article before calling loadOkPush, and the owner list,
 * the id strings and articleID are shared state that the results and the chip close buttons keep
 * in step.
 */
package com.dalvilia.izzb.homePage.site

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.homePage.activity.ActivitySelectionActivity
import com.dalvilia.izzb.homePage.activity.bean.ActivitySelectionBean
import com.dalvilia.izzb.homePage.ad.AdActivity
import com.dalvilia.izzb.homePage.ad.bean.AdBean
import com.dalvilia.izzb.homePage.owner.OwnerSelectionActivity
import com.dalvilia.izzb.homePage.owner.bean.OwnerSelectionBean
import com.dalvilia.izzb.homePage.plan.PlanSelectionActivity
import com.dalvilia.izzb.homePage.plan.bean.PlanSelectionBean
import com.dalvilia.izzb.homePage.site.bean.SiteFansBean
import com.dalvilia.izzb.homePage.site.bean.SiteSelectionBean
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.imageUrl
import com.dalvilia.izzb.utils.GlideUtils
import com.dalvilia.izzb.utils.UUtils
import com.orhanobut.logger.Logger
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.android.synthetic.main.activity_site_push.*

class PushActivity : BaseActivity(), View.OnClickListener {

    // -1 means no valid type; it stays when the intent lacks the extra, and checkUpPushType and
    // isOpenPushTypeActivity both reject anything outside 1..4.
    private var pushType = -1
    // Comma-separated customerID values of listOwner in list order, rebuilt whenever the owner
    // list changes; the push before the time cutoff sends this string.
    private var customerID: String? = null
    // Comma-separated visitorCustomerID values of listOwner in the same order; the push after the
    // time cutoff sends this string instead.
    private var visitorCustomerID: String? = null
    // Id of the chosen content, taken from whichever selection returned: project id for type 1,
    // case id for 2, content id for 3, notice id for 4.
    private var articleID: String? = null
    // Set just before each push and only passed on to loadOkPush and the log line.
    private var action: String? = null
    private var adapterFanse: BaseQuickAdapter<SiteFansBean, BaseViewHolder>? = null
    private var adapterOwner: BaseQuickAdapter<OwnerSelectionBean.DataBean, BaseViewHolder>? = null
    // Backing list of the owner chips; because the owner result reassigns this property, every
    // change is handed to the adapter through replaceData.
    private var listOwner = arrayListOf<OwnerSelectionBean.DataBean>()
    // Fans of the chosen site, replaced by the site result; fansSetAdapter then builds a new
    // adapter over the new list.
    private var listFans = arrayListOf<SiteFansBean>()


    // Request codes tell onActivityResult which selection screen returned; KEY_PUSHTYPE names the
    // int extra read in loadIntentData.
    companion object {
        const val KEY_PUSHTYPE = "pushType"
        const val REQ_SITE_SELECTION_ACTIVITY = 1110
        const val REQ_PLAN_ACTIVITY = 1120
        const val REQ_AD_ACTIVITY = 1130
        const val REQ_ACTIVITY_ACTIVITY = 1140
        const val REQ_OWNER_ACTIVITY = 1150
    }

    // Sends the id list, pushType, article id and action as request parameters; on success the
    // response text is shown as a message, and on failure the exception goes to netError.
    @SuppressLint("CheckResult")
    private fun loadOkPush(cusID: String, atcID: String, ac: String) {
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                       .paramsObj("customerIDs", cusID)
                       .paramsObj("type", pushType)
                       .paramsObj("articleID", atcID)
                       .paramsObj("action", ac)
                       .execute(object : SimpleCallBack<CharSequence>() {

                           override fun onSuccess(t: CharSequence?) {
                               showMessage(t?.toString())
                           }

                           override fun onError(e: ApiException?) {
                               netError(e)
                           }

                       })
    }

    private fun loadIntentData() {
        // Falls back to -1 when the caller did not put the extra.
        pushType = intent.getIntExtra(KEY_PUSHTYPE, -1)
        if (pushType != -1) {
            showPushTypeUi()
        } else {
            showError("推送类型有误")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and showPushTypeUi touch its views.
        setContentView(R.layout.activity_site_push)
        initView()
        loadIntentData()
        setAdapter()
    }

    // Routes every clickable area of the layout to onClick.
    private fun initView() {
        pushRl.setOnClickListener(this)
        title_left.setOnClickListener(this)
        icSiteRl.setOnClickListener(this)
        okPush.setOnClickListener(this)
        icSiteRl.setOnClickListener(this)
        icAdRl.setOnClickListener(this)
        icAaRl.setOnClickListener(this)
        icPlanRl.setOnClickListener(this)
        selectionOwner.setOnClickListener(this)
    }

    // The empty prompt and each content card all reopen the selection screen for the current type,
    // so the chosen content can be changed at any time.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.pushRl -> isOpenPushTypeActivity()
            // This id comes from a library R class, not the app's own.
            com.hyphenate.easeui.R.id.title_left -> finish()
            R.id.icSiteRl -> isOpenPushTypeActivity()
            R.id.okPush -> {
                checkUpPushType()
            }
            R.id.selectionOwner -> {
                startOwnerSelectionActivity()
            }
            R.id.icAdRl, R.id.icAaRl, R.id.icPlanRl -> isOpenPushTypeActivity()
        }
    }

    // Checks in order type, owners, content, and stops at the first failure; e.g. with pushType 2
    // and owners chosen but no case picked, the second message is shown.
    private fun checkUpPushType() {
        if (pushType in 1..4) {
            // Catches both ways of having no owners: the close handler leaves null after the last
            // chip is removed, and the owner result leaves "" for an empty list.
            if (customerID.isNullOrBlank()) {
                showError("请选择推送业主!")
                return
            }
            if (articleID.isNullOrBlank()) {
                showError("请选择推送内容!")
                return
            }
            // Picks the old or the new push interface by a fixed timestamp
            if (System.currentTimeMillis() < 1574049600000) {
                // Old path sends customer ids: with owners A (customerID 5, visitorCustomerID 9)
                // and B (7, 11), the ids sent are "5,7".
                action = "sendTemplateMessageToVisitor"
                loadOkPush(
                        customerID!!, articleID!!, action!!
                )
                Logger.d("当前使用旧接口推送:\naction = $action \nid=$customerID\n时间戳=${System.currentTimeMillis()}")
            } else {
                // New path sends visitor ids: with the same owners A and B the ids sent are
                // "9,11".
                action = "sendTemplateMessageToVisitorNew"
                loadOkPush(
                        visitorCustomerID!!, articleID!!, action!!
                )
                Logger.d("当前使用新接口推送:\naction = $action \nid=$visitorCustomerID\n时间戳=${System.currentTimeMillis()}")
            }
        } else {
            showError("推送类型有误!")
        }
    }

    // Writes the same label to the page title and the push title for each of the four types; any
    // other value shows an error and leaves the titles unchanged.
    private fun showPushTypeUi() {
        when (pushType) {
            1 -> {
                pushTitleTv.text = "推送工地"
                findViewById<TextView>(R.id.title).text = "推送工地"
            }
            2 -> {
                pushTitleTv.text = "推送案例"
                findViewById<TextView>(R.id.title).text = "推送案例"
            }
            3 -> {
                pushTitleTv.text = "推送软文"
                findViewById<TextView>(R.id.title).text = "推送软文"
            }
            4 -> {
                pushTitleTv.text = "推送活动"
                findViewById<TextView>(R.id.title).text = "推送活动"
            }
            else -> showError("推送类型有误")
        }
    }

    // The first call creates the adapter, its child click handler and the wrapping layout manager;
    // a later call only refreshes the chips from listOwner.
    private fun setAdapter() {
        if (adapterOwner == null) {
            adapterOwner = object : BaseQuickAdapter<OwnerSelectionBean.DataBean, BaseViewHolder>(
                R.layout.item_site_push, listOwner
            ) {
                override fun convert(helper: BaseViewHolder, item: OwnerSelectionBean.DataBean?) {
                    item ?: return
                    // The first chip gets a left margin of 15 plus the width of selectionOwner, so
                    // it starts beside that button; e.g. a width of 120 gives 135 px, while other
                    // chips get 0.
                    if (helper.layoutPosition == 0) {
                        val view = helper.getView<View>(R.id.pushOwnerItem)
                        margin(view, 15 + selectionOwner.width, 0, 10, 10)
                    } else {
                        val view = helper.getView<View>(R.id.pushOwnerItem)
                        margin(view, 0, 0, 10, 10)
                    }
                    // Each chip shows its close area and registers it for child clicks, which is
                    // what lets the handler below receive it.
                    helper.setVisible(
                        R.id.pushItemCloseLl,
                        true
                    ).addOnClickListener(R.id.pushItemCloseLl)
                        .setBackgroundRes(R.id.pushItemRl, R.drawable.shape_site_push2)
                        .setText(
                            R.id.pushItemTv, item.nickName
                        )
                    Glide.with(activity).load(UUtils.getImageUrl(item.logo))
                        .apply(GlideUtils.defOpts(R.drawable.ic_img_error))
                        .into(helper.getView<ImageView>(R.id.pushItemCiv))
                }
            }

            // Closing a chip removes that owner and rebuilds both id strings; a tap on pushItemRl
            // reopens the owner picker.
            adapterOwner?.setOnItemChildClickListener { _, v, position ->
                when (v.id) {
                    R.id.pushItemCloseLl -> {
                        listOwner.removeAt(position)
                        // Reset to null so the first remaining owner starts a fresh string; with
                        // no owners left both stay null and checkUpPushType blocks the push.
                        customerID = null
                        visitorCustomerID = null
                        // Rebuild the comma-separated id lists from the remaining owners
                        repeat(listOwner.size) {
                            // Appends with a comma once the string has content; remaining visitor
                            // ids 9 and 11 give "9" after the first pass and "9,11" after the
                            // second.
                            visitorCustomerID = if (notEmpty(visitorCustomerID)) {
                                visitorCustomerID + "," + listOwner[it].visitorCustomerID
                            } else {
                                listOwner[it].visitorCustomerID.toString()
                            }
                            customerID = if (notEmpty(customerID)) {
                                customerID + "," + listOwner[it].customerID
                            } else {
                                listOwner[it].customerID.toString()
                            }
                        }
                        // Refreshes the chips so positions match listOwner for the next removal.
                        adapterOwner?.replaceData(listOwner)
                    }
                    R.id.pushItemRl -> startOwnerSelectionActivity()
                    else -> {
                    }
                }
            }

            // Lays chips out in rows that wrap onto new lines when the width runs out.
            pushOwnerRv.layoutManager = object : FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP) {}
            pushOwnerRv.adapter = adapterOwner
        } else {
            adapterOwner?.replaceData(listOwner)
        }
    }

    // Passes the current owners under "ownerList" so the picker gets the present selection; its
    // result replaces the whole list.
    private fun startOwnerSelectionActivity() {
        val mIntent = Intent(this, OwnerSelectionActivity::class.java)
        mIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        mIntent.putParcelableArrayListExtra("ownerList", listOwner)
        startActivityForResult(mIntent, REQ_OWNER_ACTIVITY)
    }

    // Shows the fans' avatars in one horizontal row; a new adapter is built on every site result
    // so it always wraps the latest listFans.
    private fun fansSetAdapter() {
        adapterFanse =
            object : BaseQuickAdapter<SiteFansBean, BaseViewHolder>(R.layout.item_site_fanse, listFans) {
                override fun convert(helper: BaseViewHolder, item: SiteFansBean?) {
                    // Indexes listFans by layout position rather than using the item argument.
                    val pos = helper.layoutPosition
                    Glide.with(activity).load(UUtils.getImageUrl(listFans[pos].logo))
                        .apply(GlideUtils.defOpts(R.drawable.ic_img_error))
                        .into(helper.getView<ImageView>(R.id.fansIv))
                }
            }
        fansRv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        fansRv.adapter = adapterFanse
    }

    // Maps the push type to its selection screen and request code; the result comes back to
    // onActivityResult under that code.
    private fun isOpenPushTypeActivity() {
        when (pushType) {
            1 -> {
                val mIntent = Intent(this, SiteSelectionActivity::class.java)
                mIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivityForResult(mIntent, REQ_SITE_SELECTION_ACTIVITY)

            }
            2 -> {
                val mIntentPlan = Intent(activity, PlanSelectionActivity::class.java)
                mIntentPlan.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivityForResult(mIntentPlan, REQ_PLAN_ACTIVITY)
            }
            3 -> {
                val mIntentAd = Intent(activity, AdActivity::class.java)
                mIntentAd.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivityForResult(mIntentAd, REQ_AD_ACTIVITY)
            }
            4 -> {
                val mIntentAa = Intent(activity, ActivitySelectionActivity::class.java)
                mIntentAa.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivityForResult(mIntentAa, REQ_ACTIVITY_ACTIVITY)
            }
            else -> {
                showMessage("推送类型有误!")
            }
        }

    }

    // Only RESULT_OK is handled, so a cancelled selection leaves all state unchanged; each content
    // branch shows its card, hides the empty prompt pushRl, fills the fields and sets articleID.
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQ_SITE_SELECTION_ACTIVITY -> {
                    val ssb = data?.getParcelableExtra<SiteSelectionBean.DataBean>("ssbBean")
                    // The fan list is read before the null check on the site bean.
                    listFans = data?.getParcelableArrayListExtra("ssbList")!!
                    // With no bean the card, articleID and earlier choice stay as they were and
                    // only an error message is shown.
                    if (ssb != null) {
                        icSiteRl.visibility = View.VISIBLE
                        pushRl.visibility = View.GONE
                        sitePatternTv.text = ssb.houseType
                        siteAddressTv.text = ssb.address
                        siteDateTv.text = ssb.addTime
                        // Shows the bean's fan count inside a fixed text template.
                        siteFansCounTv.text = "等" + ssb.shareViewsUserCount + "位粉丝"
                        siteStyleTv.text = ssb.style
                        siteTagTv.text = ssb.nowStage
                        siteSizeTv.text = ssb.area.toString() + "㎡"
                        siteTitleTv.text = ssb.projectName
                        articleID = ssb.projectID.toString()
                        // Sets a right margin of 15 on the cover before loading it.
                        margin(siteImageIv, 0, 0, 15, 0)
                        if (siteImageIv != null) {
                            siteImageIv.imageUrl(
                                activity, ssb.coverPath, GlideUtils.defOptsCrt()
                            )
                        }
                        // Rebuilds the fan row over the list just received.
                        fansSetAdapter()
                    } else {
                        showMessage("数据传递错误!")
                    }
                }
                REQ_PLAN_ACTIVITY -> {
                    val beanPlan = data?.getParcelableExtra<PlanSelectionBean.DataBean>("beanPlan")
                    if (beanPlan != null) {
                        icPlanRl.visibility = View.VISIBLE
                        pushRl.visibility = View.GONE
                        planBrowseTv.text = "浏览:${beanPlan.pvCount}"
                        planCollectTv.text = "收藏:${beanPlan.collectionCount}"
                        planTimeTv.text = beanPlan.addTime
                        // Budget and area come from separate string extras, not from the bean,
                        // with unit suffixes appended.
                        planPriceTv.text = data?.getStringExtra("dataBudget") + "万"
                        planSizeTv.text = data?.getStringExtra("dataArea") + "㎡"
                        planStyleItemTv.text = beanPlan.style
                        planTitleTv.text = beanPlan.title
                        planUserNameTv.text = beanPlan.desingerName
                        articleID = beanPlan.caseID.toString()
                        planUserIv.imageUrl(
                            activity,
                            beanPlan.sanDCoverPath,
                            GlideUtils.defOptsCrt()
                        )
                        planHouseIv.imageUrl(
                            activity,
                            beanPlan.coverPath,
                            GlideUtils.defOptsCrt()
                        )

                    } else {
                        showMessage("数据传递错误!")
                    }
                }
                REQ_AD_ACTIVITY -> {
                    val beanAd = data?.getParcelableExtra<AdBean.DataBean>("beanAd")
                    if (beanAd != null) {
                        icAdRl.visibility = View.VISIBLE
                        pushRl.visibility = View.GONE
                        adTitle.text = beanAd.title
                        adBrowse.text = "浏览: ${beanAd.sharePVCount}"
                        adShare.text = "分享: ${beanAd.shareCount}"
                        articleID = beanAd.contentID.toString()
                        adIv.imageUrl(
                            activity,
                            beanAd.coverPath,
                            GlideUtils.defOptsCrt()
                        )
                    } else {
                        showMessage("数据传递错误!")
                    }
                }
                REQ_ACTIVITY_ACTIVITY -> {
                    val beanAa =
                        data?.getParcelableExtra<ActivitySelectionBean.DataBean>("beanAa")
                    if (beanAa != null) {
                        icAaRl.visibility = View.VISIBLE
                        pushRl.visibility = View.GONE
                        activityTitle.text = beanAa.title
                        activityShare.text = "分享: ${beanAa.shareCount}"
                        activityBrowse.text = "浏览: ${beanAa.sharePVCount}"
                        articleID = beanAa.noticeID.toString()
                        activityIv.imageUrl(
                            activity,
                            beanAa.coverPath,
                            GlideUtils.defOptsCrt()
                        )
                    } else {
                        showMessage("数据传递错误!")
                    }
                }
                REQ_OWNER_ACTIVITY -> {
                    // Reset to "" before the rebuild; an empty selection leaves "", which
                    // checkUpPushType rejects.
                    customerID = ""
                    visitorCustomerID = ""
                    // Replaces the whole owner list with the picker's result, so owners left out
                    // there are dropped here.
                    listOwner = data?.getParcelableArrayListExtra("ownerList")!!
                    // Build the comma-separated id lists from the selected owners
                    repeat(listOwner.size) {
                        visitorCustomerID = if (notEmpty(visitorCustomerID)) {
                            visitorCustomerID + "," + listOwner[it].visitorCustomerID
                        } else {
                            listOwner[it].visitorCustomerID.toString()
                        }
                        customerID = if (notEmpty(customerID)) {
                            customerID + "," + listOwner[it].customerID
                        } else {
                            listOwner[it].customerID.toString()
                        }
                    }
                    // Pushes the new list into the existing adapter, since the property now refers
                    // to a different list.
                    adapterOwner?.replaceData(listOwner)
                }
            }
        }
    }

    // Sets margins in pixels only when the view's layout params support margins, and otherwise
    // does nothing; requestLayout makes the new margins take effect.
    private fun margin(v: View, l: Int, t: Int, r: Int, b: Int) {
        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = v.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(l, t, r, b)
            v.requestLayout()
        }
    }

}
