/*
 * Reads video data from the MediaStore provider, one bucket at a time. The shared queryBucket
 * lookup returns the bucket's video ids ordered by id. getNumber counts those ids, and the bucket
 * thumbnail lookup takes the first id to find that video's thumbnail path. Each method closes its
 * cursor before returning.
 */
package belderia.tool.multivideoplayer.global;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

public class MediaDAO {

    /**
     * Selects only the _ID column of external-storage videos whose BUCKET_ID matches, sorted
     * ascending, so the "first" video is the one with the lowest id.
     */
    private static Cursor queryBucket(Context context, long bucketId) {
        return context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.BUCKET_ID + " = ?",
                new String[]{String.valueOf(bucketId)}, MediaStore.Video.Media._ID);
    }

    /*
     * The thumbnail of the first video of the bucket, or null.
     * */
    public static String getVideoMediaThumbnailsPathByBucket(Context context, long bucketId) {
        Cursor cursor = queryBucket(context, bucketId);
        String path = null;
        if (cursor.moveToFirst()) {
            path = getVideoMediaThumbnailsPathByID(context, cursor.getInt(0));
        }
        cursor.close();
        return path;
    }

    public static int getNumber(Context context, long bucketId) {
        Cursor cursor = queryBucket(context, bucketId);
        // getCount counts the matched rows, so an unknown or empty bucket gives 0.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public static String getVideoMediaThumbnailsPathByID(Context context, int videoId) {
        // Finds the thumbnail rows for one video id and uses only the first; when no row matches,
        // moveToFirst fails and the method returns null.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Thumbnails.DATA}, MediaStore.Video.Thumbnails.VIDEO_ID + " = ?",
                new String[]{String.valueOf(videoId)}, null);
        String path = null;
        if (cursor.moveToFirst()) {
            path = cursor.getString(0);
        }
        cursor.close();
        return path;
    }
}
