package app.fragment;

import com.prinefen.middle.ui.platform.weilaidaye.fragment.WldyFragment;

/**
 * 注入器
 */
public interface FragmentInjector {

    /**
     * 注入片段
     * @param fragment 继承自BaseHiltFragment的fragment
     */
    void injectFragment(WldyFragment fragment);

}
