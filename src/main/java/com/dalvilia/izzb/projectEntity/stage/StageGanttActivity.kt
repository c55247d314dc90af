/*
 * Loads a project's stage list over HTTP and draws it as a Gantt chart in a fixed-header table, at
 * month, week or day precision chosen from a radio group. Control runs from onCreate through
 * initView, which must come first because it sets the display density used for pixel sizes, then
 * getIntentData, which triggers loadData. A successful load stores the list in data, and showData
 * then calls changeAdapter. changeAdapter runs 分析数据 to compute the time range and each stage's
 * pixel position, builds the adapter and wires the click and scroll listeners. Tapping an
 * adjustable stage opens ProjectCycleActivity, and a RESULT_OK return reloads the whole chart.
 */
package com.dalvilia.izzb.projectEntity.stage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.RadioGroup

import com.inqbarna.tablefixheaders.ScrollChange
import com.inqbarna.tablefixheaders.TableFixHeaders
import com.dalvilia.gantt.DataBean
import com.dalvilia.gantt.GanttStageClickListener
import com.dalvilia.gantt.GanttTableAdapter
import com.dalvilia.gantt.LeftListClick
import com.dalvilia.izzb.R
import com.dalvilia.izzb.addBaseHeader
import com.dalvilia.izzb.logD
import com.dalvilia.izzb.toast
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.httpnew.EasyHttpNew
import com.dalvilia.izzb.utils.ParamsUtils
import com.dalvilia.izzb.utils.TimeUtils
import com.zhouyou.http.callback.ProgressDialogCallBack
import com.zhouyou.http.exception.ApiException

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration

