/*
 * Callback interface whose one method is handed an int rating value.
 */
package belderia.tool.multivideoplayer.ratingdialog;

public interface ReviewListener {
    void onReview(int rating);
}
