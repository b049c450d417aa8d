package ppkk.punk.gamesdk.model;

/**
 * Login result handed to the game. It is the core's login result (same JSON, same fields
 * mem_id, uid, user_token, authInfo) under the name the game API uses.
 */
public class LogincallBack extends ppkk.punk.sdkcore.bridge.LogincallBack {
}
