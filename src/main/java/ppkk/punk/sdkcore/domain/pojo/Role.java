/*
 * Mutable holder of one game role: event, server id and name, role id and name, level, VIP level
 * and an online time. Every field except onlineTime has a getter and setter. onlineTime can only
 * be set, so nothing in this class reads it back.
 */
package ppkk.punk.sdkcore.domain.pojo;

/**
 * 角色信息，event 取值见 RoleType
 */
public class Role {
    private int event;
    /**
     * Ids are strings, so a value such as "007" keeps its leading zeros.
     */
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    private int role_level;
    private int role_vip;
    /**
     * A long, so the value is never read back through this class but is still part of the object's
     * state.
     */
    private long onlineTime;

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public int getRole_level() {
        return role_level;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public int getRole_vip() {
        return role_vip;
    }

    public void setRole_vip(int role_vip) {
        this.role_vip = role_vip;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }
}
