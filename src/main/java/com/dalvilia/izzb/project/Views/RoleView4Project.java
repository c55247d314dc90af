/*
 * A LinearLayout that shows one project role: the role name, a grid of member avatars with their
 * names, and a button to change who holds the role. The constructor inflates view_roleview into
 * itself, lets xUtils inject the annotated fields and click handler, then loadGridData fills the
 * name and sets a fresh adapter on the grid. A tap on the button copies the role's current members
 * into the static list ProjectPersonsActivity.list_ThisRoleSelect and starts
 * Dialog_SelectRoleActivity for a result. setProjectRole and refreshDatas rebind the view by
 * building a new adapter.
 */
package com.dalvilia.izzb.project.Views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.project.Bean.ProjectRole;
import com.dalvilia.izzb.project.Dialog_SelectRoleActivity;
import com.dalvilia.izzb.project.ProjectPersonsActivity;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.CenterRoundTransform;

public class RoleView4Project extends LinearLayout {


    /**
     * This holds the Activity, not the Context given to super. startActivityForResult and
     * Glide.with(Activity) both need an Activity.
     */
    private Activity context;

    /**
     * These fields are filled by ViewUtils.inject in init and stay null until then, so init must
     * run before loadGridData.
     */
    @ViewInject(R.id.role_select)
    private Button mRole_select;
    @ViewInject(R.id.role_rolename)
    private TextView mRole_rolename;
    @ViewInject(R.id.role_gridLt)
    private GridView mRole_gridLt;



    /**
     * The constructor requires a non-null role, because loadGridData reads its name straight away;
     * setProjectRole can replace it later.
     */
    private ProjectRole.MessageBean projectRole;

    @OnClick(R.id.role_select)
    public void selectClick(View view){
        Intent intent=new Intent(context, Dialog_SelectRoleActivity.class);
        // Clearing first makes the shared static list hold only this role's members and not those
        // left by another role's view; if the role has no member list, the list stays empty.
        ProjectPersonsActivity.list_ThisRoleSelect.clear();
        if(projectRole.getProjectUserList()!=null)
            ProjectPersonsActivity.list_ThisRoleSelect.addAll(projectRole.getProjectUserList());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("id",projectRole.getRoleID());
        // The role ID is used as the request code, so the host Activity's onActivityResult can
        // tell which role the result belongs to.
        context.startActivityForResult(intent,projectRole.getRoleID());
    }

    private void loadGridData() {
        mRole_rolename.setText(projectRole.getRoleName());
        // Setting a new adapter on every call makes the grid query getCount again and rebuild
        // every cell from the role now held.
        RoleImageAdapter adapter=new RoleImageAdapter();
        mRole_gridLt.setAdapter(adapter);
    }
    private class RoleImageAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // A null role or a null member list counts as 0, so the grid is simply empty.
            return projectRole!=null&&projectRole.getProjectUserList()!=null?projectRole.getProjectUserList().size():0;
        }

        @Override
        public Object getItem(int i) {
            return projectRole.getProjectUserList().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int t, View view, ViewGroup viewGroup) {
            // Each call builds a new cell and ignores the recycled view: a vertical layout with a
            // 100x100 pixel avatar above a single-line name that is cut off with an ellipsis.
            LinearLayout imageLayout=new LinearLayout(context);
            imageLayout.setOrientation(VERTICAL);

            ImageView roleimage=new ImageView(context);
            // LayoutParams here resolves to LinearLayout.LayoutParams, inherited through this
            // class, which is why the cast below can set gravity.
            roleimage.setLayoutParams(new LayoutParams(100,100));
            ((LayoutParams)roleimage.getLayoutParams()).gravity= Gravity.CENTER;

                        // override(100,100) matches the 100x100 size of the ImageView it loads
                        // into.
                        Glide.with(context).load(UUtils.getImageUrl(projectRole.getProjectUserList().get(t).getRealLogo()))
                                .apply(GlideUtils.defOpts(new CenterRoundTransform(context, 5),R.drawable.default_user_icon).override(100,100)).into(roleimage);

            TextView textView=new TextView(context);
            textView.setText(projectRole.getProjectUserList().get(t).getRemarkName());
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(12);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            imageLayout.addView(roleimage);
            imageLayout.addView(textView);

            return imageLayout;
        }
    }

    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated layout as children, which must happen
        // before inject can find role_select and the other views.
        layoutInflater.inflate(R.layout.view_roleview, this);
        ViewUtils.inject(this);
    }
    public RoleView4Project(Context context,Activity activity, ProjectRole.MessageBean projectRole) {
        super(context );
        this.context = activity;
        this.projectRole = projectRole;
        init();
        loadGridData();
    }


    public void setProjectRole(ProjectRole.MessageBean projectRole) {
        this.projectRole = projectRole;
        refreshDatas();
    }
    /**
     * A null role returns early. A role with no members left is redrawn with an empty grid.
     */
    public void refreshDatas(){
        if(projectRole==null) return;
        loadGridData();
    }
}
