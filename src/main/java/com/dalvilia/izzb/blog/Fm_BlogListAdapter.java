/*
 * Binds a list of Blog entries to rows of a ListView, one row per entry, from a shared view holder
 * and two nested adapters. A null entry at position 0 is drawn instead as a header holding the
 * stage-item RecyclerView adapter that setAdapterStageItem supplies. Every other row shows the
 * author, time, content, vote and comment counts, voter names, replies, pictures and a part that
 * depends on the blog type. Its click handlers send NoHttpUtils requests, change the Blog objects
 * in the shared list when they succeed, and call notifyDataSetChanged so getView redraws the rows
 * from that changed state. Warnings and progress go to the activity given through setActivity, and
 * each of these calls is skipped while it is null.
 */
package com.dalvilia.izzb.blog;

import air.svran.wdg.RecycleViewAdapter.CommonAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.ImgViewerActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.blog.Bean.Blog;
import com.dalvilia.izzb.blog.Bean.BlogComment;
import com.dalvilia.izzb.blog.Bean.BlogVoteLog;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.personal.AboutActivity;
import com.dalvilia.izzb.projectEntity.Bean.StageItem;
import com.dalvilia.izzb.projectEntity.ProjectEntityActivity;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.MyGridView;
import com.dalvilia.izzb.views.widget.GoodView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

/**
 * description: 日志列表适配器
 */
public class Fm_BlogListAdapter extends BaseAdapter {
    /**
     * The constructor stores the caller's list reference, so the delete handler's list.remove and
     * every setter call on a Blog change the caller's data too.
     */
    private List<Blog> list;
    private Context context;
    private String pImg = "";
    /**
     * Screen width in pixels, read once in the constructor, which ImageAdapter uses to size its
     * square grid cells.
     */
    int width;
    /**
     * Holds the EditText of the dialog opened most recently, whether the comment dialog or the
     * resend-confirmation dialog, and their button handlers read it from here.
     */
    EditText input;
    /**
     * Replaced with a new builder each time one of the two input dialogs opens.
     */
    AlertDialog.Builder builder;
    /**
     * Shown only in the header row, which is position 0 when the list holds null there.
     */
    private CommonAdapter<StageItem.MessageBean.DataBean> adapterStageItem;
    /**
     * Optional, and every use checks it for null first, so without it messages are just not shown.
     */
    private ProjectEntityActivity activity;

    /**
     * Reads the default display size once, so width keeps the value from construction and does not
     * change if the screen rotates later.
     */
    public Fm_BlogListAdapter(Context context, List<Blog> list) {
        this.list = list;
        this.context = context;
        //获取屏宽
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        width = size.x;//单位像素点
    }

    /**
     * Calls notifyDataSetChanged so the header row is bound again and picks up the new adapter.
     */
    public void setAdapterStageItem(CommonAdapter<StageItem.MessageBean.DataBean> adapterStageItem) {
        this.adapterStageItem = adapterStageItem;
        notifyDataSetChanged();
    }

    public void setActivity(ProjectEntityActivity activity) {
        this.activity = activity;
    }

    public void setpImg(String pImg) {
        this.pImg = pImg;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows rather than an exception.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids move when an entry is removed by the delete
        // handler.
        return i;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup viewGroup) {
        final _VH holder;
        // The ListView passes back old row views for reuse, and the holder kept in the view's tag
        // spares a findViewById for each child on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fm_blog_list, null);
            holder = new _VH(convertView);
            convertView.setTag(holder);
        } else {
            holder = (_VH) convertView.getTag();
        }
        //初始化
        holder.item_blog_replyList_llt.setVisibility(View.GONE);
        // A reused view keeps the visibility set for the row it last showed, so each optional
        // section is hidden first and the code below shows again only the ones this entry needs.
        holder.item_blog_good_re.setVisibility(View.GONE);
        holder.item_blog_info.setVisibility(View.GONE);//头部信息
        holder.mItem_blog_fellGoodLlt.setVisibility(View.GONE);
        holder.mItem_blog_MorePic.setVisibility(View.GONE);
        holder.mItem_blog_Link.setVisibility(View.GONE);
        holder.mItem_blog_accept.setVisibility(View.GONE);
        holder.mItem_blog_AcceptRemark.setVisibility(View.GONE);
        holder.item_blog_content.setVisibility(View.GONE);
        holder.stageItem.setVisibility(View.GONE);
        // Header case: only a null entry at position 0 shows the stage list, and it returns at
        // once, so none of the blog binding below runs for it.
        if (pos == 0 && list.get(0) == null) {
            holder.stageItem.setVisibility(View.VISIBLE);
            // A new LinearLayoutManager is made on each bind, and without an adapter the
            // RecyclerView stays empty.
            holder.stageItem.setLayoutManager(new LinearLayoutManager(context));
            if (adapterStageItem != null)
                holder.stageItem.setAdapter(adapterStageItem);
            return convertView;
        }