class StageGanttActivity : BaseActivity(),View.OnClickListener,
        RadioGroup.OnCheckedChangeListener{

    /**项目ID**/
    private var pid = "0"
    /**新接口返回的阶段数据**/
    var dataNew: List<StageListItemBeanNew>? = listOf()
    private var table: TableFixHeaders? = null
    private var adapter: GanttTableAdapter? = null
    var data: List<StageListItemBean>? = listOf()

    private var precision: Int = 4        //精确度 2 月 3 周  4 日
    private var scrolledY = 0             //当前滑动的Y值，切换精度时恢复当前位置
    private var dx = 16    //横向方向上一个单位的宽度
    private var dy = 30    //纵向方向一个汇总的高度
    private var needScrolledChangeLeftBg = true   //自动滑动的时候不改变列表背景
    /**
     * Sentinel extremes; 分析数据 resets them before every pass, so a reload or precision switch never
     * keeps an old range.
     */
    private var minTime = Long.MAX_VALUE
    private var maxTime = Long.MIN_VALUE

    /**
     * 0 means no status-1 stage was found, and a stage whose startX is 0 is also not scrolled to.
     */
    private var firstStatusX = 0                //第一个 statue = 1 的阶段的startX

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stage_gantt)
        initView()
        getIntentData()
        // Runs before any response arrives, with the empty initial list, so the first table uses
        // the fallback range of now plus or minus one day.
        changeAdapter(4)
    }

    private fun initView(){
        findViewById<ImageButton>(R.id.back).setOnClickListener(this)
        findViewById<RadioGroup>(R.id.jdRg).setOnCheckedChangeListener(this)
        findViewById<ImageButton>(R.id.refresh).setOnClickListener(this)
        table = findViewById(R.id.table) as TableFixHeaders?
        scale = resources.displayMetrics.density
    }

    /**
     * Display density, 0 until initView runs; every pixel width and height in 分析数据 is multiplied
     * by it.
     */
    private var scale = 0f
    @SuppressLint("CheckResult")
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when(checkedId){
            R.id.jdMonth -> precision = 2
            R.id.jdWeek -> precision = 3
            R.id.jdDay -> precision = 4
        }
        // Switching precision rebuilds the adapter and recomputes every stage position rather than
        // rescaling the existing ones.
        changeAdapter(precision)
    }

    @SuppressLint("SetTextI18n")
    private fun changeAdapter(precision: Int){
       // Must run before the adapter is built, because the adapter receives minTime, maxTime and
       // the startX and length values written here.
       分析数据()
        adapter = GanttTableAdapter(this, data,minTime,maxTime,precision,
            object : GanttStageClickListener {
            override fun onStageClick(view: DataBean?, column: Int) {

                // The column is used directly as an index into data, so the adapter's columns must
                // follow the list order.
                val bean = data!![column]
                if (bean.stageStatus!=2){
                    val intent = Intent(context, ProjectCycleActivity::class.java).apply {
                        putExtra("key_id", pid)
                        putExtra("key_stage_id", bean.projectStageID)
                        putExtra("key_stage_name", bean.stageName)
                        putExtra("key_stage_type", bean.stageStatus)
                        // Strips the midnight time suffix so the next screen gets only the date
                        // part.
                        putExtra("default_start", bean.stageBeginTime.replace(" 00:00:00",""))
                        putExtra("default_end", bean.stageEndTime.replace(" 00:00:00",""))
                        putStringArrayListExtra("rests", arrayListOf())
                    }
                    // Request code 0 is the only code onActivityResult reacts to.
                    startActivityForResult(intent, 0)
                }else{
                    "已完工阶段不能调整工期".toast()
                }
            }
        })

            table?.adapter = adapter


        //-- 左边的背景列表设置点击监听
        adapter?.setListClick(object :LeftListClick{
            override fun onClick(view: DataBean?, column: Int) {
                // Moves horizontally to the stage's left edge while keeping the current vertical
                // offset.
                table?.scrollTo(data!![column].startX,scrolledY)
                 "点击 -> startX: ${data!![column].startX} , scrollY: $scrolledY".logD()
            }

        })
        //-- 滑动监听
        table?.setChange(ScrollChange { event, lx, ly, nx, ny ->
            if ((lastX != lx || lastY != ly)){
                // Only a horizontal change recolors the left list; a purely vertical scroll leaves
                // the colors as they are.
                if (needScrolledChangeLeftBg && lastX != lx){
                    //-- 根据当前的偏移量判断当前显示的左边列表

                    val size = Point()
                    (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay?.getSize(size)
                    // Screen width in pixels; minus the left list width it gives the width of the
                    // visible chart area.
                    val wd = size.x

                    //-- 滑动的区域宽度
                    val w = wd - adapter!!.leftListWidth

                    //-- 遍历查找时期
                    data!!.forEach {
                        // The stage's span intersects the visible window [lx, lx + w]; e.g. with
                        // lx = 100 and w = 800, a stage from 850 to 1200 overlaps and turns white.
                        if (it.startX <= lx + w && it.endX >= lx){
                            //-- 滑动的距离在区间内
                            it.bgColor = Color.WHITE
                        }else{
                            //--滑动的距离不在区间内
                            it.bgColor = Color.parseColor("#EEEEEE")
                        }
                    }
                    // Redraws the left list so the new colors show.
                    adapter!!.resetListView()
                }
             "事件触发:${event.action},( $lx , $ly ),( $nx , $ny )".logD()
                }
            // Recorded on every event so that a later rebuild scrolls back to the same row, unless
            // 分析数据 finds a status-1 stage and overwrites it.
            scrolledY = ly
            lastX = lx
            lastY = ly
             "滑动 : sly -> $scrolledY , lx-> $lastX , ly-> $lastY , sy-> $ly , sx-> $lx , sy-> $ly , nx-> $nx , ny-> $ny ".logD()
        })

        //-- 滑动默认的阶段
        if (firstStatusX > 0){
            table?.scrollTo(firstStatusX,scrolledY)
             "滑动到第一个正在进行的周期".logD()
        }
    }

    /**
     * 预处理时间
     * */
    private fun 分析数据(){
        // A null list leaves minTime, maxTime and all positions from the previous pass unchanged.
        if (data == null){
            return
        }
        minTime = Long.MAX_VALUE
        maxTime = Long.MIN_VALUE
        data!!.forEach {
            // A result of 0 is treated as no time and skipped in the range checks below.
            val startTime = TimeUtils.DateToSysC(it.stageBeginTime)
            val endTime = TimeUtils.DateToSysC(it.stageEndTime)

            // Both the start and the end feed both extremes, so a stage whose end is before its
            // start still widens the range correctly.
            if (startTime != 0L && startTime < minTime){
                minTime = startTime
            }
            if (startTime != 0L && startTime > maxTime){
                maxTime = startTime
            }

            if (endTime != 0L && endTime > maxTime){
                maxTime = endTime
            }
            if (endTime != 0L && endTime < minTime){
                minTime = endTime
            }

        }
        // No stage gave a readable time (a time read as 0 ms is left out), so the range becomes now
        // plus or minus one unit of the current precision. At day precision that is ±86400000 ms,
        // one day.
        if (minTime == Long.MAX_VALUE || maxTime == Long.MIN_VALUE){
            minTime = System.currentTimeMillis() - loadCompensate()
            maxTime = System.currentTimeMillis() + loadCompensate()
        }
        // Reset so each pass scrolls to the first status-1 stage of the current list.
        firstStatusX = 0
        data!!.forEachIndexed { index, _ ->
            data!![index].startX = 0
            val start = TimeUtils.DateToSysC(data!![index].stageBeginTime)
            val end = TimeUtils.DateToSysC(data!![index].stageEndTime)


            // The widths do not depend on the stage, so every stage in a pass gets the same dx and
            // dy.
            dx = 16
            dy = 30
            when(precision){
                // Unit widths are 16dp per day, 64dp per week and 96dp per month; at scale 2 that
                // is 32, 128 and 192 pixels.
                4 ->{
                    //--以天为单位
                    dx = (16 * scale).toInt()
                }
                3 -> {
                    //--以周为单位
                    dx = (16 * scale.toFloat()*4).toInt()
                }
                2 -> {
                    //--以月为单位
                    dx = (16 * scale.toFloat()*6).toInt()
                }
            }

            // Row height in pixels; here it is used only to compute scrolledY.
            dy = (30 * scale).toInt()

            "计算最终dx: -> $dx , dy: -> $dy".logD()

            //-- 分析start距离minTime的距离
            var startIndex = 0
            var eNum = 1

            when(precision){

                4 -> {
                    //--以天为单位
                    //-- 分析start距离minTime的距离
                    //-- 分析end距离start的距离

                    startIndex = Duration(minTime,start).standardDays.toInt()
                    eNum = Duration(start,end).standardDays.toInt() + 1
                }
                3 -> {
                    //--以周为单位
                    //-- 分析start距离minTime的距离
                    //-- 分析end距离start的距离

                    startIndex = 间隔多少自然周(minTime,start) -1
                    eNum = 间隔多少自然周(start,end)
                }
                2 -> {
                    //--以月为单位
                    //-- 分析start距离minTime的距离
                    //-- 分析end距离start的距离

                    startIndex = 间隔多少自然月(minTime,start) -1
                    eNum = 间隔多少自然月(start,end)

                }
            }
            // Converts units to pixels; e.g. at dx 32, startIndex 3 and eNum 2 give startX 96 and
            // length 64.
            data!![index].length = eNum * dx
            data!![index].startX = startIndex * dx

            // The first status-1 stage in list order sets the scroll targets; e.g. index 4 with dy
            // 60 gives scrolledY 240.
            if (data!![index].stageStatus == 1 && firstStatusX == 0){
                firstStatusX = data!![index].startX
                scrolledY = index * dy
                "阶段:${data!![index].stageName} , fx: $firstStatusX".logD()
            }
        }
    }

    private var lastX = 0
    private var lastY = 0

    //各精度下补偿的时间
    private fun loadCompensate() : Long{
        // One unit of the current precision in milliseconds: 4 weeks for month, 7 days for week
        // and 1 day for day; any other precision gives 0.
        return when(precision){
            2 -> 604800000L*4
            3 -> 604800000L
            4 -> 86400000L
            else -> 0
        }
    }
    //两个时间之间跨越的自然月数
    private fun 间隔多少自然月(startTime: Long,endTime: Long): Int {
        // Walks day by day at a fixed +08:00 offset and counts month changes, giving 1 within one
        // month and 2 for a span from the last days of one month into the next. Each step keeps
        // the start's time of day, so the final day counts only if that time is not after endTime.
        return if (endTime < startTime) 0 else {
            var num = 1
            //格式化时间->各时区时间
            var dateTime = DateTime(DateTimeZone.forID("+08:00")).withMillis(startTime)
            var month = dateTime.monthOfYear
            while (dateTime.millis <= endTime){
                if (dateTime.monthOfYear != month){
                   num ++
                }
                month = dateTime.monthOfYear
                dateTime = dateTime.plusDays(1)
            }
            num
        }
    }

    //两个时间之间跨越的自然周数
    private fun 间隔多少自然周(startTime: Long,endTime: Long): Int {
        // The same day-by-day walk as the month helper, but it counts changes of Joda's ISO
        // week-of-weekyear, where weeks start on Monday.
        return if (endTime < startTime) 0 else {
            var num = 1
            //格式化时间->各时区时间
            var dateTime = DateTime(DateTimeZone.forID("+08:00")).withMillis(startTime)
            var week = dateTime.weekOfWeekyear
            while (dateTime.millis <= endTime){
                if (dateTime.weekOfWeekyear != week){
                    num ++
                }
                week = dateTime.weekOfWeekyear
                dateTime = dateTime.plusDays(1)
            }
            num
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed result from the stage editor triggers a reload; cancelling leaves the
        // chart as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 0){
            loadData()
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.back -> closeIfActive()
            R.id.refresh -> {
                loadData()
            }
        }
    }

    private fun getIntentData(){
        pid = intent?.getStringExtra(KEY_PID).toString()
        // An empty or "0" id shows an error, and no request is sent.
        if (pid.isEmpty()||pid == "0"){
            showError("项目信息无法获取:ID异常")
        }else{
            loadData()
        }
    }

    private fun loadData(){
        EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
            .paramsObj(ParamsUtils.getProjectStageListProjectID2(pid))
            .execute(object : ProgressDialogCallBack<List<StageListItemBean>>(ipd) {
                override fun onSuccess(t: List<StageListItemBean>?) {
                    // A null body keeps the current data and chart.
                    if (t == null) return
                    data = t
                    showData()
                }
                override fun onError(e: ApiException?) {
                    netError(e)
                }
            })

    }

    private fun loadDataNew(){
        EasyHttpNew.get("/api/project/$pid/Stages").addBaseHeader("1.0")
            .execute(object : ProgressDialogCallBack<List<StageListItemBeanNew>>(ipd) {
                override fun onSuccess(t: List<StageListItemBeanNew>?) {
                    dataNew = t
                    showData()
                }
                override fun onError(e: ApiException?) {
                    netError(e)
                }
            })
    }

    private fun showData() {
        // Re-reads the checked button instead of trusting the field; if no known button is
        // checked, precision keeps its last value.
        when(findViewById<RadioGroup>(R.id.jdRg).checkedRadioButtonId){
            R.id.jdMonth -> precision = 2
            R.id.jdWeek -> precision = 3
            R.id.jdDay -> precision = 4
        }
        changeAdapter(precision)
    }

    companion object {
        /**
         * The intent extra key that callers must use to pass the project id.
         */
        const val KEY_PID = "projectId"
    }
}
