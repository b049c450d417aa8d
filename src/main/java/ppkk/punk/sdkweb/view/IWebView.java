/*
 * Web view contract: replace the title bar, attach a page-load listener and mark the UI closed.
 */
package ppkk.punk.sdkweb.view;

public interface IWebView {

    /**
     * 设置标题栏接口
     */
    void setTitleView(ITitleView view);

    ITitleView getTitleView();

    void setWebLoadListener(IWebLoadListener listener);

    /**
     * 标记UI Closed
     */
    void markUiClose();
}
