/*
 * Shows a customer home screen: one request returns a JSON summary, which is parsed into
 * Customer50 and used to fill the header counts and a list of intention stages and other customer
 * groups. It also builds the menus for adding a customer. initView builds the first add menu,
 * starts loadData and then loadPtr, whose pull-to-refresh runs loadData again. Each response runs
 * showUI, then setPopup, then endRefresh. showUI rebuilds the shared dataCustomerType list and the
 * hadYy/hadZx flags that onClick checks; setPopup fills addList, stageList and stageIDList once.
 * onClick sends header taps, the add button and menu rows to other screens; setPopup gives stage
 * rows view ids offset by 4133, which goAdd subtracts to get the addList index back.
 */
package com.dalvilia.izzb.customer.Fragment;

import air.svran.layout.StatusLayout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseFragment;
import com.dalvilia.izzb.customer.AddCustomersActivity;
import com.dalvilia.izzb.customer.Beans.Customer50;
import com.dalvilia.izzb.customer.CustomerAllActivity;
import com.dalvilia.izzb.customer.CustomerListActivity;
import com.dalvilia.izzb.customer.NewCustomer.NewAddCustomerActivity;
import com.dalvilia.izzb.customer.ProspectiveCustomerActivity;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.views.HintPopupWindow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Deprecated
public class FragmentCustomer extends BaseFragment implements View.OnClickListener {
    private ViewHolder vh;
    /**
     * addPopup is the two-row menu (manual add, contact import) built in initView; addPopupFor2 is
     * the per-stage menu, built only once by setPopup and shown from the manual-add row.
     */
    private HintPopupWindow addPopup, addPopupFor2;
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;
    private Customer50 customer50;

    private BaseQuickAdapter<Customer50.MessageBean.IntentionCustomerDataBean.DataBean, BaseViewHolder> adapterCustomer;
    /**
     * Backing list handed to adapterCustomer; showUI clears and refills it in place, with null
     * entries acting as separator rows.
     */
    private ArrayList<Customer50.MessageBean.IntentionCustomerDataBean.DataBean> dataCustomerType = new ArrayList<>();
    private Disposable disposable;
    /**
     * Set by showUI from the expected-customer stage names; onClick and goPca use them to allow or
     * block opening the appointment and consultation lists.
     */
    private boolean hadYy = false, hadZx = false;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Built from the base class rootView, not the view parameter, so rootView must already be
        // inflated when initView runs.
        vh = new ViewHolder(rootView);

        //加号按钮点击事件
        List<View> addViewList = new ArrayList<>();

        // Inflated with no parent because HintPopupWindow hosts the view itself.
        View addV01 = LayoutInflater.from(activity).inflate(R.layout.item_hint_popupwindow, null);
        // The fixed id routes a tap on this row to the item1 case in onClick, since this fragment
        // is the popup's click listener.
        addV01.setId(R.id.item1);
        ((TextView) addV01.findViewById(R.id.tv_content)).setText("手动添加");
        ((ImageView) addV01.findViewById(R.id.iv_icon)).setImageResource(R.drawable.add_manually_icon_44);
        addViewList.add(addV01);

        View addV03 = LayoutInflater.from(activity).inflate(R.layout.item_hint_popupwindow, null);
        addV03.setId(R.id.item2);
        ((TextView) addV03.findViewById(R.id.tv_content)).setText("通讯录导入");
        ((ImageView) addV03.findViewById(R.id.iv_icon)).setImageResource(R.drawable.address_book_icon_44);
        addViewList.add(addV03);

        addPopup = new HintPopupWindow(activity, addViewList, this);

