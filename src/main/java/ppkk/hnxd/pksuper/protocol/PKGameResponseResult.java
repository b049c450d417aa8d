/*
 * Gson target for the server's code, msg and data envelope; data stays a raw JsonElement until
 * parseDataObject() decodes it into a Response subtype.
 */
package ppkk.hnxd.pksuper.protocol;

import ppkk.hnxd.pksuper.protocol.response.Response;
import ppkk.vender.gson.Gson;
import ppkk.vender.gson.JsonElement;
import ppkk.vender.gson.annotations.SerializedName;

public final class PKGameResponseResult {
    private static final String TAG = PKGameResponseResult.class.getSimpleName();

    @SerializedName(value = "code")
    private int code;

    @SerializedName(value = "msg")
    private String message;

    @SerializedName(value = "data")
    private JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public String getStateMessage() {
        return message;
    }


    public boolean isSuccess() {
        // A missing code stays 0, so such a response counts as a failure.
        return this.code == 200;
    }

    /**
     * Returns null when data is absent or not a JSON object, such as an array.
     */
    public <T extends Response> T parseDataObject(Class<T> tClass) throws RuntimeException {
        if (data != null && data.isJsonObject()) {
            Gson gson = new Gson();
            return gson.fromJson(data, tClass);
        }
        return null;
    }


}
