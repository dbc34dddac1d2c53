/*
 * Shows saved photos in a ViewPager2, or switches to the camera screen when there are none.
 * onCreateView inflates the layout and binds this fragment as the viewModel. onViewCreated builds
 * the list of JPEG files from the shared Pictures/3dMagicPhoto folder, reverses the order returned
 * by listFiles, and hands the list to a PhotoAdapter.
 */
package app.photo;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.prinefen.middle.R;

import app.databinding.PagerNavBaseBinding;

import app.matrix.add.FilterPredicate;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class PhotoViewerFragment extends Fragment {
    public static final int INITIAL_PAGE;
    public ViewPager2 viewPager;
    public List<File> photoFiles;
    public PhotoAdapter adapter;
    public PagerNavBaseBinding binding;

    static {
        INITIAL_PAGE = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_photo_viewpager, container, false);
        binding.setViewModel(this);


        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        File picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "3dMagicPhoto");
        // listFiles returns null when the path is not a readable directory, which the next line
        // turns into an empty list.
        File[] listFiles = picturesDir.listFiles();
        photoFiles = !picturesDir.exists() || listFiles == null ? new ArrayList<>() : (List<File>) Arrays.stream(listFiles).filter(FilterPredicate.jpegFilter).collect(Collectors.toList());
        // This reverses whatever order listFiles produced; no sort is applied first.
        Collections.reverse(photoFiles);

        if (photoFiles.size() <= 0) {
            // 切换到拍照页
            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The camera fragment replaces whatever is in camera_container of the parent fragment
            // manager.
            transaction.replace(R.id.camera_container, new Camera2PhotoFragment());
            transaction.commit();
        }

        // The adapter is attached even when the list is empty, giving a pager with no pages.
        viewPager = binding.viewPager;
        adapter = new PhotoAdapter(photoFiles, getActivity());
        viewPager.setAdapter(adapter);
    }
}
