/*
 * Opens ProjectEntityActivity for the entry chosen in the marker dialog. It looks the entry up
 * again in the fragment's dataMapList by the index captured when the dialog was built, and passes
 * its projectID as the projectId extra.
 */
package com.dalvilia.izzb.project6

import android.content.DialogInterface
import android.content.Intent

import com.dalvilia.izzb.projectEntity.ProjectEntityActivity

internal class MapMarkerInfoClickListener(private val listener: MapMarkerClickListener, private val index: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val info = listener.fragment.dataMapList[index]
        val intent = Intent(
            listener.fragment.context,
            ProjectEntityActivity::class.java
        )
        intent.putExtra("projectId", info.projectID)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        listener.fragment.startActivity(intent)
    }
}
