package app.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.prinefen.middle.R;

import app.databinding.VideoPlayerLayoutBase;

/**
 * Plays one recorded video of the camera's gallery (camera_container); its button goes back to
 * the pager at the same position.
 */
public class VideoPlayFragment extends Fragment {

    public String videoUrl;

    public Integer position;

    public VideoPlayerLayoutBase binding;

    public VideoPlayFragment() {
    }

    public VideoPlayFragment(String videoUrl, Integer position) {
        this.videoUrl = videoUrl;
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the system recreates this fragment it uses the no-argument constructor, so the url
        // and position come from saved state.
        if (null != savedInstanceState) {
            videoUrl = savedInstanceState.getString("videoUrl");
            if (savedInstanceState.containsKey("position")) {
                position = savedInstanceState.getInt("position");
            }
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_play, container, false);
        binding.setPlayerHost(this);
        if (videoUrl != null) {
            binding.videoView.setVideoPath(videoUrl);
            binding.videoView.start();
        }
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("videoUrl", videoUrl);
        if (null != position) {
            outState.putInt("position", position);
        }
    }
}
