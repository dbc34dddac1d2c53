package app.matrix.cut;

/**
 * Three shared instances cover tab indexes 0 to 2. Only a(...) is shown: it reads
 * CutSession.Companion and changes no state.
 */
public final class TabMode implements x1.f_2, com.google.android.material.tabs.c_2.b_2 {
    public static final TabMode FIRST_TAB = new TabMode(0);
    public static final TabMode SECOND_TAB = new TabMode(1);
    public static final TabMode THIRD_TAB = new TabMode(2);

    public final int tabIndex;

    public TabMode(final int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public void a(final x1.e_2 item) {
        final CutSession.Companion companion = CutSession.Companion;
    }
}
