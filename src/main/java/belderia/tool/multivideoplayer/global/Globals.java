/*
 * Shared static state and file helpers for the player. The video_* fields and musicData are
 * process-wide slots that any caller may set or read. The path pieces join into
 * rootPath/APP_DIR/SUB_DIR and rootPath/APP_DIR/AUDIO_DIR, which deleteTemporaryFiles empties.
 * listAllVideo appends matching paths to the shared VIDEOFILES list. deleteFile removes files or
 * whole trees while adding their byte lengths to a private running total. getVideoDetailsModel
 * turns one MediaStore video cursor row into a GalleryData.
 */
package belderia.tool.multivideoplayer.global;

import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import belderia.tool.multivideoplayer.Model.GalleryData;
import belderia.tool.multivideoplayer.Model.MusicData;

public class Globals {
    public static MusicData musicData = null;
    public static String video_path = null;
    public static String video_name = null;
    public static String video_duration = null;

    public static String APP_DIR = "Multi Video Player";
    public static String AUDIO_DIR = ".audio";
    public static String SUB_DIR = ".temp";
    public static ArrayList<String> VIDEOFILES = new ArrayList<>();
    private static long mDeleteFileCount = 0;
    /**
     * Evaluated once, when the class is first loaded, so later changes to external storage are not
     * seen.
     */
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Returns false for null or missing input. Children are deleted first so that the directory is
     * empty when it is deleted. The result reflects only the top-level delete; failures on
     * children are ignored.
     */
    public static boolean deleteFile(File file) {
        boolean sucess = false;
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] child = file.listFiles();
                if (child != null && child.length > 0) {
                    for (File f : child) {
                        mDeleteFileCount = mDeleteFileCount + f.length();
                        deleteFile(f);
                    }
                }
                mDeleteFileCount = mDeleteFileCount + file.length();

                sucess = file.delete();
            } else {

                mDeleteFileCount = mDeleteFileCount + file.length();
                sucess = file.delete();

            }

        }
        return sucess;
    }

    /**
     * Only the direct entries of each folder are deleted, and each delete result is ignored; the
     * folders themselves remain.
     */
    public static void deleteTemporaryFiles() {
        File thumbdir = new File(Globals.rootPath + "/" + Globals.APP_DIR + "/" + Globals.SUB_DIR);
        if (thumbdir.exists()) {
            for (File f : thumbdir.listFiles()) {
                f.delete();
            }
        }
        File dir = new File(Globals.rootPath + "/" + Globals.APP_DIR + "/" + Globals.AUDIO_DIR);
        if (dir.exists()) {
            for (File f : dir.listFiles()) {
                f.delete();
            }
        }
    }

    /**
     * Reads whichever row the cursor is currently on, so the caller must position it first.
     * Duration and size are kept as the strings the cursor returns, and the bitmap argument is
     * stored as the thumbnail path.
     */
    public static GalleryData getVideoDetailsModel(final Cursor mCursor, String bitmap) {
        GalleryData videoDetailsModel = new GalleryData();
        videoDetailsModel._ID = mCursor.getLong((mCursor.getColumnIndex(MediaStore.Video.Media._ID)));
        videoDetailsModel.bucketID = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
        videoDetailsModel.bucketName = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
        videoDetailsModel.title = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.TITLE));
        videoDetailsModel.path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DATA));
        videoDetailsModel.thumbnailPath = bitmap;
        videoDetailsModel.duration = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
        videoDetailsModel.size = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.SIZE));
        videoDetailsModel.isImage = false;
        return videoDetailsModel;
    }

    /*
     * Adds the paths of the .mp4 files larger than 1 KB directly inside the given directory to VIDEOFILES.
     * */
    public static void listAllVideo(File source) {
        // List all the files a directory
        File[] fileList = source.listFiles();
        // listFiles returns null when source is not a readable directory, which takes the else
        // branch.
        if (fileList != null) {
            // The loop walks backwards, so paths are appended in reverse listing order. VIDEOFILES
            // is never cleared here, so repeated calls add duplicates.
            for (int i = fileList.length - 1; i >= 0; i--) {
                String file_path = "" + fileList[i];
                File file = new File(file_path);
                Log.d("" + file.length(), "" + file.length());

                // The size test is inclusive: a 1024-byte file is skipped, while a 1025-byte file
                // goes on to the extension check.
                if (file.length() <= 1024) {
                    Log.i("Invalid Audio", "Delete Audio");
                } else {
                    // This is a substring match anywhere in the path, so a file such as
                    // clip.mp4.bak also passes.
                    if (file.toString().contains(".mp4")) {
                        VIDEOFILES.add(file_path);
                    }
                }
                System.out.println(file_path);
            }
        } else {
            System.out.println("Empty Folder");
        }
    }

}
