package app.activity;

import com.prinefen.middle.ui.platform.coeus.fragment.developer.DeveloperActivity;

/**
 * The developer tools activity's base casts its activity component to this to inject itself.
 */
public interface ActivityInjector {
    void injectDeveloperActivity(DeveloperActivity developerActivity);
}