        // These three sections were hidden above for the header case and are shown again for a
        // real blog row.
        holder.item_blog_good_re.setVisibility(View.VISIBLE);
        holder.item_blog_info.setVisibility(View.VISIBLE);
        holder.item_blog_content.setVisibility(View.VISIBLE);
        //加载用户logo
        Glide.with(context).load(UUtils.getImageUrl(list.get(pos).getLogo())).apply(GlideUtils.defOpts(R.drawable.default_user_icon)).into(holder.mItem_blog_Logo);
        holder.mItem_blog_RemarkName.setText(list.get(pos).getRemarkName());
        holder.mItem_blog_Time.setText(list.get(pos).getTime());
        holder.mItem_blog_BlogContent.setText(list.get(pos).getBlogContent());
        // INVISIBLE rather than GONE, so an empty stage name still takes up its space in the
        // layout.
        holder.mItem_blog_StageName.setVisibility(StringUtils.isEmpty(list.get(pos).getStageName()) ? View.INVISIBLE : View.VISIBLE);
        holder.mItem_blog_StageName.setText(list.get(pos).getStageName());
        holder.item_blog_UserType.setText(list.get(pos).getUserTypeName());

        // isVote is 1 when the current user has already voted, which picks the filled icon; any
        // other value gets the plain one.
        if (list.get(pos).getIsVote() == 1) {
            holder.mItem_blog_blogVoteLog.setImageResource(R.drawable.best_icon_14_2);
        } else {
            holder.mItem_blog_blogVoteLog.setImageResource(R.drawable.best_icon_14);
        }

