/*
 * Empty base type extended by PKInitInfo and PkUserInfo.
 */
package ppkk.hnxd.pksuper.protocol.response;

public class Response {
}
