/*
 * Contract for objects given a DLServicePlugin together with its DLPluginManager.
 */
package ppkk.punk.dl.dl.internal;

import ppkk.punk.dl.dl.DLServicePlugin;

public interface DLServiceAttachable {
    void attach(DLServicePlugin plugin, DLPluginManager manager );
}
