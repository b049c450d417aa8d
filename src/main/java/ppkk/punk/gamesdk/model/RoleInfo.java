package ppkk.punk.gamesdk.model;

import ppkk.punk.sdkcore.domain.pojo.Role;

/**
 * Role data of the game; sent to the core as Gson JSON, which reads it back as the same Role.
 */
public class RoleInfo extends Role {
}
