/*
 * Defines the command codes of the device protocol, the cloud socket port and the cloud page
 * address that the rest of the app reads as shared statics. Each command appears twice, as
 * two-character upper-case hex text and as the same value in decimal, so code that builds or
 * parses frames can use whichever form it needs. Cloud_Url is picked once, from isDebug, when the
 * class is first loaded.
 */
package com.prinefen.middle.common;

public class Constants {
    //app基本信息
    public static Boolean isDebug = false;
    //连接socket 数据宿主
    public static final int CLOUD_SERVER_PORT = 4126;
    //通信代码

    public static final String ORDERFF_DEVICE_LOGIN_HEX = "FF";//登录
    public static final int ORDERFF_DEVICE_LOGIN = 255;

    public static final String ORDER0A_SET_AUTOOPEN_HEX = "0A";//设置自动开启
    public static final int ORDER0A_SET_AUTOOPEN = 10;

    public static final String ORDER17_WGETOTA_CONFIRM_DOWNLOAD_HEX = "17";//ota
    public static final int ORDER17_WGETOTA_CONFIRM_DOWNLOAD = 23;

    public static final String ORDER06_START_STOP_DEVICE_HEX = "06";//开关机
    public static final int ORDER06_START_STOP_DEVICE = 6;

    /**
     * F1 and F2 are separate heartbeat codes, 241 and 242, one for the command connection and one
     * for the file socket.
     */
    public static final String ORDERF1_HEART_BEAT_HEX = "F1";//心跳
    public static final int ORDERF1_HEART_BEAT = 241;

    public static final String ORDER0D_NEXT_SONG_HEX = "0D";//下一首
    public static final int ORDER0D_NEXT_SONG = 13;

    public static final String ORDER12_GET_SORFTWARE_VERSION_HEX = "12";//获取软件版本号
    public static final int ORDER12_GET_SORFTWARE_VERSION = 18;

    public static final String ORDER13_GET_DEVICE_ACCOUNT_HEX = "13";//获取连接设备的账号
    public static final int ORDER13_GET_DEVICE_ACCOUNT = 19;

    public static final String ORDER05_PAUSE_PLAY_HEX = "05";//暂停播放
    public static final int ORDER05_PAUSE_PLAY = 5;

    public static final String ORDER10_UNLINK_DEVICE_HEX = "10";//断开连接
    public static final int ORDER10_UNLINK_DEVICE = 16;

    public static final String ORDER00_GET_PLAYLIST_HEX = "00";//获取播放列表
    public static final int ORDER00_GET_PLAYLIST = 0;

    public static final String ORDER22_CONNECT_BLUETOOTH_HEX = "22";//连接蓝牙
    public static final int ORDER22_CONNECT_BLUETOOTH = 34;

    public static final String ORDER1D_SET_LONG_CONNECT_CLOUD_HEX = "1D"; //设置主云服务器
    public static final int ORDER1D_SET_LONG_CONNECT_CLOUD = 29;

    /**
     * Carries the same Chinese label as 00 but a different code, 0x1E = 30.
     */
    public static final String ORDER1E_GET_PLAYLIST_LOOP_HEX = "1E"; //获取播放列表
    public static final int ORDER1E_GET_PLAYLIST_LOOP = 30;


    public static final String ORDER03_ADJUST_PLAY_LIST_HEX = "03"; //修改播放列表
    public static final int ORDER03_ADJUST_PLAY_LIST = 3;

    public static final String ORDER01_DELETE_PLAYLIST_HEX = "01"; //删除播放列表
    public static final int ORDER01_DELETE_PLAYLIST = 1;

    public static final String ORDER27_SET_CLOUD_DOMAIN_HEX = "27"; //设置域名
    public static final int ORDER27_SET_CLOUD_DOMAIN = 39;

    public static final String ORDER02_RENAME_PLAY_LIST_HEX = "02"; //修改播放列表名
    public static final int ORDER02_RENAME_PLAY_LIST = 2;

    public static final String ORDER19_DOWNLOAD_PERCENT_HEX = "19"; //获取Ota进度
    public static final int ORDER19_DOWNLOAD_PERCENT = 25;

    public static final String ORDER26_CANCEL_DOWNLOAD_HEX = "26"; //取消Ota更新
    public static final int ORDER26_CANCEL_DOWNLOAD = 38;

    public static final String ORDER07_ADJUST_VOL_HEX = "07"; //调节音量
    public static final int ORDER07_ADJUST_VOL = 7;

    public static final String ORDER08_ADJUST_LIGHT_HEX = "08";//调节灯光
    public static final int ORDER08_ADJUST_LIGHT = 8;

    public static final String ORDER09_ADJUST_CORN_HEX = "09";//调节角度
    public static final int ORDER09_ADJUST_CORN = 9;

    public static final String ORDER0C_GET_SETTING_HEX = "0C";//获取参数
    public static final int ORDER0C_GET_SETTING = 12;

    public static final String ORDER0E_SET_BREATH_HEX = "0E";//设置呼吸
    public static final int ORDER0E_SET_BREATH = 14;

    public static final String ORDER0B_SET_PLAYMODE_HEX = "0B";//设置播放模式
    public static final int ORDER0B_SET_PLAYMODE = 11;

    public static final String ORDER0F_RECOVERY_FACTORY_HEX = "0F";//恢复出厂设置
    public static final int ORDER0F_RECOVERY_FACTORY = 15;

    public static final String ORDER1B_SET_PLAYCOUNt_HEX = "1B";//设置播放的次数
    public static final int ORDER1B_SET_PLAYCOUNt = 27;

    public static final String ORDERF2_FILESOCKET_HEART_BEAT_HEX = "F2";  //文件socket心跳
    public static final int ORDERF2_FILESOCKET_HEART_BEAT = 242;

    public static final String ORDER25_ERROR_MESSAGE_HEX = "25";  //错误信息
    public static final int ORDER25_ERROR_MESSAGE = 37;
    //云端页面链接
    private static String cloudUrl_dev = "http://devcloud.app.example/Chinese/Cloud_H5/index.html?os=android";  //开发版本
    private static String cloudUrl_release = "http://cloud.app.example/Cloud_H5/index.html?os=android";//正式发布版本

    /**
     * The ternary is evaluated once at class load; Cloud_Url itself is a public non-final field
     * that other code can overwrite.
     */
    public static String Cloud_Url = isDebug ? cloudUrl_dev
            : cloudUrl_release;
}
