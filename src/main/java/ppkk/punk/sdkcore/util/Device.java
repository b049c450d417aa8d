package ppkk.punk.sdkcore.util;

/**
 * All values are strings, so flags are encoded as text. The codes differ by field: is_charge and
 * has_sim use "2" for yes, but is_break uses "1" for yes.
 */
public class Device {

    //设备标识
    public String device_id;

    //ios idfv ,android是AndroidID
    public String idfv;

    //Mac地址
    public String mac;

    //设备IP
    public String ip;

    //系统类型
    public String os;

    //系统版本
    public String os_version;

    //设备品牌
    public String brand;

    //设备型号
    public String model;

    //设备分辨率
    public String screen;

    //网络类型
    public String net;

    //用户UA
    public String userua;

    //android oaid
    public String oaid;

    //IMSI
    public String imsi;

    //IMEI
    public String imei;

    //MEID
    public String meid;

    //真实 device_id
    public String original_device_id;

    //剩余磁盘大小
    public String disk_space;

    //开启时间
    public String open_time;

    //是否充电状态中 2是 1否
    public String is_charge;

    //屏幕亮度
    public String screen_luminance;

    //是否有 sim卡
    public String has_sim;

    //1越狱 2未越狱
    public String is_break;

    //经度
    public String longitude;

    //纬度
    public String latitude;
}
