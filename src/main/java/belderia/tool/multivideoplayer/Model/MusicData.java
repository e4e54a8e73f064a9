/*
 * Declares an empty model class with no fields or methods.
 */
package belderia.tool.multivideoplayer.Model;

public class MusicData {
}
