/*
 * Turns a raw response body into an ApiResult, picking a parser from the string form of the target
 * type. Bodies for types ending in ApiGsonBean or ApiBean are first wrapped in an envelope with OK
 * true. A body without an OK key is parsed whole as the result. A body with OK true is parsed, or
 * its message pulled out for string targets, while OK false becomes a code -1 result carrying the
 * server's Message.
 */
package com.dalvilia.izzb.http;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.zhouyou.http.func.ApiResultCustomFunc;
import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResultFunc implements ApiResultCustomFunc {
    /**
     * Used only for target types whose name ends in GsonBean; final, transient and static fields
     * are skipped and null values are written out.
     */
    protected Gson gson = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
            .serializeNulls()
            .create();
    @Override
    public ApiResult customApiResultFunc(String responseBodyStr, Type type) {
        LogUtils.d("请求成功!" + type.toString());
        ApiResult apiResult = null;
        try {
            // Matches on Type.toString, so a generic target whose innermost argument ends in
            // ApiBean ends in "ApiBean>" or "ApiBean>>" and is still wrapped; a raw body [1,2]
            // becomes {"Message":[1,2],"OK":true}.
            if (responseBodyStr !=null && ( type.toString().endsWith("ApiGsonBean")
                    || type.toString().endsWith("ApiGsonBean>>")
                    || type.toString().endsWith("ApiGsonBean>")
                    || type.toString().endsWith("ApiBean")
                    || type.toString().endsWith("ApiBean>")
                    || type.toString().endsWith("ApiBean>>"))) {
                LogUtils.d("小程序端请求!");
                responseBodyStr = "{\"Message\":" + responseBodyStr + ",\"OK\":true}";
            }
            JSONObject jsonObject = new JSONObject(responseBodyStr);
            // An envelope without OK is handed straight to Gson or fastjson, so it must already
            // have the full ApiResult shape.
            if (!jsonObject.has("OK")){
                LogUtils.d("使用新接口方案");
                if (type.toString().endsWith("GsonBean")){
                    apiResult = gson.fromJson(responseBodyStr,type);
                    return apiResult;
                }else {
                    apiResult = JSON.parseObject(responseBodyStr,type);
                    return apiResult;
                }
            }
            boolean ok = jsonObject.getBoolean("OK");
            if (ok) {
                LogUtils.d("OK:正常" + type.toString());
                // String targets are not parsed; the payload is taken from the body by
                // JsonUtil.showMessage and marked with code 0.
                if (type.toString().contains("java.lang.CharSequence")) {
                    apiResult = new ApiResult();
                    apiResult.setCode(0);
                    apiResult.setMsg("成功");
                    String message = JsonUtil.showMessage(responseBodyStr);
                    apiResult.setData(message);
                }else if (type.toString().endsWith("GsonBean") || type.toString().endsWith("GsonBean>")|| type.toString().endsWith("GsonBean>>")) {
                    apiResult = gson.fromJson(responseBodyStr,type);
                } else {
                    apiResult = JSON.parseObject(responseBodyStr, type);
                }

            } else {
                LogUtils.d("OK:不正常");
                apiResult = new ApiResult();
                // A failure gets code -1 and null data; the message is copied only when the body
                // has a Message key, otherwise msg stays unset.
                apiResult.setCode(-1);
                apiResult.setData(null);
                if (jsonObject.has("Message")){
                    apiResult.setMsg(jsonObject.getString("Message"));
                    LogUtils.d("设置Message: -> " + apiResult.getMsg());
                }
            }

        } catch (JSONException e) {
            // On a JSONException, such as a body that is not a JSON object or an OK value that is
            // not boolean, the trace is printed and the method returns null.
            e.printStackTrace();
        }

        return apiResult;
    }


}
