/*
 * Binds each project item of a list into one row of a project list and wires the row's controls to
 * network requests and to other screens. getView reuses a ViewHolder kept in the row's tag and
 * fills the cover image, name, stage text, progress bar, day counts and unread badge from the item
 * at that position. Click listeners capture that position and read the shared list when clicked.
 * Starring a project and opening its chat send requests through NoHttpUtils; the responses update
 * the list model, call notifyDataSetChanged, or start an activity. When chooseMode is set, the
 * action buttons are hidden and the star checkbox stops sending requests.
 */
package com.dalvilia.izzb.project;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.ui.ChatActivity;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.blog.ProjectIssueLogActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.project.Bean.ProjectListProjectItem;
import com.dalvilia.izzb.projectEntity.Bean.ProjectEntity;
import com.dalvilia.izzb.projectVideo.ProjectVideoActivity;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.workOrder.IssueWorkOrderActivity;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;
import java.util.Locale;

import q.rorbin.badgeview.QBadgeView;

/**
 * 菜单-项目-项目列表
 */
@Deprecated
public class FmProject_ListAdapter extends BaseAdapter {

    /**
     * Host activity. The tip and error dialogs are shown only when it is a MainActivity.
     */
    private Activity context;

    /**
     * When true, rows are shown for picking only: getView hides the action button row and the star
     * checkbox click returns before sending any request.
     */
    private boolean chooseMode = false;

    /**
     * Takes effect on rows bound after this call, so the caller must refresh the list, for example
     * with notifyDataSetChanged, to apply it to rows already on screen.
     */
    public void setChooseMode(boolean chooseMode) {
        this.chooseMode = chooseMode;
    }

    /**
     * The adapter keeps this reference, not a copy, and edits items in it (star flag, unread
     * count), so the caller's list sees those changes.
     */
    private List<ProjectListProjectItem> list;


