/*
 * Glide callback for a thumbnail read from the local cache. It sets the row's play and pause icons
 * in the VideoResourceAdapter holder, depending on whether the load worked and whether the video
 * is already downloaded.
 */
package app.playlist;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class CachedThumbListener implements RequestListener<Drawable> {


    public final VideoResourceAdapter adapter;
    public final VideoResourceAdapter.ViewHolder holder;
    public final String fileName;

    public CachedThumbListener(VideoResourceAdapter adapter, VideoResourceAdapter.ViewHolder holder, String fileName) {
        this.adapter = adapter;
        this.holder = holder;
        this.fileName = fileName;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.binding.pauseIcon.setVisibility(View.GONE);
        holder.binding.playIcon.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

        holder.binding.pauseIcon.setVisibility(View.VISIBLE);
        // the play icon is shown only while the video is not yet downloaded
        holder.binding.playIcon.setVisibility(adapter.videoFiles != null && !adapter.videoFiles.contains(fileName) ? View.VISIBLE : View.GONE);
        // If videoFiles is null the play icon stays hidden; returning false leaves Glide to place
        // the drawable itself.
        return false;
    }

}
