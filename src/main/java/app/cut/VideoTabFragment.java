package app.cut;

import androidx.fragment.app.Fragment;

import app.matrix.cut.VideoListHelper;

/**
 * Second tab of the offline cut pager (layout fragment_tab2_video): the saved cut sets, whose
 * select-all box and delete button act through videoListHelper.
 */
public class VideoTabFragment extends Fragment {
    public VideoListHelper videoListHelper;
}
