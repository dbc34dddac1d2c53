/*
 * Declares the abstract binding for an upload-bin layout built around one RecyclerView. It holds
 * two bindable variables, an UploadBinFragment and an UploadBinViewModel, whose setters a subclass
 * implements.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.upload2.UploadBinViewModel;

import com.prinefen.middle.ui.platform.weilaidaye.fragment.uploadbin.UploadBinFragment;

public abstract class UploadBinBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_ID = 0;
    public final RecyclerView recyclerView;

    public UploadBinFragment fragment;
    public UploadBinViewModel viewModel;

    /**
     * localFieldCount is the number of observable fields the subclass registers, passed unchanged
     * to ViewDataBinding.
     */
    public UploadBinBaseBinding(Object bindings, View root, int localFieldCount
            , RecyclerView rvRootBin
    ) {
        super(bindings, root, localFieldCount);
        this.recyclerView = rvRootBin;

    }

    public abstract void setFragment(UploadBinFragment model);

    public abstract void setViewModel(UploadBinViewModel model);
}
