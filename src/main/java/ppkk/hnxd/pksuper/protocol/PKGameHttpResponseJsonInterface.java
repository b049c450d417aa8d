/*
 * Turns the raw success body into a PKGameResponseResult with Gson and passes it to the typed
 * overload. Malformed JSON is logged and reported through onException with the same task id, so a
 * subclass sees either a parsed result or an exception.
 */
package ppkk.hnxd.pksuper.protocol;

import ppkk.hnxd.pksuper.protocol.utils.PKLog;
import ppkk.vender.gson.Gson;
import ppkk.vender.gson.JsonSyntaxException;

public abstract class PKGameHttpResponseJsonInterface implements PKGameHttpResponseInterface {
    private static final String TAG = PKGameHttpResponseJsonInterface.class.getSimpleName();

    @Override
    public void onResponseSuccess(int taskId, String jsonString) {
        try {
            onResponseSuccess(taskId, new Gson().fromJson(jsonString, PKGameResponseResult.class));
        } catch (JsonSyntaxException e) {
            PKLog.e(TAG, "onResponseSuccess ---> GSON transition exception "+e.getMessage());
            onException(taskId, e);
        }
    }

    abstract void onResponseSuccess(int taskId, PKGameResponseResult resultJson);
}
