/*
 * Handles taps on map markers by reading the marker's snippet as an index into the fragment's
 * dataMapList. When the index is in range, it shows a dialog with that entry's style, area, house
 * type and address. The dialog's button passes the same index to MapMarkerInfoClickListener, which
 * opens the project details.
 */
package com.dalvilia.izzb.project6

import androidx.appcompat.app.AlertDialog

import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.model.Marker
import com.lidroid.xutils.util.LogUtils

internal class MapMarkerClickListener(val fragment: FragmentProject6) : AMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        val b = marker.snippet
        if (b == null) {
            LogUtils.d("b: null")
            return false
        }
        val m = b.toInt()
        if (m >= 0 && m < fragment.dataMapList.size) {
            val info = fragment.dataMapList[m]
            val alertDialog = AlertDialog.Builder(fragment.context)
            alertDialog.setTitle(marker.title)
            alertDialog.setMessage(
                "装修风格:" + info.style +
                        "\n房屋面积:" + info.area + "㎡" +
                        " \n装修户型:" + info.houseType +
                        "\n项目地址:" + info.address
            )
            alertDialog.setPositiveButton(
                "查看项目详情", MapMarkerInfoClickListener(this, m)
            )
            alertDialog.show()
        } else {
            LogUtils.d("m: null")
        }
        // Returning false lets the map also run its default marker handling.
        return false
    }
}
