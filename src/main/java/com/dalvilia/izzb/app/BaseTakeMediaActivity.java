/*
 * Opens the PictureSelector gallery and camera after asking for WRITE_EXTERNAL_STORAGE through
 * AndPermission, and passes the chosen media to subclasses through onTakePhotoResult. Every public
 * pickImage and startTakePhoto overload ends in openPictureSelector. They differ only in maximum
 * count, single or multiple selection, media mode and cropping. On Android Q and above, each
 * result path is replaced with its sandbox-copy path before delivery.
 */
package com.dalvilia.izzb.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;

import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.utils.GlideEngine;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * Enables the parallax swipe-back gesture from the left edge.
 */
@ParallaxBack( edge = ParallaxBack.Edge.LEFT)
public abstract class BaseTakeMediaActivity extends BaseActivity {
    /**
     * The selector opens only inside onGranted. No denial handler is registered, so a denied
     * permission leads to no callback at all.
     */
    private void openPictureSelector(int maxSelectNum, boolean isSingle, int chooseMode, boolean enableCrop){
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(permissions -> {
        // The request code 188 given to forResult is the one onActivityResult checks, so change
        // both together.
        PictureSelector.create(BaseTakeMediaActivity.this)
                .openGallery(chooseMode)
                .theme(R.style.pictureWhiteStyle)//主题样式设置
                .loadImageEngine(GlideEngine.createGlideEngine())//自定义图片加载引擎
                .isWithVideoImage(true)//图片和视频是否可以同选,只在ofAll模式下有效
                .isUseCustomCamera(false)//是否使用自定义相机
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isAndroidQTransform(true)//是否需要处理Android Q 拷贝至应用沙盒的操作
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .isNotPreviewDownload(true)//预览图片长按是否可以下载
                .queryMaxFileSize(10)// 只查多少M以内的图片、视频、音频 单位M
                .isSingleDirectReturn(true)//单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .selectionMode(isSingle ?PictureConfig.SINGLE: PictureConfig.MULTIPLE)//模式 单选or多选
                .previewImage(true)//可预览图片
                .previewVideo(true)//可预览视频
                .isCamera(true)//显示拍照按钮
                .isZoomAnim(true)//缩略图列表点击 缩放效果
                .sizeMultiplier(0.5f)//压缩大小
                .enableCrop(enableCrop)
                .hideBottomControls(true)//隐藏下面工具栏
                .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                .cutOutQuality(90)//裁剪输出质量
                .minimumCompressSize(100)
                .rotateEnabled(true)//裁剪是否可旋转图片
                .scaleEnabled(true)//裁剪是否可放大缩小图片
                .videoQuality(0)
                .videoMaxSecond(15)//显示多少秒以内的视频or音频也可适用
                .videoMinSecond(1)//显示多少秒以内的视频or音频也可适用
                .recordVideoSecond(60)//视频录制时长(秒)
                .isDragFrame(true)//自由横竖裁剪不受宽高比限制
                .forResult(188);
                })
                .start();
    }

    /**
     * Single mode with a maximum of 1 and no crop.
     */
    public void pickImageSingle(int chooseMode){
        openPictureSelector(1,true,chooseMode,false);
    }

    public void pickImageMultipleInfinite(int chooseMode){
        // Multiple mode, capped at 12 items despite the name.
        openPictureSelector(12,false,chooseMode,false);
    }

    public void pickImageMultipleInfinite(int chooseMode,int maxSelectCount){
        openPictureSelector(maxSelectCount,false,chooseMode,false);
    }

    public void pickImageSingle(int chooseMode,boolean enableCrop){
        openPictureSelector(1,true,chooseMode,enableCrop);
    }

    public void pickImageMultipleInfinite(int chooseMode,boolean enableCrop){
        openPictureSelector(12,false,chooseMode,enableCrop);
    }

    public void pickImageMultipleInfinite(int chooseMode,int maxSelectCount,boolean enableCrop){
        openPictureSelector(maxSelectCount,false,chooseMode,enableCrop);
    }

    @Override
    protected void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 188 is handled; a cancelled pick produces no
        // onTakePhotoResult call.
        if (resultCode==RESULT_OK && requestCode==188){
            List<LocalMedia> localMedia=PictureSelector.obtainMultipleResult(data);
            // This matches isAndroidQTransform(true): on Q and later, each path is swapped for
            // getAndroidQToPath, the copy in the app sandbox.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q && localMedia!=null)for (int i = 0; i < localMedia.size(); i++) {
                localMedia.get(i).setPath(localMedia.get(i).getAndroidQToPath());
            }
            // isSuccess follows BaseActivity's emptiness rule for the list, and the message is
            // always empty.
            onTakePhotoResult(notEmpty(localMedia), localMedia,"");
        }
    }

    /**
     * Receives the picked media once a selection completes successfully.
     */
    protected abstract void onTakePhotoResult(boolean isSuccess,List<LocalMedia> localMedia,String msg);

    /**
     * 从相册或者相机获取照片(可持续选择图片)
     * @param onlyPhoto 是否单选
     */
    public void startTakePhoto(boolean onlyPhoto){
        // onlyPhoto selects single mode; it does not limit the media type, which is ofAll. For
        // example, startTakePhoto(true) opens single mode for all media, with no crop and a cap of
        // 12.
        startTakePhoto(onlyPhoto,PictureMimeType.ofAll(),false);
    }

    public void startTakePhoto(boolean onlyPhoto,boolean enableCrop){
        startTakePhoto(onlyPhoto,PictureMimeType.ofAll(),enableCrop);
    }

    /**
     * 从相册或者相机获取照片(可持续选择图片)
     * @param onlyPhoto 是否单选
     * @param chooseMode 图片格式
     */
    public void startTakePhoto(boolean onlyPhoto,int chooseMode){
        // Caps the pick at 12 with the caller's mode and no crop.
        openPictureSelector(12,onlyPhoto,chooseMode,false);
    }

/*
    * 从相册或者相机获取照片(可持续选择图片)
    * @param onlyPhoto 是否单选
    * @param chooseMode 图片格式
    * @param enableCrop 是否裁剪
    */
    public void startTakePhoto(boolean onlyPhoto,int chooseMode,boolean enableCrop){
        openPictureSelector(12,onlyPhoto,chooseMode,enableCrop);
    }

    /**
     * 从相册或者相机获取照片(可持续选择图片)
     * @param maxSelectCount 最多选择图片数
     */
    public void startTakePhoto(int maxSelectCount){
        // Goes through the two-argument overload, which opens multiple mode for all media without
        // cropping.
        startTakePhoto(maxSelectCount,PictureMimeType.ofAll());
    }

    public void startTakePhoto(int maxSelectCount,boolean enableCrop){
        startTakePhoto(maxSelectCount,PictureMimeType.ofAll(),enableCrop);
    }

    /**
     * 从相册获取照片(可持续选择图片)
     * @param maxSelectCount 最多选择图片数
     * @param chooseMode 图片格式
     */
    public void startTakePhoto(int maxSelectCount,int chooseMode){
        // Always uses multiple mode, even when maxSelectCount is 1.
        openPictureSelector(maxSelectCount,false,chooseMode,false);
    }

    /**
     * 从相册获取照片(可持续选择图片)
     * @param maxSelectCount 最多选择图片数
     * @param chooseMode 图片格式
     * @param enableCrop 是否裁剪
     */
    public void startTakePhoto(int maxSelectCount,int chooseMode,boolean enableCrop){
        openPictureSelector(maxSelectCount,false,chooseMode,enableCrop);
    }
}
