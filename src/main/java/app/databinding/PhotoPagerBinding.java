/*
 * Concrete binding for a photo viewer screen with three buttons over a ViewPager2, all wired to
 * ClickListener ids handled in onViewClick. Each action reads the PhotoViewerFragment view model
 * at click time and does nothing if it is null. Id 1 swaps in a Camera2PhotoFragment, and id 2
 * shares the photo on the current page through a chooser. Id 3 asks for confirmation before
 * handing the fragment to DialogClickListener. Listeners are attached only when invalidateAll's
 * bit 0x2 is set; setViewModel sets 0x1.
 */
package app.databinding;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import app.photo.Camera2PhotoFragment;
import app.photo.PhotoViewerFragment;
import app.ui.listener.ClickListener;

import listeners.DialogClickListener;

import com.prinefen.middle.R;

import java.io.File;

public class PhotoPagerBinding extends PagerNavBaseBinding implements ClickListener.ClickCallback {
  public static final SparseIntArray sViewsWithIds;
  
  public final View.OnClickListener mShareListener;
  
  public final View.OnClickListener mDeleteListener;
  
  public final View.OnClickListener mCameraListener;
  
  public long mDirtyFlags = -1L;
  
  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    sViewsWithIds = sparseIntArray;
    // The pager and the cutout safe area are found by id and stored at indexes 4 and 5.
    sparseIntArray.put(R.id.photo_view_pager, 4);
    sViewsWithIds.put(R.id.cutout_safe_area, 5);
  }
  
  public PhotoPagerBinding(DataBindingComponent paramComponent, View paramView) {
    this(paramComponent, paramView, ViewDataBinding.mapBindings(paramComponent, paramView, 6, null, sViewsWithIds));
  }
  
  private PhotoPagerBinding(DataBindingComponent paramComponent, View paramView, Object[] bindings) {
    super(paramComponent, paramView, 0, (ImageButton)bindings[1], (ConstraintLayout)bindings[5], (ImageButton)bindings[3], (ViewPager2)bindings[4], (ImageButton)bindings[2]);
    this.firstButton.setTag(null);
    this.secondButton.setTag(null);
    ((ConstraintLayout)bindings[0]).setTag(null);
    this.thirdButton.setTag(null);
    paramView.setTag(R.id.dataBinding, this);
    // These ids must match the branches in onViewClick: 1 camera, 2 share, 3 delete.
    this.mShareListener = new ClickListener(this, 2);
    this.mDeleteListener = new ClickListener(this, 3);
    this.mCameraListener = new ClickListener(this, 1);
    invalidateAll();
  }
  
  @Override
  public final void onViewClick(int paramInt, View paramView) {
    if (paramInt != 1) {
      if (paramInt != 2) {
        if (paramInt == 3) {
          PhotoViewerFragment photoViewerFragment1 = this.viewModel;
          // Delete needs an adapter and a pager as well as the view model; if any is missing, the
          // click does nothing.
          if (photoViewerFragment1 != null && photoViewerFragment1.adapter != null && photoViewerFragment1.viewPager != null) {
            Context context = photoViewerFragment1.getContext();
            // Not cancelable, so back and outside touches are ignored and only the two buttons
            // close the dialog. No negative listener: Cancel only dismisses.
            new AlertDialog.Builder(context)
                .setTitle(R.string.confirm_delete)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_sure, new DialogClickListener(photoViewerFragment1, 2))
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
          } 
        } 
      } else {
        PhotoViewerFragment photoViewerFragment = this.viewModel;
        // Share also needs at least one photo, because the current pager position is used as an
        // index into photoFiles. The order of photoFiles must match the pager pages.
        if (photoViewerFragment != null && photoViewerFragment.adapter != null && photoViewerFragment.viewPager != null && photoViewerFragment.photoFiles.size() > 0) {
          File file = photoViewerFragment.photoFiles.get(photoViewerFragment.viewPager.getCurrentItem());
          Intent intent = new Intent();
          // The MIME type comes from the file's extension; if the extension is unknown the lookup
          // yields null and the intent carries no type.
          String str1 = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
          String str2 = MimeTypeMap.getSingleton().getMimeTypeFromExtension(str1);
          // The content URI is built through FileProvider with the app's fileProvider authority.
          // getUriForFile throws if no provider with this authority covers the file's path.
          intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(photoViewerFragment.getContext(), "com.prinefen.middle.fileProvider", file));
          intent.setAction("android.intent.action.SEND");
          intent.setType(str2);
          // Flag value 1 is FLAG_GRANT_READ_URI_PERMISSION, letting the receiving app read the
          // content URI.
          intent.setFlags(1);
          photoViewerFragment.startActivity(Intent.createChooser(intent, ""));
        } 
      } 
    } else {
      // Puts a new Camera2PhotoFragment into camera_container through the view model fragment's
      // parent fragment manager.
      Fragment fragment = this.viewModel;
      if (fragment != null) {
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.camera_container, new Camera2PhotoFragment());
        // commit schedules the replace asynchronously, so the new fragment is not yet attached
        // when this method returns.
        transaction.commit();
      } 
    } 
  }
  
  @Override
  public void executeBindings() {
    long l;
    synchronized (this) {
      l = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    // firstButton opens the camera, secondButton deletes and thirdButton shares.
    if ((l & 0x2L) != 0L) {
      this.firstButton.setOnClickListener(this.mCameraListener);
      this.secondButton.setOnClickListener(this.mDeleteListener);
      this.thirdButton.setOnClickListener(this.mShareListener);
    }
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      boolean bool = (this.mDirtyFlags != 0L);
      return bool;
    }
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
  
  @Override
  public void setViewModel(PhotoViewerFragment paramPhotoViewerFragment) {
    this.viewModel = paramPhotoViewerFragment;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    } 
    notifyPropertyChanged(1);
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // 1 is viewModel's id, as setViewModel notifies it.
    if (1 == variableId) {
      setViewModel((PhotoViewerFragment) variable);
      return true;
    }
    return false;
  }
}
