/*
 * A LinearLayout that shows one project stage as a coloured name label with a line image; tapping
 * the label opens ProjectStageAcceptActivity for that stage. Every constructor ends in init, which
 * inflates view_stageview, finds the two views and calls showData, and showData does nothing while
 * no stage is set. colorD chooses the style: 0, 1 and 2 each pick their own text colour,
 * background and line image, and any other value keeps the styling from the layout. setStage takes
 * colorD from the stage's dType field, not from getStageStatus.
 */
package com.dalvilia.izzb.project.Views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.blog.ProjectStageAcceptActivity;
import com.dalvilia.izzb.project.Bean.Stage4project;

public class StageView4Project extends LinearLayout {

    private Context context;
    private Stage4project stage;
    private TextView stageName;
    private ImageView stageImg;
    /**
     * Style index; it starts at 2 and is replaced by the constructor argument or by setStage.
     */
    private int colorD=2;

    public StageView4Project(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {

        context = getContext();
        LayoutInflater.from(context).inflate(R.layout.view_stageview, this);//第二个参数为当前布局，且第一个参数view一定要赋值
        stageName =  findViewById(R.id.stageName);
        stageImg =  findViewById(R.id.stageImg);
        showData();

    }
    public StageView4Project(Context context,Stage4project stage,int colorD) {
        super(context);
        // stage and colorD are set before init because init calls showData, which reads both.
        this.stage=stage;
        this.colorD=colorD;
        init();
    }

    public StageView4Project(Context context) {
        this(context, null);
    }

    public StageView4Project(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public Stage4project getStage() {
        return stage;
    }

    public void setStage(Stage4project stage) {
        this.stage = stage;
        // The colour comes from dType directly, so a status set with setStageStatus does not
        // change it; a dType of -1 matches no branch in showData and leaves the layout's colours
        // as they are.
        colorD=stage.dType;
        showData();
    }
    public TextView getName() {
        return stageName;
    }

    public void setName(TextView name) {
        // A null argument is ignored, so showData never has a null label to work on.
        if (name == null)
            return;
        this.stageName = name;

    }
    private void showData(){
        if(stage==null)return;



        // Any colorD other than 0, 1 or 2 skips all three branches, yet the text and the click
        // listener below are still set.
        if(colorD==0){
            stageName.setTextColor(context.getResources().getColor(R.color.stage_txt_0));
            stageName.setBackgroundResource(R.drawable.shape_stage_bg_0);
            stageImg.setImageResource(R.drawable.stage_line_g);

        }else if(colorD==1){
            stageName.setTextColor(context.getResources().getColor(R.color.stage_txt_1));
            stageName.setBackgroundResource(R.drawable.shape_stage_bg_1);
            stageImg.setImageResource(R.drawable.stage_line_r);
        }else if(colorD==2){
            stageName.setTextColor(context.getResources().getColor(R.color.stage_txt_2));
            stageName.setBackgroundResource(R.drawable.shape_stage_bg_2);
            stageImg.setImageResource(R.drawable.stage_line_y);
        }


        stageName.setText(stage.getStageName());
        // Each showData call replaces the listener; it reads the stage field when clicked, so it
        // uses whichever stage was set last.
        stageName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ProjectStageAcceptActivity.class);
                // The receiving screen gets the project stage ID under both "projectStageID" and
                // "stageID", and the project ID under both "projectID" and "id".
                intent.putExtra("projectStageID",stage.getProjectStageID());
                intent.putExtra("stageID",stage.getProjectStageID());
                intent.putExtra("projectID",stage.getProjectID());
                intent.putExtra("id",stage.getProjectID());
                intent.putExtra("pname",stage.getStageName());

                context.startActivity(intent);
            }
        });
    }

    public ImageView getStageImg() {
        return stageImg;
    }

    public void setStageImg(ImageView stageImg) {
        // A null argument is ignored and the current image view is kept.
        if (stageImg == null)
            return;
        this.stageImg = stageImg;
    }
}
