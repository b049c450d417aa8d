package ppkk.punk.dl.dl.utils;

/**
 * Constants of the plugin runtime; its class loader is the plugin runtime's class loader
 * (DLConfigs.sPluginClassloader).
 */
public class DLConstants {
}
