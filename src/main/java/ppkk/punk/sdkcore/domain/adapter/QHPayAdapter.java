/*
 * Feeds a list of pay types to an AdapterView, building one row per entry. Each row has an icon
 * picked by the pay-way code, the entry's name, a choice marker shown when the entry is flagged
 * chosen, and a note giving either a balance or a member discount. A tap reports the row position
 * to a listener that may be set after construction. The adapter never changes the list or its
 * flags and never calls notifyDataSetChanged, so callers must refresh it after changing isChoice.
 */
package ppkk.punk.sdkcore.domain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ppkk.punk.sdkcore.domain.pojo.PayType;
import ppkk.union.BGUIHelper;

public class QHPayAdapter extends BaseAdapter {
    private Context context;
    private IPayChoiceListener listener;
    private List<PayType> payTypes;
    /**
     * Shown only in the gamepay row's note.
     */
    private float gmCnt;//G币余额
    /**
     * Only the value 1 enables the discount note; any other value hides it.
     */
    private int benefitType;//优惠方式

    public QHPayAdapter(Context context, int benefitType, List<PayType> payTypes, float gmCnt) {
        this.context = context;
        this.benefitType = benefitType;
        this.payTypes = payTypes;
        this.gmCnt = gmCnt;
    }

    /**
     * 设置监听器
     */
    public void setListener(IPayChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The list is held by reference and never copied, so the caller's later changes show up on
        // the next refresh.
        return payTypes.size();
    }

    @Override
    public Object getItem(int i) {
        return payTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored; with a null
        // parent, the layout's root layout params are not applied.
        view = LayoutInflater.from(context).inflate(BGUIHelper.getResourceId("R.layout.qh_punk_item_pay"), null);
        PayType type = payTypes.get(i);

        // Any payway other than wxpay or gamepay keeps this default zfb drawable. These equals
        // checks are case-sensitive, whereas the note below matches gamepay ignoring case.
        int resId = BGUIHelper.getResourceId("R.drawable.ppkk_pay_type_zfb");
        if (type.getPayway().equals("wxpay")) {
            resId = BGUIHelper.getResourceId("R.drawable.ppkk_pay_type_wx");
        } else if (type.getPayway().equals("gamepay")) {
            resId = BGUIHelper.getResourceId("R.drawable.ppkk_pay_type_k");
        }

        //图片
        ImageView imageView = view.findViewById(BGUIHelper.getResourceId("R.id.punk_iv_pay"));

        //支付方式名字
        TextView tvPayName = view.findViewById(BGUIHelper.getResourceId("R.id.punk_tv_pay_name"));

        //支付方式折扣
        TextView tvPayZekou = view.findViewById(BGUIHelper.getResourceId("R.id.punk_tv_pay_zekou"));

        //选择框的容器
        FrameLayout flChoice = view.findViewById(BGUIHelper.getResourceId("R.id.punk_ll_choice"));

        LinearLayout llRoot = view.findViewById(BGUIHelper.getResourceId("R.id.ll_root"));

        //设置值
        imageView.setImageResource(resId);
        // INVISIBLE rather than GONE keeps the marker's space, so chosen and unchosen rows line
        // up.
        flChoice.setVisibility(type.isChoice() ? View.VISIBLE : View.INVISIBLE);
        tvPayName.setText(type.getName());

        // The listener receives the row position, not a pay type. It is read at click time, so
        // setListener may be called after the rows are built.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.click(i);
                }
            }
        });

        //判断折扣
        String key = type.getPayway();
        if ("gamepay".equalsIgnoreCase(key)) {
            // %s prints the float as is, for example 12.5 as "12.5" and 10 as "10.0".
            tvPayZekou.setText(String.format("（余额：%s）", gmCnt));
        } else if (benefitType == 1 && type.getMem_rate() < 1) {
            // Turns the rate into tenths, rounded to two decimals: a mem_rate of 0.85 gives
            // round(850) / 100 = 8.5, shown as "（8.5折）", and 0.856 gives 8.56.
            float discount = Math.round(type.getMem_rate() * 1000) / 100f;
            tvPayZekou.setText(String.format("（%s折）", discount));
        } else {
            // A rate of 1 or more, or a benefitType other than 1, leaves the note empty.
            tvPayZekou.setText("");
        }


        return view;
    }


    public interface IPayChoiceListener {
        void click(int position);
    }


}