        vh.customerAdd.setOnClickListener(this);
        // The "more" entry stays hidden, so the customerCenterMore case in onClick is not reached
        // from this layout.
        vh.customerCenterMore.setVisibility(View.GONE);
        vh.topCenter.setOnClickListener(this);
        vh.topLeft.setOnClickListener(this);
        vh.topRight.setOnClickListener(this);
        // The request starts before loadPtr assigns refreshLayout and statusLayout; the response
        // callbacks use both, and they are set synchronously right after.
        showProgress("加载中...");
        loadData();
        loadPtr();
    }

    /**
     * Looks up the refresh and status views only the first time, then makes a pull-down call
     * loadData again with auto load-more turned off.
     */
    private void loadPtr() {
        if (statusLayout == null) {
            statusLayout = rootView.findViewById(R.id.fragmentCustomerStatus);
        }
        if (refreshLayout == null) {
            refreshLayout = rootView.findViewById(R.id.fragmentCustomerRefresh);
        }

        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                loadData();
            }
        });
    }

    /**
     * Closes the refresh gesture and picks the status page: on success a non-empty list shows
     * content and a null or empty one shows the empty page; on failure the error page shows. For
     * example, a success whose intention data is null goes to the empty page.
     */
    private void endRefresh(boolean boo, List list) {
        refreshLayout.finishRefresh(boo);
        if (boo) {
            if (list != null && !list.isEmpty()) {
                statusLayout.showContent();
            } else {
                statusLayout.showEmpty();
            }
        } else {
            statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
    }

    /**
     * Runs one request and subscribes. The response is parsed, the list is rebuilt, the stage
     * popup is built if it does not yet exist, and then the refresh and status views are settled.
     */
    private void loadData() {
        NoHttpUtils.getRxRequest("客户首页", ParamsUtils.getCustomerIntentionStageData5()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeps the subscription so that onDestroy can cancel it.
                disposable = d;
            }

            @Override
            public void onNext(String o) {
                // A body that fastjson cannot turn into an object leaves customer50 null, and
                // showUI and setPopup then only show a warning.
                customer50 = JSON.parseObject(o, Customer50.class);
                showUI();
                setPopup();
                // Any parsed response marks load-more as finished with no more data; paging is not
                // used here.
                if (customer50 != null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                endRefresh(true, customer50 != null && customer50.getMessage() != null ? customer50.getMessage().getIntentionCustomerData() : null);
            }

            @Override
            public void onError(Throwable e) {

                // The token-expired case is found by a substring of the error message; it starts a
                // new login and shows a generic timeout text instead of the raw message.
                if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                    ReLogin.reLogin(context, null);
                    showWarning("操作超时,请稍候重试");
                } else {
                    showWarning(e.getMessage());
                }
                endRefresh(false, null);
                // The progress dialog is hidden in both onError and onComplete, because RxJava
                // calls only one of them for a stream.
                hideProgressDialog();
            }

            @Override
            public void onComplete() {

                hideProgressDialog();
            }
        });
    }

    /**
     * Rebuilds the header counts and the stage list from customer50, and sets the permission flags
     * that onClick reads.
     */
    private void showUI() {
        if (isEmpty(customer50)) {
            showWarning("数据加载失败1");
            return;
        }
        if (isEmpty(customer50.getMessage())) {
            showWarning("数据加载失败2");
            return;
        }
        if (notEmpty(dataCustomerType)) {
            dataCustomerType.clear();
        }

        // The count is formatted with the device locale, so the digits follow the user's locale
        // settings.
        vh.customerCenterCount.setText(String.format(Locale.getDefault(), "(%d人)", customer50.getMessage().getIntentionCustomerCount()));
        // The left box always shows a count of "0"; its label is set here and not taken from the
        // response.
        vh.customerTopLeftCount.setText("0");
        vh.customerTopLeftText.setText("营销客户");
        vh.customerTopCenterCount.setText(String.valueOf(customer50.getMessage().getApptCustomerCount()));
        vh.customerTopRightCount.setText(String.valueOf(customer50.getMessage().getConsultationCount()));

        Customer50.MessageBean.IntentionCustomerDataBean intentionGroup = null;
        Customer50.MessageBean.IntentionCustomerDataBean otherGroup = null;

        // The flags are reset on each load, so a refresh whose response lacks a stage removes
        // access that an earlier load granted.
        hadZx = false;
        hadYy = false;
        // Only the first expected-customer group is scanned; a stage name holding 咨询 sets hadZx
        // and one holding 预约 sets hadYy, and one name can set both.
        if (notEmpty(customer50.getMessage().getExpectedCustomerData()) && notEmpty(customer50.getMessage().getExpectedCustomerData().get(0)) && notEmpty(customer50.getMessage().getExpectedCustomerData().get(0).getData())) {
            for (int i = 0; i < customer50.getMessage().getExpectedCustomerData().get(0).getData().size(); i++) {
                Customer50.MessageBean.ExpectedCustomerDataBean.DataBeanX db = customer50.getMessage().getExpectedCustomerData().get(0).getData().get(i);
                if (notEmpty(db) && notEmpty(db.getIntentionStageName()) && db.getIntentionStageName().contains("咨询")) {
                    hadZx = true;
                }
                if (notEmpty(db) && notEmpty(db.getIntentionStageName()) && db.getIntentionStageName().contains("预约")) {
                    hadYy = true;
                }
            }
        }

        // Only the first group of intention data and the first group of other data are shown.
        if (notEmpty(customer50.getMessage().getIntentionCustomerData())) {
            intentionGroup = customer50.getMessage().getIntentionCustomerData().get(0);
        }
        if (intentionGroup != null && intentionGroup.getData() != null)
            dataCustomerType.addAll(intentionGroup.getData());
        // A null is added after each group as a separator row. For example, 3 intention stages and
        // 2 other groups give 7 rows, with nulls at positions 3 and 6.
        dataCustomerType.add(null);

        if (notEmpty(customer50.getMessage().getOtherCustomerData())) {
            otherGroup = customer50.getMessage().getOtherCustomerData().get(0);
        }
        if (otherGroup != null && otherGroup.getData() != null)
            dataCustomerType.addAll(otherGroup.getData());
        dataCustomerType.add(null);

        // The adapter and its click listener are created on the first successful load only; later
        // loads pass the refilled list to replaceData.
        if (adapterCustomer == null) {
            adapterCustomer = new BaseQuickAdapter<Customer50.MessageBean.IntentionCustomerDataBean.DataBean, BaseViewHolder>(R.layout.item_customer_type_list, dataCustomerType) {
                @Override
                protected void convert(BaseViewHolder holder, Customer50.MessageBean.IntentionCustomerDataBean.DataBean item) {
                    // A null item or one with a blank name is drawn as a spacer by showing
                    // tmpView01 and hiding the stage row.
                    if (item != null && !FragmentCustomer.this.isEmpty(item.getIntentionStageName())) {
                        holder.setGone(R.id.tmpView01, false)
                                .setGone(R.id.itemTypeLayout, true)
                                .setText(R.id.itemName, item.getIntentionStageName())
                                .setText(R.id.itemNum, String.valueOf(item.getCustomerCount()));
                        ImageView iv = (ImageView) holder.getView(R.id.itemIcon);
                        // Stage IDs 1 to 7 each select their own icon; any other ID sets no image
                        // in this method.
                        switch (item.getIntentionStageID()) {
                            case 1:
                                iv.setImageResource(R.drawable.ct1_icon_80);
                                break;
                            case 2:
                                iv.setImageResource(R.drawable.ct2_icon_80);
                                break;
                            case 3:
                                iv.setImageResource(R.drawable.ct3_icon_80);
                                break;
                            case 4:
                                iv.setImageResource(R.drawable.ct4_icon_80);
                                break;
                            case 5:
                                iv.setImageResource(R.drawable.ct5_icon_80);
                                break;
                            case 6:
                                iv.setImageResource(R.drawable.ct6_icon_80);
                                break;
                            case 7:
                                iv.setImageResource(R.drawable.ct7_icon_80);
                                break;
                        }
                    } else {
                        holder.setGone(R.id.tmpView01, true)
                                .setGone(R.id.itemTypeLayout, false);
                    }
                }
            };
            vh.customerTypeList.setLayoutManager(new LinearLayoutManager(context));
            vh.customerTypeList.setAdapter(adapterCustomer);
            adapterCustomer.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Separator and unnamed rows ignore taps.
                    if (dataCustomerType.get(position) == null)
                        return;
                    if (isEmpty(dataCustomerType.get(position).getIntentionStageName()))
                        return;
                    Intent intent = new Intent(context, CustomerAllActivity.class);
                    // The whole list is sent, nulls included, with the tapped position, so
                    // LIST_POS indexes that same list.
                    intent.putParcelableArrayListExtra("LIST", dataCustomerType);
                    intent.putExtra("LIST_POS", position);
                    // A static field on CustomerListActivity is set as well as the extras, so that
                    // screen can read the chosen stage ID without the intent.
                    CustomerListActivity.LevelID = dataCustomerType.get(position).getIntentionStageID();
                    intent.putExtra("LIST_NAME", dataCustomerType.get(position).getIntentionStageName());
                    intent.putExtra("LIST_SID", dataCustomerType.get(position).getIntentionStageID());

                    // CLEAR_TOP reuses CustomerAllActivity if it is already on the back stack
                    // instead of stacking a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        } else {
            adapterCustomer.replaceData(dataCustomerType);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left box has no action.
            case R.id.topLeft:
                break;
            case R.id.topCenter:
                //跳转至 预约客户列表
                if (!hadYy) {
                    showWarning("没有权限查看预约客户");
                    break;
                }
                goPca(0);
                break;
            case R.id.topRight:
                //跳转至 咨询客户列表
                if (!hadZx) {
                    showWarning("没有权限查看咨询客户");
                    break;
                }
                goPca(1);
                break;
            case R.id.customerCenterMore:
                //跳转至 全部客户
                moreCustomer();
                break;
            case R.id.customerAdd:
                //加号按钮点击事件
                Intent intent = new Intent(context, NewAddCustomerActivity.class);
                // stageList and stageIDList are filled by setPopup; before it succeeds they are
                // empty and the new screen gets empty lists.
                intent.putStringArrayListExtra("stageStringList", stageList);
                intent.putIntegerArrayListExtra("stageIDList", stageIDList);
                startActivity(intent);
                break;
            case R.id.item1:
                //手动添加: 关闭当前提示窗, 显示意向阶段选择窗
                if (addPopup != null) {
                    addPopup.dismissPopupWindow();
                }
                if (addPopupFor2 != null) {
                    if (vh != null && vh.customerAdd != null) {
                        addPopupFor2.showPopupWindow(vh.customerAdd);
                    }
                }
                break;
            case R.id.item2:
                showWarning("通讯录导入功能开发中...");
                // addPopup is called without a null check; it is created in initView, before any
                // click can arrive.
                addPopup.dismissPopupWindow();
                break;
            default:
                // Any other id, including the 4133-based ids of the stage rows, goes to goAdd,
                // which drops ids out of range.
                goAdd(v.getId());
                break;
        }
    }

    private void moreCustomer() {
        //跳转至 全部客户
        Intent intent = new Intent(context, CustomerAllActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    //跳转至预约(0)/咨询(1)客户界面
    private void goPca(int type) {
        if (!hadYy && !hadZx)
            return;
        Intent intent = new Intent(context, ProspectiveCustomerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("CTM_TYPE", type);
        startActivity(intent);

    }

    //跳转至添加客户界面,进行相应的操作
    private void goAdd(int id) {
        // Reverses the setId(i + 4133) done in setPopup. For example, view id 4135 becomes index 2
        // in addList.
        id -= 4133;
        // Ids outside addList return early and leave the popup open.
        if (id < 0 || id >= addList.size()) {
            return;
        }
        // Every entry added by setPopup has isAdd true, so the warning branch runs only if an
        // entry is changed later.
        if (addList.get(id).getIsAdd()) {
            Intent intent = new Intent(activity, AddCustomersActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("IntentionStageID", addList.get(id).getID());
            startActivity(intent);
        } else {
            showWarning("没有添加客户权限.");
        }
        addPopupFor2.dismissPopupWindow();
        // The status bar styling is applied again after the popup closes and the next screen
        // starts.
        initImmersionBar();
    }


    //验证是否拥有 添加客户的权限
    private boolean checkAddCustomer(int id) {
        // Gives false for an empty list; otherwise the result depends only on the entry at index
        // id being non-null with the add right. An id at or beyond the list size throws
        // IndexOutOfBoundsException.
        if (isEmpty(dataCustomerType)) {
            return false;
        }
        for (int i = 0; i < dataCustomerType.size(); i++) {
            if (dataCustomerType.get(id) != null && dataCustomerType.get(id).isAddCustomerInfoRight()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Holds the header and list views found once in initView so later updates skip the lookups.
     */
    private static class ViewHolder {
        public View rootView;
        public ImageView customerAdd;
        public RelativeLayout titleLayout;
        public TextView customerTopCenterText;
        public TextView customerTopLeftText;
        public TextView customerTopRightText;
        public TextView customerTopTitle;
        public TextView customerTopLeftCount;
        public TextView customerTopCenterCount;
        public TextView customerTopRightCount;
        public TextView customerCenterTitle;
        public TextView customerCenterCount;
        public TextView customerCenterMore;
        public RecyclerView customerTypeList;
        public View topLeft;
        public View topCenter;
        public View topRight;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            customerAdd = (ImageView) rootView.findViewById(R.id.customerAdd);
            titleLayout = (RelativeLayout) rootView.findViewById(R.id.titleLayout);
            customerTopCenterText = (TextView) rootView.findViewById(R.id.customerTopCenterText);
            customerTopLeftText = (TextView) rootView.findViewById(R.id.customerTopLeftText);
            customerTopRightText = (TextView) rootView.findViewById(R.id.customerTopRightText);
            customerTopTitle = (TextView) rootView.findViewById(R.id.customerTopTitle);
            customerTopLeftCount = (TextView) rootView.findViewById(R.id.customerTopLeftCount);
            customerTopCenterCount = (TextView) rootView.findViewById(R.id.customerTopCenterCount);
            customerTopRightCount = (TextView) rootView.findViewById(R.id.customerTopRightCount);
            customerCenterTitle = (TextView) rootView.findViewById(R.id.customerCenterTitle);
            customerCenterCount = (TextView) rootView.findViewById(R.id.customerCenterCount);
            customerCenterMore = (TextView) rootView.findViewById(R.id.customerCenterMore);
            customerTypeList = (RecyclerView) rootView.findViewById(R.id.customerTypeList);
            topLeft = rootView.findViewById(R.id.topLeft);
            topCenter = rootView.findViewById(R.id.topCenter);
            topRight = rootView.findViewById(R.id.topRight);
        }
    }

    /**
     * One row of the per-stage add menu: the stage name shown, whether adding is allowed, and the
     * intention stage ID passed to AddCustomersActivity.
     */
    private class addBean {
        String name = "";
        boolean isAdd = false;
        int ID = 0;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean getIsAdd() {
            return isAdd;
        }

        public void setIsAdd(boolean add) {
            isAdd = add;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }
    }

    //显示加号提示窗的数据
    List<addBean> addList = new ArrayList<>();
    /**
     * This field is separate from the local list of the same name in initView; only setPopup fills
     * this one, for addPopupFor2.
     */
    List<View> addViewList = new ArrayList<>();
    /**
     * stageList and stageIDList line up by index with addList, so position i in each refers to the
     * same stage.
     */
    ArrayList<String> stageList = new ArrayList<>();
    ArrayList<Integer> stageIDList = new ArrayList<>();

    //生成一个popup
    private void setPopup() {

        // The menu is built only once; later refreshes keep the first menu and the first stageList
        // and stageIDList even if stage rights change.
        if (addPopupFor2 != null)
            return;

        if (isEmpty(customer50)) {
            showWarning("数据加载失败11");
            return;
        }
        if (isEmpty(customer50.getMessage())) {
            showWarning("数据加载失败12");
            return;
        }
        if (notEmpty(addList)) {
            addList.clear();
        }
        if (notEmpty(addViewList)) {
            addViewList.clear();
        }
        if (notEmpty(stageList)) {
            stageList.clear();
        }
        if (notEmpty(stageIDList)) {
            stageIDList.clear();
        }

        List<Customer50.MessageBean.IntentionCustomerDataBean> intentionCustomerData = customer50.getMessage().getIntentionCustomerData();
        if (notEmpty(intentionCustomerData) && notEmpty(intentionCustomerData.get(0)) && notEmpty(intentionCustomerData.get(0).getData())) {
            for (int i = 0; i < intentionCustomerData.get(0).getData().size(); i++) {
                Customer50.MessageBean.IntentionCustomerDataBean.DataBean stage = intentionCustomerData.get(0).getData().get(i);
                // Only stages that grant the add right get a row, so the indexes in addList can
                // differ from those in dataCustomerType.
                if (stage.isAddCustomerInfoRight()) {
                    addBean entry = new addBean();
                    entry.setID(stage.getIntentionStageID());
                    entry.setIsAdd(stage.isAddCustomerInfoRight());
                    entry.setName(stage.getIntentionStageName());
                    addList.add(entry);
                }
            }
        }

        for (int i = 0; i < addList.size(); i++) {
            // With no activity attached, the method stops part way and leaves addPopupFor2 null,
            // so a later load tries again.
            if (activity == null)
                return;
            View addV02 = LayoutInflater.from(activity).inflate(R.layout.item_hint_popupwindow, null);
            // The row's id encodes its index in addList, so onClick's default case and goAdd can
            // map a tap back to a stage.
            addV02.setId(i + 4133);
            ((TextView) addV02.findViewById(R.id.tv_content)).setText(addList.get(i).getName());
            addViewList.add(addV02);

            stageList.add(addList.get(i).getName());
            stageIDList.add(addList.get(i).getID());

        }

        if (activity == null)
            return;
        addPopupFor2 = new HintPopupWindow(activity, addViewList, this);

    }

    @Override
    public void onDestroy() {
        // Cancels an unfinished request so its callbacks do not update views after the fragment is
        // destroyed.
        if (notEmpty(disposable)) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void initImmersionBar() {

        // Fits the content to the system windows, asks for dark status and navigation icons, and
        // colours both bars with bgColor.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true, 0.2f)
                .barColor(R.color.bgColor)
                .init();
    }
}
