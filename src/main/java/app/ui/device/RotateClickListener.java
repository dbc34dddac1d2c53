/*
 * Click listener storing a rotation angle on the EditNameDialog it holds; value picks the angle,
 * with 0 alone mapping to 90 and every other number, negatives included, falling to the default.
 */
package app.ui.device;

import android.view.View;

/**
 * 点击后设置旋转角度为 90 或 270 度
 */
public final class RotateClickListener implements View.OnClickListener {

    public final int value;

    public final EditNameDialog dialog;

    @Override
    public final void onClick(View v) {
        switch (value) {
            case 0: dialog.rotation = 90; break;
            default: dialog.rotation = 270; break;
        }
    }

    public RotateClickListener(EditNameDialog dialog, int value) {
        this.value = value;
        this.dialog = dialog;
    }
}
