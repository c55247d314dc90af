/*
 * Shows one project's material list as an expandable list grouped by category, and lets the user
 * stage quantity changes, preview them and post them. onCreate reads the project ID and the
 * starting edit flag from the intent, then requests the list. respListener routes the response by
 * request code to getListPageListUI, which rebuilds the shared data and data_Group lists that the
 * adapter draws. In edit mode each child's number picker writes a changeNum onto its item. The
 * first commit gathers every nonzero changeNum into saveRrBeanList and switches to a preview of
 * only the changed items; the second commit posts that list. Back presses and the title's left
 * button leave save mode first, then edit mode, and only then close the screen.
 */
package com.dalvilia.izzb.material;

import air.svran.wdg.ListExViewAdapter.BaseExAdapterHelper;
import air.svran.wdg.ListExViewAdapter.QuickExAdapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.WebInfoActivity;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.budget.AddMaterialActivity;
import com.dalvilia.izzb.budget.BeanV3.BudgetDetails;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.invoice.AddInvoiceActivity;
import com.dalvilia.izzb.material.Bean.MaterialGroup;
import com.dalvilia.izzb.material.Bean.MaterialRRBean;
import com.dalvilia.izzb.material.View.SvranNumberPicker;
import com.dalvilia.izzb.returnReplenishment.ReturnReplenishmentActivity;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.views.HintPopupWindow;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个项目上的材料到货
 * Activity
 * 里头有adapter
 */
