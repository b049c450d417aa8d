/*
 * Shows a privacy-terms consent dialog whose whole layout is built in code, with rounded white
 * corners. It cannot be dismissed by back or an outside tap; it closes only through the agree or
 * disagree button, which first calls the listener's confirm() or cancel(). showDialog keeps one
 * static instance and reuses it while the Context stays the same. On every call it swaps in the
 * latest listener. The button handlers clear that static after dismissing, so the next call builds
 * a fresh dialog. A global-layout listener caps the terms ScrollView's height so the title and
 * buttons stay on screen.
 */
package ppkk.punk.gamesdk.util;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ppkk.punk.gamesdk.listener.OnPermissionsListener;

/**
 * 用户协议弹窗
 */
public class PermissionsDialog extends Dialog {

    /**
     * A shared instance across calls; a button click resets it to null, and a different Context
     * replaces it.
     */
    private static PermissionsDialog dialog;
    //监听器界面
    private OnPermissionsListener permissionsListener;
    /**
     * Field initializers run after super(context), so getContext() is already valid here, and the
     * field is set before the constructor body calls initView.
     */
    private final Resources resources = getContext().getResources();

    public PermissionsDialog(Context context, OnPermissionsListener permissionsListener) {
        super(context);

        this.permissionsListener = permissionsListener;

        View view = initView(context);

        // Together with setCanceledOnTouchOutside(false), the only ways out are the two buttons,
        // so exactly one listener callback fires per closing.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        //设置圆角
        float[] outerRadii = {40, 40, 40, 40, 40, 40, 40, 40};
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable backgroundDrawable = new ShapeDrawable(roundRectShape);
        backgroundDrawable.getPaint().setColor(Color.WHITE);
        getWindow().setBackgroundDrawable(backgroundDrawable);

        // 去掉Dialog的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }

    /**
     * Rounds to the nearest pixel; with density 2.75, 12dp gives 33 + 0.5 = 33.5, which truncates
     * to 33.
     */
    public int dp2px(float dp) {
        float scale = resources.getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    private View initView(Context context) {

        Configuration configuration = resources.getConfiguration();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout textGroup = new LinearLayout(context);
        textGroup.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(textGroup);

        TextView viewTitle = new TextView(context);
        viewTitle.setText("用户协议与隐私政策");
        viewTitle.setGravity(Gravity.CENTER);
        viewTitle.setTextColor(Color.BLACK);
        // Dividing by fontScale cancels the user's font scaling; with fontScale 1.3 the size
        // becomes about 13.85sp, which still renders at about 18sp worth of pixels.
        viewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 / configuration.fontScale);

        viewTitle.getPaint().setFakeBoldText(true);
        viewTitle.setPadding(0, dp2px(12), 0, 0);
        textGroup.addView(viewTitle);

        // 获取屏幕大小
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        // Converts to dp so the reserved 110dp below does not depend on density; for example,
        // 2400px at density 3 gives 800dp.
        float screenHeightDP = screenHeight / dm.density;

        // 取最大的scrollView高度要给上面标题和下面按钮留下空间
        float maxHeightDP = screenHeightDP - 110;

        ScrollView scrollView = new ScrollView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(layoutParams);
        // 布局后限制scrollView的最大高度
        OnViewGlobalLayoutListener onViewGlobalLayoutListener = new OnViewGlobalLayoutListener(scrollView, dp2px(maxHeightDP));
        // The listener stays registered, so it runs after every layout pass; once the height
        // equals the cap, the check no longer changes anything.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(onViewGlobalLayoutListener);

        textGroup.addView(scrollView);


        LinearLayout contentGroup = new LinearLayout(context);
        // The content stretches across the width and grows with its text, and the ScrollView
        // scrolls it once the cap applies.
        scrollView.addView(contentGroup,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        contentGroup.setGravity(Gravity.START);
        contentGroup.setPadding(dp2px(20), dp2px(11), dp2px(20), 0);
        contentGroup.setOrientation(LinearLayout.VERTICAL);


        final int textColor = Color.parseColor("#ff888888");
        final float textSize = 12 / configuration.fontScale;

        TextView content1 = new TextView(context);
        content1.setTextColor(textColor);
        content1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        content1.setText("\t\t欢迎进入游戏，为了您能完整的体验服务，在进入游戏前，本应用需要获取以下权限才能正常使用：");
        contentGroup.addView(content1);

        TextView content2 = new TextView(context);
        content2.setTextColor(textColor);
        content2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        content2.setText("\t1）储存空间：用于用户基本信息数据储存，提供游戏加载服务。");
        contentGroup.addView(content2);

        TextView content3 = new TextView(context);
        content3.setTextColor(textColor);
        content3.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        content3.setText("\t2）设备信息：校验设备信息用以保护个人信息与账号安全。");
        contentGroup.addView(content3);

        TextView content4 = new TextView(context);
        content4.setTextColor(textColor);
        content4.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        content4.setText("\t3）网络权限：用以实现游戏内的联网功能。");
        contentGroup.addView(content4);

        TextView content5 = new TextView(context);
        content5.setTextColor(textColor);
        content5.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        contentGroup.addView(content5);

        // Clicks go to whichever listener is current when tapped, so a listener replaced later by
        // showDialog still receives link taps.
        ClickableSpan clickableSpan = new ClickableSpan() {// 用户协议+隐私政策
            @Override
            public void onClick(View widget) {
                if (permissionsListener != null) {
                    permissionsListener.clickLink(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the theme's link color but drops the underline that ClickableSpan normally
                // draws.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };


        SpannableStringBuilder spansBuilder = new SpannableStringBuilder();
        spansBuilder.append("更多有关于本产品用户个人信息保护和隐私政策请查看《用户协议与隐私政策》了解详情。如果您同意，请点击下方按钮开始接受我们的服务。");
        // Offsets 24 to 35, with the end excluded, cover exactly 《用户协议与隐私政策》: 《 is the 25th
        // character and 》 the 35th, so this range must be recounted whenever the sentence text
        // changes.
        spansBuilder.setSpan(clickableSpan, 24, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        content5.setMovementMethod(LinkMovementMethod.getInstance());
        content5.setAutoLinkMask(Linkify.WEB_URLS);
        content5.setText(spansBuilder);
        content5.setPadding(0,dp2px(3),0,0);


        RelativeLayout buttonGroup = new RelativeLayout(context);
        buttonGroup.setGravity(Gravity.CENTER);
        buttonGroup.setPadding(0, dp2px(13), 0, dp2px(13));

        // 27dp corners on a 35dp-tall button are more than half its height, so the ends come out
        // fully rounded.
        final int btnCorner = dp2px(27);
        float[] btnOuterRadii = {btnCorner, btnCorner, btnCorner, btnCorner, btnCorner, btnCorner, btnCorner, btnCorner};
        RoundRectShape btnRoundRectShape = new RoundRectShape(btnOuterRadii, null, null);


        // 不同意按钮
        ShapeDrawable noBackgroundDrawable = new ShapeDrawable(btnRoundRectShape);
        noBackgroundDrawable.getPaint().setColor(Color.parseColor("#FFD8D8D8"));

        Button viewNo = new Button(context);
        viewNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15 / configuration.fontScale);
        viewNo.setText("不同意退出");
        viewNo.setTextColor(Color.parseColor("#FF333333"));
        viewNo.setBackground(noBackgroundDrawable);
        viewNo.setPadding(dp2px(15), 0, dp2px(15), 0);
        RelativeLayout.LayoutParams lLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lLayoutParams.height=dp2px(35);
        lLayoutParams.rightMargin = dp2px(20);
        // A generated id is needed so the agree button can be placed RIGHT_OF this one; the 20dp
        // right margin is the gap between them.
        viewNo.setId(View.generateViewId());
        buttonGroup.addView(viewNo, lLayoutParams);


        // 同意按钮
        Button viewOK = new Button(context);
        viewOK.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15 / configuration.fontScale);
        viewOK.setText("已阅读同意");
        viewOK.setTextColor(Color.WHITE);
        viewOK.setPadding(dp2px(15), 0, dp2px(15), 0);

        // Shares the same RoundRectShape as the disagree button, but each button gets its own
        // ShapeDrawable so their colors stay separate.
        ShapeDrawable viewOkBackgroundDrawable = new ShapeDrawable(btnRoundRectShape);
        viewOkBackgroundDrawable.getPaint().setColor(Color.parseColor("#FFFF0300"));
        viewOK.setBackground(viewOkBackgroundDrawable);
        RelativeLayout.LayoutParams rLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rLayoutParams.addRule(RelativeLayout.RIGHT_OF,viewNo.getId());
        rLayoutParams.height = dp2px(35);
        buttonGroup.addView(viewOK, rLayoutParams);

        viewNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismissal; clearing the static means the next
                // showDialog call builds a new dialog instead of reshowing this one.
                if (permissionsListener != null) permissionsListener.cancel();
                dismiss();
                dialog = null;
            }
        });
        viewOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the disagree button, but with confirm().
                if (permissionsListener != null) permissionsListener.confirm();
                dismiss();
                dialog = null;
            }
        });


