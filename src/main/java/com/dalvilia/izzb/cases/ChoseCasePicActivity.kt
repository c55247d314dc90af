/*
 * Shows one case's pictures in a list. From there the user can add pictures through the photo
 * picker, switch to a multi-select mode to delete several at once, edit one picture's details in a
 * dialog, or open a detail screen. loadCasePics fetches the case and fills casePics along with the
 * space, part and color lookup lists. The row binder and getText, getCrName and getCrColor read
 * those lists. Each successful upload, delete, save or cover change calls loadCasePics again to
 * refresh the screen. The isSet flag and each row's isCheck are shared by the click handlers and
 * the delete chain, and witchPic tells the shared upload listener which upload answered.
 */
package com.dalvilia.izzb.cases

import air.svran.wdg.RecycleViewAdapter.CommonAdapter
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lidroid.xutils.util.LogUtils
import com.luck.picture.lib.entity.LocalMedia
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseTakePhotoActivity
import com.dalvilia.izzb.beans.ActionItem
import com.dalvilia.izzb.beans.KeyValue
import com.dalvilia.izzb.beans.UploadImgBean
import com.dalvilia.izzb.cases.beans.CasePicFileBean
import com.dalvilia.izzb.cases.beans.UpCasePicInfo
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.utils.ClickUtil
import com.dalvilia.izzb.utils.JsonUtil
import com.dalvilia.izzb.utils.NoHttpUtils
import com.dalvilia.izzb.utils.ParamsUtils
import com.dalvilia.izzb.utils.T
import com.dalvilia.izzb.views.DeleteCaseDialog
import com.dalvilia.izzb.views.SvranDialog
import com.yanzhenjie.nohttp.SimpleUploadListener
import com.yanzhenjie.nohttp.rest.Response
import com.yanzhenjie.nohttp.rest.SimpleResponseListener
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.request.GetRequest
import java.io.File
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