@Deprecated
public class MaterialListActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private ExpandableListView materialExList;
    private TextView materialCommit;
    private View activity_material_list;
    private TextView title_right_text;

    /**
     * Draws data (child lists) against data_Group (groups); index i of both lists belongs to the
     * same category, so the two lists must always grow and shrink together.
     */
    private QuickExAdapter<MaterialGroup.MessageBean.CategoryBean, MaterialGroup.MessageBean.DataBean> exAdapter;
    /**
     * The child items here are the same objects whose changeNum the pickers edit, so staged
     * changes live on these items until cleanChangeNum zeroes them.
     */
    private List<List<MaterialGroup.MessageBean.DataBean>> data = new ArrayList<>();
    private List<MaterialGroup.MessageBean.CategoryBean> data_Group = new ArrayList<>();

    public static final String KEY_EDIT = "isEditMode";
    /**
     * When true, the pickers and the per-group add button show (unless in save mode), the
     * remaining amounts are hidden and taps on a row body do nothing.
     */
    private boolean isEditMode = false; //是否在编辑模式

    public static final String KEY_PID = "ProjectID";
    /**
     * Used in every request and in the detail URL; it stays "" when the intent lacks it.
     */
    private String projectID = ""; //项目id

    /**
     * respListener switches on these request codes to pick the handler for a response.
     */
    public static final int HTTP_ML = 257; //获取材料接口
    public static final int HTTP_CI = 258; //增减变动项接口

    private HintPopupWindow settingPopup;
    private List<View> funList = new ArrayList<>();

    /**
     * save() rebuilds this list on the first commit stage and sends it as JSON on the second.
     */
    private List<MaterialRRBean> saveRrBeanList = new ArrayList<>();

    /**
     * These parallel lists hold only the groups that have at least one changed item; the adapter
     * shows them in save mode, where its group positions index these lists instead of data.
     */
    private List<List<MaterialGroup.MessageBean.DataBean>> data_added = new ArrayList<>(); //添加过的数据
    private List<MaterialGroup.MessageBean.CategoryBean> data_Group_added = new ArrayList<>();

    /**
     * True while the preview of changed items is shown; changeSaveMode toggles it, and ciUI resets
     * it after a successful post.
     */
    private boolean isSaveMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in this order: loadIntentData runs before initView, so isEditMode is already read
        // when the commit button's visibility is set.
        setContentView(R.layout.activity_material_list);
        ViewUtils.inject(this);
        loadIntentData();
        initView();
        initData();
        initAdapter();

    }

    /**
     * Holds the last parsed list response; updateAdapterData builds the adapter lists from it.
     */
    private MaterialGroup dataMaterialGroup; //材料的对象的data

    private void loadIntentData() {
        // With no intent, projectID stays "" and edit mode stays off.
        if (isEmpty(getIntent()))
            return;
        projectID = getIntent().getStringExtra(KEY_PID);
        // A missing ID becomes "" and the edit flag is never read, so the screen opens in view
        // mode; initData still sends the list request with the empty ID.
        if (isEmpty(projectID)) {
            projectID = "";
            showWarning("项目ID为空");
            return;
        }
        isEditMode = getIntent().getBooleanExtra(KEY_EDIT, false);
    }

    /**
     * 切换“变动项”编辑模式
     */
    private void changeEditMode() {
        // Leaving edit mode zeroes every changeNum before redrawing, so no staged amounts survive;
        // entering only redraws. The null checks cover calls made before initAdapter has run.
        if (isEditMode) {//关闭
            //清空changNums
            isEditMode = false;
            cleanChangeNum();
            if (exAdapter != null)
                exAdapter.notifyDataSetChanged();
        } else { //开启
            isEditMode = true;
            if (exAdapter != null)
                exAdapter.notifyDataSetChanged();
        }

        materialCommit.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        // The response comes back through respListener under HTTP_ML.
        showProgress("正在加载材料清单");
        NoHttpUtils.request(HTTP_ML, "获取材料清单列表",
                ParamsUtils.getListPageList(projectID), respListener);
    }

    /**
     * On success isEditMode is forced to true so that changeEditMode below flips it off, which
     * clears every changeNum and hides the commit button; the full lists are restored first, so
     * the list leaves the preview.
     */
    private void ciUI(String result) {
        hideProgressDialog();
        if (JsonUtil.isOK(result)) {
            showMessage(JsonUtil.showMessage(result));
            isEditMode = true;
            isSaveMode = false;
            exAdapter.replaceAll(data, data_Group);
            changeEditMode();
        } else if (JsonUtil.IsExpired(result)) {
            // An expired session triggers a relogin and the user is asked to retry the change.
            ReLogin.reLogin(context, null);
            showWarning("登录超时,请重试!");
        } else {
            showMessage(JsonUtil.showMessage(result));

        }
    }

    /**
     * 更新adapter的数据
     * group和data大小相同
     */
    private void updateAdapterData() {
        // Any null or empty level stops the rebuild with a warning and leaves the previous lists
        // and the adapter untouched.
        if (isEmpty(dataMaterialGroup) || isEmpty(dataMaterialGroup.getMessage())
                || isEmpty(dataMaterialGroup.getMessage().getCategory()) || isEmpty(dataMaterialGroup.getMessage().getData())) {
            showWarning("没任何材料!");
            return;
        }
        // Both lists are cleared together and refilled in the loop below, one child list per
        // category.
        data_Group.clear();
        data.clear();
        // Categories are walked from last to first, so groups appear in reverse server order. For
        // each category every item with an equal categoryID is collected. Example: categories
        // [A(1), B(2)] with item categoryIDs 2, 1, 2 give data_Group [B, A] and data [[item0,
        // item2], [item1]]. Items whose ID matches no category are not shown.
        for (int i = dataMaterialGroup.getMessage().getCategory().size() - 1;
             i >= 0 && i >= 0 && i < dataMaterialGroup.getMessage().getCategory().size(); i--) {
            List<MaterialGroup.MessageBean.DataBean> childList = new ArrayList<>();
            for (int j = 0;
                 j < dataMaterialGroup.getMessage().getData().size() &&
                         j >= 0 && j < dataMaterialGroup.getMessage().getData().size(); j++) {
                if (dataMaterialGroup.getMessage().getCategory().get(i).getCategoryID() ==
                        dataMaterialGroup.getMessage().getData().get(j).getCategoryID()) {
                    childList.add(dataMaterialGroup.getMessage().getData().get(j));
                }
            }
            // A category with no items still gets an empty child list, which keeps the two lists
            // the same size.
            data.add(childList);
            data_Group.add(dataMaterialGroup.getMessage().getCategory().get(i));
        }
        exAdapter.replaceAll(data, data_Group);
        // Every group starts expanded.
        if (notEmpty(data_Group)) {
            for (int i = 0; i < data_Group.size(); i++)
                materialExList.expandGroup(i);
        }
    }

    /**
     * 获取分页材料清单
     *
     * @param result 后台返回
     */
    private void getListPageListUI(String result) {
        hideProgressDialog();

        if (JsonUtil.isOK(result)) {
            // fastjson maps the whole response body onto MaterialGroup.
            MaterialGroup materialGroup = JSON.parseObject(result, MaterialGroup.class);
            dataMaterialGroup = materialGroup;
            updateAdapterData();
        } else if (JsonUtil.IsExpired(result)) {
            ReLogin.reLogin(context, null);
        } else {
            showMessage(JsonUtil.showMessage(result));
        }
    }

    private void initAdapter() {
        // convert handles both row kinds and reads the activity's isEditMode and isSaveMode at
        // draw time, so each mode switch calls notifyDataSetChanged or replaceAll to redraw.
        exAdapter = new QuickExAdapter<MaterialGroup.MessageBean.CategoryBean,
                MaterialGroup.MessageBean.DataBean>(context, R.layout.ex_item_material_list_group,
                R.layout.ex_item_material_list_child, data, data_Group) {
            @Override
            protected void convert(BaseExAdapterHelper helper, List<MaterialGroup.MessageBean.DataBean> childList,
                                   MaterialGroup.MessageBean.DataBean item, MaterialGroup.MessageBean.CategoryBean groupItem,
                                   boolean isExpanded, final int groupPos, final int childPos) {
                // A negative childPos marks a group row; any other value marks a child row.
                if (childPos < 0) { //group
                    helper.setVisibleGroup(R.id.MGExList_add, isEditMode && !isSaveMode)
                            .setImageResourceGroup(R.id.MGExList_icon, isExpanded ?
                                    R.drawable.reduce_icon_16 : R.drawable.open_icon_16)
                            .setVisibleGroup(R.id.MG_Line, !isExpanded)
                            .setOnClickListenerGroup(R.id.MGExList_add, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Remembers the target group so that onActivityResult knows
                                    // where to insert the picked materials.
                                    addToGPos = groupPos;
                                    addChildForPos();
                                }
                            });
                    // In save mode the adapter shows data_added, so the count comes from there;
                    // otherwise it comes from data.
                    if (isSaveMode)
                        helper.setTextGroup(R.id.MGExList_name, groupItem.getCategoryName() + "  ("
                                + (data_added.get(groupPos) != null ? data_added.get(groupPos).size() : 0) + ")");
                    else
                        helper.setTextGroup(R.id.MGExList_name, groupItem.getCategoryName() + "  ("
                                + (data.get(groupPos) != null ? data.get(groupPos).size() : 0) + ")");
                } else { //child
                    //初始化
                    helper.setText(R.id.MCExList_name,
                            (item.getMaterialOrProcessCost() == 1 ?
                                    (item.getTypeID() == 1 ? "[主材] " : "[辅材] ") :
                                    "[人工项] ") + item.getMaterialName())
                            .setText(R.id.MCExList_Num_left, item.getSurplusNum() + "")
                            .setText(R.id.MCExList_Num, (isEditMode ? "" : "/") + item.getNum() + item.getUnit())
                            .setText(R.id.MCExList_NumAddSub, item.changeNum >= 0 ?
                                    item.changeNum != 0 ? "+" + item.changeNum + item.getUnit() : "" :
                                    item.changeNum + item.getUnit())
                            .setTextColor(R.id.MCExList_NumAddSub, Color.parseColor(item.changeNum < 0 ? "#F72B33" : "#16D1A6"))
                            .setTextColor(R.id.MCExList_name, Color.parseColor("#333333"))
                            .setVisible(R.id.MCExList_NumPick, isEditMode && !isSaveMode).setVisible(R.id.MCExList_arrowRight, !isEditMode)
                            .setVisible(R.id.MCExList_Arrival, false).setVisible(R.id.MCExList_New, false)
                            .setVisible(R.id.MCExList_add, false).setVisible(R.id.MCExList_back, false);
                    //标签type添加相应的tag
                    switch (item.getChangeType()) {
                        // All tag views were hidden just above, so at most one tag shows: 1 new, 3
                        // added, 4 back; other values, such as 2, show none.
                        case 1: //新增
                            helper.setVisible(R.id.MCExList_New, true);
                            break;
                        case 3: //添加(增项)
                            helper.setVisible(R.id.MCExList_add, true);
                            break;
                        case 4: //回退(减项)
                            helper.setVisible(R.id.MCExList_back, true);
                            break;
                        default:
                            break;
                    }
                    //是否显示余量
                    helper.setVisible(R.id.MCExList_Num_left, !isEditMode && !isSaveMode);
                    //主体点击(查看详情)
                    helper.setOnClickListener(R.id.MCExList_left, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // In edit mode a tap on the row body is ignored, so using the picker
                            // does not open details.
                            if (isEditMode)
                                return;
                            // The item is looked up through the adapter at click time, using the
                            // positions captured when the row was drawn.
                            MaterialGroup.MessageBean.DataBean dataBean = exAdapter.getChild(groupPos, childPos);
                            // The detail page URL is built from IMG_URL_ROOT plus the project, the
                            // item's listID and the account's merchantID.
                            goIntent(WebInfoActivity.class, "webTitle", "材料详情", "webUrl",
                                    AppDataConfig.IMG_URL_ROOT + "/plugins/5010/mb/material/MaterialListDetailMb.aspx"
                                            + "?projectID=" + projectID + "&listID=" + dataBean.getListID() + "&merchantID="
                                            + AppDataConfig.ACCOUNT.getMerchantID());
                        }
                    });
                    //余量不合法则显示disable状态
                    if (item.getNum() + item.changeNum > 0) {
                        ((TextView) helper.getView(R.id.MCExList_name)).getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.EMBEDDED_BITMAP_TEXT_FLAG);
                        ((TextView) helper.getView(R.id.MCExList_Num)).getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.EMBEDDED_BITMAP_TEXT_FLAG);
                        ((TextView) helper.getView(R.id.MCExList_NumAddSub)).getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.EMBEDDED_BITMAP_TEXT_FLAG);
                        // setFlags replaces every paint flag, so this branch removes
                        // strike-through by setting only the plain text flags. The else branch
                        // sets only STRIKE_THRU_TEXT_FLAG once the resulting quantity is zero or
                        // below, e.g. num 5 with changeNum -5.
                        helper.setTextColor(R.id.MCExList_name, Color.parseColor("#333333"));
                    } else {
                        ((TextView) helper.getView(R.id.MCExList_name)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        ((TextView) helper.getView(R.id.MCExList_Num)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        ((TextView) helper.getView(R.id.MCExList_NumAddSub)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        // A struck-out row also gets a gray name, as opposed to the dark name
                        // above.
                        helper.setTextColor(R.id.MCExList_name, Color.parseColor("#999999"));
                    }
                    //定义一个NumberPicker
                    final SvranNumberPicker picker = (SvranNumberPicker) helper.getView(R.id.MCExList_NumPick);
                    // The picker shows the resulting quantity num + changeNum, so a redrawn row
                    // keeps its staged value.
                    picker.setNum(item.getNum() + item.changeNum);
                    picker.setOnNumChange(new SvranNumberPicker.OnNumChange() {
                        @Override
                        public void numChange(SvranNumberPicker svranNumberPicker, float num, boolean fromUser) {
                            // changeNum is stored as the difference from the original num. For an
                            // item with num 5, picking 7 gives +2, shown with a plus sign and the
                            // unit in green; picking 3 gives -2, shown in red; picking 5 gives
                            // empty text.
                            data.get(groupPos).get(childPos).changeNum = num - item.getNum();
                            item.changeNum = num - item.getNum();
                            helper.setText(R.id.MCExList_NumAddSub, item.changeNum >= 0 ? (item.changeNum == 0 ? "" : "+" + item.changeNum + item.getUnit()) : item.changeNum + item.getUnit())
                                    .setTextColor(R.id.MCExList_NumAddSub, Color.parseColor(item.changeNum < 0 ? "#F72B33" : "#16D1A6"));
                            // The test num > 0 here matches the num + changeNum > 0 test in the
                            // first draw, because num is already the resulting quantity.
                            if (num > 0) {
                                ((TextView) helper.getView(R.id.MCExList_name)).getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.EMBEDDED_BITMAP_TEXT_FLAG);
                                ((TextView) helper.getView(R.id.MCExList_Num)).getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.EMBEDDED_BITMAP_TEXT_FLAG);
                                ((TextView) helper.getView(R.id.MCExList_NumAddSub)).getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.EMBEDDED_BITMAP_TEXT_FLAG);
                                helper.setTextColor(R.id.MCExList_name, Color.parseColor("#333333"));
                            } else {
                                ((TextView) helper.getView(R.id.MCExList_name)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                ((TextView) helper.getView(R.id.MCExList_Num)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                ((TextView) helper.getView(R.id.MCExList_NumAddSub)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                helper.setTextColor(R.id.MCExList_name, Color.parseColor("#999999"));
                            }
                            data.get(groupPos).get(childPos).changeNum = item.changeNum;
                        }
                    });
                }
            }
        };
        materialExList.setAdapter(exAdapter);
    }

    /**
     * tint一个Drawable
     *
     * @param drawableSource 原drawable
     * @param colorList      tintList
     */
    public Drawable tintDrawable(Drawable drawableSource, ColorStateList colorList) {

        // DrawableCompat.wrap lets setTintList work on older platforms; callers must use the
        // returned wrapper, not the source drawable.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawableSource);

        DrawableCompat.setTintList(wrappedDrawable, colorList);

        return wrappedDrawable;
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        // The settings icon is tinted with the colorGreen state list and shown; tapping it opens
        // settingPopup.
        title_right.setImageDrawable(tintDrawable(ContextCompat.getDrawable(context, R.drawable.set_icon_22),
                ContextCompat.getColorStateList(context, R.color.colorGreen)));
        title_right.setVisibility(View.VISIBLE);
        materialExList = (ExpandableListView) findViewById(R.id.materialExList);
        materialCommit = (TextView) findViewById(R.id.materialCommit);
        activity_material_list = findViewById(R.id.activity_material_list);
        title_right_text = (TextView) findViewById(R.id.title_right_text);

        // isEditMode was already set by loadIntentData.
        materialCommit.setVisibility(isEditMode ? View.VISIBLE : View.GONE);

        title.setText("材料清单");

        // The popup's only entry is built in code and given the id id_addSub, so onClick routes a
        // tap on it to the return/replenishment screen.
        View popupItemView = LayoutInflater.from(context).inflate(R.layout.item_hint_popupwindow, null);
        popupItemView.setId(R.id.id_addSub);
        ((TextView) popupItemView.findViewById(R.id.tv_content)).setText("增减项列表");
        ((ImageView) popupItemView.findViewById(R.id.iv_icon))
                .setImageDrawable(tintDrawable(ContextCompat.getDrawable(context, R.drawable.set_icon_22),
                        ContextCompat.getColorStateList(context, R.color.colorGreen)));
        funList.add(popupItemView);
        // This activity is passed as the click listener, so popup item taps arrive in onClick.
        settingPopup = new HintPopupWindow(this, funList, this);

    }

    /**
     * ViewUtils.inject in onCreate binds these four ids to this method.
     */
    @OnClick({R.id.materialCommit, R.id.title_left, R.id.title_right_text, R.id.title_right})
    public void onClickMLA(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // Backs out one level: preview to edit list, edit mode to view mode (discarding
                // staged changes), otherwise the screen closes.
                if (isSaveMode)
                    changeSaveMode();
                else if (isEditMode) {//后退
                    changeEditMode();
                } else {
                    closeIfActive();
                }
                break;
            case R.id.materialCommit:
                // The commit button is two-stage: the first press builds the preview, the second
                // press posts it.
                save();
                break;
            case R.id.title_right_text:
                // Appends an empty category group.
                addGroup();
                break;
            case R.id.title_right:
                settingPopup.showPopupWindow(v);
                break;
            default:
                break;
        }
    }


    /**
     * Outside save mode, collects changed items and switches to the preview; inside save mode,
     * posts saveRrBeanList as JSON under HTTP_CI.
     */
    private void save() {
        if (isSaveMode) {
            // The list is empty when no item had a nonzero changeNum at the first stage.
            if (isEmpty(saveRrBeanList)) {
                showWarning("材料没做任何变动");
                return;
            }
            String dataStr = JSON.toJSONString(saveRrBeanList);
            Logger.i("变动增减项: " + dataStr);
            showProgress("正在处理...");
            NoHttpUtils.request(HTTP_CI, "增减项", RequestMethod.POST,
                    ParamsUtils.addChangeItem(projectID, dataStr), respListener);
        } else {
            // Everything is rebuilt from scratch on each first-stage commit so that earlier
            // previews do not pile up.
            saveRrBeanList.clear();
            data_Group_added.clear();
            data_added.clear();
            for (int i = 0; i < data_Group.size(); i++) {
                List<MaterialGroup.MessageBean.DataBean> dataBeanList = new ArrayList<>();
                // data.get(i) relies on data having the same size as data_Group.
                for (int j = 0; j < data.get(i).size(); j++) {
                    if (data.get(i).get(j).changeNum != 0) { //有变动
                        dataBeanList.add(data.get(i).get(j));
                        //取数据
                        MaterialGroup.MessageBean.DataBean item = data.get(i).get(j);
                        //加到保存list
                        MaterialRRBean materialRRBean = new MaterialRRBean();
                        materialRRBean.setBrandName(item.getBrandName());
                        materialRRBean.setCategoryID(item.getCategoryID()); //TODO 目标categoryID
                        // Each price falls back to the other when it is zero; e.g. cost 0 and
                        // present 12 send 12 for both.
                        materialRRBean.setCostPrice(item.getCostPrice() == 0 ? item.getPresentPrice() : item.getCostPrice());
                        materialRRBean.setMaterialIDOrListID(2);
                        materialRRBean.setMaterialName(item.getMaterialName());
                        // The amount sent is the change, not the resulting quantity.
                        materialRRBean.setNum(item.changeNum);
                        materialRRBean.setOptionID(item.getOptionID());
                        materialRRBean.setPresentPrice(item.getPresentPrice() == 0 ? item.getCostPrice() : item.getPresentPrice());
                        materialRRBean.setSpecifications(item.getSpecifications());
                        //数量==0&&变动量>0   ==>   新增: 1
                        //余量!=0&&变动量<0   ==>   到货: 2
                        //数量>0&&变动量>0    ==>   增项: 3
                        //数量>0&&变动量<0    ==>   减项: 4
                        int type = 0;
                        // The first matching test wins. Examples: num 0, change +3 gives 1; num
                        // 10, surplus 4, change -2 gives 2, so 4 is reached only when surplus is
                        // 0; num 10, change +2 gives 3; num 0, surplus 0, change -1 matches none
                        // and keeps 0.
                        if (item.getNum() == 0 && item.changeNum > 0)
                            type = 1;
                        else if (item.getSurplusNum() != 0 && item.changeNum < 0)
                            type = 2;
                        else if (item.changeNum > 0 && item.getNum() > 0)
                            type = 3;
                        else if (item.changeNum < 0 && item.getNum() > 0)
                            type = 4;
                        materialRRBean.setType(type);
                        materialRRBean.setTypeID(item.getTypeID());
                        materialRRBean.setUnit(item.getUnit());
                        saveRrBeanList.add(materialRRBean);
                    }
                }
                //找到有add过的
                if (notEmpty(dataBeanList)) {
                    // Only groups with a change enter the preview, and each is added together with
                    // its child list so the two lists stay parallel.
                    data_Group_added.add(data_Group.get(i));
                    data_added.add(dataBeanList);
                }
            }
            // The first stage ends by switching to the preview of the lists just built.
            changeSaveMode();
        }
    }

    /**
     * 清空change nums
     */
    private void cleanChangeNum() {
        // Zeroes changeNum on every child in every group, including items added from
        // AddMaterialActivity, which start at 1.
        for (int i = 0; i < data.size() && i >= 0 && i < data.size(); i++) {
            for (int j = 0; j < data.get(i).size() && j >= 0 && j < data.get(i).size(); j++) {
                data.get(i).get(j).changeNum = 0;
            }
        }
    }

    /**
     * 变动三项预览
     */
    private void changeSaveMode() {
        // Switches the adapter between the full lists and the changed-only lists; title_right is
        // hidden during the preview, and the commit text switches between the two string
        // resources.
        if (isSaveMode) { //保存模式,切回原来一般模式
            exAdapter.replaceAll(data, data_Group);
            title_right.setVisibility(View.VISIBLE);
            materialCommit.setText(R.string.materialCommit_next);
            isSaveMode = false;
        } else {
            exAdapter.replaceAll(data_added, data_Group_added);
            title_right.setVisibility(View.INVISIBLE);
            materialCommit.setText(R.string.materialCommit);
            isSaveMode = true;
        }
    }

    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            // The body is passed as a string to the handler picked by the request code.
            String result = response.get();
            switch (what) {
                case HTTP_ML:
                    getListPageListUI(result);
                    break;
                case HTTP_CI:
                    ciUI(result);
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A network failure only dismisses the progress dialog and shows a toast; modes and
            // lists are unchanged.
            hideProgressDialog();
            showMessage(getString(R.string.netErrorToast));
        }

        @Override
        public void onFinish(int what) {
        }

        @Override
        public void onStart(int what) {
        }
    };

    /**
     * Group index of the last tapped add button; it is -1 until one is tapped, and
     * onActivityResult checks it against both lists.
     */
    private int addToGPos = -1;

    private void addGroup() {

        // A blank CategoryBean with an empty child list is appended to both parallel lists and
        // passed to the adapter.
        MaterialGroup.MessageBean.CategoryBean categoryBean = new MaterialGroup.MessageBean.CategoryBean();
        if (data_Group == null || data == null) {
            Logger.d("group or data null");
            return;
        }
        data_Group.add(categoryBean);
        List<MaterialGroup.MessageBean.DataBean> dataBeanList = new ArrayList<>();
        data.add(dataBeanList);

        exAdapter.addGroup(categoryBean, dataBeanList);
    }

    /**
     * 给pos添加child
     */
    private void addChildForPos() {
        //go to addMaterialActivity
        Intent intent = new Intent(context, AddMaterialActivity.class);
        // The picker screen is opened in add-only mode; its result comes back to onActivityResult
        // under REQ_SELECT_MATERIAL, and a failed launch is only logged.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("addMaterialOnly", true);
        try {
            startActivityForResult(intent, REQ_SELECT_MATERIAL);
        } catch (Exception ex) {
            Logger.i("没有Activity?");
        }
    }

    /**
     * 选中的材料回调
     */
    private static final int REQ_SELECT_MATERIAL = 4133;
    private static final int REQ_ADD_INVO = 4134;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After an invoice is added successfully, this screen closes as well.
        if (resultCode == RESULT_OK && requestCode == REQ_ADD_INVO) { //添加invoice
            closeIfActive();
        }

        // Material selection reports result code 14; the stored group index must fall inside both
        // lists, or the result is dropped.
        if (resultCode == 14 && requestCode == REQ_SELECT_MATERIAL) {
            if (this.data_Group == null || this.data == null || addToGPos == -1 || data_Group.size() <= addToGPos ||
                    this.data.size() <= addToGPos) {
                return;
            }
            // Here data is the result Intent, which shadows the field, so the lists are reached
            // through this.data and data_Group.
            String json = data.getStringExtra("allAddJson");
            List<BudgetDetails.ItemDataBean> dataBeans = new ArrayList<>();
            // Absent or empty JSON leaves dataBeans empty, so no children are added.
            if (!StringUtils.isEmpty(json)) {
                dataBeans = JSONArray.parseArray(json, BudgetDetails.ItemDataBean.class);
            }
            //转换成child
            List<MaterialGroup.MessageBean.DataBean> childList = new ArrayList<>();
            for (int i = 0; i < dataBeans.size(); i++) {
                MaterialGroup.MessageBean.DataBean dataBean = new MaterialGroup.MessageBean.DataBean();
                // Each picked item becomes a child with num 0 and changeNum 1. It is drawn as +1,
                // not struck out, and on commit it is classified as type 1, new.
                dataBean.setNum(0);
                dataBean.setPresentPrice(dataBeans.get(i).getPresentPrice());
                dataBean.setSpecifications(dataBeans.get(i).getSpecifications());
                dataBean.setTypeID(dataBeans.get(i).getTypeID());
                dataBean.setUnit(dataBeans.get(i).getUnit());
                dataBean.setBrandID(dataBeans.get(i).getBrandID());
                dataBean.setOptionID(dataBeans.get(i).getOptionID());
                dataBean.setMaterialName(dataBeans.get(i).getMaterialName());
                dataBean.setCostPrice(dataBeans.get(i).getCostPrice());
                dataBean.setChannel(dataBeans.get(i).getChannel());
                dataBean.changeNum = 1;
                childList.add(dataBean);
            }
            // The new children are added to the group remembered in addToGPos.
            exAdapter.addAllChild(childList, addToGPos);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key follows the same order as the title's left button, but it returns true to
        // consume the key while either mode is active; otherwise it is handled as a normal back
        // press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isEditMode || isSaveMode) { //后退
                if (isSaveMode)
                    changeSaveMode();
                else
                    changeEditMode();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles popup item taps; the popup is dismissed after every tap, whatever the item.
        switch (v.getId()) {
            // Toggles the preview or edit mode, depending on which mode is active.
            case R.id.id_Material: //材料清单
                if (isSaveMode)
                    changeSaveMode();
                else
                    changeEditMode();
                break;
            case R.id.id_addSub: //增减项
                // Opens the return/replenishment screen for this project.
                goIntent(ReturnReplenishmentActivity.class, "projectID", projectID);
                break;
            case R.id.id_Invoice://发票
                // Started for result so that a successful invoice, returned under REQ_ADD_INVO,
                // closes this screen too.
                Intent intent = new Intent(context, AddInvoiceActivity.class);
                intent.putExtra("projectID", projectID);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    startActivityForResult(intent, REQ_ADD_INVO);
                } catch (ActivityNotFoundException ex) {
                    Logger.d("没Activity?");
                }
                break;
            default:
                break;
        }

        settingPopup.dismissPopupWindow();
    }

    @Override
    protected void onDestroy() {
        // Pending NoHttp requests are cancelled and the listener is released before the activity
        // is destroyed.
        NoHttpUtils.getInstance().cancelAll();
        respListener = null;
        super.onDestroy();
    }
}
