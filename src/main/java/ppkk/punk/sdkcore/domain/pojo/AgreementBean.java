package ppkk.punk.sdkcore.domain.pojo;

/**
 * 用户协议，post_content 为富文本
 */
public class AgreementBean {
    private String post_title;
    private String post_content;

    public String getPost_title() {
        return post_title;
    }

    public String getPost_content() {
        return post_content;
    }
}
