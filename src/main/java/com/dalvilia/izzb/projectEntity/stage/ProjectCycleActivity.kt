/*
 * Drives a date-planning screen. onCreate reads the stage's start, cycle and index from the intent
 * and the saved weekday choices from sp. After that, each change (a calendar tap, the weekday
 * dialog, the days dialog) updates start, boxes or cycle and calls showCycle to redraw. endDate
 * and showCycle both rely on isWorkDay, which reads boxes, so the weekday choice shapes both the
 * end date and the marked days. confirm recomputes the end, then either returns it at once or
 * waits for the server's answer before returning it.
 */
package com.dalvilia.izzb.projectEntity.stage

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalvilia.izzb.R
import com.dalvilia.izzb.addBaseHeader
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.projectEntity.stage.bean.BoxBean
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import okhttp3.MediaType
import okhttp3.RequestBody
import org.joda.time.LocalDate

/**
 * 施工周期: plans one stage. The stage starts on the day picked in the calendar and lasts the
 * entered number of work days; the work days of the week are kept in sp (keys 星期一 … 节假日, read
 * by getWeekStr). No weekday chosen means every day is a work day. The result carries KEY_INDEX,
 * KEY_START and KEY_END (yyyy-MM-dd). Started for a project's stage (KEY_ID, KEY_STAGE_ID, as the
 * Gantt does), the span is saved to the server before the result is given.
 */
