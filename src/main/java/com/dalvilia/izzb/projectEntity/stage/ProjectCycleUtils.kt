/*
 * Top-level helpers for a project stage calendar screen. They convert "yyyy-MM-dd" strings to
 * weekdays or millisecond stamps, format Joda dates, build calendar-view dates and size the
 * calendar from the display. They also turn weekday preference flags into a comma list. No state
 * is shared. Weekday numbers differ: the Calendar-based functions use 1 for Sunday through 7 for
 * Saturday, while getWeekStr writes 1–6 for Monday–Saturday, 0 for Sunday and -1 for holidays.
 */
package com.dalvilia.izzb.projectEntity.stage

import android.content.SharedPreferences
import android.text.TextUtils
import android.util.DisplayMetrics

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.joda.time.DateTime

import q.rorbin.badgeview.DisplayUtil

//dateTime：指定的日期参数，为空时获取当前时间
public fun getDayofWeek(dateTime: String):Int {
    val calendar = Calendar.getInstance()
    // An unparseable string leaves date null, so the calendar keeps the current time and today's
    // weekday is returned.
    if (dateTime == "") {
        calendar.time = Date(System.currentTimeMillis())
    } else {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        var date: Date? = null
        try {
            date = sdf.parse(dateTime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        if (date != null) {
            calendar.time = Date(date.time)
        }
    }
    // Calendar.DAY_OF_WEEK gives 1 for Sunday up to 7 for Saturday.
    return calendar.get(Calendar.DAY_OF_WEEK);
}

/**
 * Uses the same numbering as getDayofWeek. Holidays, null and any unlisted text all map to 0.
 */
public fun getWeekType(t: String?): Int {
    //"星期日":1
    //"星期一":2
    //"星期二":3
    //"星期三":4
    //"星期四":5
    //"星期五":6
    //"星期六":7
    when (t) {
        "星期一" -> return 2
        "星期二" -> return 3
        "星期三" -> return 4
        "星期四" -> return 5
        "星期五" -> return 6
        "星期六" -> return 7
        "星期日" -> return 1
        "节假日" -> return 0
        else -> return 0
    }
}

//日历可用高度：屏幕高度减去两个45dp栏、状态栏和8dp边距
public fun  getCalenderH(context:ProjectCycleActivity):Int{
        val outMetrics = DisplayMetrics()
        context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics)

        val heights = outMetrics.heightPixels
    // Two 45dp bars, the status bar and 8dp are subtracted from the full pixel height.
    return heights - DisplayUtil.dp2px(context, 45f) * 2 - getStateBar(context) - DisplayUtil.dp2px(
            context,
            8f
        )
}


private fun getStateBar(context:ProjectCycleActivity):Int{
    var statusBarHeight1 = -1 //状态栏高度

    //获取status_bar_height资源的ID
    val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        //根据资源ID获取响应的尺寸值
        statusBarHeight1 = context.resources.getDimensionPixelSize(resourceId)
    }
    // If the resource is missing or reports zero, 20dp is used instead.
    if (statusBarHeight1 <= 0) {
        statusBarHeight1 = DisplayUtil.dp2px(context,20f)
    }
    return statusBarHeight1
}

/**
 * Parses in the default time zone, so the stamp is that day's local midnight in milliseconds. Bad
 * input throws ParseException.
 */
@Throws(ParseException::class)
public fun dateToStamp(time:String):String {
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    //日期转时间戳
    val  date =           simpleDateFormat.parse(time)
    return date.time.toString()
}

public fun  getDate(minDate: DateTime): String{
    // There is no zero padding, so month 3 and day 5 end in "-3-5".
    return minDate.year.toString()+"-"+minDate.monthOfYear+"-"+minDate.dayOfMonth
}

fun getSchemeCalendar(year: Int, month: Int, day: Int): com.haibin.calendarview.Calendar {
    val calendar = com.haibin.calendarview.Calendar()
    calendar.year = year
    calendar.month = month
    calendar.day = day
    return calendar
}

public fun getWeekStr(sp:SharedPreferences):String{
    var weekStr = ""

    val isMon = sp.getBoolean("星期一",   false)
    val isTue = sp.getBoolean("星期二",  false)
    val isWed = sp.getBoolean("星期三",  false)
    val isThu = sp.getBoolean("星期四",  false)
    val isFri = sp.getBoolean("星期五",  false)
    val isSat = sp.getBoolean("星期六",  false)
    val isSun = sp.getBoolean("星期日",  false)
    val isHolidy = sp.getBoolean("节假日",  false)

    // Flags are appended from Monday to holiday, with a comma only once text exists. Monday,
    // Wednesday, Sunday and holiday give "1,3,0,-1", and no flags gives "".
    if(isMon){
        weekStr+="1"
    }
    if(isTue){
        if (!TextUtils.isEmpty(weekStr)){
            weekStr+=",2"
        }else{
            weekStr+="2"
        }
    }

    if(isWed){
        if (!TextUtils.isEmpty(weekStr)){
            weekStr+=",3"
        }else{
            weekStr+="3"
        }
    }

    if(isThu){
        if (!TextUtils.isEmpty(weekStr)){
            weekStr+=",4"
        }else{
            weekStr+="4"
        }
    }

    if(isFri){
        if (!TextUtils.isEmpty(weekStr)){
            weekStr+=",5"
        }else{
            weekStr+="5"
        }
    }

    if(isSat){
        if (!TextUtils.isEmpty(weekStr)){
            weekStr+=",6"
        }else{
            weekStr+="6"
        }
    }
    if(isSun){
        if (!TextUtils.isEmpty(weekStr)){
            weekStr+=",0"
        }else{
            weekStr+="0"
        }
    }
    if(isHolidy){
        if (!TextUtils.isEmpty(weekStr)){
            weekStr+=",-1"
        }else{
            weekStr+="-1"
        }
    }
    return weekStr
}

/**
 * Maps 0–3 to not started, in progress, completed and delayed. Any other value returns an empty
 * string.
 */
public fun getStageTypeName(type: Int): String {
    var name = ""
    when (type) {
        0 -> name = "未开始"
        1 -> name = "进行中"
        2 -> name = "已完工"
        3 -> name = "延期"
    }
    return name
}
