/*
 * Feeds a list of image files to a RecyclerView, typically as ViewPager2 pages. Each page inflates
 * item_media through data binding, and on bind Glide loads the file at that position into the
 * binding's mediaPager view. The list is held by reference, so a caller that changes it must
 * notify the adapter.
 */
package app.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.prinefen.middle.R;

import app.databinding.MediaPagerBaseBinding;

import java.io.File;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {
    public List<File> files;
    public Context context;

    public PhotoAdapter(List<File> paths, Context context) {
        this.files = paths;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MediaPagerBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_media,parent, false);
        return new PhotoViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        RequestManager requestManager = Glide.with(context);
        // The position indexes the file list directly, so the item count and positions stay in
        // step with it.
        File file = files.get(position);
        RequestBuilder requestBuilder = requestManager.asDrawable();
        requestBuilder = requestBuilder.load(file);
        // Glide replaces any earlier request on this reused view, so a recycled page shows only
        // its new file.
        requestBuilder.into(photoViewHolder.binding.mediaPager);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero pages.
        return files.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public MediaPagerBaseBinding binding;

        public PhotoViewHolder(MediaPagerBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
