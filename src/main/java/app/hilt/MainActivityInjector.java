/*
 * Interface that the generated activity component is cast to so it can inject a MainActivity.
 */
package app.hilt;

import com.prinefen.middle.ui.activity.MainActivity;

public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