class ChoseCasePicActivity : BaseTakePhotoActivity(), View.OnClickListener {
    /**
     * True while multi-select mode is on. In that mode rows show a check icon, and taps toggle
     * isCheck instead of opening the detail screen.
     */
    private var isSet = false
    /**
     * Defaults to 0 when the intent has no CASE_ID. With caseID 0, an image tap also passes the
     * whole picture bean to the detail screen.
     */
    private var caseID = 0
    private var projectID = 0
    private var caseType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chose_case_pic)
        initView()
        // getIntentData must run before loadCasePics, because the request reads caseID.
        getIntentData()
        loadCasePics()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_right_add -> {
                //添加案例图
                if (casePics.size >= 15) {
                    showWarning("案例图最多显示15张")
                    return
                }
                // A fresh list keeps files from an earlier pick from being uploaded again.
                // witchPic 2 sends the pick to the multi-file upload, and its response to the
                // listener's second branch.
                files = ArrayList()
                witchPic = 2
                startTakePhoto(15 - casePics.size)
            }
            R.id.title_right_delete ->                 //多选或者删除案例图
                showChose()
            // In select mode the bottom button deletes the checked pictures; otherwise it closes
            // the screen.
            R.id.finishBtn -> if (isSet) {
                deletePictures()
            } else {
                finish()
            }
            R.id.chosePic_back -> finish()
            else -> {}
        }
    }

    /**
     * Entering select mode sets every picture's isSet flag, retitles the header and turns the
     * bottom button into a red delete button. Leaving reverses all three. isCheck is not touched
     * here.
     */
    private fun showChose() {
        if (!isSet) {
            isSet = true
            val title: TextView = findViewById<TextView>(R.id.title_right_delete)
            title.text = "完成"
            if (notEmpty(casePics)) {
                val num = casePics.size
                for (n in 0 until num) casePics.get(n).isSet = true
            }
            val finishBtn: Button = findViewById<Button>(R.id.finishBtn)
            finishBtn.text = "删除"
            findViewById<Button>(R.id.finishBtn)
                .setBackgroundResource(R.drawable.shape_all_red)
        } else {
            isSet = false
            val title: TextView = findViewById<TextView>(R.id.title_right_delete)
            title.text = "选择"
            if (notEmpty(casePics)) {
                val num = casePics.size
                for (n in 0 until num) casePics.get(n).isSet = false
            }
            val finishBtn: Button = findViewById<Button>(R.id.finishBtn)
            finishBtn.text = "完成"
            findViewById<Button>(R.id.finishBtn)
                .setBackgroundResource(R.drawable.shape_all_green)
        }
        // Rebinds every row so the check icons appear or disappear. It does nothing before the
        // first load has created the adapter.
        if (adapter != null) adapter!!.ReplaceAll(casePics)

    }


    /**
     * Replaced as a whole by each successful load. Row positions index straight into this list.
     */
    var casePics: List<CasePicFileBean.MessageBean.CasePictureDataBean> = ArrayList()
    private var colorList: List<CasePicFileBean.MessageBean.ColortypeDataBean> = ArrayList<CasePicFileBean.MessageBean.ColortypeDataBean>()
    var spaceList: List<KeyValue> = ArrayList<KeyValue>()
    var partList: List<KeyValue> = ArrayList<KeyValue>()
    var coverPath: String = ""
    private var adapter: CommonAdapter<CasePicFileBean.MessageBean.CasePictureDataBean>? =
        null

    /**
     * Fetches the case's pictures, color types, space and part lookups and cover path. On success
     * it refreshes the list, or builds the adapter the first time.
     */
    internal fun loadCasePics() {
        val getRequest: GetRequest = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj("action", "getCasePicture")
            .paramsObj("caseid", caseID) as GetRequest
        disposable = getRequest.execute<String?>(object : ProgressDialogCallBack<String?>(ipd) {
            override fun onSuccess(json: String?) {
                // The typed parse fills casePictureData and colortypeData. stData and ltData are
                // then filled separately by re-reading the Message object with org.json and
                // KeyValue.parse.
                val getCasePic: CasePicFileBean =
                    JSON.parseObject<CasePicFileBean>(json, CasePicFileBean::class.java)
                // If Message, either lookup object or the case is missing, the exception is only
                // printed. Assignments after the failing step are skipped and those fields keep
                // their previous values, while the adapter below is still refreshed.
                try {
                    val jsonObject: JSONObject? =
                        JSONObject(json).getJSONObject("Message")
                    getCasePic.message.ltData = KeyValue.parse(
                        jsonObject!!.getJSONObject("LocaltypeData").toString()
                    )
                    getCasePic.message.stData = KeyValue.parse(
                        jsonObject.getJSONObject("SpacetypeData").toString()
                    )
                    casePics = getCasePic.message.casePictureData
                    colorList = getCasePic.message
                        .colortypeData
                    // spaceList comes from SpacetypeData and partList from LocaltypeData, matching
                    // getText's use for the space and part labels.
                    spaceList = getCasePic.message.stData
                    partList = getCasePic.message.ltData
                    coverPath = getCasePic.message.case.getCoverPath()
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (ne: NullPointerException) {
                    ne.printStackTrace()
                }
                // The adapter is created once, on the first successful load. Later loads only swap
                // its data.
                if (adapter != null) {
                    adapter!!.ReplaceAll(casePics)
                } else {
                    setAdapter()
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                netError(e)
            }
        })
        needCancel(disposable)
    }

    /**
     * Builds the row adapter over casePics and attaches it to the recycler with a whole-row click
     * handler. It is called only from the first successful load.
     */
    private fun setAdapter() {
        adapter = object :
            CommonAdapter<CasePicFileBean.MessageBean.CasePictureDataBean>(
                context,
                R.layout.item_chose_case_pic,
                casePics
            ) {
            override fun convert(
                holder: ViewHolder,
                item: CasePicFileBean.MessageBean.CasePictureDataBean,
                position: Int
            ) {
                val colorVisible = true
                // The canSetCov and canDel flags from the intent are handed to the image binder.
                holder.setPicPathImg(
                    R.id.item_case_pic_img,
                    item.getCoverPath(),
                    canSetCov,
                    canDel
                )
                // The check icon shows only in select mode, filled when that row's isCheck is set.
                if (isSet) {
                    holder.setVisible(R.id.item_case_pic_check, true)
                    var isCk = false
                    if (notEmpty(casePics) && casePics.get(position).isCheck) {
                        isCk = true
                    }
                    holder.setImages(
                        R.id.item_case_pic_check,
                        if (isCk) R.drawable.ic_export_check else R.drawable.ic_export_no
                    )
                } else {
                    holder.setVisible(R.id.item_case_pic_check, false)
                }
                holder.setText(R.id.yenew_case_pic_info_desc_text, item.getDescription())
                holder.setVisible(R.id.yenew_case_pic_info_color, colorVisible)
                // getCrColor returns white when no color type matches. Otherwise the matching
                // entry's color string goes straight to parseColor.
                holder.setBackgroundColor(
                    R.id.yenew_case_pic_info_color,
                    Color.parseColor("" + getCrColor(item))
                )
                // The type IDs are turned into strings so they can match the KeyValue keys.
                // getText pads short names and returns a placeholder when nothing matches.
                holder.setText(R.id.yenew_case_pic_info_kj, getText(item.getSpaceTypeID().toString(), spaceList))
                holder.setText(R.id.yenew_case_pic_info_jb, getText(item.getLocalTypeID().toString(), partList))
                // 编辑 drafts the picture's current values, as CasePicAdapter does, and opens the edit dialog.
                holder.setOnClickListener(R.id.casePic_edit) {
                    editUpCasePicInfo = UpCasePicInfo()
                    editUpCasePicInfo!!.pictureID = item.pictureID
                    editUpCasePicInfo!!.description = item.description
                    editUpCasePicInfo!!.orderIndex = item.orderIndex
                    editUpCasePicInfo!!.localTypeID = item.localTypeID
                    editUpCasePicInfo!!.spaceTypeID = item.spaceTypeID
                    editUpCasePicInfo!!.colorTypeID = item.colorTypeID
                    selectedPos = position
                    editCasePicInfo()
                }

                // ignoreRepeatClick wraps the image tap so a rapid double tap is not handled
                // twice.
                holder.setOnClickListener(
                    R.id.item_case_pic_img,
                    ClickUtil.ignoreRepeatClick(View.OnClickListener {
                        if (isSet) {
                            // In select mode, a tap flips this picture's isCheck. Rebinding all
                            // rows redraws the icon, and the return skips opening the detail
                            // screen.
                            if (casePics.get(position).isCheck != true) {
                                casePics.get(position).isCheck = true
                            } else {
                                casePics.get(position).isCheck = false
                            }
                            adapter!!.ReplaceAll(casePics)
                            return@OnClickListener
                        }
                        val intent = Intent()
                        intent.putExtra("CASE_PIC_PATH", item.getCoverPath())
                        intent.putExtra("CASE_ID", caseID)
                        // Only when caseID is 0 is the picture bean itself sent, tagged with the
                        // edit_case source.
                        if (caseID == 0) {
                            intent.putExtra("INPUT_DATA", item)
                            intent.putExtra("source_intent", "edit_case")
                        }
                        intent.putExtra("CAN_DEL_PIC", canDel)
                        intent.putExtra("CAN_SET_COV", canSetCov)
                        intent.setClass(context as Activity, CasePicDetailActivity::class.java)
                        // This class's onActivityResult reacts only to REQ_EDIT_DESC, so the
                        // result for request 101 goes no further than the super call.
                        startActivityForResult(intent, 101)
                    })
                )
            }
        }

        val recyclerView: RecyclerView = findViewById<RecyclerView>(R.id.recycler)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val recycler: RecyclerView = findViewById<RecyclerView>(R.id.recycler)
        recycler.adapter = adapter
        // Whole-row taps toggle isCheck only in select mode. Long clicks return false, so they are
        // not consumed.
        adapter!!.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                if (isSet) {
                    if (casePics.get(position).isCheck != true) {
                        casePics.get(position).isCheck = true
                    } else {
                        casePics.get(position).isCheck = false
                    }
                    adapter!!.ReplaceAll(casePics)
                }
            }

            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }
        })
    }

    /**
     * Leaves GONE views alone. For any other view it sets enabled, focusable and clickable
     * together.
     */
    fun setBtnEnabled(viewBtn: View, b: Boolean) {
        if (viewBtn.visibility == View.GONE) {
            return
        }
        viewBtn.isEnabled = b
        viewBtn.isFocusable = b
        viewBtn.isClickable = b
    }

    internal var editCasePicDialog: SvranDialog? = null
    /**
     * A draft of the picture being edited. The row's edit click fills it, a description result can
     * create or update it, and dismissing the dialog clears it.
     */
    var editUpCasePicInfo: UpCasePicInfo? = null
    /**
     * editCasePicInfo dereferences this with !! when it first builds the action adapter, so it
     * must be assigned before the first edit.
     */
    var dialogList: RecyclerView? = null
    var inputDesc: TextView? = null

    /**
     * Shows the edit dialog for the picture at selectedPos. The dialog, the action rows and the
     * four adapters are built lazily on the first call and reused afterwards.
     */
    fun editCasePicInfo() {
        if (editCasePicDialog == null) {
            editCasePicDialog =
                CasePicEditDialog(this, context, R.layout.dialog_edit_case_pic_info)
            editCasePicDialog!!.fromRightToMiddle()
            // Dismissing the dialog drops the draft, so the next edit starts from the row's
            // values.
            editCasePicDialog!!.setDialogDismissListener(DialogInterface.OnDismissListener { dialog ->
                editUpCasePicInfo = null
            })
        }

        // The action rows are built only once. Rows 0 to 2 carry the space, part and color lists
        // as they were at that moment, and rows 3 and 4 have empty titles and lists.
        if (isEmpty(dataActionItemList)) {
            dataActionItemList.add(ActionItem(R.id.item1, 0, "空间", spaceList))
            dataActionItemList.add(ActionItem(R.id.item1, 1, "局部", partList))
            dataActionItemList.add(ActionItem(R.id.item1, 2, "颜色", colorList))
            dataActionItemList.add(ActionItem(R.id.item1, 3, "", ArrayList<Any?>()))
            dataActionItemList.add(ActionItem(R.id.item1, 4, "", ArrayList<Any?>()))
        }
        // Each type adapter is made once and keeps the list it received then.
        if (adapterPicInfoSt == null) {
            adapterPicInfoSt = SpaceTypeAdapter(
                this,
                R.layout.item_case_pic_info_check_btn,
                spaceList
            )
        }
        if (adapterPicInfoLt == null) {
            adapterPicInfoLt =
                LocalTypeAdapter(this, R.layout.item_case_pic_info_check_btn, partList)
        }
        if (adapterPicInfoCr == null) {
            adapterPicInfoCr =
                ColorTypeAdapter(this, R.layout.item_case_pic_info_check_btn, colorList)
        }
        // On the first call the action adapter is attached to dialogList with a layout manager. On
        // later calls only its data is replaced.
        if (adapterPicInfo == null) {
            adapterPicInfo =
                ActionItemAdapter(this, R.layout.item_case_pic_info_check, dataActionItemList)
            dialogList!!.layoutManager = LinearLayoutManager(context)
            dialogList!!.adapter = adapterPicInfo
        } else {
            adapterPicInfo!!.replaceData(dataActionItemList)
        }

        editCasePicDialog!!.showDialog()
    }

    /**
     * Stays -1 until a row's edit click sets it. setCover and updatePicture index casePics with
     * it.
     */
    var selectedPos = -1
    private var adapterPicInfo: BaseQuickAdapter<ActionItem, BaseViewHolder>? = null
    var adapterPicInfoSt: BaseQuickAdapter<KeyValue, BaseViewHolder>? = null
    var adapterPicInfoLt: BaseQuickAdapter<KeyValue, BaseViewHolder>? = null
    var adapterPicInfoCr: BaseQuickAdapter<CasePicFileBean.MessageBean.ColortypeDataBean, BaseViewHolder>? =
        null
    private val dataActionItemList: MutableList<ActionItem> = ArrayList<ActionItem>()

    /**
     * Takes the text returned for REQ_EDIT_DESC, shows it in inputDesc and stores it on the edit
     * draft.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_EDIT_DESC) {
            val value: String? = data?.getStringExtra("INPUT_DATA")
            if (inputDesc != null) {
                inputDesc!!.text = value
            }
            // A draft is created if none exists. An empty value still updates the text view but
            // leaves the draft's description unchanged.
            if (editUpCasePicInfo == null) {
                editUpCasePicInfo = UpCasePicInfo()
            }
            if (notEmpty(value)) editUpCasePicInfo!!.setDescription(value)
        }
    }

    /**
     * Holds exactly one entry after each saveCasePicture. updatePicture sends the same list, or an
     * empty string if it was never filled.
     */
    private val upCasePicInfoList: MutableList<UpCasePicInfo?> = ArrayList<UpCasePicInfo?>()
    /**
     * Saves the picture at pos. Its upCasePicInfo goes as a one-element JSON array, along with the
     * project, case, case type and description, and the list reloads on success. It returns at
     * once if no pictures are loaded.
     */
    internal fun saveCasePicture(pos: Int) {
        if (isEmpty(casePics)) return
        if (notEmpty(upCasePicInfoList)) upCasePicInfoList.clear()
        upCasePicInfoList.add(casePics.get(pos).upCasePicInfo)
        val getRequest: GetRequest = (EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj("action", "saveCasePictureNew")
            .paramsObj("projectID", projectID)
            .paramsObj("caseID", caseID)
            .paramsObj("casetype", caseType)
            .paramsObj("casepictureArr", JSON.toJSONString(upCasePicInfoList)) as GetRequest)
            .paramsObj("casedescription", casePics.get(pos).getDescription()) as GetRequest
        disposable = getRequest.execute<CharSequence?>(object :
            ProgressDialogCallBack<CharSequence?>(ipd) {
            override fun onSuccess(message: CharSequence?) {
                showSuccess(JsonUtil.showMessage(message.toString()))
                loadCasePics()
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                netError(e)
            }
        })
        needCancel(disposable)
    }

    /**
     * Looks up defaultText among the KeyValue keys and pads short names with full-width spaces so
     * labels line up at three characters. A two-character value gains one space and a
     * one-character value gains two. An empty key, no match or an empty value gives the
     * placeholder.
     */
    fun getText(defaultText: String, list: List<KeyValue>): String {
        var text = "暂无　"
        if (isEmpty(defaultText)) return text
        var i = 0
        val num = list.size
        while (i < num) {
            if (list.get(i).getKey() == defaultText) {
                val value: String = list.get(i).getValue()
                text = if (value.length > 2) {
                    value
                } else if (value.length == 2) {
                    "$value　"
                } else if (value.length == 1) {
                    "$value　　"
                } else {
                    return text
                }
                return text
            }
            i++
        }
        return text
    }

    /**
     * Finds the color entry whose colorID equals the item's colorTypeID and pads its name like
     * getText. A null item, no match or an empty name gives the placeholder.
     */
    fun getCrName(item: CasePicFileBean.MessageBean.CasePictureDataBean): String {
        var text = "暂无颜色"
        if (isEmpty(item)) return text
        var i = 0
        val num = colorList.size
        while (i < num) {
            if (colorList.get(i).getColorID() == item.getColorTypeID()) {
                val value: String = colorList.get(i).getColorName()
                text = if (value.length > 2) {
                    value
                } else if (value.length == 2) {
                    "$value　"
                } else if (value.length == 1) {
                    "$value　　"
                } else {
                    return text
                }
                return text
            }
            i++
        }
        return text
    }

    /**
     * Returns the color string of the first entry whose colorID equals the item's colorTypeID. A
     * null item or no match gives white.
     */
    fun getCrColor(item: CasePicFileBean.MessageBean.CasePictureDataBean): String {
        var color = "#FFFFFF"
        if (isEmpty(item)) return color
        var i = 0
        val num = colorList.size
        while (i < num) {
            if (colorList.get(i).getColorID() == item.getColorTypeID()
            ) return colorList.get(i).getColor()
            i++
        }
        return color
    }

    /**
     * Sets the title and routes the back, add, select and bottom buttons to onClick.
     */
    private fun initView() {
        val mTitle = findViewById<TextView>(R.id.chosePic_title)
        mTitle.text = "案例图片"
        val back = findViewById<ImageButton>(R.id.chosePic_back)
        back.setOnClickListener(this)
        val add: TextView
        add = findViewById<TextView>(R.id.title_right_add)
        add.setOnClickListener(this)
        val chose = findViewById<TextView>(R.id.title_right_delete)
        chose.setOnClickListener(this)
        findViewById<Button>(R.id.finishBtn).setOnClickListener(this)
    }

    private var canDel = false
    private var canSetCov = false
    private var canUpCasePic = false
    private var canSavePic = false
    /**
     * Reads the case and project IDs, the case type and the permission flags. Missing extras
     * default to 0 or false.
     */
    private fun getIntentData() {
        val intent: Intent = intent
        caseID = intent.getIntExtra("CASE_ID", 0)
        projectID = intent.getIntExtra(KEY_PROJECT_ID, 0)
        caseType = intent.getIntExtra(KEY_CASE_TYPE, 0)
        canDel = intent.getBooleanExtra("CAN_DEL_PIC", false)
        canSetCov = intent.getBooleanExtra("CAN_SET_COV", false)
        canUpCasePic = intent.getBooleanExtra("CAN_UP_CASE_PIC", false)
        canSavePic = intent.getBooleanExtra("CAN_SAVE_PIC", false)
    }

    /**
     * Chooses the upload path. 1 means replacing one picture's file, 2 means adding several new
     * pictures. onTakePhotoResult and listener both branch on it.
     */
    var witchPic = 0
    /**
     * Ignores failed or empty picks. Otherwise it sends the first picture to upFileImg or every
     * picture to upFileImgs, depending on witchPic.
     */
    override fun onTakePhotoResult(takeSuccess: Boolean, result: List<LocalMedia>?, errMsg: String?) {
        if (takeSuccess) {
            if (notEmpty(result)) {
                when (witchPic) {
                    1 -> {
                        if (notEmpty(result!!.get(0))) {
                            val localMedia: LocalMedia = result.get(0)
                            if (notEmpty(localMedia)) {
                                val path: String = localMedia.getPath()
                                upFileImg(path)
                            } else {
                                T.show("选择图片有误!")
                            }

                        }
                    }

                    2 -> if (notEmpty(result)) {
                        var ii = 0
                        val mSize: Int = result!!.size
                        while (ii < mSize) {
                            // Appends to the list that onClick reset before opening the picker.
                            files.add(File(result.get(ii).getPath()))
                            ii++
                        }
                        if (notEmpty(files)) {
                            upFileImgs(files)
                        } else {
                            T.show("选择图片有误!")
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * 更换案例图片
     */
    private fun upFileImg(file: String?) {
        // Uploads one file under the key file with the HTTP_UP_FILE request code. The shared
        // listener's first branch handles the response.
        NoHttpUtils.requestFile(
            HTTP_UP_FILE, "上传图片", ParamsUtils.upfileImg(),
            "file", File(file), listener,
            object : SimpleUploadListener() {
                // Each progress callback shows the progress dialog and a toast.
                override fun onProgress(what: Int, progress: Int) {
                    super.onProgress(what, progress)
                    showProgress("上传中...")
                    T.show("上传图片中...")
                }
            })
    }

    /**
     * The picture IDs chosen for deletion. deletePictures rebuilds it, and deleteHttp walks it
     * with upNum.
     */
    var checkPics: java.util.ArrayList<Int> = java.util.ArrayList<Int>()
    /**
     * Asks for confirmation. Only the confirm button starts the delete chain, and the dialog
     * closes after the first request has been sent.
     */
    private fun showDeleteDialog() {
        val dialog = DeleteCaseDialog(context)
        dialog.setCustomView()
        dialog.setTitle("确认删除")
        dialog.setText("删除后将无法恢复数据")
        dialog.show()
        dialog.setOnConfirmListener(object : DeleteCaseDialog.OnConfirmListener {
            override fun OnClickConfirm() {
                deleteHttp()
                dialog.dismiss()
            }
        })
    }

    /**
     * Deletes one picture per request, the one at checkPics[upNum]. Each success sends the next.
     */
    private fun deleteHttp() {
        val getRequest = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj("action", "deleteCasePicture")
            .paramsObj("pictureID", checkPics.get(upNum))
            .paramsObj("caseID", caseID) as GetRequest
        needCancel(getRequest.execute<CharSequence?>(object :
            ProgressDialogCallBack<CharSequence?>(ipd) {
            override fun onSuccess(t: CharSequence?) {
                // With three IDs, upNum goes 0 to 1 and sends the second, 1 to 2 and sends the
                // third, then 2 to 3, which equals the size, so the list reloads. An error ends
                // the chain and leaves upNum where it stopped.
                upNum++
                if (upNum == checkPics.size) {
                    T.showShort(t.toString())
                    loadCasePics()
                    // Leaves select mode and restores the header and the green bottom button
                    // without going through showChose.
                    isSet = false
                    val title: TextView = findViewById<TextView>(R.id.title_right_delete)
                    title.text = "选择"
                    val finishBtn: Button = findViewById<Button>(R.id.finishBtn)
                    finishBtn.text = "完成"
                    findViewById<Button>(R.id.finishBtn)
                        .setBackgroundResource(R.drawable.shape_all_green)
                } else {
                    deleteHttp()
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                netError(e)
            }
        }))
    }

    var files: java.util.ArrayList<File> = java.util.ArrayList<File>()
    /**
     * Request codes handed to NoHttpUtils. The listener decides its branch by witchPic, not by
     * these codes.
     */
    private val HTTP_UP_FILE = 4133
    private val HTTP_UP_FILES = 4134
    /**
     * Shared by both upload paths.
     */
    var listener: SimpleResponseListener<String> = object : SimpleResponseListener<String>() {
        override fun onSucceed(what: Int, response: Response<String>?) {
            super.onSucceed(what, response)
            LogUtils.d("上传案例图返回: " + response!!.get())
            when (witchPic) {
                1 -> {
                    val upImgBean: UploadImgBean? = JSON.parseObject<UploadImgBean>(response.get(), UploadImgBean::class.java)
                    // A single-picture upload must come back OK with a non-empty message list. Its
                    // first element is taken as the new file path for updatePicture.
                    if ((upImgBean == null) || (!upImgBean.isOK()) || (upImgBean.getMessage() == null) || upImgBean.getMessage().isEmpty()) {
                        showWarning("图片上传失败!")
                        return
                    }
                    var upPicUrl: String = upImgBean.getMessage().get(0) as String
                    updatePicture(upPicUrl)
                }

                2 -> {
                    val upImgsBean: UploadImgBean? = JSON.parseObject<UploadImgBean>(response.get(), UploadImgBean::class.java)
                    // A multi-picture upload only needs an OK result, after which the list
                    // reloads.
                    if ((upImgsBean == null) || (!upImgsBean.isOK())) {
                        showWarning("图片上传失败!")
                    } else {
                        showSuccess("上传成功")
                        loadCasePics()
                    }
                }
            }
            hideProgressDialog()
        }
    }

    /**
     * 上传图片
     */
    private fun upFileImgs(files: java.util.ArrayList<File>) {
        // Every file in the batch is sent under the one key File, with the case, project and case
        // type parameters.
        val fileKeys: MutableList<String?> = java.util.ArrayList()
        fileKeys.add("File")
        NoHttpUtils.requestFiles(
            HTTP_UP_FILES, "上传多个案例图片",
            ParamsUtils.upfileCasePicture(caseID, projectID, caseType), fileKeys,
            files, listener,
            object : SimpleUploadListener() {
                override fun onProgress(what: Int, progress: Int) {
                    super.onProgress(what, progress)
                    showProgress("上传中...")
                    T.show("上传图片中...")
                }
            })
    }

    /**
     * Sets the case cover to the picture at selectedPos and reloads on success.
     */
    internal fun setCover() {
        val getRequest = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj("action", "settingCaseCoverPath")
            .paramsObj("caseID", caseID) as GetRequest
        getRequest.paramsObj("coverpath", casePics.get(selectedPos).getCoverPath())
        disposable = getRequest.execute<String?>(object : ProgressDialogCallBack<String?>(ipd) {
            override fun onSuccess(t: String?) {
                showSuccess(JsonUtil.showMessage(t))
                loadCasePics()
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                netError(e)
            }
        })
        needCancel(disposable)
    }

    /**
     * Swaps the picture at selectedPos to the newly uploaded path, with type 1. It also sends the
     * last saved picture info, or an empty string if there is none. UpdatePictureCallBack handles
     * the response.
     */
    private fun updatePicture(coverPath: String?) {
        val caseList: String
        caseList = if (notEmpty(upCasePicInfoList)) {
            JSON.toJSONString(upCasePicInfoList)
        } else {
            ""
        }
        val getRequest: GetRequest = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj("action", "updatePictureByID")
            .paramsObj("pictureID", casePics.get(selectedPos).getPictureID())
            .paramsObj("type", 1)
            .paramsObj("coverpath", coverPath) as GetRequest
        getRequest.paramsObj("casepictureArr", caseList)
        disposable = getRequest.execute<CharSequence>(UpdatePictureCallBack(this, ipd))
        needCancel(disposable)
    }

    /**
     * Index of the next ID in checkPics for deleteHttp. deletePictures resets it to 0.
     */
    var upNum = 0

    /**
     * Collects the IDs of the checked pictures, warns if there are none, and otherwise asks for
     * confirmation. It returns quietly when no pictures are loaded.
     */
    private fun deletePictures() {
        if (isEmpty(casePics)) return
        checkPics = java.util.ArrayList<Int>()
        upNum = 0
        var i = 0
        val num = casePics.size
        while (i < num) {
            if (casePics.get(i).isCheck) {
                checkPics.add(casePics.get(i).getPictureID())
            }
            i++
        }
        if (isEmpty(checkPics)) {
            showWarning("请选择需要删除的案例图片")
            return
        }
        showDeleteDialog()
    }

    /**
     * Intent extra keys read by getIntentData, and the request code onActivityResult reacts to.
     */
    companion object {
        const val KEY_CASE_TYPE = "caseType"
        const val KEY_PROJECT_ID = "projectID"
        const val REQ_EDIT_DESC = 4133
    }
}
