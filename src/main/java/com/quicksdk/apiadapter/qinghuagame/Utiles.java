/*
 * Static helpers used by the adapter: reading the current user's id, parsing strings to numbers
 * with a fallback, converting yuan amounts to fen or two-decimal strings, formatting second-based
 * timestamps, filling empty GameRoleInfo fields, and computing age from a birthday. Most money
 * helpers build the BigDecimal with BigDecimal.valueOf, which starts from the double's shortest
 * decimal string, so 0.1 yuan becomes exactly 10 fen instead of a binary approximation.
 * checkRoleInfo is the only helper that changes its argument; getUid reads the shared UserAdapter
 * instance.
 */
package com.quicksdk.apiadapter.qinghuagame;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.Date;

public class Utiles {

    private static final String TAG = ActivityAdapter.TAG;

    //获取uid，优先使用渠道uid
    public static String getUid(Activity activity) {
        // Throws NullPointerException if called before a login succeeds, because getUserInfo
        // returns null then.
        UserInfo userInfo = UserAdapter.getInstance().getUserInfo(activity);
        String platformUid = userInfo.getPlatformUid();
        String uid = userInfo.getUID();
        Log.d(TAG, "getUid: platformUid == " + platformUid);
        Log.d(TAG, "getUid: uid == " + uid);
        // TextUtils.isEmpty treats both null and "" as empty, so either case falls back to the
        // UID.
        if (TextUtils.isEmpty(platformUid)) {
            return uid;
        } else {
            return  platformUid;
        }

    }




    //字符串转Long
    public static long stringToLong(String stringData ,long defaultData){
        try {
            // Accepts only an optional sign followed by digits. Null, "12.5", " 12" or a value
            // outside the long range all return defaultData.
            return Long.valueOf(stringData);
        }catch (Exception e){
            Log.d(TAG, "stringToLong: "+e.toString());
            return defaultData;
        }

    }


    //字符串转int
    public static int stringToInt(String stringData ,int defaultData){

        try {
            // Out-of-range input such as "3000000000" throws inside valueOf and returns
            // defaultData.
            return Integer.valueOf(stringData);
        }catch (Exception e){
            Log.d(TAG, "stringToInt: "+e.toString());
            return defaultData;
        }

    }


    //字符串转float
    public static float stringToFloat(String stringData, int defaultData) {

        // Float.valueOf also accepts exponents and surrounding whitespace. A null argument throws
        // NullPointerException, which the catch also handles, and the int default is widened to
        // float.
        try {
            return Float.valueOf(stringData);
        }catch (Exception e){
            Log.d(TAG, "stringToFloat: "+e.toString());
            return defaultData;
        }

    }

    /*
    * 处理钱，元转分，保留两位小数
    * */
    public static String dealMoneyToFen(double yuan) {
        BigDecimal bigDecimal = BigDecimal.valueOf(yuan);
        // Multiplying by 100 is exact on BigDecimal. Example: 6.0 becomes 600.0 and formats as
        // "600.00".
        BigDecimal multiplyBigDecimal = bigDecimal.multiply(new BigDecimal(100));

        //保留两位
        String orderAmount;
        DecimalFormat df_two_float = new DecimalFormat("0.00");
        // DecimalFormat rounds half-even and uses the default locale's symbols. Example: 0.00125
        // yuan is 0.125 fen, which formats as "0.12".
        orderAmount = df_two_float.format(multiplyBigDecimal);
        Log.d(TAG, "pay: orderInfo.getAmount() == " + yuan);
        Log.d(TAG, "pay: money == " + orderAmount);
        return orderAmount;
    }

    /*
    * 处理钱，元转分，返回整型
    * */
    public static int dealMoneyToFenWithInteger(double yuan) {
        BigDecimal bigDecimal = BigDecimal.valueOf(yuan);
        BigDecimal multiplyMoney = bigDecimal.multiply(new BigDecimal(100));
        // intValue drops the fraction and keeps only the low 32 bits when the value exceeds the
        // int range. Example: 19.99 gives 1999, and 0.005 gives 0.
        int money = multiplyMoney.intValue();
        Log.d(TAG, "pay: orderInfo.getAmount() == " + yuan);
        Log.d(TAG, "pay: money == " + money);
        return money;
    }

