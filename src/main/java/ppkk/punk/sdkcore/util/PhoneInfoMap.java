/*
 * Gathers device, game and channel details into request parameter maps. It is a lazily created
 * singleton, so the Game and Device snapshots are taken once, when getInstance is first called;
 * afterwards only the charge flag is refreshed. Each getPhoneInfo variant builds a new TreeMap, so
 * keys are sorted, and adds a fresh timestamp, the app and client ids, a token and the flattened
 * objects. The variants differ only in where the token comes from. getEventInfo builds on
 * getPhoneInfo. Logging goes through toLogString so that the token stays out of the logs.
 */
package ppkk.punk.sdkcore.util;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import ppkk.punk.game.sdk.SdkNativeConstant;
import ppkk.punk.sdkcore.PunkSdkManager;
import ppkk.punk.sdkcore.SdkConstant;
import ppkk.punk.gamesdk.util.PunkPhoneUtil;
import ppkk.vender.utilcode.util.LogUtils;
import ppkk.vender.utilcode.util.SPUtils;
import ppkk.vender.utilcode.util.Utils;

public class PhoneInfoMap {
    private Device unionDevice;
    private Game unionGame;
    //应用的上下文对象
    private Context context;

    //采用单例模式创建 PhoneInfoMap 对象
    private static class SingletonHolder {
        private static PhoneInfoMap instance = new PhoneInfoMap();
    }
    public static PhoneInfoMap getInstance() {
        return SingletonHolder.instance;
    }

    private PhoneInfoMap() {
        // Must be set before getGame and getDevice run, since both read context.
        context = Utils.getApp();
        unionGame = getGame();
        unionDevice = getDevice();

    }

    /**
     * Flag fields do not share one encoding: is_charge and has_sim use "2" for yes and "1" for no,
     * while is_break uses "1" for rooted and "2" for not rooted.
     */
    private Device getDevice() {
        Device device = new Device();
        //设备标识
        device.device_id = PunkPhoneUtil.getDeviceId();
        //ios idfv ,android是AndroidID
        device.idfv = PunkPhoneUtil.getAndroidID();
        //Mac地址
        device.mac = PunkPhoneUtil.getLocalMac(context);
        //ip
        device.ip = PunkPhoneUtil.getHostIP();
        //设备品牌（小米，华为。。。）
        device.brand = PunkPhoneUtil.getDeviceManufacturer();
        //设备型号
        device.model = PunkPhoneUtil.getDeviceModel();
        //android/ios
        device.os = PunkPhoneUtil.getOS();
        //系统版本
        device.os_version = PunkPhoneUtil.getOSVersion();
        //分辨率
        device.screen = PunkPhoneUtil.getResolution();
        //网络类型（wifi/移动网络）
        device.net = PunkPhoneUtil.getNetworkType();
        //imsi（移动终端）
        device.imsi = PunkPhoneUtil.getIMSI();
        //获取userua
        device.userua = PunkPhoneUtil.getUserUa(PunkSdkManager.getInstance().getContext());

        //android OAID(安卓手机才有)
        device.oaid = PunkPhoneUtil.getSpOaid();
        //真实 device_id
        device.original_device_id = PunkPhoneUtil.getOriginalDeviceId();
        //剩余磁盘大小
        device.disk_space =  PunkPhoneUtil.getDiskState();
        //开启时间
        device.open_time = PunkPhoneUtil.getOpenTime()+"";
        //是否充电状态中 2是 1否
        device.is_charge = BatteryUtil.getInstance().getChargeState(context) ? "2" : "1";
        //屏幕亮度
        device.screen_luminance =PunkPhoneUtil.getBrightness()+"" ;
        //是否有 sim卡
        device.has_sim =PunkPhoneUtil.ishasSimCard() ? "2" : "1";
        //1越狱 2未越狱
        device.is_break = PunkPhoneUtil.isDeviceRooted() ? "1" : "2";
        return device;
    }

    /**
     * 更新充电状态
     *
     * @param isCharge
     */
    public void updateChargeState(boolean isCharge) {
        // unionDevice is filled in the constructor, so this is normally a plain overwrite of the
        // cached snapshot; for example, true stores "2".
        if (unionDevice == null) {
            unionDevice = getDevice();
        }
        unionDevice.is_charge = isCharge ? "2" : "1";

    }

    /**
     * Built anew on every call; ch is always the empty string and sub_ch comes from the native
     * constant.
     */
    private Agent getAgent() {
        Agent agent = new Agent();
        //渠道
        agent.ch = "";
        //子渠道标识
        agent.sub_ch = SdkNativeConstant.PK_AGENT;
        return agent;
    }

    private Game getGame() {
        Game game = new Game();
        //包名
        game.pkg_name=context.getPackageName();
        //版本号
        game.app_ver = PunkPhoneUtil.getGameVersion();
        //SDK版本
        game.sdk_ver = SdkConstant.SDK_VER;
        return game;
    }

    /**
     * 获取手机信息
     *
     * @return
     */
    public Map<String, String> getPhoneInfo() {
        // Keys are written base fields first, then game, agent and device; a later putAll
        // overwrites any earlier key of the same name. The timestamp is in milliseconds and taken
        // per call, unlike the cached device snapshot.
        Map<String, String> stringMap = new TreeMap<>();
        stringMap.put("ts", System.currentTimeMillis() + "");
        stringMap.put("app_id", getAppId());
        stringMap.put("client_id", getClientId());
        stringMap.put("token", SdkConstant.userToken);
        stringMap.put("format", "json");
        stringMap.putAll(MapUtil.format(unionGame));
        stringMap.putAll(MapUtil.format(getAgent()));
        stringMap.putAll(MapUtil.format(unionDevice));
        LogUtils.d("StringMap:",toLogString(stringMap));
        return stringMap;
    }

    /**
     * 使用本地保存的 phone_token 作为 token 获取手机信息
     *
     * @return
     */
    public Map<String, String> getPhoneInfoReplaceToken() {
        Map<String, String> stringMap = new TreeMap<>();
        stringMap.put("ts", System.currentTimeMillis() + "");
        stringMap.put("app_id", getAppId());
        stringMap.put("client_id",getClientId());
        // Falls back to an empty string when no phone_token has been stored.
        stringMap.put("token", SPUtils.getInstance().getString("phone_token",""));
        stringMap.put("format", "json");
        stringMap.putAll(MapUtil.format(unionGame));
        stringMap.putAll(MapUtil.format(getAgent()));
        stringMap.putAll(MapUtil.format(unionDevice));
        LogUtils.d("StringMap:",toLogString(stringMap));
        return stringMap;
    }

    /**
     * 获取事件+手机信息
     *
     * @param event
     * @return
     */
    public Map<String, String> getEventInfo(Event event) {
        // getPhoneInfo has already logged the base map, so one event call produces two log lines;
        // the event fields are merged last and win on key clashes.
        Map<String, String> stringMap = getPhoneInfo();
        stringMap.putAll(MapUtil.format(event));
        LogUtils.d("StringMap:",toLogString(stringMap));
        return stringMap;
    }

    //日志输出时不包含 token
    private static String toLogString(Map<String, String> stringMap) {
        // Copies the map first so that removing the token affects only the logged text, not the
        // map returned to callers.
        Map<String, String> logMap = new TreeMap<>(stringMap);
        logMap.remove("token");
        return logMap.toString();
    }


    public String getAppId() {
        return SdkNativeConstant.PK_APP_ID;
    }


    public String getClientId() {
        return SdkNativeConstant.PK_CLIENT_ID;
    }

    public String getClientKey() {
        return SdkNativeConstant.PK_CLIENT_KEY;
    }

}
