/*
 * Collects a quick-create project form and submits it in two network steps. The user picks a store
 * from the cached base data, chooses stages in SelectStageActivity, takes a cover photo and types
 * the project names. commit() validates the form and, while coverPath is empty, uploads
 * coverPathFile first. The upload callback stores the returned path and calls commit() again,
 * which then posts the full project. Store and stage choices come from the global
 * AppDataConfig.PROJECT_BASE_DATA, which loadSelectDatas fills when it is missing.
 */
package com.dalvilia.izzb.project

import air.svran.wdg.RecycleViewAdapter.CommonAdapter
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseTakePhotoActivity
import com.dalvilia.izzb.beans.ProjectBaseData
import com.dalvilia.izzb.config.AppDataConfig
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.lgud
import com.dalvilia.izzb.utils.GlideUtils
import com.dalvilia.izzb.utils.ListStringUtils
import com.dalvilia.izzb.utils.NoHttpUtils
import com.dalvilia.izzb.utils.ParamsUtils
import com.dalvilia.izzb.utils.ReLogin
import com.dalvilia.izzb.utils.T
import com.orhanobut.logger.Logger
import com.zhouyou.http.body.ProgressResponseCallBack
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File

class FastAddProjectActivity : BaseTakePhotoActivity(), View.OnClickListener {

    //项目id
    private var projectID: Int = 0
    /**
     * Refreshed from its EditText by checkInput on every commit, so it only holds the last
     * submitted text.
     */
    private var projectname: String = ""
    private var projectInsideName: String = ""
    //门店id
    private var storeid: Int = 0
    private var selectedStore: ProjectBaseData.MessageBean.StoreDataBean? = null
    //封面图与阶段信息
    private var coverPath: String = ""
    private var coverPathFile: File? = null
    /**
     * Set from the "WEEK_STR" extra of the stage picker's result and may be null if that extra is
     * absent.
     */
    private var weekStr: String? = ""
    /**
     * JSON array built by getSelectedStageList; the text "[]" means either no stages or a stage
     * that failed its own checkInput.
     */
    private var stages: String = ""
    //业主信息
    private var projectUserID: Int = 0
    private var userIDs: String = ""
    /**
     * Taken once when the activity instance is created, so every commit from this screen sends the
     * same value.
     */
    private var batchNo: Long = System.currentTimeMillis()
    /**
     * Null until the first cover upload starts; each upload's onStart replaces it with a new
     * dialog.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Intent extra keys read by loadIntent.
     */
    companion object {
        const val KEY_ID = "id"
        const val KEY_NAME = "name"
        const val KEY_MBL = "mobile"
    }

    /**
     * Reused buffer that getSelectedStageList clears before each rebuild.
     */
    private val selectedStageJson = ArrayList<AddProjectActivity.Stage4Json>()
    /**
     * Request code that pairs selectStage with onActivityResult.
     */
    private val REQ_STAGE = 594

