package app.matrix.ui;

import x8.l_2;

/**
 * This is a stateless singleton, so INSTANCE can be reused.
 */
public final class CenterGravityAction extends y8.g_2 implements l_2 {
    public static final CenterGravityAction INSTANCE = new CenterGravityAction();

    public CenterGravityAction() {
        super(1);
    }

    @Override
    public Object i(Object receiver) {
        v1.a_2 message = (v1.a_2)receiver;
        t.d_2.h(message, "$this$message");
        // 17 is Gravity.CENTER (16 | 1), which centres on both axes.
        message.c.setGravity(17);
        return l8.i_2.a;
    }
}
