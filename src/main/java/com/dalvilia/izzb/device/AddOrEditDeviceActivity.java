/*
 * Shows a form for a camera device and sends it in one update request, either as a new device or
 * as changes to an existing one. onCreate binds the views, then reads the edit flag and video id
 * from the launching Intent. In edit mode, loadData fetches the device and showData copies it into
 * the form. Tapping the save text runs loadInputData, which checks the form and copies it into
 * fields. Only if that succeeds does updateOrSaveDevice send those fields and close the screen on
 * a response.
 */
package com.dalvilia.izzb.device;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.device.bean.VideoEntityBean;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The activity handles its own title-bar clicks; initView registers it as the listener.
 */
public class AddOrEditDeviceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 是否编辑模式
     */
    private boolean editMode = false;
    /**
     * Id supplied by the launcher and used only to fetch the device; -1 means none was given, and
     * loadData then sends no request.
     */
    private int videoId = -1;

    /**
     * Intent extra keys read in onCreate: a boolean for edit mode and an int video id.
     */
    public static final String KEY_EDIT = "editMode";
    public static final String KEY_VID = "VideoID";

    private TextView title;
    private TextView title_right_text;
    private ImageButton title_left;
    private ImageButton title_right;
    private RelativeLayout inc_titleRlt;

    private EditText inputDeviceName;
    private RadioButton deviceSd;
    private RadioButton deviceLe;
    private RadioButton deviceOther;
    private RadioGroup deviceTypeGroup;
    private TextView inputDeviceCode;
    private CheckBox isDeviceCtrl;
    private EditText ctrlTime;
    private EditText inputDeviceOrder;
    private EditText inputDeviceDesc;

    /*编辑模式中,需要用到的数据*/
    private VideoEntityBean bean;


    /**
     * Checked form values that loadInputData writes and updateOrSaveDevice reads, so the two must
     * run in that order; control time, order and type travel as strings.
     */
    private int projectID;
    private int videoID;
    private String DeviceName;
    private String DeviceIdentification;
    private boolean ControlRight;
    private String ControlTime;
    private String manufacturerType;
    private String OrderIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_device);
        initView();
        // initView has already run, which matters because showData writes into the bound views. In
        // edit mode with no id, no fetch happens, bean stays null, and loadInputData later refuses
        // to save.
        editMode = getIntent().getBooleanExtra(KEY_EDIT, false);
        videoId = getIntent().getIntExtra(KEY_VID, -1);
        if (editMode) loadData();
    }

    private void loadData() {
        if (videoId == -1) return;
        showProgress("获取摄像头信息");
        NoHttpUtils.getRxRequest("设备信息", ParamsUtils.getProjectVideoDeviceEntity(videoId)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String value) {
                // If the parsed bean, its message or its video is empty, the form just stays
                // blank, and the check in loadInputData then blocks saving.
                bean = JSON.parseObject(value, VideoEntityBean.class);
                hideProgressDialog();
                if (!isEmpty(bean)
                        && !isEmpty(bean.getMessage())
                        && !isEmpty(bean.getMessage().getVideo())) {
                    showData();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error message is tested for containing "TokenExpired". A match starts a
                // re-login and shows a timeout warning.
                if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                    ReLogin.reLogin(context, null);
                    showWarning("操作超时,请稍后重试");
                } else {
                    showWarning(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void showData() {
        inputDeviceName.setText(bean.getMessage().getVideo().getDeviceName());
        // A ManufacturerType of 0 checks deviceSd, 2 deviceOther and any other value deviceLe.
        int type = bean.getMessage().getVideo().getManufacturerType();
        deviceTypeGroup.check(type == 0 ? R.id.deviceSd : type == 2 ? R.id.deviceOther : R.id.deviceLe);
        inputDeviceCode.setText(bean.getMessage().getVideo().getDeviceIdentification());
        isDeviceCtrl.setChecked(bean.getMessage().getVideo().isControlRight());
        // The control time and order values go through String.valueOf so they reach setText as
        // text.
        ctrlTime.setText(String.valueOf(bean.getMessage().getVideo().getControlTime()));
        inputDeviceOrder.setText(String.valueOf(bean.getMessage().getVideo().getOrderIndex()));
        inputDeviceDesc.setText(bean.getMessage().getVideo().getDeviceRemark());
    }


    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);

        inputDeviceName = (EditText) findViewById(R.id.inputDeviceName);
        deviceSd = (RadioButton) findViewById(R.id.deviceSd);
        deviceLe = (RadioButton) findViewById(R.id.deviceLe);
        deviceOther = (RadioButton) findViewById(R.id.deviceOther);
        deviceTypeGroup = (RadioGroup) findViewById(R.id.deviceTypeGroup);
        inputDeviceCode = (TextView) findViewById(R.id.inputDeviceCode);
        isDeviceCtrl = (CheckBox) findViewById(R.id.isDeviceCtrl);
        ctrlTime = (EditText) findViewById(R.id.ctrlTime);
        inputDeviceOrder = (EditText) findViewById(R.id.inputDeviceOrder);
        inputDeviceDesc = (EditText) findViewById(R.id.inputDeviceDesc);

        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        // Saving is triggered by this text button in the title bar, made visible here with its
        // label.
        title_right_text.setText("保存");
        title_right_text.setVisibility(View.VISIBLE);
        title.setText("设备详情");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                 /*跳出*/
                closeIfActive();
                break;
            // Saving goes ahead only when loadInputData returns true, so a failed check leaves the
            // screen open with its warning.
            case R.id.title_right_text:
                /*加载输入的信息*/
                if (loadInputData()) updateOrSaveDevice();
                break;
        }
    }

    private boolean loadInputData() {
        // Checks run in the order name, identification code, fetched data. The first failure shows
        // its warning and returns false before any field below is assigned, so values from an
        // earlier attempt stay as they were.
        if (isEmpty(inputDeviceName.getText().toString().trim())) {
            showWarning("请填写设备名称");
            return false;
        }
        if (isEmpty(inputDeviceCode.getText().toString().trim())) {
            showWarning("请填写设备识别码");
            return false;
        }
        if (editMode && (isEmpty(bean) || isEmpty(bean.getMessage()) || isEmpty(bean.getMessage().getVideo()))) {
            showWarning("没能获取到需要修改的摄像头数据!");
            return false;
        }

        // projectID and videoID come from the fetched video, not from the KEY_VID extra. A new
        // device (add mode) has no bean and sends both as 0.
        if (editMode) {
            projectID = bean.getMessage().getVideo().getProjectID();
            videoID = bean.getMessage().getVideo().getID();
        }
        DeviceName = inputDeviceName.getText().toString().trim();
        DeviceIdentification = inputDeviceCode.getText().toString().trim();
        ControlRight = isDeviceCtrl.isChecked();
        // Blank fields fall back to defaults: an empty control time becomes "120" and an empty
        // order becomes "1". Any other text is sent trimmed, as typed, with no number check.
        ControlTime = isEmpty(ctrlTime.getText().toString().trim()) ? "120" : ctrlTime.getText().toString().trim();
        OrderIndex = isEmpty(inputDeviceOrder.getText().toString().trim()) ? "1" : inputDeviceOrder.getText().toString().trim();

        // Maps the checked button back to the codes showData reads: deviceSd 0, deviceLe 1,
        // deviceOther 2, so an edited device of type 1 is sent back as 1. If no button is checked,
        // no case matches and manufacturerType keeps its earlier value, which is null before the
        // first save.
        switch (deviceTypeGroup.getCheckedRadioButtonId()) {
            case R.id.deviceSd:
                manufacturerType = "0";
                break;
            case R.id.deviceLe:
                manufacturerType = "1";
                break;
            case R.id.deviceOther:
                manufacturerType = "2";
                break;
        }
        return true;
    }

    private void updateOrSaveDevice() {
        // Add and edit share this one request and differ only in projectID and videoID. The
        // description is read here without trimming and may be empty.
        NoHttpUtils.getRxRequest("更新设备配置信息 (新)", ParamsUtils.updateProjectVideoDevice(projectID,
                videoID,
                DeviceName,
                DeviceIdentification,
                ControlRight,
                ControlTime,
                inputDeviceDesc.getText().toString(),
                OrderIndex,
                manufacturerType)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Progress is shown as soon as the request is subscribed.
                showProgress("修改中...");
            }

            @Override
            public void onNext(String value) {
                // Any response that reaches onNext counts as done: the message taken from it is
                // shown and the screen closes.
                T.show(JsonUtil.showMessage(value));
                closeIfActive();
            }

            @Override
            public void onError(Throwable e) {
                // Token-expiry handling is the same as in loadData.
                if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                    ReLogin.reLogin(context, null);
                    showWarning("操作超时,请稍后重试");
                } else {
                    showWarning(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
