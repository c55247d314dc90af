/*
 * Activity screen where a case's pictures are managed: the case gallery, a 3D-space image, a
 * thumbnail, a cover image, a 3D link and a show switch. onCreate binds the views, reads the case
 * identity and permission flags from the Intent, then fetches the stored pictures. Each picture
 * view's add click records its slot in witchPic and starts the photo picker. onTakePhotoResult
 * uses that slot to choose an upload: gallery uploads attach to the case on the server and trigger
 * a reload, while single-image uploads keep the returned path in a field. The title button sends
 * the cover path and then saves the remaining fields before opening EditCasePicInfoActivity.
 */
package com.dalvilia.izzb.cases;

import air.svran.wdg.picselected.SvranPicSelectedView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.util.LogUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseTakePhotoActivity;
import com.dalvilia.izzb.beans.UploadImgBean;
import com.dalvilia.izzb.cases.beans.CasePicFileBean;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.SwitchButton;
import com.yanzhenjie.nohttp.SimpleUploadListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

/**
 * 案例图片设置: 上传案例图片, 设置封面图、缩略图, 3D空间链接设置
 */
public class CasePicUpFileActivity extends BaseTakePhotoActivity implements View.OnClickListener {
    /**
     * Request identifiers handed to NoHttpUtils; both upload methods share HTTP_UP_FILE.
     */
    private static final int HTTP_UP_FILE = 4133;
    private static final int HTTP_DEL_CASE_PIC = 4134;
    private static final int HTTP_UP_COVRPATH_PIC = 4135;

    /**
     * Possible values of witchPic, each naming the view and path field that a picked image belongs
     * to.
     */
    private static final int PIC_3D = 1;
    private static final int PIC_CASE = 2;
    private static final int PIC_COVER = 3;
    private static final int PIC_PROJECT_COVER = 4;
    private RelativeLayout inc_titleRlt;
    private SvranPicSelectedView coverPic;
    private SvranPicSelectedView pic3D;
    private SvranPicSelectedView picQj;
    private SvranPicSelectedView picCasePics;
    private SwitchButton swShow;
    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    /**
     * Server-side image paths, where empty means no image; setPicAndInfo fills them from server
     * data only while they are empty, so an upload not yet saved survives a reload.
     */
    private String path3DImg = "";
    private String pathCoverImg = "";  //缩略图
    private String projectCoverImg = "";  //封面图
    private String caseDesc = "";      //案例简介
    /**
     * caseId 0 and caseType -1 mark missing data and make loadCasePics refuse to load.
     */
    private int caseId = 0;
    private int projectId = 0;
    private int caseType = -1;
    /**
     * Permission flags from Intent extras; each is false when its extra is absent.
     */
    private boolean canDel = false;
    private boolean canSetCov = false;
    private boolean canUpCasePic = false;
    private boolean canSavePic = false;

    private EditText link3D;          //3D空间链接
    private CasePicFileBean cpfBean;

    /**
     * Written by a view's add click just before startTakePhoto and read when the pick result and
     * upload response arrive; 0 means no add click has happened yet.
     */
    private int witchPic = 0; //上传的是那一张图 1-3D空间图片 2-案例图片 3-缩略图 4-封面图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because a successful loadCasePics writes into the views it
        // binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_pic_up_file);
        initView();

