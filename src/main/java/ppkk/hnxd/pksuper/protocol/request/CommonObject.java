/*
 * Holds the request fields shared by PKPayInfo and PKReportRoleInfo (app, channel and client
 * identifiers and keys, plus a timestamp) and carries them through Android Parcels. The
 * SerializedName annotations give the JSON keys, and each key equals its field name.
 * writeToParcel, readFromParcel and the Parcel constructor all use one field order, which differs
 * from the declaration order. A new field must be added at the same position in all three, or
 * every later value lands in the wrong field.
 */
package ppkk.hnxd.pksuper.protocol.request;

import android.os.Parcel;
import android.os.Parcelable;

import ppkk.hnxd.pksuper.protocol.PKGameHttpSignGenerator;
import ppkk.vender.gson.annotations.SerializedName;

/**
 * Extends PKGameHttpSignGenerator; subclasses add their own annotated fields on top of these six.
 */
public class CommonObject extends PKGameHttpSignGenerator implements Parcelable {
    @SerializedName(value = "app_id")
    private String app_id;
    @SerializedName(value = "channel_id")
    private String channel_id;

    @SerializedName(value = "channel_key")
    private String channel_key;
    @SerializedName(value = "client_key")
    private String client_key;
    @SerializedName(value = "client_id")
    private String client_id;
    @SerializedName(value = "ts")
    private String ts;

    public String getChannel_key() {
        return channel_key;
    }

    public void setChannel_key(String channel_key) {
        this.channel_key = channel_key;
    }

    public String getClient_key() {
        return client_key;
    }

    public void setClient_key(String client_key) {
        this.client_key = client_key;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }


    public CommonObject() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes app_id, channel_id, client_id, channel_key, client_key and ts in that order; a null
     * String is written too and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.app_id);
        dest.writeString(this.channel_id);
        dest.writeString(this.client_id);
        dest.writeString(this.channel_key);
        dest.writeString(this.client_key);
        dest.writeString(this.ts);
    }

    /**
     * Refills an existing instance by reading in the order writeToParcel wrote; reading out of
     * order would put each key into a neighbouring field.
     */
    public void readFromParcel(Parcel source) {
        this.app_id = source.readString();
        this.channel_id = source.readString();
        this.client_id = source.readString();
        this.channel_key = source.readString();
        this.client_key = source.readString();
        this.ts = source.readString();
    }

    /**
     * Uses the same read order as readFromParcel and is the path CREATOR takes to build a new
     * instance.
     */
    protected CommonObject(Parcel in) {
        this.app_id = in.readString();
        this.channel_id = in.readString();
        this.client_id = in.readString();
        this.channel_key = in.readString();
        this.client_key = in.readString();
        this.ts = in.readString();
    }

    /**
     * createFromParcel always builds a base CommonObject, even when a subclass instance was
     * written.
     */
    public static final Parcelable.Creator<CommonObject> CREATOR = new Parcelable.Creator<CommonObject>() {
        @Override
        public CommonObject createFromParcel(Parcel source) {
            return new CommonObject(source);
        }

        @Override
        public CommonObject[] newArray(int size) {
            return new CommonObject[size];
        }
    };
}
