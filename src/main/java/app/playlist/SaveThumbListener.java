/*
 * Glide callback for a thumbnail loaded from the server. On success it writes the image to the
 * thumbnail cache path, so later binds of the row take the cached branch. It then sets the play
 * and pause icons the same way as the cached-thumbnail listener.
 */
package app.playlist;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;

public class SaveThumbListener implements RequestListener<Drawable> {


    public final VideoResourceAdapter adapter;
    public final VideoResourceAdapter.ViewHolder holder;
    /**
     * Path of the cache file: the resource name plus .jpg, inside the thumbnail folder of the
     * external cache directory.
     */
    public final String filePath;
    public final String fileName;

    public SaveThumbListener(VideoResourceAdapter adapter, VideoResourceAdapter.ViewHolder holder, String filePath, String fileName) {
        this.adapter = adapter;
        this.holder = holder;
        this.filePath = filePath;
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
        Drawable d = (Drawable) resource;

        // cache the loaded thumbnail as a low-quality JPEG
        File fPhoto = new File(filePath);
        // The cast needs a BitmapDrawable. The file is overwritten and then closed by
        // try-with-resources, and JPEG quality 10 of 100 keeps it small.
        try (FileOutputStream out = new FileOutputStream(fPhoto)) {
            ((BitmapDrawable) d)
                    .getBitmap()
                    .compress(Bitmap.CompressFormat.JPEG, 10, out);
        } catch (IOException e) {
            // A write failure is only printed; the icons below are still updated.
            e.printStackTrace();
        }

        holder.binding.pauseIcon.setVisibility(View.VISIBLE);
        holder.binding.playIcon.setVisibility(adapter.videoFiles != null && !adapter.videoFiles.contains(fileName) ? View.VISIBLE : View.GONE);
        return false;
    }

}
