/*
 * Marker interface with no methods, extended by each callback interface shown here.
 */
package ppkk.hnxd.pksuper.protocol.model.icallback;

public interface ISuper{
}
