/*
 * Builds and submits one attendance request (overtime, business trip, time off in lieu or going
 * out, per the screen titles) whose form is chosen by the integer passed under KEY_TYPE. onCreate
 * reads that type to relabel and show the matching form sections, wires the clicks, and
 * asynchronously fetches default picker times from the server. Start and end times come back from
 * ChoseLeaveTimeActivity, and approvers come from AllReviewUserActivity or AllChoseUserActivity;
 * all results arrive through onActivityResult and are kept in fields. On submit, getData copies
 * the form into those fields, isData validates them for the current type, and submit sends them as
 * GET parameters.
 */
package com.dalvilia.izzb.personal.AttendanceApplyNew

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.personal.Bean.ReviewUserBean
import com.dalvilia.izzb.personal.Bean.TimeDate
import com.dalvilia.izzb.personal.leave.ChoseLeaveTimeActivity
import com.dalvilia.izzb.personal.leave.LeaveActivity
import com.dalvilia.izzb.personal.leave.ReviewDepartment
import com.dalvilia.izzb.personal.leave.TimeRange
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import kotlinx.android.synthetic.main.activity_attendance_apply_new.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own click listener and its own radio-group listener, so onClick and onCheckedChanged
 * tell views apart only by their IDs.
 */
class AttendanceApplyNewActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    companion object {
        /**
         * Request codes matched in onActivityResult; the time picker uses the literal 1025 instead
         * of a constant.
         */
        const val CODE_ADD_USER = 1026//单个人员
        const val CODE_ALL_USER = 1027//全部人员
        /**
         * Intent extra key holding the request type; getIntentData falls back to 1 when it is
         * absent.
         */
        const val KEY_TYPE = "type"
    }

    /**
     * Ordered approver chain; the last element is the one shown in the bottom row, and its level
     * is the base for the next added approver.
     */
    private var reviewUserList = ArrayList<ReviewUserBean>()
    /**
     * Default times handed to the picker as its "time" extra, replaced by the server values once
     * getTimeRange succeeds.
     */
    private var startTimeStr = "08:00"
    private var endTimeStr = "18:00"
    /**
     * One of 1, 3, 4 or 5 in the branches below; any other value gets no type-specific labels or
     * field checks.
     */
    private var applyType = 1
    private var applyRemark = ""
    private var vehicleStr = ""
    /**
     * Radio choice code decoded by getVehicle; the default 1 matches planeRadio.
     */
    private var vehicle = 1
    /**
     * Sent as the roundTrip parameter for type 3 only; the default matches the one-way radio's
     * value.
     */
    private var roundTrip = "单程"
    private var startCity = ""
    private var endCity = ""
    private var startDate = ""
    private var endDate = ""
    private var goOutPlace = ""
    /**
     * Filled by getData only when approvers exist; isData rejects an empty list anyway, so a stale
     * value is never sent.
     */
    private var reviewUserJson = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_apply_new)
        // The type must be read before anything else, since the labels and visible sections depend
        // on it.
        getIntentData()
        initView()
        // Runs asynchronously; if the user opens the picker before it returns, the hard-coded
        // defaults are passed instead.
        getTimeRange()
    }

    /**
     * Loads the server's default start and end clock times; registering it with needCancel ties
     * the request to this screen's lifetime.
     */
    private fun getTimeRange() {
        needCancel(EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "getAttendanceTime")
                .execute(object : SimpleCallBack<TimeRange.MessageBean>() {
                    override fun onSuccess(t: TimeRange.MessageBean?) {
                        startTimeStr = t!!.startTime
                        endTimeStr = t.endTime
                    }

                    override fun onError(e: ApiException) {
                        netError(e)
                    }
                }))
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.hyphenate.easeui.R.id.title_left -> finish()
            // Type 0 opens the picker for the start time and type 1 for the end time.
            R.id.startTime -> {
                choseTime(0)
            }
            R.id.submitEvent -> {
                // Validation and field collection happen in getData; nothing is sent unless every
                // check for the current type passes.
                if (getData()) submit()
            }
            R.id.endTime -> {
                // Requiring a start first also ensures choseTime(1) always has a non-empty start
                // time to parse with TimeDate.
                if (isEmpty(startTimeText.text.toString())) {
                    showWarning("请选择开始时间")
                    return
                }
                choseTime(1)
            }
            R.id.addUser -> startActivityForResult(Intent(context, AllReviewUserActivity::class.java), CODE_ADD_USER)
            R.id.showAll -> {
                val intent = Intent(context, AllChoseUserActivity::class.java)
                intent.putParcelableArrayListExtra("choseUser", reviewUserList)
                startActivityForResult(intent, CODE_ALL_USER)
            }
            // Removes only the tail approver, then redraws the bottom row from the new tail;
            // levels of the remaining entries are untouched.
            R.id.lastUserDelete -> {
                reviewUserList.removeAt(reviewUserList.size - 1)
                if (reviewUserList.size == 0) {
                    lastUserLayout.visibility = View.GONE
                } else {
                    // With one approver left, the "show all" entry is hidden, mirroring
                    // CODE_ADD_USER, which shows it only once a second approver is added.
                    if (reviewUserList.size == 1) {
                        showAll.visibility = View.GONE
                        showAllImage.visibility = View.GONE
                    }
                    val userName = reviewUserList[reviewUserList.size - 1].userName
                    // Shows at most the last two characters in the round badge, e.g. "abcd"
                    // becomes "cd", while the full name goes to lastUserText.
                    if (userName.length > 2) lastUserOval.text = userName.substring(userName.length - 2) else lastUserOval.text = userName
                    lastUserText.text = userName
                }
            }
        }
    }

    /**
     * 获取信息
     */
    private fun getData(): Boolean {
        // For type 3 the trip reason is taken from outPlaceEdit, whose label getIntentData
        // changes, and the general reason box is not used as the remark.
        applyRemark = if (applyType == 3) {
            outPlaceEdit.text.toString().trim()
        } else {
            inputReason.text.toString().trim()
        }
        startDate = startTimeText.text.toString().trim()
        endDate = endTimeText.text.toString().trim()
        if (reviewUserList.isNotEmpty()) {
            // Serialises the chain as objects with Level and UserID, e.g. levels 1 and 2 with IDs
            // 7 and 9 give [{"Level":1,"UserID":7},{"Level":2,"UserID":9}].
            val jsonArray = JSONArray()
            for (i in 0 until reviewUserList.size) {
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("Level", reviewUserList[i].level)
                    jsonObject.put("UserID", reviewUserList[i].userID)
                    jsonArray.put(jsonObject)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            reviewUserJson = jsonArray.toString()
        }
        // For type 5 the same outPlaceEdit box holds the destination, so it goes to goOutPlace
        // while the remark still comes from inputReason.
        if (applyType == 5) goOutPlace = outPlaceEdit.text.toString().trim()
        if (applyType == 3) {
            // The vehicle name is resolved only at submit time, so text typed into the "other" box
            // after choosing it is still picked up.
            vehicleStr = getVehicle(vehicle)
            startCity = startCityEdit.text.toString().trim()
            endCity = endCityEdit.text.toString().trim()
        }
        return isData()
    }

    /**
     * Checks fields in the order each form is shown and reports only the first missing one, then
     * checks the approver list for every type.
     */
    private fun isData(): Boolean {
        when (applyType) {
            1 -> {
                if (isEmpty(startDate)) {
                    showWarning("请选择开始时间")
                    return false
                } else if (isEmpty(endDate)) {
                    showWarning("请选择结束时间")
                    return false
                } else if (isEmpty(applyRemark)) {
                    showWarning("请填写加班原因")
                    return false
                }
            }
            3 -> {
                if (isEmpty(applyRemark)) {
                    showWarning("请填写出差事由")
                    return false
                } else if (isEmpty(vehicleStr)) {
                    showWarning("请填写交通工具名称")
                    return false
                } else if (isEmpty(startCity)) {
                    showWarning("请填写出发城市")
                    return false
                } else if (isEmpty(endCity)) {
                    showWarning("请填写目的城市")
                    return false
                } else if (isEmpty(startDate)) {
                    showWarning("请选择开始时间")
                    return false
                } else if (isEmpty(endDate)) {
                    showWarning("请选择结束时间")
                    return false
                }
            }
            4 -> {
                if (isEmpty(startDate)) {
                    showWarning("请选择开始时间")
                    return false
                } else if (isEmpty(endDate)) {
                    showWarning("请选择结束时间")
                    return false
                } else if (isEmpty(applyRemark)) {
                    showWarning("请填写调休原因")
                    return false
                }
            }
            5 -> {
                if (isEmpty(goOutPlace)) {
                    showWarning("请填写外出地点")
                    return false
                } else if (isEmpty(startDate)) {
                    showWarning("请选择开始时间")
                    return false
                } else if (isEmpty(endDate)) {
                    showWarning("请选择结束时间")
                    return false
                } else if (isEmpty(applyRemark)) {
                    showWarning("请填写外出事由")
                    return false
                }
            }
        }
        // Runs after the type-specific checks, so a type with no branch here still needs at least
        // one approver.
        if (reviewUserList.size == 0) {
            showWarning("请选择审核人")
            return false
        }
        return true
    }

    /*提交操作*/
    private fun submit() {
        // The common parameters are sent for every type; paramsObj mutates and returns the same
        // request builder, so the conditional calls below add to the request that is executed.
        val get = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "addAttendanceApplyNew").paramsObj("applyType", applyType)
                .paramsObj("applyRemark", applyRemark).paramsObj("beginTime", startDate)
                .paramsObj("endTime", endDate).paramsObj("reviewUserJson", reviewUserJson)
        if (applyType == 3)
            get.paramsObj("vehicle", vehicleStr).paramsObj("roundTrip", roundTrip)
                    .paramsObj("startCity", startCity).paramsObj("endCity", endCity)
        if (applyType == 5) {
            get.paramsObj("goOutPlace", goOutPlace)
        }
        // The progress dialog ipd is shown while the request runs; onCompleted is overridden with
        // an empty body.
        needCancel(get.execute(object : ProgressDialogCallBack<CharSequence>(ipd) {
            override fun onSuccess(t: CharSequence?) {
                // The listener is set before showSuccess, so RESULT_OK and closing happen when the
                // dialog is dismissed, not as soon as the response arrives.
                loadingDismiss = DialogInterface.OnDismissListener {
                    setResult(RESULT_OK)
                    closeIfActive()
                }
                showSuccess(t.toString())
            }

            override fun onCompleted() {}
            override fun onError(e: ApiException) {
                // Calls the base handler first, then reports the error through netError.
                super.onError(e)
                netError(e)
            }
        }))
    }

    /**
     * 获取Intent数据
     */
    private fun getIntentData() {
        applyType = intent.getIntExtra(KEY_TYPE, 1)
        // Sets the title text through apply, while the other views are reached through the
        // layout's synthetic properties.
        findViewById<TextView>(R.id.title).apply {
            when (applyType) {
                1 -> {
                    text = "加班申请"
                    reasonText.text = "加班原因"
                    inputReason.hint = "请填写加班原因"
                }
                3 -> {
                    text = "出差申请"
                    reasonText.text = "出差备注"
                    inputReason.hint = "请输入具体的出差备注"
                    outPlaceText.text = "出差事由"
                    outPlaceEdit.hint = "请填写出差事由"
                    // Type 3 is the only type that shows travelLayout, which holds the transport,
                    // trip-direction and city fields read in getData.
                    outPlaceLayout.visibility = View.VISIBLE
                    travelLayout.visibility = View.VISIBLE
                }
                4 -> {
                    text = "调休申请"
                    reasonText.text = "调休原因"
                    inputReason.hint = "请填写调休原因"
                }
                5 -> {
                    text = "外出申请"
                    reasonText.text = "外出事由"
                    inputReason.hint = "请填写外出事由"
                    outPlaceText.text = "外出地点"
                    outPlaceEdit.hint = "请填写外出地点"
                    outPlaceLayout.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * 控件初始化
     */
    private fun initView() {
        title_left.setOnClickListener(this)
        startTime.setOnClickListener(this)
        endTime.setOnClickListener(this)
        showAll.setOnClickListener(this)
        addUser.setOnClickListener(this)
        lastUserDelete.setOnClickListener(this)
        submitEvent.setOnClickListener(this)
        // Both groups report to the same onCheckedChanged, which separates them by the checked
        // button's ID.
        transportGroup.setOnCheckedChangeListener(this)
        commuteGroup.setOnCheckedChangeListener(this)
    }


    /**
     * RadioGroup监听
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // The "other" option alone shows the free-text box that getVehicle reads for code 4; the
        // three fixed options hide it again.
        when (checkedId) {
            R.id.oneWayRadio -> {
                roundTrip = "单程"
            }
            R.id.commuteRadio -> {
                roundTrip = "往返"
            }
            R.id.planeRadio -> {
                vehicle = 1
                otherTransportEdit.visibility = View.GONE
            }
            R.id.trainRadio -> {
                vehicle = 2
                otherTransportEdit.visibility = View.GONE
            }
            R.id.carRadio -> {
                vehicle = 3
                otherTransportEdit.visibility = View.GONE
            }
            R.id.otherRadio -> {
                vehicle = 4
                otherTransportEdit.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    /*选择时间*/
    private fun choseTime(type: Int) {
        val startTime = startTimeText.text.toString()
        val endTime = endTimeText.text.toString()
        val intent = Intent(context, ChoseLeaveTimeActivity::class.java)
        intent.putExtra("type", type)
        // The picker gets the server or default clock time for the side being chosen.
        intent.putExtra("time", if (type == 0) startTimeStr else endTimeStr)
        if (type == 1) {
            intent.putExtra("title", "选择结束时间")
            // For the end picker, the "year", "month" and "day" extras carry the chosen start
            // date, while the "text_" extras preselect the current end date or, if none, the start
            // date.
            if (notEmpty(startTime)) {
                val startTimeDate = TimeDate(startTime)
                intent.putExtra("year", startTimeDate.year.toInt())
                intent.putExtra("month", startTimeDate.month.toInt())
                intent.putExtra("day", startTimeDate.day.toInt())
            }
            val timeDate = TimeDate(if (notEmpty(endTime)) endTime else startTime)
            intent.putExtra("text_year", timeDate.year.toInt())
            intent.putExtra("text_month", timeDate.month.toInt())
            intent.putExtra("text_day", timeDate.day.toInt())
        } else {
            intent.putExtra("title", "选择开始时间")
            // For the start picker only the preselection is sent, and only once a start time
            // exists.
            if (notEmpty(startTime)) {
                val startTimeDate = TimeDate(startTime)
                intent.putExtra("text_year", startTimeDate.year.toInt())
                intent.putExtra("text_month", startTimeDate.month.toInt())
                intent.putExtra("text_day", startTimeDate.day.toInt())
            }
        }
        startActivityForResult(intent, 1025)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or approver screen leaves every field unchanged.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            1025 -> {
                // The returned "type" tells which side was picked, so one request code serves both
                // pickers.
                when (data!!.getIntExtra("type", 0)) {
                    0 -> {
                        // Joins the returned date and time with a space, e.g. date "2020-01-02"
                        // and time "09:00" give "2020-01-02 09:00", the form later passed to
                        // TimeNormal and getTimeDay.
                        val str = StringBuffer()
                        str.append(data.getStringExtra("date")).append(" ")
                                .append(data.getStringExtra("time"))
                        if (notEmpty(endTimeText.text.toString())) {
                            // TimeNormal is given the start first and the end second; a rejected
                            // choice leaves the old text in place.
                            if (!LeaveActivity.TimeNormal(
                                            str.toString(),
                                            endTimeText.text.toString()
                                    )
                            ) {
                                showWarning("开始时间不能大于结束时间")
                                return
                            }
                        }
                        startTimeText.text = str.toString()
                        if (notEmpty(endTimeText.text.toString()))
                            // The duration is recomputed only when both ends are set, but only the
                            // end-time branch makes durationLayout visible.
                            getTimeDay(str.toString(), endTimeText.text.toString())
                    }
                    else -> {
                        val str = StringBuffer()
                        str.append(data.getStringExtra("date")).append(" ")
                                .append(data.getStringExtra("time"))
                        if (notEmpty(startTimeText.text.toString())) {
                            if (!LeaveActivity.TimeNormal(
                                            startTimeText.text.toString(), str.toString()
                                    )
                            ) {
                                showWarning("结束时间不能小于开始时间")
                                return
                            }
                        }
                        endTimeText.text = str.toString()
                        if (notEmpty(startTimeText.text.toString())) {
                            getTimeDay(startTimeText.text.toString(), str.toString())
                            if (durationLayout.visibility == View.GONE) {
                                durationLayout.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            CODE_ADD_USER -> {
                //添加至底部用户显示
                if (reviewUserList.size > 0) {
                    showAll.visibility = View.VISIBLE
                    showAllImage.visibility = View.VISIBLE
                }
                lastUserLayout.visibility = View.VISIBLE
                val userName = data!!.getStringExtra("userName")
                val userID = data.getIntExtra("userID", 0)
                if (userName.length > 2) lastUserOval.text = userName.substring(userName.length - 2) else lastUserOval.text = userName
                lastUserText.text = userName
                val reviewUserBean = ReviewUserBean()
                if (reviewUserList.size == 0) {
                    reviewUserBean.level = 1
                } else {
                    // The new level is derived from the tail's level rather than the list size,
                    // e.g. a tail at level 2 gives level 3.
                    reviewUserBean.level = reviewUserList[reviewUserList.size - 1].level + 1
                }
                reviewUserBean.userID = userID
                reviewUserBean.userName = userName
                reviewUserList.add(reviewUserBean)
            }
            CODE_ALL_USER -> {
                //已选人员返回
                reviewUserList = data!!.getParcelableArrayListExtra("deleteUser")
                if (reviewUserList.size == 1) {
                    showAll.visibility = View.GONE
                    showAllImage.visibility = View.GONE
                }
                val userName = reviewUserList[reviewUserList.size - 1].userName
                if (userName.length > 2) lastUserOval.text = userName.substring(userName.length - 2) else lastUserOval.text = userName
                lastUserText.text = userName
            }
        }
    }

    /**
     * Maps the radio code to the name that is sent; code 4 returns the user's own text, and
     * unknown codes give an empty string.
     */
    private fun getVehicle(vehicle: Int): String {
        return when (vehicle) {
            4 -> otherTransportEdit.text.toString().trim()
            3 -> "汽车"
            2 -> "火车"
            1 -> "飞机"
            else -> {
                ""
            }
        }
    }

    /**
     * Asks the server for the span between the two times and shows it as days, hours and minutes,
     * dropping zero parts; e.g. days 1.0, hours 0.0 and minutes 30.0 show "1.0天30.0分".
     */
    private fun getTimeDay(startTime: String, endTime: String) {
        needCancel(EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "getLeaveReviewUsers").paramsObj("beginTime", startTime)
                .paramsObj("endTime", endTime)
                .execute(object : ProgressDialogCallBack<ReviewDepartment.MessageBean>(ipd) {
                    override fun onSuccess(depart: ReviewDepartment.MessageBean?) {
                        if (depart != null) {
                            val stringBuffer = StringBuffer()
                            if (depart.days != 0.0) stringBuffer.append(depart.days).append("天")
                            if (depart.hours != 0.0) stringBuffer.append(depart.hours).append("小时")
                            if (depart.minutes != 0.0) stringBuffer.append(depart.minutes).append("分")
                            findViewById<TextView>(R.id.durationText).text = stringBuffer.toString()
                        } else {
                            // A null response hides the duration row instead of showing stale
                            // text.
                            durationLayout.visibility = View.GONE
                        }
                    }

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        // The base handler runs first, then only the exception's message is shown
                        // as a warning, without calling netError.
                        showWarning(e?.message)
                    }
                }))
    }

}
