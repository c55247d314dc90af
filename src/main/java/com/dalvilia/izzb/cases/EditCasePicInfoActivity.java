/*
 * Loads the pictures of one case from the server, lists each one with its space, local and colour
 * labels, lets the user edit one picture at a time in a dialog, and saves all edited pictures in
 * one request. Control runs from onCreate through initView, loadPtr and loadIntentData into
 * loadCasePics, whose response is parsed into cpfBean and three lookup lists before showUI fills
 * the list. Tapping a row's arrow copies that picture into editUpCasePicInfo and selectedPos, then
 * editCasePicInfo opens a dialog of chip grids and text inputs that write into that object.
 * Confirming copies the edits back into cpfBean and flags the picture with isEdited. Saving
 * gathers the flagged pictures into upCasePicInfoList, and after a successful save the list is
 * loaded again.
 */
package com.dalvilia.izzb.cases;

import air.svran.layout.StatusLayout;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.beans.ActionItem;
import com.dalvilia.izzb.beans.KeyValue;
import com.dalvilia.izzb.cases.beans.CasePicFileBean;
import com.dalvilia.izzb.cases.beans.UpCasePicInfo;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.SampleTextWatcher;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.SvranDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//这个界面用来编辑 案例图片的一些基本信息 暂时只有 空间 局部 颜色 排序 和描述
public class EditCasePicInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Switches between content, empty and error views. It is found in initView, and loadPtr finds
     * it again only if it is still null.
     */
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    private RelativeLayout inc_titleRlt;
    private RecyclerView picList;
    /**
     * Created on the first successful load in showUI. Later loads hand it the new picture list
     * through replaceData.
     */
    private BaseQuickAdapter<CasePicFileBean.MessageBean.CasePictureDataBean, BaseViewHolder> adapterCasePic;
    /**
     * The last parsed response. It feeds the list rows, receives the dialog's confirmed edits and
     * supplies the save request. Each successful load replaces it with new objects, so isEdited
     * flags set before a reload are not carried over.
     */
    private CasePicFileBean cpfBean;
    /**
     * The dialog's RecyclerView, taken from the dialog layout in its convert callback. It is given
     * its adapter only when adapterPicInfo is first created.
     */
    private RecyclerView dialogList;

    private boolean isLoadMore = false;
    /**
     * caseId 0 and caseType -1 mean "not supplied", and loadCasePics refuses to load with either
     * value. projectId is rejected only when it is negative, so its default of 0 passes.
     */
    private int caseId = 0;
    private int projectId = 0;
    private int caseType = -1;
    /**
     * Built once on the first edit and reused for every later picture.
     */
    private SvranDialog editCasePicDialog;

    /**
     * The dialog's five rows. resID 0 to 2 select the space, local and colour chip grids, 3 is the
     * order-index input and 4 is the description input. The list is filled only once.
     */
    private List<ActionItem> dataActionItemList = new ArrayList<>();
    /**
     * Space options as key/value pairs, whose keys are compared with the picture's spaceTypeID as
     * strings. Local options (listLt) work the same way.
     */
    private List<KeyValue> listSt;

    /**
     * Colour options from the response, matched by their int colour ID.
     */
    private List<CasePicFileBean.MessageBean.ColortypeDataBean> listCr;
    private BaseQuickAdapter<CasePicFileBean.MessageBean.ColortypeDataBean, BaseViewHolder> adapterPicInfoCr;
    private List<KeyValue> listLt;
    private BaseQuickAdapter<KeyValue, BaseViewHolder> adapterPicInfoSt;
    private BaseQuickAdapter<KeyValue, BaseViewHolder> adapterPicInfoLt;
    private BaseQuickAdapter<ActionItem, BaseViewHolder> adapterPicInfo;

    /**
     * Index in casePictureData of the picture being edited, or -1 before any row is picked. The
     * dialog's OK button checks it against the list size.
     */
    private int selectedPos = -1;
    /**
     * Null means nothing has been chosen in the dialog. The dialog's dismiss listener resets it to
     * null, so every opening starts from the picture that was tapped.
     */
    private UpCasePicInfo editUpCasePicInfo;//正在编辑中的upCasePicInfo
    private List<UpCasePicInfo> upCasePicInfoList = new ArrayList<>();//最终保存的时候将 改动过的upCasePicInfo合并成list

    /**
     * initView must run first so that loadPtr and endRefresh find their views. loadIntentData runs
     * last because it starts the first network load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_case_pic_info);
        initView();
        loadPtr();
        loadIntentData();
    }

    /**
     * Turns on pull-to-refresh only, with load-more off. A pull simply repeats loadCasePics with
     * the same ids.
     */
    private void loadPtr() {
        if (statusLayout == null) {
            statusLayout = findViewById(R.id.statusLayout);
        }

        if (refreshLayout == null) {
            refreshLayout = findViewById(R.id.refreshLayout);
        }
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCasePics();
            }
        });
    }

    /**
     * hasMore here means the request succeeded. On success, a null or empty list shows the empty
     * view and anything else shows the content. On failure the error view is shown. For example,
     * showUI on a response with zero pictures calls endRefresh(true, emptyList), which shows the
     * empty view.
     */
    private void endRefresh(boolean hasMore, List datas) {
        if (isLoadMore)
            refreshLayout.finishLoadMore(hasMore);
        else
            refreshLayout.finishRefresh(hasMore);
        if (hasMore) {
            if (datas == null || datas.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        isLoadMore = false;
    }

    /**
     * Reads the ids from the intent extras. An extra that is missing keeps its default, which
     * loadCasePics then rejects for the case id and the type.
     */
    private void loadIntentData() {
        if (isEmpty(getIntent())) {
            return;
        }
        caseId = getIntent().getIntExtra("CASE_ID", 0);
        projectId = getIntent().getIntExtra("projectID", 0);
        caseType = getIntent().getIntExtra("type", -1);
        loadCasePics();
    }

    private void loadCasePics() {
        // Reports only the first failing check, with a short tag: c for case, p for project, t for
        // type. For example, caseId 0 together with type -1 shows the case message only.
        if (caseId == 0 || projectId < 0 || caseType == -1) {
            if (caseId == 0) {
                showWarning("数据有误 c");
            } else if (projectId < 0) {
                showWarning("数据有误 p");
            } else if (caseType == -1) {
                showWarning("数据有误 t");
            }
            return;
        }
        Observable<String> rxRequest = NoHttpUtils.getRxRequest("案例图片获取"
                , ParamsUtils.getCasePicture(caseId));
        rxRequest.subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The progress dialog is hidden in onComplete.
                showProgress("");
            }

            @Override
            public void onError(Throwable e) {
                // A message containing "TokenExpired" sends the user to log in again before the
                // warning.
                if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                    ReLogin.reLogin(context, null);
                    showWarning("操作超时,请稍后重试");
                } else {
                    showWarning(e.getMessage());
                }
                // A failed request shows the error view.
                endRefresh(false, null);
            }

            @Override
            public void onComplete() {
                hideProgressDialog();
            }

            @Override
            public void onNext(String s) {
                // fastjson fills the whole bean, but LocaltypeData and SpacetypeData are read
                // again with org.json as JSON objects and converted by KeyValue.parse into
                // key/value lists. The colour list is taken straight from the fastjson result.
                cpfBean = JSON.parseObject(s, CasePicFileBean.class);
                try {
                    JSONObject json = new JSONObject(s);
                    json = json.getJSONObject("Message");

                    cpfBean.getMessage().setLtData(KeyValue.parse(json.getJSONObject("LocaltypeData").toString()));//局部
                    cpfBean.getMessage().setStData(KeyValue.parse(json.getJSONObject("SpacetypeData").toString()));//空间
                    listCr = cpfBean.getMessage().getColortypeData();//颜色
                    listSt = cpfBean.getMessage().getStData();//空间
                    listLt = cpfBean.getMessage().getLtData();//局部

                } catch (JSONException | NullPointerException e) {
                    e.printStackTrace();
                }
                showUI();
            }
        });
    }

    /**
     * A missing bean or message counts as a failure and shows the error view. A message with no
     * pictures counts as success and shows the empty view. Otherwise the adapter is created once
     * and then fed new data.
     */
    private void showUI() {
        if (isEmpty(cpfBean)) {
            endRefresh(false, null);
            return;
        }
        if (isEmpty(cpfBean.getMessage())) {
            endRefresh(false, null);
            return;
        }
        if (isEmpty(cpfBean.getMessage().getCasePictureData())) {
            endRefresh(true, cpfBean.getMessage().getCasePictureData());
            return;
        }
        if (adapterCasePic == null) {
            adapterCasePic = new BaseQuickAdapter<CasePicFileBean.MessageBean.CasePictureDataBean, BaseViewHolder>(R.layout.item_case_pic
                    , cpfBean.getMessage().getCasePictureData()) {
                @Override
                protected void convert(BaseViewHolder helper, CasePicFileBean.MessageBean.CasePictureDataBean item) {
                    // Labels come from the lookup helpers. The swatch colour string from
                    // getCrColor must be parseable by Color.parseColor. Registering itemArrowRight
                    // as a child click target is what makes onItemChildClick fire for the arrow.
                    helper.setText(R.id.item_01, getStName(item))//空间
                            .setText(R.id.item_02, getLtName(item))//局部
                            .setText(R.id.item_03, getCrName(item))//颜色
                            .setText(R.id.itemCaseDesc,//图片描述
                                    (item.getDescription() != null && item.getDescription().length() > 0) ? item.getDescription() : "暂无描述")
                            .setBackgroundColor(R.id.item_04, Color.parseColor(getCrColor(item)))
                            .addOnClickListener(R.id.itemArrowRight);
                    ImageView itemCaseImg = helper.getView(R.id.itemCaseImg);
                    // The cover path is turned into a full URL by UUtils and center-cropped by
                    // Glide.
                    Glide.with(context).load(UUtils.getImageUrl(item.getCoverPath())).apply(GlideUtils.defOpts().centerCrop()).into(itemCaseImg);
                }
            };
            // Copies the tapped picture's six fields into a new UpCasePicInfo, so the dialog works
            // on a copy. The row itself changes only when the user confirms with OK.
            adapterCasePic.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    //显示一个对话框 在里面编辑这个信息
                    editUpCasePicInfo = new UpCasePicInfo();
                    editUpCasePicInfo.setPictureID(cpfBean.getMessage().getCasePictureData().get(position).getPictureID());
                    editUpCasePicInfo.setDescription(cpfBean.getMessage().getCasePictureData().get(position).getDescription());
                    editUpCasePicInfo.setOrderIndex(cpfBean.getMessage().getCasePictureData().get(position).getOrderIndex());
                    editUpCasePicInfo.setLocalTypeID(cpfBean.getMessage().getCasePictureData().get(position).getLocalTypeID());
                    editUpCasePicInfo.setSpaceTypeID(cpfBean.getMessage().getCasePictureData().get(position).getSpaceTypeID());
                    editUpCasePicInfo.setColorTypeID(cpfBean.getMessage().getCasePictureData().get(position).getColorTypeID());
                    selectedPos = position;
                    editCasePicInfo();
                }
            });
            picList.setLayoutManager(new LinearLayoutManager(context));

            picList.setAdapter(adapterCasePic);
        } else {
            adapterCasePic.replaceData(cpfBean.getMessage().getCasePictureData());
        }
        endRefresh(true, cpfBean.getMessage().getCasePictureData());
    }

    /**
     * Builds the dialog and its four adapters on first use, reuses them afterwards, and then shows
     * the dialog.
     */
    private void editCasePicInfo() {
        if (editCasePicDialog == null) {
            editCasePicDialog = new SvranDialog(context, R.layout.dialog_edit_case_pic_info) {
                @Override
                public void convert(DialogViewHolder holder) {
                    dialogList = holder.getView(R.id.dialogList);
                    holder.getView(R.id.dialogOK).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A null edit object means no edit exists, so a toast appears and the
                            // dialog closes. An out-of-range selectedPos returns before dismiss,
                            // so the dialog stays open with an error. Otherwise the five fields
                            // are copied back, the edit object is attached for saving, the picture
                            // is flagged as edited and the list is redrawn.
                            if (editUpCasePicInfo != null) {
                                if (selectedPos >= 0 && selectedPos < cpfBean.getMessage().getCasePictureData().size()) {
                                    //确定逻辑：从dialog中取得数据信息 然后在UI上更新视图
                                    cpfBean.getMessage().getCasePictureData().get(selectedPos).setLocalTypeID(editUpCasePicInfo.getLocalTypeID());
                                    cpfBean.getMessage().getCasePictureData().get(selectedPos).setSpaceTypeID(editUpCasePicInfo.getSpaceTypeID());
                                    cpfBean.getMessage().getCasePictureData().get(selectedPos).setColorTypeID(editUpCasePicInfo.getColorTypeID());
									cpfBean.getMessage().getCasePictureData().get(selectedPos).setOrderIndex(editUpCasePicInfo.getOrderIndex());
                                    cpfBean.getMessage().getCasePictureData().get(selectedPos).setDescription(editUpCasePicInfo.getDescription());
                                    cpfBean.getMessage().getCasePictureData().get(selectedPos).upCasePicInfo = editUpCasePicInfo;
                                    cpfBean.getMessage().getCasePictureData().get(selectedPos).isEdited = true;
                                    adapterCasePic.replaceData(cpfBean.getMessage().getCasePictureData());
                                } else {
                                    showError("已选择越界,数据有误!");
                                    return;
                                }
                            } else {
                                T.show("没做修改!");
                            }
                            editCasePicDialog.dismiss();
                        }
                    });
                    holder.getView(R.id.dialogCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            editCasePicDialog.dismiss();
                        }
                    });
                }
            };
            // Clearing the edit object on dismiss covers both OK and Cancel, because both of them
            // call dismiss.
            editCasePicDialog.fromRightToMiddle();
            editCasePicDialog.setDialogDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    editUpCasePicInfo = null;
                }
            });

        }
        // The rows keep references to the lookup lists as they were at the first opening.
        if (isEmpty(dataActionItemList)) {
            dataActionItemList.add(new ActionItem(R.id.item1, 0, "空间", listSt));
            dataActionItemList.add(new ActionItem(R.id.item1, 1, "局部", listLt));
            dataActionItemList.add(new ActionItem(R.id.item1, 2, "颜色", listCr));
            dataActionItemList.add(new ActionItem(R.id.item1, 3, "", new ArrayList<>()));
            dataActionItemList.add(new ActionItem(R.id.item1, 4, "", new ArrayList<>()));
        }
        // A chip is checked when its key equals the edit's ID as a string; for example, key "5"
        // matches spaceTypeID 5. Tapping a chip stores Integer.parseInt of its key, so keys must
        // be numeric. notifyDataSetChanged then redraws the grid to move the highlight.
        if (adapterPicInfoSt == null) {
            adapterPicInfoSt = new BaseQuickAdapter<KeyValue, BaseViewHolder>(R.layout.item_case_pic_info_check_btn, listSt) {
                @Override
                protected void convert(BaseViewHolder helper, final KeyValue item) {
                    boolean isChecked = (editUpCasePicInfo != null && listSt.get(helper.getLayoutPosition()).getKey().equals(String.valueOf(editUpCasePicInfo.getSpaceTypeID())));
                    CardView itemCardRoot = helper.getView(R.id.itemCardRoot);
                    itemCardRoot.setCardBackgroundColor(ContextCompat.getColor(context, isChecked ? R.color.colorGreen : R.color.white));
                    helper.setTextColor(R.id.itemTitle, ContextCompat.getColor(context, isChecked ? R.color.white : R.color.color333));
                    helper
                            .setText(R.id.itemTitle, item.getValue())
                            .setOnClickListener(R.id.itemTitle, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (editUpCasePicInfo == null) {
                                        editUpCasePicInfo = new UpCasePicInfo();
                                    }
                                    editUpCasePicInfo.setSpaceTypeID(Integer.parseInt(item.getKey()));
                                    notifyDataSetChanged();
                                }
                            });
                }
            };
        }
        // Same selection logic as the space grid, applied to localTypeID.
        if (adapterPicInfoLt == null) {
            adapterPicInfoLt = new BaseQuickAdapter<KeyValue, BaseViewHolder>(R.layout.item_case_pic_info_check_btn, listLt) {
                @Override
                protected void convert(BaseViewHolder helper, final KeyValue item) {
                    boolean isChecked = editUpCasePicInfo != null && listLt.get(helper.getLayoutPosition()).getKey().equals(String.valueOf(editUpCasePicInfo.getLocalTypeID()));
                    CardView itemCardRoot = helper.getView(R.id.itemCardRoot);
                    itemCardRoot.setCardBackgroundColor(ContextCompat.getColor(context, isChecked ? R.color.colorGreen : R.color.white));
                    helper.setTextColor(R.id.itemTitle, ContextCompat.getColor(context, isChecked ? R.color.white : R.color.color333));
                    helper
                            .setText(R.id.itemTitle, item.getValue())
                            .setOnClickListener(R.id.itemTitle, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (editUpCasePicInfo == null) {
                                        editUpCasePicInfo = new UpCasePicInfo();
                                    }
                                    editUpCasePicInfo.setLocalTypeID(Integer.parseInt(item.getKey()));
                                    notifyDataSetChanged();
                                }
                            });
                }
            };
        }
        // Colour chips compare IDs as ints. Each card is painted in its own colour, so selection
        // is shown by a border drawable on the title instead of a fill.
        if (adapterPicInfoCr == null) {
            adapterPicInfoCr = new BaseQuickAdapter<CasePicFileBean.MessageBean.ColortypeDataBean, BaseViewHolder>(R.layout.item_case_pic_info_check_btn
                    , listCr) {
                @Override
                protected void convert(BaseViewHolder helper, final CasePicFileBean.MessageBean.ColortypeDataBean item) {
                    boolean isChecked = editUpCasePicInfo != null && item.getColorID() == editUpCasePicInfo.getColorTypeID();
                    CardView itemCardRoot = helper.getView(R.id.itemCardRoot);
                    itemCardRoot.setCardBackgroundColor(Color.parseColor(item.getColor()));
                    helper.setBackgroundRes(R.id.itemTitle, isChecked ? R.drawable.shape_gray_box_3 : R.drawable.transparent);
                    helper.setOnClickListener(R.id.itemTitle, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (editUpCasePicInfo == null) {
                                editUpCasePicInfo = new UpCasePicInfo();
                            }
                            editUpCasePicInfo.setColorTypeID(item.getColorID());
                            notifyDataSetChanged();
                        }
                    });
                }
            };
        }
        if (adapterPicInfo == null) {
            // In BaseQuickAdapter, setGone(id, true) makes a view visible and false makes it gone.
            // Rows 0 to 2 therefore show the title and the grid, row 3 shows only the index input
            // and row 4 shows only the description input. Every row gets a four-column grid.
            adapterPicInfo = new BaseQuickAdapter<ActionItem, BaseViewHolder>(R.layout.item_case_pic_info_check, dataActionItemList) {
                @Override
                protected void convert(BaseViewHolder helper, ActionItem item) {
                    helper
                            .setText(R.id.itemTitle, item.text)
                            .setGone(R.id.itemTitle, item.resID < 3)
                            .setGone(R.id.itemList, item.resID < 3)
                            .setGone(R.id.itemInputIndex, item.resID == 3)
                            .setGone(R.id.itemInputDesc, item.resID == 4);
                    RecyclerView itemList = helper.getView(R.id.itemList);
                    itemList.setLayoutManager(new GridLayoutManager(context, 4));
                    if (item.resID == 0) {
                        itemList.setAdapter(adapterPicInfoSt);
                    } else if (item.resID == 1) {
                        itemList.setAdapter(adapterPicInfoLt);
                    } else if (item.resID == 2) {
                        itemList.setAdapter(adapterPicInfoCr);
                    } else if (item.resID == 3) {
                        EditText itemInputIndex = helper.getView(R.id.itemInputIndex);
                        // Fills the field from the current edit object before the row's watcher is
                        // swapped, so the watcher attached here does not fire on this initial
                        // text.
                        itemInputIndex.setText(editUpCasePicInfo.getOrderIndex()+"");
                        replaceTextWatcher(itemInputIndex, new SampleTextWatcher() {
                            @Override
                            public void afterTextChanged(Editable editable) {
                                if (editUpCasePicInfo==null){
                                    editUpCasePicInfo = new UpCasePicInfo();
                                }
								// Text changes write straight into editUpCasePicInfo. An empty
								// field changes nothing.
								if (notEmpty(editable.toString())) {
                                    editUpCasePicInfo.setOrderIndex(Integer.parseInt(editable.toString()));
                                }
                            }
                        });
                    } else if (item.resID == 4) {

                        // The description row reuses the same watcher-replacement approach, this
                        // time on itemInputDesc.
                        EditText itemInputIndex = helper.getView(R.id.itemInputDesc);
                        itemInputIndex.setText(editUpCasePicInfo.getDescription());
                        replaceTextWatcher(itemInputIndex, new SampleTextWatcher() {
                            @Override
                            public void afterTextChanged(Editable editable) {
                                if (editUpCasePicInfo==null){
                                    editUpCasePicInfo = new UpCasePicInfo();
                                }
                                if (notEmpty(editable.toString())) {
                                    editUpCasePicInfo.setDescription(editable.toString());
                                }
                            }
                        });
                    }
                }
            };
            dialogList.setLayoutManager(new LinearLayoutManager(context));
            dialogList.setAdapter(adapterPicInfo);
        } else {
            // Rebinding the rows refills both inputs from the newly tapped picture's edit object.
            adapterPicInfo.replaceData(dataActionItemList);
        }
        editCasePicDialog.showDialog();
    }

    /**
     * Finds the colour name by ID and pads short names with full-width spaces to three character
     * widths. A one-character name gets two spaces, a two-character name gets one, and longer
     * names are kept as they are. With no match, or no colour list, the default label is returned.
     */
    private String getCrName(CasePicFileBean.MessageBean.CasePictureDataBean item) {
        String name = "暂无颜色";
        if (isEmpty(item)) {
            return name;
        }
        if (listCr == null) {
            return name;
        }
        for (int i = 0; i < listCr.size(); i++) {
            if (listCr.get(i).getColorID() == item.getColorTypeID()) {//比较ID
                name = listCr.get(i).getColorName();
                if (name.length() > 2) {
                } else if (name.length() == 2) {
                    name += "　";
                } else if (name.length() == 1) {
                    name += "　　";
                } else {
                    return "暂无颜色";
                }
                break;
            }
        }

        return name;
    }

    /**
     * Returns the matching colour string, or white when nothing matches. The caller passes the
     * result to Color.parseColor.
     */
    private String getCrColor(CasePicFileBean.MessageBean.CasePictureDataBean item) {
        String name = "#FFFFFF";
        if (isEmpty(item)) {
            return name;
        }
        if (listCr == null) {
            return name;
        }
        for (int i = 0; i < listCr.size(); i++) {
            if (listCr.get(i).getColorID() == item.getColorTypeID()) {
                name = listCr.get(i).getColor();
                break;
            }
        }
        return name;
    }

    /**
     * Matches the local key against localTypeID converted to a string, then pads the name in the
     * same way as getCrName.
     */
    private String getLtName(CasePicFileBean.MessageBean.CasePictureDataBean item) {
        String name = "暂无　";
        if (isEmpty(item)) {
            return name;
        }
        if (listLt == null) {
            return name;
        }
        for (int i = 0; i < listLt.size(); i++) {
            if (listLt.get(i).getKey().equals(String.valueOf(item.getLocalTypeID()))) {
                name = listLt.get(i).getValue();
                if (name.length() > 2) {
                } else if (name.length() == 2) {
                    name += "　";
                } else if (name.length() == 1) {
                    name += "　　";
                } else {
                    return "暂无　";
                }
                break;
            }
        }
        return name;
    }

    /**
     * Matches the space key against spaceTypeID converted to a string, padded in the same way. For
     * example, a two-character name becomes that name plus one full-width space.
     */
    private String getStName(CasePicFileBean.MessageBean.CasePictureDataBean item) {
        String name = "暂无　";
        if (isEmpty(item)) {
            return name;
        }
        if (listSt == null) {
            return name;
        }
        for (int i = 0; i < listSt.size(); i++) {
            if (listSt.get(i).getKey().equals(String.valueOf(item.getSpaceTypeID()))) {
                name = listSt.get(i).getValue();
                if (name.length() > 2) {
                } else if (name.length() == 2) {
                    name += "　";
                } else if (name.length() == 1) {
                    name += "　　";
                } else {
                    return "暂无　";
                }
                break;
            }
        }
        return name;
    }

    /**
     * Keeps the current watcher as a tag keyed by the view's own id and removes it before adding
     * the new one. Without this, every rebind of a dialog row would stack another watcher on the
     * same EditText.
     */
    private void replaceTextWatcher(EditText editText, TextWatcher watcher) {
        Object old = editText.getTag(editText.getId());
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
        editText.addTextChangedListener(watcher);
        editText.setTag(editText.getId(), watcher);
    }

    /**
     * The title-bar ids come from the easeui library's R class. The right-hand text is shown and
     * labelled as the save action.
     */
    private void initView() {
        title = findViewById(R.id.title);
        title_left = findViewById(com.hyphenate.easeui.R.id.title_left);
        title_right = findViewById(com.hyphenate.easeui.R.id.title_right);
        title_right_text = findViewById(com.hyphenate.easeui.R.id.title_right_text);
        inc_titleRlt = findViewById(R.id.inc_titleRlt);
        picList = findViewById(R.id.picList);
        statusLayout = findViewById(R.id.statusLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        title.setText("案例图片");
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("保存信息");

        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        title_right_text.setOnClickListener(this);

    }

    /**
     * The back button closes the screen. Both the right icon and the right text trigger a save.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.hyphenate.easeui.R.id.title_left) {
            closeIfActive();
        } else if (id == com.hyphenate.easeui.R.id.title_right || id == com.hyphenate.easeui.R.id.title_right_text) {
            saveCasePicture();
        }
    }

    /**
     * Does nothing until a load has produced at least one picture. The case-level fields are sent
     * back just as they were loaded, together with the list of edited pictures.
     */
    private void saveCasePicture() {
        //保存案例图片列表信息
        if (isEmpty(cpfBean)) {
            return;
        }
        if (isEmpty(cpfBean.getMessage())) {
            return;
        }
        if (isEmpty(cpfBean.getMessage().getCasePictureData())) {
            return;
        }

        // Rebuilt on each save, so pressing save twice does not send the same picture twice.
        if (notEmpty(upCasePicInfoList)) {
            upCasePicInfoList.clear();
        }
        // Only pictures confirmed in the dialog are flagged isEdited. Their attached UpCasePicInfo
        // objects form the upload.
        for (int i = 0; i < cpfBean.getMessage().getCasePictureData().size(); i++) {
            if (cpfBean.getMessage().getCasePictureData().get(i).isEdited) {
                upCasePicInfoList.add(cpfBean.getMessage().getCasePictureData().get(i).upCasePicInfo);
            }
        }

        String sanDHref = cpfBean.getMessage().getCase().getSanDHref();//3D链接
        String sanDCoverPath = cpfBean.getMessage().getCase().getSanDCoverPath();//3D封面地址
        String description = cpfBean.getMessage().getCase().getDescription();//案例描述
        boolean isWxMinView = cpfBean.getMessage().getCase().isIsWxMinView();
        String wxMinViewCoverPath = cpfBean.getMessage().getCase().getWxMinViewCoverPath();
        // Logs the exact list being uploaded.
        LogUtils.d("信息编辑: "+ JSON.toJSONString(upCasePicInfoList));
        Observable<String> rxRequest = NoHttpUtils.getRxRequest("保存图片信息"
                , ParamsUtils.saveCasePicture(caseId, projectId, caseType
                        , upCasePicInfoList, sanDHref, sanDCoverPath
                        , description, isWxMinView, wxMinViewCoverPath));

        rxRequest.subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // Uses the same token handling as the load request. No progress dialog is shown
                // for saving.
                if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                    ReLogin.reLogin(context, null);
                    showWarning("操作超时,请稍后重试");
                } else {
                    showWarning(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(String s) {
                // Set before showSuccess. When this listener runs, it clears itself and reloads
                // the pictures, so the list reflects what the server saved.
                loadingDismiss = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        loadingDismiss = null;
                        loadCasePics();
                    }
                };
                showSuccess(JsonUtil.showMessage(s));
            }
        });
    }

}
