/*
 * Abstract binding base that keeps a back button and the title and subtitle text views of its
 * layout for subclasses and callers.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitledImageBaseBinding extends ViewDataBinding {

    public final ImageView backButton;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Views arrive already cast by the subclass and are stored as given, with no null checks.
     */
    public TitledImageBaseBinding(Object obj, View view, int localFieldCount, LinearLayout bgImage, TextView btnTitle, ImageView backButton, TextView subtitleText, TextView titleText) {
        super(obj, view, localFieldCount);
        this.backButton = backButton;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
