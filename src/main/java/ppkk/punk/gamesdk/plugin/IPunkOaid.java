package ppkk.punk.gamesdk.plugin;

import android.content.Context;

/**
 * Reads the device OAID. The implementation is optional and loaded by name:
 * ppkk.punk.gamesdk.plugin.oaid.ObtainOaidLmpl.
 */
public interface IPunkOaid {
    /**
     * The implementation must keep that exact class name and implement this interface.
     */
    String getOaid(Context context);
}
