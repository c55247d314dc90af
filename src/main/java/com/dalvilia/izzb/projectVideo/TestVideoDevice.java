/*
 * Builds a fixed list of debug video device entries on first use and returns the same static list
 * on every call. The list is filled only while it is null or empty. Later calls get the same eight
 * entries unless a caller empties the list, which causes a refill on the next call.
 */
package com.dalvilia.izzb.projectVideo;

import com.dalvilia.izzb.projectVideo.Bean.ProjectVideo;

import java.util.ArrayList;
import java.util.List;

public class TestVideoDevice {

    /**
     * Static and shared by all callers; the method returns this object itself, so changes a caller
     * makes to it are seen by later callers.
     */
    private static List<ProjectVideo.ProjectLiveVideoListBean> list=new ArrayList<>();

    /**
     * Private so the class is used only through its static method.
     */
    private TestVideoDevice(){

    }


    /**
     * The fill runs only when the list is missing or empty, so repeated calls do not add
     * duplicates.
     */
    public static List<ProjectVideo.ProjectLiveVideoListBean>getTestDevice(){

        if (list==null||list.size()==0){

            if (list==null){
                list=new ArrayList<>();
            }
            // Each entry sets ID, control right, device identification, manufacturer type, name,
            // remark and password before it is added.
            ProjectVideo.ProjectLiveVideoListBean bean=new ProjectVideo.ProjectLiveVideoListBean();
            bean.setID(180);
            bean.setControlRight(true);
            bean.setDeviceIdentification("3HK6010017583RP");
            bean.setManufacturerType(0);
            // Only the two type-0 entries receive a control-parameter JSON string; the type-2
            // entries leave it unset.
            bean.setControlParameters("{\"PzDDNSService\":\"a.sdvideo.cn\",\"PzDDNSName\":\"3HK6010017583RP\",\"PzUserName\":\"\",\"PzPassword\":\"\",\"IMode\":0,\"UiCameraID\":0,\"IDeviceHandle\":0}");
            bean.setDeviceName("DEBUG:赛达3HK6010017583RP");

            bean.setDeviceRemark("赛达测试1");
            bean.setPassWord("<DEVICE_PASSWORD_1>");
            list.add(bean);

            ProjectVideo.ProjectLiveVideoListBean bean2=new ProjectVideo.ProjectLiveVideoListBean();
            bean2.setID(191);
            bean2.setControlRight(true);
            bean2.setDeviceIdentification("3HK60100124JV8R");
            bean2.setManufacturerType(0);
            bean2.setControlParameters("{\"PzDDNSService\":\"a.sdvideo.cn\",\"PzDDNSName\":\"3HK60100124JV8R\",\"PzUserName\":\"\",\"PzPassword\":\"\",\"IMode\":0,\"UiCameraID\":0,\"IDeviceHandle\":0}");
            bean2.setDeviceName("DEBUG:赛达3HK60100124JV8R");

            bean2.setDeviceRemark("赛达测试2");
            bean2.setPassWord("<DEVICE_PASSWORD_1>");
            list.add(bean2);

            // The variable is reused, but each reuse starts from a new object, so entries already
            // in the list are not changed.
            bean=new ProjectVideo.ProjectLiveVideoListBean();
            bean.setID(263);
            bean.setControlRight(true);
            bean.setDeviceIdentification("CMY-000153-RPCNP");
            bean.setManufacturerType(2);
            bean.setDeviceName("DEBUG:嗨装CMY-000153-RPCNP");

            bean.setDeviceRemark("设备测试3");
            bean.setPassWord("<DEVICE_PASSWORD_2>");
            list.add(bean);


            bean=new ProjectVideo.ProjectLiveVideoListBean();
            bean.setID(264);
            bean.setControlRight(true);
            bean.setDeviceIdentification("CMY-000017-RFBBZ");
            bean.setManufacturerType(2);
            bean.setDeviceName("DEBUG:嗨装CMY-000017-RFBBZ");

            bean.setDeviceRemark("设备测试4");
            bean.setPassWord("<DEVICE_PASSWORD_2>");
            list.add(bean);


            bean=new ProjectVideo.ProjectLiveVideoListBean();
            bean.setID(265);
            bean.setControlRight(true);
            bean.setDeviceIdentification("CMY-000201-LRTFP");
            bean.setManufacturerType(2);
            bean.setDeviceName("DEBUG:录像CMY-000201-LRTFP");
            bean.setDeviceRemark("录像回放设备测试3");
            bean.setPassWord("<DEVICE_PASSWORD_3>");
            list.add(bean);

            bean=new ProjectVideo.ProjectLiveVideoListBean();
            // Entries five through eight all use ID 265, and device identification
            // "CMY-000201-LRTFP" appears twice, so neither ID nor identification is unique within
            // the list.
            bean.setID(265);
            bean.setControlRight(true);
            bean.setDeviceIdentification("PGXMTFMWEAM6N27H111A");
            bean.setManufacturerType(2);
            bean.setDeviceName("DEBUG:嗨装153_1");
            bean.setDeviceRemark("测试");
            bean.setPassWord("<DEVICE_PASSWORD_2>");
            list.add(bean);

            bean=new ProjectVideo.ProjectLiveVideoListBean();
            bean.setID(265);
            bean.setControlRight(true);
            bean.setDeviceIdentification("CMY-000201-LRTFP");
            bean.setManufacturerType(2);
            bean.setDeviceName("DEBUG:嗨装CMY-000201-LRTFP");
            bean.setDeviceRemark("测试");
            bean.setPassWord("<DEVICE_PASSWORD_3>");
            list.add(bean);

            bean=new ProjectVideo.ProjectLiveVideoListBean();
            bean.setID(265);
            bean.setControlRight(true);
            bean.setDeviceIdentification("CMY-000184-KXRAR");
            bean.setManufacturerType(2);
            bean.setDeviceName("DEBUG:嗨装CMY-000184-KXRAR");
            bean.setDeviceRemark("测试");
            bean.setPassWord("<DEVICE_PASSWORD_3>");
            list.add(bean);

        }


        // Returns the shared list itself, not a copy.
        return list;
    }
}
