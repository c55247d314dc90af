/*
 * Fetches a list of poster templates, previews the chosen one with a mini-program QR image laid
 * over it, and captures that preview as a PNG to save or share. Data flows from loadData into
 * initAdapter and selectItem, which loads the cover and calls shareMpQr; that either requests the
 * QR bytes into a local file or reuses the file, then drawQrCode places it. QR sizes and offsets
 * from a template are multiplied by scalingRate, so loadScalingRate must run before 缩放预览背景图 and
 * drawQrCode. selectedPos is shared by the list highlight, the QR placement and the capture file
 * name.
 */
package com.dalvilia.izzb.sharepost;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.util.LogUtils;
import com.muddzdev.quickshot.QuickShot;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.app.CrashApplication;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.messageAndNotice.tools.ScreenUtils;
import com.dalvilia.izzb.sharepost.bean.PosterTemplate;
import com.dalvilia.izzb.shareproject.ShareUtils;
import com.dalvilia.izzb.utils.FileUtils;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class PosterTmpListActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;
	private ImageButton title_left;
	private ImageButton title_right;
	private TextView title_right_text;

	private RelativeLayout inc_titleRlt;

	private ImageView previewImg;
	private ImageView qrImg;
	private RecyclerView posterList;

	private List<PosterTemplate.MessageBean> dataTmp;
	private TextView ok;

	private PosterTemplate posterTemplate;

	private BaseQuickAdapter<PosterTemplate.MessageBean, BaseViewHolder> adapter;


	/**
	 * Design width of the poster; scalingRate maps this base onto the screen.
	 */
	private static final int SW = 360;
	/**
	 * Integer math keeps 16:9, giving 360 * 16 / 9 = 640.
	 */
	private static final int SH = SW * 16 / 9;

	/**
	 * Factor from design pixels to on-screen pixels, rewritten by each loadScalingRate call.
	 */
	private float scalingRate = 1f;
	private int 实际W = SW;
	private int 实际H = SH;


	/**
	 * Index into dataTmp of the chosen template, read by the row highlight, drawQrCode and the
	 * capture file name.
	 */
	private int selectedPos = 0;
	private File file;

	private PopupMenu popupMenuSetting;

	private View posterPreviewLayout;

	/**
	 * When true, shareMpQr requests the QR again even if the file exists; reset only after a
	 * successful save.
	 */
	private boolean reCreateQr = false;
	/**
	 * Cleared once the user confirms a template, after which taps on the preview no longer toggle
	 * the list.
	 */
	private boolean isPreview = true;
	private TextView shareSaveToFile;
	private TextView shareTo;
	private LinearLayout shareFunctionLayout;

	/**
	 * In design units; divided by SW it is the screen fraction for full mode, so 360 / 360 = 1.0
	 * fills the screen width.
	 */
	private float settingSize = 360;    //预览的宽度
	/**
	 * Goes into both the file path and the request, so each size gets its own cached file.
	 */
	private int qrCodeSize = 1280;      //二维码尺寸
	private int qrType;     //二维码参数
	private int typeId;     //模块id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poster_tmp_list);
		initView();

		//处理预览缩放等比布局
		loadScalingRate(.8);
		// Reads 实际W and 实际H, so it must follow loadScalingRate.
		缩放预览背景图();
		loadData();
	}

	/**
	 * Example on a 1080-pixel-wide screen with percent .8: 实际W = 864, scalingRate = 864 / 360 =
	 * 2.4, 实际H = 640 * 2.4 = 1536.
	 */
	private void loadScalingRate(double percent) {
		//把view等比例缩放
		//处理预览缩放等比布局
		实际W = (int) (ScreenUtils.getScreenWidth(activity) * percent);
		// Float division keeps the fraction; integer division would truncate 2.4 to 2.
		scalingRate = 实际W / (float) SW;
		实际H = (int) (SH * scalingRate);

		LogUtils.d("缩放率 , 实际W, 实际H: " + scalingRate + " , " + 实际W + " , " + 实际H);
	}

	private void 缩放预览背景图() {
		ViewGroup.LayoutParams layoutParams = previewImg.getLayoutParams();
		layoutParams.width = 实际W;
		layoutParams.height = 实际H;
		previewImg.setLayoutParams(layoutParams);
	}

	private void loadData() {
		NoHttpUtils.getRxRequest("裂变分享海报列表", ParamsUtils.getPosterTemplateList()).subscribe(new Observer<String>() {
			@Override
			public void onSubscribe(Disposable d) {
				// Hands the subscription to needCancel so it can be cancelled later.
				needCancel(d);
			}

			@Override
			public void onNext(String s) {
				posterTemplate = JSON.parseObject(s, PosterTemplate.class);
				// A null result or empty list leaves the screen with no adapter and no selection.
				if (notEmpty(posterTemplate) && notEmpty(posterTemplate.getMessage())) {
					dataTmp = posterTemplate.getMessage();
					initAdapter();
					// Does not touch selectedPos, which starts at 0, so the highlight and the QR
					// placement both use the first item.
					selectItem(0);
				}
			}

			@Override
			public void onError(Throwable t) {
				// A token-expired message triggers ReLogin before the warning; any other error
				// shows its own message.
				if (t.getMessage() != null && t.getMessage().contains("TokenExpired")) {
					ReLogin.reLogin(context, null);
					showWarning("操作超时,请稍后重试");
				} else {
					showWarning(t.getMessage());
				}
			}

			@Override
			public void onComplete() {

			}
		});
	}

	private void initAdapter() {
		// Built once; a later load only swaps the data.
		if (adapter == null) {
			(adapter = new BaseQuickAdapter<PosterTemplate.MessageBean, BaseViewHolder>(R.layout.item_template, dataTmp) {
				@Override
				protected void convert(BaseViewHolder helper, PosterTemplate.MessageBean item) {
					ImageView itemPic = helper.getView(R.id.itemPic);
					int position = helper.getLayoutPosition();

					Glide.with(activity).load(item.getCoverPath()).apply(GlideUtils.defOpts()).into(itemPic);

					// Selected row gets the green background, all others white, decided by
					// comparing with selectedPos at bind time.
					helper.setBackgroundColor(R.id.itemBg, ContextCompat.getColor(activity, position == selectedPos ? R.color.colorGreen : R.color.white));
				}
			}).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					// Set before selectItem because its replaceData rebind and drawQrCode both
					// read selectedPos.
					selectedPos = position;
					selectItem(position);
				}
			});
			posterList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
			posterList.setAdapter(adapter);
		} else {
			adapter.replaceData(dataTmp);
		}
	}


	private void selectItem(int pos) {
		// pos must be a valid index into dataTmp.
		PosterTemplate.MessageBean item = dataTmp.get(pos);
		// Rebinding every row repaints the highlight to match the new selectedPos.
		if (adapter != null)
			adapter.replaceData(dataTmp);

		Glide.with(activity).load(UUtils.getImageUrl(item.getCoverPath())).into(previewImg);

		shareMpQr();
	}

	private void shareMpQr() {
		// Path is built from the user ID, qrType, typeId and qrCodeSize, so each combination
		// caches its own file.
		file = new File(FileUtils.createXpQrFilePath(context, AppDataConfig.ACCOUNT.getUserID(), qrType, typeId, false, qrCodeSize));
		// Network is used only when a refresh is forced or no cached file exists; otherwise the
		// file is drawn at once.
		if (reCreateQr || !file.exists()) {
			showProgress("加载二维码!");
			NoHttpUtils.getInstance().add(0, ParamsUtils.小程序基础参数().add(ParamsUtils.小程序参数(AppDataConfig.ACCOUNT.getUserID(), qrType, typeId, false, qrCodeSize)), new SimpleResponseListener<byte[]>() {
				@Override
				public void onStart(int what) {
					super.onStart(what);
					showProgress("开始下载");
					T.show("正在生成小程序二维码");
				}

				@Override
				public void onSucceed(int what, Response<byte[]> response) {
					super.onSucceed(what, response);
					Headers headers = response.getHeaders();

					if (headers.getResponseCode() == 200) {
						try {
							// Bytes are written before drawQrCode, which loads the image from this
							// file; a write failure shows a storage error instead.
							FileUtils.saveFile(file, response.get());
							drawQrCode();
							hideProgressDialog();
							reCreateQr = false;
						} catch (Exception e) {
							e.printStackTrace();
							showError("小程序二维码文件无法储存!\n检查一下SD卡存储空间和app权限是否授予!");
						}
					} else if (headers.getResponseCode() == 400) {
						showError("获取小程序二维码有误!\nCode:" + 400);
					} else if (headers.getResponseCode() == 401) {
						showError("请求小程序码接口返回错误!\n 401 : Unauthorized!");
					} else if (headers.getResponseCode() == 403 && response.get() != null) {
						showError(isEmpty(response.get()) ? "错误原因:\n1.公司暂未开通此功能!\n2.您没在微信小程序做员工绑定!" : (new String(response.get()) + "!\nCode:" + 403));
					} else if (headers.getResponseCode() == 404) {
						showError("微信接口返回错误!\n请检查配置是否正确!!\n" + (response.get() == null ? "" : new String(response.get())));
					} else if (headers.getResponseCode() == 500) {
						showError("系统繁忙，请稍后再试!!\n" + (response.get() == null ? "" : new String(response.get())));
					} else {
						showError(headers.getResponseCode() + " : 其他错误!");
					}

				}

				@Override
				public void onFailed(int what, Response<byte[]> response) {
					super.onFailed(what, response);
					// Transport-level failure with no usable response; the exception is only
					// logged.
					showWarning("小程序二维码下载失败!");
					LogUtils.d("小程序二维码2: " + response.getException());
				}
			});
		} else {
			// Cached file reused, so only placement and loading are redone.
			drawQrCode();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left:
				closeIfActive();
				break;
			case R.id.shareTo:
			case R.id.shareSaveToFile:
				T.show("正在生成海报...");
				// Sharing writes under the app cache directory, saving writes under DCIM, both
				// beneath external storage.
				String savePath = Environment.getExternalStorageDirectory().getPath()
						+ "/" + (v.getId() == R.id.shareTo ? CrashApplication.getAppCacheDir() : Environment.DIRECTORY_DCIM);

				String fileName = "shareCard" + file.getName();
				File shareCardFile = new File(savePath, fileName);
				// Creates the target directory so the capture has somewhere to write.
				shareCardFile.getParentFile().mkdirs();

				// Name example: selectedPos 2 and a QR file named qr.png give sharePoster_2_qr.
				QuickShot.of(posterPreviewLayout)//view object to quickshot
						.setFilename("sharePoster_" + selectedPos + "_" + StringUtils.removeSuffixIgnoreCase(file.getName(), ".png")) //name for saved image file
						.setPath(Environment.getExternalStorageDirectory().getPath() + "/" + (v.getId() == R.id.shareTo ? CrashApplication.getAppCacheDir() : Environment.DIRECTORY_DCIM)) //absolute path of the file in which the screenshot will be
						.setInternalPath(Environment.getExternalStorageDirectory().getPath() + "/" + (v.getId() == R.id.shareTo ? CrashApplication.getAppCacheDir() : Environment.DIRECTORY_DCIM)) //absolute path of the internal directory
						.toPNG()
						.setResultListener(new QuickShot.QuickShotListener() {
							@Override
							public void onQuickShotSuccess(String s) {
								LogUtils.d("文件: " + s);
								// The clicked view is captured, so the listener knows whether to
								// report the save or pass the image path to ShareUtils.
								if (R.id.shareSaveToFile == v.getId()) {
									showSuccess("海报保存成功!");
								} else if (R.id.shareTo == v.getId()) {
									ShareUtils.shareImg(activity, s, qrType, typeId);
								}
							}

							@Override
							public void onQuickShotFailed() {
								showError("海报保存失败!");
							}
						})
						.save();

				break;
			case R.id.ok:
				// Confirming switches to full mode and replaces the template strip with the share
				// buttons.
				fullPreview(true);
				isPreview = false;
				posterList.setVisibility(View.GONE);
				shareFunctionLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.previewImg:
			case R.id.qrImg:
				// After confirmation, preview taps are ignored.
				if (!isPreview) return;

				// Visibility is flipped first; the next line then goes full-size exactly when the
				// list has just been hidden.
				posterList.setVisibility(posterList.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
				fullPreview(posterList.getVisibility() != View.VISIBLE);


				break;
		}
	}

	/**
	 * True scales the preview by settingSize / SW, false returns to 80 percent of screen width;
	 * both resize the background and redraw the QR because its layout depends on scalingRate.
	 */
	private void fullPreview(boolean sholdFull) {
		if (sholdFull) {
			loadScalingRate(settingSize / SW); //自定义宽度占比
		} else {
			loadScalingRate(.8);
		}
		缩放预览背景图();
		shareMpQr();
	}

	private void drawQrCode() {
		// Guards calls made before the template list has arrived.
		if (dataTmp == null) return;
		PosterTemplate.MessageBean item = dataTmp.get(selectedPos);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qrImg.getLayoutParams();
		// Template values are in design pixels, for example a QR size of 100 at scalingRate 2.4
		// becomes 240 screen pixels, and the margins scale the same way.
		layoutParams.width = (int) (item.getQRCodeSize() * scalingRate);
		layoutParams.height = (int) (item.getQRCodeSize() * scalingRate);
		layoutParams.topMargin = (int) (item.getQrCodeTopPX() * scalingRate);
		layoutParams.leftMargin = (int) (item.getQrCodeLeftPX() * scalingRate);


		qrImg.setLayoutParams(layoutParams);
		Glide.with(activity).load(file).apply(GlideUtils.defOpts()).into(qrImg);
	}

	/**
	 * Binds views, sets the title, shows the settings icon and routes clicks to onClick.
	 */
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title_left = (ImageButton) findViewById(R.id.title_left);
		title_right = (ImageButton) findViewById(R.id.title_right);
		title_right_text = (TextView) findViewById(R.id.title_right_text);

		inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);

		previewImg = (ImageView) findViewById(R.id.previewImg);
		qrImg = (ImageView) findViewById(R.id.qrImg);
		posterList = (RecyclerView) findViewById(R.id.posterList);
		ok = (TextView) findViewById(R.id.ok);

		posterPreviewLayout = findViewById(R.id.posterPreviewLayout);
		shareSaveToFile = (TextView) findViewById(R.id.shareSaveToFile);
		shareTo = (TextView) findViewById(R.id.shareTo);
		shareFunctionLayout = (LinearLayout) findViewById(R.id.shareFunctionLayout);


		title.setText("海报分享");
		//显示设置图标
		title_right.setVisibility(View.VISIBLE);
		title_right.setImageResource(R.drawable.set_icon_22);

		title_left.setOnClickListener(this);
		title_right.setOnClickListener(this);
		previewImg.setOnClickListener(this);
		qrImg.setOnClickListener(this);
		ok.setOnClickListener(this);
		shareTo.setOnClickListener(this);
		shareSaveToFile.setOnClickListener(this);
		shareFunctionLayout.setOnClickListener(this);

	}


}
