/*
 * Opens the image picker (gallery or camera) and hands the picked media to the subclass. The
 * public pick/start methods either open the camera directly or call ps, which builds the gallery
 * screen. Every request uses code 188, so one branch in onActivityResult handles both camera and
 * gallery results. That branch runs only on RESULT_OK, rewrites paths on Android Q and later, then
 * calls onTakePhotoResult.
 */
package com.dalvilia.izzb.app;

import android.content.Intent;
import android.os.Build;

import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.utils.GlideEngine;

import java.util.List;

/**
 * Left-edge parallax swipe-back; it works through ParallaxHelper, which CrashApplication registers
 * for every activity.
 */
@ParallaxBack(edge = ParallaxBack.Edge.LEFT)
public abstract class BaseTakePhotoActivity extends BaseActivity {
    /**
     * Called only from onActivityResult for code 188 with RESULT_OK, so a cancelled pick never
     * reaches it; fromTag is always "" here.
     */
    protected abstract void onTakePhotoResult(boolean isTakeSuccess, List<LocalMedia> selectList,String fromTag);

    /**
     * The camera branch skips ps entirely, so none of its gallery settings apply; the gallery
     * branch is single mode with a cap of 1.
     */
    public void pickImageSingle(boolean isCamera){
        if(isCamera){
            PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).forResult(188);

        }else {
            ps(1,true, PictureMimeType.ofImage());
        }
    }
    /**
     * Gallery in multiple mode with a fixed cap of 99 picks.
     */
    public void pickImageMultipleInfinite(boolean isCamera){
        if(isCamera){
            PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).forResult(188);

        }else {
            ps(99,false, PictureMimeType.ofImage());
        }
    }


    /**
     * Same as the one-argument version, but the caller sets the gallery cap.
     */
    public void pickImageMultipleInfinite(boolean isCamera,int maxNum){
        if(isCamera){
            PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).forResult(188);

        }else {
            ps(maxNum,false, PictureMimeType.ofImage());
        }
    }
    /**
     * Cap of 12; with isSingle true, isSingleDirectReturn in ps returns as soon as one image is
     * tapped.
     */
    public void startTakePhoto(boolean isSingle){
        ps(12,isSingle, PictureMimeType.ofImage());
    }
    /**
     * Always multiple mode, even when maxNum is 1.
     */
    public void startTakePhoto(int maxNum){
        ps(maxNum,false, PictureMimeType.ofImage());
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a user cancel, ends here without calling
        // onTakePhotoResult.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // On Q and later, each item's path is replaced with getAndroidQToPath, so
                    // subclasses read that value through getPath; a null list is passed through
                    // unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (selectList != null) {
                            for (int i = 0; i < selectList.size(); i++) {
                                selectList.get(i).setPath(selectList.get(i).getAndroidQToPath());
                            }
                        }
                    }
                    // The success flag comes from notEmpty on the same list that is passed along.
                    onTakePhotoResult(notEmpty(selectList),selectList,"");
                    break;

            }
        }
    }

    /**
     * tz is a PictureMimeType value such as ofImage(). isSingleMode picks SINGLE or MULTIPLE, and
     * the grid shows a camera tile (isCamera true). The result always comes back under request
     * code 188.
     */
    private void ps(int maxNum,boolean isSingleMode,int tz){
        PictureSelector.create(this)
                .openGallery(tz)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.pictureWhiteStyle)//主题样式设置
                .maxSelectNum(maxNum)// 最大图片选择数量 int
                .imageSpanCount(4)// 每行显示个数 int

                .selectionMode(isSingleMode?PictureConfig.SINGLE:PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE

                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .isCamera(true)// 是否显示相机 true or false
                .imageFormat(".png")
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath("/DCIM/HaiZhuangZhuShou/")// 自定义拍照保存路径
                .isGif(true)// 是否显示gif图片 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .videoQuality(0)
                .videoMaxSecond(15)//显示多少秒以内的视频
                .videoMinSecond(2)//显示至少多少秒的视频
                .recordVideoSecond(15)//视频秒数录制
                .isWeChatStyle(false)//是否开启微信图片选择风格
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isSingleDirectReturn(true)//单选并自动返回
                .forResult(188);//结果回调onActivityResult code
    }
}
