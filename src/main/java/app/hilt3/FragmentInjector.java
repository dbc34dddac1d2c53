package app.hilt3;

import com.prinefen.middle.ui.platform.coeus.fragment.bluetooth.CoeusBluetoothFragment;

/**
 * Entry point through which the component injects {@link CoeusBluetoothFragment}.
 */
public interface FragmentInjector {
  /**
   * Injects the dependencies of the given fragment.
   *
   * @param fragment the user Fragment
   */
  void injectBluetoothFragment(CoeusBluetoothFragment fragment);
}
