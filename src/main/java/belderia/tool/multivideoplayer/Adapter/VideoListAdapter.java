/*
 * Binds a list of GalleryData videos to RecyclerView rows, each showing a title, a formatted
 * duration and a thumbnail loaded through Ion. Each row is inflated once per holder and filled per
 * position in onBindViewHolder. A tap passes the entry's path to the VideoListner given at
 * construction. The list is held by reference, so later changes show only after the caller
 * notifies the adapter.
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

import belderia.tool.multivideoplayer.Model.GalleryData;
import belderia.tool.multivideoplayer.R;
import belderia.tool.multivideoplayer.global.TimeUtils;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<GalleryData> videoList;
    private final VideoListner listner;

    /**
     * Callback through which the adapter reports a tapped video; it receives the file path, not
     * the row position.
     */
    public interface VideoListner {
        void Videoclick(String path);
    }

    public VideoListAdapter(Context context, ArrayList<GalleryData> videoList, VideoListner listner) {
        this.context = context;
        this.videoList = videoList;
        this.listner = listner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GalleryData galleryData = videoList.get(position);
        holder.title.setText(galleryData.title);
        // duration is stored as a string and must parse as an integer, so a null or non-numeric
        // value makes Integer.parseInt throw and the bind fail.
        holder.duration.setText(TimeUtils.toFormattedTime(Integer.parseInt(galleryData.duration)));
        // Ion loads the thumbnail into the recycled ImageView, replacing whatever image the row
        // showed for an earlier position.
        Ion.with(holder.thumb).load(galleryData.thumbnailPath);
        // A new listener is set on every bind so that a recycled row reports the path of the entry
        // it now shows, captured through the final galleryData.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.Videoclick(galleryData.path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Finds the three child views once per inflated row, so binding does not repeat the
     * findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView title, duration;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.video_thumb);
            title = itemView.findViewById(R.id.video_title);
            duration = itemView.findViewById(R.id.video_duration);
        }
    }
}
