/*
 * Generic response wrapper whose data field is typed by the caller's T.
 */
package ppkk.punk.sdkcore.domain.pojo;

/**
 * 服务器返回的统一结构 {"code":200,"msg":"","data":{}}
 */
public class Result<T> {
    public int code;
    public String msg;
    public T data;
}
