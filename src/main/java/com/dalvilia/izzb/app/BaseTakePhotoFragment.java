/*
 * Fragment version of the picker base: opens the gallery for a caller-chosen media type and passes
 * results to the subclass's onTakePhotoResult. Every entry point funnels into ps, which configures
 * the picker and requests code 188. onActivityResult handles that code only on Activity.RESULT_OK,
 * rewrites paths on Android Q and later, and then calls the abstract callback. Because the
 * selector is created from the fragment, the result arrives in this fragment's onActivityResult.
 */
package com.dalvilia.izzb.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.utils.GlideEngine;

import java.util.List;

public abstract class BaseTakePhotoFragment extends BaseFragment {
    /**
     * Reached only for code 188 with RESULT_OK; fromTag is always "".
     */
    protected abstract void onTakePhotoResult(boolean isTakeSuccess, List<LocalMedia> selectList,String fromTag);
    /**
     * Single mode with a cap of 1, for the media type tz.
     */
    public void pickImageSingle(int tz){
        ps(1,true,tz);
    }
    /**
     * Despite the name, the cap is fixed at 12.
     */
    public void pickImageMultipleInfinite(int tz){
        ps(12,false,tz);
    }
    public void pickImageMultipleInfinite(int tz,int maxNum){
        ps(maxNum,false,tz);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity.RESULT_OK is used because a fragment has no RESULT_OK of its own.
        if (resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                case 188:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Same Q path rewrite as the activity version: each path is replaced with
                    // getAndroidQToPath, and a null list is skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (selectList != null) {
                            for (int i = 0; i < selectList.size(); i++) {
                                selectList.get(i).setPath(selectList.get(i).getAndroidQToPath());
                            }
                        }
                    }
                    onTakePhotoResult(notEmpty(selectList),selectList,"");
                    break;

            }
        }
    }

    /**
     * Same picker settings as the activity version. Here the media type always comes from the
     * caller, and in the one-argument overloads it defaults to ofAll().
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

    /**
     *
     * @param isSingle 是否单张选择，否多选
     */
    public void startTakePhoto(boolean isSingle){
        // Defaults to PictureMimeType.ofAll(), so videos and audio are listed alongside images.
        startTakePhoto(isSingle, PictureMimeType.ofAll());
    }
    public void startTakePhoto(boolean isSingle,int tz){
        // Cap of 12 regardless of mode.
        ps(12,isSingle,tz);
    }
    /**
     *
     * @param maxNum 选择数量 1为单张
     */
    public void startTakePhoto(int maxNum){
        // Defaults to ofAll() as well. Passing 1 limits the count to one, but the selection mode
        // stays MULTIPLE.
        startTakePhoto(maxNum, PictureMimeType.ofAll());
    }
    public void startTakePhoto(int maxNum,int tz){
        ps(maxNum,false,tz);
    }
}
