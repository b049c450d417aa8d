/*
 * Callback with a single no-argument onLogin hook, under the ISuper marker.
 */
package ppkk.hnxd.pksuper.protocol.model.icallback;

public interface IPkLogin extends ISuper{
   void onLogin();
}
