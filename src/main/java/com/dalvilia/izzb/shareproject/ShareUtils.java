/*
 * Builds share actions for several kinds of content on top of the ShareSDK one-key share panel,
 * and on top of Android's system chooser. convertItem turns a server data bean into a ShareItem
 * that carries a numeric type code (2, 3, 4 or 5) and an id. setShareItem and setShareItemCase3D
 * hide the panel's built-in WeChat, Moments and QQ entries and add custom logos in their place.
 * Their click handlers either call shareNow for one platform, open another activity with Intent
 * extras, or copy the link. shareWithQrAndAll and shareWithCase3D configure and show the full
 * panel. Each SDK share that completes sends a share-count request keyed by the item's type and
 * id.
 */
package com.dalvilia.izzb.shareproject;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.messagecenter.bean.RaidersRecommendBean;
import com.dalvilia.izzb.sharepost.PosterTmpList2Activity;
import com.dalvilia.izzb.shareproject.bean.ActShare;
import com.dalvilia.izzb.shareproject.bean.CaseShare;
import com.dalvilia.izzb.shareproject.bean.ContentShare;
import com.dalvilia.izzb.shareproject.bean.HzShareType;
import com.dalvilia.izzb.shareproject.bean.ProjectShare;
import com.dalvilia.izzb.shareproject.bean.ShareItem;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.UUtils;

import java.io.File;
import java.util.HashMap;

public class ShareUtils {

    /**
     * Only static members are used, so no instances are created.
     */
    private ShareUtils() {
    }

    /**
     * Intent extra keys shared with the activities started below (poster, card and QR code
     * screens), which read the same keys back.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_STR1 = "string1";
    public static final String KEY_STR2 = "string2";
    public static final String KEY_STR3 = "string3";
    public static final String KEY_IMG = "img";

    /**
     * Picks which bean getters feed the ShareItem and fixes the type code by bean class: activity
     * 5, case 3, content 4, project 2, and raiders also 4. The original bean is passed last so the
     * card handler can read class-specific fields later. Case and project beans pass their share
     * url again where the other beans pass content text. Any object that matches none of the first
     * four classes is cast to RaidersRecommendBean.DataBean.
     */
    @SuppressWarnings("unused")
    static ShareItem convertItem(Object object) {
        ShareItem item;

        if (object instanceof ActShare.MessageBean.DataBean) {
            ActShare.MessageBean.DataBean dataBean = (ActShare.MessageBean.DataBean) object;

            item = new ShareItem(dataBean.getShareUrl(), dataBean.getShareWxUrl(), dataBean.getContent(),
                    dataBean.getTitle(), dataBean.getDescription(), dataBean.getCoverPath(),
                    5, dataBean.getNoticeID(), object);

        } else if (object instanceof CaseShare.MessageBean.DataBean) {
            CaseShare.MessageBean.DataBean dataBean = (CaseShare.MessageBean.DataBean) object;

            item = new ShareItem(dataBean.getShareUrl(), dataBean.getShareWxUrl(), dataBean.getShareUrl(),
                    dataBean.getTitle(), dataBean.getShareDescription(), dataBean.getCoverPath(),
                    3, dataBean.getCaseID(), object);

        } else if (object instanceof ContentShare.MessageBean.DataBean) {
            ContentShare.MessageBean.DataBean dataBean = (ContentShare.MessageBean.DataBean) object;

            item = new ShareItem(dataBean.getShareUrl(), dataBean.getShareWxUrl(), dataBean.getContentText(),
                    dataBean.getTitle(), dataBean.getShareDesc(), dataBean.getCoverPath(),
                    4, dataBean.getContentID(), object);

        } else if (object instanceof ProjectShare.MessageBean.DataBean) {
            ProjectShare.MessageBean.DataBean dataBean = (ProjectShare.MessageBean.DataBean) object;

            item = new ShareItem(dataBean.getShareUrl(), dataBean.getShareWxUrl(), dataBean.getShareUrl(),
                    dataBean.getProjectInsideName(), dataBean.getShareDesc(), dataBean.getCoverPath(),
                    2, dataBean.getProjectID(), object);

        } else {//raiders
            RaidersRecommendBean.DataBean dataBean = (RaidersRecommendBean.DataBean) object;

            // Raiders items have no separate WeChat url, so the share url fills that slot as well.
            // As a result the WeChat, Moments and QR checks pass whenever that share url is
            // non-empty.
            item = new ShareItem(dataBean.getShareUrl(), dataBean.getShareUrl(), dataBean.getShareUrl(),
                    dataBean.getTitle(), dataBean.getRemark(), dataBean.getCoverPath(),
                    4, dataBean.getRaidersID(), object);

        }
        return item;
    }

