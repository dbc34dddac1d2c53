/*
 * Injection entry point that BaseUploadBinFragment casts its component to in order to inject an
 * UploadBinFragment.
 */
package app.upload2;

import com.prinefen.middle.ui.platform.weilaidaye.fragment.uploadbin.UploadBinFragment;

public interface UploadBinInjector {
    void injectUploadBin(UploadBinFragment fragment);
}
