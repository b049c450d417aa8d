/*
 * Declares an empty class with no fields or methods.
 */
package ppkk.punk.sdkcore.domain.pojo;

public class PayListBean {
}
