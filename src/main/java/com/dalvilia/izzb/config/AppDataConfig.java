/*
 * Keeps process-wide app state in static fields: server addresses, version strings, the account
 * and login details, the permission list, token values, and UI and device flags. These fields are
 * mutable and shared, and findPermission searches whichever list is current.
 */
package com.dalvilia.izzb.config;

import com.dalvilia.izzb.beans.Account;
import com.dalvilia.izzb.beans.CityData;
import com.dalvilia.izzb.beans.HzPermissionApiBean;
import com.dalvilia.izzb.beans.LoginInfo;
import com.dalvilia.izzb.beans.ProjectBaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用数据管理类
 */
public class AppDataConfig {
    public static final String VER = "4.0";
    /** The system property izzb.server (e.g. http://127.0.0.1:8766) points the addresses here and the materials, QR and camera hosts at that server; unset, the literals stand. */
    public static String server(String address) { return System.getProperty("izzb.server", address); }
    public static String URL_ROOT = server("https://v4.decor-app.example");
    public static String IMG_URL_ROOT = server("https://v4.decor-app.example");

    /**
     * Built once when the class loads, from the value URL_ROOT has at that moment. Later
     * assignments to URL_ROOT do not update URL.
     */
    public static String URL = URL_ROOT + "/plugins/5010/mt/P5010ZxbCafs.aspx";//正式地址


    public static String URL_API = server("https://api_merchant.asst.decor-app.example");

    public static ProjectBaseData PROJECT_BASE_DATA;
    public static final String DOC_VERSION = "5.0(4)";

    /**
     * These start as empty objects rather than null, so reads before login get an object instead
     * of a NullPointerException.
     */
    public static Account ACCOUNT = new Account();
    public static LoginInfo.MessageBean LOGIN_INFO = new LoginInfo.MessageBean();
    public static List<HzPermissionApiBean> hzPermissionList = new ArrayList<>();
    public static String TOKEN = "";
    public static String AUTHORIZATION = "Bearer";
    public static String ALIAS = "";
    public static boolean isLogin = false;
    public static boolean isFirst = true;

    public static final String CAPTURED_IMAGES_ALBUM_NAME = "/DCIM/HaiZhuangZhuShou/";

    public static List<CityData.MessageBean> CITY_DATAS;

    public static boolean USE_OLD_UI = false;
    /*设备是否为x86芯片*/
    public static boolean isX86Device = false;

    public static final int betaTipVerMax = 4344;
    /**
     * Walks hzPermissionList and returns the first entry whose getId() equals api. Returns null
     * for a null api or when nothing matches. Each entry's getId() must be non-null, because it is
     * the receiver of equals.
     */
    public static HzPermissionApiBean findPermission(String api) {
        if (api==null) return null;
        for (HzPermissionApiBean permissionApiBean : AppDataConfig.hzPermissionList) {
            if (permissionApiBean.getId().equals(api)) {
                return permissionApiBean;
            }
        }
        return null;
    }
}
