/*
 * Collects one externally purchased material from a form and hands it back to the calling screen
 * rather than sending it to the server. onCreate builds the two reusable choice dialogs, binds the
 * views and starts the category request, whose reply fills categoryList for the category dialog.
 * Category and unit are chosen from dialogs that write straight into the form. The text fields are
 * read only when Save is pressed: getData copies them, setData validates them, and submit packs
 * everything into a one-element JSON array returned with result code 11.
 */
package com.dalvilia.izzb.budget;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.budget.BeanV3.CategoryAndBrand;
import com.dalvilia.izzb.budget.UntilsV3.JsonUtilsV3;
import com.dalvilia.izzb.budget.UntilsV3.ParamsUtilsV3;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.T;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddExternalProcurementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag of the category and brand request. responseListener does not check it, since this is the
     * only request the screen sends.
     */
    private static final int GET_CATEGORY_BRAND = 0xC011;
    /**
     * Starts empty and is replaced by the server's list on a successful reply. Until then, or
     * after a failed request, the category dialog shows a single placeholder.
     */
    List<CategoryAndBrand.CategoryDataBean> categoryList = new ArrayList<>();
    /**
     * Created once in onCreate and reused; each show call sets its items again, so the dialog
     * always reflects the current list.
     */
    AlertDialog.Builder Category_Builder;
    AlertDialog.Builder Unit_Builder;

    private RadioGroup mAddExProcurementGroup;
    private EditText mAddExProcurementMaterialName;
    private TextView mAddExProcurementCategory;
    private EditText mAddExProcurementBrand;
    private EditText mAddExProcurementSpecifications;
    private EditText mAddExProcurementCost;
    private EditText mAddExProcurementUnitPrice;
    private EditText mAddExProcurementNum;
    private TextView mAddExProcurementUnit;
    private Button mAddExProcurementSaveBtn;

    String MaterialName = "";
    /**
     * 1 for main material and 2 for auxiliary material, following the radio group; it stays 1
     * until the user changes it.
     */
    int TypeID = 1;
    /**
     * Stays 0 when no category is picked, because setData does not require a category.
     */
    int CategoryID = 0;
    String BrandName = "";
    String Specifications = "";
    String CostPrice = "";
    String PresentPrice = "";
    String Num = "";
    /**
     * Filled only from the unit dialog, never from typed text, and it must be set before Save
     * passes validation.
     */
    String Unit = "";
    private Button mBack;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_external_procurement);

        // Both builders need the activity context, so they are created here before any click can
        // open a dialog.
        Category_Builder = new AlertDialog.Builder(context);
        Unit_Builder = new AlertDialog.Builder(context);
        initView();
        // The request starts right after binding, so a category tap before the reply arrives shows
        // the placeholder entry.
        getCategory();
        mAddExProcurementGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio button maps to a fixed TypeID, which submit sends unchanged when Save
                // is pressed.
                switch (checkedId){
                    case R.id.addExProcurement_AuxiliaryRadio: //辅料
                        TypeID = 2;
                        break;
                    case R.id.addExProcurement_PrincipalRadio: //主材
                        TypeID = 1;
                        break;
                }
            }
        });
    }

    private void getCategory() {
        NoHttpUtils.request(GET_CATEGORY_BRAND, "获取品牌和品类(外部采购)", ParamsUtilsV3.getCategoryAndBrandList(), responseListener);
    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding requests so the category reply cannot update a finished activity.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String str_Json = response.get();
            // A reply that is not OK leaves the previous list in place, which is empty at first.
            if (JsonUtil.isOK(str_Json)) {
                CategoryAndBrand categoryAndBrandList = JsonUtilsV3.getCategoryAndBrandList(str_Json);
                categoryList = categoryAndBrandList.getCategoryData();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }


        @Override
        public void onFinish(int what) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.addExProcurement_Category://品类
                showCategoryDialog();
                break;
            case R.id.addExProcurement_Unit: //单位
                showUnitDialog();
                break;
            case R.id.addExProcurement_SaveBtn:
                // submit runs only after getData has copied and validated every field, so the
                // object carries the values checked in this same tap.
                if (getData()) {
                    submit();
                }
                break;
        }
    }

    /**
     * @return 由当前月、日、时、分、秒拼接成的数字
     */
    private static int getTime() {
        // Concatenates month, day, hour, minute and second without padding. For example, March 5
        // at 09:07:30 gives 3, 5, 9, 7, 30 and so 359730. The largest case, December 31 at
        // 23:59:59, gives 1231235959, which still fits in an int.
        StringBuilder sb = new StringBuilder();
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        int currentMonth = c.get(Calendar.MONTH) + 1;//通过Calendar算出的月数要+1
        int currentDate = c.get(Calendar.DATE);
        int currentHour = c.get(Calendar.HOUR_OF_DAY);
        int currentMinute = c.get(Calendar.MINUTE);
        int currentSecond = c.get(Calendar.SECOND);
        sb.append("" + currentMonth);
        sb.append(currentDate);
        sb.append(currentHour);
        sb.append(currentMinute);
        sb.append(currentSecond);

        return Integer.valueOf(sb.toString());
    }

    private void submit() {
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        object.put("MaterialName", MaterialName);
        object.put("TypeID", TypeID);
        // getTime is always positive because the month is at least 1, so OptionID is always
        // negative.
        object.put("OptionID", -getTime());
        object.put("CategoryID", CategoryID);
        object.put("BrandName", BrandName);
        object.put("Specifications", Specifications);
        object.put("CostPrice", CostPrice);
        object.put("PresentPrice", PresentPrice);
        object.put("Num", Num);
        object.put("Unit", Unit);
        jsonArray.add(object);
        Intent intent = new Intent();
        // The caller reads the array from the purchaseJson extra. Prices and quantity are sent as
        // the trimmed strings the user typed.
        intent.putExtra("purchaseJson", jsonArray.toString());
        // The activity closes with result code 11 and this intent carrying the single item.
        setResult(11, intent);
        finish();
    }

    protected void showCategoryDialog() {

        List<String> mStrings = new ArrayList<>();
        // When no categories are loaded, one placeholder item keeps the dialog from being empty.
        if (categoryList == null || categoryList.size() == 0) {
            mStrings.add("暂无可选品类");

        } else {
            for (int i = 0; i < categoryList.size(); i++) {
                mStrings.add(categoryList.get(i).getCategoryName());
            }
        }
        String[] s = ListStringUtils.ListToStringArr(mStrings);

        Category_Builder.setItems(s, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The guard makes a tap on the placeholder do nothing, since it has no matching
                // category.
                if (categoryList != null && categoryList.size() > 0) {
                    mAddExProcurementCategory.setText(categoryList.get(which).getCategoryName());
                    CategoryID = categoryList.get(which).getCategoryID();
                }
            }
        });
        //    消息对话框显示
        Category_Builder.show();
    }

    protected void showUnitDialog() {
        //单位字符串
        final String[] category0 = new String[]{"米","平米","平方米","立方米","升","箱","块","台","盒","个","条","张","支","根","千克"};

        // The tapped index maps to the same position in the fixed unit array, and that text is
        // both shown and kept in Unit.
        Unit_Builder.setItems(category0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mAddExProcurementUnit.setText(category0[which]);
                Unit = category0[which];
            }
        });
        //    消息对话框显示
        Unit_Builder.show();
    }

    private boolean getData() {
        // Fields are trimmed before validation, so input made only of spaces counts as empty.
        MaterialName = mAddExProcurementMaterialName.getText().toString().trim(); //品名
        BrandName = mAddExProcurementBrand.getText().toString().trim(); //品牌
        Specifications = mAddExProcurementSpecifications.getText().toString().trim(); //规格
        CostPrice = mAddExProcurementCost.getText().toString().trim(); //成本价
        PresentPrice = mAddExProcurementUnitPrice.getText().toString().trim(); //单价
        Num = mAddExProcurementNum.getText().toString().trim(); //数量

        return setData();

    }

    private boolean setData() {
        // Checks run in form order and stop at the first failure, each with its own message. Cost
        // may be 0 but not negative, unit price must be above 0, and quantity must be a whole
        // number above 0. Brand, specifications and category are not checked.
        if (TextUtils.isEmpty(MaterialName))
        {
            T.showShort("请填写材料名称");
            return false;
        }
        if (TextUtils.isEmpty(CostPrice) || Double.valueOf(CostPrice) <0)
        {
            T.showShort("请填写成本价");
            return false;
        }
        if (TextUtils.isEmpty(PresentPrice) || Double.valueOf(PresentPrice) <=0)
        {
            T.showShort("请填写单价");
            return false;
        }
        if (TextUtils.isEmpty(Num) ||Integer.valueOf(Num)<=0)
        {
            T.showShort("请填写数量");
            return false;
        }
        if (TextUtils.isEmpty(Unit))
        {
            T.showShort("请选择单位");
            return false;
        }

        return true;
    }

    private void initView() {
        mBack =(Button) findViewById(R.id.back);
        mTitle =(TextView) findViewById(R.id.title);
        mAddExProcurementGroup = (RadioGroup) findViewById(R.id.addExProcurement_Group);
        mAddExProcurementMaterialName = (EditText) findViewById(R.id.addExProcurement_MaterialName);
        mAddExProcurementCategory = (TextView) findViewById(R.id.addExProcurement_Category);
        mAddExProcurementBrand = (EditText) findViewById(R.id.addExProcurement_Brand);
        mAddExProcurementSpecifications = (EditText) findViewById(R.id.addExProcurement_Specifications);
        mAddExProcurementCost = (EditText) findViewById(R.id.addExProcurement_Cost);
        mAddExProcurementUnitPrice = (EditText) findViewById(R.id.addExProcurement_UnitPrice);
        mAddExProcurementNum = (EditText) findViewById(R.id.addExProcurement_Num);
        mAddExProcurementUnit = (TextView) findViewById(R.id.addExProcurement_Unit);
        mAddExProcurementSaveBtn = (Button) findViewById(R.id.addExProcurement_SaveBtn);

        // Back, category, unit and save all use this activity's onClick; the radio group has its
        // own listener, set in onCreate.
        mTitle.setText("外部采购");
        mBack.setOnClickListener(this);
        mAddExProcurementCategory.setOnClickListener(this);
        mAddExProcurementUnit.setOnClickListener(this);
        mAddExProcurementSaveBtn.setOnClickListener(this);
    }
}
