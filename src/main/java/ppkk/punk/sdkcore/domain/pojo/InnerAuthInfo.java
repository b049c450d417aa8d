/*
 * Holds an id_card string, a real name, a birthday string and two integer flags, and moves them
 * across Android Parcels. There are no setters, so in the shown code only the Parcel constructor
 * assigns the fields; the no-argument constructor leaves strings null and ints zero.
 */
package ppkk.punk.sdkcore.domain.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class InnerAuthInfo implements Parcelable {
    private String id_card;
    private String real_name;
    private int is_auth;
    private String birthday;
    private int status;

    public String getId_card() {
        return id_card;
    }

    public String getRealName() {
        return real_name;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id_card);
        dest.writeString(this.real_name);
        dest.writeInt(this.is_auth);
        dest.writeString(this.birthday);
        dest.writeInt(this.status);
    }

    public InnerAuthInfo() {
    }

    protected InnerAuthInfo(Parcel in) {
        this.id_card = in.readString();
        this.real_name = in.readString();
        this.is_auth = in.readInt();
        this.birthday = in.readString();
        this.status = in.readInt();
    }

    public static final Creator<InnerAuthInfo> CREATOR = new Creator<InnerAuthInfo>() {
        @Override
        public InnerAuthInfo createFromParcel(Parcel source) {
            return new InnerAuthInfo(source);
        }

        @Override
        public InnerAuthInfo[] newArray(int size) {
            return new InnerAuthInfo[size];
        }
    };
}
