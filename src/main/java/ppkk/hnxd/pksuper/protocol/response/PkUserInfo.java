/*
 * Response data holding a user id, a token and a username, all Strings under their JSON keys, that
 * can also pass through Android Parcels. The Parcel constructor and writeToParcel share one order:
 * publish_user_id, cp_user_token, publish_username. Reordering only one of them swaps values
 * between fields on the way back.
 */
package ppkk.hnxd.pksuper.protocol.response;

import android.os.Parcel;
import android.os.Parcelable;

import ppkk.vender.gson.annotations.SerializedName;

public class PkUserInfo extends Response implements Parcelable{

    @SerializedName(value = "publish_user_id")
    private String publish_user_id;
    @SerializedName(value = "cp_user_token")
    private String cp_user_token;
    @SerializedName(value = "publish_username")
    private String publish_username;

    public PkUserInfo() {
    }

    /**
     * Builds a debug string in which publish_user_id is unquoted and the other two fields are
     * single-quoted. For id "7", token "ab" and name "u", it gives PkUserInfo{publish_user_id=7,
     * cp_user_token='ab', publish_username='u'}, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "PkUserInfo{" +
                "publish_user_id=" + publish_user_id +
                ", cp_user_token='" + cp_user_token + '\'' +
                ", publish_username='" + publish_username + '\'' +
                '}';
    }

    public String getPublish_user_id() {
        return publish_user_id;
    }

    public void setPublish_user_id(String publish_user_id) {
        this.publish_user_id = publish_user_id;
    }

    public String getCp_user_token() {
        return cp_user_token;
    }

    public void setCp_user_token(String cp_user_token) {
        this.cp_user_token = cp_user_token;
    }

    public String getPublish_username() {
        return publish_username;
    }

    public void setPublish_username(String publish_username) {
        this.publish_username = publish_username;
    }
    /**
     * Reads the three Strings back in the order writeToParcel wrote them.
     */
    protected PkUserInfo(Parcel in) {
        publish_user_id = in.readString();
        cp_user_token = in.readString();
        publish_username = in.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(publish_user_id);
        parcel.writeString(cp_user_token);
        parcel.writeString(publish_username);
    }
    /**
     * createFromParcel delegates to the Parcel constructor; newArray returns an array whose slots
     * are all null.
     */
    public static final Parcelable.Creator<PkUserInfo> CREATOR = new Parcelable.Creator<PkUserInfo>() {
        @Override
        public PkUserInfo createFromParcel(Parcel in) {
            return new PkUserInfo(in);
        }
        @Override
        public PkUserInfo[] newArray(int size) {
            return new PkUserInfo[size];
        }
    };
}
