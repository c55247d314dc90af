/*
 * Loads one budget plan and lets the user view or edit it. On start it requests the plan's rooms,
 * item rows and rate items for the static budgetPlanID. Shared state lives in three lists:
 * horizontalList (rooms), the flat horizontalItemList (every item row) and rateList.
 * setHorizontalAdapter first lets saveItem nest the flat rows under their rooms and parent items,
 * then builds a new HorizontalAdapter over all three, so it must run again after any of these
 * lists changes. Typing an area updates the selected room; child screens opened with request code
 * 11 return rooms, rates or items that are merged before the adapter is rebuilt. The check button
 * validates every area and quantity, then checkBudget turns the lists into JSON extras for
 * CheckBudgetActivity.
 */
package com.dalvilia.izzb.budget;

import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.budget.BeanV3.BudgetDetails;
import com.dalvilia.izzb.budget.UntilsV3.JsonUtilsV3;
import com.dalvilia.izzb.budget.UntilsV3.ParamsUtilsV3;
import com.dalvilia.izzb.budget.ViewV3.HorizontalAdapter;
import com.dalvilia.izzb.budget.ViewV3.MyExpandableListView;
import com.dalvilia.izzb.budget.ViewV3.getReturnSpace;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.views.MyListView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The static Type, budgetPlanID and budgetPlanName must be assigned before the activity starts,
 * because onCreate reads all three: initView applies Type and budgetPlanName, and getBudgetItem
 * sends budgetPlanID. Being static, they are shared by every instance of this screen.
 */
