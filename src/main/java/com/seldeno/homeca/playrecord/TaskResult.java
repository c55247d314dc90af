/*
 * Defines the outcomes a background task can report and maps each one to a string resource id for
 * showing to the user. The activities in this package read one of these from a task's result
 * bundle under RESULT. getErrInfoId turns an outcome into a message id, falling back to
 * R.string.emptyString for outcomes that have no message of their own.
 */
package com.seldeno.homeca.playrecord;

import com.seldeno.homeca.R;

public enum TaskResult
{
    // 执行成功
    OK,
    // 执行失败
    FAILED,
    // 取消
    CANCELLED,
    // 未关注
    NOT_FOLLOWED_ERROR,
    // IO错误
    IO_ERROR,
    // 鉴权错误
    AUTH_ERROR,
    // 处理中
    PROCESS,
    //手机网络未连接
    NET_NOT_CONNECT,
    //未知错误
    UNKNOWERROR,
    //下载错误
    DOWNLOAD_ERROR,
    //执行中断
    INTERRUPTED,
    //执行中疑问
    PROCESS_QUESTION,
    //越权操作
    OUTOFDATE,
    //无法打开摄像头
    OPENCAMERAFAILD,
    //打开摄像头超时
    OPENCAMERAOUTOFTIME,
    //无法获取WIFI信息
    ERRGETWIFILIST,
    //无法获取WIFI信息超时
    ERRGETWIFILISTOUTOFTIME,
    //无法修改设备密码
    ERRORMODIFYDEVICEPWD,
    //无法获取录像信息
    ERRGETVODLIST,
    //获取录像信息超时
    ERRGETVODLISTOUTOFTIME,
    //播放录像错误
    ERRPLAYRECORD,
    //监控超时
    ERRMONITOROUTOFTIME,
    //设备连接繁忙
    CONNECT_BUSY,
    //任务被中止
    TASKINTERRUPTED,
    //摄像头断开连接错误
    DISCONNECTED,
    //无法设置网络信息
    ERRSETWIFI,
    //没找到用户信息
    NOUSER,
    //转发设备无法绑定摄像头
    NOTSUITABLEAGENT,
    //未找到要绑定的摄像头
    NOCAMERA,
    //转发设备不适合绑定此摄像头
    AGENTNOTSUITCAMERA,
    /**
     * BINDED through ACCOUNTHAVE carry no description; what each reports is visible only through
     * the message it maps to in getErrInfoId.
     */
    BINDED,
    NORECORD,
    SYSTEMBUSY,
    CHANGEDEVICE_OLDNOTEXIST,
    QUERYCAMERAINFO_FAILED,
    SESSIONOUTOFTIME,
    /**
     * NULL is an ordinary constant with its own message, not Java null.
     */
    NULL,
	SECURITYLOGIN_FAILED,
	ERRREGUSER, 
	TOOMANYCAMERA,
	TOOMANYBIND,
	DELCAMERAFAILED,
	ACCOUNTHAVE,
	//空错误信息
	EMPSTRING;
    
    /**
     * Returns a string resource id, not text. A case that only breaks, like OK, FAILED or
     * CANCELLED, keeps the empty-string id, and so would any constant without a case. Passing Java
     * null throws NullPointerException at the switch.
     */
    public static int getErrInfoId( TaskResult taskResult ){
        // Default for every outcome without a message of its own.
        int msg=R.string.emptyString;
        switch (taskResult)
        {
        case OK:
            break;
        case AUTH_ERROR:
            break;
        case IO_ERROR:
            break;
        case NOT_FOLLOWED_ERROR:
            break;
        case FAILED:
            break;
        case CANCELLED:
            break;
        case PROCESS:
            break;
        case NET_NOT_CONNECT:
            msg=R.string.netNotConnected;
            break;
        case UNKNOWERROR:
            break;
        case DOWNLOAD_ERROR:
            msg=R.string.downloaderror;
            break;
        case INTERRUPTED:
            break;
        case PROCESS_QUESTION:
            break;
        case OUTOFDATE:
            msg=R.string.outofdate;
            break;
        case OPENCAMERAFAILD:
            msg=R.string.errOpenCamera;
            break;
        case OPENCAMERAOUTOFTIME:
            msg=R.string.errOpenCameraOutOfTime;
            break;
        case ERRGETWIFILIST:
            msg=R.string.errGetWifiList;
            break;
        case ERRGETWIFILISTOUTOFTIME:
            msg=R.string.errGetWifiListOutOfTime;
            break;
        case ERRORMODIFYDEVICEPWD:
            msg=R.string.errModifyDevicePwd;
            break;
        case ERRGETVODLIST:
            msg=R.string.errGetVodList;
            break;
        case ERRGETVODLISTOUTOFTIME:
            msg=R.string.errGetVodListOutOfTime;
            break;
        case ERRPLAYRECORD:
            msg=R.string.errPlayRecord;
            break;
        case ERRMONITOROUTOFTIME:
            msg=R.string.errMonitorOutOfTime;
            break;
        case CONNECT_BUSY:
            msg=R.string.connectBusy;
            break;
        case TASKINTERRUPTED:
            msg=R.string.taskInterrupted;
            break;
        case DISCONNECTED:
            msg=R.string.disconnected;
            break;
        case ERRSETWIFI:
            msg=R.string.wifiSetFail;
            break;
        case NOUSER:
            msg=R.string.bindnouser;
            break;
        case NOTSUITABLEAGENT:
            msg=R.string.notsuitableagent;
            break;
        case NOCAMERA:
            msg=R.string.bindnocamera;
            break;
        case AGENTNOTSUITCAMERA:
            msg=R.string.bindagnetnotsuitcamera;
            break;
        case BINDED:
            msg=R.string.binded;
            break;
        case NORECORD:
            msg=R.string.norecord;
            break;
        case SYSTEMBUSY:
            msg=R.string.errSystemBusy;
            break;
        case CHANGEDEVICE_OLDNOTEXIST:
            msg=R.string.changeDeviceOldNotExist;
            break;
        case QUERYCAMERAINFO_FAILED:
            msg=R.string.queryCameraInfoFailed;
            break;
        case NULL:
            msg=R.string.nullinfo;
            break;
        case SESSIONOUTOFTIME:
            msg=R.string.sessionOutOfTime;
            break;
        case SECURITYLOGIN_FAILED:
            msg=R.string.securityLoginFailed;
            break;
        case ERRREGUSER:
            msg=R.string.errreguser;
            break;
        case TOOMANYCAMERA:
            msg=R.string.toomanycamera;
            break;
        case TOOMANYBIND:
            msg=R.string.toomanybind;
            break;
        case DELCAMERAFAILED:
            msg=R.string.delcamerafailed;
            break;
        case ACCOUNTHAVE:
        	// No break follows, so control falls into the EMPSTRING and default branch, which only
        	// breaks; msg keeps accounthave.
        	msg=R.string.accounthave;
        // EMPSTRING shares the default branch and returns emptyString.
        case EMPSTRING:
        default:
            break;
        
        }
        return msg;
    }
}
