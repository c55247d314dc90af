/*
 * Shows a chat screen whose settings come from launch extras read with the keys below. onCreate
 * reads those extras and sets up the title bar. The right image button opens GroupDetailsActivity
 * for a result, passing the id. The text button opens ChatConsultationLabelActivity. If isEmpty
 * reports the id empty, a warning is shown; otherwise a FragmentChat built from the extras is
 * added to the layout.
 */
package com.dalvilia.izzb.communication

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hyphenate.chat.consultation.ChatConsultationLabelActivity
import com.hyphenate.chat.ui.GroupDetailsActivity
import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivityKotlin
import com.dalvilia.izzb.setDrawableLeft

//单聊 群组
class ChatAllActivity : BaseActivityKotlin() {
    /**
     * Keys under which callers put the launch values that onCreate reads back from the Intent.
     */
    companion object {
        const val KEY_OWNER = "isOwner"
        const val KEY_VISITOR = "isVisitor"
        const val KEY_ID = "id"
        const val KEY_TITLE = "commTitle"
        const val KEY_HX_ID = "hxGroupId"
        const val KEY_CAN_SEND_MSG = "canSendMessage"
        const val KEY_HIDE_BUTTON = "needHideButton"
    }

    /**
     * The null check in onCreate stops an instance already held here from being replaced.
     */
    private var chatFragment: FragmentChat? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_all)
        // With no Intent the layout is shown, but no button, title or fragment is set up.
        if (intent == null) return

        val mIsOwner = intent.getBooleanExtra(KEY_OWNER, false)
        val mIsVisitor = intent.getBooleanExtra(KEY_VISITOR, false)
        val mId = intent.getStringExtra(KEY_ID)
        val mTitle = intent.getStringExtra(KEY_TITLE)
        val mHxId = intent.getStringExtra(KEY_HX_ID)
        // Sending defaults to allowed when the extra is absent, while every other flag defaults to
        // false.
        val mCanSendMessage = intent.getBooleanExtra(KEY_CAN_SEND_MSG, true)
        val mNeedHideButton = intent.getBooleanExtra(KEY_HIDE_BUTTON, false)

        val leftButton = findViewById<View>(com.hyphenate.easeui.R.id.title_left)
        leftButton.setOnClickListener { closeIfActive() }
        val rightButton = findViewById<ImageButton>(R.id.title_right)
        rightButton?.visibility = if (mNeedHideButton) View.GONE else View.VISIBLE
        rightButton?.setImageResource(R.drawable.im_gp_dt)
        if (Build.VERSION.SDK_INT >= 21) {
            rightButton?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.colorGreen))
        }
        rightButton?.setOnClickListener { s ->
            startActivityForResult(Intent(activity, GroupDetailsActivity::class.java)
                    .putExtra("groupId", mId)
                    .putExtra("GroupTitle", "成员")
                    .putExtra("pid", mId)
                    .putExtra("consultation", mIsOwner)
                    .putExtra("isVisitor", mIsVisitor), 0)
        }
        val rightButtonText = findViewById<TextView>(R.id.title_right_text)
        rightButtonText?.setDrawableLeft(R.drawable.im_chat_title_label)
        // Visible only for owners when buttons are not hidden; for example, isOwner true and
        // needHideButton false gives VISIBLE.
        rightButtonText?.visibility = if (!mNeedHideButton && mIsOwner) View.VISIBLE else View.GONE
        rightButtonText?.setOnClickListener { v ->
            val intent = Intent(activity, ChatConsultationLabelActivity::class.java)
            intent.putExtra("groupID", mId.toString())
            startActivity(intent)
        }

        val titleView = findViewById<TextView>(R.id.title)
        // Falls back to a fixed title when none is passed or it is empty.
        titleView.text = if (isEmpty(mTitle)) "沟通" else mTitle

        // Set before the id check, so the caller gets RESULT_OK even when only the warning is
        // shown.
        setResult(Activity.RESULT_OK)

        if (isEmpty(mId)) showWarning("错误的ID (String)") else {
            enableTouchHideIme = false
            // A missing hx id is passed on as an empty string.
            if (chatFragment == null) chatFragment = FragmentChat(mId, mIsOwner, mHxId
                    ?: "", mCanSendMessage, mIsVisitor)
            // Adds the fragment to the R.id.fragment container; commit schedules the transaction
            // rather than running it at once.
            supportFragmentManager.beginTransaction().add(R.id.fragment, chatFragment!!).show(chatFragment!!).commit()
        }
    }
}
