/*
 * Supplies ViewPager2 pages for a list of video files. Each page inflates the item_video_imageview
 * binding, and Glide loads the file into its thumbnail view. The page also binds the file's
 * absolute path and its index. The list is held by reference, so the item count follows its
 * current size.
 */
package app.video;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prinefen.middle.R;

import app.databinding.VideoThumbLayoutBase;

import java.io.File;
import java.util.List;

public class VideoThumbAdapter extends RecyclerView.Adapter {
    public List<File> files;
    public Fragment fragment;
    /**
     * Holds only the binding from the latest onCreateViewHolder call, while each holder keeps its
     * own.
     */
    public VideoThumbLayoutBase binding;

    public VideoThumbAdapter(List<File> paths, Fragment fragment) {
        this.files = paths;
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder h = (VideoViewHolder)holder;
        File file = files.get(position);
        // The fragment must be attached, because its context comes from getContext.
        Glide.with(fragment.getContext()).asDrawable().load(file).into(h.binding.thumbnailView);
        h.binding.setVideoUrl(file.getAbsolutePath());
        // The index is the adapter position at bind time, for example 2 for the third file.
        h.binding.setIndex(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(fragment.getContext()),
            R.layout.item_video_imageview, parent, false);
        // Each item binding receives the adapter itself, so layout expressions can reach it.
        binding.setVideoItem(this);
        return new VideoThumbAdapter.VideoViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Being an inner class, each holder also keeps a reference to its adapter.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder{
        public VideoThumbLayoutBase binding;

        public VideoViewHolder(VideoThumbLayoutBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
