/*
 * Holds an update flag and the URL to fetch, both read-only.
 */
package ppkk.punk.sdkcore.domain.pojo;

/**
 * 更新信息，up_status 为 1 时需要更新
 */
public class UpInfo {
    private int up_status;
    private String url;

    public int getUp_status() {
        return up_status;
    }

    public String getUrl() {
        return url;
    }
}
