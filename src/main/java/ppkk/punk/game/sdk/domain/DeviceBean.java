package ppkk.punk.game.sdk.domain;

/**
 * Device information of the native layer.
 */
public class DeviceBean {
}
