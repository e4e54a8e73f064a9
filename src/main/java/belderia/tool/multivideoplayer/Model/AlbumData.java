/*
 * Plain holder for one media bucket, with its id, name, thumbnail, item count and path, plus a
 * selection flag changed only through its accessors.
 */
package belderia.tool.multivideoplayer.Model;

public class AlbumData {
    public long bucketid;
    public String bucketname;
    public String thumb;
    public int counter;
    public String fullpath;
    private boolean selected;

    public String getBucketname() {
        return bucketname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