        // The delete button shows only with the delete permission. The click handler checks the
        // permission again when tapped.
        holder.mItem_blog_del.setVisibility(AppDataConfig.LOGIN_INFO.isDeleteBlog() ? View.VISIBLE : View.INVISIBLE);
        holder.mItem_blog_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the permission again on tap, since LOGIN_INFO may have changed after the
                // row was drawn.
                if (!AppDataConfig.LOGIN_INFO.isDeleteBlog()) {
                    if (activity != null) {
                        activity.showWarning("没有删除日志权限!\n如有疑问请与管理员联系!");
                    }
                    return;
                }
                // The ID is read when the delete button is tapped, and the request and the later
                // removal use it instead of pos.
                final String blogID = list.get(pos).getBlogID();
                AlertDialog.Builder del = new AlertDialog.Builder(context);
                del.setTitle("日志删除确认!");
                del.setMessage("确认删除?");
                del.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                del.setNeutralButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (activity != null) {
                            activity.showWarning("正在提交删除请求...");
                        }
                        // The first argument is a request code: 0 here, 1 for vote, 2 for comment
                        // and 3 for resend confirmation.
                        NoHttpUtils.request(0, "删除请求", ParamsUtils.deleteBlog(blogID), new OnResponseListener<String>() {
                            @Override
                            public void onStart(int what) {
                            }

                            @Override
                            public void onSucceed(int what, Response<String> response) {
                                if (activity != null) {
                                    activity.showWarning(JsonUtil.showResult(response.get()));
                                }
                                // The server's result text is shown before this check, so the user
                                // sees it whether or not the delete succeeded.
                                if (JsonUtil.isOK(response.get())) {
                                    for (int k = 0; k < list.size(); k++) {
                                        // Finds the entry by blogID instead of by pos, so the
                                        // right entry is removed even if the list changed while
                                        // the request was running; the null check skips the null
                                        // header entry, and only the first match is removed.
                                        if (list.get(k) != null && blogID != null && blogID.equals(list.get(k).getBlogID())) {
                                            list.remove(k);
                                            break;
                                        }
                                    }
                                    Fm_BlogListAdapter.this.notifyDataSetChanged();
                                } else if (JsonUtil.IsExpired(response.get())) {

                                    // A null listener means that after re-login the delete is not
                                    // sent again, so the user must tap it once more.
                                    ReLogin.reLogin(context, null);
                                }
                            }

                            @Override
                            public void onFailed(int what, Response<String> response) {
                                if (activity != null) {
                                    activity.showWarning("网络不佳,回复失败!");
                                }
                            }

                            @Override
                            public void onFinish(int what) {
                            }
                        });
                        // The dialog is dismissed right after request returns, without waiting for
                        // onSucceed or onFailed.
                        dialogInterface.dismiss();
                    }
                });
                del.show();
            }
        });
        // Vote toggle: the request changes the vote on the server, and only if it succeeds are
        // isVote, the count and the voter list on the local Blog flipped to match.
        holder.mItem_blog_blogVoteLog.setOnClickListener(new View.OnClickListener() {//点赞
            @Override
            public void onClick(final View view) {
                // The blogID is read inside onClick, when the icon is tapped, not when the row is
                // bound.
                NoHttpUtils.request(1, "点赞", ParamsUtils.blogVoteLog(list.get(pos).getBlogID()), new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {
                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        String val = response.get();
                        if (JsonUtil.isOK(val)) {
                            // Flips the local state: 1 becomes 0, and any other value (0 or
                            // anything else) becomes 1.
                            list.get(pos).setIsVote(1 == list.get(pos).getIsVote() ? 0 : 1);//改变本地状态
                            if (list.get(pos).getIsVote() != 1) {//0未点过/1点过
                                holder.mItem_blog_blogVoteLog.setImageResource(R.drawable.best_icon_14);
                                //点赞数量 :
                                if (list.get(pos).getVoteNum() > 0) {
                                    // The zero check keeps the count from going negative, so a
                                    // count of 0 stays 0 when a vote is removed.
                                    list.get(pos).setVoteNum(list.get(pos).getVoteNum() - 1);
                                }
                                // Removes only the first voter whose remarkName equals the
                                // account's remarkName, which matches the name-only entry the add
                                // branch appends.
                                for (int index = 0; index < list.get(pos).getList_bvl().size(); index++) {//查找点赞各人名，并删除某个
                                    if (list.get(pos).getList_bvl().get(index).getRemarkName().equals(AppDataConfig.ACCOUNT.getRemarkName())) {
                                        list.get(pos).getList_bvl().remove(index);
                                        break;
                                    }
                                }
                            } else {
                                ((ImageView) view).setImageResource(R.drawable.best_icon_14_2);

                                // GoodView shows a floating "+1" anchored to the tapped icon.
                                holder.mGoodView.setText("+1");
                                holder.mGoodView.show(view);
                                //点赞数量 :
                                list.get(pos).setVoteNum(list.get(pos).getVoteNum() + 1);
                                // Appends a voter entry with only the remark name set, enough for
                                // the joined name text built below; a count of 3 becomes 4 and the
                                // name shows up after the redraw.
                                BlogVoteLog temp = new BlogVoteLog();
                                temp.setRemarkName(AppDataConfig.ACCOUNT.getRemarkName());
                                list.get(pos).getList_bvl().add(temp);
                            }
                            // Redraws every row so the count, the voter section and the names
                            // reflect the change.
                            notifyDataSetChanged();
                        } else if (JsonUtil.IsExpired(val)) {//重新登陆
                            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                                @Override
                                public void reLoginTrue() {
                                    // After a successful re-login this onClick runs again with the
                                    // same view, which sends the vote request again.
                                    onClick(view);
                                }

                                @Override
                                public void reLoginFalse(String errorString) {
                                    if (activity != null) {
                                        activity.showWarning(errorString);
                                    }
                                }
                            });
                            return;
                        } else {
                            if (activity != null) {
                                activity.showWarning(JsonUtil.showResult(val));
                            }
                        }
                    }

                    // On a network failure the local state and the icon stay as they were and no
                    // message is shown.
                    @Override
                    public void onFailed(int what, Response<String> response) {
                    }

                    @Override
                    public void onFinish(int what) {
                    }
                });
            }
        });
        //点赞数量 :
        holder.mItem_blog_VoteNum.setText(list.get(pos).getVoteNum() + "");

        // The voter-names section is shown only when at least one vote is counted.
        if (list.get(pos).getVoteNum() > 0) {
            holder.mItem_blog_fellGoodLlt.setVisibility(View.VISIBLE);
        } else {
            holder.mItem_blog_fellGoodLlt.setVisibility(View.GONE);
        }

        // Comment dialog: an EditText inside a padded RelativeLayout, with a draft kept on the
        // Blog in tempTextSave so text typed before survives closing and reopening the dialog.
        holder.mItem_blog_blogComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelativeLayout l = new RelativeLayout(context);
                input = new EditText(context);
                input.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                input.setHintTextColor(ContextCompat.getColor(context, R.color.color999));
                input.setHint("请输入回复内容");
                l.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Padding values are raw pixels, not dp.
                l.setPadding(50, 30, 50, 0);
                l.addView(input);
                // The saved draft is put back before the watcher is added, so restoring it does
                // not go through the watcher.
                if (!StringUtils.isEmptyString(list.get(pos).getTempTextSave())) {
                    input.setText(list.get(pos).getTempTextSave());
                }
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Saves the draft on every edit, so closing the dialog by the back key or
                        // by tapping outside keeps the text for next time.
                        list.get(pos).setTempTextSave(editable.toString());
                    }
                });

                builder = new AlertDialog.Builder(context);
                builder.setView(l);
                builder.setTitle("回复 " + list.get(pos).getRemarkName() + " 的日志");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Clearing the field fires afterTextChanged, which empties tempTextSave,
                        // so Cancel throws the draft away.
                        input.setText("");
                        dialogInterface.dismiss();
                    }
                });
                builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // Both checks read the shared input field and only log before returning.
                        if (null == input) {
                            LogUtils.i("输入框 null");
                            return;
                        }
                        if (null == input.getText()) {
                            LogUtils.i("输入框getText() null");
                            return;
                        }
                        // Kept as a final local so the callback can build the local comment from
                        // the exact text that was sent.
                        final String inputContent = input.getText().toString();
                        // When StringUtils.isEmptyString reports the text as empty, a warning is
                        // shown and no request is sent.
                        if (StringUtils.isEmptyString(inputContent)) {
                            if (activity != null) {
                                activity.showWarning("请输入回复内容");
                            }
                            return;
                        }
                        if (activity != null) {
                            activity.showProgress("评论正在提交。。。");
                        }
                        NoHttpUtils.request(2, "提交评论", ParamsUtils.blogComment(list.get(pos).getBlogID(), inputContent), new OnResponseListener<String>() {
                            @Override
                            public void onStart(int what) {
                            }

                            @Override
                            public void onSucceed(int what, Response<String> response) {
                                String val = response.get();
                                if (activity != null) {
                                    activity.showWarning(JsonUtil.showResult(val));
                                }

                                // On success the new comment is added locally with the typed text
                                // and the account's remark name, instead of reloading from the
                                // server, and the count goes up by one; getView builds a new
                                // ReplyListAdapter over this same list, so the reply shows after
                                // notifyDataSetChanged.
                                if (JsonUtil.isOK(val)) {
                                    BlogComment addT = new BlogComment();
                                    addT.setCommentContent(inputContent);
                                    addT.setRemarkName(AppDataConfig.ACCOUNT.getRemarkName());
                                    list.get(pos).getList_bc().add(addT);
                                    list.get(pos).setCommentNum(list.get(pos).getCommentNum() + 1);
                                    // The draft is cleared only after a successful post, so after
                                    // a failure or an expired login the typed text is offered
                                    // again.
                                    list.get(pos).setTempTextSave("");
                                    notifyDataSetChanged();
                                    dialog.dismiss();
                                } else if (JsonUtil.IsExpired(val)) {
                                    // Both re-login callbacks are empty, so the comment is not
                                    // sent again, but the draft stays in tempTextSave.
                                    ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                                        @Override
                                        public void reLoginTrue() {

                                        }

                                        @Override
                                        public void reLoginFalse(String errorString) {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailed(int what, Response<String> response) {
                                if (activity != null) {
                                    activity.showWarning("网络不佳,提交失败!");
                                }
                            }

                            @Override
                            public void onFinish(int what) {
                            }
                        });

                    }
                });
                builder.show();
            }
        });
        //评论数量 :
        holder.mItem_blog_CommentNum.setText(list.get(pos).getCommentNum() + "");

        //点赞人员：
        StringBuilder stringBuilder = new StringBuilder("");
        // Joins the voter names with "、" and then drops the trailing separator: ["A","B"] gives
        // "A、B、" and then "A、B"; an empty list gives an empty string, and the length check skips
        // the removal.
        for (int index = 0; index < list.get(pos).getList_bvl().size(); index++) {
            stringBuilder.append(list.get(pos).getList_bvl().get(index).getRemarkName()).append("、");
        }
        if (stringBuilder.length() > 1)
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        holder.mItem_blog_goodPersons.setText(stringBuilder);

        //回复：
        ReplyListAdapter adapterReplyList = new ReplyListAdapter(list.get(pos).getList_bc());
        // A new reply adapter is made on each bind over the Blog's own comment list.
        holder.mItem_blog_replyList.setAdapter(adapterReplyList);
        //不同日志类型进行特殊处理：1 日志 2 确认通知 3 通知连接
        if (list.get(pos).getBlogType() == 1) {

        } else if (list.get(pos).getBlogType() == 2) {
            // Confirmation type: statuses 1 to 4 each pick a message, and only status 3 (refused)
            // also shows the remark and lets the text be tapped to send the confirmation again
            // (see the click listener below).
            holder.mItem_blog_accept.setVisibility(View.VISIBLE);
            if (list.get(pos).getAcceptStatus() == 1) {
                holder.mItem_blog_accpeptContent.setText("确认已发送信息给业主确认，等待业主确认");
            } else if (list.get(pos).getAcceptStatus() == 2) {
                holder.mItem_blog_accpeptContent.setText("已经确认");
            } else if (list.get(pos).getAcceptStatus() == 3) {
                holder.mItem_blog_accpeptContent.setText("拒绝确认,点击重新发送确认");
                holder.mItem_blog_AcceptRemark.setVisibility(View.VISIBLE);
                holder.mItem_blog_AcceptRemark.setText(list.get(pos).getAcceptRemark());//备注
            } else if (list.get(pos).getAcceptStatus() == 4) {
                holder.mItem_blog_accpeptContent.setText("已经重新请求确认");
            }
        } else if (list.get(pos).getBlogType() == 3) {
            // Link type: cover image plus the link text, underlined by wrapping it in a <u> tag
            // passed to Html.fromHtml.
            holder.mItem_blog_Link.setVisibility(View.VISIBLE);
            Glide.with(context).load(UUtils.getImageUrl(list.get(pos).getCoverPath())).into(holder.mItem_bolg_OnePic4Link);
            holder.mItem_blog_LinkContent.setText(Html.fromHtml("<u>" + list.get(pos).getLinkContent() + "</u>"));
            holder.mItem_blog_Link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent in = new Intent(context, AboutActivity.class);
                    in.putExtra("iswebpage", true);
                    if (list.get(pos).getLink().contains("http://") || list.get(pos).getLink().contains("https://")) {
                        in.putExtra("weburl", list.get(pos).getLink());
                    } else {
                        in.putExtra("weburl", "http://" + list.get(pos).getLink());
                    }
                    in.putExtra("webtitle", "详情");
                    context.startActivity(in);
                }
            });
        }

        //确认日志 重新发起确认 点击纯文本，发送确认信息
        holder.mItem_blog_accpeptContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is set on every row, but it acts only for a confirmation-type blog
                // whose status is 3; every other tap returns at once.
                if (list.get(pos).getBlogType() != 2) {
                    return;
                }
                if (list.get(pos).getAcceptStatus() != 3) {
                    return;
                }
                // A bare EditText with no draft saving and no empty check, so an empty reason is
                // sent as it is.
                input = new EditText(context);
                input.setHint("请输入申请理由");
                builder = new AlertDialog.Builder(context);
                builder.setView(input);
                builder.setTitle("回复");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        input.setText("");
                        dialogInterface.dismiss();
                    }
                });
                builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        if (null == input) {
                            LogUtils.i("输入框 null");
                            return;
                        }
                        if (null == input.getText()) {
                            LogUtils.i("输入框getText() null");
                            return;
                        }
                        String acceptRemark = input.getText().toString();
                        if (activity != null) {
                            activity.showProgress("正在发起重新确认。。。");
                        }
                        // Sends the reason together with the blogID to ask again for confirmation.
                        NoHttpUtils.request(3, "确认日志", ParamsUtils.sendBolgAccepte(list.get(pos).getBlogID(), acceptRemark), new OnResponseListener<String>() {
                            @Override
                            public void onStart(int what) {
                            }

                            @Override
                            public void onSucceed(int what, Response<String> response) {
                                if (activity != null) {
                                    activity.showWarning(JsonUtil.showResult(response.get()));
                                }
                                // Success only dismisses the dialog and leaves the local Blog
                                // unchanged, so the row's status text stays the same until the
                                // list is loaded again.
                                if (JsonUtil.isOK(response.get())) {
                                    dialog.dismiss();
                                } else if (JsonUtil.IsExpired(response.get())) {
                                    ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                                        @Override
                                        public void reLoginTrue() {

                                        }

                                        @Override
                                        public void reLoginFalse(String errorString) {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailed(int what, Response<String> response) {
                                if (activity != null) {
                                    activity.showWarning("网络不佳,确认失败!");
                                }
                            }

                            @Override
                            public void onFinish(int what) {
                            }
                        });
                    }
                });
                builder.show();
            }
        });

        //动态获取图像数组
        if (list.get(pos).getPicCount() > 0) {
            // The grid shows getImgDatas, but a tapped picture passes getBlogImgData to the
            // viewer, and both are read from the entry at pos.
            ImageAdapter imageAdapter = new ImageAdapter(context, list.get(pos).getImgDatas());
            holder.mItem_blog_MorePic.setVisibility(View.VISIBLE);
            holder.mItem_bolg_MorePic_GridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Returns without action when the list, the entry or its image data is
                    // missing.
                    if (list == null || list.get(pos) == null || list.get(pos).getBlogImgData() == null
                            || pos >= list.size())
                        return;

                    // Entries that UUtils.isPicture accepts open the image viewer at the tapped
                    // index; anything else is treated as a video and played from its full URL.
                    if (UUtils.isPicture(list.get(pos).getImgDatas().get(position))) {
                        // 查看大图片
                        Intent intent = new Intent(context, ImgViewerActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an ImgViewerActivity already in the task
                        // and clears any activities above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("position", position);
                        intent.putExtra("Pic", list.get(pos).getBlogImgData());
                        context.startActivity(intent);

                    } else {
                        //查看视频
                        Intent intent = new Intent(context, VideoPlayerActivity.class);
                        // The video player gets an empty title and the URL built by
                        // UUtils.getImageUrl.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("TITLE", "");
                        LogUtils.d("视频: " + UUtils.getImageUrl(list.get(pos).getImgDatas().get(position)));
                        intent.putExtra("URL", UUtils.getImageUrl(list.get(pos).getImgDatas().get(position)));
                        context.startActivity(intent);
                    }
                }
            });
            holder.mItem_bolg_MorePic_GridView.setAdapter(imageAdapter);
        }

        // The reply section is shown only when the blog has at least one comment.
        if (list.get(pos).getList_bc().size() > 0) {
            holder.item_blog_replyList_llt.setVisibility(View.VISIBLE);
        } else {
            holder.item_blog_replyList_llt.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds every child view of one row, found once when the row is inflated, so that reused rows
     * are bound without new lookups.
     */
    private class _VH {
        private View item_blog_info;//头部信息
        private View item_blog_good_re;
        private ImageView mItem_blog_Logo;
        private TextView mItem_blog_RemarkName, mItem_blog_Time, mItem_blog_BlogContent;
        private LinearLayout mItem_blog_MorePic;
        private MyGridView mItem_bolg_MorePic_GridView;
        private RecyclerView stageItem;
        private LinearLayout mItem_blog_Link;
        private ImageView mItem_bolg_OnePic4Link;
        private TextView mItem_blog_LinkContent;
        private TextView mItem_blog_StageName;
        private ImageView mItem_blog_blogVoteLog;
        private TextView mItem_blog_VoteNum;
        private ImageView mItem_blog_blogComment;
        private TextView mItem_blog_CommentNum;
        private LinearLayout mItem_blog_fellGoodLlt;
        private TextView mItem_blog_goodPersons;

        private ListView mItem_blog_replyList;
        private View item_blog_replyList_llt;

        private ImageButton mItem_blog_del;
        private GoodView mGoodView;

        private LinearLayout mItem_blog_accept;
        private TextView mItem_blog_accpeptContent;

        private TextView item_blog_UserType;
        private TextView mItem_blog_AcceptRemark;
        private View item_blog_content;

        private _VH(View convertView) {
            item_blog_info = convertView.findViewById(R.id.item_blog_info);
            item_blog_good_re = convertView.findViewById(R.id.item_blog_good_re);
            mItem_blog_Logo = (ImageView) convertView.findViewById(R.id.item_blog_Logo);
            mItem_blog_RemarkName = (TextView) convertView.findViewById(R.id.item_blog_RemarkName);
            mItem_blog_Time = (TextView) convertView.findViewById(R.id.item_blog_Time);
            mItem_blog_BlogContent = (TextView) convertView.findViewById(R.id.item_blog_BlogContent);
            mItem_blog_MorePic = (LinearLayout) convertView.findViewById(R.id.item_blog_MorePic);
            mItem_bolg_MorePic_GridView = (MyGridView) convertView.findViewById(R.id.item_bolg_MorePic_GridView);
            stageItem = convertView.findViewById(R.id.stageItem);
            mItem_blog_Link = (LinearLayout) convertView.findViewById(R.id.item_blog_Link);
            mItem_bolg_OnePic4Link = (ImageView) convertView.findViewById(R.id.item_bolg_OnePic4Link);

            mItem_blog_LinkContent = (TextView) convertView.findViewById(R.id.item_blog_LinkContent);
            mItem_blog_StageName = (TextView) convertView.findViewById(R.id.item_blog_StageName);
            mItem_blog_blogVoteLog = (ImageView) convertView.findViewById(R.id.item_blog_blogVoteLog);
            mItem_blog_VoteNum = (TextView) convertView.findViewById(R.id.item_blog_VoteNum);
            mItem_blog_blogComment = (ImageView) convertView.findViewById(R.id.item_blog_blogComment);
            mItem_blog_CommentNum = (TextView) convertView.findViewById(R.id.item_blog_CommentNum);
            mItem_blog_fellGoodLlt = (LinearLayout) convertView.findViewById(R.id.item_blog_fellGoodLlt);
            mItem_blog_goodPersons = (TextView) convertView.findViewById(R.id.item_blog_goodPersons);
            mItem_blog_goodPersons.setTextColor(-15347291);
            mItem_blog_replyList = (ListView) convertView.findViewById(R.id.item_blog_replyList);
            item_blog_replyList_llt = convertView.findViewById(R.id.item_blog_replyList_llt);
            mItem_blog_del = (ImageButton) convertView.findViewById(R.id.item_blog_del);
            // Each row gets its own GoodView, made from the adapter's context and not added to the
            // row layout; show(view) places it over the tapped icon.
            mGoodView = new GoodView(context);
            mItem_blog_accept = convertView.findViewById(R.id.item_blog_accept);
            mItem_blog_accpeptContent = convertView.findViewById(R.id.item_blog_accpeptContent);
            item_blog_UserType = convertView.findViewById(R.id.item_blog_UserType);
            mItem_blog_AcceptRemark = convertView.findViewById(R.id.item_blog_AcceptRemark);
            item_blog_content = convertView.findViewById(R.id.item_blog_content);
        }
    }

    //动态获取图像处理 GridView
    private class ImageAdapter extends BaseAdapter {
        /**
         * mContext is used only for Glide, while the inflater uses the outer adapter's context.
         */
        private Context mContext;
        private List<String> mThumbIds;

        private ImageAdapter(Context context, List<String> mThumbIds) {

            this.mContext = context;
            this.mThumbIds = mThumbIds;
        }

        @Override
        public int getCount() {
            // A null list gives zero cells.
            return mThumbIds == null ? 0 : mThumbIds.size();
        }

        @Override
        public Object getItem(int position) {
            return mThumbIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // There is no holder here; a reused cell finds its two image views again by id.
            ImageView imageViewTemp;
            ImageView videoIcon;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_blog_img_grid, null);
                imageViewTemp = view.findViewById(R.id.itemImg);
                // Cells are square, a third of the screen width less 80 pixels: a width of 1080
                // gives (1080 - 80) / 3 = 333 pixels with integer division. The size is set only
                // when a cell is inflated.
                imageViewTemp.setLayoutParams(new RelativeLayout.LayoutParams((width - 80) / 3, (width - 80) / 3));
                imageViewTemp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                videoIcon = view.findViewById(R.id.itemVideoIcon);
            } else {
                imageViewTemp = (ImageView) view.findViewById(R.id.itemImg);
                videoIcon = (ImageView) view.findViewById(R.id.itemVideoIcon);
            }


            // Pictures hide the play icon and load the file's URL; any other entry shows the icon
            // and loads a thumbnail made from the video URL.
            if (UUtils.isPicture(mThumbIds.get(i))) {
                videoIcon.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(UUtils.getImageUrl(mThumbIds.get(i)))
                        .apply(GlideUtils.defOpts())
                        .into(imageViewTemp);
            } else {
                videoIcon.setVisibility(View.VISIBLE);
                String extension = "mp4";
                // The extension is whatever follows the last dot, so "a/b.mov" gives "mov"; a name
                // with no dot keeps the default "mp4".
                String[] temp = mThumbIds.get(i).split("\\.");
                if (temp.length > 1) {
                    extension = temp[temp.length - 1];
                }
                String thumbUrl = UUtils.getImageUrl(mThumbIds.get(i));
                // The last place the extension occurs in the full URL is swapped for "jpg", so
                // ".../b.mov" becomes ".../b.jpg"; if the extension is not in the URL at all, the
                // video URL is loaded as it is.
                int extIndex = thumbUrl.lastIndexOf(extension);
                if (extIndex >= 0) {
                    thumbUrl = thumbUrl.substring(0, extIndex) + "jpg" + thumbUrl.substring(extIndex + extension.length());
                }
                Glide.with(mContext)
                        .load(thumbUrl)
                        .apply(GlideUtils.defOpts())
                        .into(imageViewTemp);
            }
            return view;
        }
    }

    /**
     * 评论列表 处理
     */
    private class ReplyListAdapter extends BaseAdapter {
        /**
         * The same list object as the Blog's comment list, so comments added by the comment dialog
         * show up here after a redraw.
         */
        List<BlogComment> list_adapter;

        private ReplyListAdapter(List<BlogComment> list) {
            this.list_adapter = list;
        }

        @Override
        public int getCount() {
            // A null comment list gives zero rows.
            return list_adapter == null ? 0 : list_adapter.size();
        }

        @Override
        public Object getItem(int i) {
            return list_adapter.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            _VH_rep holder;
            // Rows are built in code, with no layout file: a horizontal LinearLayout holding one
            // TextView, with the holder kept in its tag.
            if (view == null) {
                holder = new _VH_rep();
                holder.layoutView = new LinearLayout(context);
                holder.layoutView.setOrientation(LinearLayout.HORIZONTAL);
                //在java中指定View的属性
                holder.layoutView.setPadding(0, 10, 0, 10);
                // 创建TextView, 指定属性…
                holder.content = new TextView(context);
                // The size is 14 in scaled pixels (sp), the unit setTextSize(float) uses.
                holder.content.setTextColor(Color.BLACK);
                holder.content.setTextSize(14);
                holder.layoutView.addView(holder.content);
                holder.layoutView.setTag(holder);
                view = holder.layoutView;
            } else {
                holder = (_VH_rep) view.getTag();//直接从缓存中获取
            }
            // The commenter name is colored. Each "\n" or "\r\n" becomes <br/>, and each pair of
            // spaces becomes one &nbsp;, so the spacing survives HTML parsing. For example, "a  b"
            // becomes "a&nbsp;b".
            String contextTemp = "<font color=\"#15d1a5\">" + TextUtils.htmlEncode(String.valueOf(list_adapter.get(i).getRemarkName())) + "</font>" + "：" +
                    TextUtils.htmlEncode(list_adapter.get(i).getCommentContent()).replaceAll("[\\r]?[\\n]", "<br/>").replace("  ", "&nbsp;");
            // TextUtils.htmlEncode escapes the name and the content before the tags are added, so
            // <, > or & typed by a user show as plain text and only the font and <br/> tags act as
            // markup; String.valueOf turns a null name into the text "null".
            holder.content.setText(Html.fromHtml(contextTemp));
            return view;
        }

        private class _VH_rep {
            LinearLayout layoutView;
            TextView content;
        }
    }
}
