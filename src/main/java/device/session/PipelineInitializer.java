package device.session;

import w7.b0_2;
import w7.o_2;

public class PipelineInitializer extends o_2 {
    public final ConnectionManager manager;

    /**
     * Handlers are added in order, with manager.handler last. That same handler instance is added
     * to every new channel.
     */
    @Override
    public void b(w7.e_2 channel) {
        ((b0_2) channel.d()).v(new w7.i_2[]{new b8.b_2()});
        ((b0_2) channel.d()).v(new w7.i_2[]{new b8.a_2()});
        ((b0_2) channel.d()).v(new w7.i_2[]{manager.handler});
    }

    public PipelineInitializer(ConnectionManager connectionManager) {
        this.manager = connectionManager;
    }
}