    public FmProject_ListAdapter(Activity context, List<ProjectListProjectItem> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The id is just the row position, so it names no project; use getItem(position) to get at the
     * project ID.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Every listener is set again on each bind, so a recycled row never keeps a listener that
     * points at the position it showed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fm_project_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (chooseMode) {
            viewHolder.actionButtonLayout.setVisibility(View.GONE);
        }
        // Guards against a position past the end of the list, for example after the list has
        // shrunk but before the view is refreshed; the row is returned without being bound to any
        // item.
        if (position >= list.size()) {
            return convertView;
        }
        // The unread count appears only on the user's own projects; for other projects the badge
        // is set to 0.
        viewHolder.badgeView.setBadgeNumber((list.get(position).getIsMyProject() ? list.get(position).getCount() : 0));
        viewHolder.itemProject_video_icon.setVisibility((list.get(position).getVideoID() ? View.VISIBLE : View.GONE));
        viewHolder.itemProject_video_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppDataConfig.isX86Device) {
                    T.show("您当前设备不支持观看!");
                    return;
                }
                Intent it = new Intent(context, ProjectVideoActivity.class);
                it.putExtra("VIDEO_INFO", list.get(position).getDeviceList());
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(it);
            }
        });
        // Returning false leaves the long press unconsumed, so it has no effect of its own.
        viewHolder.itemProject_video_icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        // Glide is bound to the same ImageView on every bind, so a recycled row's earlier load is
        // replaced by this project's cover, cropped to fill the view.
        Glide.with(context).load(UUtils.getImageUrl(list.get(position).getCoverPath())).apply(GlideUtils.defOpts().centerCrop()).into(viewHolder.itemProject_image);
        viewHolder.itemProject_isMy.setVisibility((list.get(position).getIsMyProject() ? View.VISIBLE : View.GONE));
        // The checkbox shows the model's star flag on each bind, so whatever checked state the
        // user's tap left behind is replaced on the next refresh.
        viewHolder.itemProject_isMy.setChecked(list.get(position).getIsImportant());
        viewHolder.itemProject_isMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseMode) return;
                // The request uses the position captured when the row was bound; if the list
                // changes before the response arrives, the flag is flipped on whatever item is
                // then at that index.
                NoHttpUtils.request(HTTP_PROJECT_IMPORTANT, "标星", ParamsUtils.projectIsimportant(list.get(position).getProjectID()), new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        // The result text is shown whether or not the call succeeded; only an OK
                        // result flips the model flag.
                        T.showShort(JsonUtil.showResult(response.get()));
                        if (JsonUtil.isOK(response.get())) {
                            list.get(position).setIsImportant(!list.get(position).getIsImportant());
                        }
                        // Called in both outcomes because tapping the CheckBox toggles its checked
                        // state on its own; rebinding resets it from the model, so a failed call
                        // does not leave the box showing a state the server rejected.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        // On a network failure the checkbox is rebound from the model and a tip is shown.
                        notifyDataSetChanged();
                        if (context != null && context instanceof MainActivity) {
                            ((MainActivity) context).showTip("网络不佳,操作失败!", false, true);
                        }
                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });
            }
        });
        viewHolder.itemProject_name.setText(list.get(position).getProjectName());
        viewHolder.item_stageName.setText(list.get(position).getNowPojectStageAndDay());
        // The cast drops the fraction, so a value of 45.7 shows as 45.
        viewHolder.itemProgress.setProgress((int) list.get(position).getStageBfb_Float());
        // Picks the progress drawable and the stage text color from the stage status; status 0 and
        // 1 look the same, and any other value leaves whatever drawable and color the recycled row
        // had before.
        switch (list.get(position).getStageStatus()) {
            case 0:
                viewHolder.itemProgress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.item_project_progress));
                viewHolder.item_stageName.setTextColor(Color.parseColor("#15D1A5"));
                break;
            case 1:
                viewHolder.itemProgress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.item_project_progress));
                viewHolder.item_stageName.setTextColor(Color.parseColor("#15D1A5"));
                break;
            case 2:
                viewHolder.itemProgress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.item_project_progress_0));
                viewHolder.item_stageName.setTextColor(Color.parseColor("#FF9800"));
                break;
            case 3:
                viewHolder.itemProgress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.item_project_progress_out));
                viewHolder.item_stageName.setTextColor(Color.parseColor("#F92614"));
                break;
        }
        // Runs after the switch, so a project whose state is 3 always shows the fixed red text and
        // the out drawable, whatever its stage status.
        if (list.get(position).getState() == 3) {
            viewHolder.item_stageName.setText("已停工");
            viewHolder.item_stageName.setTextColor(Color.RED);
            viewHolder.itemProgress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.item_project_progress_out));
        }
        viewHolder.itemProject_dayAll.setText(String.format(Locale.getDefault(), "施工周期 %d 天", list.get(position).getContractTimeLimit()));
        // The built-days text stays empty while the stage ID is 0; otherwise it reads, for
        // example, "已施工 12 天" for 12 days.
        viewHolder.itemProject_day.setText((list.get(position).getProjectStageID() == 0 ? "" : "已施工 " + list.get(position).getConstructionDay() + " 天"));
        viewHolder.sendWorkOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission comes from the global login info; without it, a tip appears only if
                // the host is a MainActivity, and nothing happens otherwise.
                if (!AppDataConfig.LOGIN_INFO.isAddWorkOrder()) {
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).showTip("您没有添加工单权限!\n如有疑问请与联系管理员!", false, true);
                    }
                    return;
                }
                Intent it = new Intent(context, IssueWorkOrderActivity.class);
                it.putExtra("id", list.get(position).getProjectID());
                it.putExtra("name", list.get(position).getProjectName());
                it.putExtra("NEED_GO_LIST", true);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(it);
            }
        });
        viewHolder.changProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A project whose state is 0 is checked first, so it is refused even for users who
                // have the stage-update permission.
                if (list.get(position).getState() == 0) {
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).showTip("项目还没开工\n目前不能更新进度", false, true);
                    }
                    return;
                }
                if (AppDataConfig.LOGIN_INFO.isUpdateProjectStage()) {
                    Intent it = new Intent(context, Dialog_UpdateStageActivity.class);
                    it.putExtra("projectID", list.get(position).getProjectID());
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(it);
                } else {
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).showTip("您没有变更项目进度权限!\n如有疑问请与联系管理员!", false, true);
                    }
                }
            }
        });
        viewHolder.sendLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppDataConfig.LOGIN_INFO.isAddBlog()) {
                    Intent it = new Intent(context, ProjectIssueLogActivity.class);
                    it.putExtra("pid", list.get(position).getProjectID());
                    it.putExtra("NEED_GO_LIST", true);
                    it.putExtra("pname", list.get(position).getProjectName());
                    // The extra is always a non-null string: the stage name when the state is
                    // above 0 and the name exists, and an empty string in all other cases.
                    if (list.get(position).getState() > 0) {
                        if (list.get(position).getProjectStageName() != null) {
                            it.putExtra("stateName", list.get(position).getProjectStageName());
                        } else {
                            it.putExtra("stateName", "");
                        }
                    } else {
                        it.putExtra("stateName", "");
                    }

                    Logger.i("发工单pid: -> " + list.get(position).getProjectID());

                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(it);
                } else {
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).showTip("您没有添加日志权限!\n如有疑问请与联系管理员!", false, true);
                    }
                }
            }
        });


        viewHolder.speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip is only a warning: the method does not return here, so the steps below
                // still run.
                if (!list.get(position).getIsMyProject()) {
                    T.showShort("您不是项目成员,不能发送消息!");
                }
                // The unread count is passed to the chat screen through the static field before
                // being cleared; the badge and the model count are both reset, so the badge stays
                // at 0 on later binds. getProjectEntity then sets the field again from the
                // server's count.
                ChatActivity.haveNewMessage = list.get(position).getCount();
                viewHolder.badgeView.setBadgeNumber(0);
                list.get(position).setCount(0);
                getProjectEntity(list.get(position).getProjectID());
            }
        });
        return convertView;
    }

    /**
     * Holds the chat intent built from the most recent successful project lookup.
     */
    private Intent goHXintent;

    /**
     * Request ids passed to NoHttpUtils.request; each callback receives its request's id as its
     * "what" argument.
     */
    private static final int HTTP_PROJECT_IMPORTANT = 0x101;
    private static final int HTTP_PROJECT_ENTITY = 0x102;
    private static final int HTTP_PROJECT_UPDATE = 0x103;


    /**
     * Shows a loading tip, fetches the project by ID and opens its group chat; the chat user id
     * extra is the project's group ID and chatType is 2. An expired response triggers a re-login
     * that calls this method again with the same pid, any other non-OK response shows the server
     * message, and onFinish hides the loading tip after each request.
     */
    private void getProjectEntity(final String pid) {
        if (context instanceof MainActivity) {
            ((MainActivity) context).showTip("正在加载数据...", true, false);
        }
        NoHttpUtils.request(HTTP_PROJECT_ENTITY, "单个项目详情(开环信)", ParamsUtils.getProjectEntityByProjectID(pid), new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (JsonUtil.isOK(response.get())) {
                    ProjectEntity projectEntity = JsonUtil.getProjectEntityByProjectID(response.get());
                    goHXintent = new Intent(context, ChatActivity.class);
                    goHXintent.putExtra("Consultation", false);
                    goHXintent.putExtra("projectID", projectEntity.getProjectID());
                    goHXintent.putExtra("projectName", projectEntity.getProjectName());
                    ChatActivity.haveNewMessage = projectEntity.getCount();
                    goHXintent.putExtra("chatType", 2);
                    goHXintent.putExtra("GroupTitle", projectEntity.getProjectName());
                    goHXintent.putExtra("userId", projectEntity.getHxChatGroupID());
                    goHXintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(goHXintent);
                } else if (JsonUtil.IsExpired(response.get())) {
                    // On a successful re-login the whole lookup is retried, so the chat opens
                    // without another tap.
                    ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                        @Override
                        public void reLoginTrue() {
                            getProjectEntity(pid);
                        }

                        @Override
                        public void reLoginFalse(String msg) {
                             if(context instanceof MainActivity) {
                                 ((MainActivity) context).showTip(msg, false, true);
                             }
                        }
                    });
                } else {
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).showTip(JsonUtil.showMessage(response.get()), false, true);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (context instanceof MainActivity) {
                    ((MainActivity) context).showTip("网络不佳,加载失败.", false, true);
                }
            }

            @Override
            public void onFinish(int what) {
                if (context instanceof MainActivity) {
                    ((MainActivity) context).hideTip();
                }
            }
        });
    }


    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated, not on
     * each rebind.
     */
    private static class ViewHolder {

        public View rootView;
        private ImageView itemProject_image;
        private CheckBox itemProject_isMy;
        private ImageView itemProject_video_icon;
        private TextView itemProject_name;
        private TextView item_stageName;
        private ProgressBar itemProgress;
        private TextView itemProject_dayAll;
        private TextView itemProject_day;
        private Button sendLog;
        private Button sendWorkOrder;
        private Button changProgress;
        private Button speak;
        private View actionButtonLayout;
        private QBadgeView badgeView;

        private ViewHolder(View rootView) {
            this.rootView = rootView;
            this.itemProject_image = (ImageView) rootView.findViewById(R.id.itemProject_image);
            this.itemProject_isMy = (CheckBox) rootView.findViewById(R.id.itemProject_isMy);
            this.itemProject_video_icon = (ImageView) rootView.findViewById(R.id.itemProject_video_icon);
            this.itemProject_name = (TextView) rootView.findViewById(R.id.itemProject_name);
            this.item_stageName = (TextView) rootView.findViewById(R.id.item_stageName);
            this.itemProgress = (ProgressBar) rootView.findViewById(R.id.itemProgress);
            this.itemProject_dayAll = (TextView) rootView.findViewById(R.id.itemProject_dayAll);
            this.itemProject_day = (TextView) rootView.findViewById(R.id.itemProject_day);
            this.actionButtonLayout = rootView.findViewById(R.id.actionButtonLayout);
            this.sendLog = (Button) rootView.findViewById(R.id.sendLog);
            this.sendWorkOrder = (Button) rootView.findViewById(R.id.sendWorkOrder);
            this.changProgress = (Button) rootView.findViewById(R.id.changProgress);
            this.speak = (Button) rootView.findViewById(R.id.speak);
            // The badge view is created once per row and attached to the speak button at its top
            // end; getView then only changes its number.
            badgeView = new QBadgeView(rootView.getContext());
            badgeView.bindTarget(speak)
                    .setExactMode(false)
                    .setBadgeGravity(Gravity.TOP | Gravity.END)
                    .setBadgeTextSize(8, true);
        }

    }


}
