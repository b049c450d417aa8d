/*
 * Supplies configuration as JSON text whose five keys match the PkModeBean fields and whose values
 * are fully qualified class names from one package.
 */
package ppkk.hnxd.pksuper.protocol.model;

public class PkModel {
    public static String getDefaultConfig(){
        return "{\n" +
                "  \"init_pk\": \"ppkk.hnxd.pksuper.protocol.huo.PkInit\",\n" +
                "  \"login_pk\": \"ppkk.hnxd.pksuper.protocol.huo.PkLogin\",\n" +
                "  \"pay_pk\": \"ppkk.hnxd.pksuper.protocol.huo.PkPay\",\n" +
                "  \"submit_pk\": \"ppkk.hnxd.pksuper.protocol.huo.PkSubmit\",\n" +
                "  \"application_pk\": \"ppkk.hnxd.pksuper.protocol.huo.PkApplication\"}";
    }
    /**
     * The channel and switch-pay lookups both return the same text as the default, so an edit to
     * getDefaultConfig changes all three results.
     */
    public static String getChannelConfig(){
        return getDefaultConfig();
    }
    public static String getSwitchPayConfig(){
        return getDefaultConfig();
    }
}
