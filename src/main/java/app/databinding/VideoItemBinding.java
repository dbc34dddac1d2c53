/*
 * Binds one row of the video resource list, handling its play and download icons through numbered
 * ClickListeners. The adapter passes in a DownloadItem as the listener and the
 * VideoResourceAdapter as the view model. Each setter sets a dirty bit and requests a rebind.
 * executeBindings only attaches the two click listeners, on the invalidation bit 0x4. onViewClick
 * reads both variables at click time, so a click does nothing until both are set. The download
 * path either warns, asks for confirmation or queues the item and starts the adapter's download
 * thread.
 */
package app.databinding;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.playlist.DialogToggleClick;
import app.playlist.DownloadConfirmClick;
import app.playlist.VideoResourceAdapter;
import app.toast.FileUtils2;
import network.NetworkUtils;
import app.ui.listener.ClickListener;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.activity.VideoPlayActivity;


import java.io.File;
import java.util.List;

public class VideoItemBinding extends ProgressBaseBinding implements ClickListener.ClickCallback {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 3 to 5 are found by id. Slots 1 and 2 are the tagged icons and slot 0 is the root
    // RelativeLayout.
    sViewsWithIds.put(R.id.wait_download, 3);
    sViewsWithIds.put(R.id.progressbar, 4);
    sViewsWithIds.put(R.id.iv_video, 5);
  }

  @Nullable
  public final View.OnClickListener mClickListener1;

  @Nullable
  public final View.OnClickListener mClickListener2;

  /**
   * Bit 0x1 is the listener, 0x2 the view model and 0x4 a full invalidation. The value is -1 until
   * the constructor's invalidateAll.
   */
  public long mDirtyFlags = -1L;

  public VideoItemBinding(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
         6, null, sViewsWithIds));
  }
  private VideoItemBinding(final DataBindingComponent bindingComponent, final View root,
                           final Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (com.daimajia.numberprogressbar.NumberProgressBar) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    this.playIcon.setTag(null);
    this.pauseIcon.setTag(null);
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners
    mClickListener1 = new ClickListener(this, 1);
    mClickListener2 = new ClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  public void setListener(@Nullable VideoResourceAdapter.DownloadItem Listener) {
    this.mListener = Listener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    requestRebind();
  }

  @Override
  public void setViewModel(@Nullable VideoResourceAdapter ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(14);
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // 9 and 14 are the ids setListener and setViewModel notify.
    if (9 == variableId) {
      setListener((VideoResourceAdapter.DownloadItem) variable);
    } else if (14 == variableId) {
      setViewModel((VideoResourceAdapter) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only a full invalidation attaches the listeners. Changing the listener or view model does
    // not, because the click handler reads them directly.
    if ((dirtyFlags & 0x4L) != 0) {
        // playIcon gets id 2 (download) and pauseIcon gets id 1 (play).
        this.playIcon.setOnClickListener(mClickListener2);
        this.pauseIcon.setOnClickListener(mClickListener1);
    }
  }

  // source ids are the ones given to the ClickListeners in the constructor
  @Override
  public final void onViewClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    VideoResourceAdapter.DownloadItem listener1 = this.mListener;
    VideoResourceAdapter viewModel1 = this.mViewModel;
    switch(sourceId) {
      case 2: {
        if (viewModel1 != null && listener1 != null) {
          // fileName
          String fileName1 = listener1.fileName;
          // progressBar
          NumberProgressBar progressBar2 = listener1.progressBar;
          // title
          TextView title1 = listener1.title;
          // Hides the clicked icon and shows the title before any branch runs, so this happens
          // even when the file already exists.
          callbackArg_0.setVisibility(View.GONE);
          title1.setVisibility(View.VISIBLE);
          // A match in the resource directory's list of .mp4 names means the file is already
          // downloaded. The toast says so and nothing is queued.
          if (FileUtils2.findFileNames(viewModel1.resourceDir, ".mp4").contains(fileName1)) {
            // Any network type other than 1 opens the confirmation dialog.
            Toast.makeText(viewModel1.activity, R.string.video_in_album, Toast.LENGTH_LONG).show();
          } else if (NetworkUtils.getNetworkType(viewModel1.activity) != 1) {
            // other network types: confirm before downloading
            Activity activity = viewModel1.activity;
            // The cancel button gets the clicked view and the title, and the confirm button gets
            // everything it needs to start the download itself.
            DialogToggleClick cancelClick = new DialogToggleClick(callbackArg_0, title1);
            DownloadConfirmClick confirmClick = new DownloadConfirmClick(viewModel1, fileName1, progressBar2, title1, callbackArg_0);
            new AlertDialog.Builder(activity)
                .setTitle(R.string.network_mobile_dialog)
                .setNegativeButton(R.string.dialog_cancel, cancelClick)
                .setPositiveButton(R.string.confirm, confirmClick)
                .setCancelable(false)
                .show();
          } else {
            // A new DownloadItem is built from the row's name, bar and title, and queued on the
            // adapter's downloadQueue.
            viewModel1.downloadQueue.offer(new VideoResourceAdapter.DownloadItem(fileName1, progressBar2, title1));
            // A worker thread starts only while the adapter reports that it is not loading, so
            // items added during a running download wait in the queue.
            if (!viewModel1.loading) {
              new Thread(() -> viewModel1.startDownloads(callbackArg_0)).start();
            }
          }
        }
        break;
      }
      case 1: {
        if (viewModel1 != null && listener1 != null) {
          // fileName
          String fileName = listener1.fileName;
          // On a network type other than 1 the toast is only a warning, and playback still goes
          // ahead.
          if (NetworkUtils.getNetworkType(viewModel1.activity) != 1) {
            Toast.makeText(viewModel1.activity, R.string.network_mobile, Toast.LENGTH_LONG).show();
          }
          // With fileName "a.mp4" present, the path is resourceDir + separator + "a.mp4".
          // Otherwise baseUrl is joined directly to the name, so a baseUrl of "B/" gives
          // "B/a.mp4".
          List<String> filesNames = FileUtils2.findFileNames(viewModel1.resourceDir, ".mp4");
          // viewModel.baseUrl+fileName
          String __ViewModelBaseUrlFileName = viewModel1.baseUrl + fileName;
          // play the local copy when it exists, else stream from the base url
          String singleVideoUrl = filesNames.contains(fileName)
              ? viewModel1.resourceDir.getAbsolutePath() + File.separator + fileName
              : __ViewModelBaseUrlFileName;
          Intent intent = new Intent(viewModel1.activity, VideoPlayActivity.class);
          // VideoPlayActivity receives the chosen location under the "path" extra.
          intent.putExtra("path", singleVideoUrl);
          viewModel1.activity.startActivity(intent);
        }
        break;
      }
    }
  }
}
