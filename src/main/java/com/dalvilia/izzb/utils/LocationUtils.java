/*
 * Converts a GCJ-02 coordinate pair to BD-09 and reports whether any of three map apps is
 * installed. Each have check rebuilds a shared static list of installed package names from the
 * application's PackageManager and then looks up one fixed package name in it.
 */
package com.dalvilia.izzb.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalvilia.izzb.app.CrashApplication;

import java.util.ArrayList;
import java.util.List;

public class LocationUtils {

  public static double pi = 3.1415926535897932384626;

  /**
   * Angle scale used only for the small periodic corrections in gcj02_To_Bd09.
   */
  public static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

  // 地球长半轴
  public static double a = 6378245.0;

  /**
   * 火星坐标系 (GCJ-02) 与百度坐标系 (BD-09) 的转换
   * 即谷歌、高德 转 百度 将GCJ-02坐标转换成BD-09坐标
   * 
   * @param gg_lat
   * @param gg_lon
   */ 
  public static double[] gcj02_To_Bd09(double gg_lat, double gg_lon) {
       // Works in polar form: the radius z and angle theta of the point are each nudged by a small
       // periodic term, then turned back into coordinates with fixed offsets. Index 0 is latitude
       // and index 1 longitude, matching the argument order.
       double z = Math.sqrt(gg_lon * gg_lon + gg_lat * gg_lat) + 0.00002 * Math.sin(gg_lat * x_pi);
      double theta = Math.atan2(gg_lat, gg_lon) + 0.000003 * Math.cos(gg_lon * x_pi);
      double tempvar[] = new double[2];
      tempvar[0] = z * Math.sin(theta) + 0.006;
      tempvar[1] = z * Math.cos(theta) + 0.0065;
      return tempvar;
  }

    /**
     * Read when the class loads, so CrashApplication's instance must exist before LocationUtils is
     * first used.
     */
    private static PackageManager mPackageManager = CrashApplication.getInstance().getPackageManager();
    /**
     * Shared by all checks and rebuilt on each call, so it only reflects the most recent scan.
     */
    private static List<String> mPackageNames = new ArrayList<String>();
    // 高德地图包名
    private static final String GAODE_PACKAGE_NAME = "com.autonavi.minimap";

    // 百度地图包名
    private static final String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";

    // 腾讯地图包名
    private static final String TENCENT_PACKAGE_NAME = "com.tencent.map";


    /**
     * 读取已安装应用的包名
     */
    private static void initPackageManager() {
        // Cleared first so that names from an earlier scan do not build up or linger.
        mPackageNames.clear();
        List<PackageInfo> packages = mPackageManager.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                mPackageNames.add(packages.get(i).packageName);
            }
        }
    }

    /**
     * 是否安装高德地图
     *
     * @return true安装
     */
    public static boolean haveGaoDeMap() {
        // Each check rescans every installed package, so apps installed or removed since the last
        // call are picked up.
        initPackageManager();
        return mPackageNames.contains(GAODE_PACKAGE_NAME);
    }

    /**
     * 是否安装腾讯地图
     *
     * @return true安装
     */
    public static boolean haveTMapMap() {
        initPackageManager();
        return mPackageNames.contains(TENCENT_PACKAGE_NAME);
    }

    /**
     * 是否安装百度地图
     *
     * @return true安装
     */
    public static boolean haveBaiduMap() {
        initPackageManager();
        return mPackageNames.contains(BAIDU_PACKAGE_NAME);
    }

    private LocationUtils() {
    }
}
