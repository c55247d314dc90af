/*
 * Collects an expense reimbursement request and submits it: a submitter, a store, one or more line
 * items and an ordered list of reviewers, where each line item has an amount, a type, remarks and
 * local photos. Two index-aligned lists back the form: reimbursementList holds the text fields
 * and, after upload, the server image URLs, while selectedImgPath holds the local photo paths
 * shown in each row. Submitting walks the items one at a time. upImg, on a worker thread,
 * validates the form and sends item k's files; the response listener then swaps in the returned
 * URLs, advances k and calls upImg again. After the last item's response, organizationData builds
 * the JSON strings and submit posts them, while onUploadListener keeps a progress overlay up that
 * blocks touches.
 */
package com.dalvilia.izzb.personal.expense

import air.svran.wdg.RecycleViewAdapter.CommonAdapter
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder
import air.svran.wdg.picselected.SvranPicSelectedView

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.lidroid.xutils.util.LogUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseTakePhotoActivity
import com.dalvilia.izzb.config.AppDataConfig
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.personal.AttendanceApplyNew.AllChoseUserActivity
import com.dalvilia.izzb.personal.AttendanceApplyNew.AllReviewUserActivity
import com.dalvilia.izzb.personal.Bean.ExpenseReimbursement
import com.dalvilia.izzb.personal.Bean.ReviewUserBean
import com.dalvilia.izzb.utils.JsonUtil
import com.dalvilia.izzb.utils.NoHttpUtils
import com.dalvilia.izzb.utils.ParamsUtils
import com.dalvilia.izzb.utils.ReLogin
import com.dalvilia.izzb.utils.T
import com.dalvilia.izzb.utils.UUtils
import com.orhanobut.logger.Logger
import com.yanzhenjie.nohttp.OnUploadListener
import com.yanzhenjie.nohttp.rest.OnResponseListener
import com.yanzhenjie.nohttp.rest.Response
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException

import java.io.File
import java.text.DecimalFormat

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 费用报销
 */
class ExpenseReimbursementActivity : BaseTakePhotoActivity(), View.OnClickListener {
    /**
     * Created lazily by the first showReimbursement call, which initView makes. Later calls only
     * replace its data, so it is non-null from then on.
     */
    private var adapter: CommonAdapter<ExpenseReimbursement>? = null
    /**
     * Running byte total of every file sent since the last submit tap, shown in KB in the overlay
     * title. Only the submitEvent branch resets it, so it keeps growing across items.
     */
    private var countFileSize = 0.0
    /**
     * Counts successful upload replies in the current batch. upImageFiles and onError reset it to
     * 0. It numbers the failure toast and is the request id on a retry after re-login.
     */
    var imagecurrent = 0
    /**
     * Index of the line item whose photos are being uploaded. It starts at 0 on each submit, and
     * only the response listener's onFinish advances it.
     */
    var k = 0
    /**
     * Row whose add-photo button was tapped last; onTakePhotoResult adds the picked photos to
     * selectedImgPath at this index.
     */
    private var picPosition = 0
    /**
     * 0 means no store has been chosen, and getData refuses to submit while it stays 0.
     */
    private var storeID = 0
    /**
     * Filled from the logged-in account or the chosen submitter; getData refuses to submit while
     * it is 0.
     */
    private var userID = 0
    var reimbursementList: ArrayList<ExpenseReimbursement> = ArrayList()                    // 报销明细
    private var reviewUserList: ArrayList<ReviewUserBean> = ArrayList()                    // 所有审核人
    private var applyType = 8                                                                    // 费用报销 类型为 ： 8
    private var reimbursementDetails = ""                                                    // 报销详情
    private var reviewUserJson = ""                                                         // 审核人
    /**
     * Set to false by upImageFiles when a request starts and back to true by the response
     * listener's onFinish. upImg only starts the next item while it is true.
     */
    var isFinish = true// 判断是否上传完成
    /**
     * Written on the UI thread and read on the worker thread that upImg starts. While it is true,
     * further submit taps are ignored.
     */
    @Volatile
    private var isSubmitting = false
    /**
     * Set by a failed or rejected upload so that the next response onFinish returns once, without
     * advancing k or submitting, and then clears it.
     */
    private var uploadFailed = false
    /**
     * Local photo paths per line item, kept in step with reimbursementList: every add and delete
     * touches both lists at the same index, because convert and upImg read this list by the row
     * index.
     */
    val selectedImgPath: ArrayList<ExpenseReimbursement> = ArrayList()


