/*
 * Confirmation dialog fragment whose state partly lives in the static instance field. showTips
 * inflates the tips layout, wires OK and cancel to the instance's TipsCallback, records the
 * fragment as instance and shows it. onCreateDialog then reads dialogType and dialogView from
 * instance, not from this. showTips must therefore run before the dialog is created, because
 * onCreateDialog dereferences instance.
 */
package app.ui.device;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.prinefen.middle.R;

public class TipsDialogFragment extends DialogFragment {
    /**
     * Shared by every screen; each showTips call overwrites it, and the click listeners read it
     * when clicked.
     */
    public static TipsDialogFragment instance;
    public int styleId;
    public String message;
    public TipsCallback callback;
    public int dialogType;
    public View dialogView;
    public String title;
    public FragmentManager fragmentManager;
    public TipsDialogFragment(int styleId, String message, int dialogType,
                              TipsCallback callback, FragmentManager fragmentManager){
        this.styleId = styleId;
        this.message = message;
        this.dialogType = dialogType;
        this.callback = callback;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Public no-argument constructor that Android uses to recreate fragments; every field keeps
     * its default.
     */
    public TipsDialogFragment(){}
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = null;
        // dialogType 1 builds the dialog from a layout inflated from resource id 0, and 2 from the
        // view that showTips stored. Any other value returns null.
        switch (TipsDialogFragment.instance.dialogType - 1){
            case 0:
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                LayoutInflater inflater = this.requireActivity().getLayoutInflater();
                builder.setCancelable(false);
                builder.setView(inflater.inflate(0, null));
                dialog = builder.create();
                break;
            case 1:
                View dialogView = TipsDialogFragment.instance.dialogView;
                final AlertDialog.Builder builder2 = new AlertDialog.Builder(getContext());
                builder2.setCancelable(false);
                builder2.setView(dialogView);
                dialog = builder2.create();
                break;
            default:
                break;
        }
        return dialog;
    }

    public void showTips(TipsDialogFragment fragment, Context context, String message) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewError = inflater.inflate(R.layout.dialog_tips, null);
        ((TextView)viewError.findViewById(R.id.tips)).setText(message);
        TextView ok = viewError.findViewById(R.id.tv_ok);
        TextView cancel = viewError.findViewById(R.id.tv_cancel);
        // OK calls the stored callback's onCancel, which the screens use for the tip's action
        // (Bluetooth connect, enable); cancel calls onConfirm, which only closes or reverts.
        ok.setOnClickListener(v -> TipsDialogFragment.instance.callback.onCancel(this));
        cancel.setOnClickListener(v -> TipsDialogFragment.instance.callback.onConfirm(this));
        // Written through the fragment reference, but it sets the static field.
        fragment.instance = fragment;
        fragment.dialogView = viewError;
        fragment.setCancelable(false);
        // Before show, getDialog is normally null, so this block usually does nothing; the
        // fragment-level setCancelable above is what applies.
        final Dialog dialog = fragment.getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        // message doubles as the fragment tag.
        fragment.show(fragment.fragmentManager, fragment.message);
    }
    public interface TipsCallback {
        void onCancel(DialogFragment dialog);
        void onConfirm(DialogFragment dialog);
    }
}
