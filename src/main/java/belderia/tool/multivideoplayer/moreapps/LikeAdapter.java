/*
 * Same list adapter as TrendAdapter, except that each row is inflated from item_like.
 */
package belderia.tool.multivideoplayer.moreapps;

import android.content.Context;

import java.util.ArrayList;

import belderia.tool.multivideoplayer.R;

public class LikeAdapter extends TrendAdapter {

    public LikeAdapter(Context context, ArrayList<MoreHolder> apps) {
        super(context, apps, R.layout.item_like);
    }
}
