/*
 * Wraps the payment page's coupon list as a Parcelable so it can be passed in a Parcel.
 * writeToParcel stores the list with writeList. The parcel constructor reads it back into a fresh
 * ArrayList, and each CouponListBean must be Serializable for this to work.
 */
package ppkk.punk.sdkcore.domain.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付页的代金券列表
 */
public class CouponList implements Parcelable {
    /**
     * Stays null unless filled by deserialization. A null list is written as a null marker and
     * comes back as an empty list, because the parcel constructor always starts from a new
     * ArrayList.
     */
    private List<CouponListBean> list;

    public List<CouponListBean> getList() {
        return list;
    }

    protected CouponList(Parcel in) {
        list = new ArrayList<>();
        // Passing the bean's class loader lets readList resolve CouponListBean entries with the
        // loader that defined this class.
        in.readList(list, CouponListBean.class.getClassLoader());
    }

    public static final Creator<CouponList> CREATOR = new Creator<CouponList>() {
        @Override
        public CouponList createFromParcel(Parcel source) {
            return new CouponList(source);
        }

        @Override
        public CouponList[] newArray(int size) {
            return new CouponList[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(list);
    }

    /**
     * Serializable so that writeList can store each bean. A field of a non-serializable type would
     * make parcelling fail.
     */
    public static class CouponListBean implements Serializable {
        private String id;
        private int isSelect;
        private float money;
        private String title;
        private int app_id;
        private String gamename;
        private long end_time;

        public String getId() {
            return id;
        }

        public int getIsSelect() {
            return isSelect;
        }

        /**
         * isSelect is the only field with a setter, so the selected state can be changed in place
         * on the shared bean.
         */
        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }

        public float getMoney() {
            return money;
        }

        public String getTitle() {
            return title;
        }

        public int getApp_id() {
            return app_id;
        }

        public String getGamename() {
            return gamename;
        }

        public long getEnd_time() {
            return end_time;
        }
    }
}
