/*
 * Holds a single public static int counter, ratecnt, starting at zero.
 */
package belderia.tool.multivideoplayer.Utilities;

public class Utility {
    public static int ratecnt = 0;

}
