package app.device;

/**
 * Mode 0 binds the ThirdEndpoint address; every other mode binds the ServerEndpoint address. Both
 * use the shared holder instances.
 */
public final class StartupTask implements Runnable {
    public static final StartupTask PRIMARY = new StartupTask(0);
    public static final StartupTask SECONDARY = new StartupTask(1);

    public final int mode;

    public StartupTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                final ThirdEndpoint insetance2 = ThirdEndpoint.Holder.INSTANCE;

                x7.e_2 initializer = new x7.e_2();
                try {
                    u7.d_2 bootstrap = new u7.d_2();
                    bootstrap.d(initializer);
                    bootstrap.a(z7.d_2.class);
                    bootstrap.e(w7.p.E, Boolean.TRUE);
                    bootstrap.e(w7.p.y, Boolean.TRUE);
                    bootstrap.m = new AltInitializer(insetance2);
                    // The listener on the bound future receives this initializer. Exceptions
                    // thrown while building or binding are only printed, and the task then ends.
                    bootstrap.g(insetance2.address).s().a().I().b_6(new TimedTask(insetance2, initializer));
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                break;
            default:
                final ServerEndpoint insetance3 = ServerEndpoint.Holder.INSTANCE;

                x7.e_2 initializer2 = new x7.e_2();
                try {
                    u7.d_2 bootstrap2 = new u7.d_2();
                    bootstrap2.d(initializer2);
                    bootstrap2.a(z7.d_2.class);
                    bootstrap2.e(w7.p.E, Boolean.TRUE);
                    bootstrap2.e(w7.p.y, Boolean.TRUE);
                    bootstrap2.m = new ServiceInitializer(insetance3);
                    // ResponseHandler kind 1 only calls w() on initializer2 when the future
                    // reports back.
                    bootstrap2.g(insetance3.address).s().a().I().b_6(new ResponseHandler(insetance3, initializer2, 1));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
        }
    }
}