        loadIntentData();
        loadCasePics();
    }

    @Override
    protected void onTakePhotoResult(boolean success, List<LocalMedia> result, String msg) {
        // A cancelled pick or an empty result is ignored without a message, and only the first
        // picked item is used.
        if (!success || !notEmpty(result)) {
            return;
        }
        LocalMedia localMedia = result.get(0);
        if (!notEmpty(localMedia)) {
            T.show("选择图片有误!");
            return;
        }

        // The three single-image slots share upFileImg, which branches on witchPic again in its
        // callback; a witchPic of 0 falls through and nothing is uploaded.
        switch (witchPic) {
            case PIC_3D: // 3D空间图片
                upFileImg(localMedia.getPath());
                break;
            case PIC_CASE: // 案例图片
                upFileCaseImg(localMedia.getPath());
                break;
            case PIC_COVER: // 缩略图
                upFileImg(localMedia.getPath());
                break;
            case PIC_PROJECT_COVER: // 封面图
                upFileImg(localMedia.getPath());
                break;
        }
    }

    /**
     * 上传图片
     *
     * @param path 图片 Path
     */
    private void upFileImg(String path) {
        // Posts the picked file as form field "file"; the reply is parsed as UploadImgBean, and
        // the first entry of its message list is the stored path.
        NoHttpUtils.requestFile(HTTP_UP_FILE, "上传图片", ParamsUtils.upfileImg(), "file", new File(path), new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtils.d("上传图返回: " + response.get());
                UploadImgBean uib = JSON.parseObject(response.get(), UploadImgBean.class);

                // A null bean, a not-OK flag or an empty message list counts as failure, which is
                // why get(0) below cannot hit an empty list.
                if (uib == null || !uib.isOK() || uib.getMessage() == null || uib.getMessage().isEmpty()) {
                    showWarning("图片上传失败!");
                    return;
                }
                //判断上传的是那个图片的封面
                if (witchPic == PIC_3D) {
                    path3DImg = uib.getMessage().get(0);
                    // Clearing the view before adding keeps each single-image slot at exactly one
                    // picture.
                    pic3D.removeAll();
                    pic3D.addPhoto(UUtils.getImageUrl(path3DImg));
                } else if (witchPic == PIC_COVER) {
                    pathCoverImg = uib.getMessage().get(0);
                    picQj.removeAll();
                    picQj.addPhoto(UUtils.getImageUrl(pathCoverImg));
                } else if (witchPic == PIC_PROJECT_COVER) {
                    projectCoverImg = uib.getMessage().get(0);
                    coverPic.removeAll();
                    coverPic.addPhoto(UUtils.getImageUrl(projectCoverImg));
                }
                // Hides the dialog that onProgress opened.
                hideProgressDialog();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                showError("上传图片失败!");
                // Reloads from the server so the views match what is stored after a failed upload.
                loadCasePics();
            }
        }, new SimpleUploadListener() {
            @Override
            public void onProgress(int what, int progress) {
                // Runs on every progress callback, so the dialog and toast are shown again on each
                // tick.
                super.onProgress(what, progress);
                showProgress("上传中...");
                T.show("上传图片中...");
            }
        });
    }

    /**
     * 上传案例图片
     *
     * @param path 图片 Path
     */
    private void upFileCaseImg(String path) {
        // The case-picture endpoint takes caseId, projectId and caseType and stores the picture
        // against the case, so success re-fetches the whole gallery instead of reading a path from
        // the reply.
        NoHttpUtils.requestFile(HTTP_UP_FILE, "上传案例图片文件", ParamsUtils.upfileCasePicture(caseId, projectId, caseType), "file", new File(path), new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                T.show("上传成功");
                loadCasePics();
                LogUtils.d("返回数据: " + response.get());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                showError("上传图片失败!");
                loadCasePics();
            }
        }, new SimpleUploadListener() {
            @Override
            public void onProgress(int what, int progress) {
                super.onProgress(what, progress);
                showProgress("上传中...");
                T.show("上传图片中...");
            }
        });
    }

    /**
     * 上传 封面图
     */
    private void upCoverPathFileImg() {

        // Sends projectCoverImg as the case cover; the reply is only logged. onClick fires this
        // and commitThis back to back, and nothing orders their completions.
        NoHttpUtils.getRxRequest("上传封面图片文件", ParamsUtils.settingCaseCoverPath(caseId, projectCoverImg))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        LogUtils.i(JsonUtil.showMessage(s));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error message containing "TokenExpired" starts ReLogin and shows a
                        // retry hint; any other error shows its raw message.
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

    /**
     * When extras are missing the defaults are caseId 0, projectId 0 and type -1, so loadCasePics
     * then warns instead of requesting.
     */
    private void loadIntentData() {
        if (isEmpty(getIntent())) return;

        caseId = getIntent().getIntExtra("CASE_ID", 0);
        projectId = getIntent().getIntExtra("projectID", 0);
        caseType = getIntent().getIntExtra("type", -1);
        canDel = getIntent().getBooleanExtra("CAN_DEL_PIC", false);
        canSetCov = getIntent().getBooleanExtra("CAN_SET_COV", false);
        canUpCasePic = getIntent().getBooleanExtra("CAN_UP_CASE_PIC", false);
        canSavePic = getIntent().getBooleanExtra("CAN_SAVE_PIC", false);
    }

    private void loadCasePics() {
        // Only the first failing check is reported, for example caseId 0 shows "数据有误 c" and no
        // request is sent; projectId 0 passes, because only negative values are rejected.
        if (caseId == 0 || projectId < 0 || caseType == -1) {
            if (caseId == 0) showWarning("数据有误 c");
            else if (projectId < 0) showWarning("数据有误 p");
            else if (caseType == -1) showWarning("数据有误 t");
            return;
        }

        // The progress dialog opens on subscribe and is closed in onComplete.
        NoHttpUtils.getRxRequest("案例图片获取", ParamsUtils.getCasePicture(caseId))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgress("");
                    }

                    @Override
                    public void onNext(String s) {
                        LogUtils.d("data: " + s);
                        // The parsed bean is cached because onDelPhoto maps a view position to a
                        // picture ID through it, so gallery order must match getCasePictureData
                        // order.
                        cpfBean = JSON.parseObject(s, CasePicFileBean.class);
                        setPicAndInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            showWarning("操作超时,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                    }
                });
    }

    private void setPicAndInfo() {
        // Without picture data the views are left unchanged.
        if (cpfBean == null || cpfBean.getMessage() == null || cpfBean.getMessage().getCasePictureData() == null)
            return;
        picCasePics.removeAll();
        // Rebuilds the gallery in server order; the index order here is what onDelPhoto's position
        // lookup depends on.
        for (int j = 0; j < cpfBean.getMessage().getCasePictureData().size(); j++) {
            picCasePics.addPhoto(UUtils.getImageUrl(cpfBean.getMessage().getCasePictureData().get(j).getCoverPath()));
        }
        // Deletion in the gallery is enabled only when the CAN_DEL_PIC extra was true.
        picCasePics.setCanDelete(canDel);

        link3D.setText(cpfBean.getMessage().getCase().getSanDHref());

        // Example: after a new thumbnail upload pathCoverImg holds the new path, so a reload keeps
        // it and ignores the server value; deleting the slot empties the field, and the next
        // reload restores the server's thumbnail.
        if (isEmpty(pathCoverImg)) pathCoverImg = cpfBean.getMessage().getCase().getWxMinViewCoverPath();
        picQj.removeAll();
        if (notEmpty(pathCoverImg)) picQj.addPhoto(UUtils.getImageUrl(pathCoverImg));
        if (isEmpty(path3DImg)) path3DImg = cpfBean.getMessage().getCase().getSanDCoverPath();
        pic3D.removeAll();
        if (notEmpty(path3DImg)) pic3D.addPhoto(UUtils.getImageUrl(path3DImg));
        if (isEmpty(projectCoverImg)) projectCoverImg = cpfBean.getMessage().getCase().getCoverPath();
        coverPic.removeAll();
        if (notEmpty(projectCoverImg)) coverPic.addPhoto(UUtils.getImageUrl(projectCoverImg));
        link3D.setText(cpfBean.getMessage().getCase().getSanDHref());
    }


    /**
     * The title-bar ids come from the easeui library's R class, the rest from this app's layout.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_left);
        title_right = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_right);
        title_right_text = (TextView) findViewById(com.hyphenate.easeui.R.id.title_right_text);
        inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);
        coverPic = (SvranPicSelectedView) findViewById(R.id.coverPic);
        pic3D = (SvranPicSelectedView) findViewById(R.id.pic3D);
        picQj = (SvranPicSelectedView) findViewById(R.id.picQj);
        swShow = (SwitchButton) findViewById(R.id.swShow);
        picCasePics = (SvranPicSelectedView) findViewById(R.id.picCasePics);
        picCasePics.setOnPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> imgs) {
                // witchPic is set before the permission check, so the slot changes even when the
                // pick is refused.
                witchPic = PIC_CASE;
                if (!canUpCasePic) showError("没有权限添加案例图片!");
                else startTakePhoto(true);
            }

            @Override
            public void onDelPhoto(String imgPath, int position) {
                super.onDelPhoto(imgPath, position);
                // Each guard stops the delete when the cached data cannot supply a picture ID,
                // e.g. position 2 with a 2-item list returns without a request.
                if (cpfBean == null) return;
                if (cpfBean.getMessage() == null) return;
                if (cpfBean.getMessage().getCasePictureData() == null) return;
                if (position >= cpfBean.getMessage().getCasePictureData().size()) return;
                // The picture ID is taken from the cached bean, not from imgPath, so the view
                // index has to line up with the server list.
                int picId = cpfBean.getMessage().getCasePictureData().get(position).getPictureID();
                NoHttpUtils.request(HTTP_DEL_CASE_PIC, "删除案例图片", ParamsUtils.deleteCasePicture(caseId, picId), new SimpleResponseListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        T.show(JsonUtil.showMessage(response.get()));
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        super.onFailed(what, response);
                        T.show("删除失败!");
                    }

                    // onFinish runs after both success and failure, so the gallery is always
                    // re-fetched and shows the server's state.
                    @Override
                    public void onFinish(int what) {
                        super.onFinish(what);
                        loadCasePics();
                    }
                });
            }
        });
        pic3D.setOnPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> imgs) {
                witchPic = PIC_3D;
                startTakePhoto(true);
            }

            @Override
            public void onDelPhoto(String imgPath, int position) {
                super.onDelPhoto(imgPath, position);
                // Deleting a single-image slot only clears the local path; the server sees the
                // change at the next save.
                path3DImg = "";
            }
        });
        picQj.setOnPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> imgs) {
                witchPic = PIC_COVER;
                startTakePhoto(true);
            }

            @Override
            public void onDelPhoto(String imgPath, int position) {
                super.onDelPhoto(imgPath, position);
                // Clearing pathCoverImg lets the next setPicAndInfo refill it from the server's
                // stored thumbnail.
                pathCoverImg = "";
            }
        });
        coverPic.setOnPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> imgs) {
                witchPic = PIC_PROJECT_COVER;
                startTakePhoto(true);
            }

            @Override
            public void onDelPhoto(String imgPath, int position) {
                super.onDelPhoto(imgPath, position);
                // Cleared here, projectCoverImg is then sent empty by upCoverPathFileImg unless a
                // new cover is uploaded first.
                projectCoverImg = "";
            }
        });
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        // The visible "下一步" text is the save action, handled in onClick together with the right
        // image button.
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("下一步");
        swShow.setOnClickListener(this);
        title.setText("案例图片");
        // link3D is bound last, which is still before any setPicAndInfo call writes the stored
        // link into it.
        link3D = findViewById(R.id.link3D);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The left title button closes the screen without saving.
        if (id == com.hyphenate.easeui.R.id.title_left) {
            closeIfActive();

        } else if (id == com.hyphenate.easeui.R.id.title_right || id == com.hyphenate.easeui.R.id.title_right_text) {
            // The cover path goes through its own request because commitThis does not send
            // projectCoverImg.
            upCoverPathFileImg();
            commitThis();

        }
    }

    private void commitThis() {
        // The link is read from the field at save time, so edits typed after the last reload are
        // included.
        String link3DStr = link3D.getText().toString();
        // Sends the ids, the 3D link, the 3D image path, caseDesc, the show switch and the
        // thumbnail path; nothing in this class changes caseDesc from "".
        NoHttpUtils.getRxRequest("立即上传保存案例图片", ParamsUtils.saveCasePicture(caseId, projectId, caseType, null, link3DStr, path3DImg, caseDesc, swShow.isChecked(), pathCoverImg))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // A successful save shows the server message and opens
                        // EditCasePicInfoActivity with the same three extras this screen received,
                        // so the next screen loads the same case.
                        T.show(JsonUtil.showMessage(s));
                        Intent inPD = new Intent(context, EditCasePicInfoActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing EditCasePicInfoActivity in
                        // the task to the top instead of stacking another copy.
                        inPD.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        inPD.putExtra("CASE_ID", caseId);
                        inPD.putExtra("projectID", projectId);
                        inPD.putExtra("type", caseType);
                        startActivity(inPD);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same token-expiry handling as the other requests; on any error the
                        // screen stays open and no navigation happens.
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
