/*
 * Abstract binding for a download progress row: it keeps final references to play, pause and close
 * icons, a NumberProgressBar and its text, passed in by a subclass. The VideoResourceAdapter in
 * mViewModel and the VideoResourceAdapter.DownloadItem in mListener are set through subclass
 * versions of setViewModel and setListener.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.playlist.VideoResourceAdapter;

import com.daimajia.numberprogressbar.NumberProgressBar;

public abstract class ProgressBaseBinding extends ViewDataBinding {
    public VideoResourceAdapter mViewModel;
    public VideoResourceAdapter.DownloadItem mListener;
    public final ImageView playIcon;
    public final ImageView pauseIcon;
    public final ImageView closeIcon;
    public final NumberProgressBar progressBar;
    public final TextView progressText;

    public ProgressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView playIcon, ImageView pauseIcon, ImageView closeIcon, NumberProgressBar progressBar, TextView progressText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playIcon = playIcon;
        this.pauseIcon = pauseIcon;
        this.closeIcon = closeIcon;
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    public abstract void setViewModel(VideoResourceAdapter ViewModel);

    public abstract void setListener(VideoResourceAdapter.DownloadItem Listener);
}
