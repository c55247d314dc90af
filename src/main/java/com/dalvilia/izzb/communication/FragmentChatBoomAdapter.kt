/*
 * Binds each phrase item into a list row, showing its content and routing the row's edit and
 * delete taps back to the owning FragmentChat. The fragment's isChange flag decides whether the
 * divider and edit controls appear, and its presenter carries out deletions.
 */
package com.dalvilia.izzb.communication

import air.svran.wdg.RecycleViewAdapter.CommonAdapter
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.dalvilia.izzb.R
import com.dalvilia.izzb.behaviorAnalysis.Bean.SpeechCraft

class FragmentChatBoomAdapter(val chat: FragmentChat,context: Context, layoutId: Int, data: MutableList<SpeechCraft.MessageBean>):
    CommonAdapter<SpeechCraft.MessageBean>(context, layoutId, data) {
    override fun convert(holder: ViewHolder, bean: SpeechCraft.MessageBean, position: Int) {
        holder.setText(R.id.itemSpeechCraft_Content,bean.content)
        val lineView = holder.getView(R.id.itemSpeechCraft_line) as TextView
        val llEdit = holder.getView(R.id.itemSpeechCraft_editLayout) as LinearLayout
        // Hiding first and showing only in change mode keeps a recycled row from holding the
        // visibility of an earlier binding.
        lineView.visibility = View.GONE
        llEdit.visibility = View.GONE
        if(chat.isChange){
            lineView.visibility = View.VISIBLE
            llEdit.visibility = View.VISIBLE
        }

        holder.setOnClickListener(R.id.itemSpeechCraft_change,object:View.OnClickListener{
            override fun onClick(v: View?) {
                chat.showDialog(1,bean.phraseID,bean.orderIndex,bean.content)
            }
        }).setOnClickListener(R.id.itemSpeechCraft_delete,object:View.OnClickListener{
            override fun onClick(v: View?) {
                // If the presenter is null no request is made and the stored disposable becomes
                // null.
                chat.deleteDisposable=chat.presenter?.delConsultationPhrase(bean.phraseID)
            }
        })
    }
}
