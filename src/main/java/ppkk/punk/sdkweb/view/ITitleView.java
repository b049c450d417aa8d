package ppkk.punk.sdkweb.view;

/**
 * Title bar contract a web page container drives; visibility takes the platform View visibility
 * constants.
 */
public interface ITitleView {

    void setVisibility(int visibility);

    void setTitle(String title);

    /**
     * 设置标题颜色
     *
     * @param color #FFFFFF形式string
     */
    void setTitleColor(String color);

    /**
     * 标题跟随网页标题变化
     *
     * @return false - 否  true - 是
     */
    boolean isTitleFollowWeb();
}