    /*
    * 处理钱，元转分，返回长整型
    *
    * 注意：分以下的小数部分会被截掉
    * */
    public static long dealMoneyToFenWithLong(double yuan) {
        BigDecimal bigDecimal = BigDecimal.valueOf(yuan);
        BigDecimal multiplyMoney = bigDecimal.multiply(new BigDecimal(100));
        // longValue truncates toward zero. Example: 1.239 gives 123.9 fen, which becomes 123.
        long money = multiplyMoney.longValue();
        Log.d(TAG, "pay: orderInfo.getAmount() == " + yuan);
        Log.d(TAG, "pay: money == " + money);
        return money;
    }

    /*
    * 处理钱，不改变单位，转为float
    * */

    public static float dealMoneyWithFloat(double yuan) {
        // new BigDecimal(double) keeps the double's exact binary value, and floatValue then rounds
        // it to the nearest float.
        BigDecimal moneyBig = new BigDecimal(yuan);
        float money = moneyBig.floatValue();
        Log.d(TAG, "pay: orderInfo.getAmount() == " + yuan);
        Log.d(TAG, "pay: money == " + money);
        return money;
    }

    /*
    * 处理钱，不改变单位，保留两位小数
    * */
    public static String dealMoney(double yuan) {
        BigDecimal bigDecimal = BigDecimal.valueOf(yuan);
        String orderAmount;
        DecimalFormat df_two_float = new DecimalFormat("0.00");
        // The unit is unchanged. Example: 6 gives "6.00", and 1.005 gives "1.00" under half-even
        // rounding.
        orderAmount = df_two_float.format(bigDecimal);
        Log.d(TAG, "pay: orderInfo.getAmount() == " + yuan);
        Log.d(TAG, "pay: money == " + orderAmount);
        return orderAmount;
    }

    /*
    * 处理秒级时间戳类型的时间，转为"yyyy-MM-dd HH:mm:ss"，失败返回空串
    * */
    public static String dateUtils(String info) {
        try {
            // The input is in seconds, while Date expects milliseconds, hence the multiplication
            // by 1000. Output uses the device's default time zone, and null or non-numeric input
            // returns "".
            long time = Long.parseLong(info);
            Date date = new Date(time * 1000L);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time_string = simpleDateFormat.format(date);
            Log.d(TAG, "dateUtils: time == " + time_string);
            return time_string;
        } catch (Exception e) {
            Log.e(TAG, "dateUtils: " + e.toString());
            return "";
        }
    }

