/*
 * Plain holder for package name, app version and SDK version, built once by PhoneInfoMap and
 * merged into each parameter map.
 */
package ppkk.punk.sdkcore.util;

public class Game {

    //包名
    public String pkg_name;

    //版本号
    public String app_ver;

    //SDK版本号
    public String sdk_ver;
}
