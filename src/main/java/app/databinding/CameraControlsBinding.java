/*
 * Concrete binding for a five-button camera control pad: each button gets a ClickListener with its
 * own id, and onViewClick turns that id into commands on the view model's commandLine. Ids 1 and 2
 * (up, down) step selectedIndex and ids 4 and 5 (left, right) step pendingIndex, each by
 * thirdOption. Id 3, wired to the back button, sends the smallSize values as a reset. Listeners
 * are attached in executeBindings only when invalidateAll's bit 0x2 is set. setViewModel sets 0x1
 * and needs no view update, because clicks read viewModel when they happen.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.matrix.ResolutionPointConfig;
import app.ui.listener.ClickListener;

import com.prinefen.middle.R;

/**
 * Direction pad that writes index values through viewModel.commandLine. pendingIndex pairs with
 * firstOption and largeSize.x; selectedIndex pairs with secondOption and largeSize.y. Each value
 * goes as 0x2E (option byte, 16-bit value); 0x0C then reads the settings back.
 */
public class CameraControlsBinding extends AbstractCameraControlBinding implements ClickListener.ClickCallback {

    public final View.OnClickListener mLeftListener;
    public final View.OnClickListener mRightListener;
    public final View.OnClickListener mDownListener;
    public final View.OnClickListener mCenterListener;
    public final View.OnClickListener mUpListener;
    public final ImageButton upButton;
    public final ImageButton downButton;
    public final ImageButton leftButton;
    public final ImageButton rightButton;
    public long mDirtyFlags;

    public CameraControlsBinding(DataBindingComponent paramComponent, View paramView) {
        this(paramComponent, paramView, ViewDataBinding.mapBindings(paramComponent, paramView, 6, null, null));
    }

    /**
     * mapBindings returns six views: 0 is the root layout, 1 up, 2 down, 3 back, 4 left and 5
     * right.
     */
    private CameraControlsBinding(DataBindingComponent paramComponent, View paramView, Object[] objects) {
        super(paramComponent, paramView, 0, (ImageButton) objects[3]);
        // All bits stay set until the invalidateAll call at the end of this constructor narrows
        // them to 0x2.
        mDirtyFlags = -1L;
        backButton.setTag(null);
        ((ConstraintLayout) objects[0]).setTag(null);
        upButton = (ImageButton) objects[1];
        upButton.setTag(null);
        downButton = (ImageButton) objects[2];
        downButton.setTag(null);
        leftButton = (ImageButton) objects[4];
        leftButton.setTag(null);
        rightButton = (ImageButton) objects[5];
        rightButton.setTag(null);
        paramView.setTag(R.id.dataBinding, this);
        mLeftListener = new ClickListener(this, 4);
        mRightListener = new ClickListener(this, 5);
        mDownListener = new ClickListener(this, 2);
        mCenterListener = new ClickListener(this, 3);
        mUpListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onViewClick(int paramInt, View paramView) {
        switch (paramInt) {
            default:
                break;

            case 3:
                // Reset order: the first option gets smallSize.x, then after 200 ms the second
                // option gets smallSize.y, then after another 200 ms a refresh. A null view model
                // makes the click do nothing.
                ResolutionPointConfig reset = viewModel;
                if (reset != null) {
                    reset.commandLine.sendVolumeLevel(reset.firstOption, reset.smallSize.x);
                    try {
                        // Thread.sleep blocks the thread that delivered the click for 200 ms each
                        // time.
                        Thread.sleep(200);
                        reset.commandLine.sendVolumeLevel(reset.secondOption, reset.smallSize.y);
                        Thread.sleep(200);
                        reset.commandLine.sendRefresh();
                    } catch (Throwable throwable) {
                        // rethrow never returns, and the throw here only satisfies the compiler.
                        // An InterruptedException from sleep leaves unchecked, skipping the
                        // remaining sends.
                        throw rethrow(throwable);
                    }
                }
                break;
            case 5: // right
                ResolutionPointConfig rightService = viewModel;
                if (rightService != null) {
                    // The index moves before the range check, so it can pass largeSize.x and stay
                    // there. With largeSize.x 10, step 4 and index 8, a right click makes 12 and
                    // sends nothing; a left click then brings it back to 8 and sends 8.
                    rightService.pendingIndex += rightService.thirdOption;
                    if (rightService.pendingIndex <= rightService.largeSize.x) {
                        rightService.commandLine.sendVolumeLevel(rightService.firstOption, rightService.pendingIndex);
                        try {
                            Thread.sleep(200);
                            rightService.commandLine.sendRefresh();
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    }
                }
                break;

            case 4: // left
                ResolutionPointConfig leftService = viewModel;
                if (leftService != null) {
                    leftService.pendingIndex = leftService.pendingIndex - leftService.thirdOption;
                    // Only values from 0 up are sent: with step 4 and index 2, a left click makes
                    // -2, sends nothing, and leaves the index at -2.
                    if (leftService.pendingIndex >= 0) {
                        leftService.commandLine.sendVolumeLevel(leftService.firstOption, leftService.pendingIndex);
                        try {
                            Thread.sleep(200);
                            leftService.commandLine.sendRefresh();
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    }
                }
                break;
            case 2:
                ResolutionPointConfig downService = viewModel;
                if (downService != null) {
                    // Same rule as left: only values from 0 up are sent, and the step is applied
                    // regardless.
                    downService.selectedIndex -= downService.thirdOption;
                    if (downService.selectedIndex >= 0) {
                        downService.commandLine.sendVolumeLevel(downService.secondOption, downService.selectedIndex);
                        try {
                            Thread.sleep(200);
                            downService.commandLine.sendRefresh();
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    }
                }
                break;


            case 1:
                ResolutionPointConfig upService = viewModel;
                if (upService != null) {
                    upService.selectedIndex += upService.thirdOption;

                    // The upper bound is inclusive, so a value equal to largeSize.y is still sent.
                    if (upService.selectedIndex <= upService.largeSize.y) {
                        upService.commandLine.sendVolumeLevel(upService.secondOption, upService.selectedIndex);
                        try {
                            Thread.sleep(200);
                            upService.commandLine.sendRefresh();
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    }
                }
                break;


        }

    }

    @Override
    public void executeBindings() {
        long l;
        synchronized (this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((l & 0x2) != 0L) {
            // The back button gets the center listener, so pressing it runs the reset path (id 3).
            this.backButton.setOnClickListener(this.mCenterListener);
            this.upButton.setOnClickListener(this.mUpListener);
            this.downButton.setOnClickListener(this.mDownListener);
            this.leftButton.setOnClickListener(this.mLeftListener);
            this.rightButton.setOnClickListener(this.mRightListener);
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
    public boolean setVariable(int variableId, Object variable) {
        // 19 is the id setViewModel passes to notifyPropertyChanged; any other id is refused.
        if (19 == variableId) {
            setViewModel((ResolutionPointConfig) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
        return false;
    }

    @Override
    public void setViewModel(ResolutionPointConfig paramResolutionPointConfig) {
        this.viewModel = paramResolutionPointConfig;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so the erased cast lets a checked
        // throwable pass without a throws clause.
        throw (T) thrown;
    }
}
