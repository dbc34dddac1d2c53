package app.ui.playlist;

import com.prinefen.middle.ui.platform.coeus.fragment.playlist.CoeusPlayerListFragment;

/**
 * 面向Fragment的具体注入器
 */
public interface PlaylistFragmentInjector {
    /**
     * 向目标Fragment注入依赖
     * @param fragment 被注入的Fragment
     */
    void injectFragment(CoeusPlayerListFragment fragment);
}
