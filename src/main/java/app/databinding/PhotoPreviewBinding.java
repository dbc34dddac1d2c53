/*
 * Binds the photo and video preview pager to a VideoPagerFragment. Its three buttons send clicks
 * through numbered ClickListeners to onViewClick, which acts on the fragment's current page.
 * setPagerItem sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings attaches the listeners
 * only on bit 0x2, so they are set once and not again when the pager item changes. Each click
 * reads mPagerItem at click time, so a later setPagerItem redirects the clicks without a rebind.
 */
package app.databinding;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.ClickListener;
import app.video.CameraVideoFragment;
import app.video.VideoPagerFragment;

import com.prinefen.middle.R;

import listeners.DialogClickListener;

import java.io.File;

public class PhotoPreviewBinding extends PagerBaseBinding implements ClickListener.ClickCallback {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 4 and 5 are found by id. Slots 1 to 3 are the tagged buttons and slot 0 is the root.
    sViewsWithIds.put(R.id.photo_view_pager, 4);
    sViewsWithIds.put(R.id.cutout_safe_area, 5);
  }

  @Nullable
  public final View.OnClickListener mNextListener;

  @Nullable
  public final View.OnClickListener mPrevListener;

  @Nullable
  public final View.OnClickListener mShareListener;

  public long mDirtyFlags = -1L;

  public PhotoPreviewBinding(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
         6, null, sViewsWithIds));
  }
  private PhotoPreviewBinding(final DataBindingComponent bindingComponent, final View root,
                              final Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.ImageButton) bindings[3]
        , (androidx.viewpager2.widget.ViewPager2) bindings[4]
        , (android.widget.ImageButton) bindings[2]
        );
    this.previousButton.setTag(null);
    this.nextButton.setTag(null);
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    this.closeButton.setTag(null);
    setRootTag(root);
    // listeners
    mPrevListener = new ClickListener(this, 2);
    mNextListener = new ClickListener(this, 3);
    mShareListener = new ClickListener(this, 1);
    invalidateAll();
  }

  /**
   * Bit 0x2 is the one executeBindings checks before attaching the listeners.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
  public void setPagerItem(@Nullable VideoPagerFragment PagerItem) {
    this.mPagerItem = PagerItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // 1 is pagerItem's id, as setPagerItem notifies it.
    if (1 == variableId) {
      setPagerItem((VideoPagerFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
        // previousButton gets id 1 (back to the camera), nextButton gets id 3 (delete) and
        // closeButton gets id 2 (share).
        this.previousButton.setOnClickListener(mShareListener);
        this.nextButton.setOnClickListener(mNextListener);
        this.closeButton.setOnClickListener(mPrevListener);
    }
  }

  // source ids are the ones given to the ClickListeners in the constructor
  @Override
  public final void onViewClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    VideoPagerFragment pagerItem = this.mPagerItem;

    // A click does nothing when no pager item is bound or the item lacks its adapter or pager.
    switch(sourceId) {
      case 3: {
        // ask for confirmation before deleting
        if (pagerItem != null && pagerItem.adapter != null && pagerItem.viewPager != null) {
          Context context = pagerItem.getContext();
          // The dialog is not cancelable, so it closes only through its buttons. The cancel
          // button has no listener of its own.
          new AlertDialog.Builder(context)
              .setTitle(R.string.confirm_delete)
              .setCancelable(false)
              .setPositiveButton(R.string.dialog_sure, new DialogClickListener(pagerItem, 6))
              .setNegativeButton(R.string.dialog_cancel, null)
              .show();
        }
        break;
      }
      case 2: {
        // share the file shown on the current page
        if (pagerItem != null && pagerItem.adapter != null && pagerItem.viewPager != null && pagerItem.files.size() > 0) {
          // The pager's current index selects the file. On page 2 this shares files.get(2).
          File file = pagerItem.files.get(pagerItem.viewPager.getCurrentItem());
          Intent intent = new Intent();
          // The MIME type comes from the file's extension. An extension that MimeTypeMap does not
          // know gives a null type.
          String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
          String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
          // FileProvider turns the file into a content URI under this authority. The read-grant
          // flag set below lets the receiving app open it.
          intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(pagerItem.getContext(), "com.prinefen.middle.fileProvider", file));
          intent.setAction(Intent.ACTION_SEND);
          intent.setType(mime);
          intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          // The chooser lets the user pick the target app. Its title is empty.
          pagerItem.startActivity(Intent.createChooser(intent, ""));
        }
        break;
      }
      case 1: {
        if (pagerItem != null) {
          androidx.fragment.app.FragmentManager fragmentManager = pagerItem.getParentFragmentManager();
          androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
          // Swaps whatever is in camera_container for the fragment returned by
          // CameraVideoFragment.getInstance(). The swap runs once the transaction is committed.
          transaction.replace(R.id.camera_container, CameraVideoFragment.getInstance());
          transaction.commit();
        }
        break;
      }
    }
  }
}
