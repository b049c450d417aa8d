/*
 * Result of a request: body text and response code.
 */
package ppkk.union.http.core;

public class Response{
    /**
     * Response 返回结果
     */
    public String result;

    /**
     * 响应码
     */
    public int responseCode;
}
