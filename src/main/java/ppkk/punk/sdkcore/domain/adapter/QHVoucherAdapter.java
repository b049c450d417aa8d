/*
 * Lists coupons, reusing row views through a ViewHolder stored in each view's tag, and binds the
 * amount, title, applicable game, expiry and a selection icon. Selection is kept in each bean's
 * isSelect field. Tapping a selected row clears its flag and calls cancelListener. Tapping an
 * unselected row asks sureListener, and only on true clears every flag and sets that one, so
 * exactly one coupon is then selected. The adapter does not call notifyDataSetChanged after
 * changing flags, so redrawing the icons is left to the caller.
 */
package ppkk.punk.sdkcore.domain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ppkk.punk.sdkcore.domain.pojo.CouponList.CouponListBean;
import ppkk.punk.sdkcore.util.StringUtil;
import ppkk.union.BGUIHelper;
import ppkk.vender.utilcode.util.SizeUtils;

public class QHVoucherAdapter extends BaseAdapter {
    private Context context;
    private List<CouponListBean> dataList;//数据集合
    /**
     * Must not be null: the click handler calls it without a check.
     */
    private onItemClickListener confirmClickListener;

    public QHVoucherAdapter(Context context, List<CouponListBean> dataList, onItemClickListener confirmClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.confirmClickListener = confirmClickListener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the parent's layout params while
            // leaving the AdapterView to attach the row itself.
            convertView = LayoutInflater.from(context).inflate(BGUIHelper.getResourceId("R.layout.qh_punk_item_voucher"), parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A fresh listener is set on every bind, so a recycled row reports its current position
        // rather than the one it was built for.
        viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any isSelect above 0 counts as selected here.
                if (dataList.get(position).getIsSelect() > 0) {
                    dataList.get(position).setIsSelect(0);
                    confirmClickListener.cancelListener();
                } else {
                    // The Boolean is unboxed, so the listener must return true or false; a null
                    // would throw. On false, every flag stays as it was.
                    if (confirmClickListener.sureListener(position, dataList.get(position))) {
                        for (int i = 0; i < dataList.size(); i++) {
                            dataList.get(i).setIsSelect(0);
                        }
                        dataList.get(position).setIsSelect(1);
                    }

                }
            }
        });
        //金额
        viewHolder.tvMoney.setText(String.valueOf((int) dataList.get(position).getMoney()));
        // Larger amounts get a smaller text size. Above 9999 the size is 5.2dp converted to
        // pixels, and above 999 it is 6.0dp. setTextSize(float) takes sp, so the converted pixel
        // value is read as sp. Amounts of 999 or less get the layout's 22sp back, as a recycled
        // row may carry a shrunk size from an earlier one.
        if (dataList.get(position).getMoney() > 9999) {
            viewHolder.tvMoney.setTextSize(SizeUtils.dp2px(5.2f));
        } else if (dataList.get(position).getMoney() > 999) {
            viewHolder.tvMoney.setTextSize(SizeUtils.dp2px(6.0f));
        } else {
            viewHolder.tvMoney.setTextSize(22);
        }
        //条件
        viewHolder.tvCondition.setText(dataList.get(position).getTitle());
        //适用游戏
        if (dataList.get(position).getApp_id() == 0) {
            viewHolder.tvGame.setText("适用游戏：所有游戏");
        } else {
            viewHolder.tvGame.setText("适用游戏：" + dataList.get(position).getGamename());
        }
        //有效期至
        viewHolder.tvTime.setText("有效期：" + StringUtil.formatTime3(dataList.get(position).getEnd_time()));

        //是否选中
        viewHolder.ivSelect.setImageResource(BGUIHelper.getResourceId(dataList.get(position).getIsSelect() == 0 ? "R.drawable.qh_punk_sdk_icon_normal" : "R.drawable.qh_punk_sdk_icon_selected"));
        return convertView;
    }

    /**
     * Caches the six row views so recycled rows skip the lookups; every ID is resolved by resource
     * name through BGUIHelper.
     */
    public static class ViewHolder {
        LinearLayout llItem;
        TextView tvMoney;
        TextView tvCondition;
        TextView tvGame;
        TextView tvTime;
        ImageView ivSelect;

        ViewHolder(View view) {
            llItem = view.findViewById(BGUIHelper.getResourceId("R.id.ll_item"));
            tvMoney = view.findViewById(BGUIHelper.getResourceId("R.id.tv_money"));
            tvCondition = view.findViewById(BGUIHelper.getResourceId("R.id.tv_condition"));
            tvGame = view.findViewById(BGUIHelper.getResourceId("R.id.tv_game"));
            tvTime = view.findViewById(BGUIHelper.getResourceId("R.id.tv_time"));
            ivSelect = view.findViewById(BGUIHelper.getResourceId("R.id.punk_iv_select"));
        }
    }

    /**
     * 点击确认按钮的监听
     */
    public interface onItemClickListener {
        /**
         * Returning true lets the adapter make this coupon the only selected one.
         */
        Boolean sureListener(int position, CouponListBean bean);

        /**
         * Called after the tapped coupon's flag has already been cleared.
         */
        void cancelListener();
    }

}
