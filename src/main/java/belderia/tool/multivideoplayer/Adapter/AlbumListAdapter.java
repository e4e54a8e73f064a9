/*
 * Shows albums in a RecyclerView, one row per AlbumData, with name, item count and an Ion-loaded
 * thumbnail. A tapped row is reported to the AlbumListner together with its current adapter
 * position. Selection lives in each AlbumData's selected flag, not in the adapter. setSelect
 * changes that flag and setFilter swaps the list. Both redraw every row.
 */
package belderia.tool.multivideoplayer.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import belderia.tool.multivideoplayer.Model.AlbumData;
import belderia.tool.multivideoplayer.R;

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.ViewHolder> {
    private final Context context;
    /**
     * Not final because setFilter replaces it. The constructor and setFilter keep the caller's
     * list object rather than copying it, so later changes to that list show in the adapter.
     */
    private List<AlbumData> albumList;
    private final AlbumListner listner;

    public interface AlbumListner {
        void Albumclick(AlbumData albumData, int position);
    }

    public AlbumListAdapter(Context context, ArrayList<AlbumData> albumList, AlbumListner listner) {
        this.context = context;
        this.albumList = albumList;
        this.listner = listner;
    }

    /**
     * Leaves exactly one entry selected, or none when position is outside 0..size-1.
     * notifyDataSetChanged then rebinds every row so the old highlight is cleared too.
     */
    public void setSelect(int position) {
        for (int i = 0; i < albumList.size(); i++) {
            albumList.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    public void setFilter(List<AlbumData> filterList) {
        albumList = filterList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AlbumData albumData = albumList.get(position);
        holder.name.setText(albumData.getBucketname());
        // Converted to a String because TextView.setText(int) would treat the number as a string
        // resource id.
        holder.count.setText(String.valueOf(albumData.counter));
        holder.itemView.setBackgroundResource(albumData.isSelected() ? android.R.color.darker_gray : android.R.color.transparent);
        Ion.with(holder.thumb).load(albumData.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than the bound position, so it is still
                // right after rows move without a rebind.
                listner.Albumclick(albumData, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name, count;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.album_thumb);
            name = itemView.findViewById(R.id.album_name);
            count = itemView.findViewById(R.id.album_count);
        }
    }
}