        linearLayout.addView(buttonGroup);
        return linearLayout;
    }

    /**
     * 显示弹窗，同一界面上弹窗只创建一次，点击时回调最后传入的监听器
     *
     * @param context
     * @param mListener
     */
    public static void showDialog(Context context, OnPermissionsListener mListener)
    {
        // Any exception here, for example from show() on a finished activity, is printed and
        // swallowed, so callers get no signal.
        try
        {
            // 弹窗属于创建它的界面，换了界面就重新创建
            if (dialog == null || ((ContextWrapper) dialog.getContext()).getBaseContext() != context)
            {
                dialog = new PermissionsDialog(context, mListener);
            }
            // This runs even when the existing dialog is reused, so the callbacks always reach the
            // latest listener.
            dialog.permissionsListener = mListener;
            // Guards against calling show() twice on a dialog that is already visible.
            if (!dialog.isShowing())
            {
                dialog.show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 监听视图树布局大小改变
     */
    public class OnViewGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private View view;
        /**
         * The 500 default is always overwritten by the constructor, the only one this class has.
         */
        private int maxHeight = 500;

        public OnViewGlobalLayoutListener(View view, int maxHeight) {
            this.view = view;
            this.maxHeight = maxHeight;
        }


        @Override
        public void onGlobalLayout() {

            Log.d("onGlobalLayout", "" + view.getHeight());
            // Only shrinks the view, never grows it; shorter content keeps its natural
            // wrap_content height.
            if (view.getHeight() > maxHeight) {
                view.getLayoutParams().height = maxHeight;
                // The new height takes effect only after requestLayout, and that layout pass
                // triggers this callback again, which then finds the height equal to the cap.
                view.requestLayout();
            }
        }
    }
}