public class BudgetDetailsActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request ID passed to NoHttpUtils.request and matched in onSucceed's switch; a response under
     * any other ID hits no case and is ignored.
     */
    private static final int GET_BUDGET_ITEM = 49159;
    /**
     * 0 puts the screen in read-only mode in initView and 1 makes it editable. The value is also
     * handed to every HorizontalAdapter and copied into CheckBudgetActivity.TYPE.
     */
    public static int Type;
    public static int budgetPlanID;//报价ID
    public static String budgetPlanName = "";

    private Button mBack;
    private TextView mTitle;
    private RelativeLayout budgetDetailAllLayout;
    private ImageButton add;
    private RecyclerView mBudgetDetailHorizontalList;
    private EditText mBudgetDetailLivingRoomArea;
    private MyExpandableListView mBudgetDetailMaterialList;
    private LinearLayout mBudgetDetailMasterBedRoomMaterialLinear;
    ImageView mBudgetDetailMasterBedRoomMaterialImage;
    private TextView mBudgetDetailMasterBedRoomMaterialText;
    private TextView mBudgetDetailCheckBudget;
    PopupWindow window;
    LayoutInflater inflater;
    RelativeLayout includeLayout;
    private TextView BudgetDetailRateText;

    private MyListView mBudgetDetailRateList;
    private LinearLayout BudgetDetailRateLayout;
    private LinearLayout BudgetDetailEmptyLayout;

    private HorizontalAdapter horizontalAdapter;
    /**
     * Each room's list field is replaced by saveItem on every adapter rebuild, so it only stays in
     * step with horizontalItemList as of the last setHorizontalAdapter call.
     */
    private List<BudgetDetails.TemplateDataBean> horizontalList = new ArrayList<>();//房间
    /**
     * Flat list holding top-level rows and child rows alike; it is the only source saveItem groups
     * from, so new rows are appended here and never inserted into a room directly.
     */
    private List<BudgetDetails.ItemDataBean> horizontalItemList = new ArrayList<>();//房间Item

    BudgetDetails budgetDetails;

    /**
     * Replaced by the server's rate list only when that list is non-empty; otherwise the initial
     * empty list stays and later additions are appended to it.
     */
    private List<BudgetDetails.RateItemDataBean> rateList = new ArrayList<>();//费率
    private QuickAdapter<BudgetDetails.RateItemDataBean> rateAdapter;//费率
    /**
     * Option and rate IDs handed to the picker screens. Each is rebuilt as a new list on the click
     * that opens a picker, so IDs from an earlier click never carry over.
     */
    ArrayList<Integer> isChoseRate = new ArrayList<>();
    ArrayList<Integer> isChoseMaterial = new ArrayList<>();
    ArrayList<Integer> isChoseConstruction = new ArrayList<>();

    /**
     * returnTempPos is an index into horizontalList and returnTempID is the adapter's template ID.
     * Both stay -1 until the area watcher or the material row reads them from an adapter.
     * setHorizontalAdapter re-applies returnTempPos, so a rebuild keeps the room that was last
     * stored here.
     */
    int returnTempID = -1;
    int returnTempPos = -1;

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so outstanding requests from getBudgetItem are cancelled
        // while the activity is still intact.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    /**
     * 网络请求回调
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        // onStart shows the progress dialog and onFinish hides it; onSucceed picks its handling by
        // the request ID it was started with.
        @Override
        public void onStart(int i) {
            showProgress("");
        }

        @Override
        public void onSucceed(int i, Response<String> response) {
            String strJson = response.get();
            switch (i) {
                case GET_BUDGET_ITEM:
                    // Three outcomes: a good result is parsed and shown, an expired login
                    // re-authenticates and repeats the request, and anything else toasts the
                    // server's message.
                    if (JsonUtil.isOK(strJson)) {
                        budgetDetails = JsonUtilsV3.getBudgetPlanTemplateAndItem(strJson);

                        // If parsing yields nothing or no rooms, both content layouts stay hidden
                        // as initView left them.
                        if (budgetDetails != null && budgetDetails.getTemplateData() != null) {
                            // The field now points at the parsed list, so rooms added later are
                            // appended to that same list.
                            horizontalList = budgetDetails.getTemplateData();

                            // Every server rate gets IsItem 1, which checkBudget sends on as
                            // "Isitem".
                            if (budgetDetails.getRateItemData() != null && budgetDetails.getRateItemData().size() > 0) {
                                for (int j = 0; j < budgetDetails.getRateItemData().size(); j++) {
                                    budgetDetails.getRateItemData().get(j).setIsItem(1);
                                }

                                rateList = budgetDetails.getRateItemData();
                            }

                            // With no item rows only the empty layout is shown and no adapter is
                            // created yet. The area watcher or the material row builds one later
                            // from the still-empty horizontalItemList.
                            if (budgetDetails.getItemData() == null || budgetDetails.getItemData().size() <= 0) {
                                BudgetDetailEmptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                // Server rows, top-level and child alike, are flagged IsItem 1.
                                // checkBudget uses this flag to send PlanTemplateItemID rather
                                // than OptionID. Rows added later by the child screens keep
                                // whatever IsItem they were parsed with.
                                horizontalItemList = budgetDetails.getItemData();
                                for (int j = 0; j < budgetDetails.getItemData().size(); j++) {
                                    horizontalItemList.get(j).setIsItem(1);
                                }
                                // setHorizontalAdapter selects returnTempPos, which is still -1 at
                                // this point, so the following call moves the selection to the
                                // first room.
                                setHorizontalAdapter(horizontalItemList);//布局
                                horizontalAdapter.setSelectIndex(0);//设置默认
                                budgetDetailAllLayout.setVisibility(View.VISIBLE);
                            }
                        }

                    } else if (JsonUtil.IsExpired(strJson)) {
                        // On a successful re-login the same request is sent again through
                        // getBudgetItem, and this listener handles its result; on failure only the
                        // message is shown.
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                getBudgetItem();
                            }

                            @Override
                            public void reLoginFalse(String s) {
                                T.showShort(s);
                            }
                        });
                    } else {
                        T.showShort(JsonUtil.showResult(strJson));
                    }
                    break;
            }
        }
        @Override
        public void onFinish(int i) {hideProgressDialog();}
        @Override
        public void onFailed(int i, Response<String> response) {
            // Shown when the request itself fails, with no response body to inspect.
            T.showShort("网络请求失败，请检查网络");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout must be set before initView can find views, and views must
        // be bound before getBudgetItem, because the response handler changes their visibility.
        setContentView(R.layout.activity_budget_details);
        inflater = LayoutInflater.from(context);
        initView();
        getBudgetItem();//网络请求报价列表Item加载

        /**
         * 监听房间面积
         */
        mBudgetDetailLivingRoomArea.addTextChangedListener(new TextWatcher() {

            // The three callbacks share the temp field: beforeTextChanged clears it, onTextChanged
            // copies the whole new text, and afterTextChanged applies it.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = "";
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field counts as "0", so clearing it stores area "0", which the check
                // button rejects, and sets the room's m² quantities to 0.
                if(StringUtils.isEmpty(temp)){
                    temp = "0";
                }
                // Builds an adapter if none exists, then reads the room currently selected in it
                // and stores its position and ID for later rebuilds and for the material picker.
                if(horizontalAdapter  != null){
                    returnTempPos  = horizontalAdapter.getSelectIndex();
                    returnTempID = horizontalAdapter.getTempID();
                }else{
                    setHorizontalAdapter(horizontalItemList);//布局
                    returnTempPos  = horizontalAdapter.getSelectIndex();
                    returnTempID = horizontalAdapter.getTempID();
                }
                // A negative position means no room is selected, so the typed text is not stored
                // anywhere.
                if (returnTempPos >= 0) {
                    // The area is kept as the raw text, so "12." or "abc" is stored as typed; only
                    // the quantity below is parsed.
                    horizontalList.get(returnTempPos).setTemplateArea(temp);
                    // Every item measured in square metres in the selected room gets its quantity
                    // set to the entered area, decimals included.
                    for (int i = 0; i < horizontalList.size(); i++) {
                        if (i == returnTempPos) {
                            for (int j = 0; j < horizontalList.get(i).getList().size(); j++) {
                                if (j >= 0 && j < horizontalList.get(i).getList().size()) {
                                    if(horizontalList.get(i).getList().get(j).getUnit() != null){
                                        // Only top-level rows of the room whose unit is exactly
                                        // "m" followed by a superscript two are updated; their
                                        // children and any other unit spelling are left alone.
                                        if (horizontalList.get(i).getList().get(j).getUnit().equals("m\u00B2")) {
                                            try {
                                                // "12.5" gives 12.5f; text that Float.valueOf cannot
                                                // parse, such as "." alone, falls to the catch and
                                                // sets 0.
                                                horizontalList.get(i).getList().get(j).setNum(Float.valueOf(temp));
                                            } catch (NumberFormatException e) {
                                                horizontalList.get(i).getList().get(j).setNum(0f);
                                            }
                                            // Rebuilds once per matching row. The room's rows are
                                            // the same objects held in horizontalItemList, so the
                                            // new quantity survives the saveItem regrouping that
                                            // runs inside the rebuild.
                                            setHorizontalAdapter(horizontalItemList);//布局
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.BudgetDetailCheckBudget://检查预算
                // Checks rooms in order and stops at the first gap with a toast: an empty or "0"
                // area, then any top-level row with quantity 0, then any child row with quantity
                // 0. Quantities are floats compared exactly with 0, so 0.001 passes.
                for (int i = 0; i < horizontalList.size(); i++) {
                    if (i >= 0 && i < horizontalList.size()) {
                        if (StringUtils.isEmpty(horizontalList.get(i).getTemplateArea()) || horizontalList.get(i).getTemplateArea().equals("0")) {
                            T.showLong("请输入" + horizontalList.get(i).getTemplateName() + "面积");
                            return;
                        } else {
                            for (int j = 0; j < horizontalList.get(i).getList().size(); j++) {
                                if (j >= 0 && j < horizontalList.get(i).getList().size()) {// 执行循环如果发生越界，跳出本次循环  
                                    if (horizontalList.get(i).getList().get(j).getNum() == 0) {
                                        T.showLong("请输入" + horizontalList.get(i).getTemplateName() + "的" + horizontalList.get(i).getList().get(j).getMaterialName() + "数量");
                                        return;
                                    } else {
                                        for (int k = 0; k < horizontalList.get(i).getList().get(j).getList().size(); k++) {
                                            if (k >= 0 && k < horizontalList.get(i).getList().get(j).getList().size()) {// 执行循环如果发生越界，跳出本次循环  
                                                if (horizontalList.get(i).getList().get(j).getList().get(k).getNum() == 0) {
                                                    T.showLong("请输入" + horizontalList.get(i).getTemplateName() + horizontalList.get(i).getList().get(j).getMaterialName() + "的" + horizontalList.get(i).getList().get(j).getList().get(k).getMaterialName() + "数量");
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
                // Reached only when nothing failed; with no rooms at all the loop is skipped and
                // checkBudget sends empty arrays.
                checkBudget();
                break;
            case R.id.BudgetDetailMasterBedRoomMaterialLinear://房间材料
                // Fresh lists each time, so IDs gathered on an earlier click never leak into this
                // one.
                isChoseMaterial = new ArrayList<>();
                isChoseConstruction = new ArrayList<>();
                // A new adapter is built when none exists or no room index is stored;
                // returnTempPos itself is set only by the area watcher.
                if(horizontalAdapter == null || returnTempPos < 0){
                    setHorizontalAdapter(horizontalItemList);
                }
                // With no stored room index the picker does not open and the user is asked to
                // choose a room.
                if(returnTempPos < 0){
                    T.showLong("请选择房间");
                    return;
                }
                for (int k = 0; k < horizontalList.get(returnTempPos).getList().size(); k++) {
                    if (k >= 0 && k < horizontalList.get(returnTempPos).getList().size()) {// 执行循环如果发生越界，跳出本次循环  
                        // Only rows whose parent ID is 0 are collected. MaterialOrProcessCost 1
                        // adds the OptionID to isChoseMaterial and 3 adds it to
                        // isChoseConstruction. Child rows are checked below, but only for value 1.
                        if (horizontalList.get(returnTempPos).getList().get(k).getMaterialOrProcessCost() == 1 && horizontalList.get(returnTempPos).getList().get(k).getParentPlanTemplateItemID() == 0) {
                            isChoseMaterial.add(horizontalList.get(returnTempPos).getList().get(k).getOptionID());
                        }
                        if (horizontalList.get(returnTempPos).getList().get(k).getMaterialOrProcessCost() == 3 && horizontalList.get(returnTempPos).getList().get(k).getParentPlanTemplateItemID() == 0) {
                            isChoseConstruction.add(horizontalList.get(returnTempPos).getList().get(k).getOptionID());
                        }
                        for (int l = 0; l < horizontalList.get(returnTempPos).getList().get(k).getList().size(); l++) {
                            if (l >= 0 && l < horizontalList.get(returnTempPos).getList().get(k).getList().size()) {// 执行循环如果发生越界，跳出本次循环  
                                if (horizontalList.get(returnTempPos).getList().get(k).getList().get(l).getMaterialOrProcessCost() == 1 && horizontalList.get(returnTempPos).getList().get(k).getList().get(l).getParentPlanTemplateItemID() == 0) {
                                    isChoseMaterial.add(horizontalList.get(returnTempPos).getList().get(k).getList().get(l).getOptionID());
                                }
                            }
                        }
                    }
                }
                // Every child screen is started with request code 11, and the returned result code
                // decides how onActivityResult merges the data.
                Intent materialIntent = new Intent(context, AddMaterialActivity.class);
                materialIntent.putIntegerArrayListExtra("materialChose", isChoseMaterial);
                materialIntent.putIntegerArrayListExtra("constructionChose", isChoseConstruction);
                materialIntent.putExtra("tempID", returnTempID);
                startActivityForResult(materialIntent, 11);
                break;
            case R.id.add://添加空间/添加费率
                // Collects the rate ID of every current rate; showPopup's add-rate action passes
                // this list to AddRateActivity.
                isChoseRate = new ArrayList<>();
                for (int i = 0; i < rateList.size(); i++) {
                    isChoseRate.add(rateList.get(i).getRateItemID());
                }
                showPopup();
                break;
        }
    }

    private void getBudgetItem() {
        // The parameters carry the static budgetPlanID, and the reply arrives in responseListener
        // under GET_BUDGET_ITEM.
        NoHttpUtils.request(GET_BUDGET_ITEM, "点击预算列表item加载数据", ParamsUtilsV3.getBudgetPlanTemplateAndItem(budgetPlanID), responseListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from all child screens share request code 11. Only result codes 12, 13 and 14
        // are handled, so any other result code, including a cancel, changes nothing.
        if (requestCode == 11) {
            switch (resultCode) {
                case 12://添加空间
                    String jsonValue = data.getStringExtra("json");
                    List<BudgetDetails.TemplateDataBean> list = getReturnSpace.addSReturnData(jsonValue);
                    JSONArray selectItemArr = new JSONArray();
                    // Each returned room's top-level rows and their children are appended to the
                    // flat horizontalItemList, so saveItem can later regroup them by
                    // PlanTemplateID and parent ID.
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < list.get(i).getList().size(); j++) {
                            if (j >= 0 && j < list.get(i).getList().size()) {// 执行循环如果发生越界，跳出本次循环
                                horizontalItemList.add(list.get(i).getList().get(j));
                                JSONObject item = new JSONObject();
                                item.put("Index", list.get(i).getList().get(j).getIndex());
                                item.put("IsItem", list.get(i).getList().get(j).getIsItem());
                                item.put("PlanTemplateID", list.get(i).getList().get(j).getPlanTemplateID());
                                item.put("PlanTemplateItemID", list.get(i).getList().get(j).getPlanTemplateItemID());
                                item.put("ParentPlanTemplateItemID", list.get(i).getList().get(j).getParentPlanTemplateItemID());
                                item.put("MaterialName", list.get(i).getList().get(j).getMaterialName());
                                item.put("TypeID", list.get(i).getList().get(j).getTypeID());
                                item.put("MaterialOrProcessCost", list.get(i).getList().get(j).getMaterialOrProcessCost());
                                item.put("Unit", list.get(i).getList().get(j).getUnit());
                                item.put("Specifications", list.get(i).getList().get(j).getSpecifications());
                                item.put("CostPrice", list.get(i).getList().get(j).getCostPrice());
                                item.put("PresentPrice", list.get(i).getList().get(j).getPresentPrice());
                                item.put("BrandID", list.get(i).getList().get(j).getBrandID());
                                item.put("OptionID", list.get(i).getList().get(j).getOptionID());
                                selectItemArr.add(item);
                                for (int k = 0; k < list.get(i).getList().get(j).getList().size(); k++) {
                                    if (k >= 0 && k < list.get(i).getList().get(j).getList().size()) {// 执行循环如果发生越界，跳出本次循环
                                        horizontalItemList.add(list.get(i).getList().get(j).getList().get(k));
                                        JSONObject item1 = new JSONObject();
                                        item1.put("Index", list.get(i).getList().get(j).getList().get(k).getIndex());
                                        item1.put("IsItem", list.get(i).getList().get(j).getList().get(k).getIsItem());
                                        item1.put("PlanTemplateID", list.get(i).getList().get(j).getList().get(k).getPlanTemplateID());
                                        item1.put("PlanTemplateItemID", list.get(i).getList().get(j).getList().get(k).getPlanTemplateItemID());
                                        item1.put("ParentPlanTemplateItemID", list.get(i).getList().get(j).getList().get(k).getParentPlanTemplateItemID());
                                        item1.put("MaterialName", list.get(i).getList().get(j).getList().get(k).getMaterialName());
                                        item1.put("TypeID", list.get(i).getList().get(j).getList().get(k).getTypeID());
                                        item1.put("MaterialOrProcessCost", list.get(i).getList().get(j).getList().get(k).getMaterialOrProcessCost());
                                        item1.put("Unit", list.get(i).getList().get(j).getList().get(k).getUnit());
                                        item1.put("Specifications", list.get(i).getList().get(j).getList().get(k).getSpecifications());
                                        item1.put("CostPrice", list.get(i).getList().get(j).getList().get(k).getCostPrice());
                                        item1.put("PresentPrice", list.get(i).getList().get(j).getList().get(k).getPresentPrice());
                                        item1.put("BrandID", list.get(i).getList().get(j).getList().get(k).getBrandID());
                                        item1.put("OptionID", list.get(i).getList().get(j).getList().get(k).getOptionID());
                                        selectItemArr.add(item1);
                                    }
                                }
                            }
                        }
                    }
                    LogUtils.i("打印房间Item返回列表:" + selectItemArr.toString());
                    // Rooms go to the end of horizontalList, so existing indices, including
                    // returnTempPos, keep pointing at the same rooms.
                    for (int i = 0; i < list.size(); i++) {
                        horizontalList.add(list.get(i));
                    }

                    // Switches from the empty state to the main layout, and the rebuild then nests
                    // the new rows under the new rooms.
                    BudgetDetailEmptyLayout.setVisibility(View.GONE);
                    budgetDetailAllLayout.setVisibility(View.VISIBLE);
                    setHorizontalAdapter(horizontalItemList);//布局
                    break;
                case 13://添加费率
                    String rateJson = data.getStringExtra("rateJson");
                    LogUtils.i("打印返回rateJson:" + rateJson);
                    if (!StringUtils.isEmpty(rateJson)) {
                        // Only the first parsed rate is appended, however many the array holds. An
                        // empty string skips parsing, and an empty array only writes a log line.
                        List<BudgetDetails.RateItemDataBean> addRateArr = JSONArray.parseArray(rateJson, BudgetDetails.RateItemDataBean.class);
                        if (addRateArr.size() != 0) {
                            if (rateList != null) {
                                rateList.add(addRateArr.get(0));
                            }
                            // Rebuilt because rateList is one of the lists handed to
                            // HorizontalAdapter.
                            setHorizontalAdapter(horizontalItemList);//布局
                        } else {
                            LogUtils.i("返回的RateArr没有数据");
                        }
                    }
                    break;
                case 14://选择材料
                    String materialJson = data.getStringExtra("materialJson");
                    String consJson = data.getStringExtra("consJson");
                    String consMatJson = data.getStringExtra("consMatJson");
                    String consProcessJson = data.getStringExtra("consProcessJson");
                    String processJson = data.getStringExtra("processJson");
                    String purchaseJson = data.getStringExtra("purchaseJson");
                    LogUtils.i("打印选择材料返回json:" + materialJson);
                    LogUtils.i("打印选择材施工项返回json:" + consJson);
                    LogUtils.i("打印选择施工项子项材料返回json:" + consMatJson);
                    LogUtils.i("打印选择施工项人工费返回json:" + consProcessJson);
                    LogUtils.i("打印选择人工费返回json:" + processJson);
                    LogUtils.i("打印选择外部采购返回json:" + purchaseJson);
                    // Of the extras read above, only allAddJson is merged; the other five are only
                    // written to the log.
                    String allAddJson = data.getStringExtra("allAddJson");
                    LogUtils.i("所有返回json:" + allAddJson);
                    List<BudgetDetails.ItemDataBean> allList = new ArrayList<>();
                    if (!StringUtils.isEmpty(allAddJson)) {
                        // A missing or empty allAddJson leaves allList as the empty list created
                        // above, so the code below appends nothing but still rebuilds.
                        allList = JSONArray.parseArray(allAddJson, BudgetDetails.ItemDataBean.class);
                    }
                    LogUtils.i("打印所有返回list大小:" + allList.size());

                    if (allList.size() != 0) {
                        for (int i = 0; i < allList.size(); i++) {
                            if (i >= 0 && i < allList.size()) {// 执行循环如果发生越界，跳出本次循环
                                // New rows are appended flat; saveItem attaches them to their room
                                // and parent by PlanTemplateID and ParentPlanTemplateItemID.
                                horizontalItemList.add(allList.get(i));
                            }
                        }
                    }
                    setHorizontalAdapter(horizontalItemList);//布局
                    break;
            }
        }
    }


    /**
     * Every call builds a new adapter and passes it the views, Type, rateList and the given item
     * list. A tap on a room updates only the adapter's own selection; returnTempPos is not touched
     * until the area watcher or the material row reads it back.
     */
    private void setHorizontalAdapter(final List<BudgetDetails.ItemDataBean> list) {
        // Must run before the adapter is built, so the rooms it receives already hold nested rows.
        saveItem(horizontalList, list);
        // 水平--适配器、设置
        horizontalAdapter = new HorizontalAdapter(context, horizontalList, mBudgetDetailMasterBedRoomMaterialText, mBudgetDetailLivingRoomArea, mBudgetDetailMaterialList, budgetDetailAllLayout, BudgetDetailEmptyLayout, Type, mBudgetDetailRateList, rateList, list);
        horizontalAdapter.setOnItemClickListener(new HorizontalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                horizontalAdapter.setSelectIndex(position);
                horizontalAdapter.notifyDataSetChanged();
            }
        });
        mBudgetDetailHorizontalList.setAdapter(horizontalAdapter);
        // Restores the stored room after the rebuild; -1 means no stored room.
        horizontalAdapter.setSelectIndex(returnTempPos);
        LogUtils.i("当前选择的pos:" + returnTempPos);
        LogUtils.i("当前选择的id:" + returnTempID);
    }
    /**
     * 保存数据
     */
    private void saveItem(List<BudgetDetails.TemplateDataBean> templateList, List<BudgetDetails.ItemDataBean> itemList) {
        // The first pass gives each room a new list of the rows with parent ID 0 and a matching
        // PlanTemplateID. The second pass gives each of those rows a new list of the rows whose
        // parent ID equals its PlanTemplateItemID within the same room. Example: room 7 with row A
        // (ItemID 30, parent 0) and row B (ItemID 31, parent 30) gives room 7 = [A] and A = [B].
        for (int i = 0; i < templateList.size(); i++) {
            if (i >= 0 && i < templateList.size()) {
                BudgetDetails.TemplateDataBean item = templateList.get(i);
                // The list is replaced rather than appended to, so calling saveItem repeatedly
                // never duplicates rows.
                item.list = new ArrayList<>();
                for (int j = 0; j < itemList.size(); j++) {
                    if (itemList.get(j).getPlanTemplateID() == item.getPlanTemplateID() && itemList.get(j).getParentPlanTemplateItemID() == 0) {
                        item.list.add(itemList.get(j));
                    }
                }
            }
        }
        // Only two levels are built: a row whose parent is itself a child row is not nested under
        // any room. A row whose PlanTemplateID matches no room stays in the flat list without
        // being shown.
        for (int i = 0; i < templateList.size(); i++) {
            if (i >= 0 && i < templateList.size()) {
                for (int times = 0; times < templateList.get(i).list.size(); times++) {
                    if (times >= 0 && times < templateList.get(i).list.size()) {
                        BudgetDetails.ItemDataBean item2 = templateList.get(i).list.get(times);
                        item2.list = new ArrayList<>();

                        for (int k = 0; k < itemList.size(); k++) {
                            if (k >= 0 && k < itemList.size()) {
                                // Children are matched by parent ID within the same room.
                                if (item2.getPlanTemplateItemID() == itemList.get(k).getParentPlanTemplateItemID() && item2.getPlanTemplateID() == itemList.get(k).getPlanTemplateID()) {
                                    // The room ID check keeps a child from attaching to a parent
                                    // that has the same item ID but sits in another room.
                                    item2.list.add(itemList.get(k));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 弹出空间费率弹框
     */
    private void showPopup() {
        // A new popup view and window are inflated on each open.
        View popupWindow = inflater.inflate(R.layout.budget_details_popupwindow, null);
        TextView addSpaceText = (TextView) popupWindow.findViewById(R.id.budgetDetailsPopup_addSpace);
        TextView addRateText = (TextView) popupWindow.findViewById(R.id.budgetDetailsPopup_addRate);
        LinearLayout popupLayout = (LinearLayout) popupWindow.findViewById(R.id.budgetDetailsPopup_Layout);
        // Full-size and focusable, with a background and outside touch enabled.
        window = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.update();
        window.setAnimationStyle(R.style.popupWindow_anim_style);
        int[] location = new int[2];
        includeLayout.getLocationInWindow(location);//显示位置
        // Dropped down below the included header layout.
        window.showAsDropDown(includeLayout);

        addSpaceText.setText("添加空间");
        addRateText.setText("添加费率项");
        // Tapping the popup's own background layout closes it.
        popupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        addSpaceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AddSpaceActivity starts under request code 11, and its result is merged in
                // onActivityResult according to the returned result code.
                Intent addSpaceIntent = new Intent(context, AddSpaceActivity.class);
                startActivityForResult(addSpaceIntent, 11);
                window.dismiss();
            }
        });
        addRateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("保存的费率isChose:" + isChoseRate);
                Intent addRateIntent = new Intent(context, AddRateActivity.class);
                // Passes the rate IDs that the add button collected just before opening the popup.
                addRateIntent.putIntegerArrayListExtra("isChoseRate", isChoseRate);
                startActivityForResult(addRateIntent, 11);
                window.dismiss();
            }
        });
    }

    /**
     * 检查预算
     */
    private void checkBudget() {
        // Five arrays are built: jsonArr holds per-room totals, templateArr holds room data,
        // itemArr holds rows with an option ID, purchaseArr holds rows without one, and rateArr
        // holds the rates. Index ties rows to rooms by their position in horizontalList.
        JSONArray rateArr = new JSONArray();
        JSONArray itemArr = new JSONArray();
        JSONArray templateArr = new JSONArray();
        JSONArray purchaseArr = new JSONArray();
        JSONArray jsonArr = new JSONArray();
        double allRatePrice = 0.00;
        for (int i = 0; i < horizontalList.size(); i++) {
            if (i >= 0 && i < horizontalList.size()) {// 执行循环如果发生越界，跳出本次循环
                JSONObject template = new JSONObject();
                JSONObject json = new JSONObject();
                template.put("Index", i);
                template.put("PlanTemplateID", horizontalList.get(i).getPlanTemplateID());
                template.put("TemplateName", horizontalList.get(i).getTemplateName());
                template.put("TemplateArea", horizontalList.get(i).getTemplateArea());
                templateArr.add(template);

                json.put("name", horizontalList.get(i).getTemplateName());
                json.put("price", horizontalList.get(i).getTemplatePrice());
                json.put("area", horizontalList.get(i).getTemplateArea());
                json.put("zcPrice", horizontalList.get(i).getTemplateZcPrice());
                json.put("fcPrice", horizontalList.get(i).getTemplateFcPrice());
                json.put("rgPrice", horizontalList.get(i).getTemplateRgPrice());
                jsonArr.add(json);
            }
        }

        for (int i = 0; i < horizontalList.size(); i++) {
            if (i >= 0 && i < horizontalList.size()) {
                for (int j = 0; j < horizontalList.get(i).getList().size(); j++) {
                    if (j >= 0 && j < horizontalList.get(i).getList().size()) {// 执行循环如果发生越界，跳出本次循环
                        // Rows with OptionID above 0 go to itemArr with their children. Other rows
                        // go to purchaseArr with descriptive fields instead of IDs, and their
                        // children are not sent.
                        if (horizontalList.get(i).getList().get(j).getOptionID() > 0) {
                            JSONObject item = new JSONObject();
                            item.put("Index", i);
                            item.put("MaterialOrProcessCost", horizontalList.get(i).getList().get(j).getMaterialOrProcessCost());
                            item.put("Isitem", horizontalList.get(i).getList().get(j).getIsItem());
                            item.put("num", horizontalList.get(i).getList().get(j).getNum());
                            // Server rows (IsItem 1) send their PlanTemplateItemID as OptionID,
                            // and added rows send their OptionID. Example: a server row with item
                            // ID 30 and option 5 sends OptionID 30.
                            if (horizontalList.get(i).getList().get(j).getIsItem() == 1) {
                                item.put("OptionID", horizontalList.get(i).getList().get(j).getPlanTemplateItemID());
                            } else {
                                item.put("OptionID", horizontalList.get(i).getList().get(j).getOptionID());
                            }

                            // Only MaterialOrProcessCost 3 rows point ParentPlanTemplateItemID at
                            // themselves, using the same ID rule as above; every other top-level
                            // row sends 0.
                            if (horizontalList.get(i).getList().get(j).getMaterialOrProcessCost() == 3) {
                                if (horizontalList.get(i).getList().get(j).getIsItem() == 1) {
                                    item.put("ParentPlanTemplateItemID", horizontalList.get(i).getList().get(j).getPlanTemplateItemID());
                                } else {
                                    item.put("ParentPlanTemplateItemID", horizontalList.get(i).getList().get(j).getOptionID());
                                }
                            } else {
                                item.put("ParentPlanTemplateItemID", 0);
                            }

                            itemArr.add(item);
                            for (int k = 0; k < horizontalList.get(i).getList().get(j).getList().size(); k++) {
                                if (k >= 0 && k < horizontalList.get(i).getList().get(j).getList().size()) {// 执行循环如果发生越界，跳出本次循环
                                    // The OptionID put from the child here is overwritten below,
                                    // since put replaces the key. The final value follows the
                                    // parent's IsItem, not the child's: PlanTemplateItemID when
                                    // the parent is a server row, otherwise the child's OptionID.
                                    JSONObject item2 = new JSONObject();
                                    item2.put("Index", i);
                                    item2.put("MaterialOrProcessCost", horizontalList.get(i).getList().get(j).getList().get(k).getMaterialOrProcessCost());
                                    item2.put("OptionID", horizontalList.get(i).getList().get(j).getList().get(k).getOptionID());
                                    item2.put("Isitem", horizontalList.get(i).getList().get(j).getList().get(k).getIsItem());
                                    item2.put("num", horizontalList.get(i).getList().get(j).getList().get(k).getNum());

                                    if (horizontalList.get(i).getList().get(j).getIsItem() == 1) {
                                        item2.put("OptionID", horizontalList.get(i).getList().get(j).getList().get(k).getPlanTemplateItemID());
                                        item2.put("ParentPlanTemplateItemID", horizontalList.get(i).getList().get(j).getPlanTemplateItemID());
                                    } else {
                                        item2.put("OptionID", horizontalList.get(i).getList().get(j).getList().get(k).getOptionID());
                                        item2.put("ParentPlanTemplateItemID", horizontalList.get(i).getList().get(j).getOptionID());
                                    }
                                    itemArr.add(item2);
                                }
                            }
                        } else {
                            JSONObject item3 = new JSONObject();
                            item3.put("Index", i);
                            item3.put("materialName", horizontalList.get(i).getList().get(j).getMaterialName());
                            item3.put("typeID", horizontalList.get(i).getList().get(j).getTypeID());
                            item3.put("categoryID", horizontalList.get(i).getList().get(j).getCategoryID());
                            item3.put("brandName", horizontalList.get(i).getList().get(j).getBrandName());
                            item3.put("specifications", horizontalList.get(i).getList().get(j).getSpecifications());
                            item3.put("num", horizontalList.get(i).getList().get(j).getNum());
                            item3.put("costprice", horizontalList.get(i).getList().get(j).getCostPrice());
                            item3.put("presentPrice", horizontalList.get(i).getList().get(j).getPresentPrice());
                            item3.put("unit", horizontalList.get(i).getList().get(j).getUnit());
                            purchaseArr.add(item3);
                        }
                    }
                }
            }
        }

        // Each rate contributes its after-rate price rounded to three decimals. Example: 12.3456
        // and 1.0004 become 12.346 and 1.000, giving allRatePrice 13.346.
        for (int k = 0; k < rateList.size() && k >= 0 && k < rateList.size(); k++) {
            JSONObject rate = new JSONObject();
            rate.put("Isitem", rateList.get(k).getIsItem());
            rate.put("RateItemID", rateList.get(k).getRateItemID());
            rate.put("RateItemName", rateList.get(k).getRateItemName());
            rate.put("Type", rateList.get(k).getType());
            rate.put("PercentageOrMoney", rateList.get(k).getPercentageOrMoney());
            rateArr.add(rate);

            allRatePrice = allRatePrice + mul.getDouble(rateList.get(k).getRatePriceAfter());//添加的费率项小计
        }

        LogUtils.i("保存的房间json:" + templateArr.toString());
        LogUtils.i("保存的房间子项json:" + itemArr.toString());
        LogUtils.i("保存的费率json:" + rateArr.toString());
        LogUtils.i("保存的外部采购json:" + purchaseArr.toString());
        Intent intent = new Intent(context, CheckBudgetActivity.class);
        intent.putExtra("json", jsonArr.toString());
        intent.putExtra("planTemplate", templateArr.toString());
        intent.putExtra("budgetPlanTemplateItem", itemArr.toString());
        intent.putExtra("rateItem", rateArr.toString());
        intent.putExtra("purchaseItem", purchaseArr.toString());
        intent.putExtra("budgetPlanID", budgetPlanID);
        intent.putExtra("allRatePrice", allRatePrice);
        LogUtils.i("打印费率小计:" + allRatePrice);
        startActivity(intent);
        // The static TYPE is set after startActivity has been called, from this screen's own Type.
        CheckBudgetActivity.TYPE = Type;
    }

    /**
     * Binds the views, applies the Type mode, keeps both content layouts hidden until the response
     * arrives, and makes this activity the click listener for the four clickable views.
     */
    private void initView() {
        includeLayout = (RelativeLayout) findViewById(R.id.budgetDetailInclude);
        mBack = (Button) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        add = (ImageButton) findViewById(R.id.add);
        mBudgetDetailHorizontalList = (RecyclerView) findViewById(R.id.BudgetDetailHorizontalList);
        mBudgetDetailCheckBudget = (TextView) findViewById(R.id.BudgetDetailCheckBudget);
        mBudgetDetailLivingRoomArea = (EditText) findViewById(R.id.BudgetDetailLivingRoomArea);
        mBudgetDetailMasterBedRoomMaterialLinear = (LinearLayout) findViewById(R.id.BudgetDetailMasterBedRoomMaterialLinear);
        mBudgetDetailMasterBedRoomMaterialText = (TextView) findViewById(R.id.BudgetDetailMasterBedRoomMaterialText);
        mBudgetDetailMasterBedRoomMaterialImage = (ImageView) findViewById(R.id.BudgetDetailMasterBedRoomMaterialImage);
        mBudgetDetailMaterialList = (MyExpandableListView) findViewById(R.id.BudgetDetailMaterialList);

        BudgetDetailRateText = (TextView) findViewById(R.id.BudgetDetailRateText);
        BudgetDetailRateLayout = (LinearLayout) findViewById(R.id.BudgetDetailRateLayout);
        mBudgetDetailRateList = (MyListView) findViewById(R.id.BudgetDetailRateList);

        BudgetDetailEmptyLayout = (LinearLayout) findViewById(R.id.BudgetDetailEmptyLayout);
        budgetDetailAllLayout = (RelativeLayout) findViewById(R.id.budgetDetailAllLayout);
        mTitle.setText(budgetPlanName);
        // Type 0 hides the add button and the material arrow and disables the area field and
        // material row; Type 1 shows add and colours the material text green. Any other value
        // leaves the layout defaults.
        if (Type == 0) {
            add.setVisibility(View.GONE);
            mBudgetDetailMasterBedRoomMaterialImage.setVisibility(View.GONE);
            mBudgetDetailLivingRoomArea.setEnabled(false);
            mBudgetDetailMasterBedRoomMaterialLinear.setEnabled(false);
        } else if (Type == 1) {
            add.setVisibility(View.VISIBLE);
            mBudgetDetailMasterBedRoomMaterialText.setTextColor(getResources().getColor(R.color.colorGreen));
        }
        budgetDetailAllLayout.setVisibility(View.GONE);
        BudgetDetailEmptyLayout.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManage5r = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mBudgetDetailHorizontalList.setLayoutManager(linearLayoutManage5r);
        mBudgetDetailHorizontalList.setItemAnimator(new DefaultItemAnimator());
        mBack.setOnClickListener(this);
        mBudgetDetailCheckBudget.setOnClickListener(this);
        mBudgetDetailMasterBedRoomMaterialLinear.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    /**
     * Holds the text from the watcher between its callbacks; it is not used anywhere else.
     */
    String temp = "";

    /**
     * Rounding helpers that format to "0.000" with US symbols, so the decimal separator is always
     * "." and Double.valueOf can parse the result back in any device locale. A null Double
     * argument throws NullPointerException when it is unboxed.
     */
    public static class mul {
        /**
         * 返回三个数的乘积,并保留3位小数
         */
        public static Double getDouble(Double a, Double b, Double c) {
            // Example: 1.5 × 2.0 × 0.3333 = 0.9999, which formats as "1.000" and returns 1.0.
            double total = a * b * c;
            total = Double.valueOf(new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US)).format(total));
            return total;
        }

        /**
         * Example: 2 × 1.23456 = 2.46912, which formats as "2.469" and returns 2.469.
         */
        public static Double getDouble(int a, Double b) {
            double total = a * b;
            total = Double.valueOf(new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US)).format(total));
            return total;
        }

        //保留3位小数
        public static Double getDouble(Double b) {
            // Rounds with DecimalFormat's default half-even mode, so 12.3456 becomes 12.346.
            return Double.valueOf(new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US)).format(b));
        }

    }
}
