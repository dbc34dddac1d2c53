/*
 * Binds a web resource screen whose progress bar shows or hides according to a showProgress flag,
 * while the web view and progress bar are held by the parent binding. setShowProgress marks bit
 * 0x1 and asks for a rebind. executeBindings then turns the flag into a visibility on the progress
 * bar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.R;

public class WebResourceBinding extends AbstractWebViewBinding {

	public static final SparseIntArray viewIdMap;
	static {
		viewIdMap = new SparseIntArray();
		// Only the web view is looked up by id; slot 0 is the root and slot 1 the progress bar.
		viewIdMap.put(R.id.resource_webView, 2);
	}
	// bit 0x1: showProgress changed, bit 0x2: full rebind
	public long dirtyFlags = -1L;
	public WebResourceBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
	}
	private WebResourceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (ProgressBar) bindings[1], (WebView) bindings[2]);
		((ConstraintLayout) bindings[0]).setTag(null);
		mProgressBar.setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		final boolean showProgress = this.mShowProgress;
		final long dirty1 = (dirtyFlags & 0x3L);
		int dirty3 = 0;
		if(dirty1 != 0) {
			if(dirty1 != 0) {
				dirtyFlags |= showProgress ? 0x8L : 0x4L;
			}
			// True keeps visibility 0 (visible); false gives GONE. Example: setShowProgress(false)
			// leaves the flags at 0x1, so the bar is hidden on the next pass.
			if(!showProgress) {
				dirty3 = View.GONE;
			}
		}
		// Visibility is touched only when the flag changed or a full rebind is pending.
		if ((dirtyFlags & 0x3L) != 0) {
			this.mProgressBar.setVisibility(dirty3);
		}
		if((dirtyFlags & 0x3L) != 0) {
			this.mProgressBar.setVisibility(dirty3);
		}
	}
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if(dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	@Override
	public void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 0x2L;
		}
		this.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (43 == variableId) {
			// The value must be a non-null Boolean, since it is unboxed for setShowProgress; only
			// id 43 is handled.
			setShowProgress((Boolean) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
	@Override
	public void setShowProgress(boolean ShowProgress){
		this.mShowProgress = ShowProgress;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(43);
		requestRebind();
	}
}
