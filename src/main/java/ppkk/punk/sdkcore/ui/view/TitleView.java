/*
 * Title bar view that inflates its own layout and serves the ITitleView calls: it sets the title
 * text, sets the bar's background colour, and reports whether the title should follow the web
 * page.
 */
package ppkk.punk.sdkcore.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ppkk.punk.sdkweb.view.ITitleView;
import ppkk.union.BGUIHelper;

/**
 * 自定义view-标题view
 *
 */

public class TitleView extends RelativeLayout implements ITitleView{

    private TextView titleName;
    private TextView tvBack;
    private RelativeLayout rlTitleView;
    /**
     * Starts as true. Only setTitleFollowWeb changes it, and isTitleFollowWeb just returns it.
     */
    private boolean titleFollowWeb = true;
    public TitleView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TitleView(final Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(BGUIHelper.getResourceId("R.layout.qh_punk_sdk_view_title_view"), this);
        titleName = findViewById(BGUIHelper.getResourceId("R.id.tv_title_name"));
        tvBack = findViewById(BGUIHelper.getResourceId("R.id.punk_sdk_tv_back"));
        rlTitleView = findViewById(BGUIHelper.getResourceId("R.id.rl_title_view"));
    }

    /**
     * Setting a listener replaces any earlier one on the back text view.
     */
    public void setBackOnClickListener(View.OnClickListener onClickListener) {
        tvBack.setOnClickListener(onClickListener);
    }

    @Override
    public void setTitle(String title) {
        titleName.setText(title);
    }

    public String getTitle() {
        return titleName.getText().toString();
    }

    @Override
    public void setTitleColor(String color) {
        // The colour is applied to the bar container, not the text. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, such as an unknown colour name.
        rlTitleView.setBackgroundColor(Color.parseColor(color));
    }

    @Override
    public boolean isTitleFollowWeb() {
        return titleFollowWeb;
    }

    public void setTitleFollowWeb(boolean titleFollowWeb) {
        this.titleFollowWeb = titleFollowWeb;
    }
}
