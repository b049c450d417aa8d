package ppkk.punk.gamesdk.model;

/**
 * Payment parameters of the game; sent to the core as Gson JSON, which reads it back as the same
 * CustomPayParam.
 */
public class CustomPayParam extends ppkk.punk.sdkcore.domain.pojo.CustomPayParam {
}
