package app.matrix.add;

import app.functional.UnitValue;

public final class CenterGravityDefault extends y8.g_2 implements x8.l_2 {
    public static final CenterGravityDefault instance = new CenterGravityDefault();

    public CenterGravityDefault() {
        super(1);
    }

    /**
     * Centres the message text. Returns the unit value because the callback has no result.
     */
    @Override
    public Object i(Object obj) {
        v1.a_2 $receiver = (v1.a_2) obj;
        t.d_2.h($receiver, "$this$message");
        // 17 == Gravity.CENTER
        $receiver.c.setGravity(17);
        return UnitValue.UNIT;
    }
}
