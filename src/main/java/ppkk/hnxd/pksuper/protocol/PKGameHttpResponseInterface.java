package ppkk.hnxd.pksuper.protocol;

/**
 * Callbacks keyed by task id. A task cancelled before it runs gets onCancel without onSendRequest.
 */
public interface PKGameHttpResponseInterface {

    /**
     * Executes when the request task is submitted.
     */
    void onSendRequest(int taskId);

    /**
     * Executes when the request is success, it will execute in thread section.
     */
    void onResponseSuccess(int taskId, String result);

    /**
     * Executes when the request is cancelled.
     */
    void onCancel(int taskId);

    /**
     * Executes when throw an exception, it will execute in thread section.
     */
    void onException(int taskId, Exception e);
}
