/*
 * Response data holding switch settings, a game status, h5_url and sdk_domain, mapped from JSON by
 * SerializedName keys and able to pass through Android Parcels. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them: an int, three Strings, an int, then two
 * Strings. Changing one order without the other shifts every later value, because a Parcel carries
 * no field names.
 */
package ppkk.hnxd.pksuper.protocol.response;

import android.os.Parcel;
import android.os.Parcelable;

import ppkk.vender.gson.annotations.SerializedName;

public class PKInitInfo extends Response implements Parcelable {

    /**
     * Because switch_status is a primitive int, it stays 0 when the JSON omits the key or when the
     * no-argument constructor is used.
     */
    @SerializedName("switch_status")
    private int switch_status;
    @SerializedName("switch_channel_id")
    private String switch_channel_id;
    @SerializedName("switch_channel_key")
    private String switch_channel_key;
    @SerializedName("switch_user_token")
    private String switch_user_token;
    /**
     * Also a primitive int, so it defaults to 0 in the same way as switch_status.
     */
    @SerializedName("game_status")
    private int game_status;
    @SerializedName("h5_url")
    private String h5_url;
    @SerializedName("sdk_domain")
    private String sdk_domain;

    public int getSwitch_status() {
        return switch_status;
    }

    public String getSwitch_channel_key() {
        return switch_channel_key;
    }

    public int getGame_status() {
        return game_status;
    }

    public void setGame_status(int game_status) {
        this.game_status = game_status;
    }

    public void setSwitch_channel_key(String switch_channel_key) {
        this.switch_channel_key = switch_channel_key;
    }

    public String getSwitch_channel_id() {
        return switch_channel_id;
    }

    public String getSwitch_user_token() {
        return switch_user_token;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setSwitch_channel_id(String switch_channel_id) {
        this.switch_channel_id = switch_channel_id;
    }

    public void setSwitch_status(int switch_status) {
        this.switch_status = switch_status;
    }

    public void setSwitch_user_token(String switch_user_token) {
        this.switch_user_token = switch_user_token;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getSdk_domain() {
        return sdk_domain;
    }

    /**
     * Returns this so calls can be chained, as in new PKInitInfo().setSdk_domain(d); every other
     * setter returns void.
     */
    public PKInitInfo setSdk_domain(String sdk_domain) {
        this.sdk_domain = sdk_domain;
        return this;
    }

    public PKInitInfo() {
    }

    /**
     * Reads switch_status and game_status with readInt and the rest with readString, matching
     * writeToParcel position by position.
     */
    protected PKInitInfo(Parcel in) {
        switch_status = in.readInt();
        switch_channel_id = in.readString();
        switch_channel_key = in.readString();
        switch_user_token = in.readString();
        game_status = in.readInt();
        h5_url = in.readString();
        sdk_domain = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order here is the contract for the Parcel constructor; keep the two in step.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(switch_status);
        parcel.writeString(switch_channel_id);
        parcel.writeString(switch_channel_key);
        parcel.writeString(switch_user_token);
        parcel.writeInt(game_status);
        parcel.writeString(h5_url);
        parcel.writeString(sdk_domain);
    }
    /**
     * Android uses this to rebuild instances; newArray only allocates the array and leaves every
     * slot null.
     */
    public static final Parcelable.Creator<PKInitInfo> CREATOR = new Parcelable.Creator<PKInitInfo>() {
        @Override
        public PKInitInfo createFromParcel(Parcel in) {
            return new PKInitInfo(in);
        }

        @Override
        public PKInitInfo[] newArray(int size) {
            return new PKInitInfo[size];
        }
    };
}
