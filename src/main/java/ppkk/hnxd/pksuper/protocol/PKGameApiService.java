/*
 * Maps each SDK call to its relative API path, returned by value(); for example LOGIN gives
 * "user/login".
 */
package ppkk.hnxd.pksuper.protocol;

public enum PKGameApiService {
    SDK_INIT("sdk/init"), LOGIN("user/login"),UP_ROLE_INFO("user/uprole"),ORDER_CREATE("order/create");

    private String service;

    private PKGameApiService(String service) {
        this.service = service;
    }

    public String value() {
        return service;
    }
}
