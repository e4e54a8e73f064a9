/*
 * Fills a ListView-style widget with MoreHolder entries, one row per entry, each showing its name
 * and an icon loaded by Ion. The row layout is fixed at construction. The public constructor uses
 * item_trend, and subclasses such as LikeAdapter pass their own layout through the protected one.
 * Any layout used must contain app_name and app_icon views.
 */
package belderia.tool.multivideoplayer.moreapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import belderia.tool.multivideoplayer.R;

public class TrendAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<MoreHolder> apps;
    private final int itemLayout;

    public TrendAdapter(Context context, ArrayList<MoreHolder> apps) {
        this(context, apps, R.layout.item_trend);
    }

    protected TrendAdapter(Context context, ArrayList<MoreHolder> apps, int itemLayout) {
        this.context = context;
        this.apps = apps;
        this.itemLayout = itemLayout;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public MoreHolder getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever entries are added or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused when one is offered, but no holder is cached, so both views
        // are looked up by id on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemLayout, parent, false);
        }
        MoreHolder app = apps.get(position);
        ((TextView) convertView.findViewById(R.id.app_name)).setText(app.getName());
        Ion.with((ImageView) convertView.findViewById(R.id.app_icon)).load(app.getIcon());
        return convertView;
    }
}
