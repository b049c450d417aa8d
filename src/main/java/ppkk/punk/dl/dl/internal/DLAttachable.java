/*
 * Contract for objects that receive a DLPlugin through attach.
 */
package ppkk.punk.dl.dl.internal;

import ppkk.punk.dl.dl.DLPlugin;

public interface DLAttachable {
    void attach(DLPlugin plugin);
}
