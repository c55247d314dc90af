/*
 * A LinearLayout card for one project member: it inflates view_projectuserview and shows the
 * member's remark name, user type name and an avatar loaded with Glide, rounded by
 * CenterRoundTransform. A tap opens WebInfoActivity on the member's employee data page. All of
 * this is set once in init, called from the constructor, and no setter rebinds the card to another
 * user.
 */
package com.dalvilia.izzb.project.Views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.WebInfoActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.project.Bean.ProjectUser;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.CenterRoundTransform;

public class UserView4Project extends LinearLayout {

    private Context context;
    private ProjectUser user;
    private TextView userName,userType;
    private ImageView userImg;
    private void init() {

        context = getContext();
        LayoutInflater.from(context).inflate(R.layout.view_projectuserview, this);//第二个参数为当前布局，且第一个参数view一定要赋值
        userName =  findViewById(R.id.view_UserName);
        userImg =  findViewById(R.id.view_UserImg);
        userType=  findViewById(R.id.view_UserType);
        // With a null user the card keeps what the inflated layout shows and gets no click
        // listener.
        if(user==null)return;
        userName.setText(user.getRemarkName());
        userType.setText(user.getUserTypeName());
        Glide.with(context).load(UUtils.getImageUrl(user.getRealLogo()))
                .apply(GlideUtils.defOpts(new CenterRoundTransform(context,5),R.drawable.default_user_icon)).into(userImg);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users whose type is 0 or below ignore the tap, so only positive types open the
                // profile page.
                if(user.getUserType()<=0)return;

                Intent intent = new Intent(context, WebInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("webTitle","个人资料");
                // The page URL is IMG_URL_ROOT plus a fixed path, with the user ID and merchant ID
                // added as query parameters exactly as they are, without encoding.
                intent.putExtra("webUrl", AppDataConfig.IMG_URL_ROOT+"/plugins/5010/mb/APPEmployeeDataCardMb.aspx?userID="+user.getUserID()+"&merchantID="+user.getMerchantID());
                context.startActivity(intent);

            }
        });
    }
    public UserView4Project(Context context, ProjectUser user) {
        super(context);

        // The user is stored before init runs, because init reads it to fill the card.
        this.user=user;
        init();
    }

}
