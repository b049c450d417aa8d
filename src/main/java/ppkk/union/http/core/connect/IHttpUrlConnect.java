/*
 * Connection built by ConnectFactory; connect carries out the request.
 */
package ppkk.union.http.core.connect;

public interface IHttpUrlConnect {
    /**
     * call request
     */
    void connect();


}
