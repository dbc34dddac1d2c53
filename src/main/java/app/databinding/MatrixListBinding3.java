/*
 * Abstract base for a matrix list item binding that keeps the icon, title and subtitle views and
 * declares three bound variables: a MatrixModel, the list fragment's MatrixAdapter as click
 * handler, and an online flag.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment;

public abstract class MatrixListBinding3 extends ViewDataBinding {

    /**
     * Slots for the three variables, public so that the subclass implementing the setters below
     * can reach them.
     */
    public Boolean mOnlineFlag;
    public MatrixModel mMatrixModel;
    public MatrixListFragment.MatrixAdapter mClickHandler;

    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Of the views passed in, only the icon, title and subtitle are kept as fields; the base class
     * receives the component, root and field count.
     */
    public MatrixListBinding3(Object bindingComponent, View root, int fieldCount, LinearLayout rootLayout,
                              LinearLayout mainLayout, LinearLayout actionLayout, ImageView iconImage,
                              TextView titleText, TextView editText, TextView deleteText, TextView subtitleText) {
        super(bindingComponent, root, fieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setMatrixModel(MatrixModel matrixModel);
    public abstract void setClickHandler(MatrixListFragment.MatrixAdapter clickHandler);
    public abstract void setOnlineFlag(Boolean onlineFlag);
}
