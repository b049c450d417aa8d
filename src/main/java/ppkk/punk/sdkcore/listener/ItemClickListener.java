/*
 * Callback that receives the position of a clicked item.
 */
package ppkk.punk.sdkcore.listener;

public interface ItemClickListener {
    public void onItemClick(int position);
}