    /**
     * Registers the full set of custom panel entries for item. The three built-in platforms are
     * hidden so the custom WeChat, Moments and QQ logos below replace them. Every listener
     * captures activity and item, so clicks later act on the values given at setup.
     */
    static void setShareItem(BaseActivity activity, OnekeyShare oks, final ShareItem item) {
        oks.addHiddenPlatform(WechatMoments.NAME);
        oks.addHiddenPlatform(Wechat.NAME);
        oks.addHiddenPlatform(QQ.NAME);

        oks.setCustomerLogo(BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_item_11),
                "微信好友", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // WeChat sharing depends on urlWx, because shareNow passes it to setUrl. A
                        // null or empty value shows the binding error dialog instead of starting a
                        // share.
                        if (item.urlWx == null || item.urlWx.isEmpty())
                            activity.showError("无法分享到微信\n1.公司暂未开通此功能!　　　　　\n2.您还没在微信小程序做员工绑定!");
                        else
                            shareNow(activity, item, Wechat.NAME);
                    }
                });
        oks.setCustomerLogo(BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_item_22),
                "朋友圈", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.urlWx == null || item.urlWx.isEmpty())
                            activity.showError("无法分享到朋友圈\n1.公司暂未开通此功能!　　　　　\n2.您还没在微信小程序做员工绑定!");
                        else
                            shareNow(activity, item, WechatMoments.NAME);
                    }
                });

        oks.setCustomerLogo(BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_item_6),
                "QQ好友", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // QQ is gated on item.url rather than urlWx, so an item without a WeChat
                        // url can still go to QQ.
                        if (item.url == null || item.url.isEmpty())
                            activity.showError("链接不存在,无法分享!");
                        else shareNow(activity, item, QQ.NAME);
                    }
                });

        oks.setCustomerLogo(BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_item_1),
                "小程序海报", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The poster screen gets the id, the type, the title under NAME, the
                        // description under CMP, an empty MBL and INFO set to true. No url check
                        // is made here, so posters open even when both urls are missing.
                        Intent intent = new Intent(activity, PosterTmpList2Activity.class);
                        intent.putExtra(KEY_ID, item.id);
                        intent.putExtra(KEY_TYPE, item.type);
                        intent.putExtra("NAME", item.title);
                        intent.putExtra("MBL", "");
                        intent.putExtra("CMP", item.desc);
                        intent.putExtra("INFO", true);
                        activity.startActivity(intent);
                    }
                });
        oks.setCustomerLogo(BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_item_2),
                "小程序卡片", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The type code picks the card activity. item.item may be a plain String,
                        // which becomes STR1, or the bean kept by convertItem, which supplies
                        // richer extras. For example, type 3 with a CaseShare bean sends title,
                        // share description, community name and image. A raiders item (type 4, but
                        // not a ContentShare bean) reaches ContentCardShareActivity with only its
                        // id. Types with no case leave intent null.
                        Intent intent = null;
                        switch (item.type) {
                            case 2:
                                intent = new Intent(activity, ProjectCardShareActivity.class);
                                if (item.item instanceof String)
                                    intent.putExtra(KEY_STR1, item.item.toString());
                                else if (item.item instanceof ProjectShare.MessageBean.DataBean) {
                                    intent.putExtra(KEY_STR1, ((ProjectShare.MessageBean.DataBean) item.item).getProjectName());
                                    intent.putExtra(KEY_IMG, item.imgUrlOrPath);
                                }
                                intent.putExtra(KEY_ID, item.id);
                                break;

                            case 3:
                                intent = new Intent(activity, CaseCardShareActivity.class);
                                if (item.item instanceof String)
                                    intent.putExtra(KEY_STR1, item.item.toString());
                                else if (item.item instanceof CaseShare.MessageBean.DataBean) {
                                    intent.putExtra(KEY_STR1, ((CaseShare.MessageBean.DataBean) item.item).getTitle());
                                    intent.putExtra(KEY_STR2, ((CaseShare.MessageBean.DataBean) item.item).getShareDescription());
                                    intent.putExtra(KEY_STR3, ((CaseShare.MessageBean.DataBean) item.item).getCommunityName());
                                    intent.putExtra(KEY_IMG, item.imgUrlOrPath);
                                }
                                intent.putExtra(KEY_ID, item.id);
                                break;

                            case 5:
                                intent = new Intent(activity, ActCardShareActivity.class);
                                if (item.item instanceof String)
                                    intent.putExtra(KEY_STR1, item.item.toString());
                                else if (item.item instanceof ActShare.MessageBean.DataBean) {
                                    intent.putExtra(KEY_STR1, ((ActShare.MessageBean.DataBean) item.item).getTitle());
                                    intent.putExtra(KEY_IMG, item.imgUrlOrPath);
                                }
                                intent.putExtra(KEY_ID, item.id);
                                break;

                            case 4:
                                intent = new Intent(activity, ContentCardShareActivity.class);
                                if (item.item instanceof String)
                                    intent.putExtra(KEY_STR1, item.item.toString());
                                else if (item.item instanceof ContentShare.MessageBean.DataBean) {
                                    intent.putExtra(KEY_STR1, ((ContentShare.MessageBean.DataBean) item.item).getTitle());
                                    intent.putExtra(KEY_IMG, item.imgUrlOrPath);
                                }
                                intent.putExtra(KEY_ID, item.id);
                                break;

                            default:
                                break;
                        }
                        // A null intent means no card screen exists for this type, so the
                        // "function not open" warning is shown instead.
                        if (intent != null) activity.startActivity(intent);
                        else activity.showWarning(activity.getString(R.string.funNoOpen));
                    }
                });

        oks.setCustomerLogo(BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_item_4),
                "二维码", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The QR screen needs a WeChat url to exist, but it receives only id and
                        // type and must resolve the rest itself. CLEAR_TOP reuses an existing QR
                        // screen in the task rather than stacking a second one.
                        if (item.urlWx == null || item.urlWx.isEmpty())
                            activity.showError("无法分享到微信\n1.公司暂未开通此功能!　　　　　\n2.您还没在微信小程序做员工绑定!");
                        else {
                            Intent intent = new Intent(activity, QrCodeShareActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra(KEY_ID, item.id);
                            intent.putExtra(KEY_TYPE, item.type);
                            activity.startActivity(intent);
                        }
                    }
                });

        oks.setCustomerLogo(BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_item_5),
                "复制链接", new View.OnClickListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onClick(View view) {
                        // The system clipboard service can come back null, in which case nothing
                        // is copied. The success message is still shown either way.
                        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cmb != null) {
                            // Copies item.url, the general share link, not the WeChat url.
                            ClipData textCd = ClipData.newPlainText("嗨装助手分享", item.url);
                            cmb.setPrimaryClip(textCd);
                        }
                        activity.showWarning("复制成功!");
                    }
                });
    }

    //case3d只分享到微信、朋友圈、QQ、链接,其他关闭
    static void setShareItemCase3D(BaseActivity activity, OnekeyShare oks, final ShareItem item) {
        oks.addHiddenPlatform(WechatMoments.NAME);
        oks.addHiddenPlatform(Wechat.NAME);
        oks.addHiddenPlatform(QQ.NAME);

        oks.setCustomerLogo(BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_item_11),
                "微信好友", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (item.urlWx == null || item.urlWx.isEmpty())
                            activity.showError("无法分享到微信\n1.公司暂未开通此功能!　　　　　\n2.您还没在微信小程序做员工绑定!");
                        else
                            shareNow(activity, item, Wechat.NAME);
                    }
                });
        oks.setCustomerLogo(BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_item_22),
                "朋友圈", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.urlWx == null || item.urlWx.isEmpty())
                            activity.showError("无法分享到朋友圈\n1.公司暂未开通此功能!　　　　　\n2.您还没在微信小程序做员工绑定!");
                        else
                            shareNow(activity, item, WechatMoments.NAME);
                    }
                });

        oks.setCustomerLogo(BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_item_6),
                "QQ好友", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.url == null || item.url.isEmpty())
                            activity.showError("链接不存在,无法分享!");
                        else shareNow(activity, item, QQ.NAME);
                    }
                });

        oks.setCustomerLogo(BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_item_5),
                "复制链接", new View.OnClickListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onClick(View view) {
                        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cmb != null) {
                            ClipData textCd = ClipData.newPlainText("嗨装助手分享", item.url);
                            cmb.setPrimaryClip(textCd);
                        }
                        activity.showWarning("复制成功!");
                    }
                });
    }

    //只有3D样板间分享时,关闭二维码分享
    public static void shareWithCase3D(final BaseActivity activity, final ShareItem item) {

        // The custom logos must be registered before show, since show displays the panel with
        // whatever has been configured so far. When a listener later calls shareNow, a separate
        // OnekeyShare with its own count callback is used, not this one.
        final OnekeyShare oks = new OnekeyShare();
        setShareItemCase3D(activity, oks, item);
        oks.disableSSOWhenAuthorize();
        oks.setTitle(item.title);
        oks.setTitleUrl(item.url);
        oks.setText(item.desc);
        oks.setImageUrl(UUtils.getImageUrl(item.imgUrlOrPath));
        oks.setUrl(item.urlWx);
        // Only a completed share is counted. The type code is converted to the server's id by
        // HzShareType, and the request passes null as its last argument. Errors and cancellations
        // are ignored without any message to the user.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                NoHttpUtils.request(0, "分享数增加:",
                        ParamsUtils.addShareCount(HzShareType.转换为后台参数ID(item.type), item.id), null);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });

        oks.show(activity);
    }

    /**
     * Shows the full panel with poster, card, QR code and copy-link entries. Otherwise it is
     * configured in the same way as shareWithCase3D: title and title url from url, text from desc,
     * image via UUtils.getImageUrl, link from urlWx.
     */
    public static void shareWithQrAndAll(final BaseActivity activity, final ShareItem item) {
        final OnekeyShare oks = new OnekeyShare();
        setShareItem(activity, oks, item);
        oks.disableSSOWhenAuthorize();
        oks.setTitle(item.title);
        oks.setTitleUrl(item.url);
        oks.setText(item.desc);
        oks.setImageUrl(UUtils.getImageUrl(item.imgUrlOrPath));
        oks.setUrl(item.urlWx);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                NoHttpUtils.request(0, "分享数增加:",
                        ParamsUtils.addShareCount(HzShareType.转换为后台参数ID(item.type), item.id), null);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        oks.show(activity);
    }

    /**
     * Shares one item to one named platform; a null platform skips setPlatform. The custom panel
     * handlers call this after their url checks, so callers are expected to have verified urlWx or
     * url beforehand.
     */
    public static void shareNow(final BaseActivity activity, final ShareItem item, String platform) {
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) oks.setPlatform(platform);
        oks.disableSSOWhenAuthorize();
        oks.setTitle(item.title);
        oks.setTitleUrl(item.url);
        oks.setText(item.desc);
        oks.setImageUrl(UUtils.getImageUrl(item.imgUrlOrPath));
        oks.setUrl(item.urlWx);
        oks.setSilent(true);// 为false时弹出分享编辑页（默认false），true为直接分享
        // Uses the same share-count rule as the panel methods: one request per completed share,
        // and nothing on error or cancel.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                NoHttpUtils.request(0, "分享数增加:",
                        ParamsUtils.addShareCount(HzShareType.转换为后台参数ID(item.type), item.id), null);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        oks.show(activity);
    }



    /**
     * Sends plain text through Android's share chooser. No share count is recorded. Any exception
     * from startActivity is printed and swallowed, so the caller gets no sign of failure.
     */
    public static void shareTextSys(BaseActivity activity, String content) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.setType("text/plain");
        share_intent.putExtra(Intent.EXTRA_TEXT, content);
        try {
            activity.startActivity(Intent.createChooser(share_intent, "分享"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * imgPath is turned into a Uri with Uri.parse, so it should already be in Uri form. The MIME
     * type is always image/jpeg, whatever the file actually is. As with text sharing, failures are
     * only printed.
     */
    public static void shareImgForSys(BaseActivity activity, String imgPath) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.setType("image/jpeg");
        share_intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));
        try {
            activity.startActivity(Intent.createChooser(share_intent, "分享"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shares a local image file through the SDK panel. type and id are passed in directly because
     * there is no ShareItem, and they drive the same share-count request on completion.
     */
    public static void shareImg(final BaseActivity activity, final String path, final int type, final int id) {
        // A null activity returns silently, since there is nowhere to show an error.
        if (activity == null) return;
        // A null path, or a path with no file on disk, shows the "file not found" error before any
        // SDK object is built.
        if (path == null || !new File(path).exists()) {
            activity.showError("文件不存在!");
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setText("小程序海报");
        oks.setImagePath(path);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                NoHttpUtils.request(0, "分享数增加:",
                        ParamsUtils.addShareCount(HzShareType.转换为后台参数ID(type), id), null);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });

        oks.show(activity);
    }


}