    /**
     * Merges picked photos into the row at picPosition, keeping at most 9 paths per row and
     * skipping any path already present (compared after trimming). With 7 paths and 4 new distinct
     * picks, the first two are added and the loop stops at 9.
     */
    override fun onTakePhotoResult(takeSuccess: Boolean, result: MutableList<LocalMedia>?, errMsg: String?) {
        // Returns without touching either list when the picker gives no result.
        if (result == null) {
            return
        }
        for (i in result.indices) {
            if (selectedImgPath[picPosition].imgPath.size >= 9) {
                break
            }
            if (selectedImgPath[picPosition].imgPath.size > 0) {
                var isSamePath = false
                for (path in selectedImgPath[picPosition].imgPath) {
                    if (path.trim() == result[i].path.toString().trim()) {
                        isSamePath = true
                        break
                    }
                }
                if (!isSamePath) {
                    selectedImgPath[picPosition].imgPath.add(result[i].path.toString())
                }
            } else {
                selectedImgPath[picPosition].imgPath.add(result[i].path.toString())
            }
        }
        // Rebinding the rows makes convert reload each row's photos from selectedImgPath.
        adapter!!.ReplaceAll(reimbursementList)
    }

    /**
     * Files of the one line item being uploaded; upImg refills it for each item and upImageFiles
     * hands it to the request.
     */
    private var fileList: MutableList<File> = ArrayList()
    /**
     * 照片上传
     */
    fun upImageFiles(current: Int) {

        // The files go up in one request under the form field "File", with the caller's file count
        // as the request id.
        var listKey: MutableList<String> = ArrayList()
        listKey.add("File")
        imagecurrent = 0
        // Holds upImg back until the response listener's onFinish ends this request.
        isFinish = false
        // fileUploadRespListener gets the server reply, and onUploadListener drives the overlay
        // and the progress bar.
        NoHttpUtils.requestFiles(
            current, "(L: 费用报销上传图片-> ",
            ParamsUtils.upfileImg(),
            listKey, fileList!!, fileUploadRespListener, onUploadListener
        )
    }

