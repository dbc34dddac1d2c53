package device.session;

import app.image.PlayerViewModel;
import app.receiver.StateBroadcaster;
import concurrency.ConnectionHelper;
import concurrency.ExecutorHolder;
import w7.k_2;
import w7.r0_2;

import java.util.TimerTask;

@w7.i_2.a_2
 public class DeviceSessionHandler extends r0_2 {
    public static PlayerViewModel appContext = PlayerViewModel.AppSettingsHolder.instance;
    public ExecutorHolder executor=ExecutorHolder.instance;
    public ConnectionHelper scheduler=ConnectionHelper.instance;
    public ClientContext context;


    @Override
    public void b(k_2 channelContext, Object obj) {
        // Stores the channel only when none is stored yet. Activation always overwrites it.
        if(null==appContext.channel) appContext.channel=channelContext;
        if(!appContext.online.d()){
            StateBroadcaster.sendOnlineState("com.prinefen.middle.WLDY_ONLINE_STATE_CHANGE",1);
        }

        // Work on obj runs on the shared pool, off the calling thread.
        ExecutorHolder.pool.execute(new androidx.emoji2.text.e_2(this,obj,channelContext,5));

    }

    public DeviceSessionHandler(ClientContext registry) {
        this.context=registry;
    }

    @Override
    public void x(k_2 channelContext) {
        // Replaces the stored channel every time and reports state 1. The reset frame goes out 300
        // ms later.
        appContext.channel=channelContext;
        StateBroadcaster.sendOnlineState("com.prinefen.middle.WLDY_ONLINE_STATE_CHANGE",1);
        scheduler.schedule(new TimerTask(){
            @Override
            public void run() {
                DeviceCommander.InstanceHolder.instance.sendReset();
            }
        },300);
    }




    @Override
    public void A(k_2 channelContext, Throwable th) {

        th.getMessage();
    }



    @Override
    public void v(k_2 channelContext) {

        // Reports state 0, then closes the context.
        StateBroadcaster.sendOnlineState("com.prinefen.middle.WLDY_ONLINE_STATE_CHANGE",0);
        ((w7.c_2) channelContext).close();



    }
}
