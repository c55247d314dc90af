/*
 * Wraps the NoHttp library for this app's string requests, uploads, downloads and JSON-to-object
 * parsing. Requests can run synchronously, through an RxJava Observable, or asynchronously on a
 * shared request queue that runs up to five at a time. Downloads use a separate queue that runs up
 * to three at a time, and both queues are created lazily and held in static fields. Most overloads
 * only fill in defaults (AppDataConfig.URL, POST, a key named file, a save directory) and delegate
 * to one full-parameter method per operation. A null listener is replaced by a no-op one before
 * the request is queued.
 */
package com.dalvilia.izzb.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.config.AppDataConfig;
import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.StringRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoHttpUtils {

    /**
     * Created lazily by getInstance() and shared by every asynchronous string and upload request,
     * including ReLogin's.
     */
    private static RequestQueue instance;
    /**
     * Created lazily by getInstance_Download(), so downloads never take a slot on the request
     * queue.
     */
    private static DownloadQueue instance_Download;

    private NoHttpUtils() {
    }

    /**
     * Tag applied to NoHttp's logger when either queue is first created.
     */
    private static final String TAG = "(L: NoHttp -> )";

    /**
     * 获取下载队列单例
     */
    public static synchronized DownloadQueue getInstance_Download() {
        // Static synchronized, so it locks the same class monitor as getInstance(), and two
        // threads cannot both see null and build two queues. The logger settings below run only on
        // first creation.
        if (instance_Download == null) {
            instance_Download = NoHttp.newDownloadQueue(3);
            Logger.setDebug(false); // 关闭NoHttp的调试模式。
            Logger.setTag(TAG); // 设置NoHttp打印Log的TAG。
        }
        return instance_Download;
    }

    /**
     * 同步String请求
     */
    public static Response<String> syncStringRequest(String tag, Map<String, Object> params) {
        // Same as the three-argument form, with the URL fixed to AppDataConfig.URL.
        return syncStringRequest(tag, AppDataConfig.URL, params);
    }

    /**
     * 同步String请求
     *
     * @param url    请求地址
     * @param params 请求参数
     */
    public static Response<String> syncStringRequest(String tag, String url, Map<String, Object> params) {
        Request<String> wpRequest;
        // Always POST; the params map is added as the request's parameters.
        wpRequest = NoHttp.createStringRequest(url, RequestMethod.POST);
        wpRequest.add(params);
        if (null != tag && tag.length() > 0) {
            // 此GET请求只被创建，不会被发送
            NoHttp.createStringRequest(url, RequestMethod.GET).add(params);
        }
        // Blocks the calling thread until the server answers; getRxRequest calls this on the io
        // scheduler.
        return NoHttp.startRequestSync(wpRequest);
    }


    /**
     * Rx方式的String请求,在io线程请求,在主线程回调
     */
    public static Observable<String> getRxRequest(String tag, Map<String, Object> params) {
        // Each subscription sends a new request, and nothing is cached between subscribers.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Runs on an io thread because of subscribeOn below. The disposed checks after
                // this blocking call stop events from reaching a subscriber that has already
                // disposed.
                Response<String> response = syncStringRequest(tag, params);
                if (emitter.isDisposed()) {
                    return;
                }
                //判断网络
                if (response.isSucceed()) {
                    // An HTTP success is then judged by its JSON body. If JsonUtil.isOK passes,
                    // the raw body is emitted once and the stream completes. An expired token
                    // gives the fixed message TokenExpired, which callers can match on, and any
                    // other failure carries JsonUtil.showMessage's text.
                    if (JsonUtil.isOK(response.get())) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        emitter.onNext(response.get());
                        emitter.onComplete();

                    } else {
                        if (JsonUtil.IsExpired(response.get())) {
                            if (emitter.isDisposed()) {
                                return;
                            }
                            emitter.onError(new Exception("TokenExpired"));
                        } else {
                            if (emitter.isDisposed()) {
                                return;
                            }
                            emitter.onError(new Exception(JsonUtil.showMessage(response.get())));
                        }

                    }

                } else {

                    if (emitter.isDisposed()) {
                        return;
                    }
                    // Reached when NoHttp reports the request itself as failed, as opposed to a
                    // JSON body that signals an error.
                    emitter.onError(new Exception("网络不佳,请检查网络设置"));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 同步javaBean请求
     */
    public static Response syncBeanRequest(String tag, Class<?> cls, Map<String, Object> params) {
        Response URequest;
        Request wpRequest;

        // Raw JavaBeanRequest POSTed to AppDataConfig.URL. The returned Response holds an instance
        // of cls parsed by fastjson, so callers must cast response.get().
        wpRequest = new JavaBeanRequest(cls);
        wpRequest.add(params);
        if (null != tag && tag.length() > 0) {
            // 此GET请求只被创建，不会被发送
            NoHttp.createStringRequest(AppDataConfig.URL, RequestMethod.GET).add(params);
        }
        // Synchronous like syncStringRequest; it blocks until the body has been parsed.
        URequest = NoHttp.startRequestSync(wpRequest);
        return URequest;
    }


    /**
     * 下载
     *
     * @param what       请求对象标记,多线程状态下用来确定返回的对象
     * @param tag        可用于取消请求
     * @param downLoadUrl 下载地址
     * @param savePath   保存目录
     * @param filename   文件名
     * @param isDeleteOld 是否删除旧文件
     * @param listener   下载回调
     */
    public static void download(int what, String tag, String downLoadUrl, RequestMethod method, String savePath, String filename, boolean isResume, boolean isDeleteOld, DownloadListener listener) {
        // Built from every argument. The overloads below always pass isResume false and POST.
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(downLoadUrl, method, savePath, filename, isResume, isDeleteOld);
        DownloadListener downListener;
        // A null listener is replaced by a no-op one, so the queue always gets a non-null
        // callback, but progress and completion are then not reported to anyone.
        if (null == listener) {
            DownloadListener temp = new DownloadListener() {
                @Override
                public void onDownloadError(int i, Exception e) {

                }

                @Override
                public void onStart(int i, boolean b, long l, Headers headers, long l1) {

                }

                @Override
                public void onProgress(int i, int i1, long l, long l1) {

                }

                @Override
                public void onFinish(int i, String s) {

                }

                @Override
                public void onCancel(int i) {

                }
            };
            downListener = temp;
        } else {
            downListener = listener;
        }
        // what is passed back to each listener callback, so one listener can tell concurrent
        // downloads apart.
        getInstance_Download().add(what, downloadRequest, downListener);
    }

    /**
     * 下载
     *
     * @param what       请求对象标记,多线程状态下用来确定返回的对象
     * @param tag        可用于取消请求
     * @param downLoadUrl 下载地址
     * @param savePath   保存目录
     * @param fileName   文件名
     * @param isDeleteOld 是否删除旧文件
     * @param listener   下载回调
     */
    public static void download(int what, String tag, String downLoadUrl, String savePath, String fileName, boolean isDeleteOld, DownloadListener listener) {
        // Keeps the caller's isDeleteOld but fixes POST and no resume.
        download(what, tag, downLoadUrl, RequestMethod.POST, savePath, fileName, false, isDeleteOld, listener);
    }

    /**
     * 下载到外部存储的DownLoad目录
     */
    public static void download(int what, String tag, String downLoadUrl, String fileName, boolean isDeleteOld, DownloadListener listener) {
        // Saves under DownLoad/ at the root of external storage, for example
        // /storage/emulated/0/DownLoad/ followed by fileName.
        download(what, tag, downLoadUrl, RequestMethod.POST, Environment.getExternalStorageDirectory() + "/DownLoad/", fileName, false, isDeleteOld, listener);
    }

    /**
     * 下载到外部存储的DownLoad目录
     */
    public static void download(int what, String tag, String downLoadUrl, String fileName, final DownloadListener listener) {
        // Same directory as above, with isDeleteOld forced to true.
        download(what, tag, downLoadUrl, RequestMethod.POST, Environment.getExternalStorageDirectory() + "/DownLoad/", fileName, false, true, listener);
    }

    /**
     * 下载到默认的App目录
     */
    public static void download(int what, String tag, String downLoadUrl, Context context, String fileName, final DownloadListener listener) {
        // Saves under Android/data/<package name>/ on external storage, also with isDeleteOld set
        // to true.
        download(what, tag, downLoadUrl, RequestMethod.POST, Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/", fileName, false, true, listener);
    }

    /**
     * 获取请求队列
     */
    public synchronized static RequestQueue getInstance() {
        // Same lazy pattern as getInstance_Download, but up to five requests run at once. The
        // Logger calls repeat those of the download queue, so whichever queue is created first
        // sets up logging.
        if (instance == null) {
            instance = NoHttp.newRequestQueue(5);
            Logger.setDebug(false); // 关闭NoHttp的调试模式。
            Logger.setTag(TAG); // 设置NoHttp打印Log的TAG。
        }
        return instance;
    }

    /**
     * @param what     请求对象标记,多线程状态下用来确定返回的对象
     * @param tag      可用于取消请求
     * @param mode     请求方法
     * @param listener 请求回调
     * @param url      请求地址
     * @param params   封装请求参数
     */
    public static Request request(int what, String tag, RequestMethod mode, String url, Map<String, Object> params, OnResponseListener<String> listener) {
        Request URequest;
        Request wpRequest;
        // Any RequestMethod is accepted, and params are added only when non-null, so a request
        // without parameters is allowed here.
        wpRequest = NoHttp.createStringRequest(url, mode);
        if (null != params) {
            wpRequest.add(params);
        }
        if (null != tag && tag.length() > 0) {
            // 此GET请求只被创建，不会被发送
            NoHttp.createStringRequest(url, RequestMethod.GET).add(params);
        }
        OnResponseListener<String> oListener;
        // A no-op listener is used when listener is null, so the request still runs and its result
        // is discarded.
        if (null == listener) {
            OnResponseListener<String> ss = new OnResponseListener<String>() {
                /**
                 * 开始请求.
                 */
                @Override
                public void onStart(int what) {

                }

                /**
                 * 请求结束.
                 */
                @Override
                public void onFinish(int what) {
                }

                @Override
                public void onSucceed(int what, Response<String> response) {

                }

                @Override
                public void onFailed(int what, Response<String> response) {

                }
            };
            oListener = ss;
        } else {
            oListener = listener;
        }
        // Queued and sent asynchronously. The same Request object is returned so the caller can
        // cancel it or check its state.
        getInstance().add(what, wpRequest, oListener);
        URequest = wpRequest;
        return URequest;
    }

    /**
     * Same call as request(what, tag, params, listener): both POST to AppDataConfig.URL.
     */
    public static Request requestPost(int what, String tag, Map<String, Object> params, OnResponseListener<String> listener) {

        return request(what, tag, RequestMethod.POST, AppDataConfig.URL, params, listener);
    }


    public static Request request(int what, String tag, Map<String, Object> params, OnResponseListener<String> listener) {

        return request(what, tag, RequestMethod.POST, AppDataConfig.URL, params, listener);
    }

    /**
     * Default URL with a method chosen by the caller.
     */
    public static Request request(int what, String tag, RequestMethod mode, Map<String, Object> params, OnResponseListener<String> listener) {

        return request(what, tag, mode, AppDataConfig.URL, params, listener);

    }

    /**
     * Every file goes under the single key file, because a one-entry key list is reused for each
     * file.
     */
    public static Request requestFiles(int what, String tag, Map<String, Object> params, List<File> files, OnResponseListener<String> listener, OnUploadListener listener1) {
        List<String> keys = new ArrayList<>();
        keys.add("file");
        return requestFiles(what, tag, RequestMethod.POST, AppDataConfig.URL, params, keys, files, listener, listener1);
    }

    public static Request requestFiles(int what, String tag, Map<String, Object> params, List<String> keys, List<File> files, OnResponseListener<String> listener, OnUploadListener listener1) {

        return requestFiles(what, tag, RequestMethod.POST, AppDataConfig.URL, params, keys, files, listener, listener1);
    }

    /**
     * Builds a multipart string request: each file becomes its own one-element Binary list under a
     * key chosen by index, then params are added and the request is queued as in request(). With
     * one key every file shares it; with more, keys.get(i) is used, so keys needs at least
     * files.size() entries. For example, keys [a, b] with three files throws
     * IndexOutOfBoundsException at i = 2. If either list is null, no file part is added.
     */
    public static Request requestFiles(int what, String tag, RequestMethod mode, String url, Map<String, Object> params, List<String> keys, List<File> files, OnResponseListener<String> listener, OnUploadListener uploadListener) {
        //请求对象
        Request request = null;
        request = NoHttp.createStringRequest(url, mode);

        if (null != keys && null != files) {
            for (int i = 0; i < files.size(); i++) {
                File f = files.get(i);
                // The existence check only decides whether dimensions are logged; every listed
                // file is still wrapped and added below.
                if (f.exists()) {
                    if (UUtils.isPicture(f.getPath())) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight
                        // without allocating pixels, so this log costs no bitmap memory.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(f.getPath(), options);
                        LogUtils.d("图片尺寸:" + options.outWidth + "," + options.outHeight + " , 大小" + f.getTotalSpace());
                    }
                } else {
                    f = files.get(i);
                }
                List<Binary> binaries = new ArrayList<>();
                FileBinary fileBinary = new FileBinary(f);

                if (null != uploadListener) {
                    // Registered with what 0 for every file, so a shared upload listener cannot
                    // tell the files apart by that argument.
                    fileBinary.setUploadListener(0, uploadListener);
                }
                binaries.add(fileBinary);
                String value = "file";
                if (keys.size() == 1) {
                    value = keys.get(0);
                } else {
                    value = keys.get(i);
                }
                request.add(value, binaries);
            }
        }
        if (null != params) {
            // Params are added after the file parts.
            request.add(params);
        }
        OnResponseListener<String> oListener;
        if (null == listener) {
            OnResponseListener<String> ss = new OnResponseListener<String>() {
                /**
                 * 开始请求.
                 */
                @Override
                public void onStart(int what) {

                }

                /**
                 * 请求结束.
                 */
                @Override
                public void onFinish(int what) {
                }

                @Override
                public void onSucceed(int what, Response<String> response) {

                }

                @Override
                public void onFailed(int what, Response<String> response) {

                }
            };
            oListener = ss;
        } else {
            oListener = listener;
        }


        // Queued on the shared five-slot queue.
        getInstance().add(what, request, oListener);
        return request;
    }


    /**
     * 同步上传文件,只上传存在的图片文件
     */
    public static Response<String> requestSyncFiles(String tag, Map<String, Object> params,  List<File> files, OnUploadListener listener) {
        // Unlike requestFiles, this call blocks, and it attaches only files that exist and that
        // UUtils.isPicture accepts, all under the key File. files must be non-null. If nothing
        // qualifies, the File key is still added with an empty list.
        Request<String> wp; //请求对象
        wp = NoHttp.createStringRequest(AppDataConfig.URL, RequestMethod.POST);
        List<Binary> binaries = new ArrayList<>();
        if (null != params) {
            wp.add(params);
        }

        FileBinary fileBinary=null;
        for (int i = 0; i < files.size(); i++) {
            File f = files.get(i);

            if (f.exists()) {
                if (UUtils.isPicture(f.getPath())) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(f.getPath(), options);
                    LogUtils.d("图片尺寸:" + options.outWidth + "," + options.outHeight + " , 大小" + f.getTotalSpace());
                    fileBinary = new FileBinary(f);
                    if (null != listener) {
                        fileBinary.setUploadListener(0, listener);
                    }
                    binaries.add(fileBinary);
                }
            }
        }
        wp.add("File", binaries);
        // This 60 * 1000 = 60000 ms read timeout applies only to this synchronous upload.
        wp.setReadTimeout(60 * 1000);
        return NoHttp.startRequestSync(wp);
    }




    /**
     * Single-file variant: params are added first, then the file under key when both key and file
     * are non-null. As in requestFiles, a file that does not exist is still attached, and the
     * existence check only affects logging.
     */
    public static Request requestFile(int what, String tag, RequestMethod mode, String url, Map<String, Object> params, String key, File file, OnResponseListener<String> listener, OnUploadListener listener1) {
        //请求对象
        Request request = null;
        request = NoHttp.createStringRequest(url, mode);

        if (null != params) {
            request.add(params);
        }
        if (null != key && null != file) {

            if (file.exists()) {
                if (UUtils.isPicture(file.getPath())) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getPath(), options);
                    LogUtils.d("图片尺寸:" + options.outWidth + "," + options.outHeight + " , 大小" + file.getTotalSpace());
                }

            }

            FileBinary fileBinary = new FileBinary(file);

            if (null != listener1) {
                fileBinary.setUploadListener(0, listener1);
            }
            // Added as a single Binary rather than a list, giving one part under key.
            request.add(key, fileBinary);
        }
            OnResponseListener<String> oListener;
            if (null == listener) {
                OnResponseListener<String> ss = new OnResponseListener<String>() {
                    /**
                     * 开始请求.
                     */
                    @Override
                    public void onStart(int what) {

                    }

                    /**
                     * 请求结束.
                     */
                    @Override
                    public void onFinish(int what) {
                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {

                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {

                    }
                };
                oListener = ss;
            } else {
                oListener = listener;
            }


            getInstance().add(what, request, oListener);

            return request;

    }

    /**
     * Defaults to POST and AppDataConfig.URL.
     */
    public static Request requestFile(int what, String tag, Map<String, Object> params, String key, File file, OnResponseListener<String> listener, OnUploadListener listener1) {

        return requestFile(what, tag, RequestMethod.POST, AppDataConfig.URL, params, key, file, listener, listener1);

    }


    /**
     * 自定义javaBean请求
     * <p>
     * 解析方式，只要继承RestRequest就可以按自己的方式解析，这里用fastjson解析为指定类型。
     */
    private static class JavaBeanRequest<T> extends RestRequest<T> {

        /**
         * Target type for fastjson; parseResponse builds one instance of it per response.
         */
        private Class<T> clazz;

        public JavaBeanRequest(String url, Class<T> clazz) {
            this(url, RequestMethod.POST, clazz);
        }

        /**
         * Used by syncBeanRequest: POST to AppDataConfig.URL.
         */
        public JavaBeanRequest(Class<T> clazz) {
            this(AppDataConfig.URL, RequestMethod.POST, clazz);
        }

        public JavaBeanRequest(String url, RequestMethod requestMethod, Class<T> clazz) {
            super(url, requestMethod);
            this.clazz = clazz;
        }

        @Override
        public T parseResponse(Headers headers, byte[] responseBody) {
            // Turns the body into text using the headers, then maps the JSON onto clazz. A body
            // that fastjson cannot map onto clazz makes the parse throw here.
            String responseString = StringRequest.parseResponseString(headers, responseBody);
            return JSON.parseObject(responseString, clazz);
        }
    }

}
