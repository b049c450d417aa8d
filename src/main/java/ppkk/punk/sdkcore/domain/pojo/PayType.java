/*
 * Describes one payment method: a name, the floats mem_rate and rebate_cnt, icon, payway and url
 * strings, and a boolean choice flag. Besides plain getters and setters, it can be rebuilt from an
 * Android Parcel through the protected constructor. The static CREATOR calls that constructor, and
 * PayPageResultBean uses the CREATOR when reading its typed list of payment methods.
 */
package ppkk.punk.sdkcore.domain.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class PayType {
    private String name;
    private float mem_rate;
    private float rebate_cnt;
    private String icon;
    private String payway;
    private String url;
    private boolean choice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getMem_rate() {
        return mem_rate;
    }

    public void setMem_rate(float mem_rate) {
        this.mem_rate = mem_rate;
    }

    public float getRebate_cnt() {
        return rebate_cnt;
    }

    public void setRebate_cnt(float rebate_cnt) {
        this.rebate_cnt = rebate_cnt;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public PayType() {
    }

    /**
     * Reads the fields in declaration order. choice is stored as a byte, so any nonzero byte, for
     * example 1, yields true and only 0 yields false.
     */
    protected PayType(Parcel in) {
        this.name = in.readString();
        this.mem_rate = in.readFloat();
        this.rebate_cnt = in.readFloat();
        this.icon = in.readString();
        this.payway = in.readString();
        this.url = in.readString();
        this.choice = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PayType> CREATOR = new Parcelable.Creator<PayType>() {
        @Override
        public PayType createFromParcel(Parcel source) {
            return new PayType(source);
        }

        @Override
        public PayType[] newArray(int size) {
            // Returns an array of the given size whose elements are all null.
            return new PayType[size];
        }
    };
}
