package ppkk.punk.sdkcore.domain.pojo;

/**
 * 上传角色信息角色类型
 */
public interface RoleType {
    /**登录（上线）*/
    int ONLINE = 1;
    /** 创建角色*/
    int CREATE = 2;
    /**角色升级*/
    int LEVELUP = 3;
    /**离线*/
    int OFFLINE = 4;
    /**其它*/
    int OTHER = 5;
    /** 删除*/
    int DELETE=6;
}
