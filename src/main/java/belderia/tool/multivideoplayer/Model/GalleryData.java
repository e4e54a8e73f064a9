/*
 * Public-field record for one media item; duration and size are strings that readers parse when
 * they need numbers.
 */
package belderia.tool.multivideoplayer.Model;

public class GalleryData {
    public long _ID;
    public String bucketID;
    public String bucketName;
    public String title;
    public String path;
    public String thumbnailPath;
    public String duration;
    public String size;
    public boolean isImage;
}