    /**
     *  用默认值填充GameRoleInfo中为空的字段，好友列表为空时填"{}"
     */
    public static GameRoleInfo checkRoleInfo(GameRoleInfo gameRoleInfo,String nullStr) {
        // Changes the passed object and returns that same object. A null argument throws on the
        // first getter.
        Log.d(TAG, "checkRoleInfo: ");
        if (TextUtils.isEmpty(gameRoleInfo.getServerID())){
            Log.e(TAG, "checkRoleInfo: getServerID is "+gameRoleInfo.getServerID());
            gameRoleInfo.setServerID(nullStr);
        }
        if (TextUtils.isEmpty(gameRoleInfo.getServerName())){
            Log.e(TAG, "checkRoleInfo: getServerName is "+gameRoleInfo.getServerName());
            gameRoleInfo.setServerName(nullStr);
        }
        if (TextUtils.isEmpty(gameRoleInfo.getGameRoleName())){
            Log.e(TAG, "checkRoleInfo: getGameRoleName is "+gameRoleInfo.getGameRoleName());
            gameRoleInfo.setGameRoleName(nullStr);
        }
        if (TextUtils.isEmpty(gameRoleInfo.getGameRoleID())){
            Log.e(TAG, "checkRoleInfo: getGameRoleID is "+gameRoleInfo.getGameRoleID());
            gameRoleInfo.setGameRoleID(nullStr);
        }
        if (TextUtils.isEmpty(gameRoleInfo.getGameBalance())){
            Log.e(TAG, "checkRoleInfo: getGameBalance is "+gameRoleInfo.getGameBalance());
            gameRoleInfo.setGameBalance(nullStr);
        }
        if (TextUtils.isEmpty(gameRoleInfo.getVipLevel())){
            Log.e(TAG, "checkRoleInfo: getVipLevel is "+gameRoleInfo.getVipLevel());
            gameRoleInfo.setVipLevel(nullStr);
        }
        if (TextUtils.isEmpty(gameRoleInfo.getGameRoleLevel())){
            Log.e(TAG, "checkRoleInfo: getGameRoleLevel is "+gameRoleInfo.getGameRoleLevel());
            gameRoleInfo.setGameUserLevel(nullStr);
        }
        if (TextUtils.isEmpty(gameRoleInfo.getPartyName())){
            Log.e(TAG, "checkRoleInfo: getPartyName is "+gameRoleInfo.getPartyName());
            gameRoleInfo.setPartyName(nullStr);
        }
        if (TextUtils.isEmpty(gameRoleInfo.getRoleCreateTime())){
            Log.e(TAG, "checkRoleInfo: getRoleCreateTime is "+gameRoleInfo.getRoleCreateTime());
            gameRoleInfo.setRoleCreateTime(nullStr);
        }
        if (TextUtils.isEmpty(gameRoleInfo.getPartyId())){
            Log.e(TAG, "checkRoleInfo: getPartyId is "+gameRoleInfo.getPartyId());
            gameRoleInfo.setPartyId(nullStr);
        }
        if (TextUtils.isEmpty(gameRoleInfo.getGameRoleGender())){
            Log.e(TAG, "checkRoleInfo: getGameRoleGender is "+gameRoleInfo.getGameRoleGender());
            gameRoleInfo.setGameRoleGender(nullStr);
        }
        if (TextUtils.isEmpty(gameRoleInfo.getGameRolePower())){
            Log.e(TAG, "checkRoleInfo: getGameRolePower is "+gameRoleInfo.getGameRolePower());
            gameRoleInfo.setGameRolePower(nullStr);
        }
        if (TextUtils.isEmpty(gameRoleInfo.getPartyRoleId())){
            Log.e(TAG, "checkRoleInfo: getPartyRoleId is "+gameRoleInfo.getPartyRoleId());
            gameRoleInfo.setPartyRoleId(nullStr);
        }
        if (TextUtils.isEmpty(gameRoleInfo.getPartyRoleName())){
            Log.e(TAG, "checkRoleInfo: RoleCreateTime is "+gameRoleInfo.getPartyRoleName());
            gameRoleInfo.setPartyRoleName(nullStr);
        }
        if (TextUtils.isEmpty(gameRoleInfo.getProfession())){
            Log.e(TAG, "checkRoleInfo: getProfession is "+gameRoleInfo.getProfession());
            gameRoleInfo.setProfession(nullStr);
        }
        if (TextUtils.isEmpty(gameRoleInfo.getProfessionId())){
            Log.e(TAG, "checkRoleInfo: getProfessionId is "+gameRoleInfo.getProfessionId());
            gameRoleInfo.setProfessionId(nullStr);
        }
        // The friend list always gets "{}" whatever nullStr is.
        if (TextUtils.isEmpty(gameRoleInfo.getFriendlist())){
            Log.e(TAG, "checkRoleInfo: getFriendlist is "+gameRoleInfo.getFriendlist());
            gameRoleInfo.setFriendlist("{}");
        }
        return gameRoleInfo;
    }


    /*
    * 通过生日时间计算年龄
    *
    * input:
    * ”yyyyMMdd“的时间格式
    *
    * 2017年7月1日————>20170701
    * */
    public static int getAgeByBirthday(String channelBirthday) {
        // Stays 0 when parsing fails, so callers cannot tell a failed parse from a birthday less
        // than a year ago.
        int age = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        Date birth = null;
        try {
            // SimpleDateFormat is lenient by default, so an impossible day rolls over into the
            // next month instead of failing. Reformatting as yyyy-MM-dd gives LocalDate.parse the
            // ISO form it expects.
            birth = simpleDateFormat.parse(channelBirthday);
            String birthday = simpleDateFormat2.format(birth);
            LocalDate birthdayLocalDate = LocalDate.parse(birthday);
            LocalDate now = LocalDate.now();
            // Counts only whole years, so the day before a seventh birthday gives 6. A birthday in
            // the future gives zero or a negative number.
            Period period = Period.between(birthdayLocalDate, now);
            age = period.getYears();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getAgeByBirthday: age == " + age);
        return age;
    }

    /*
    * 通过生日时间计算年龄
    *
    * input:
    * ”yyyy-MM-dd“的时间格式
    *
    * 2017年7月1日————>2017-07-01
    * */
    public static int getAge(String channelBirthday) {
        // Only ISO yyyy-MM-dd is accepted. Any other input throws DateTimeParseException to the
        // caller rather than returning 0 as getAgeByBirthday does.
        LocalDate birthdayLocalDate = LocalDate.parse(channelBirthday);
        LocalDate now = LocalDate.now();
        Period period = Period.between(birthdayLocalDate, now);
        return period.getYears();
    }
}
