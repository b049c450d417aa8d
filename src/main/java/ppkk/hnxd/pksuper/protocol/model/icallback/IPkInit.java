/*
 * Callback with a single no-argument onInit hook, under the ISuper marker.
 */
package ppkk.hnxd.pksuper.protocol.model.icallback;

public interface IPkInit extends ISuper{
    void onInit();
}
