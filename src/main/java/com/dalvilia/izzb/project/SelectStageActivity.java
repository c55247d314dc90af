/*
 * Screen where the user ticks construction stages and sets each ticked stage's begin and end time.
 * If the shared stage data is not loaded yet, it shows a warning and builds no list, which leaves
 * stages null for every later step. A tick writes bean.check and rebinds the row to show or hide
 * its time field. A tap on that field opens ProjectCycleActivity with the stage's position. When
 * that screen returns, onActivityResult uses the returned position to store the times and refresh
 * the row. Confirm checks the ticks and times before finishing with RESULT_OK.
 */
package com.dalvilia.izzb.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.beans.ProjectBaseData;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.projectEntity.stage.ProjectCycleActivity;
import com.dalvilia.izzb.projectEntity.stage.ProjectCycleUtilsKt;

import java.util.List;

/**
 * 选择施工阶段. The stages are those of AppDataConfig.PROJECT_BASE_DATA: a stage is chosen by its
 * check flag and gets its begin and end time from ProjectCycleActivity. The callers read the flags
 * back on RESULT_OK; the result itself carries only WEEK_STR, the work days of the week.
 */
public class SelectStageActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches before it reads a returned cycle.
     */
    private static final int REQ_CYCLE = 1;

    /**
     * Null until the shared data is found; onActivityResult and confirm both check for that.
     */
    private List<ProjectBaseData.MessageBean.StageDataBean> stages;
    private RecyclerView.Adapter<StageHolder> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_stage);
        ((TextView) findViewById(R.id.title)).setText("选择施工阶段");
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeIfActive();
            }
        });
        TextView confirm = findViewById(R.id.title_right_text);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });

        // This returns before initAdapter, so no list is shown and the confirm button only closes
        // the screen.
        if (isEmpty(AppDataConfig.PROJECT_BASE_DATA) || isEmpty(AppDataConfig.PROJECT_BASE_DATA.getMessage())
                || isEmpty(AppDataConfig.PROJECT_BASE_DATA.getMessage().getStageData())) {
            showWarning("阶段资料加载中,请稍后再试");
            return;
        }
        stages = AppDataConfig.PROJECT_BASE_DATA.getMessage().getStageData();
        initAdapter();
    }

    private void initAdapter() {
        adapter = new RecyclerView.Adapter<StageHolder>() {
            @NonNull
            @Override
            public StageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new StageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_stage, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull final StageHolder holder, int position) {
                final ProjectBaseData.MessageBean.StageDataBean bean = stages.get(position);
                holder.name.setText(bean.getStageName());
                // A recycled holder still has the previous bean's listener; clearing it keeps
                // setChecked from writing that bean's flag.
                holder.check.setOnCheckedChangeListener(null);
                holder.check.setChecked(bean.check);
                holder.check.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    bean.check = isChecked;
                    // Rebinding shows or hides the time field to match the new tick.
                    notifyItemChanged(holder.getAdapterPosition());
                });
                holder.inputLayout.setVisibility(bean.check ? View.VISIBLE : View.GONE);
                // A time part of 00:00:00 is removed, leaving only the day and a trailing space on
                // each side of the range.
                holder.inputShow.setText(bean.checkInput()
                        ? bean.startTime.replace("00:00:00", "") + " ～ " + bean.endTime.replace("00:00:00", "")
                        : "点击设置工期");
                holder.inputLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The holder's current position is read at tap time; selectCycle ignores
                        // -1.
                        selectCycle(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return stages.size();
            }
        };
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
    }

    private void selectCycle(int position) {
        if (position < 0) return;
        ProjectBaseData.MessageBean.StageDataBean bean = stages.get(position);
        Intent intent = new Intent(context, ProjectCycleActivity.class);
        // The position goes out and comes back in the result, so it tells which stage to update.
        intent.putExtra(ProjectCycleActivity.KEY_INDEX, position);
        intent.putExtra(ProjectCycleActivity.KEY_NAME, bean.getStageName());
        intent.putExtra(ProjectCycleActivity.KEY_CYCLE, bean.getStageCycle());
        // The stage's current start time, if it has one, is passed along with its name and cycle.
        intent.putExtra(ProjectCycleActivity.KEY_START, bean.startTime);
        startActivityForResult(intent, REQ_CYCLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_CYCLE || resultCode != RESULT_OK || data == null || stages == null) {
            return;
        }
        int index = data.getIntExtra(ProjectCycleActivity.KEY_INDEX, -1);
        // A missing or out-of-range position is dropped instead of touching another stage.
        if (index < 0 || index >= stages.size()) return;
        ProjectBaseData.MessageBean.StageDataBean bean = stages.get(index);
        bean.startTime = data.getStringExtra(ProjectCycleActivity.KEY_START);
        bean.endTime = data.getStringExtra(ProjectCycleActivity.KEY_END);
        // Rebinding shows the new range in place of the prompt.
        adapter.notifyItemChanged(index);
    }

    /**
     * Every chosen stage needs its time before the choice is handed back.
     */
    private void confirm() {
        if (stages == null) {
            // The data never loaded, so there is nothing to check.
            closeIfActive();
            return;
        }
        boolean any = false;
        // Stages are checked in list order, so the first ticked stage without a time is the one
        // named in the warning.
        for (ProjectBaseData.MessageBean.StageDataBean bean : stages) {
            if (!bean.check) continue;
            any = true;
            if (!bean.checkInput()) {
                showWarning("请设置" + bean.getStageName() + "的工期");
                return;
            }
        }
        if (!any) {
            showWarning("请至少选择一个阶段");
            return;
        }
        Intent data = new Intent();
        // The result carries only the week string, which getWeekStr computes from sp.
        data.putExtra("WEEK_STR", ProjectCycleUtilsKt.getWeekStr(sp));
        setResult(RESULT_OK, data);
        finish();
    }

    static class StageHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView name;
        final View inputLayout;
        final TextView inputShow;

        StageHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.itemCheck);
            name = itemView.findViewById(R.id.itemName);
            inputLayout = itemView.findViewById(R.id.itemInputLayout);
            inputShow = itemView.findViewById(R.id.itemInputShow);
        }
    }
}
