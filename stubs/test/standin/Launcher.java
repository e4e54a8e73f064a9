// Starts the app on Robolectric, the device here (see README):
//   mvn test -Dtest=Launcher -Dvideos=FOLDER -Dapps=APPS.json
// It fills the media store stand-in with the .mp4 files under FOLDER, serves APPS.json through the more-apps
// stand-in, starts StartActivity and prints the texts that its screen shows.
package standin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import belderia.tool.multivideoplayer.StartActivity;
import belderia.tool.multivideoplayer.global.Globals;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws IOException {
        MediaStoreProvider.register();
        // Each folder is passed separately because listAllVideo does not search subfolders.
        // VIDEOFILES is not cleared here, so it also keeps any entries already in it.
        try (Stream<Path> folders = Files.walk(new File(System.getProperty("videos")).toPath())) {
            folders.filter(Files::isDirectory).forEach(folder -> Globals.listAllVideo(folder.toFile()));
        }
        for (String video : Globals.VIDEOFILES) {
            MediaStoreProvider.scan(RuntimeEnvironment.getApplication().getContentResolver(),
                    new File(video), durationMillis(new File(video)));
        }
        // Closing the server at the end of the block shuts it down once the screen's texts are
        // printed.
        try (MoreAppsServer server = new MoreAppsServer(new File(System.getProperty("apps")))) {
            server.pointApis();
            StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            System.out.println("Videos in the media store: " + Globals.VIDEOFILES.size());
            System.out.println("Screen of " + activity.getLocalClassName() + ":");
            printTexts(activity.getWindow().getDecorView());
        }
    }

    private static void printTexts(View view) {
        // Hidden views are skipped; a hidden group is still walked, but isShown is false for its
        // children, so none of them print.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /* The duration in the movie header (moov/mvhd) of an mp4 file, or 0 where it has none. */
    private static long durationMillis(File video) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(video, "r")) {
            long position = 0, end = in.length();
            while (position + 8 <= end) {
                in.seek(position);
                // A box size is an unsigned 32-bit value, so it is masked into a long.
                long size = in.readInt() & 0xffffffffL;
                int type = in.readInt();
                if (type == 0x6d6f6f76) { // moov: read the boxes inside it
                    // Stops the walk at moov's end, so boxes after it are not read as its
                    // children; the position then moves only past moov's 8-byte header.
                    end = Math.min(end, position + size);
                    position += 8;
                } else if (type == 0x6d766864) { // mvhd
                    // One version byte, then 3 flag bytes and two timestamps: 4 bytes each in
                    // version 0 (3 + 8 = 11) and 8 each in version 1 (3 + 16 = 19).
                    boolean version1 = in.read() == 1;
                    in.skipBytes(version1 ? 19 : 11);
                    long timescale = in.readInt() & 0xffffffffL;
                    long duration = version1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    // Converts units of timescale to milliseconds: 45000 at a timescale of 600
                    // gives 75000 ms. A zero timescale gives 0 instead of a division by zero.
                    return timescale == 0 ? 0 : duration * 1000 / timescale;
                } else if (size < 8) {
                    return 0;
                } else {
                    position += size;
                }
            }
        }
        return 0;
    }
}
