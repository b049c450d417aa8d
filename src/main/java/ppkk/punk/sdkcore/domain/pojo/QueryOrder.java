/*
 * Holds an order query's two status strings; cp_status is read through the camel-case getCpStatus.
 */
package ppkk.punk.sdkcore.domain.pojo;

/**
 * 订单查询结果，状态 "2" 为成功
 */
public class QueryOrder {
    private String status;
    private String cp_status;

    public String getStatus() {
        return status;
    }

    public String getCpStatus() {
        return cp_status;
    }
}
