/*
 * Callback pairing no-argument init and login hooks; extends the ISuper marker.
 */
package ppkk.hnxd.pksuper.protocol.model.icallback;

public interface ISuperCallback extends ISuper{
    void init();
    void login();
}
