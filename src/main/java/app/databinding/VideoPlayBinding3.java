/*
 * Binds a video playback screen: it collects the layout's views, passes the video, progress and
 * container views to its parent binding, and wires a back button that finishes the bound activity.
 * Setters mark bits in dirtyFlags and request a rebind; executeBindings takes and clears those
 * bits under the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listener.ClickListener;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.activity.VideoPlayActivity;

public class VideoPlayBinding3 extends VideoPlayBinding2 implements ClickListener.ClickCallback {

	/**
	 * Maps layout view ids to their slots in the array mapBindings returns; slots 0 and 1 are not
	 * in this map.
	 */
	public static final SparseIntArray viewIdMap;
	static {
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.video_play, 2);
		viewIdMap.put(R.id.progressbar, 3);
		viewIdMap.put(R.id.constraintLayout, 4);
	}
	// bit 0x1: activity changed, bit 0x2: full rebind
	public long dirtyFlags = -1L;
	public final android.widget.ImageButton backButton;
	public final android.view.View.OnClickListener backClickListener;
	public VideoPlayBinding3(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
	}
	private VideoPlayBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (LinearLayout) bindings[4], (LinearLayout) bindings[3], (VideoView) bindings[2]);
		((ConstraintLayout) bindings[0]).setTag(null);
		backButton = (android.widget.ImageButton) bindings[1];
		backButton.setTag(null);
		// Tags the root with this binding so the binding can later be found from the view.
		root.setTag(R.id.dataBinding, this);
		backClickListener = new ClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// Only a full rebind attaches the listener; an activity change alone (0x1) needs no view
		// work, since onViewClick reads the field when clicked. Example: right after construction
		// the flags are 0x2, so the listener is set; a later setActivity leaves 0x1 and nothing is
		// touched.
		if((dirtyFlags & 0x2L) != 0) {
			this.backButton.setOnClickListener(backClickListener);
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
			// Overwrites instead of ORing, since a full rebind covers every pending change.
			dirtyFlags = 0x2L;
		}
		this.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Only id 1 is handled; any other id leaves the binding unchanged and returns false.
		if (1 == variableId) {
			setActivity((VideoPlayActivity) variable);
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
	public void setActivity(VideoPlayActivity Activity){
		this.activity = Activity;
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(1);
		requestRebind();
	}
	@Override
	public final void onViewClick(int vType, View View){
		// Reads the activity at click time, so a null activity makes the click do nothing.
		final android.app.Activity activity = this.activity;
		final boolean vFlag = (activity != null ? true : false);
		if (vFlag) {
			activity.finish();
		}

	}
}
