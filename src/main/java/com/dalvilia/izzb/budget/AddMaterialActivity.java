/*
 * Lets the user pick materials, construction items and labour costs for one template, plus
 * externally purchased rows, and hands the picks back to the calling screen as JSON strings.
 * onCreate reads the IDs already chosen from the Intent, then fires four NoHttpUtils requests that
 * all report to one shared responseListener, keyed by request code. Those responses fill the list
 * fields, which the tab listener, item clicks and the drawer filters then mutate. One MyListView
 * is shared by the three tabs: each set*Adapter call replaces both its adapter and its item-click
 * listener. submit() turns every checked row into JSON objects and finishes with result code 14.
 */
package com.dalvilia.izzb.budget;

import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.budget.BeanV3.BudgetDetails;
import com.dalvilia.izzb.budget.BeanV3.CategoryAndBrand;
import com.dalvilia.izzb.budget.BeanV3.ChoseConstruction;
import com.dalvilia.izzb.budget.BeanV3.ConstructionItem;
import com.dalvilia.izzb.budget.BeanV3.MaterialItem;
import com.dalvilia.izzb.budget.BeanV3.ProcessCostItem;
import com.dalvilia.izzb.budget.UntilsV3.JsonUtilsV3;
import com.dalvilia.izzb.budget.UntilsV3.ParamsUtilsV3;
import com.dalvilia.izzb.budget.ViewV3.getReturnSpace;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.views.MyGridView;
import com.dalvilia.izzb.views.MyListView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Every clickable view in the screen and drawer is routed to the single onClick below, which
 * switches on view id, so a new button needs both a setOnClickListener call in initView and a case
 * there.
 */
