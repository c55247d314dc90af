/*
 * Shows a horizontal strip of rooms (TemplateDataBean rows, each with its name and total price)
 * and drives the detail views beside it that the screen passes in. Tapping a room selects it,
 * fills the shared header TextView and EditText, and rebinds the expandable material list to that
 * room's groups and children. When type is 1, tapping the selected room again opens a popup to
 * rename or delete it. Quantity edits and deletions in the material list first recompute the
 * room's totals in getAllPrice, then recompute the chained rate items in setRate, which rebuilds
 * the rate list adapter. Adapter fields hold the shared state: selectIndex, horizontalWindow,
 * materialAdapter, itemList and rateList.
 */
package com.dalvilia.izzb.budget.ViewV3;

import air.svran.wdg.ListExViewAdapter.BaseExAdapterHelper;
import air.svran.wdg.ListExViewAdapter.QuickExAdapter;
import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.budget.BeanV3.BudgetDetails;
import com.dalvilia.izzb.budget.BudgetDetailsActivity;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.views.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Room adapter whose binding also writes to views outside the RecyclerView, so binding the
 * selected row changes the header, material list and rate list.
 */
public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.ViewHolder> {
    Context context;
    LayoutInflater inflater;
    List<BudgetDetails.TemplateDataBean> list;
    TextView textView;
    EditText editText;
    PopupWindow horizontalWindow;
    MyExpandableListView materialList;
    RelativeLayout allLayout;
    LinearLayout emptyLayout;
    MyListView rateListView;

    /**
     * Index of the selected room; -1 means no room is selected, so no row fills the header or
     * material list until setSelectIndex is called.
     */
    private int selectIndex = -1;
    /**
     * Mode flag compared across the adapter: 0 disables quantity edits and hides delete buttons,
     * and 1 enables the room popup, arrow and group edit/delete controls.
     */
    private int type = 0;
    int num = 0;
    /**
     * Chained rate items whose base and result prices are recomputed by setRate from the sum of
     * all room prices.
     */
    List<BudgetDetails.RateItemDataBean> rateList;
    /** The screen's flat item list, from which the room tree is rebuilt: deletes are made there too. */
    List<BudgetDetails.ItemDataBean> itemList;
    /**
     * Replaced with a new instance on every setRateAdapter call, so it always refers to the
     * adapter last set on rateListView.
     */
    QuickAdapter<BudgetDetails.RateItemDataBean> rateAdapter;
    /**
     * Adapter for the selected room's material tree, rebuilt on each bind of the selected row; the
     * delete dialog removes rows through it.
     */
    QuickExAdapter<BudgetDetails.ItemDataBean, BudgetDetails.ItemDataBean> materialAdapter;

    public HorizontalAdapter(Context context, List<BudgetDetails.TemplateDataBean> list, TextView textView,
                             EditText editText, MyExpandableListView materialList, RelativeLayout allLayout,
                             LinearLayout emptyLayout,int type,MyListView rateListView,List<BudgetDetails.RateItemDataBean> rateList,
                             List<BudgetDetails.ItemDataBean> itemList) {
        this.context = context;
        this.list = list;
        this.textView = textView;
        this.editText = editText;
        this.type = type;
        this.materialList = materialList;
        this.allLayout = allLayout;
        this.emptyLayout = emptyLayout;
        this.rateListView = rateListView;
        this.rateList = rateList;
        this.itemList = itemList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (null == list) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Optional listener; it is only attached to rows bound after it is set, because
     * onBindViewHolder checks it at bind time.
     */
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_budget_detail_horizontal, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.name = (TextView) view.findViewById(R.id.itemBudgetDetailHorizontalName);
        holder.price = (TextView) view.findViewById(R.id.itemBudgetDetailHorizontalPrice);
        holder.change = (TextView) view.findViewById(R.id.itemBudgetDetailHorizontalChange);
        holder.delete = (TextView) view.findViewById(R.id.itemBudgetDetailHorizontalDelete);
        holder.nameLayout = (LinearLayout) view.findViewById(R.id.itemBudgetDetailHorizontalNameLinear);
        holder.contentLayout = (LinearLayout) view.findViewById(R.id.itemBudgetDetailHorizontalContentLayout);
        holder.btnLayout = (LinearLayout) view.findViewById(R.id.itemBudgetDetailHorizontalBtnLinear);
        holder.image = (ImageView) view.findViewById(R.id.itemBudgetDetailHorizontalImage);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Recomputes the rate chain on every bind, so the rate list reflects the current room
        // prices after any notifyDataSetChanged.
        setRate();
        holder.image.setVisibility(View.GONE);
        holder.name.setText(list.get(position).getTemplateName());
        // The price text is whatever mul.getDouble returns for the template price, prefixed with
        // the yuan sign.
        holder.price.setText("￥"+BudgetDetailsActivity.mul.getDouble(list.get(position).getTemplatePrice()));

        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        // First tap on an unselected room only selects it; a second tap on the already selected
        // room opens the rename/delete popup when type is 1.
        holder.nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectIndex == position) {
                    if(type==1) {
                        // The popup must be shown before showArrow runs, because showArrow checks
                        // isShowing to choose the 0→180 rotation; the dismiss listener then sees
                        // it closed and rotates 180→360.
                        showHorizontalPopup(holder.contentLayout, position);
                        showArrow(holder.image);
                        horizontalWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                showArrow(holder.image);
                            }
                        });
                    }
                } else {
                    // Rebinding every row is needed so the old selected cell is repainted grey and
                    // the new one green.
                    setSelectIndex(position);
                    notifyDataSetChanged();
                }
            }
        });

        // Only the selected room writes to the shared header views and the material list, so these
        // always describe one room.
        if (selectIndex == position) {
            if(type==1) {holder.image.setVisibility(View.VISIBLE);}
            // Records the selected room's plan template ID, which callers can read back through
            // getTempID.
            setTempID(list.get(position).getPlanTemplateID());
            textView.setText(list.get(position).getTemplateName() + "材料");
            editText.setHint("请输入" + list.get(position).getTemplateName() + "面积");
            editText.setText(list.get(position).getTemplateArea());

            holder.contentLayout.setBackgroundResource(R.color.colorGreen);
            holder.name.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.price.setTextColor(context.getResources().getColor(R.color.colorWhite));

            // Builds childData in the same order as groupData, so groupPos indexes the same group
            // in both lists when editing or deleting later.
            List<BudgetDetails.ItemDataBean> groupData = list.get(position).getList();
            List<List<BudgetDetails.ItemDataBean>> childData = new ArrayList<>();
            for (int i = 0; i < groupData.size(); i++) {
                if (i < 0 || i >= groupData.size()) {
                    break;
                }
                childData.add(groupData.get(i).getList());
            }
            setMaterialAdapter(position,groupData,childData);
        } else {
            holder.image.setVisibility(View.GONE);
            holder.contentLayout.setBackgroundResource(R.color.colorF2);
            holder.name.setTextColor(context.getResources().getColor(R.color.color666));
            holder.price.setTextColor(context.getResources().getColor(R.color.color666));
        }
    }

    /**
     * Recomputes one room's totals from its groups and each group's children and stores them on
     * the room. Every line counts toward the total; cost kind 1 goes to the Zc sum when typeID is
     * 1 or the Fc sum when typeID is 2, and cost kind 2 goes to the Rg sum. For example, a group
     * of 2 × 10 (kind 1, typeID 1) and a child of 3 × 5 (kind 2) give total 35, Zc 20, Rg 15.
     */
    private void getAllPrice(int position) {
        double templatePrice = 0;//模板总价格
        double templateZcPrice = 0;//模板主材总价格
        double templateFcPrice = 0;//模板辅材总价格
        double templateRgPrice = 0;//模板人工总价格
        for (int j = 0; j < list.get(position).getList().size(); j++) {
            if (j < 0 || j >= list.get(position).getList().size()) {
                break;
            }
            // Each line's amount is rounded to cents by getFloat before it is summed, so totals
            // are sums of rounded line amounts.
            float temp = getFloat(list.get(position).getList().get(j).getNum(),
                    list.get(position).getList().get(j).getPresentPrice());
            templatePrice = templatePrice + temp;
            if (list.get(position).getList().get(j).getMaterialOrProcessCost() == 1){
                if (list.get(position).getList().get(j).getTypeID()==1){templateZcPrice= templateZcPrice+temp;}
                if (list.get(position).getList().get(j).getTypeID()==2){templateFcPrice= templateFcPrice+temp;}
            }
            if (list.get(position).getList().get(j).getMaterialOrProcessCost() == 2){
                templateRgPrice= templateRgPrice+temp;
            }
        }
        // A second pass adds the children; group lines and their children are both counted, so a
        // group's own quantity and price are not derived from its children.
        for (int j = 0; j < list.get(position).getList().size(); j++) {
            if (j < 0 || j >= list.get(position).getList().size()) {
                break;
            }
            for (int k = 0; k < list.get(position).getList().get(j).getList().size(); k++) {
                if (k < 0 || k >= list.get(position).getList().get(j).getList().size()) {
                    break;
                }
                float temp = getFloat(list.get(position).getList().get(j).getList().get(k).getNum(),
                        list.get(position).getList().get(j).getList().get(k).getPresentPrice());
                templatePrice = templatePrice + temp;
                if (list.get(position).getList().get(j).getList().get(k).getMaterialOrProcessCost() == 1){
                    if (list.get(position).getList().get(j).getList().get(k).getTypeID()==1){templateZcPrice= templateZcPrice+temp;}
                    if (list.get(position).getList().get(j).getList().get(k).getTypeID()==2){templateFcPrice= templateFcPrice+temp;}
                }
                if (list.get(position).getList().get(j).getList().get(k).getMaterialOrProcessCost() == 2){
                    templateRgPrice= templateRgPrice+temp;
                }
            }
        }
        list.get(position).setTemplatePrice(templatePrice);
        list.get(position).setTemplateZcPrice(templateZcPrice);
        list.get(position).setTemplateFcPrice(templateFcPrice);
        list.get(position).setTemplateRgPrice(templateRgPrice);
        // Rebinds all rooms so the new price shows and the selected row rebuilds its material
        // adapter from the updated beans.
        notifyDataSetChanged();
    }

    /**
     * Opens a dropdown popup below the room cell with rename and delete actions for room pos; the
     * window is kept in horizontalWindow so the dialogs and showArrow can reach it.
     */
    private void showHorizontalPopup(View view, int pos) {
        final View horizontalView = inflater.inflate(R.layout.budget_details_horizontal_popup, null);
        TextView changeTxt = (TextView) horizontalView.findViewById(R.id.itemBudgetDetailHorizontalChange);
        TextView deleteTxt = (TextView) horizontalView.findViewById(R.id.itemBudgetDetailHorizontalDelete);
        horizontalWindow = new PopupWindow(horizontalView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set along with outside touch, so a tap outside dismisses the
        // popup.
        horizontalWindow.setBackgroundDrawable(new BitmapDrawable());
        horizontalWindow.setOutsideTouchable(true);
        horizontalWindow.update();
        horizontalWindow.setAnimationStyle(R.style.popupWindow_anim_style);
        horizontalWindow.showAsDropDown(view);
        changeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View textHintDialog = inflater.inflate(R.layout.dialog_text_hint, null);
                TextView titleTxt = (TextView) textHintDialog.findViewById(R.id.dialogTextHint_Title);
                TextView contentTxt = (TextView) textHintDialog.findViewById(R.id.dialogTextHint_Content);
                EditText contentEdit = (EditText) textHintDialog.findViewById(R.id.dialogTextHint_ContentEdit);
                Button yesBtn = (Button) textHintDialog.findViewById(R.id.dialogTextHint_YesBtn);
                Button noBtn = (Button) textHintDialog.findViewById(R.id.dialogTextHint_NoBtn);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(textHintDialog);
                builder.create();
                final AlertDialog alertDialog = builder.show();
                contentTxt.setVisibility(View.GONE);
                contentEdit.setVisibility(View.VISIBLE);
                // The rename dialog reuses the text-hint layout, hiding its message and showing
                // its edit box prefilled with the current room name.
                titleTxt.setText("编辑房间");
                contentEdit.setHint("请输入房间名称");
                contentEdit.setText(list.get(pos).getTemplateName());
                noBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        horizontalWindow.dismiss();
                    }
                });
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String content = contentEdit.getText().toString().trim();
                        // Blank or whitespace-only names are rejected with a toast and the dialog
                        // stays open.
                        if (StringUtils.isEmpty(content)) {
                            T.showShort("请输入房间名称");
                            return;
                        }
                        // The rename only changes the bean in the list; both the dialog and the
                        // popup are dismissed afterwards.
                        list.get(pos).setTemplateName(content);
                        notifyDataSetChanged();
                        alertDialog.dismiss();
                        horizontalWindow.dismiss();
                    }
                });
            }
        });
        deleteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View textHintDialog = inflater.inflate(R.layout.dialog_text_hint, null);
                TextView titleTxt = (TextView) textHintDialog.findViewById(R.id.dialogTextHint_Title);
                TextView contentTxt = (TextView) textHintDialog.findViewById(R.id.dialogTextHint_Content);
                Button yesBtn = (Button) textHintDialog.findViewById(R.id.dialogTextHint_YesBtn);
                Button noBtn = (Button) textHintDialog.findViewById(R.id.dialogTextHint_NoBtn);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(textHintDialog);
                builder.create();
                final AlertDialog alertDialog = builder.show();
                titleTxt.setText("删除房间");
                contentTxt.setText("确定删除该房间？");
                noBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        horizontalWindow.dismiss();
                    }
                });
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes each of the room's groups and their children from the screen's
                        // flat itemList before the room itself goes, so the flat list no longer
                        // holds its items.
                        for (BudgetDetails.ItemDataBean group : list.get(pos).getList()) {
                            itemList.remove(group);
                            itemList.removeAll(group.getList());
                        }
                        list.remove(pos);
                        // After a delete the first remaining room becomes selected, so the header
                        // and material list are refilled from it by the rebind below.
                        if (list.size()!=0){setSelectIndex(0);}
                        notifyDataSetChanged();
                        // With no rooms left the content layout is hidden and the empty layout
                        // shown; selectIndex keeps its old value in this case.
                        if (list.size()==0){
                            allLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        alertDialog.dismiss();
                        horizontalWindow.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Binds the selected room's groups and children to the expandable material list and expands
     * the groups. position is the room index, passed on so edits and deletes can recompute that
     * room's totals.
     */
    private void setMaterialAdapter( int position,List<BudgetDetails.ItemDataBean> groupData,List<List<BudgetDetails.ItemDataBean>> childData){
        materialAdapter=new QuickExAdapter<BudgetDetails.ItemDataBean, BudgetDetails.ItemDataBean>(context,R.layout.item_budget_detail_material,
                R.layout.item_budget_detail_material,childData,groupData) {
            @Override
            protected void convert(final BaseExAdapterHelper helper, List<BudgetDetails.ItemDataBean> expandSize,
                                   final BudgetDetails.ItemDataBean childItem, final BudgetDetails.ItemDataBean groupItem, boolean isExpanded, final int groupPos, final int childPos) {
                // The childPos branch tells child rows (childPos >= 0) apart from group rows,
                // which take the else branch and use the group setters.
                if (childPos >= 0) {
                    if (type==0){
                        helper.setEnabled(R.id.itemBudgetDetailMaterial2Edit,false);
                        helper.setVisible(R.id.itemBudgetDetailMaterial2Delete,false);
                    }
                    helper.setVisible(R.id.itemBudgetDetailMaterialType,false);
                    helper.setVisible(R.id.itemBudgetDetailMaterialEdit,false);
                    helper.setVisible(R.id.itemBudgetDetailMaterialDelete,false);
                    helper.setInVisible(R.id.itemBudgetDetailMaterialImage);
                    helper.setVisible(R.id.itemBudgetDetailMaterialLinear2,true);
                    // A type marker is shown only for typeID 1 lines, matching the Zc bucket in
                    // getAllPrice.
                    if (childItem.getTypeID()==1){helper.setVisible(R.id.itemBudgetDetailMaterialType,true);}
                    if (StringUtils.isEmpty(childItem.getBrandName())){
                        helper.setText(R.id.itemBudgetDetailMaterialText, childItem.getMaterialName());
                    }else {
                        helper.setText(R.id.itemBudgetDetailMaterialText, childItem.getMaterialName()+"("+childItem.getBrandName()+")");
                    }
                    if (!StringUtils.isEmpty(childItem.getUnit())){
                        helper.setText(R.id.itemBudgetDetailMaterial2Unit, childItem.getUnit());
                    } else {
                        helper.setText(R.id.itemBudgetDetailMaterial2Unit, "");
                    }

                    helper  .setText(R.id.itemBudgetDetailMaterial2Edit, childItem.getNum()+"")
                            .setText(R.id.itemBudgetDetailMaterial2UnitPrice, childItem.getPresentPrice()+"")
                            .setText(R.id.itemBudgetDetailMaterial2AllPrice, getFloat(childItem.getNum(),childItem.getPresentPrice())+"")
                            .setOnClickListener(R.id.itemBudgetDetailMaterial2Delete, new View.OnClickListener() {
                        //子材料删除
                        @Override
                        public void onClick(View v) {
                            showDeleteDialog(groupPos,childPos,2,groupData,childData,position);
                        }
                    });
                    // The child quantity text is read once at bind time and captured for the
                    // click, unlike the group handlers, which read it when clicked.
                    final String tvStr = ((TextView) helper.getView(R.id.itemBudgetDetailMaterial2Edit)).getText().toString();
                    helper.setOnClickListener(R.id.itemBudgetDetailMaterial2Edit, new View.OnClickListener() {
                        //子材料修改数量
                        @Override
                        public void onClick(View v) {
                            showEditPopup(groupPos,childPos,2,groupData,childData,tvStr,position);
                        }
                    });
                } else {
                    helper.setVisibleGroup(R.id.itemBudgetDetailMaterialLinear2,false);
                    helper.setVisibleGroup(R.id.itemBudgetDetailMaterialType,false);
                    helper.setVisibleGroup(R.id.itemBudgetDetailMaterialDelete,false);
                    helper.setVisibleGroup(R.id.itemBudgetDetailMaterialImage,false);
                    helper.setFocusableGroup(R.id.itemBudgetDetailMaterialEdit,false);
                    helper.setVisibleGroup(R.id.itemBudgetDetailMaterialEdit,false);
                    if (type==0){
                        helper.setEnabledGroup(R.id.itemBudgetDetailMaterial2Edit,false);
                        helper.setVisibleGroup(R.id.itemBudgetDetailMaterial2Delete,false);
                    }
                    // Groups with cost kind 3 are drawn as collapsible headers with an expand icon
                    // and their own quantity, and get edit and delete buttons only when type is 1;
                    // other groups show the same price line as a child.
                    if (groupItem.getMaterialOrProcessCost() == 3){
                        if (type==1){
                            helper.setVisibleGroup(R.id.itemBudgetDetailMaterialEdit,true);
                            helper.setVisibleGroup(R.id.itemBudgetDetailMaterialDelete,true);
                        }
                        helper.setVisibleGroup(R.id.itemBudgetDetailMaterialImage,true);
                        helper.setBackgroundColorGroup(R.id.itemBudgetDetailMaterialLinear1, context.getResources().getColor(R.color.colorBack));
                        helper.setTextGroup(R.id.itemBudgetDetailMaterialEdit,groupItem.getNum()+"");
                    }else {
                        helper.setVisibleGroup(R.id.itemBudgetDetailMaterialLinear2,true);
                        helper.setBackgroundColorGroup(R.id.itemBudgetDetailMaterialLinear1, context.getResources().getColor(R.color.colorWhite));
                    }
                    if (groupItem.getTypeID()==1){helper.setVisibleGroup(R.id.itemBudgetDetailMaterialType,true);}
                    // The expand icon follows isExpanded, so it switches between the reduce and
                    // open icons as the group opens and closes.
                    helper.setImageResourceGroup(R.id.itemBudgetDetailMaterialImage,isExpanded?R.drawable.reduce_icon_16:R.drawable.open_icon_16)
                            .setTextGroup(R.id.itemBudgetDetailMaterialText,groupItem.getMaterialName()).setTextGroup(R.id.itemBudgetDetailMaterial2Edit, groupItem.getNum()+"")
                            .setTextGroup(R.id.itemBudgetDetailMaterial2Unit, groupItem.getUnit()).setTextGroup(R.id.itemBudgetDetailMaterial2UnitPrice, groupItem.getPresentPrice()+"")
                            .setTextGroup(R.id.itemBudgetDetailMaterial2AllPrice, getFloat(groupItem.getNum(),groupItem.getPresentPrice())+"").setOnClickListenerGroup(R.id.itemBudgetDetailMaterialDelete, new View.OnClickListener() {
                        //父类删除材料项
                        @Override
                        public void onClick(View v) {
                            // Delete type 0 comes from the header delete and type 1 from the
                            // group's price-line delete; showDeleteDialog treats both as removing
                            // the whole group.
                            showDeleteDialog(groupPos,childPos,0,groupData,childData,position);
                        }
                    }).setOnClickListenerGroup(R.id.itemBudgetDetailMaterial2Delete, new View.OnClickListener() {
                        //子类删除材料项
                        @Override
                        public void onClick(View view) {
                            showDeleteDialog(groupPos,childPos,1,groupData,childData,position);
                        }
                    });
                    // Group edit type 0 applies the new quantity to the group and all its
                    // children, while type 1 from the price line changes the group only.
                    helper.setOnClickListenerGroup(R.id.itemBudgetDetailMaterialEdit, new View.OnClickListener() {
                        //父类修改数量
                        @Override
                        public void onClick(View v) {
                            final String tvStr = ((TextView) helper.getGroupView(R.id.itemBudgetDetailMaterialEdit)).getText().toString();
                            showEditPopup(groupPos,childPos,0,groupData,childData,tvStr,position);
                        }
                    }).setOnClickListenerGroup(R.id.itemBudgetDetailMaterial2Edit, new View.OnClickListener() {
                        //子类修改数量
                        @Override
                        public void onClick(View view) {
                            final String tvStr = ((TextView) helper.getGroupView(R.id.itemBudgetDetailMaterial2Edit)).getText().toString();
                            showEditPopup(groupPos,childPos,1,groupData,childData,tvStr,position);
                        }
                    });
                }
            }
        };
        // The height is set after the adapter so there are rows to measure, and groups are then
        // expanded by index up to the count read here.
        materialList.setAdapter(materialAdapter);
        setExListHeight(materialList);
        int count = materialList.getCount();
        for (int i = 0; i < count; i++) {
            materialList.expandGroup(i);
        }
    }

    /**
     * Sets the list to a fixed height equal to its rows' measured heights plus one divider between
     * each pair, so it can sit inside an outer scroll. For example, three 60 px rows with 2 px
     * dividers give 180 + 2 × 2 = 184 px. measure(0, 0) passes an unspecified spec, so each row
     * reports its natural height.
     */
    public void setExListHeight(ExpandableListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() -1));
        listView.setLayoutParams(params);
    }

    /**
     * Opens the number dialog for one quantity and writes the result back by edit type: 0 sets the
     * group and every child, 1 sets the group, and 2 sets one child. Afterwards the room totals
     * and the rate chain are recomputed.
     */
    private void showEditPopup(final int groupPos, final int childPos, final int type, final List<BudgetDetails.ItemDataBean> groupData, final List<List<BudgetDetails.ItemDataBean>> childData, String tvStr, final int position){
        NumDialog numDialog = new NumDialog(context);
        numDialog.showView();
        // tvStr must parse as a number or Double.valueOf throws NumberFormatException; the dialog
        // is prefilled and its delete key shown only for a value above zero.
        if (Double.valueOf(tvStr)>0){
            numDialog.setText(tvStr);
            numDialog.showDelete();
        }
        numDialog.setOnNum(new NumDialog.OnNumChange() {
            @Override
            public void numChange(float num) {
                switch (type){
                    case 0:
                        for (int i = 0; i < childData.get(groupPos).size(); i++) {
                            if (i < 0 || i >= childData.get(groupPos).size()) {
                                break;
                            }
                            childData.get(groupPos).get(i).setNum(num);
                        }
                        groupData.get(groupPos).setNum(num);
                        break;
                    case 1:
                        groupData.get(groupPos).setNum(num);
                        break;
                    case 2:
                        // A negative childPos means a group row, so type 2 makes no change and
                        // only the totals are recomputed.
                        if (childPos >= 0) {
                            childData.get(groupPos).get(childPos).setNum(num);
                            break;
                        }
                        break;
                }
                // getAllPrice runs before setRate because setRate sums the room prices it stores.
                getAllPrice(position);
                setRate();
            }
        });
    }

    /**
     * Confirms and removes a material line, keeping itemList, the material adapter and the totals
     * in step. Types 0 and 1 remove a whole group with its children, and type 2 removes one child.
     */
    private void showDeleteDialog(final int groupPos, final int childPos, final int type, final List<BudgetDetails.ItemDataBean> groupData, final List<List<BudgetDetails.ItemDataBean>> childData, final int position){
        View materialHintDialog = inflater.inflate(R.layout.dialog_text_hint, null);
        TextView titleTxt = (TextView) materialHintDialog.findViewById(R.id.dialogTextHint_Title);
        TextView contentTxt = (TextView) materialHintDialog.findViewById(R.id.dialogTextHint_Content);
        Button yesBtn = (Button) materialHintDialog.findViewById(R.id.dialogTextHint_YesBtn);
        Button noBtn = (Button) materialHintDialog.findViewById(R.id.dialogTextHint_NoBtn);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(materialHintDialog);
        builder.create();
        final AlertDialog alertDialog1 = builder.show();
        titleTxt.setText("删除材料项");
        contentTxt.setText("确定删除该材料项？");
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog1.dismiss();
            }
        });
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type) {
                    case 0:
                    case 1:
                        // The group and its children are removed from itemList before the adapter
                        // drops the group, since groupData and childData are still read by
                        // groupPos here.
                        itemList.remove(groupData.get(groupPos));
                        itemList.removeAll(childData.get(groupPos));
                        materialAdapter.removeGroup(groupPos);
                        break;
                    case 2:
                        itemList.remove(childData.get(groupPos).get(childPos));
                        // removeChild takes the child index first and then the group index.
                        materialAdapter.removeChild(childPos,groupPos);
                        LogUtils.i("删除了childPos:" + childPos);
                        break;
                }
                // Totals are recomputed from the beans after removal; getAllPrice then triggers a
                // rebind that builds a fresh material adapter.
                getAllPrice(position);
                setRate();
                alertDialog1.dismiss();
            }
        });
    }

    /**
     * Only stores the index; callers must call notifyDataSetChanged for the rows to repaint and
     * the detail views to refill.
     */
    public void setSelectIndex(int i) {
        selectIndex = i;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Holds the room cell views found once in onCreateViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, price, change, delete;
        LinearLayout nameLayout, contentLayout, btnLayout;
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Plan template ID of the room last bound as selected; 0 until a selected row is bound.
     */
    private int tempID = 0;

    public void setTempID(int i) {
        tempID = i;
    }

    public int getTempID() {
        return tempID;
    }

    /**
     * Rotates the room arrow 0→180 while the popup is showing and 180→360 after it closes;
     * setFillAfter keeps the final angle. Nothing happens if no popup was ever created.
     */
    private void showArrow(ImageView arrow) {
        if (horizontalWindow == null) {return;}
        if (horizontalWindow.isShowing()) {
            RotateAnimation rotateAnim = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setDuration(300);
            rotateAnim.setFillAfter(true);
            arrow.startAnimation(rotateAnim);
        } else {
            RotateAnimation rotateAnim = new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setDuration(300);
            rotateAnim.setFillAfter(true);
            arrow.startAnimation(rotateAnim);
        }
    }

    /**
     * Recomputes the rate chain from the sum of all room prices. Item 0's base is that sum; each
     * later item's base is the previous base plus the previous result, passed through
     * mul.getDouble. For example, rooms totalling 1000 with item 0 yielding 50 give item 1 a base
     * from 1000 + 50 = 1050. Type 0 items pass base, 0.01 and the percentage to mul.getDouble, and
     * type 1 items pass their fixed amount; other types keep their old result.
     */
    public void setRate(){
        double price = 0;
        if (list!=null&&list.size()!=0){
            for (int i = 0; i < list.size(); i++) {
                price = price +list.get(i).getTemplatePrice();
            }
        }
        if (rateList!=null&&rateList.size()!=0){
            rateList.get(0).setRatePrice(price);
            switch (rateList.get(0).getType()){
                case 0:
                    rateList.get(0).setRatePriceAfter(BudgetDetailsActivity.mul.getDouble(price,0.01,rateList.get(0).getPercentageOrMoney()));
                    break;
                case 1:
                    rateList.get(0).setRatePriceAfter(BudgetDetailsActivity.mul.getDouble(rateList.get(0).getPercentageOrMoney()));
                    break;
            }
            for (int j = 1; j < rateList.size(); j++) {
                rateList.get(j).setRatePrice(BudgetDetailsActivity.mul.getDouble(rateList.get(j-1).getRatePrice()+rateList.get(j-1).getRatePriceAfter()));
                switch (rateList.get(j).getType()){
                    case 0:
                        rateList.get(j).setRatePriceAfter(BudgetDetailsActivity.mul.getDouble(rateList.get(j).getRatePrice(),0.01,rateList.get(j).getPercentageOrMoney()));
                        break;
                    case 1:
                        rateList.get(j).setRatePriceAfter(BudgetDetailsActivity.mul.getDouble(rateList.get(j).getPercentageOrMoney()));
                        break;
                }
            }
            // The rate adapter is rebuilt only when there are rate items; with an empty or null
            // list nothing is rebuilt.
            setRateAdapter();
        }
    }

    /**
     * Builds a new rate adapter over rateList and sets it on rateListView, so each setRate call
     * replaces the previous adapter.
     */
    private void setRateAdapter(){
        rateAdapter = new QuickAdapter<BudgetDetails.RateItemDataBean>(context, R.layout.item_budget_detail_rate, rateList) {
            @Override
            protected void convert(BaseAdapterHelper helper, BudgetDetails.RateItemDataBean item, final int position) {
                helper.setText(R.id.itemBudgetDetailRateName,item.getRateItemName());
                if (type==0){helper.setInVisible(R.id.itemBudgetDetailRateDelete,false);}
                switch (item.getType()){
                    case 0:
                        // For percentage items a negative value is shown as "-%" with its absolute
                        // value and an orange amount; zero or positive is shown as "+%" in green.
                        if (item.getPercentageOrMoney()<0){
                            helper.setText(R.id.itemBudgetDetailRateProportion,"-%"+(item.getPercentageOrMoney()*(-1)))
                                    .setText(R.id.itemBudgetDetailRateCountPrice,"-￥"+(item.getRatePriceAfter()*(-1)))
                                    .setTextColor(R.id.itemBudgetDetailRateCountPrice,context.getResources().getColor(R.color.colorOrange));
                        }else if (item.getPercentageOrMoney()>=0){
                            helper.setText(R.id.itemBudgetDetailRateProportion,"+%"+item.getPercentageOrMoney())
                                    .setText(R.id.itemBudgetDetailRateCountPrice,"+￥"+item.getRatePriceAfter())
                                    .setTextColor(R.id.itemBudgetDetailRateCountPrice,context.getResources().getColor(R.color.colorGreen));
                        }
                        break;
                    case 1:
                        // Fixed-amount items show the raw value, and the amount's sign chooses the
                        // prefix and colour in the same way.
                        helper.setText(R.id.itemBudgetDetailRateProportion,""+item.getPercentageOrMoney());
                        if (item.getPercentageOrMoney()<0){
                            helper.setText(R.id.itemBudgetDetailRateCountPrice,"-￥"+(item.getRatePriceAfter()*(-1)))
                                    .setTextColor(R.id.itemBudgetDetailRateCountPrice,context.getResources().getColor(R.color.colorOrange));
                        }else if (item.getPercentageOrMoney()>=0){
                            helper.setText(R.id.itemBudgetDetailRateCountPrice,"+￥"+item.getRatePriceAfter())
                                    .setTextColor(R.id.itemBudgetDetailRateCountPrice,context.getResources().getColor(R.color.colorGreen));
                        }
                        break;
                }

                helper.setText(R.id.itemBudgetDetailRatePrice,""+item.getRatePrice())
                    .setOnClickListener(R.id.itemBudgetDetailRateDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View textHintDialog = inflater.inflate(R.layout.dialog_text_hint, null);
                        TextView titleTxt = (TextView) textHintDialog.findViewById(R.id.dialogTextHint_Title);
                        TextView contentTxt = (TextView) textHintDialog.findViewById(R.id.dialogTextHint_Content);
                        Button yesBtn = (Button) textHintDialog.findViewById(R.id.dialogTextHint_YesBtn);
                        Button noBtn = (Button) textHintDialog.findViewById(R.id.dialogTextHint_NoBtn);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setView(textHintDialog);
                        builder.create();
                        final AlertDialog alertDialog = builder.show();
                        titleTxt.setText("删除费率项");
                        contentTxt.setText("确定删除该费率项？");
                        noBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });
                        yesBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // position is the index this row was bound at; after removal
                                // setRate recomputes the chain and rebuilds the adapter when items
                                // remain, and the adapter held at that point is notified.
                                rateList.remove(position);
                                setRate();
                                rateAdapter.notifyDataSetChanged();
                                alertDialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        rateListView.setAdapter(rateAdapter);
    }

    /**
     * Same fixed-height measurement as setExListHeight, for a plain ListView.
     */
    public void setListHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() -1));
        listView.setLayoutParams(params);
    }

    /**
     * Callback for a tap on a whole room cell, given the cell view and its adapter position at
     * bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    /**
     * Multiplies quantity by price and rounds to two decimals through float. For example, 2.5 ×
     * 3.333 = 8.3325, × 100 = 833.25, rounded to 833, then 8.33.
     */
    public Float getFloat(float num, double price) {
        double priceDouble = price * num;
        return Math.round((float) priceDouble * 100f) / 100f;
    }
}
