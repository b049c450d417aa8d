/*
 * Request verbs a task may carry; the engine task sends anything but GET as POST.
 */
package ppkk.hnxd.pksuper.protocol;

enum PKGameHttpMethod {
    GET("GET"), POST("POST"), UNKNOWN("");

    private String method;
    private PKGameHttpMethod(String method) {
        this.method = method;
    }
}
