package com.dalvilia.izzb.recordvideo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.GridView

import androidx.fragment.app.Fragment

import java.io.File

/**
 * Lists the videos on the device (the media store, newest first). A tap returns the video to the
 * caller of ImImageGridActivity: "path" is the file, "dur" its length in seconds.
 */
class ImageGridFragment : Fragment() {
    private val videos = mutableListOf<Pair<String, Int>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        loadVideos()
        val grid = GridView(requireContext())
        grid.numColumns = 3
        grid.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, videos.map { File(it.first).name })
        grid.setOnItemClickListener { _, _, position, _ ->
            val (path, dur) = videos[position]
            activity?.apply {
                setResult(Activity.RESULT_OK, Intent().putExtra("path", path).putExtra("dur", dur))
                finish()
            }
        }
        return grid
    }

    private fun loadVideos() {
        videos.clear()
        val projection = arrayOf(MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION)
        try {
            requireContext().contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")?.use { cursor ->
                while (cursor.moveToNext()) {
                    val path = cursor.getString(0) ?: continue
                    videos.add(Pair(path, (cursor.getLong(1) / 1000).toInt()))
                }
            }
        } catch (e: SecurityException) {
            // Without storage permission the list stays empty.
        }
    }
}
