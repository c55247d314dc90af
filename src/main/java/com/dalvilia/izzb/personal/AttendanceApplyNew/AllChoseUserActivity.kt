/*
 * Lets the user edit an ordered list of reviewers: the list arrives as a parcelable extra, and
 * each entry is drawn as an item with a circle label, a name and a delete icon, followed by a
 * trailing plus button. The plus button opens AllReviewUserActivity for a result, and the returned
 * user is appended with the next level number. Every change to userList is followed by a full
 * showView redraw. Pressing the title back button or the hardware back key returns the edited list
 * to the caller with RESULT_OK.
 */
package com.dalvilia.izzb.personal.AttendanceApplyNew

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivity
import com.dalvilia.izzb.personal.Bean.ReviewUserBean
import com.scwang.smartrefresh.layout.util.SmartUtil

import kotlinx.android.synthetic.main.activity_all_chose_user.*

class AllChoseUserActivity : BaseActivity() {

    // Holds the entries being edited, in display order; its contents are replaced by the incoming
    // extra in getIntentData.
    private var userList = ArrayList<ReviewUserBean>()

    // KEY_LIST names the extra read on entry, and KEY_LIST_RESULT names the extra written on exit.
    companion object {
        const val KEY_LIST = "choseUser"
        const val KEY_LIST_RESULT = "deleteUser"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_chose_user)
        initView()
        // Must run after initView and setContentView, because showView fills viewLayout from the
        // inflated layout.
        getIntentData()
    }

    private fun initView() {
        findViewById<TextView>(R.id.title).text = "全部审核人"
        title_left.setOnClickListener { backData() }
    }

    private fun getIntentData() {
        userList = intent.getParcelableArrayListExtra<ReviewUserBean>(KEY_LIST)
        showView()
    }

    @SuppressLint("InflateParams")
    private fun showView() {
        // Clears the old rows first so that each redraw rebuilds the whole row set from userList.
        viewLayout.removeAllViews()

        for (i in userList.indices) {
            val view =
                layoutInflater.inflate(R.layout.item_attendance_user, null)
            val cir: TextView = view.findViewById(R.id.itemAttendanceUser_Oval)
            val name: TextView = view.findViewById(R.id.itemAttendanceUser_Text)
            val delectView: ImageView = view.findViewById(R.id.itemAttendanceUser_delete)

            // The circle shows the last two characters of longer names, so "Alice" becomes "ce";
            // names of two characters or fewer are shown whole.
            if (userList[i].userName.length > 2) {
                cir.text = userList[i].userName.substring(userList[i].userName.length - 2)
            } else {
                cir.text = userList[i].userName
            }
            name.text = userList[i].userName
            // The captured index i stays valid because every removal triggers a redraw that
            // rebuilds all the listeners with fresh indices.
            delectView.setOnClickListener { userList.removeAt(i); showView() }

            viewLayout.addView(view)
        }

        //加号自定义View
        val addView = LinearLayout(context)
        addView.orientation = LinearLayout.VERTICAL
        addView.setPadding(0, SmartUtil.dp2px(10f), 0, 0)

        val circleView = RelativeLayout(context)
        circleView.layoutParams = ViewGroup.LayoutParams(
            SmartUtil.dp2px(40f),
            SmartUtil.dp2px(40f)
        )
        circleView.background =
            ContextCompat.getDrawable(context, R.drawable.shape_attendance_user_bg)
        circleView.gravity = Gravity.CENTER

        val addImage = ImageView(context);addImage.setImageResource(R.drawable.add_icon_28)

        circleView.addView(addImage)

        circleView.setOnClickListener {
            val intent = Intent(context, AllReviewUserActivity::class.java)

            // Request code 1026 is the one onActivityResult checks for.
            startActivityForResult(intent, 1026)
        }

        //占位
        val text = TextView(context)
        text.text = "测试"
        text.textSize = 12f
        // INVISIBLE keeps the label's layout space, unlike GONE, so the plus circle gets a
        // text-height gap below it.
        text.visibility = View.INVISIBLE

        addView.addView(circleView)
        addView.addView(text)

        viewLayout.addView(addView)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1026) {
            // The user's name and ID are read using AllReviewUserActivity's keys; if the ID extra
            // is missing, userID defaults to 0.
            val userName = data!!.getStringExtra(AllReviewUserActivity.KEY_USERNAME)
            val userID = data.getIntExtra(AllReviewUserActivity.KEY_USERID, 0)
            val user = ReviewUserBean()
            // The level continues from the last entry, so an entry after level 3 gets level 4; an
            // empty list starts at 1.
            user.level = if (userList.size == 0) {
                1
            } else {
                val levelBean = userList[userList.size - 1]
                levelBean.level + 1
            }
            user.userID = userID
            user.userName = userName

            userList.add(user)

            showView()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Intercepts back so that the edited list is returned instead of the activity finishing
        // without a result.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            backData()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun backData() {
        // Reuses the launching intent, so the returned intent also still carries the original
        // KEY_LIST extra.
        val intent = intent
        intent.putParcelableArrayListExtra(KEY_LIST_RESULT, userList)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
