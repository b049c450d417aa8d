/*
 * Holds one deductible entry as an integer type code paired with a display name. It is built
 * either directly from both values or by reading them back from an Android Parcel through the
 * static CREATOR.
 */
package ppkk.punk.sdkcore.domain.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class DeductibleBean {

    int gm_type;
    String gm_name;

    public DeductibleBean(int gm_type, String gm_name) {
        this.gm_type = gm_type;
        this.gm_name = gm_name;
    }

    public int getGm_type() {
        return gm_type;
    }

    public void setGm_type(int gm_type) {
        this.gm_type = gm_type;
    }

    public String getGm_name() {
        return gm_name;
    }

    public void setGm_name(String gm_name) {
        this.gm_name = gm_name;
    }

    @Override
    public String toString() {
        return "DeductibleBean{" +
                "gm_type=" + gm_type +
                ", gm_name='" + gm_name + '\'' +
                '}';
    }

    /**
     * Reads the int first and the string second, so a Parcel handed in must have been written in
     * that same order; otherwise both fields come back wrong.
     */
    protected DeductibleBean(Parcel in) {
        this.gm_type = in.readInt();
        this.gm_name = in.readString();
    }

    public static final Parcelable.Creator<DeductibleBean> CREATOR = new Parcelable.Creator<DeductibleBean>() {
        @Override
        public DeductibleBean createFromParcel(Parcel source) {
            return new DeductibleBean(source);
        }

        @Override
        public DeductibleBean[] newArray(int size) {
            return new DeductibleBean[size];
        }
    };
}
