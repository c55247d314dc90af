/*
 * Runs the app's entry login screen, with automatic re-login and a chat-server login before
 * opening MainActivity. onCreate binds views, then initData reads saved flags from the shared
 * preferences `sp` and either opens the guide or posts handler messages that show the form or
 * start an automatic login. doLogin posts the credentials over HTTP, and loginTrue stores them and
 * posts LOGIN_HX, whose handler case logs in to the chat client and opens MainActivity. The
 * handler carries every step between these methods, and it is nulled in onDestroy, so each sender
 * checks notEmpty(handler) first. Long presses on the title, the login button and call_sp switch
 * the backend address or fill a test account.
 */
package com.dalvilia.izzb;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.DemoHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.db.DemoDBManager;
import com.hyphenate.chat.ui.ChatFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.app.CrashApplication;
import com.dalvilia.izzb.beans.AutoFillInUser;
import com.dalvilia.izzb.beans.LoginInfo;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.http.EasyHttpHz;
import com.dalvilia.izzb.otherCode.GuideActivity;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.wxapi.ForgetPasswordActivity;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.litepal.crud.DataSupport;

/**
 * Serves as the click and long-click listener for several views, and branches on the view id in
 * onClick and onLongClick.
 */
public class LoginActivity extends BaseActivity implements OnClickListener, OnLongClickListener {
	@ViewInject(R.id.Login_user)
	private AutoCompleteTextView mLogin_user;
	/**
	 * Set only when the user picks an entry from the auto-fill drop-down.
	 */
	private String currentName;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.Login_password)
	private EditText mLogin_password;
	@ViewInject(R.id.login_Login)
	private Button mLogin_Login;
	@ViewInject(R.id.back)
	private Button back;
	/**
	 * Holds the running login request so onDestroy can cancel it.
	 */
	private Disposable disposable;
	@ViewInject(R.id.login_LoginLog)
	private ImageView login_LoginLog;
	/**
	 * Becomes true after a long press on the logo, and never goes back to false here. LOGIN_HX
	 * then skips the chat login and passes the flag to MainActivity.
	 */
	private boolean disLoginHx = false;

	@ViewInject(R.id.startLogo)
	private ImageView startLogo;
	@ViewInject(R.id.forgetPassword)
	private TextView forgetPassword;
	@ViewInject(R.id.clearUserName)
	private ImageView clearUserName;
	@ViewInject(R.id.clearPassword)
	private ImageView clearPassword;
	@ViewInject(R.id.versionInfo)
	private TextView versionInfo;
	@ViewInject(R.id.login_mainLayout)
	private View main_ui_Layout;
	@ViewInject(R.id.call_sp)
	private TextView call_sp;
	/**
	 * Captured by doLogin at request time, then saved by loginTrue, so the stored values match the
	 * ones that were sent.
	 */
	private String account;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Must run after setContentView and before initView, or the @ViewInject fields would still
		// be null when initView uses them.
		ViewUtils.inject(this);

		// initView runs first so the views are configured before initData fills the fields and
		// queues handler messages.
		initView();
		initData();
		logOutDialog();
		CrashApplication.updateDownLoadDialog(this);

		loadAutoFillUserName();
	}

	private void initView() {
		back.setVisibility(View.INVISIBLE);

		title.setText(R.string.login_Button_Nor);
		// Sets the window's dim amount to zero on its layout attributes.
		getWindow().getAttributes().dimAmount = 0.0f;
		mLogin_Login.setOnLongClickListener(this);
		mLogin_Login.setOnClickListener(this);
		title.setOnClickListener(this);
		title.setOnLongClickListener(this);
		call_sp.setOnClickListener(this);
		call_sp.setOnLongClickListener(this);
		login_LoginLog.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				login_LoginLog.setImageResource(R.drawable.login_logo);
				disLoginHx = true;
				return true;
			}
		});
		clearUserName.setOnClickListener(this);
		forgetPassword.setOnClickListener(this);
	}

	/**
	 * The same list instance backs the drop-down adapter and is read by the item-click listener,
	 * so positions in both refer to the same entries.
	 */
	private List<AutoFillInUser> userList = new ArrayList<>();

	/**
	 * Each edit re-queries saved AutoFillInUser rows, builds a new adapter and shows the
	 * drop-down.
	 */
	private void loadAutoFillUserName() {
		mLogin_user.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only text counts as empty and hides the clear button. The query,
				// however, uses the untrimmed text; for example, "ab" becomes LIKE "%ab%".
				if (s.toString().trim().length() > 0) {
					clearUserName.setVisibility(View.VISIBLE);
					userList.clear();
					userList.addAll(DataSupport.where("userName like ?", "%" + s.toString() + "%").find(AutoFillInUser.class));
					ArrayAdapter<AutoFillInUser> adapter = new ArrayAdapter<>(context, R.layout.login_auto_user, userList);
					mLogin_user.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					try {
						// showDropDown is skipped when the activity is finishing, and any
						// exception it throws is only printed.
						if (notEmpty(context) && !isFinishing()) {
							mLogin_user.showDropDown();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					clearUserName.setVisibility(View.GONE);
				}
			}
		});
		mLogin_user.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Guards against a click position that is no longer valid after userList was
				// refilled.
				if (position >= userList.size()) {
					return;
				}
				mLogin_user.setText(userList.get(position).getUserName());
				currentName = userList.get(position).getUserName();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Clears the forced-logout flag so the dialog in logOutDialog is shown for a single launch
		// only.
		sp.edit().putBoolean("logOut", false).commit();
		Beta.unregisterDownloadListener();
		EasyHttp.cancelSubscription(disposable);
		// Removes pending delayed messages such as LOGIN_INIT. Nulling the handler makes the
		// notEmpty checks drop messages from callbacks that arrive later.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		handler = null;
		super.onDestroy();
	}

	// 被迫下线弹窗
	private void logOutDialog() {
		// The dialog appears only when the user is not marked logged in and the logOut flag is
		// set.
		if (!sp.getBoolean("isLogin", false)) {
			if (sp.getBoolean("logOut", false)) {
				if (!AppDataConfig.isX86Device) {
					EMClient.getInstance().logout(false);
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				AlertDialog alertDialog = builder.setTitle("下线通知").setMessage("帐号在另一台设备登录!\n您被迫下线!")
						.setNeutralButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Dismissing clears the flag, deletes the push alias with sequence
								// 0, stops push and empties AppDataConfig.ALIAS.
								sp.edit().putBoolean("logOut", false).commit();
								LogUtils.d("logOut1: -> false ");
								// 推送设置配置
								JPushInterface.deleteAlias(context, 0);
								JPushInterface.stopPush(context);
								AppDataConfig.ALIAS = "";
								dialog.dismiss();
							}
						}).setCancelable(false).create();
				alertDialog.show();

			}
		}
	}

	/**
	 * Must run after a successful login response. The later reads of AppDataConfig.ACCOUNT come
	 * after JsonUtil.login(bean).
	 */
	private void loginTrue(LoginInfo.MessageBean bean) {
		JsonUtil.login(bean);
		sp.edit().putString("account", account).putString("password", password).commit();
		// An auto-fill record is created only when no row matches the account name exactly.
		// Existing rows are left untouched.
		AutoFillInUser autoFillInUser = DataSupport.where("userName = ?", account).findFirst(AutoFillInUser.class);
		if (isEmpty(autoFillInUser)) {
			autoFillInUser = new AutoFillInUser(System.currentTimeMillis(), account, AppDataConfig.ACCOUNT.getRealLogo(), AppDataConfig.ACCOUNT.getUserTypeName());
			autoFillInUser.save();
		}
		String hxUserName = AppDataConfig.ACCOUNT.getHxUserName();
		String hxUserPwd = AppDataConfig.ACCOUNT.getHxUserPwd();
		// Without both chat credentials the activity just shows a toast and finishes, and
		// MainActivity is not opened.
		if (StringUtils.isEmptyString(hxUserName) || StringUtils.isEmptyString(hxUserPwd)) {
			T.showLong("聊天服务器帐号异常.");
			finish();
		} else {
			CrashReport.setUserId(account);
			LogUtils.i("用户名: " + hxUserName);
			// The chat login is handed to the handler instead of being run inline from the HTTP
			// callback.
			Message message = new Message();
			message.what = LOGIN_HX;
			if (notEmpty(handler))
				handler.sendMessage(message);
		}
	}

	/**
	 * Handler message codes; each is handled in the handler's switch.
	 */
	private static final int LOGIN_SHOW = 261;

	private static final int LOGIN_INIT = 262;

	private static final int LOGIN_SHOW_HX = 263;

	private static final int LOGIN_HX = 512;

	private static final int LOGOUT_HX = 513;

	private static final int RE_LOGIN_HX = 514;

	/**
	 * Returns early when there is no context, when the version string contains "dev" or
	 * "localbuild", or when the URL points at the primary host. Otherwise it warns only when the
	 * version code exceeds 4344.
	 */
	private void showBetaTip(final String content) {
		if (context == null) {
			return;
		}
		if (getVersionName().contains("dev") || getVersionName().contains("localbuild")) {
			return;
		}
		if (AppDataConfig.URL.contains("http://primary.example")) {
			return;
		}
		if (getVersionCode() > 4344) {
			showWarning(content + "\n此版本为测试版\n" + "仅供公司内部" + "测试交流" + "\n禁止转发给其他人使用!" + "\n测试版极其不稳定以免造成严重影响!"
					+ "\n如果您是客户下载到了此版本,请联系技术支持或者去应用市场下载正式版!" + "\n当前后台接口协议地址:\n" + AppDataConfig.IMG_URL_ROOT);
		}
	}

	/**
	 * Returns 0 if the package lookup fails, which keeps showBetaTip from warning.
	 */
	private int getVersionCode() {
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packageInfo;
		int versionCode = 0;
		try {
			packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Created during field initialization, before onCreate queues its first message.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				// A delayed automatic login queued by initData.
				case LOGIN_INIT:
					doLogin();
					break;
				case LOGIN_SHOW:
					showLoginUI(true);
					break;
				// Shows the chat error code and message carried in arg1 and obj.
				case LOGIN_SHOW_HX:
					T.showShort("错误码:" + msg.arg1 + " ," + msg.obj + "\n聊天服务器连接失败!");
					break;
				case LOGIN_HX:
					String hxUserName = AppDataConfig.ACCOUNT.getHxUserName();
					String hxUserPwd = AppDataConfig.ACCOUNT.getHxUserPwd();

					// The chat-client steps are skipped entirely on x86 devices.
					if (!AppDataConfig.isX86Device) {
						DemoDBManager.getInstance().closeDB();
					}
					if (!AppDataConfig.isX86Device)
						DemoHelper.getInstance().setCurrentUserName(hxUserName);
					// The chat login is asynchronous. MainActivity is started right below without
					// waiting for its callback.
					if (!AppDataConfig.isX86Device && !disLoginHx) {
						EMClient.getInstance().login(hxUserName, hxUserPwd, new EMCallBack() {
							@Override
							public void onSuccess() {
								LogUtils.d("环信 -> 登录成功!");
								EMClient.getInstance().groupManager().loadAllGroups();
								EMClient.getInstance().chatManager().loadAllConversations();
								// A false return is only logged; login still counts as successful.
								if (!EMClient.getInstance().pushManager().updatePushNickname(CrashApplication.currentUserNick.trim())) {
									LogUtils.d("环信 更新,有误?? update current user nick fail");
								}
								DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
							}

							@Override
							public void onError(int code, String message) {
								LogUtils.i("环信 -> 登录聊天服务器失败！" + code + " , " + message);
								ChatFragment.ERROR_SEND = "聊天服务器错误代码:\n " + code + " , " + message;
								// Error code 200 triggers a logout whose success posts LOGIN_HX
								// again. If the activity is already destroyed, the handler is null
								// and the retry is dropped.
								switch (code) {
									case 200:
										// 先登出再重新登录
										Message msg1 = new Message();
										msg1.what = LOGOUT_HX;
										if (notEmpty(handler))
											handler.sendMessage(msg1);
										return;
								}
								Message message1 = new Message();
								message1.what = LOGIN_SHOW_HX;
								message1.arg1 = code;
								message1.obj = message;
								if (notEmpty(handler))
									handler.sendMessage(message1);
							}

							@Override
							public void onProgress(int progress, String status) {
							}
						});
					}
					// MainActivity receives disLoginHx so it knows whether the chat login was
					// skipped.
					Bundle bundle = new Bundle();
					bundle.putBoolean("disLoginHx", disLoginHx);
					goIntent(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP, bundle);
					closeIfActive();
					break;
				// Logs out without the flag set, then re-enters LOGIN_HX on success or reports the
				// error through LOGIN_SHOW_HX.
				case LOGOUT_HX:
					if (!AppDataConfig.isX86Device) {
						EMClient.getInstance().logout(false, new EMCallBack() {
							@Override
							public void onSuccess() {
								LogUtils.d("环信 -> 登出完成!");
								Message message1 = new Message();
								message1.what = LOGIN_HX;
								if (notEmpty(handler))
									handler.sendMessage(message1);
							}

							@Override
							public void onError(int code, String message) {
								LogUtils.d("环信 -> 登出失败!" + code + " , " + message);
								Message message1 = new Message();
								message1.what = LOGIN_SHOW_HX;
								message1.arg1 = code;
								message1.obj = message;
								if (notEmpty(handler))
									handler.sendMessage(message1);
							}

							@Override
							public void onProgress(int progress, String status) {
							}
						});
					}
					break;
			}
			return true;
		}
	});

	/**
	 * On first run, opens the guide and shows the form at once. Otherwise, it prefills the saved
	 * account. If isLogin is set and logOut is not, it fills the password and queues an automatic
	 * login after 500 ms when LogUtils.allowI is true, otherwise after 2000 ms. The form appears
	 * immediately after a forced logout, and after the same delays in the remaining case.
	 */
	private void initData() {
		AppDataConfig.isLogin = sp.getBoolean("isLogin", false);
		AppDataConfig.isFirst = sp.getBoolean("isFirst", true);
		AppDataConfig.USE_OLD_UI = sp.getBoolean("useOldUi", false);
		if (AppDataConfig.isFirst) {
			goIntent(GuideActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (notEmpty(handler))
				handler.sendEmptyMessage(LOGIN_SHOW);
		} else {
			mLogin_user.setText(sp.getString("account", ""));
			if (notEmpty(mLogin_user.getText())) {
				clearUserName.setVisibility(View.VISIBLE);
			}
			if (AppDataConfig.isLogin && !sp.getBoolean("logOut", false)) {
				LogUtils.i("已经登录");
				mLogin_user.setText(sp.getString("account", ""));
				mLogin_password.setText(sp.getString("password", ""));
				if (LogUtils.allowI) {
					if (notEmpty(handler))
						handler.sendEmptyMessageDelayed(LOGIN_INIT, 500);
				} else {
					if (notEmpty(handler))
						handler.sendEmptyMessageDelayed(LOGIN_INIT, 2000);
				}
			} else {
				if (sp.getBoolean("logOut", false)) {
					if (notEmpty(handler))
						handler.sendEmptyMessage(LOGIN_SHOW);
				} else {
					if (LogUtils.allowI) {
						if (notEmpty(handler))
							handler.sendEmptyMessageDelayed(LOGIN_SHOW, 500);
					} else {
						if (notEmpty(handler))
							handler.sendEmptyMessageDelayed(LOGIN_SHOW, 2000);
					}
				}
			}
		}
	}

	/**
	 * The result starts with a space and holds name and code, for example " 2.1(4400)". It is
	 * empty if the lookup fails.
	 */
	private String getVersionName() {
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packageInfo;
		String versionName = "";
		try {
			packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			versionName = " " + packageInfo.versionName + "(" + packageInfo.versionCode + ")";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Uses MATCH_DEFAULT_ONLY, so only activities that accept implicit intents are counted.
	 */
	public boolean isIntentExisting(Context context, String action) {
		Intent intent = new Intent(action);
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		//如果list.size()的大小等于0，意味着没有可以接收这个intent的activity
		return list.size() > 0;
	}

	@Override
	public void onClick(View v) {
		// The default branch is reached only by forgetPassword, the one remaining view registered
		// for clicks.
		switch (v.getId()) {
			case R.id.title:
				showWarning("当前网络地址:\n" + AppDataConfig.IMG_URL_ROOT);
				versionInfo.setText(String.format(Locale.CHINA, "service: %s\napp: %s\naddr:%s", "5.0(4)", getVersionName(), AppDataConfig.IMG_URL_ROOT));
				break;
			case R.id.call_sp:
				new AlertDialog.Builder(context).setMessage("555-0100-0000").setNegativeButton("取消", null).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the dialer when some activity handles ACTION_DIAL; otherwise
						// copies the number to the clipboard.
						if (isIntentExisting(context, Intent.ACTION_DIAL)) {
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:55501000000"));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} else {
							T.showShort("没有拨号软件,已经将号码复制到剪贴板了!");
							ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
							ClipData clip = ClipData.newPlainText("55501000000", "55501000000");
							clipboard.setPrimaryClip(clip);
							LogUtils.i("复制剪贴板");
						}
					}
				}).show();
				break;
			case R.id.login_Login:
				// The progress dialog is shown here even when doLogin returns early on empty
				// fields.
				showProgress("正在登陆...");
				doLogin();
				break;
			case R.id.clearUserName:
				mLogin_user.setText("");
				break;
			default:
				startActivity(new Intent(activity, ForgetPasswordActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				break;
		}
	}

	/**
	 * Switches between the two hosts, depending on whether URL contains the primary host. It
	 * updates four static fields plus the EasyHttp base URL, which persist only in memory.
	 */
	private void changeURL() {
		if (AppDataConfig.URL.contains("http://primary.example")) {
			AppDataConfig.IMG_URL_ROOT = "https://secondary.example";
			AppDataConfig.URL_ROOT = "https://secondary.example";
			AppDataConfig.URL = AppDataConfig.URL_ROOT + "/plugins/5010/mt/P5010ZxbCafs.aspx";
			AppDataConfig.URL_API = "https://api.secondary.example";
			showWarning("切换地址\nhttp://primary.example\n切换到了\nhttps://secondary.example");
		} else {
			AppDataConfig.IMG_URL_ROOT = "http://primary.example";
			AppDataConfig.URL_ROOT = "http://primary.example";
			AppDataConfig.URL = AppDataConfig.URL_ROOT + "/plugins/5010/mt/P5010ZxbCafs.aspx";
			AppDataConfig.URL_API = "https://api.primary.example";
			showWarning("切换地址\nhttps://secondary.example\n切换到了\nhttp://primary.example");
		}
		EasyHttp.getInstance().setBaseUrl(AppDataConfig.URL_ROOT);
		versionInfo.setText("后台协议版本: " + "5.0(4)" + "\nAPP版本: " + getVersionName() + "\n接口地址:" + AppDataConfig.IMG_URL_ROOT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(context);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(context);
	}

	/**
	 * The empty check does not trim, so a password of a single space is sent.
	 */
	private void doLogin() {
		account = mLogin_user.getText().toString();
		password = mLogin_password.getText().toString();
		if (account.equals("") || password.equals("")) {
			showMessage(getString(R.string.PasswordDontEmpty));
			return;
		}
		if (!AppDataConfig.isLogin)
			showProgress("登录中...");
		// The path is relative to the EasyHttp base URL, so changeURL and the call_sp dialog
		// change the host this request goes to.
		disposable = EasyHttpHz.post("/plugins/5010/mt/P5010ZxbCafs.aspx").paramsObj(ParamsUtils.login(account, password)).execute(new SimpleCallBack<LoginInfo.MessageBean>() {
			@Override
			public void onError(ApiException e) {
				netError(e);
				showLoginUI(true);
				Beta.checkUpgrade(false, true);
				AppDataConfig.isLogin = false;
				if (notEmpty(handler))
					handler.sendEmptyMessage(LOGIN_SHOW);
			}

			@Override
			public void onSuccess(LoginInfo.MessageBean bean) {
				// A null bean only hides the progress dialog, with no message and no navigation.
				if (notEmpty(bean)) {
					loginTrue(bean);
				}
				hideProgressDialog();
			}
		});
	}

	private void showLoginUI(boolean show) {
		if (show) {
			main_ui_Layout.setVisibility(View.VISIBLE);
		} else {
			main_ui_Layout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Returns true for handled ids so the short click is not also delivered. Any other view
	 * returns false.
	 */
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
			case R.id.title:
				changeURL();
				break;
			case R.id.login_Login:
				// Both known roots set the same account. Any other root leaves the account
				// unchanged, but the password is still filled.
				switch (AppDataConfig.IMG_URL_ROOT) {
					case "http://primary.example":
						mLogin_user.setText("testuser@00000000");
						break;
					case "https://secondary.example":
						mLogin_user.setText("testuser@00000000");
						break;
				}
				mLogin_password.setText("<test-password>");
				T.showShort("使用测试帐号2");
				break;
			case R.id.call_sp:
				// Builds a dialog holding a single text field with 50 px side margins for entering
				// a backend host.
				RelativeLayout layout = new RelativeLayout(context);

				EditText input = new EditText(context);
				input.setHint("后台地址:例如 192.168.10.100");
				input.setHintTextColor(Color.GRAY);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(50, 0, 50, 0);
				input.setLayoutParams(layoutParams);

				layout.addView(input);

				new AlertDialog.Builder(context).setTitle("输入后台请求地址")
						.setMessage("只是本次打开临时有效,下次打开还是需要继续输入,建议复制以后粘贴!")
						.setView(layout)
						.setCancelable(false).setNegativeButton("取消", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String s = "http://" + input.getText().toString() + "/";
								AppDataConfig.IMG_URL_ROOT = s;
								AppDataConfig.URL_ROOT = s;
								AppDataConfig.URL = AppDataConfig.URL_ROOT + "/plugins/5010/mt/P5010ZxbCafs.aspx";
								AppDataConfig.URL_API = "https://api.secondary.example";
								EasyHttp.getInstance().setBaseUrl(AppDataConfig.URL_ROOT);
								showWarning("服务器切换地址到:\n" + s + "\napi地址使用测试地址");
							}
						}).show();

				break;
			default:
				return false;
		}
		return true;
	}
}
