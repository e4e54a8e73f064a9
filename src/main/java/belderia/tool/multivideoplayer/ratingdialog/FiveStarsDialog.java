/*
 * Counts how often the rating prompt is requested, keeping the count in private SharedPreferences,
 * and shows an AlertDialog with a RatingBar once the count passes a threshold. The setters return
 * this so calls can be chained before showAfter. The class is its own positive-button listener.
 * Its onClick reads the stars from the bar that showAfter stored, then either opens the store page
 * or passes the rating on, depending on force mode and the upper bound.
 */
package belderia.tool.multivideoplayer.ratingdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import belderia.tool.multivideoplayer.R;

/*
 * Asks for a rating of one to five stars. The rating goes to the ReviewListener; in force mode a rating
 * above the upper bound opens the app's store page instead.
 * */
public class FiveStarsDialog implements DialogInterface.OnClickListener {
    /**
     * Preference file and key for the running count of showAfter calls; the count survives
     * restarts and this class never resets it.
     */
    private static final String PREFS = "five_stars_dialog";
    private static final String ASKED = "asked";

    private final Context context;
    private String rateText, title;
    /**
     * forceMode defaults to false and upperBound to 0, so with force mode on and no bound set, any
     * rating above zero opens the store.
     */
    private boolean forceMode;
    private int upperBound;
    private ReviewListener reviewListener;
    private RatingBar ratingBar;

    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener reviewListener) {
        this.reviewListener = reviewListener;
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    /*
     * Counts this request and shows the dialog once it has been asked for more than numberOfAccess times.
     * */
    public void showAfter(int numberOfAccess) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The count goes up before the check. With numberOfAccess 3, the first three calls only
        // count, and the fourth and every later call shows the dialog.
        int asked = preferences.getInt(ASKED, 0) + 1;
        preferences.edit().putInt(ASKED, asked).apply();
        if (asked > numberOfAccess) {
            // The parent is null because the AlertDialog attaches the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_rating, null);
            // Kept in a field because onClick runs later from the button and must read this bar; a
            // second showAfter replaces it.
            ratingBar = view.findViewById(R.id.ratingBar);
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(view)
                    .setPositiveButton(rateText, this)
                    .show();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast drops half stars, so 3.5 becomes 3. With upperBound 3 and force mode on, 4
        // stars open the store page, while 3 stars go to the listener.
        int rating = (int) ratingBar.getRating();
        if (forceMode && rating > upperBound) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } else if (reviewListener != null) {
            reviewListener.onReview(rating);
        }
    }
}
