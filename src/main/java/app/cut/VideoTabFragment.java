package app.cut;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.prinefen.middle.R;

import app.databinding.VideoListBinding;
import app.matrix.cut.InitVideoListCoroutine;
import app.matrix.cut.RefreshVideoListCoroutine;
import app.matrix.cut.VideoCutHelper;
import app.matrix.cut.VideoListCallback;
import app.matrix.cut.VideoListHelper;
import app.playlist.ItemClickListener;
import app.repository.MatrixVideoRepository;
import app.upload.MatrixVideoModel;
import app.upload.UploadTask;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

/**
 * Second tab of the offline cut pager (layout fragment_tab2_video): the saved cut sets, whose
 * select-all box and delete button act through videoListHelper.
 */
public class VideoTabFragment extends Fragment implements ItemClickListener, VideoListCallback {
    public VideoListHelper videoListHelper;
    private VideoListBinding binding;
    private VideoViewModel viewModel;
    private VideoCutHelper cutHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(VideoViewModel.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab2_video, container, false);
        binding.setCutModel(this);
        binding.setHolderModel(viewModel);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every saved cut (no type keyword); with no device here, no row offers an upload.
        videoListHelper = new VideoListHelper(binding.rvList, this, this, requireContext(), false, new MatrixVideoRepository());
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitVideoListCoroutine(videoListHelper, null, null));
        cutHelper = new VideoCutHelper(this, requireContext(), binding.videoPlayer, binding.llContainer, binding.tvTitle);
        cutHelper.bindDrawer(binding.drawerLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cuts saved on the cut tab meanwhile show when this tab is shown again.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshVideoListCoroutine(videoListHelper, null, null));
    }

    @Override
    public void onItemClick(UploadTask task) {
        cutHelper.onDrawerOpened = () -> {
            cutHelper.playItem(task);
            return Unit.INSTANCE;
        };
        binding.drawerLayout.openDrawer(GravityCompat.END);
    }

    @Override
    public void onVideoLongClick(MatrixVideoModel video) {
        // the upload button stays hidden on this tab, so nothing calls this
    }

    @Override
    public void onAllCheckedChanged(boolean allChecked) {
        viewModel.refreshing.setValue(allChecked);
    }
}
