/*
 * Handler whose every callback does nothing, for callers that must pass a handler but ignore the
 * events; subclass it to override only those needed.
 */
package ppkk.hnxd.pksuper.protocol;

public class PKGameHttpResponseSimpleHandler extends PKGameHttpResponseHander {

    @Override
    public void onAsyncSendRequest(int taskId) {

    }

    @Override
    public void onAsyncResponseSuccess(int taskId, PKGameResponseResult resultJson) {

    }

    @Override
    public void onAsyncCancel(int taskId) {

    }

    @Override
    public void onAsyncException(int taskId, Exception e) {

    }
}
