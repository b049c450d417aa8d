/*
 * Tracks named SDK events. startEvent stores an Event under its name in a shared map. endEvent
 * looks that Event up, or makes a blank one, sets its status and context, and sends it to the log
 * server asynchronously.
 */
package ppkk.punk.sdkcore.event;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ppkk.punk.sdkcore.domain.LogServerCallback;
import ppkk.punk.sdkcore.domain.NetworkApi;
import ppkk.punk.sdkcore.util.Event;

public class EventManager {

    public static String EVENT_INIT = "init";
    public static String EVENT_LOGIN = "login";
    public static String EVENT_SWITCH_LOGIN = "switchLogin";
    public static String EVENT_LOGOUT = "logout";
    public static String EVENT_SUBMIT_ROLE = "submitRoleEvent";
    public static String EVENT_PAY = "pay";

    /**
     * Holds one pending Event per name; starting a name again replaces the stored one.
     */
    private Map<String, Event> eventMap = new HashMap<>();


    private static class SingletonHolder {
        private static EventManager instance = new EventManager();
    }

    public static EventManager getInstance() {
        return SingletonHolder.instance;
    }


    public void startEvent(String eventName, String extra) {
        Event event = new Event(eventName, extra);
        eventMap.put(eventName, event);
    }

    public void endEvent(String eventName, boolean success, String context) {
        Event event = eventMap.get(eventName);
        if (event == null) {
            event = new Event();
        }
        event.setStatus(success ? "2" : "1");
        // Joins with a "|" separator, so existing "a" plus "b" gives "a|b", and no existing
        // context gives just "b"; the entry stays in the map, so a second endEvent appends again.
        event.setContext((TextUtils.isEmpty(event.getContext()) ? "" : event.getContext() + "|") + context);
        NetworkApi.getInstance().event(event).enqueue(new LogServerCallback());
    }
}
