package ppkk.punk.sdkpay.domain;

/**
 * 下单结果（startPluginPay 传入的 json），交给具体的支付实现 IPunkPay
 */
public class PayResultBean {
}