class ProjectCycleActivity : BaseActivity() {
    /**
     * Filled once in onCreate in WEEK_NAMES order, so index i of boxes, of WEEK_NAMES and of the
     * dialog's checked array all name the same day.
     */
    private lateinit var calendarView: CalendarView
    private val boxes = mutableListOf<BoxBean>()
    /**
     * Echoed back unchanged under KEY_INDEX so the caller can match the result to its row; it is
     * -1 when the intent gave none.
     */
    private var index = -1
    private var start: LocalDate = LocalDate.now()
    /**
     * Number of work days; 0 means none has been entered yet, and then endDate gives null and
     * confirm refuses.
     */
    private var cycle = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_project_cycle)
        findViewById<ImageButton>(R.id.title_left)?.setOnClickListener { closeIfActive() }
        findViewById<TextView>(R.id.title).text = intent.getStringExtra(KEY_NAME) ?: "施工周期"
        val confirm = findViewById<TextView>(R.id.title_right_text)
        confirm.text = "确定"
        confirm.setOnClickListener { confirm() }

        index = intent.getIntExtra(KEY_INDEX, -1)
        cycle = intent.getIntExtra(KEY_CYCLE, 0)
        val given = intent.getStringExtra(KEY_START)
        if (!given.isNullOrEmpty()) {
            // Only the date part counts; an unreadable date keeps today.
            try {
                // take(10) keeps the yyyy-MM-dd part of a longer date-time string. Joda's
                // LocalDate(Long) reads the value as epoch milliseconds in the default zone.
                start = LocalDate(dateToStamp(given.take(10)).toLong())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A weekday never saved reads as false, so on first use nothing is chosen and every day
        // counts as a work day.
        for (name in WEEK_NAMES) {
            boxes.add(BoxBean(name, sp.getBoolean(name, false)))
        }

        calendarView = findViewById(R.id.calendarView)
        calendarView.layoutParams.height = getCalenderH(this)
        calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar) {}

            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                // Only a tap moves the start; a selection raised any other way leaves start as it
                // is.
                if (!isClick) return
                start = LocalDate(calendar.year, calendar.month, calendar.day)
                showCycle()
            }
        })
        // Opens the calendar on the start date, which is today unless the intent gave a readable
        // one.
        calendarView.scrollToCalendar(start.year, start.monthOfYear, start.dayOfMonth)
        findViewById<TextView>(R.id.cycleWeek).setOnClickListener { selectWeek() }
        findViewById<TextView>(R.id.cycleDays).setOnClickListener { inputCycle() }
        showCycle()
    }

    /**
     * A day counts when its weekday is chosen, or when none is.
     */
    private fun isWorkDay(date: LocalDate): Boolean {
        // 节假日 is left out of the weekday test, so checking only it still leaves every day a work
        // day.
        val chosen = boxes.filter { it.isCheck && it.dateText != HOLIDAY }
        if (chosen.isEmpty()) return true
        val dayOfWeek = getDayofWeek(date.toString("yyyy-MM-dd"))
        return chosen.any { getWeekType(it.dateText) == dayOfWeek }
    }

    /**
     * The day on which the cycle's last work day falls, or null without a cycle.
     */
    private fun endDate(): LocalDate? {
        if (cycle <= 0) return null
        var date = start
        // The start itself counts as day 1 only when it is a work day. With only 星期一 to 星期五 chosen
        // and a start on a Saturday, a cycle of 3 skips Saturday and Sunday and ends on the
        // following Wednesday.
        var count = if (isWorkDay(date)) 1 else 0
        while (count < cycle) {
            date = date.plusDays(1)
            if (isWorkDay(date)) count++
        }
        return date
    }

    private fun showCycle() {
        // Lists every checked box, 节假日 included, although isWorkDay does not use it.
        val chosen = boxes.filter { it.isCheck }.joinToString(" ") { it.dateText }
        findViewById<TextView>(R.id.cycleWeek).text = "工作日: " + if (chosen.isEmpty()) "每天" else chosen
        val end = endDate()
        findViewById<TextView>(R.id.cycleDays).text =
            if (end == null) "工期: 点击输入天数" else "工期: ${cycle}天 ${start.toString("yyyy-MM-dd")} ～ ${end.toString("yyyy-MM-dd")}"
        // The work days of the stage are marked on the calendar.
        val scheme = HashMap<String, Calendar>()
        // Walks from start to end inclusive and marks only the work days. With no cycle the map
        // stays empty and is passed as it is, so no day carries the mark.
        if (end != null) {
            var date = start
            while (!date.isAfter(end)) {
                if (isWorkDay(date)) {
                    val calendar = getSchemeCalendar(date.year, date.monthOfYear, date.dayOfMonth)
                    calendar.scheme = "工"
                    calendar.schemeColor = Color.parseColor("#15D1A5")
                    scheme[calendar.toString()] = calendar
                }
                date = date.plusDays(1)
            }
        }
        calendarView.setSchemeDate(scheme)
    }

    private fun selectWeek() {
        // A copy, so Cancel leaves boxes and sp untouched; only the positive button writes it
        // back.
        val checked = BooleanArray(boxes.size) { boxes[it].isCheck }
        AlertDialog.Builder(this)
            .setTitle("选择工作日")
            .setMultiChoiceItems(WEEK_NAMES, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                val editor = sp.edit()
                for (i in boxes.indices) {
                    boxes[i].isCheck = checked[i]
                    // Stored under the box's name, which is the same key onCreate reads back.
                    editor.putBoolean(boxes[i].dateText, checked[i])
                }
                editor.apply()
                showCycle()
            }
            .show()
    }

    private fun inputCycle() {
        val dialog = ProjectCycleDialog(this)
        dialog.setCustomView()
        dialog.setOnConfirmListener { text ->
            val days = text.toIntOrNull()
            // Text such as "0", "-3" or "abc" gives a warning and keeps the dialog open for
            // another try.
            if (days == null || days <= 0) {
                showWarning("请输入大于0的天数")
            } else {
                cycle = days
                dialog.dismiss()
                showCycle()
            }
        }
        dialog.show()
    }

    private fun confirm() {
        val end = endDate()
        if (end == null) {
            showWarning("请输入工期天数")
            return
        }
        val data = Intent()
        data.putExtra(KEY_INDEX, index)
        data.putExtra(KEY_START, start.toString("yyyy-MM-dd"))
        data.putExtra(KEY_END, end.toString("yyyy-MM-dd"))
        // 0 when the caller gave no stage; the result is then returned without saving anything.
        val stageId = intent.getIntExtra(KEY_STAGE_ID, 0)
        if (stageId <= 0) {
            setResult(Activity.RESULT_OK, data)
            finish()
            return
        }
        // The body reuses the date strings just put in the result, so the server and the caller
        // get the same values. On an error the screen stays open; the result is set only on
        // success.
        EasyHttpHz.put("/api/project/${intent.getStringExtra(KEY_ID)}/Stages/$stageId").addBaseHeader("1.0")
            .requestBody(RequestBody.create(MediaType.parse("application/json"),
                "{\"beginTime\": \"${data.getStringExtra(KEY_START)}\",\"endTime\": \"${data.getStringExtra(KEY_END)}\",\"cycle\": $cycle}"))
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException) {
                    netError(e)
                }

                override fun onSuccess(t: String?) {
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            })
    }

    companion object {
        const val KEY_INDEX = "index"
        const val KEY_ID = "key_id"
        const val KEY_STAGE_ID = "key_stage_id"
        // The names StageGanttActivity sends a stage's name and dates under.
        const val KEY_NAME = "key_stage_name"
        const val KEY_CYCLE = "cycle"
        const val KEY_START = "default_start"
        const val KEY_END = "default_end"
        private const val HOLIDAY = "节假日"
        private val WEEK_NAMES = arrayOf("星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日", HOLIDAY)
    }
}
