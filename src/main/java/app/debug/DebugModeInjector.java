package app.debug;

import com.prinefen.middle.ui.platform.coeus.fragment.debugmode.DebugModeFragment;

/**
 * Implemented by the component that generatedComponent returns; injects one DebugModeFragment.
 */
public interface DebugModeInjector {
    
    /**
     * 注入 DebugModeFragment 实例
     * @param fragment 调试模式 Fragment 实例
     */
    void injectDebugMode(DebugModeFragment fragment);
}
