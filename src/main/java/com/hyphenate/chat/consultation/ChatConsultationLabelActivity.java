/*
 * Shows and edits the key:value labels of a consultation group whose ID arrives as an intent
 * extra. onCreate binds the views, reads the group ID and asks the presenter for labels. The
 * presenter answers through getLabel, which rebuilds two wrapping layouts from the same list: an
 * editable one and a read-only one. Add, update and delete requests start from the dialog and
 * label item listeners, and each request's Disposable is kept in a field so onDestroy can cancel
 * it.
 */
package com.hyphenate.chat.consultation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.communication.bean.LabelList;
import com.dalvilia.izzb.communication.mvp.ChatConsultationLabelPresenter;
import com.dalvilia.izzb.views.LineWrapLayout;
import com.dalvilia.izzb.communication.views.MyBaseDialog;
import com.dalvilia.izzb.messageAndNotice.tools.ScreenUtils;
import com.dalvilia.izzb.utils.T;
import com.zhouyou.http.EasyHttp;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ChatConsultationLabelActivity extends BaseActivity implements View.OnClickListener, ChatConsultationLabelPresenter.PresenterListener {

//接收参数GroupID
	public static final String KEY_GROUP_ID="groupID";

	private TextView back, rightText, editDefault;
	private LineWrapLayout edit, show;
    private LinearLayout showLayout;

	/**
	 * Sent with every presenter request, so it must be set before the first request in onCreate.
	 */
	private String groupID="";

	/**
	 * There is one handle per request kind. A later request of the same kind overwrites its field,
	 * so onDestroy cancels only the latest of each.
	 */
	Disposable getDisposable,addDisposable,updateDisposable,deleteDisposable;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each field stays null until its request kind has run at least once, hence the checks.
		if(getDisposable!=null){
			EasyHttp.cancelSubscription(getDisposable);
		}
		if(addDisposable!=null){
			EasyHttp.cancelSubscription(addDisposable);
		}
		if(updateDisposable!=null){
			EasyHttp.cancelSubscription(updateDisposable);
		}
		if(deleteDisposable!=null){
			EasyHttp.cancelSubscription(deleteDisposable);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_chat_consultation_add_label);
		// Views are bound before any request starts, since getLabel and the dialog listeners write
		// to these fields.
		initView();

		Intent intent=getIntent();
		if(intent!=null){
			// getStringExtra returns null when the extra is missing, so groupID can become null
			// here instead of keeping "".
			groupID=intent.getStringExtra(KEY_GROUP_ID);
		}

		presenter=new ChatConsultationLabelPresenter(this,this);

		// The result comes back through getLabel; the handle is kept only for cancellation.
		getDisposable=presenter.getConsultationLabel(groupID);

		ImmersionBar.with(this).statusBarColor(R.color.colorPrimary).statusBarDarkFont(false).init();
	}

	ChatConsultationLabelPresenter presenter;

	@Override
	public void getLabel(List<LabelList.MessageBean> list) {
		// A null list is treated as a failed request, and both layouts are left unchanged.
		if(list==null){
			showWarning("获取数据失败！");
			return;
		}
		// With an empty list, the editDefault prompt is shown in place of the read-only section,
		// and tapping it opens the add dialog.
		if(list.size()==0){
			editDefault.setVisibility(View.VISIBLE);
			showLayout.setVisibility(View.GONE);
		}else{
			editDefault.setVisibility(View.GONE);
			showLayout.setVisibility(View.VISIBLE);
		}
		// Both layouts are cleared before refilling, so repeated callbacks replace the items
		// instead of appending duplicates.
		edit.removeAllViews();
		show.removeAllViews();
		for(int i=0; i<list.size();i++){
			if(i<0)
				return;
			if(i<list.size()){
				// Each label gets two separate views, mode 0 for the edit layout and mode 1 for
				// the show layout, because a View can have only one parent.
				edit.addView(getView(list.get(i),0));
				show.addView(getView(list.get(i),1));
			}


		}
	}

	/**
	 * @param bean  label to display
	 * @param mode  1:show,0:edit
	 * @return the label item view
     */
	private View getView(LabelList.MessageBean bean, int mode){
		View view= LayoutInflater.from(context).inflate(R.layout.item_consultation_chat_label,null);
		TextView text=view.findViewById(R.id.itemSingleChatLabel_Text);
		ImageButton delete=view.findViewById(R.id.itemSingleChatLabel_delete);
		text.setText(bean.getKey()+":"+bean.getValue());
		text.setBackground(createShape(mode));
		// Only edit-mode items make the delete button visible and get tap-to-edit listeners.
		if(mode==0) {
			delete.setVisibility(View.VISIBLE);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener captures bean, so the delete targets the ID of the label this
					// item was built from.
					deleteDisposable=presenter.deleteConsultationLabel(groupID,bean.getID());
				}
			});
			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showAddDialog(1,bean.getID(),bean.getKey(),bean.getValue());
				}
			});
		}
		return view;
	}
	private GradientDrawable createShape(int mode){
		// The fill colour depends on mode. The 15dp value, despite its name, is used only as the
		// corner radius.
		String color = (mode == 0) ? "#e5eeed" :"#f1f7f6";
		int strokeWidth = ScreenUtils.dpToPxInt(context,15);
		int fillColor = Color.parseColor(color);
		GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
		gradientDrawable.setColor(fillColor);
		gradientDrawable.setCornerRadius(strokeWidth);

		return gradientDrawable;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.singleChat_addLabel_back:
				finish();
				break;
			case R.id.singleChat_addLabel_editDefault:
			// Both entry points open the dialog in add mode with id 0 and blank fields; the add
			// branch never uses id.
			case R.id.singleChat_addLabel_rightText:
				showAddDialog(0,0,"","");
				break;
		}
	}

	private void showAddDialog(int type,int id,String key,String value) {
		MyBaseDialog dialog = new MyBaseDialog(context, R.layout.dialog_consultation_chat_add_label);
		dialog.setCancelable(true);
		TextView titleText,textBtn;
		EditText labelKey,labelValue;
		titleText = (TextView) dialog.findView(R.id.chatSingle_dialogTitle);
		labelKey = (EditText) dialog.findView(R.id.dialog_single_chat_label_key);
		labelValue = (EditText) dialog.findView(R.id.dialog_single_chat_label_value);
		textBtn = (TextView) dialog.findView(R.id.dialog_single_chat_label_btn);
		// Type 0 opens an empty add form; any other type is an edit, prefilled with the current
		// key and value.
		if (type == 0) {
			titleText.setText("添加标签");
		} else {
			titleText.setText("修改标签");
			labelKey.setText(key);
			labelValue.setText(value);
		}
		textBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String key=labelKey.getText().toString().trim();
				String value=labelValue.getText().toString().trim();
				// Inputs are trimmed first, so whitespace-only text is rejected and the dialog
				// stays open.
				if (isEmpty(key)) {
					T.showShort("请输入标签名");
					return;
				}
				if (isEmpty(value)) {
					T.showShort("请输入标签值");
					return;
				}
				if(type==0) {
					addDisposable = presenter.addConsultationLabel(groupID, key, value);
				}else{
					updateDisposable=presenter.updateConsultationLabel(groupID,id,key,value);
				}
					// The dialog closes as soon as the request starts, without waiting for its
					// result.
					dialog.dismiss();

			}
		});
		dialog.show();
	}

	private void initView() {
		back = (TextView) findViewById(R.id.singleChat_addLabel_back);
		rightText = (TextView) findViewById(R.id.singleChat_addLabel_rightText);
		edit = (LineWrapLayout) findViewById(R.id.singleChat_addLabel_edit);
		show = (LineWrapLayout) findViewById(R.id.singleChat_addLabel_show);
		editDefault= findViewById(R.id.singleChat_addLabel_editDefault);
		showLayout= findViewById(R.id.singleChat_addLabel_showLayout);


		// These three views are the ids handled by the activity's onClick switch.
		back.setOnClickListener(this);
		rightText.setOnClickListener(this);
		editDefault.setOnClickListener(this);
	}
}
