/*
 * HiltAdvancedOptionFragment casts its generated component to this type and calls inject at most
 * once.
 */
package app.ui.advanced;

import com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionFragment;

public interface AdvancedOptionInjector {
    void inject(AdvancedOptionFragment fragment);
}
