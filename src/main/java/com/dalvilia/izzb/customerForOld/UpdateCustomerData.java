/*
 * Lets the user attach uploaded images to each document item of the customer in the static
 * customerID and then submit them. On creation it requests the item list, and setAdapter shows it
 * as rows holding the item name, a grid of its server image paths and an add button. Tapping add
 * stores the row in pos and resets current; images picked from the album or camera come back in
 * onTakePhotoResult and are uploaded one at a time, each returned path being added to that row's
 * path list. The save button builds a JSON array of ItemID and ImgData from every item and posts
 * it, and on success sets a result and finishes. The fields pos, current, list and fileImageList
 * are shared by the adapter, the upload listeners and the photo callback.
 */
package com.dalvilia.izzb.customerForOld;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalvilia.izzb.ImgViewerActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseTakePhotoActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.customerForOld.Bean.ImageData;
import com.dalvilia.izzb.customerForOld.UntilsV3.JsonUtilsV3;
import com.dalvilia.izzb.customerForOld.UntilsV3.ParamsUtilsV3;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.views.MyGridView;
import com.dalvilia.izzb.views.MyListView;
import com.dalvilia.izzb.workOrder.Adapter.WorkOrderDetails_GridAdapter;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCustomerData extends BaseTakePhotoActivity implements View.OnClickListener {
    /**
     * Passed as `what` so the shared responseListener can tell the item-list load apart from the
     * final submit.
     */
    private static final int GET_IMAGE_ITEM = 0xB0026;//加载需要上传的资料项
    private static final int UPDATE_IMAGE = 0xB0027;//上传资料

    /**
     * Static and read by both request methods; nothing in this class assigns it, so the caller
     * must set it before this activity starts.
     */
    public static int customerID;

    private MyListView addCustomerImageDataList;
    private LinearLayout emptyLayout;
    private Button addCustomerDataSave;

    ImageData imageItem = new ImageData();//资料项内容

    private Button back;
    private TextView title;
    LayoutInflater inflater;
    /**
     * Created anew for each file in onUploadListener.onStart and dismissed in
     * fileUploadRespListener.onFinish.
     */
    ProgressDialog pd_upFile;

    //<editor-fold desc="一,实现activity生命周期方法">

    @Override
    protected void onDestroy() {
        // Uses the same cancel-all call as the upload dialog's cancel listener, so requests still
        // running are stopped before the activity goes away.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_customer_data);
        // The adapter inflates rows with this inflater, and initView must run before getImageItem
        // because setAdapter uses the views it finds.
        inflater = LayoutInflater.from(context);
        initView();
        getImageItem();
    }

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // Only the item-list load uses the base progress; the final submit shows none and file
            // uploads have their own dialog.
            if (what == GET_IMAGE_ITEM) showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            switch (what) {
                case GET_IMAGE_ITEM:
                    if (JsonUtil.isOK(result)) {
                        imageItem = JsonUtilsV3.getCustomerImgItem(result);
                        setAdapter();
                    } else if (JsonUtil.IsExpired(result)) {
                        // On an expired session the app logs in again, and the load repeats only
                        // if that succeeds.
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                getImageItem();
                            }

                            @Override
                            public void reLoginFalse(String msg) {
                                T.showShort(msg);
                            }
                        });
                    } else {
                        T.showShort(JsonUtil.showResult(result));
                    }
                    break;

                case UPDATE_IMAGE:
                    if (JsonUtil.isOK(result)) {
                        T.showShort(JsonUtil.showMessage(result));
                        // Hands result code 4132 back to the starting activity before closing.
                        setResult(4132);
                        finish();
                    } else {
                        T.showShort(JsonUtil.showResult(result));
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // The failure message is chosen by `what`: the submit gets the upload message,
            // everything else the load message.
            T.showShort(what == UPDATE_IMAGE ? "上传资料失败!" : "加载资料项失败!");
        }

        @Override
        public void onFinish(int what) {
            if (what == GET_IMAGE_ITEM) hideProgressDialog();
        }
    };
