package app.ui.device;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.prinefen.middle.ui.dialog.CountDownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CountDownAnimatorListenerTest {

    @Test
    public void percentOfTheCountDownBecomesTheSweptAngle() {
        CountDownView view = new CountDownView(RuntimeEnvironment.getApplication());
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 100.0F);
        animator.setDuration(30000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new CountDownAnimatorListener(view));

        animator.setCurrentPlayTime(7500);
        assertEquals(90, view.progressAngle);
        // 33.3 % of the way truncates to 119 degrees, not 120
        animator.setCurrentPlayTime(9999);
        assertEquals(119, view.progressAngle);
        animator.setCurrentPlayTime(30000);
        assertEquals(360, view.progressAngle);
    }
}