public class AddMaterialActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Boolean Intent extra read in onCreate. When it is true the construction tab's radio button
     * is set to GONE, and when it is absent or false the button stays visible.
     */
    public static final String KEY_MATERIAL_ONLY = "addMaterialOnly";

    /**
     * Cursor image under the three tabs. initLine sizes it to one tab width and lineSlide moves
     * it.
     */
    private ImageView mAddMaterialLineGroup;
    /**
     * Top panel that materialGroup collapses or expands together with mAddMaterialMaterialLine
     * when the tab changes.
     */
    private LinearLayout mAddMaterialMaterialLinear;
    private LinearLayout mAddMaterialExternalProcurementLinear;
    private LinearLayout mAddMaterialScreenLinear;
    private TextView mAddMaterialMaterialLine;
    /**
     * The one list shared by all three tabs. Whichever set*Adapter ran last decides both the rows
     * shown and the click behaviour.
     */
    private MyListView mAddMaterialMaterialList;
    private Button mBack;
    private Button mAddMaterialSaveBtn;
    private TextView mTitle;
    private RadioGroup mAddMaterialGroup;
    private RelativeLayout mAddMaterialRight_Layout;
    private LinearLayout mAddMaterialRight_CategoryAllLinear;
    private TextView mAddMaterialRight_CategoryAllText;
    private ImageView mAddMaterialRight_CategoryImage;
    private MyGridView mAddMaterialRight_CategoryGrid;
    private LinearLayout mAddMaterialRight_BrandAllLinear;
    private TextView mAddMaterialRight_BrandAllText;
    private ImageView mAddMaterialRight_BrandImage;
    private MyGridView mAddMaterialRight_BrandGrid;
    private EditText mAddMaterialRight_MaterialNameEdit;
    private TextView mAddMaterialRight_resetBtn;
    private TextView mAddMaterialRight_queryBtn;


    /** TAB数值 */
    private final static int TAB_COUNT = 3;

    /** 获取品类和品牌 */
    private static final int GET_CATEGORY_BRAND = 0xC011;

    /** 获取材料 */
    private static final int GET_MATERIAL = 0xC012;

    /** 获取施工项 */
    private static final int GET_CONSTRUCTION = 0xC013;

    /** 施工项选择返回 */
    private static final int CHOSE_CONSTRUCTION = 0xC014;

    /** 获取人工费 */
    private static final int GET_PROCESS_COST = 0xC015;

    /** Deawer对象 */
    private DrawerLayout layout;

    /** 材料适配器 */
    QuickAdapter<MaterialItem> materialAdapter;

    /** 已选择房间ID */
    int tempID = 0;

    /** 材料Id已选 */
    ArrayList<Integer> isMaterialChose = new ArrayList<>();

    /**
     * External-purchase rows in the shape built by onActivityResult. It only grows, so rows from
     * several trips to the purchase screen accumulate, and submit returns it unchanged as the
     * "purchaseJson" extra.
     */
    JSONArray purchaseArr = new JSONArray();

    /**
     * Replaced wholesale by each GET_MATERIAL response, so checked flags set by the user are lost
     * when the query or reset buttons reload the list. Before reloading, those buttons clear it in
     * place so the old rows disappear at once.
     */
    List<MaterialItem> materialList = new ArrayList<>();
    /** 外部采购列表 */
    List<BudgetDetails.ItemDataBean> purchaseList = new ArrayList<>();
    /**
     * On load, each item receives a PlanTemplateItemID derived from getTime(). submit reuses that
     * value as the ParentPlanTemplateItemID of the child rows built for a checked item.
     */
    List<ConstructionItem> constructionList = new ArrayList<>();
    /** 已选择的施工项 */
    ArrayList<Integer> isConstructionChose = new ArrayList<>();

    QuickAdapter<ConstructionItem> constructionAdapter;

    /**
     * Holds the last CHOSE_CONSTRUCTION response; its child lists are copied into consMaterialList
     * and consProcessList.
     */
    ChoseConstruction choseConstruction = new ChoseConstruction();

    /**
     * Child materials of the construction item checked most recently. The click handler replaces
     * this with an empty list before requesting, so stale children from a previous item are not
     * submitted.
     */
    List<ChoseConstruction.MaterialListBean> consMaterialList = new ArrayList<>();
    /**
     * Child labour costs matching consMaterialList, reset and refilled the same way.
     */
    List<ChoseConstruction.ProcessCostListBean> consProcessList = new ArrayList<>();

    QuickAdapter<ProcessCostItem> processCostAdapter;

    /**
     * Filled by the GET_PROCESS_COST response. It is shown only when the labour-cost tab is
     * selected, because that response does not install an adapter.
     */
    List<ProcessCostItem> processCostList = new ArrayList<>();

    /** 查询关键字使用 */

    private String searchCategoryID = "";

    /**
     * Set from the brand grid click. It becomes "" again on deselect or reset, and getMaterial
     * reads it at call time.
     */
    private String searchBrandID = "";

    /**
     * Copied from the name field only when the query button is pressed, not while the user types.
     */
    private String searchMaterialName = "";

    /** 品类 */
    List<CategoryAndBrand.CategoryDataBean> categoryList = new ArrayList<>();
    /**
     * Holds the full brand list from the server. The grid may show only a trimmed copy, produced
     * by getNewList, whose elements are the same objects.
     */
    List<CategoryAndBrand.BrandDataBean> brandList = new ArrayList<>();

    /**
     * Both grid adapters are rebuilt on every open/close toggle and on reset, so any reference to
     * them is only valid until the next rebuild.
     */
    private QuickAdapter<CategoryAndBrand.CategoryDataBean> categoryAdapter;
    private QuickAdapter<CategoryAndBrand.BrandDataBean> brandAdapter;

    /**
     * True while the category grid shows the full list. False while it shows the trimmed list,
     * which is also the state after the first load.
     */
    boolean isCategoryOpen = false;
    boolean isBrandOpen = false;

    /**
     * Cancellation is requested before super.onDestroy(), while the Activity is still intact.
     */
    @Override
    protected void onDestroy() {
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    /**
     * Order matters here. The already-chosen IDs must be read before the requests, because the
     * material and construction responses compare against them. initView must run first because
     * the listener and the clicks use its views and its animations. The tab listener is attached
     * last, after the four requests have been sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_material);
        Intent intent = getIntent();
        // getIntegerArrayListExtra returns null for a missing extra, which replaces the empty-list
        // initialisers. The response handlers therefore null-check isMaterialChose and
        // isConstructionChose.
        if (intent != null) {
            isMaterialChose = intent.getIntegerArrayListExtra("materialChose");
            isConstructionChose = intent.getIntegerArrayListExtra("constructionChose");
            tempID = intent.getIntExtra("tempID", 0);
            LogUtils.i("传过来已选择的材料:" + isMaterialChose);
            LogUtils.i("传过来已选择的施工项:" + isConstructionChose);
            LogUtils.i("传过来已选择房间ID:" + tempID);
        }
        if (notEmpty(getIntent())) {
            // With KEY_MATERIAL_ONLY set to true, the construction radio button is GONE, so that
            // tab cannot be selected; the construction list is still requested below.
            findViewById(R.id.addMaterial_ConstructionRadio)
                    .setVisibility(getIntent().getBooleanExtra(KEY_MATERIAL_ONLY, false) ? View.GONE : View.VISIBLE);
        }
        initView();
        getRight();
        getMaterial();
        getConstruction();
        getProcessCost();
        contentSetData();
    }

    /**
     * Handles the return from the external-purchase screen, which is launched with request code 10
     * from onClick; only result code 11 is accepted. The "purchaseJson" string is parsed with
     * fastjson into ItemDataBean objects. Each bean is appended to purchaseList, from which submit
     * builds full rows, and also to purchaseArr as a shorter object.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == 11) {
            List<BudgetDetails.ItemDataBean> itemDataBeans = JSONArray.parseArray(data.getStringExtra("purchaseJson"),
                    BudgetDetails.ItemDataBean.class);
            for (int i = 0; i < itemDataBeans.size(); i++) {
                if (i >= 0 && i < itemDataBeans.size()) {
                    purchaseList.add(itemDataBeans.get(i));

                    JSONObject object = new JSONObject();
                    // ParentPlanTemplateItemID is 0 here, as for every top-level row built in
                    // submit; only children of a construction item carry a parent ID.
                    object.put("PlanTemplateID", tempID);
                    object.put("OptionID", itemDataBeans.get(i).getOptionID());
                    object.put("ParentPlanTemplateItemID", 0);
                    object.put("MaterialName", itemDataBeans.get(i).getMaterialName());
                    object.put("TypeID", itemDataBeans.get(i).getTypeID());
                    object.put("CategoryID", itemDataBeans.get(i).getCategoryID());
                    object.put("BrandName", itemDataBeans.get(i).getBrandName());
                    object.put("Specifications", itemDataBeans.get(i).getSpecifications());
                    object.put("CostPrice", itemDataBeans.get(i).getCostPrice());
                    object.put("PresentPrice", itemDataBeans.get(i).getPresentPrice());
                    object.put("Num", itemDataBeans.get(i).getNum());
                    object.put("Unit", itemDataBeans.get(i).getUnit());

                    purchaseArr.add(object);
                }
            }
            LogUtils.i("外部采购返回的Json:" + purchaseArr.toString());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.addMaterial_SaveBtn:
                submit();
                break;
            // The toggle needs at least 7 categories; below that a message is shown instead.
            // Example with 10 categories: opening shows all 10 and closing rebuilds the grid from
            // getNewCaList, which keeps the first 6. With exactly 7, both states show the same 7,
            // because getNewCaList trims only above 7.
            case R.id.addMaterialRight_CategoryAllLinear://品类全部
                if (categoryList == null || categoryList.size() < 7) {
                    T.showShort("已显示全部材料名称");
                } else {
                    if (isCategoryOpen == false) {
                        setCategoryAdapter(categoryList);
                        categoryAdapter.notifyDataSetChanged();
                        mAddMaterialRight_CategoryAllText.setText("收起");
                        isCategoryOpen = true;
                        // The in-rotation turns the arrow 0→180 and the out-rotation 180→360, both
                        // with fillAfter, so the arrow keeps its last angle between toggles.
                        mAddMaterialRight_CategoryImage.startAnimation(mRotateAnimation_in);
                    } else {
                        setCategoryAdapter(getNewList.getNewCaList(categoryList));
                        categoryAdapter.notifyDataSetChanged();
                        mAddMaterialRight_CategoryAllText.setText("全部");
                        isCategoryOpen = false;
                        mAddMaterialRight_CategoryImage.startAnimation(mRotateAnimation_out);
                    }
                }
                break;
            case R.id.addMaterialRight_BrandAllLinear://品牌全部
                // Mirrors the category toggle with the same 7-item threshold and the same trimming
                // rule, applied through getNewBrList.
                if (brandList.size() < 7) {
                    T.showShort("已显示全部品牌");
                } else {
                    if (isBrandOpen == false) {
                        setBrandAdapter(brandList);
                        brandAdapter.notifyDataSetChanged();
                        mAddMaterialRight_BrandAllText.setText("收起");
                        isBrandOpen = true;
                        mAddMaterialRight_BrandImage.startAnimation(mRotateAnimation_in);
                    } else {
                        setBrandAdapter(getNewList.getNewBrList(brandList));
                        brandAdapter.notifyDataSetChanged();
                        mAddMaterialRight_BrandAllText.setText("全部");
                        isBrandOpen = false;
                        mAddMaterialRight_BrandImage.startAnimation(mRotateAnimation_out);
                    }
                }
                break;
            // resetRight clears the filters, unchecks all grid items and reloads the materials.
            // Both grids are then rebuilt in trimmed form. If either grid was open, it is rebuilt
            // again, its label restored and its arrow rotated back, so the open flags end up
            // false.
            case R.id.addMaterialRight_ResetBtn://重置
                resetRight();
                setBrandAdapter(getNewList.getNewBrList(brandList));
                setCategoryAdapter(getNewList.getNewCaList(categoryList));
                if (isCategoryOpen) {
                    setCategoryAdapter(getNewList.getNewCaList(categoryList));
                    categoryAdapter.notifyDataSetChanged();
                    mAddMaterialRight_CategoryAllText.setText("全部");
                    isCategoryOpen = false;
                    mAddMaterialRight_CategoryImage.startAnimation(mRotateAnimation_out);
                }
                if (isBrandOpen) {
                    setBrandAdapter(getNewList.getNewBrList(brandList));
                    brandAdapter.notifyDataSetChanged();
                    mAddMaterialRight_BrandAllText.setText("全部");
                    isBrandOpen = false;
                    mAddMaterialRight_BrandImage.startAnimation(mRotateAnimation_out);
                }
                layout.closeDrawer(mAddMaterialRight_Layout);
                break;
            case R.id.addMaterialRight_QueryBtn://查询
                // The three search values are sent together by getMaterial. The category and brand
                // IDs were already set by the grid clicks, so only the name is read here.
                searchMaterialName = mAddMaterialRight_MaterialNameEdit.getText().toString().trim();
                LogUtils.i("选择的CaID:" + searchCategoryID + "\n" + "选择的BrID:" + searchBrandID);
                layout.closeDrawer(mAddMaterialRight_Layout);
                // Clearing in place and notifying empties the visible list at once, because the
                // current material adapter holds this same list object; the response then swaps in
                // a new list.
                if (materialList != null) {
                    materialList.clear();
                }
                if (materialAdapter != null) {
                    materialAdapter.notifyDataSetChanged();
                }
                getMaterial();
                break;
            case R.id.addMaterial_ScreenLinear://筛选
                // The drawer is unlocked only after it is opened from this button. The listener
                // installed in rightSetData locks it closed again when it shuts, so it can only be
                // opened from this button. That listener exists only after a successful category
                // and brand response.
                layout.openDrawer(Gravity.END);
                layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
                break;
            case R.id.addMaterial_ExternalProcurementLinear://外部采购
                // Request code 10 is the one onActivityResult checks.
                startActivityForResult(new Intent(context, AddExternalProcurementActivity.class), 10);
                break;

        }
    }

    /**
     * Builds one JSON array per source: picked materials, the picked construction item, picked
     * labour costs, that item's child materials and child labour costs, and purchases. Every row
     * also goes into allMaterialArr. MaterialOrProcessCost is 1 for materials, child materials and
     * purchases, 2 for labour costs, and 3 for construction items. Index is the row's position in
     * its source list. Nothing is returned when no row was produced at all.
     */
    private void submit() {

        JSONArray allMaterialArr = new JSONArray();

        /**选择的材料Json*/

        JSONArray selectMaterialArr = new JSONArray();

        for (int i = 0; i < materialList.size(); i++) {
            if (i >= 0 && i < materialList.size()) {
                if (materialList.get(i).isChecked()) {
                    JSONObject object = new JSONObject();
                    object.put("Index", i);
                    object.put("IsItem", 0);
                    object.put("PlanTemplateID", tempID);
                    // Top-level material IDs are getReturnSpace.getTime() + i + 100, and labour
                    // costs use +200 in the same way. If that call returned t, the material at
                    // index 2 gets t+102 and the labour cost at index 2 gets t+202. Both stay
                    // positive, while child and purchase rows below are negated.
                    object.put("PlanTemplateItemID", getReturnSpace.getTime() + i + 100);
                    object.put("ParentPlanTemplateItemID", 0);
                    object.put("MaterialName", materialList.get(i).getMaterialName());
                    object.put("TypeID", materialList.get(i).getTypeID());
                    object.put("MaterialOrProcessCost", 1);
                    object.put("Unit", materialList.get(i).getUnit());
                    object.put("Specifications", materialList.get(i).getSpecifications());
                    object.put("CostPrice", materialList.get(i).getCostPrice());
                    object.put("PresentPrice", materialList.get(i).getPresentPrice());
                    object.put("BrandID", materialList.get(i).getBrandID());
                    object.put("OptionID", materialList.get(i).getMaterialID());

                    selectMaterialArr.add(object);
                    allMaterialArr.add(object);
                }
            }
        }

        LogUtils.i("选择的材料Json:" + selectMaterialArr.toString());


        JSONArray selectConsArr = new JSONArray();
        for (int i = 0; i < constructionList.size(); i++) {
            if (i >= 0 && i < constructionList.size()) {
                if (constructionList.get(i).isChecked()) {
                    JSONObject object = new JSONObject();
                    object.put("Index", i);
                    object.put("IsItem", 0);
                    object.put("PlanTemplateID", tempID);
                    // A construction row reuses the PlanTemplateItemID assigned when the list
                    // loaded. Its child rows below use that same value as their parent, which
                    // links them.
                    object.put("PlanTemplateItemID", constructionList.get(i).getPlanTemplateItemID());
                    object.put("ParentPlanTemplateItemID", 0);
                    object.put("MaterialName", constructionList.get(i).getConstructionName());
                    object.put("TypeID", 0);
                    object.put("MaterialOrProcessCost", 3);
                    object.put("Unit", "");
                    object.put("Specifications", "");
                    object.put("CostPrice", 0);
                    object.put("PresentPrice", 0);
                    object.put("BrandID", 0);
                    object.put("OptionID", constructionList.get(i).getConstructionID());

                    selectConsArr.add(object);
                    allMaterialArr.add(object);
                }
            }
        }

        LogUtils.i("选择的施工项Json:" + selectConsArr.toString());

        //选择的人工费
        JSONArray selectProcessArr = new JSONArray();
        for (int i = 0; i < processCostList.size(); i++) {
            if (i >= 0 && i < processCostList.size()) {
                if (processCostList.get(i).isChecked()) {
                    JSONObject object = new JSONObject();
                    object.put("Index", i);
                    object.put("IsItem", 0);
                    object.put("PlanTemplateID", tempID);
                    object.put("PlanTemplateItemID", getReturnSpace.getTime() + i + 200);
                    object.put("ParentPlanTemplateItemID", 0);
                    object.put("MaterialName", processCostList.get(i).getProcessName());
                    object.put("TypeID", 0);
                    object.put("MaterialOrProcessCost", 2);
                    object.put("Unit", processCostList.get(i).getUnit());
                    object.put("Specifications", "");
                    object.put("CostPrice", 0);
                    object.put("PresentPrice", processCostList.get(i).getPresentPrice());
                    object.put("BrandID", 0);
                    object.put("OptionID", processCostList.get(i).getCostID());

                    selectProcessArr.add(object);
                    allMaterialArr.add(object);
                }
            }
        }
        LogUtils.i("选择的人工费Json:" + selectProcessArr.toString());

        //施工项返回的材料列表
        JSONArray consMatArr = new JSONArray();
        // All entries of consMaterialList are emitted under each checked construction item. The
        // click handler unchecks every other item on each click, so after any click at most one
        // item is checked and the lists hold that item's children. Index is i + j + 1: for a
        // construction item at i = 3, children j = 0 and 1 get Index 4 and 5.
        if (constructionList != null) {
            for (int i = 0; i < constructionList.size(); i++) {
                if (i >= 0 && i < constructionList.size()) {
                    if (constructionList.get(i).isChecked()) {
                        for (int j = 0; j < consMaterialList.size(); j++) {
                            if (j >= 0 && j < consMaterialList.size()) {
                                JSONObject object = new JSONObject();
                                object.put("Index", i + j + 1);
                                object.put("IsItem", 0);
                                object.put("PlanTemplateID", tempID);
                                // Child material IDs are the negation of getReturnSpace.getTime()
                                // + 100 + i + j, so they are always negative when that sum is
                                // positive. The parent is the checked construction item's ID.
                                object.put("PlanTemplateItemID", -(getReturnSpace.getTime() + 100 + i + j));
                                object.put("ParentPlanTemplateItemID", constructionList.get(i).getPlanTemplateItemID());
                                object.put("MaterialName", consMaterialList.get(j).getMaterialName());
                                object.put("TypeID", consMaterialList.get(j).getTypeID());
                                object.put("MaterialOrProcessCost", 1);
                                object.put("Unit", consMaterialList.get(j).getUnit());
                                object.put("Specifications", consMaterialList.get(j).getSpecifications());
                                object.put("CostPrice", consMaterialList.get(j).getCostPrice());
                                object.put("PresentPrice", consMaterialList.get(j).getPresentPrice());
                                object.put("BrandID", consMaterialList.get(j).getBrandID());
                                object.put("OptionID", consMaterialList.get(j).getMaterialID());

                                consMatArr.add(object);
                                allMaterialArr.add(object);
                            }
                        }
                    }
                }
            }
        }

        LogUtils.i("选择的施工项返回的材料Json:" + consMatArr.toString());

        //施工项返回的人工费
        JSONArray consProArr = new JSONArray();
        if (constructionList != null) {

            for (int i = 0; i < constructionList.size(); i++) {
                if (i >= 0 && i < constructionList.size()) {
                    if (constructionList.get(i).isChecked()) {
                        // Child labour costs follow the same scheme as the child materials, with
                        // +200 in the negated ID, MaterialOrProcessCost 2, and price taken only
                        // from PresentPrice.
                        for (int j = 0; j < consProcessList.size(); j++) {
                            if (j >= 0 && j < consProcessList.size()) {

                                JSONObject object = new JSONObject();
                                object.put("Index", i + j + 1);
                                object.put("IsItem", 0);
                                object.put("PlanTemplateID", tempID);
                                object.put("PlanTemplateItemID", -(getReturnSpace.getTime() + i + j + 200));
                                object.put("ParentPlanTemplateItemID", constructionList.get(i).getPlanTemplateItemID());
                                object.put("MaterialName", consProcessList.get(j).getProcessName());
                                object.put("TypeID", 0);
                                object.put("MaterialOrProcessCost", 2);
                                object.put("Unit", consProcessList.get(j).getUnit());
                                object.put("Specifications", "");
                                object.put("CostPrice", 0);
                                object.put("PresentPrice", consProcessList.get(j).getPresentPrice());
                                object.put("BrandID", 0);
                                object.put("OptionID", consProcessList.get(j).getCostID());

                                consProArr.add(object);
                                allMaterialArr.add(object);

                            }
                        }
                    }
                }
            }
        }
        LogUtils.i("选择的施工项返回的人工费Json:" + consProArr.toString());
        LogUtils.i("选择的外部采购Json:" + purchaseArr.toString());
        // Purchase rows carry CategoryID, BrandName and Num instead of BrandID, and get negated
        // IDs with +300. They go only into allMaterialArr. The separate "purchaseJson" extra sends
        // purchaseArr, which has no Index or PlanTemplateItemID.
        if (purchaseList != null) {
            for (int i = 0; i < purchaseList.size(); i++) {
                if (i >= 0 && i < purchaseList.size()) {
                    JSONObject object = new JSONObject();
                    object.put("Index", i);
                    object.put("IsItem", 0);
                    object.put("PlanTemplateID", tempID);
                    object.put("PlanTemplateItemID", -(getReturnSpace.getTime() + i + 300));
                    object.put("ParentPlanTemplateItemID", 0);
                    object.put("MaterialName", purchaseList.get(i).getMaterialName());
                    object.put("TypeID", purchaseList.get(i).getTypeID());
                    object.put("CategoryID", purchaseList.get(i).getCategoryID());
                    object.put("BrandName", purchaseList.get(i).getBrandName());
                    object.put("Specifications", purchaseList.get(i).getSpecifications());
                    object.put("CostPrice", purchaseList.get(i).getCostPrice());
                    object.put("PresentPrice", purchaseList.get(i).getPresentPrice());
                    object.put("Num", purchaseList.get(i).getNum());
                    object.put("Unit", purchaseList.get(i).getUnit());
                    object.put("MaterialOrProcessCost", 1);
                    object.put("OptionID", purchaseList.get(i).getOptionID());

                    allMaterialArr.add(object);
                }
            }
        }

        // allMaterialArr counts purchases too, so a purchase with nothing else checked still
        // returns a result. With nothing at all, a message is shown and the screen stays open.
        if (allMaterialArr.size() == 0) {
            T.showShort("没有选择任何材料");
        } else {
            // The caller receives each array under its own key, plus the combined "allAddJson",
            // with result code 14.
            Intent intent = new Intent();
            intent.putExtra("materialJson", selectMaterialArr.toString());
            intent.putExtra("consJson", selectConsArr.toString());
            intent.putExtra("consMatJson", consMatArr.toString());
            intent.putExtra("consProcessJson", consProArr.toString());
            intent.putExtra("processJson", selectProcessArr.toString());
            intent.putExtra("allAddJson", allMaterialArr.toString());
            intent.putExtra("purchaseJson", purchaseArr.toString());
            setResult(14, intent);
            finish();
        }
    }

    /**
     * Fetches categories and brands for the filter drawer. This request code is skipped by onStart
     * and onFinish, so it shows no progress dialog.
     */
    private void getRight() {
        NoHttpUtils.request(GET_CATEGORY_BRAND,
                "获取品牌和品类",
                ParamsUtilsV3.getCategoryAndBrandList(),
                responseListener);
    }

    /**
     * The search fields are read when the request is built, so callers set searchMaterialName and
     * the IDs before calling, as the query handler does.
     */
    private void getMaterial() {
        NoHttpUtils.request(GET_MATERIAL,
                "获取材料列表",
                ParamsUtilsV3.getMaterialNormalPagesList(searchMaterialName, searchCategoryID, searchBrandID),
                responseListener);
    }

    private void getConstruction() {
        NoHttpUtils.request(GET_CONSTRUCTION,
                "获取施工项列表",
                ParamsUtilsV3.getConstructionPageList(),
                responseListener);
    }

    /**
     * Fetches the children of one construction item; the response fills consMaterialList and
     * consProcessList. No progress dialog is shown for this code, and the relogin retry below does
     * not cover it.
     */
    private void choseConstruction(String constructionID) {
        NoHttpUtils.request(CHOSE_CONSTRUCTION,
                "选择施工项返回",
                ParamsUtilsV3.getConstructionItemList(constructionID),
                responseListener);
    }

    private void getProcessCost() {
        NoHttpUtils.request(GET_PROCESS_COST,
                "获取人工费列表",
                ParamsUtilsV3.getProcessCostPageList(),
                responseListener);
    }



    /**
     * One listener serves every request; each callback switches on the request code passed to
     * NoHttpUtils.request. A progress dialog is shown on start and hidden on finish only for the
     * material, construction and labour-cost lists.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            switch (what) {
                case GET_MATERIAL:
                case GET_CONSTRUCTION:
                case GET_PROCESS_COST:
                    showProgress("");
                    break;
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            // A reply that fails JsonUtil.isOK is checked for an expired session next. Otherwise
            // the message from JsonUtil.showResult is shown, and the list fields stay as they
            // were.
            if (JsonUtil.isOK(result)) {
                switch (what) {
                    case GET_CATEGORY_BRAND:
                        // Both full lists are kept in the fields, while the grids get their
                        // trimmed copies. rightSetData runs only when the parsed object is
                        // non-null, so a failed parse leaves the drawer without its close
                        // listener.
                        CategoryAndBrand categoryAndBrand = JsonUtilsV3.getCategoryAndBrandList(result);
                        if (categoryAndBrand != null) {
                            categoryList = categoryAndBrand.getCategoryData();
                            brandList = categoryAndBrand.getBrandData();
                            if (categoryList != null) {
                                setCategoryAdapter(getNewList.getNewCaList(categoryList));
                            }
                            if (brandList != null) {
                                setBrandAdapter(getNewList.getNewBrList(brandList));
                            }
                            rightSetData();
                        }
                        break;
                    case GET_MATERIAL:
                        // The new list replaces the old one. Each row whose MaterialID is in
                        // isMaterialChose is marked chosen. For example, with isMaterialChose [5,
                        // 9], only the row with ID 9 present in the list is marked. Such rows
                        // ignore clicks, so they cannot be submitted again.
                        materialList = JsonUtilsV3.getMaterialNormalPagesList(result);
                        if (materialList != null) {
                            if (isMaterialChose != null) {
                                if (isMaterialChose.size() > 0 && materialList.size() > 0) {
                                    for (int i = 0; i < isMaterialChose.size(); i++) {
                                        if (i >= 0 && i < isMaterialChose.size()) {
                                            for (int j = 0; j < materialList.size(); j++) {
                                                if (j >= 0 && j < materialList.size()) {
                                                    if (isMaterialChose.get(i) == materialList.get(j).getMaterialID()) {
                                                        materialList.get(j).setChosed(true);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The material adapter goes onto the shared list as soon as this
                            // response arrives, whichever tab is selected at the time.
                            setMaterialAdapter();
                        }
                        break;
                    case GET_CONSTRUCTION:
                        // Rows already chosen are marked the same way as materials. Each row then
                        // gets a PlanTemplateItemID of getTime() + i. At 3 July 14:05:09 getTime()
                        // returns 731459, so the row at i = 2 gets 731461.
                        constructionList = JsonUtilsV3.getConstructionPageList(result);
                        if (constructionList != null) {
                            if (isConstructionChose != null) {
                                if (isConstructionChose.size() > 0 && constructionList.size() > 0) {
                                    for (int i = 0; i < isConstructionChose.size(); i++) {
                                        if (i >= 0 && i < isConstructionChose.size()) {
                                            for (int j = 0; j < constructionList.size(); j++) {
                                                if (j >= 0 && j < constructionList.size()) {
                                                    if (isConstructionChose.get(i) == constructionList.get(j).getConstructionID()) {
                                                        constructionList.get(j).setChosed(true);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            for (int i = 0; i < constructionList.size(); i++) {
                                if (i >= 0 && i < constructionList.size()) {
                                    constructionList.get(i).setPlanTemplateItemID(getTime() + i);
                                }
                            }
                        }
                        break;
                    case CHOSE_CONSTRUCTION:
                        choseConstruction = JsonUtilsV3.getConstructionItemList(result);
                        if (choseConstruction != null) {
                            if (choseConstruction.getMaterialList() != null) {
                                consMaterialList = choseConstruction.getMaterialList();
                            }
                            // Each child list is replaced only when the response contains it. A
                            // missing list stays empty, as checking the construction emptied both.
                            if (choseConstruction.getProcessCostList() != null) {
                                consProcessList = choseConstruction.getProcessCostList();
                            }
                        }
                        break;
                    case GET_PROCESS_COST:
                        // No adapter is set here; the labour-cost tab builds it from this list
                        // when selected.
                        processCostList = JsonUtilsV3.getProcessCostPageList(result);
                        break;
                }
            } else if (JsonUtil.IsExpired(result)) {
                // After a successful relogin the same request is sent again, so a list still loads
                // after an expired session. When relogin fails, its message is shown instead.
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        switch (what) {
                            case GET_CATEGORY_BRAND:
                                getRight();
                                break;
                            case GET_MATERIAL:
                                getMaterial();
                                break;
                            case GET_CONSTRUCTION:
                                getConstruction();
                                break;
                            case GET_PROCESS_COST:
                                getProcessCost();
                                break;
                        }
                    }

                    @Override
                    public void reLoginFalse(String message) {
                        T.showShort(message);
                    }
                });
            } else {
                T.showShort(JsonUtil.showResult(result));
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {
            // Hides the dialog for the same three codes onStart covers, keeping show and hide
            // paired per request.
            switch (what) {
                case GET_MATERIAL:
                case GET_CONSTRUCTION:
                case GET_PROCESS_COST:
                    hideProgressDialog();
                    break;
            }
        }
    };

    /**
     * Index of the tab the cursor currently sits under; lineSlide animates from it and then
     * overwrites it.
     */
    private int current_index = 0;

    /**
     * Each tab moves the cursor, installs its adapter (or re-requests when its list is null) and
     * refreshes it. It then toggles the top panel: the material tab opens the panel if it is
     * closed, and the other two close it if it is open. The panel is therefore shown only with
     * materials.
     */
    private RadioGroup.OnCheckedChangeListener radioGroupListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.addMaterial_MaterialRadio:

                    lineSlide(0);
                    if (materialList != null) {
                        setMaterialAdapter();
                    } else {
                        getMaterial();
                    }
                    if (materialAdapter != null) {
                        materialAdapter.notifyDataSetChanged();
                    }
                    if (!isGroupOpened) {
                        materialGroup();
                    }
                    break;
                case R.id.addMaterial_ConstructionRadio:

                    lineSlide(1);
                    if (constructionList != null) {
                        setConsAdapter();
                    } else {
                        getConstruction();
                    }
                    if (constructionAdapter != null) {
                        constructionAdapter.notifyDataSetChanged();
                    }
                    if (isGroupOpened) {
                        materialGroup();
                    }
                    break;
                case R.id.addMaterial_ProcessCostRadio:
                    lineSlide(2);
                    if (processCostList != null) {
                        setProcessAdapter();
                    } else {
                        getProcessCost();
                    }
                    if (processCostAdapter != null) {
                        processCostAdapter.notifyDataSetChanged();
                    }
                    if (isGroupOpened) {
                        materialGroup();
                    }
                    break;
            }
        }
    };

    private void contentSetData() {
        //顶部TAB点击处理事件
        mAddMaterialGroup.setOnCheckedChangeListener(radioGroupListener);
    }

    /**
     * Brand names are filled in by matching BrandID against brandList. If the brand response has
     * not arrived yet, brandList is empty, the loop is skipped, and rows without a name show the
     * fallback text.
     */
    private void setMaterialAdapter() {
        //处理材料列表的品牌显示数据
        if (brandList != null && brandList.size() > 0) {
            for (int i = 0; i < materialList.size(); i++) {
                if (i >= 0 && i < materialList.size()) {
                    for (int j = 0; j < brandList.size(); j++) {
                        if (j >= 0 && j < brandList.size()) {
                            if (materialList.get(i).getBrandID() == brandList.get(j).getBrandID()) {
                                materialList.get(i).setBrandName(brandList.get(j).getBrandName());
                            }
                        }
                    }
                }
            }
        }

        //适配器
        materialAdapter = new QuickAdapter<MaterialItem>(context, R.layout.item_add_material_content, materialList) {
            @Override
            protected void convert(BaseAdapterHelper helper, MaterialItem item, int position) {
                helper.setInVisible(R.id.item_addMaterialContent_Check, !item.isChosed());
                helper.setText(R.id.item_addMaterialContent_Name, item.getMaterialName());
                if (!StringUtils.isEmpty(item.getSpecifications())) {
                    helper.setText(R.id.item_addMaterialContent_Size, item.getSpecifications());
                } else {
                    helper.setText(R.id.item_addMaterialContent_Size, "未知");
                }

                if (!StringUtils.isEmpty(item.getBrandName())) {
                    helper.setText(R.id.item_addMaterialContent_Brand, item.getBrandName());
                } else {
                    helper.setText(R.id.item_addMaterialContent_Brand, "未知");
                }

                helper.setChecked(R.id.item_addMaterialContent_Check, item.isChecked());

                // Each row but the last shows the Line divider; the last row shows Line2 instead.
                if (position != materialList.size() - 1) {
                    helper.setInVisible(R.id.item_addMaterialContent_Line, true);
                } else {
                    helper.setInVisible(R.id.item_addMaterialContent_Line2, true);
                }
            }
        };
        mAddMaterialMaterialList.setAdapter(materialAdapter);
        mAddMaterialMaterialList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows already chosen ignore clicks. Any other row toggles its checked flag, and
                // several materials can be checked at once.
                if (materialList.get(position).isChosed()) {
                    return;
                } else {
                    if (materialList.get(position).isChecked()) {
                        materialList.get(position).setChecked(false);
                    } else {
                        materialList.get(position).setChecked(true);
                    }
                    materialAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Reuses the material row layout, with the size and brand sections hidden.
     */
    private void setConsAdapter() {
        constructionAdapter = new QuickAdapter<ConstructionItem>(context, R.layout.item_add_material_content, constructionList) {
            @Override
            protected void convert(BaseAdapterHelper helper, ConstructionItem item, int position) {
                helper.setInVisible(R.id.item_addMaterialContent_Check, !item.isChosed());
                helper.setVisible(R.id.item_addMaterialContent_SizeLinear, false);
                helper.setVisible(R.id.item_addMaterialContent_BrandLinear, false);
                helper.setText(R.id.item_addMaterialContent_Name, item.getConstructionName());
                helper.setChecked(R.id.item_addMaterialContent_Check, item.isChecked());
                if (position != constructionList.size() - 1) {
                    helper.setInVisible(R.id.item_addMaterialContent_Line, true);
                } else {
                    helper.setInVisible(R.id.item_addMaterialContent_Line2, true);
                }
            }
        };
        mAddMaterialMaterialList.setAdapter(constructionAdapter);
        mAddMaterialMaterialList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A chosen row ignores clicks. Otherwise the clicked row toggles and every other
                // row is unchecked, so at most one construction item is checked. Checking a row
                // empties both child lists before requesting its children. Unchecking leaves the
                // lists alone, but submit emits children only for checked rows.
                if (constructionList.get(position).isChosed()) {
                    return;
                } else {
                    for (int i = 0; i < constructionList.size(); i++) {
                        if (i == position) {
                            if (constructionList.get(i).isChecked()) {
                                constructionList.get(i).setChecked(false);
                            } else {
                                constructionList.get(i).setChecked(true);
                                consMaterialList = new ArrayList<>();
                                consProcessList = new ArrayList<>();
                                choseConstruction(String.valueOf(constructionList.get(i).getConstructionID()));
                            }
                        } else {
                            constructionList.get(i).setChecked(false);
                        }
                    }
                    constructionAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Labour costs can be multi-selected, and there is no chosen-row guard here. The price label
     * is the present price followed by 元/ and the unit, or 元 alone when the unit is empty. For
     * example, price 80 with unit m² renders as 80元/m².
     */
    private void setProcessAdapter() {
        processCostAdapter = new QuickAdapter<ProcessCostItem>(context, R.layout.item_add_material_content, processCostList) {
            @Override
            protected void convert(BaseAdapterHelper helper, ProcessCostItem item, int position) {
                helper.setVisible(R.id.item_addMaterialContent_SizeLinear, true);
                helper.setVisible(R.id.item_addMaterialContent_BrandLinear, false);
                helper.setVisible(R.id.item_addMaterialContent_Size, false);
                helper.setText(R.id.item_addMaterialContent_Name, item.getProcessName());
                helper.setChecked(R.id.item_addMaterialContent_Check, item.isChecked());
                if (!StringUtils.isEmpty(item.getUnit())) {
                    helper.setText(R.id.item_addMaterialContent_SizeName, item.getPresentPrice() + "元/" + item.getUnit());
                } else {
                    helper.setText(R.id.item_addMaterialContent_SizeName, item.getPresentPrice() + "元");
                }
                if (position != processCostList.size() - 1) {
                    helper.setInVisible(R.id.item_addMaterialContent_Line, true);
                } else {
                    helper.setInVisible(R.id.item_addMaterialContent_Line2, true);
                }
            }
        };

        mAddMaterialMaterialList.setAdapter(processCostAdapter);
        mAddMaterialMaterialList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (processCostList.get(position).isChecked()) {
                    processCostList.get(position).setChecked(false);
                } else {
                    processCostList.get(position).setChecked(true);
                }
                processCostAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Clears the three search values, unchecks every grid item and empties the name field, then
     * reloads the unfiltered materials. Each notifyDataSetChanged runs only for a non-empty list,
     * which holds only after the category and brand response, and that response built the adapter.
     */
    private void resetRight() {
        searchCategoryID = "";
        searchBrandID = "";
        searchMaterialName = "";
        if (categoryList != null && categoryList.size() != 0) {
            for (int i = 0; i < categoryList.size(); i++) {
                if (i >= 0 && i < categoryList.size()) {
                    categoryList.get(i).setCheckGrid(false);
                }
            }
            categoryAdapter.notifyDataSetChanged();
        }
        if (brandList != null && brandList.size() != 0) {
            for (int i = 0; i < brandList.size(); i++) {
                if (i >= 0 && i < brandList.size()) {
                    brandList.get(i).setCheckGrid(false);
                }
            }
            brandAdapter.notifyDataSetChanged();
        }
        mAddMaterialRight_MaterialNameEdit.setText("");

        if (materialList != null) {
            materialList.clear();
        }
        if (materialAdapter != null) {
            materialAdapter.notifyDataSetChanged();
        }
        getMaterial();
    }

    /**
     * Only the close event acts: it locks the drawer closed again, so after closing it can only be
     * reopened from the filter button.
     */
    private void rightSetData() {
        layout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * Both helpers follow one rule. Null gives a new empty list. More than 7 items gives a new
     * list holding the first 6 of the same objects, so a check made on a visible item is also seen
     * in the full list. Otherwise the same list is returned, not a copy. Examples: 8 items give 6
     * items, and 7 items give the original 7.
     */
    private static class getNewList {
        private static List<CategoryAndBrand.CategoryDataBean> getNewCaList(List<CategoryAndBrand.CategoryDataBean> arrayList) {
            if (arrayList == null) {
                return new ArrayList<>();
            }
            List<CategoryAndBrand.CategoryDataBean> newList = new ArrayList<>();
            if (arrayList.size() > 7) {
                for (int i = 0; i < 6; i++) {
                    newList.add(arrayList.get(i));
                }
                return newList;
            }
            return arrayList;
        }

        private static List<CategoryAndBrand.BrandDataBean> getNewBrList(List<CategoryAndBrand.BrandDataBean> arrayList) {
            if (arrayList == null) {
                return new ArrayList<>();
            }
            List<CategoryAndBrand.BrandDataBean> newList = new ArrayList<>();
            if (arrayList.size() > 7) {
                for (int i = 0; i < 6; i++) {
                    newList.add(arrayList.get(i));
                }
                return newList;
            }
            return arrayList;
        }
    }

    /**
     * 品类选择
     */
    private void setCategoryAdapter(final List<CategoryAndBrand.CategoryDataBean> categoryList) {

        // The parameter shadows the categoryList field, so this adapter and its click handler work
        // on whichever list was passed, trimmed or full.
        categoryAdapter = new QuickAdapter<CategoryAndBrand.CategoryDataBean>(context, R.layout.item_add_material_right, categoryList) {
            @Override
            protected void convert(BaseAdapterHelper helper, CategoryAndBrand.CategoryDataBean item, int position) {
                helper.setText(R.id.item_addMaterialRightText, item.getCategoryName());
                if (item.isCheckGrid()) {
                    helper.setBackgroundRes(R.id.item_addMaterialRightText, R.drawable.shape_all_green);
                    helper.setTextColor(R.id.item_addMaterialRightText, getResources().getColor(R.color.colorWhite));
                } else {
                    helper.setBackgroundRes(R.id.item_addMaterialRightText, R.drawable.shape_all_f2);
                    helper.setTextColor(R.id.item_addMaterialRightText, getResources().getColor(R.color.color333));
                }
            }
        };

        mAddMaterialRight_CategoryGrid.setAdapter(categoryAdapter);
        mAddMaterialRight_CategoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice within the displayed list. Clicking the selected item unselects it
                // and sets searchCategoryID to "". Clicking another item selects it, unchecks the
                // others, and stores its CategoryID as a string for the next query.
                for (int i = 0; i < categoryList.size(); i++) {
                    if (position == i) {
                        if (categoryList.get(i).isCheckGrid()) {
                            categoryList.get(i).setCheckGrid(false);
                            searchCategoryID = "";
                        } else {
                            categoryList.get(i).setCheckGrid(true);
                            searchCategoryID = String.valueOf(categoryList.get(i).getCategoryID());
                        }
                    } else {
                        categoryList.get(i).setCheckGrid(false);
                    }
                }
                categoryAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 品牌选择
     */

    private void setBrandAdapter(final List<CategoryAndBrand.BrandDataBean> brandList) {
        // Same pattern as the category grid: the parameter shadows the field, and the adapter is
        // rebuilt on each call.
        brandAdapter = new QuickAdapter<CategoryAndBrand.BrandDataBean>(context, R.layout.item_add_material_right, brandList) {
            @Override
            protected void convert(BaseAdapterHelper helper, CategoryAndBrand.BrandDataBean item, int position) {
                helper.setText(R.id.item_addMaterialRightText, item.getBrandName());
                if (item.isCheckGrid()) {
                    helper.setBackgroundRes(R.id.item_addMaterialRightText, R.drawable.shape_all_green);
                    helper.setTextColor(R.id.item_addMaterialRightText, getResources().getColor(R.color.colorWhite));
                } else {
                    helper.setBackgroundRes(R.id.item_addMaterialRightText, R.drawable.shape_all_f2);
                    helper.setTextColor(R.id.item_addMaterialRightText, getResources().getColor(R.color.color333));
                }
            }
        };
        mAddMaterialRight_BrandGrid.setAdapter(brandAdapter);
        mAddMaterialRight_BrandGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice within the displayed list. Reselecting an item clears
                // searchBrandID, and any other click stores the clicked BrandID as a string.
                for (int i = 0; i < brandList.size(); i++) {
                    if (position == i) {
                        if (brandList.get(i).isCheckGrid()) {
                            brandList.get(i).setCheckGrid(false);
                            searchBrandID = "";
                        } else {
                            brandList.get(i).setCheckGrid(true);
                            searchBrandID = String.valueOf(brandList.get(i).getBrandID());
                        }
                    } else {
                        brandList.get(i).setCheckGrid(false);
                    }
                }
                brandAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * @description 处理View信息
     */

    private void initView() {
        // Finds the views and wires the click listeners. It also installs the empty view, sizes
        // the tab cursor, and creates the animations that later clicks and tab changes rely on,
        // which is why onCreate calls it first.
        mBack = (Button) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mAddMaterialGroup = (RadioGroup) findViewById(R.id.addMaterial_Group);
        mAddMaterialLineGroup = (ImageView) findViewById(R.id.addMaterial_LineGroup);
        mAddMaterialMaterialLinear = (LinearLayout) findViewById(R.id.addMaterial_MaterialLinear);
        mAddMaterialExternalProcurementLinear = (LinearLayout) findViewById(R.id.addMaterial_ExternalProcurementLinear);
        mAddMaterialScreenLinear = (LinearLayout) findViewById(R.id.addMaterial_ScreenLinear);
        mAddMaterialMaterialLine = (TextView) findViewById(R.id.addMaterial_MaterialLine);
        mAddMaterialMaterialList = (MyListView) findViewById(R.id.addMaterial_MaterialList);
        mAddMaterialSaveBtn = (Button) findViewById(R.id.addMaterial_SaveBtn);
        layout = (DrawerLayout) findViewById(R.id.addMaterial_DrawerLayout);
        mBack.setOnClickListener(this);
        mAddMaterialSaveBtn.setOnClickListener(this);
        mAddMaterialExternalProcurementLinear.setOnClickListener(this);
        mAddMaterialScreenLinear.setOnClickListener(this);
        mTitle.setText("选择");

//        绑定空界面
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_layout, null);
        ((ViewGroup) mAddMaterialMaterialList.getParent()).addView(emptyView);
        mAddMaterialMaterialList.setEmptyView(emptyView);

        //Deawer Top
        mAddMaterialRight_Layout = (RelativeLayout) findViewById(R.id.addMaterialRight_Layout);
        mAddMaterialRight_CategoryAllLinear = (LinearLayout) findViewById(R.id.addMaterialRight_CategoryAllLinear);
        mAddMaterialRight_CategoryAllText = (TextView) findViewById(R.id.addMaterialRight_CategoryAllText);
        mAddMaterialRight_CategoryImage = (ImageView) findViewById(R.id.addMaterialRight_CategoryAllImage);
        mAddMaterialRight_CategoryGrid = (MyGridView) findViewById(R.id.addMaterialRight_CategoryGrid);
        mAddMaterialRight_BrandAllLinear = (LinearLayout) findViewById(R.id.addMaterialRight_BrandAllLinear);
        mAddMaterialRight_BrandAllText = (TextView) findViewById(R.id.addMaterialRight_BrandAllText);
        mAddMaterialRight_BrandImage = (ImageView) findViewById(R.id.addMaterialRight_BrandAllImage);
        mAddMaterialRight_BrandGrid = (MyGridView) findViewById(R.id.addMaterialRight_BrandGrid);
        mAddMaterialRight_MaterialNameEdit = (EditText) findViewById(R.id.addMaterialRight_MaterialNameEdit);
        mAddMaterialRight_resetBtn = (TextView) findViewById(R.id.addMaterialRight_ResetBtn);
        mAddMaterialRight_queryBtn = (TextView) findViewById(R.id.addMaterialRight_QueryBtn);

        mAddMaterialRight_CategoryAllLinear.setOnClickListener(this);
        mAddMaterialRight_BrandAllLinear.setOnClickListener(this);
        mAddMaterialRight_resetBtn.setOnClickListener(this);
        mAddMaterialRight_queryBtn.setOnClickListener(this);

        initLine();
        loadAnims();
    }

    private int offset = 0;

    /**
     * 游标初始化
     */
    private void initLine() {
        // The cursor is one tab wide and offset is half a tab. On a 1080 px wide screen the cursor
        // is 360 px wide and offset is 180. The matrix shifts the image by offset, and the height
        // is fixed at 5 px.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        offset = (screenW / TAB_COUNT) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        mAddMaterialLineGroup.setImageMatrix(matrix);
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) mAddMaterialLineGroup.getLayoutParams();
        layout.width = screenW / TAB_COUNT;
        layout.height = 5;
        mAddMaterialLineGroup.setLayoutParams(layout);
    }

    /**
     * 游标滑动效果（场景1-页面1 至 场景2-页面2 滑动效果、场景1-页面1 至 场景3-页面3  滑动效果 、场景2-页面2 至 场景3-页面3  滑动效果）
     *
     * @param index
     */
    private void lineSlide(int index) {

        // One tab step is offset * 2, which is one tab width. On a 1080 px screen, going from tab
        // 0 to tab 2 animates x from 0 to 720. fillAfter keeps the cursor at the end position,
        // because the view itself is never moved.
        Animation anim = new TranslateAnimation(current_index * offset * 2, index * offset * 2, 0, 0);
        anim.setFillAfter(true);
        anim.setDuration(400);
        mAddMaterialLineGroup.startAnimation(anim);

        current_index = index;

    }


    /**
     * The material panel starts open. materialGroup flips this flag at the start of each toggle,
     * before its animation ends.
     */
    private boolean isGroupOpened = true;


    /**
     * Opening makes both views visible first, then scales the panel in. Closing scales it out and
     * sets both views to GONE only when the animation ends. The end listener is created once and
     * reused on every close.
     */
    private void materialGroup() {
        if (isGroupOpened == false) {
            mAddMaterialMaterialLinear.setVisibility(View.VISIBLE);
            mAddMaterialMaterialLine.setVisibility(View.VISIBLE);
            mAddMaterialMaterialLinear.startAnimation(mScaleAnimation_G_in);
            isGroupOpened = true;
            LogUtils.i("打开Top面板");
        } else {
            isGroupOpened = false;
            if (checkGroup_al_out == null) {
                checkGroup_al_out = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        LogUtils.i("关闭Top面板了");
                        mAddMaterialMaterialLinear.setVisibility(View.GONE);
                        mAddMaterialMaterialLine.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                };
            }
            LogUtils.i("需要关闭Top面板");
            mScaleAnimation_G_out.setAnimationListener(checkGroup_al_out);
            mAddMaterialMaterialLinear.startAnimation(mScaleAnimation_G_out);
        }
    }

    private AccelerateInterpolator ipl;
    private Animation.AnimationListener checkGroup_al_out;
    private ScaleAnimation mScaleAnimation_G_out;
    private ScaleAnimation mScaleAnimation_G_in;
    private RotateAnimation mRotateAnimation_in;
    private RotateAnimation mRotateAnimation_out;

    /**
     * Each animation is created once. Scale-out keeps x at 1 and shrinks y from 1 to 0 around
     * pivot (0,0), collapsing the panel toward its top edge; scale-in reverses that. The rotations
     * spin the arrows about their centres, from 0 to 180 and from 180 to 360.
     */
    private void loadAnims() {
        if (ipl == null) {
            ipl = new AccelerateInterpolator();
        }
        if (mScaleAnimation_G_out == null) {
            mScaleAnimation_G_out = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f);
            mScaleAnimation_G_out.setDuration(300);
            mScaleAnimation_G_out.setInterpolator(ipl);
        }
        if (mScaleAnimation_G_in == null) {
            mScaleAnimation_G_in = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f);
            mScaleAnimation_G_in.setDuration(300);
            mScaleAnimation_G_in.setInterpolator(ipl);
        }
        if (mRotateAnimation_in == null) {
            mRotateAnimation_in = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation_in.setDuration(300);
            mRotateAnimation_in.setFillAfter(true);
        }
        if (mRotateAnimation_out == null) {
            mRotateAnimation_out = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation_out.setDuration(300);
            mRotateAnimation_out.setFillAfter(true);
        }
    }

    /**
     * Builds a number by concatenating month, day, hour, minute and second without zero padding.
     * MONTH gets +1 because Calendar.MONTH counts from 0. For example, 5 January 09:07:03 gives
     * "15973", which is 15973. The largest possible string, 1231235959, stays below
     * Integer.MAX_VALUE, so Integer.valueOf cannot overflow.
     */
    private int getTime() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        int hourOfDay = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        int second = now.get(Calendar.SECOND);

        String time = "" + month + day + hourOfDay + minute + second;

        return Integer.valueOf(time);
    }
}
