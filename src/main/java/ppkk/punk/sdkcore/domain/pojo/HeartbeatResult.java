/*
 * Holds four plain values, msg_cnt, url, time_left and bind_url, each with one unchecked getter
 * and setter; the ints read as zero and the strings as null until set.
 */
package ppkk.punk.sdkcore.domain.pojo;

public class HeartbeatResult {
    private int msg_cnt;
    private String url;
    private int time_left;
    private String bind_url;

    public int getMsg_cnt() {
        return msg_cnt;
    }

    public void setMsg_cnt(int msg_cnt) {
        this.msg_cnt = msg_cnt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTime_left() {
        return time_left;
    }

    public void setTime_left(int time_left) {
        this.time_left = time_left;
    }

    public String getBind_url() {
        return bind_url;
    }

    public void setBind_url(String bind_url) {
        this.bind_url = bind_url;
    }
}
