/*
 * Callback interface whose one method receives a clicked item's service_id string.
 */
package belderia.tool.multivideoplayer.moreapps;

public interface SCItemClickListener {
    public void onSCItemClick(String service_id);
}
