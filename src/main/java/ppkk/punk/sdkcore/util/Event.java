/*
 * Carries one reported event: a name and extra text from the constructor, plus a status and a
 * context string set later. Only the context can be read back here.
 */
package ppkk.punk.sdkcore.util;

/**
 * 上报的事件，status "2" 成功 "1" 失败
 */
public class Event {
    private String name;
    private String extra;
    private String status;
    private String context;

    public Event() {
    }

    public Event(String eventName, String extra) {
        this.name = eventName;
        this.extra = extra;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
