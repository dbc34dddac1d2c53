package scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.prinefen.middle.R;

import app.databinding.CameraPreviewBinding;

/**
 * The scan page that ScanActivity puts into scan_container: the camera preview (fragment_scan).
 */
public class ScanFragment extends Fragment {

    public CameraPreviewBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scan, container, false);
        return binding.getRoot();
    }
}
