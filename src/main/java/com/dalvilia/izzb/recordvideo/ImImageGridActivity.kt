/*
 * Sets up a screen that shows an image grid fragment below a title bar. The title comes from the
 * KEY_TITLE intent extra and falls back to a fixed label when that extra is missing or empty. The
 * screen reuses a fragment that the fragment manager restored into R.id.fragment; otherwise it
 * creates and adds a new one.
 */
package com.dalvilia.izzb.recordvideo

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction

import com.dalvilia.izzb.R
import com.dalvilia.izzb.app.BaseActivityKotlin

class ImImageGridActivity : BaseActivityKotlin() {
    private var fragment: ImageGridFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_activity_image_grid)
        // The back listener is attached before the intent check, so the title bar can close the
        // screen even when setup stops early.
        findViewById<View>(com.hyphenate.easeui.R.id.title_left).setOnClickListener { View -> closeIfActive() }
        // With no intent, the method returns before the title, IME flag or fragment are set.
        if (intent == null) {
            return;
        }
        val title: String? = intent.getStringExtra(KEY_TITLE)
        findViewById<TextView>(R.id.title).text = if (isEmpty(title)) "选择短视频" else title
        enableTouchHideIme = false
        // A new fragment is created only when none is held or restored; only a new one is added,
        // and the fragment is shown in one commit.
        val restored = supportFragmentManager.findFragmentById(R.id.fragment) as? ImageGridFragment
        if (restored != null) {
            fragment = restored
        }
        if (fragment == null) {
            fragment = ImageGridFragment()
        }
        val fragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        if (restored == null) {
            transaction.add(R.id.fragment, fragment!!)
        }
        transaction.show(fragment!!).commit()
    }

    companion object {
        // 标题
        const val KEY_TITLE = "title"

    }
}
