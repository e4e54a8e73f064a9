/*
 * Robolectric tests for Globals' file helpers and TimeUtils' time format. The tests cover which
 * files listAllVideo collects, recursive deletion, and the emptying of the temp and audio folders
 * under rootPath. They work only inside a temporary folder. The time test shows when hours appear.
 */
package belderia.tool.multivideoplayer.global;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GlobalsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File file(File folder, String name, int bytes) throws IOException {
        File file = new File(folder, name);
        // Creates any subfolders, so names like "inner/other.mp4" work.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    @Test
    public void listAllVideoAddsTheMp4FilesOverOneKilobyteInTheFolderOnly() throws IOException {
        File folder = temp.getRoot();
        File video = file(folder, "movie.mp4", 2048);
        // Exactly 1024 bytes is left out, so a file must be larger than one kilobyte, not equal to
        // it.
        file(folder, "tiny.mp4", 1024);
        file(folder, "song.mp3", 2048);
        // A file in a subfolder is not collected, so the search does not descend.
        file(folder, "inner/other.mp4", 2048);
        // VIDEOFILES is static and only added to, so earlier entries are cleared first.
        Globals.VIDEOFILES.clear();
        Globals.listAllVideo(folder);
        assertEquals(Collections.singletonList(video.getPath()), Globals.VIDEOFILES);
    }

    @Test
    public void deleteFileRemovesAFolderWithAllItHolds() throws IOException {
        File folder = new File(temp.getRoot(), "folder");
        file(folder, "a/b.mp4", 10);
        file(folder, "c.txt", 10);
        assertTrue(Globals.deleteFile(folder));
        assertFalse(folder.exists());
        // Deleting a folder that no longer exists returns false.
        assertFalse(Globals.deleteFile(folder));
    }

    @Test
    public void deleteTemporaryFilesEmptiesTheTempAndAudioFolders() throws IOException {
        // Points the app folder into the temporary folder, so nothing outside it is touched.
        Globals.rootPath = temp.getRoot().getPath();
        File app = new File(temp.getRoot(), Globals.APP_DIR);
        file(app, Globals.SUB_DIR + "/thumb.jpg", 10);
        file(app, Globals.AUDIO_DIR + "/track.aac", 10);
        File kept = file(app, "saved.mp4", 10);
        Globals.deleteTemporaryFiles();
        // The two folders remain but are empty, and files directly in the app folder stay.
        assertArrayEquals(new String[0], new File(app, Globals.SUB_DIR).list());
        assertArrayEquals(new String[0], new File(app, Globals.AUDIO_DIR).list());
        assertTrue(kept.exists());
    }

    @Test
    public void toFormattedTimeShowsHoursOnlyWhenThereAreAny() {
        // 75000 ms is 1 min 15 s, so no hour field. 3725000 ms is 1 h 2 min 5 s, so three fields.
        assertEquals("01:15", TimeUtils.toFormattedTime(75000));
        assertEquals("01:02:05", TimeUtils.toFormattedTime(3725000));
    }
}
