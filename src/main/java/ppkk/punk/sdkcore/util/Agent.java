/*
 * Plain holder for the channel and sub-channel identifiers that PhoneInfoMap flattens into every
 * request parameter map.
 */
package ppkk.punk.sdkcore.util;

public class Agent {

    //渠道标识
    public String ch;

    //子渠道标识
    public String sub_ch;
}
