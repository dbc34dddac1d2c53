/*
 * Shows the video files from the 3dMagicVideo folder under the shared Pictures directory as
 * ViewPager2 pages. The files are filtered by MatrixPredicate.VIDEO_FILE and kept in reverse of
 * the directory listing order. If none match, the fragment replaces camera_container with
 * CameraVideoFragment, yet still attaches an adapter over the empty list. The page to open comes
 * from the constructor or from saved state and is written back when state is saved.
 */
package app.video;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.prinefen.middle.R;

import app.databinding.PagerBaseBinding;
import app.matrix.ui.MatrixPredicate;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class VideoPagerFragment extends Fragment {
    public ViewPager2 viewPager;
    public VideoThumbAdapter adapter;
    public PagerBaseBinding binding;
    public List<File> files;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Stays null when no page was requested, and the pager then starts at its first page.
     */
    public Integer position;

    public VideoPagerFragment() {

    }

    public VideoPagerFragment(Integer position) {
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_viewpager, container,
                false);
        binding.setPagerItem(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            int savedPosition = savedInstanceState.getInt("position");
            // getInt returns 0 for a missing key, so a saved 0 is treated as nothing saved and the
            // constructor value is kept.
            if (savedPosition != DEFAULT_INDEX) {
                position = savedPosition;
            }
        }
        File picturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File path = new File(picturePath, "3dMagicVideo");

        File[] listed = path.listFiles();
        // listFiles returns null when the path is not a readable directory, so that case also
        // falls back to an empty list.
        if (!path.exists() || listed == null) {
            files = new ArrayList<>();
        } else {
            files = (List<File>) Arrays.stream(listed).filter(MatrixPredicate.VIDEO_FILE)
                    .collect(Collectors.toList());
            Collections.reverse(files);
        }
        // The transaction is committed, but this method still goes on to wire up the pager.
        if (files.size() <= 0) {
            FragmentTransaction two = getParentFragmentManager().beginTransaction();
            two.replace(R.id.camera_container, new CameraVideoFragment());
            two.commit();
        }
        viewPager = binding.viewPager;
        adapter = new VideoThumbAdapter(files, this);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (null != position) {
            // Passing false jumps straight to the page without a scroll animation.
            viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is stored when position is null, so a restore then reads 0.
        if (null != position) {
            outState.putInt("position", position);
        }
    }
}