   /**
    * Drives the upload overlay. It shows the overlay and blocks touches on start, moves the bar on
    * progress, and hides the overlay on error or after the last item finishes.
    */
   internal var onUploadListener: OnUploadListener = object : OnUploadListener {
        override fun onStart(what: Int) {
            val upFileRl = findViewById<RelativeLayout>(R.id.upFileRl)
            upFileRl.visibility = View.VISIBLE
            // FLAG_NOT_TOUCHABLE makes the window ignore touches, so the form cannot be edited or
            // tapped again while files are sent. Each path that hides the overlay clears this flag
            // again.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            val df = DecimalFormat("#.00")
            val imgPb = findViewById<ProgressBar>(R.id.imgPb)
            // Progress comes in percent of the file being sent.
            imgPb.max = 100
            val bkFl = findViewById<FrameLayout>(R.id.bkFl)
            // Drawable alpha runs from 0 to 255, so 127 dims the content behind the overlay to
            // about half. The paths that hide the overlay set it back to 0.
            bkFl.getForeground().setAlpha(127)
            val upImgTitle = findViewById<TextView>(R.id.upImgTitle)
            // The title shows countFileSize, to which upImg adds each item's file sizes before its
            // request starts.
            upImgTitle.text = "上传图片中(文件累计大小:" + df.format(countFileSize / 1024) + "KB)..."
        }

        // Only moves the bar; showing and hiding the overlay is left to onStart, onFinish and
        // onError.
        override fun onProgress(what: Int, progress: Int) {
            LogUtils.d("(L:进度->$progress$what")
            val imgPb = findViewById<ProgressBar>(R.id.imgPb)
            imgPb.progress = progress
        }

        override fun onFinish(what: Int) {
            LogUtils.d("(L:上传完成 -> ) $what")
            // Only the last item's finish hides the overlay, so it stays up while items remain to
            // be sent. k is advanced by the response listener, not here.
            if (k == reimbursementList.size - 1) {
                val upFileRl = findViewById<RelativeLayout>(R.id.upFileRl)
                upFileRl.visibility = View.GONE
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                val bkFl = findViewById<FrameLayout>(R.id.bkFl)
                bkFl.getForeground().setAlpha(0)
            }
        }

        // Unlike onFinish, this hides the overlay for whichever item fails, and it resets
        // imagecurrent.
        override fun onError(what: Int, exception: Exception) {
            val upFileRl = findViewById<RelativeLayout>(R.id.upFileRl)
            upFileRl.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            val bkFl = findViewById<FrameLayout>(R.id.bkFl)
            bkFl.getForeground().setAlpha(0)
            LogUtils.d("(L: 错误问题: ) $what")
            imagecurrent = 0
        }

        override fun onCancel(what: Int) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expense_reimbursement)
        // initView seeds one empty line item, so the form opens with a single row.
        initView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.title_left ->
                finish()
            // Passes the current reviewers so that screen can remove some of them; its result
            // comes back under CODE_ALL_USER as a replacement list.
            R.id.showAll -> {
                // 所有审核人
                val showAll = Intent(context, AllChoseUserActivity::class.java)
                showAll.putParcelableArrayListExtra("choseUser", reviewUserList)
                startActivityForResult(showAll, CODE_ALL_USER)
            }
            R.id.choseUser -> {
                // 重新选择提交人
                val choseUser = Intent(context, AllReviewUserActivity::class.java)
                startActivityForResult(choseUser, CODE_CHOSE_USER)
            }
            R.id.addUser -> {
                // 追加审核人
                val addUser = Intent(context, AllReviewUserActivity::class.java)
                startActivityForResult(addUser, CODE_ADD_USER)
            }
            R.id.choseStore -> {
                val choseStore = Intent(context, AllStoreActivity::class.java)
                choseStore.putExtra("storeID", storeID)
                startActivityForResult(choseStore, CODE_CHOSE_STORE)
            }
            // Adds an empty entry to both lists together, so their indices stay matched before the
            // rows are redrawn.
            R.id.addExpense -> {
                // 添加报销明细
                reimbursementList.add(ExpenseReimbursement("", "", "",ArrayList()))
                selectedImgPath.add(ExpenseReimbursement("", "", "",ArrayList()))
                showReimbursement()
            }
            // Removes the most recently added reviewer and redraws the last-reviewer badge from
            // the new last entry. The badge keeps only the last two characters of a name, so
            // "abcd" shows "cd".
            R.id.lastUserDelete -> {
                reviewUserList.removeAt(reviewUserList.size - 1)
                // With nobody left, the whole last-reviewer row is hidden and nothing else is
                // drawn.
                if (reviewUserList.size == 0) {
                    val lastUserLayout = findViewById<RelativeLayout>(R.id.lastUserLayout)
                    lastUserLayout.visibility = View.GONE
                    return
                }
                // With one reviewer left the "show all" entry is hidden, matching
                // onActivityResult, which shows it only from the second reviewer on.
                if (reviewUserList.size == 1) {
                    val showAll = findViewById<LinearLayout>(R.id.showAll)
                    showAll.visibility = View.GONE
                    val showAllImage = findViewById<TextView>(R.id.showAllImage)
                    showAllImage.visibility = View.GONE
                }
                val userName = reviewUserList[reviewUserList.size - 1].userName
                if (userName.length > 2) {
                    val lastUserOval = findViewById<TextView>(R.id.lastUserOval)
                    lastUserOval.text = userName.substring(userName.length - 2)
                } else {
                    val lastUserOval = findViewById<TextView>(R.id.lastUserOval)
                    lastUserOval.text = userName
                }
                val lastUserText = findViewById<TextView>(R.id.lastUserText)
                lastUserText.text = userName
            }
            // The guard drops repeated taps while a chain is running. The counters are reset so
            // the upload starts at item 0 with an empty size total.
            R.id.submitEvent -> {
                // 提交事件
                if (isSubmitting) {
                    return
                }
                isSubmitting = true
                countFileSize = 0.0
                isFinish=true
                k=0
                upImg()
            }
        }
    }

    /**
     * Runs one step of the upload chain on a new thread. If no request is in flight, it loads item
     * k's local files, validates the whole form and starts the request; once k is past the last
     * item it clears isSubmitting. If a request is still in flight, it calls itself, which starts
     * another thread to check again.
     */
    fun upImg() {
        object : Thread() {
             override fun run() {
                if (isFinish) {// 如果当前图片上传完成
                    // 清空fileList 将下一个要上传的图片放入
                    fileList!!.clear()
                    // With 2 items, k is 0 and then 1. After the last reply k becomes 2, this test
                    // fails and the chain ends.
                    if (k < reimbursementList.size) {
                        for (i in selectedImgPath[k].imgPath.indices) {
                            fileList!!.add(File(selectedImgPath[k].imgPath[i]))
                        }
                        // Validation runs again before every item. On failure the chain stops with
                        // isSubmitting cleared, and nothing is sent for this item.
                        if (getData()) {
                            for (i in fileList!!.indices) {
                                val fi = fileList!![i]
                                // Sizes are in bytes and feed the KB title. For example,
                                // 1024 + 2048 bytes gives 3072, shown as "3.00KB".
                                countFileSize += fi.length().toDouble()
                            }
                            // The file count is passed on as the request id.
                            upImageFiles(fileList!!.size)
                        } else {
                            isSubmitting = false
                        }
                    } else {
                        isSubmitting = false
                    }
                } else {
                    upImg()
                }
            }
        }.start()
    }

    /**
     * Handles each item's server reply. A success replaces the item's paths with URLs built from
     * the "Message" array. An expired login resends the same files after re-login, and any other
     * error ends the submit. onFinish then either stops after a failure or advances k and calls
     * upImg, and it submits the form after the last item.
     */
    private val fileUploadRespListener:OnResponseListener<String> =object :OnResponseListener<String> {
        override fun onStart(what: Int) {

        }

        override fun onSucceed(what: Int, response: Response<String>) {
            val result = response.get()
            LogUtils.i("上传图片返回: $result")
            val isok = JsonUtil.isOK(result)
            if (isok) {
                try {
                    val jsonObject = JSONObject(result)
                    val messageArr = jsonObject.getJSONArray("Message")
                    // Only reimbursementList is rewritten. selectedImgPath keeps the local paths,
                    // so the rows still show the local photos.
                    reimbursementList[k].imgPath.clear()
                    for (i in 0 until messageArr.length()) {
                        reimbursementList[k].imgPath.add(UUtils.getImageUrl(messageArr[i].toString()))
                    }
                    LogUtils.i("现在的current:$imagecurrent")
                    // Counted only after the whole reply has been read into the item.
                    imagecurrent++
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                // uploadFailed makes this request's onFinish return early. The retry after
                // re-login has its own onFinish, and that one advances k.
                if (JsonUtil.IsExpired(result)) {
                    uploadFailed = true
                    T.showShort("登录超时!")
                    ReLogin.reLogin(context, object : ReLogin.ReLoginListener {
                        override fun reLoginTrue() {
                            // Resends fileList, which still holds item k's files because upImg has
                            // not run again.
                            upImageFiles(imagecurrent)
                        }

                        // Re-login failed: the submit ends and the overlay and touch block are
                        // cleared.
                        override fun reLoginFalse(message: String) {
                            isSubmitting = false
                            findViewById<RelativeLayout?>(R.id.upFileRl)?.visibility = View.GONE
                            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                            findViewById<FrameLayout?>(R.id.bkFl)?.foreground?.setAlpha(0)
                            T.showShort(message)
                        }
                    })
                } else {
                    // Any other server error ends the submit here and hides the overlay. k is left
                    // as it is, and the next submit tap resets it to 0.
                    uploadFailed = true
                    isSubmitting = false
                    showError(JsonUtil.showResult(result))
                    val upFileRl = findViewById<RelativeLayout?>(R.id.upFileRl)
                    upFileRl!!.visibility = View.GONE
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    val bkFl = findViewById<FrameLayout?>(R.id.bkFl)
                    bkFl!!.foreground.setAlpha(0)
                }
            }
        }

        // The toast counts from one, so a failure before any successful reply names the first
        // image.
        override fun onFailed(what: Int, response: Response<String>?) {
            uploadFailed = true
            isSubmitting = false
            T.showShort("第" + (imagecurrent + 1) + "张图片上传失败!")
        }

        // Runs after each response; a failure flagged earlier is consumed here without moving on.
        override fun onFinish(what: Int) {
            if (uploadFailed) {
                uploadFailed = false
                return
            }
            // On the last item's reply the form is serialized and posted. k is still advanced and
            // upImg called afterwards; upImg then finds no item left and clears isSubmitting.
            if (k == reimbursementList.size - 1) {
                for (item in reimbursementList.indices){
                    for (i in reimbursementList[item].imgPath.indices){
                        Logger.e("本地图片上传完毕整合从服务器得到的图片路径：item = "+item+"   i="+i+"    reimbursementList[item].imagePath="+reimbursementList[item].imgPath[i])
                    }
                }
                organizationData()
                submit()
            }
            isFinish=true
            k++
            upImg()
        }

    }
    /**
     * Posts the strings built by organizationData, so that must run first. Both JSON values travel
     * as plain string parameters.
     */
    fun submit() {
        val loadingDialog = getIpd()
        needCancel(EasyHttpHz.post("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj("action", "addExpenseReimbursementApply")
            .paramsObj("applyType", applyType)
            .paramsObj("userID", userID)
            .paramsObj("storeID", storeID)
            .paramsObj("reimbursementDetails", reimbursementDetails)
            .paramsObj("reviewUserJson", reviewUserJson)
            .execute(object : ProgressDialogCallBack<CharSequence>(loadingDialog) {
                override fun onSuccess(t: CharSequence?) {
                    // The dismiss listener is set before showSuccess; when it runs, it returns
                    // RESULT_OK to the caller and closes the screen.
                    loadingDismiss = DialogInterface.OnDismissListener {
                        setResult(RESULT_OK)
                        closeIfActive()
                    }
                    showSuccess(t.toString())
                }

                override fun onError(e: ApiException?) {
                    netError(e)
                }

                override fun onCompleted() {

                }
            }))
    }
    /**
     * Called from the worker thread that upImg starts, so each warning is posted to the UI thread.
     * It checks the submitter, then the store, then each item's amount, type and remarks, then the
     * reviewers, and stops at the first failure. For example, an empty type in the second item
     * warns about 报销明细(2).
     */
    private fun getData(): Boolean {
        if (userID == 0) {
            runOnUiThread(object : Runnable {
                override fun run() {
                    showWarning("提交人信息获取失败")
                }
            })
            return false
        }
        if (storeID == 0) {
            runOnUiThread(object : Runnable {
                override fun run() {
                    showWarning("请选择报销门店")
                }
            })
            return false
        }
        for (i in reimbursementList.indices) {
            if (isEmpty(reimbursementList[i].reimbursementAmount)) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        showWarning("请填写 报销明细(${i + 1}) 的报销金额")
                    }
                })
                return false
            } else if (isEmpty(reimbursementList[i].reimbursementType)) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        showWarning("请填写 报销明细(${i + 1}) 的报销类别")
                    }
                })
                return false
            } else if (isEmpty(reimbursementList[i].detailsRemarks)) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        showWarning("请填写 报销明细(${i + 1}) 的费用明细")
                    }
                })
                return false
            }
        }
        // At least one reviewer is required, and reviewers are added only through the add-reviewer
        // result.
        if (reviewUserList.size == 0) {
            runOnUiThread(object : Runnable {
                override fun run() {
                    showWarning("请选择审核人")
                }
            })
            return false
        }
        return true
    }

    /**
     * Builds the two JSON strings that submit sends. Each item's imgPath list is first turned into
     * a JSON string, so it is nested as text: an item with one URL gives "imgPath":"[\"url\"]"
     * rather than an array. Reviewers become objects with Level and UserID, in list order.
     */
    fun organizationData() {
        val expenseArr = JSONArray() // 存所有报销明细 的JSONArray
        for (i in reimbursementList.indices) {
            val expenseItem = JSONObject()
            expenseItem.put("reimbursementAmount", reimbursementList[i].reimbursementAmount)
            expenseItem.put("reimbursementType", reimbursementList[i].reimbursementType)
            expenseItem.put("detailsRemarks", reimbursementList[i].detailsRemarks)
            expenseItem.put("imgPath", JSON.toJSONString(reimbursementList[i].imgPath))
            expenseArr.put(expenseItem)
        }
        // Stored in fields because submit reads them rather than taking arguments.
        reimbursementDetails = expenseArr.toString()  //报销详情


        val userJsonArray = JSONArray() // 存所有审核人 的JSONArray
        for (i in reviewUserList.indices) {
            val entry = JSONObject()
            entry.put("Level", reviewUserList[i].level)
            entry.put("UserID", reviewUserList[i].userID)
            userJsonArray.put(entry)
        }
        reviewUserJson = userJsonArray.toString()  //审核人
    }

    /**
     * The first call builds the adapter and attaches it to the RecyclerView; later calls only hand
     * reimbursementList to it again.
     */
    private fun showReimbursement() {
        if (adapter == null) {
            adapter = object : CommonAdapter<ExpenseReimbursement>(context, R.layout.item_expense_reimbursement, reimbursementList) {
                // Binds one row. Each EditText carries its row index as a tag, and its watcher
                // reads the tag when the text changes, so typing writes to whichever row the view
                // shows at that moment.
                override fun convert(holder: ViewHolder?, t: ExpenseReimbursement?, position: Int) {
                    val itemText = holder!!.getView<TextView>(R.id.reimbursementItem)
                    val itemDelete = holder.getView<TextView>(R.id.reimbursementDelete)
                    val priceEdit = holder.getView<EditText>(R.id.reimbursementPrice)
                    val typeEdit = holder.getView<EditText>(R.id.reimbursementType)
                    val remarkEdit = holder.getView<EditText>(R.id.reimbursementRemark)
                    val erAddImage = holder.getView<SvranPicSelectedView>(R.id.er_AddImage)
                    itemDelete.visibility = View.GONE
                    // Delete is offered only when there are at least two items, so the form keeps
                    // one row.
                    if (reimbursementList.size > 1) {
                        itemDelete.visibility = View.VISIBLE
                    }
                    itemText.text = "报销明细(" + (position + 1) + ")"
                    // 这里加的 tag 是在 编写监听是方便 指定出 当前编辑框 的 item ，进而给刚的item赋值
                    priceEdit.tag = position
                    typeEdit.tag = position
                    remarkEdit.tag = position
                    // setText runs after the tags are set, so any watcher already attached writes
                    // these same values back into the row the tag names.
                    priceEdit.setText(t!!.reimbursementAmount)
                    typeEdit.setText(t.reimbursementType)
                    remarkEdit.setText(t.detailsRemarks)
                    // Clears photos left by the previous row bound to this view before loading
                    // this row's paths.
                    erAddImage.removeAll()
                    if (notEmpty(selectedImgPath)) {
                        erAddImage.addPhotosPath(selectedImgPath[position].imgPath)
                    }
                    priceEdit.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {}
                        override fun afterTextChanged(editable: Editable) {
                            reimbursementList[priceEdit.tag as Int].reimbursementAmount = editable.toString()
                        }
                    })
                    typeEdit.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {}
                        override fun afterTextChanged(editable: Editable) {
                            reimbursementList[typeEdit.tag as Int].reimbursementType = editable.toString()
                        }
                    })
                    remarkEdit.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {}
                        override fun afterTextChanged(editable: Editable) {
                            reimbursementList[remarkEdit.tag as Int].detailsRemarks = editable.toString()
                        }
                    })
                    // Removes the row at the captured position from both lists, then redraws all
                    // rows so the titles and tags are renumbered.
                    itemDelete.setOnClickListener { v: View? ->
                        reimbursementList.removeAt(position)
                        // 图片列表与明细列表按下标一一对应，需同步删除
                        selectedImgPath.removeAt(position)
                        notifyDataSetChanged()
                    }
                    erAddImage.setPicChangeListener(object : SvranPicSelectedView.onPicChangeListener() {
                        override fun onAddPhotoClick(files: List<String>?) { // 添加图片
                            // Remembers the row so onTakePhotoResult knows where the picked photos
                            // go.
                            picPosition = position
                            pickImageMultipleInfinite(false)
                        }

                        override fun onDelPhoto(path: String?, pos: Int) { // 删除图片
                            super.onDelPhoto(path, pos)
                            // Only the local list changes; pos is the index within this row's
                            // photos.
                            selectedImgPath[position].imgPath.removeAt(pos)
                        }

                        override fun onPhotoClick(path: String?, pos: Int, img: ImageView?) { // 查看图片
                            super.onPhotoClick(path, pos, img)
                            val model = PictureSelector.create(activity)
                                .themeStyle(R.style.picture_default_style)
                            // The preview takes LocalMedia objects, so each path is wrapped in
                            // one.
                            model.openExternalPreview(pos, selectedImgPath[position].imgPath.map { LocalMedia().apply { this.path = it } })
                        }
                    })
                }
            }
            val reimbursementRecycler = findViewById<RecyclerView>(R.id.reimbursementRecycler)
            reimbursementRecycler.layoutManager = LinearLayoutManager(context)
            reimbursementRecycler.isNestedScrollingEnabled = false
            reimbursementRecycler.adapter = adapter
        } else {
            adapter!!.ReplaceAll(reimbursementList)
        }
    }

    /**
     * Wires the click handlers, clears the dim layer, fills in the submitter from the logged-in
     * account and seeds one empty line item.
     */
    private fun initView() {
        findViewById<TextView>(R.id.title).text = "费用报销"
        findViewById<ImageButton>(R.id.title_left).setOnClickListener(this)
        findViewById<TextView>(R.id.choseUser).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.choseStore).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.addExpense).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.showAll).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.addUser).setOnClickListener(this)
        findViewById<ImageView>(R.id.lastUserDelete).setOnClickListener(this)
        findViewById<Button>(R.id.submitEvent).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.bkFl).foreground.setAlpha(0)
        // Without an account userID stays 0, and getData then blocks the submit.
        if (notEmpty(AppDataConfig.ACCOUNT)) {
            // 费用是当前人的名字和ID
            val account = AppDataConfig.ACCOUNT
            val userName = account.remarkName
            // The badge shows the last two characters of the name, so a four-character name keeps
            // only its last two.
            if (userName.length > 2) {
                val userOval = findViewById<TextView>(R.id.userOval)
                userOval.text = userName.substring(userName.length - 2)
            } else {
                val userOval = findViewById<TextView>(R.id.userOval)
                userOval.text = userName
            }
            val userText = findViewById<TextView>(R.id.userText)
            userText.text = userName
            userID = account.userID
        }
        reimbursementList.add(ExpenseReimbursement("", "", "",ArrayList()))
        selectedImgPath.add(ExpenseReimbursement("", "", "",ArrayList()))
        showReimbursement()
    }

    /**
     * Only RESULT_OK results are handled, and each request code fills one part of the form.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                CODE_ADD_USER //添加审核人
                -> {
                    // Shows the "show all" entry once a second reviewer is being added.
                    if (reviewUserList.size > 0) {
                        val showAll: LinearLayout? = findViewById<LinearLayout?>(R.id.showAll)
                        showAll!!.setVisibility(View.VISIBLE)
                        val showAllImage: TextView = findViewById<TextView>(R.id.showAllImage)
                        showAllImage.setVisibility(View.VISIBLE)
                    }
                    val lastUserLayout: RelativeLayout? = findViewById<RelativeLayout?>(R.id.lastUserLayout)
                    lastUserLayout!!.setVisibility(View.VISIBLE)
                    val llUserName = data!!.getStringExtra("userName")
                    val userID = data.getIntExtra("userID", 0)
                    if (llUserName.length > 2) {
                        val lastUserOval: TextView? = findViewById<TextView?>(R.id.lastUserOval)
                        lastUserOval!!.setText(llUserName.substring(llUserName.length - 2))
                    } else {
                        val lastUserOval: TextView? = findViewById<TextView?>(R.id.lastUserOval)
                        lastUserOval!!.setText(llUserName)
                    }
                    val lastUserText: TextView? = findViewById<TextView?>(R.id.lastUserText)
                    lastUserText!!.setText(llUserName)
                    val reviewUserBean = ReviewUserBean()
                    // Levels follow the order of adding: the first reviewer gets level 1 and each
                    // new one gets the previous last level + 1, so three adds give 1, 2, 3.
                    if (reviewUserList.size == 0) {
                        reviewUserBean.level = 1
                    } else {
                        reviewUserBean.level = reviewUserList[reviewUserList.size - 1].level + 1
                    }
                    reviewUserBean.userID = userID
                    reviewUserBean.userName = llUserName
                    reviewUserList.add(reviewUserBean)
                }
                CODE_ALL_USER //所有审核人
                -> {
                    // The returned list of kept reviewers replaces reviewUserList, and the badge
                    // is redrawn from its last entry.
                    reviewUserList = data!!.getParcelableArrayListExtra("deleteUser")!!
                    if (reviewUserList.size == 1) {
                        val showAll: LinearLayout? = findViewById<LinearLayout?>(R.id.showAll)
                        showAll!!.visibility = View.GONE
                        val showAllImage: TextView? = findViewById<TextView?>(R.id.showAllImage)
                        showAllImage!!.visibility = View.GONE
                    }
                    val accountName = reviewUserList[reviewUserList.size - 1].userName
                    if (accountName.length > 2) {
                        val lastUserOval: TextView? = findViewById<TextView?>(R.id.lastUserOval)
                        lastUserOval!!.text = accountName.substring(accountName.length - 2)
                    } else {
                        val lastUserOval: TextView? = findViewById<TextView?>(R.id.lastUserOval)
                        lastUserOval!!.text = accountName
                    }
                    val lastUserText: TextView? = findViewById<TextView?>(R.id.lastUserText)
                    lastUserText!!.text = accountName
                }
                CODE_CHOSE_USER //重新选择提交人
                -> {
                    val choseUserName = data!!.getStringExtra("userName")
                    // A missing extra gives 0, which getData treats as no submitter.
                    userID = data.getIntExtra("userID", 0)
                    if (choseUserName.length > 2) {
                        val userOval: TextView? = findViewById<TextView?>(R.id.userOval)
                        userOval!!.text = choseUserName.substring(choseUserName.length - 2)
                    } else {
                        val userOval: TextView? = findViewById<TextView?>(R.id.userOval)
                        userOval!!.text = choseUserName
                    }
                    val userText: TextView? = findViewById<TextView?>(R.id.userText)
                    userText!!.text = choseUserName
                }
                CODE_CHOSE_STORE //选中报销门店
                -> {
                    val storeName = data!!.getStringExtra("storeName")
                    // A missing extra gives 0, which getData treats as no store chosen.
                    storeID = data.getIntExtra("storeID", 0)
                    val storeText: TextView? = findViewById<TextView?>(R.id.storeText)
                    storeText!!.text = storeName
                }
            }
        }
    }

    /**
     * While the upload overlay is shown, back hides it and restores touches instead of leaving.
     * This method does not cancel the request.
     */
    override fun onBackPressed() {
        val upFileRl = findViewById<RelativeLayout?>(R.id.upFileRl)
        if (upFileRl!!.visibility == View.VISIBLE) {
            upFileRl.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            val bkFl = findViewById<FrameLayout?>(R.id.bkFl)
            bkFl!!.foreground.setAlpha(0)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell the four picker
     * results apart.
     */
    companion object {
        const val CODE_ADD_USER = 1026 //添加审核人
        const val CODE_ALL_USER = 1027 //所有审核人
        const val CODE_CHOSE_USER = 1028 //重新选择提交人
        const val CODE_CHOSE_STORE = 1029 //选中报销门店
    }
}