    /**
     * Holds the same stage objects as the shared base data, not copies, filtered to those whose
     * check flag is true.
     */
    private val selectedStageList = ArrayList<ProjectBaseData.MessageBean.StageDataBean>()
    private var adapter: CommonAdapter<ProjectBaseData.MessageBean.StageDataBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fast_add_project)

        loadIntent()
        // Calls resetCustomValue on every cached stage; the safe-call chain skips it when no base
        // data is cached yet.
        AppDataConfig.PROJECT_BASE_DATA?.message?.stageData?.forEach { it.resetCustomValue() }

        findViewById<TextView>(R.id.title).text = "快速生成工地"
        findViewById<TextView>(R.id.title_right_text)!!.text = "提交"

        findViewById<TextView>(R.id.title_right_text)!!.setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.title_right_text)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.fapCoverPath)!!.setOnClickListener(this)
        findViewById<EditText>(R.id.ap_StoreName)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.fapStageLayout)!!.setOnClickListener(this)
        findViewById<ImageButton>(R.id.title_left)!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if(v == null) return
        when(v.id) {
            R.id.title_left -> closeIfActive()
            R.id.title_right_text -> commit()
            R.id.ap_StoreName -> selectStoreID()
            R.id.fapStageLayout -> selectStage()
            R.id.fapCoverPath -> {
                startTakePhoto(true)
            }
            else -> {}
        }
    }

    /**
     * Only the first media item is used, and failed captures are ignored. coverPath is cleared so
     * the next commit uploads the new file instead of reusing an older upload.
     */
    override fun onTakePhotoResult(takeSuccess: Boolean, result: List<LocalMedia>?, errMsg: String?) {
        if (takeSuccess) {
            coverPath = ""
            val compressedPath = result!![0].path
            coverPathFile = File(compressedPath)
            Glide.with(context).load(coverPathFile).apply(GlideUtils.defOpts().override(60, 60)).into(findViewById<ImageView>(R.id.fapCoverPath))
        }
    }

    /**
     *  选择门店
     */
    private fun selectStoreID() {
        // All three levels of the cached data must be present; otherwise the user is told to wait,
        // the data is requested, and the store must be tapped again afterwards.
        if(!isEmpty(AppDataConfig.PROJECT_BASE_DATA) && !isEmpty(AppDataConfig.PROJECT_BASE_DATA.message) && !isEmpty(AppDataConfig.PROJECT_BASE_DATA.message.storeData)) {
            val storeList = AppDataConfig.PROJECT_BASE_DATA.message.storeData
            val items = ListStringUtils.ListToStringArr(storeList)
            // The tapped index i is applied directly to storeData, so the dialog rows must follow
            // the list order.
            AlertDialog.Builder(context).setItems(items) { _, i ->
                selectedStore = AppDataConfig.PROJECT_BASE_DATA.message.storeData[i]
                storeid = selectedStore?.storeID!!
                findViewById<EditText>(R.id.ap_StoreName).setText(selectedStore?.storeName)
            }.show()
        }else{
            T.showShort("请稍等,装修门店资料加载中...")
            loadSelectDatas()
        }
    }

    /**
     *  获取所有阶段的json list
     */
    private fun getSelectedStageList(): String {
        // An empty list returns the same "[]" sentinel as a failed stage; checkInput tells the two
        // apart by testing selectedStageList first.
        if (isEmpty(selectedStageList)) return "[]"
        selectedStageJson.clear()
        for (i in 0 until selectedStageList.size) {
            // One incomplete stage discards the whole list: with three stages where the second
            // fails checkInput, the result is "[]" rather than a one-item array.
            if(!selectedStageList[i].checkInput()) return "[]"
            selectedStageJson.add(AddProjectActivity.Stage4Json(
                selectedStageList[i].stageID,
                selectedStageList[i].stageName,
                selectedStageList[i].isIsAccepted,
                selectedStageList[i].startTime,
                selectedStageList[i].endTime)
            )
        }
        return JSONArray.toJSONString(selectedStageJson)
    }

    /**
     *  获取项目基础信息
     */
    private fun loadSelectDatas() {
        // With cached data this only refreshes the stage list; otherwise the response is parsed
        // into the global cache, which other screens share.
        if(AppDataConfig.PROJECT_BASE_DATA != null) {
            loadStageAdapter()
            return
        }
        NoHttpUtils.getRxRequest("楼盘/区域/风格",ParamsUtils.getProjectBaseData())
                .subscribe(object : Observer<String> {
                    override fun onComplete() {

                    }
                    override fun onSubscribe(d: Disposable) {

                    }
                    override fun onNext(t: String) {
                        AppDataConfig.PROJECT_BASE_DATA = JSON.parseObject(t, ProjectBaseData::class.java)
                        loadStageAdapter()
                    }
                    override fun onError(e: Throwable) {
                        // An error whose message contains "TokenExpired" sends the user to
                        // re-login; any other error is only logged.
                        if (e.message != null && e.message.toString().contains("TokenExpired")) {
                            ReLogin.reLogin(context,null)
                        } else Logger.e("基础信息获取失败!")
                    }
                })
    }

    /**
     *  选择阶段
     */
    private fun selectStage() {
        val intent = Intent(context,SelectStageActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivityForResult(intent, REQ_STAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with another request code or a non-OK result are ignored, so weekStr and the
        // stage list are left unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_STAGE) {
            weekStr = data?.getStringExtra("WEEK_STR")
            loadSelectStageDatas()
        }
    }

    /**
     *   匹配阶段
     */
    private fun loadSelectStageDatas() {
        // Rebuilds the selection from scratch using the check flags on the shared stage objects.
        // It reads PROJECT_BASE_DATA without null checks.
        selectedStageList.clear()
        for (i in 0 until AppDataConfig.PROJECT_BASE_DATA.message.stageData.size) {
            if(AppDataConfig.PROJECT_BASE_DATA.message.stageData[i].check)
                selectedStageList.add(AppDataConfig.PROJECT_BASE_DATA.message.stageData[i])
        }
        loadStageAdapter()
    }

    /**
     *  加载阶段适配器
     */
    private fun loadStageAdapter() {
        // The adapter is created once around selectedStageList; later calls pass the refreshed
        // list to ReplaceAll.
        if (adapter == null) {
            adapter = object : CommonAdapter<ProjectBaseData.MessageBean.StageDataBean>(context, R.layout.item_add_stage, selectedStageList) {
                override fun convert(holder: ViewHolder, bean: ProjectBaseData.MessageBean.StageDataBean, position: Int) {
                    holder.setVisible(R.id.itemCheck, false).setVisible(R.id.itemInputLayout, false)
                            .setText(R.id.itemName, bean.stageName)
                            .setText(R.id.itemInputShow, bean.startTime.replace("00:00:00", "") + " ～ " + bean.endTime.replace("00:00:00", ""))
                }
            }
            // Vertical scrolling is turned off on this RecyclerView's layout manager.
            findViewById<RecyclerView>(R.id.fapStageList).layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            findViewById<RecyclerView>(R.id.fapStageList).adapter = adapter
        } else {
            adapter!!.ReplaceAll(selectedStageList)
        }
        ("数量: " + selectedStageList).lgud()
    }

    /**
     * Runs twice per submission when a cover is pending: once to upload the cover, then again from
     * the upload's onSuccess to post the project.
     */
    private fun commit() {
        if(checkInput()) {
            if(coverPath.isEmpty()) {
                //上传图片
                EasyHttpHz.post("/plugins/5010/mt/P5010ZxbCafs.aspx").paramsObj(ParamsUtils.upfileImg())
                        .params("file", coverPathFile, object : ProgressResponseCallBack {
                            override fun onResponseProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {
                                // Maps upload bytes onto the dialog's max and progress, which are
                                // ints.
                                progressDialog?.max = contentLength.toInt()
                                progressDialog?.progress = bytesWritten.toInt()
                                // Closes the dialog as soon as the body is fully written, before
                                // the server replies.
                                if(done && progressDialog?.isShowing!!)
                                    progressDialog?.dismiss()
                            }
                        })
                .execute(object : SimpleCallBack<List<String>>() {
                    override fun onError(e: ApiException?) {
                        netError(e)
                        if (progressDialog?.isShowing!!) {
                            progressDialog?.dismiss()
                        }
                    }

                    override fun onStart() {
                        super.onStart()
                        // A fresh dialog per upload, not closable by touching outside it.
                        progressDialog = ProgressDialog(context)
                        progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                        progressDialog!!.setCanceledOnTouchOutside(false)
                        progressDialog!!.show()
                    }

                    override fun onSuccess(response: List<String>?) {
                        // An empty path list counts as a failure; coverPath stays empty, so the
                        // next commit retries the upload.
                        if (isEmpty(response)) {
                            if (progressDialog?.isShowing!!) {
                                progressDialog?.dismiss()
                            }
                            showWarning("封面图上传出错了!请稍后重试!")
                        } else {
                            // Storing the first returned path makes the recursive commit() take
                            // the submit branch; checkInput runs again on the current field
                            // values.
                            coverPath = response!![0]
                            commit()
                        }
                    }
                })
            }else{
                showProgress("")
                //主要资料提交
                EasyHttpHz.post("/plugins/5010/mt/P5010ZxbCafs.aspx")
                        .paramsObj(ParamsUtils.generateProject(projectID, projectname, projectInsideName, storeid, coverPath, weekStr, stages, projectUserID, userIDs, batchNo))
                        .execute(object : SimpleCallBack<CharSequence>() {
                    override fun onSuccess(response: CharSequence?) {
                        Logger.d("请求:$response")
                        showSuccess(response?.toString())
                        // Marks the result OK for the caller but does not finish the activity.
                        setResult(Activity.RESULT_OK)
                    }
                    override fun onError(e: ApiException?) {
                        netError(e)
                    }
                })
            }
        }
    }

    /**
     *  接收传入的数据
     */
    private fun loadIntent() {
        // Defaults to 0 when the caller passes no id.
        projectID = intent.getIntExtra(KEY_ID, 0)
        "pid: $projectID".lgud()
        findViewById<TextView>(R.id.fapRemarkName).text = intent.getStringExtra(KEY_NAME)
        findViewById<TextView>(R.id.fapMobile).text = intent.getStringExtra(KEY_MBL)
    }

    /**
     *  验证输入
     */
    private fun checkInput(): Boolean {
        // Fields and the stage JSON are read before any check, so they stay updated even when
        // validation fails. Checks run in the order name, store, stages, stage times, cover, and
        // only the first failure is shown.
        projectInsideName = findViewById<EditText>(R.id.fapProjectInsideName).text.toString()
        projectname = findViewById<EditText>(R.id.fapProjectName).text.toString()
        stages = getSelectedStageList()
        when {
            isEmpty(projectname) -> {
                showWarning("请填写项目名称"); return false
            }
            storeid <= 0 -> {
                showWarning("请选择门店"); return false
            }
            isEmpty(selectedStageList) -> {
                showWarning("请添加项目阶段"); return false
            }
            // Reached only when stages exist, so "[]" here means some stage failed its own input
            // check.
            stages == "[]" -> {
                showWarning("请完善项目阶段时间"); return false
            }
            // Only the local file is required; an uploaded coverPath alone does not satisfy this
            // check.
            coverPathFile == null -> {
                showWarning("请选择封面图"); return false
            }
            else -> return true
        }
    }
}
