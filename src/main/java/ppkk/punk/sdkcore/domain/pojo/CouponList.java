package ppkk.punk.sdkcore.domain.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 支付页的代金券列表
 */
public class CouponList implements Parcelable {
    private List<CouponListBean> list;

    public List<CouponListBean> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(list);
    }

    public static class CouponListBean implements Serializable {
        private int isSelect;
        private float money;
        private String title;
        private int app_id;
        private String gamename;
        private long end_time;

        public int getIsSelect() {
            return isSelect;
        }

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