//</editor-fold>

    //<editor-fold desc="二,网络请求">

    /**
     * 获取需要上传的资料项
     */
    private void getImageItem() {
        NoHttpUtils.request(GET_IMAGE_ITEM, "加载需要上传的资料项", ParamsUtilsV3.getCustomerImgItem(customerID), responseListener);
    }

    /**
     * 提交各资料项的图片
     */
    private void updateImage() {
        NoHttpUtils.request(UPDATE_IMAGE, "上传资料", ParamsUtilsV3.uploadItemImg(customerID, imageJsonStr), responseListener);
    }
    //</editor-fold>

    //<editor-fold desc="三,为控件设置adapter以及数据适配">

    private void setAdapter() {
        if (imageItem == null) return;
        // Reassigns the activity's list, so onClick, the upload listeners and saveImage all work
        // on these parsed items.
        list = imageItem.getUploadDataItem();
        // With no items only emptyLayout appears and the save button stays hidden from initView;
        // otherwise the save button shows.
        if (list.size() == 0 || list == null) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            addCustomerDataSave.setVisibility(View.VISIBLE);
        }
        ImageItemAdapter adapter = new ImageItemAdapter(list);
        addCustomerImageDataList.setAdapter(adapter);
    }
//</editor-fold>

    //<editor-fold desc="四,点击事件">

    @Override
    public void onClick(View v) {
        // Adds up the server paths already stored under all items, not the local files selected,
        // e.g. items holding 0 and 2 paths give 2 and the submit goes ahead.
        int picNum = 0;
        int id = v.getId();
        if (id == R.id.addCustomerImageDataSave) {
            for (int i = 0; i < list.size(); i++) {
                if (i >= 0 && i < list.size()) {
                    picNum += list.get(i).getPathList().size();
                }
            }
            if (picNum == 0) {
                T.showShort("您没有选择上传资料");
                return;
            }
            saveImage();
        } else if (id == com.luck.picture.lib.R.id.back) {
            finish();
        }
    }
    //</editor-fold>

    //<editor-fold desc="上传图片">

    private void upImageFiles(int what) {
        // `what` is both the request id and the index into fileImageList, e.g. with 3 files the
        // requests use 0, 1 and 2, and after the third success current is 3, equal to the size, so
        // the chain stops.
        NoHttpUtils.requestFile(what, "(L: 上传图片-> ", RequestMethod.POST,
                AppDataConfig.URL, ParamsUtils.upfileImg(), "File",
                new File(fileImageList.get(what).getPath()), fileUploadRespListener,
                onUploadListener);
    }

    /**
     * pos is the row whose add button was tapped last and current the index of the file now
     * uploading; the add button sets both before picking.
     */
    int pos = 0;
    int current = 0;

    OnUploadListener onUploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {
            pd_upFile = new ProgressDialog(context);
            pd_upFile.setMax(100);
            pd_upFile.setProgress(0);
            pd_upFile.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd_upFile.setCancelable(true);
            pd_upFile.setCanceledOnTouchOutside(false);
            // Title counts from one, so with current at 1 it names the second image of the item at
            // pos.
            pd_upFile.setTitle(list.get(pos).getDataItemName() + "资料第" + (current + 1) + "张上传中...");
            pd_upFile.show();
            // Cancelling the dialog with the back key (touching outside is disabled) stops every
            // request, which ends the upload chain.
            pd_upFile.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    NoHttpUtils.getInstance().cancelAll();
                    T.showShort("中断上传.");
                }
            });
        }

        @Override
        public void onProgress(int what, int progress) {
            LogUtils.d("(L:进度->" + progress + what);
            // The dialog's maximum was set to 100 in onStart.
            pd_upFile.setProgress(progress);
        }

        @Override
        public void onFinish(int what) {
            LogUtils.d("(L:上传完成 -> ) " + what);
        }

        @Override
        public void onError(int what, Exception exception) {
            LogUtils.d("(L: 错误问题: ) " + what);
        }

        @Override
        public void onCancel(int what) {

        }
    };


    private OnResponseListener<String> fileUploadRespListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            LogUtils.i("上传图片返回: " + result);
            if (JsonUtil.isOK(result)) {
                try {
                    JSONObject ob = new JSONObject(result);
                    // The stored path is read as the first entry of the response's "Message"
                    // array; a JSONException skips the remaining files because current is not
                    // advanced.
                    JSONArray array = ob.getJSONArray("Message");
                    path = array.getString(0);
                    LogUtils.i("path-1:" + path);
                    // Adds the path to the row in pos and sets a new adapter on the list so the
                    // row's grid shows it.
                    list.get(pos).getPathList().add(path);
                    ImageItemAdapter adapter = new ImageItemAdapter(list);
                    addCustomerImageDataList.setAdapter(adapter);
                    current++;
                    // The next file is sent only after the previous one succeeded, so uploads
                    // never overlap.
                    if (current < fileImageList.size()) {
                        upImageFiles(current);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (JsonUtil.IsExpired(result)) {
                T.showShort("登录超时!");
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        // After logging in again, the same file index is retried.
                        upImageFiles(current);
                    }

                    @Override
                    public void reLoginFalse(String msg) {
                        T.showShort(msg);
                    }
                });
            } else {
                T.showShort(JsonUtil.showResult(result));
            }
        }

        @Override
        public void onFailed(int what, Response response) {
            // current is not advanced here, so files after the failed one are not uploaded.
            T.showShort(list.get(pos).getDataItemName() + "资料第" + (current + 1) + "张上传失败!");
        }

        @Override
        public void onFinish(int what) {
            if (pd_upFile != null && pd_upFile.isShowing()) pd_upFile.dismiss();
        }
    };

    /**
     * After setAdapter this holds the parsed items; each item's path list is changed by uploads
     * and deletions and read by saveImage.
     */
    List<ImageData.UploadDataItemBean> list = new ArrayList<>();//需要上传的资料项
    /**
     * Replaced by each photo result; indexed by current during uploads.
     */
    List<LocalMedia> fileImageList = new ArrayList<>();
    String path = "";
    /**
     * 传到服务器的数据
     */
    String imageJsonStr = "";
    /**
     * LISTVIEW里的GRIDVIEW不同的ADAPTER
     */
    class ImageItemAdapter extends BaseAdapter {

        /**
         * Keeps the passed list itself, so path changes made elsewhere show up when the rows are
         * rebuilt.
         */
        public ImageItemAdapter(List<ImageData.UploadDataItemBean> list) {
            this.list = list;
        }

        List<ImageData.UploadDataItemBean> list;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A reused row brings its holder back through the view tag; a new row is inflated and
            // its views are found once.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_customer_details_iamge_data, null);
                holder.name = (TextView) convertView.findViewById(R.id.itemAddCustomerImageData_Text);
                holder.addImage = (ImageView) convertView.findViewById(R.id.itemAddCustomerImageData_Image);
                holder.gridView = (MyGridView) convertView.findViewById(R.id.itemAddCustomerImageData_Grid);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ImageData.UploadDataItemBean item = list.get(position);
            holder.name.setText(item.getDataItemName());
            // A new grid adapter is made on every getView from the item's current path list, which
            // keeps the grid in step with deletions.
            WorkOrderDetails_GridAdapter adapter = new WorkOrderDetails_GridAdapter(context, item.getPathList(), 3);
            holder.gridView.setAdapter(adapter);
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    // Gives the viewer every path of this item as a JSON array string and the
                    // tapped index to start at.
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < item.getPathList().size(); i++) {
                        if (i >= 0 && i < item.getPathList().size()) {
                            array.put(item.getPathList().get(i));
                        }
                    }
                    goImageViewer(array.toString(), position1);
                }
            });
            // Final copy so the confirm dialog's listener can reach this row's grid.
            final ViewHolder finalHolder = holder;
            holder.gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int i, long id) {
                    new AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("确定删除图片?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, final int which) {
                                    // Removes path i; notifyDataSetChanged then calls getView
                                    // again, which builds a fresh grid adapter from the shortened
                                    // list.
                                    item.getPathList().remove(i);
                                    if (finalHolder.gridView.getAdapter() != null) {
                                        notifyDataSetChanged();
                                    } else {
                                        WorkOrderDetails_GridAdapter adapter = new WorkOrderDetails_GridAdapter(context, item.getPathList(), 3);
                                        finalHolder.gridView.setAdapter(adapter);
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, null)
                            .show();
                    return true;
                }
            });
            holder.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recording the row and resetting the index before picking makes
                    // onTakePhotoResult start at the first file and put every returned path under
                    // this row.
                    pos = position;
                    current = 0;
                    new AlertDialog.Builder(context)
                            .setItems(new CharSequence[]
                                            {"相册", "拍照", "取消"},
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Choice 0 opens the album, 1 the camera, and 2 only
                                            // closes the dialog.
                                            if (which == 0) {
                                                pickImageMultipleInfinite(false);
                                            } else if (which == 1) {
                                                pickImageMultipleInfinite(true);
                                            }
                                            dialog.dismiss();
                                        }
                                    })
                            .show();
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView name;
            ImageView addImage;
            MyGridView gridView;
        }
    }

    private void saveImage() {
        // Builds one object per item, items without images included with an empty ImgData, e.g. an
        // item with ItemID 5 and paths a and b becomes {"ItemID":5,"ImgData":["a","b"]}.
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            if (i >= 0 && i < list.size()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ItemID", list.get(i).getItemID());
                    JSONArray array1 = new JSONArray();
                    for (int j = 0; j < list.get(i).getPathList().size(); j++) {
                        if (j >= 0 && j < list.get(i).getPathList().size()) {
                            array1.put(list.get(i).getPathList().get(j));
                        }
                    }
                    jsonObject.put("ImgData", array1);
                } catch (JSONException e) {
                    // If a put fails the object is still added, without the field that failed.
                    e.printStackTrace();
                }
                array.put(jsonObject);
            }
        }

        imageJsonStr = array.toString();
        LogUtils.i("打印上传的图片:" + imageJsonStr);
        if (StringUtils.isEmptyString(imageJsonStr)) imageJsonStr = "[]";//如果一个数组都没有选传个空数据
        // Sends the array through updateImage; the UPDATE_IMAGE branch of responseListener handles
        // the reply.
        updateImage();
    }

    private void goImageViewer(String imageList, int position) {
        Intent intent = new Intent(UpdateCustomerData.this, ImgViewerActivity.class);
        // The viewer gets the path array string as "Pic" and the start index as "position".
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("position", position);
        intent.putExtra("Pic", imageList);
        startActivity(intent);
    }

    private void initView() {
        back = (Button) findViewById(com.luck.picture.lib.R.id.back);
        title = (TextView) findViewById(R.id.title);
        addCustomerDataSave = (Button) findViewById(R.id.addCustomerImageDataSave);
        addCustomerImageDataList = (MyListView) findViewById(R.id.addCustomerImageDataList);
        emptyLayout = (LinearLayout) findViewById(R.id.addCustomerImageDataEmptyLayout);
        // Both stay hidden until setAdapter decides which to show.
        emptyLayout.setVisibility(View.GONE);
        addCustomerDataSave.setVisibility(View.GONE);
        back.setOnClickListener(this);
        title.setText("客户资料");
        addCustomerDataSave.setOnClickListener(this);
    }
    //</editor-fold>

    @Override
    protected void onTakePhotoResult(boolean isSuccess, List<LocalMedia> result, String picPath) {
        // If nothing was picked, no upload starts and fileImageList keeps its old files.
        if (isEmpty(result)) return;
        fileImageList = result;
        if (fileImageList.size() > 0) {
            // current was reset to 0 by the add button, so the chain begins with the first picked
            // file.
            upImageFiles(current);
        }
    }
}
