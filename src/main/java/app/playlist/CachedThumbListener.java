package app.playlist;

import android.view.View;

import imageload.ImageLoadListener;
import loaderror.LoadException;
import loadsource.LoadSource;
import loadtarget.LoadTarget;

/**
 * Chosen by VideoResourceAdapter.getView when the thumbnail file already exists in the cache
 * folder. It only toggles the row's play and pause icons once the load settles.
 */
public class CachedThumbListener implements ImageLoadListener {


    public final VideoResourceAdapter adapter;
    public final VideoResourceAdapter.ViewHolder holder;
    public final String fileName;

    public CachedThumbListener(VideoResourceAdapter adapter, VideoResourceAdapter.ViewHolder holder, String fileName) {
        this.adapter = adapter;
        this.holder = holder;
        this.fileName = fileName;
    }

    @Override
    public boolean onLoadFailed(LoadException e, Object model, LoadTarget target, boolean isFirstResource) {
        // When the cached thumbnail cannot be loaded, both icons are hidden.
        holder.binding.pauseIcon.setVisibility(View.GONE);
        holder.binding.playIcon.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, LoadTarget target, LoadSource dataSource, boolean isFirstResource) {

        // The pause icon is always shown on success. A null videoFiles keeps the play icon hidden.
        holder.binding.pauseIcon.setVisibility(View.VISIBLE);
        // the play icon is shown only while the video is not yet downloaded
        holder.binding.playIcon.setVisibility(adapter.videoFiles != null && !adapter.videoFiles.contains(fileName) ? View.VISIBLE : View.GONE);
        return false;
    }

}
