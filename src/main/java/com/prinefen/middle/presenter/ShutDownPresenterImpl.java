/*
 * Sends power orders through TaskCenter: command 6 with data 0 to shut down and with data 1 to
 * turn on. shutDown stores the send time in lastshutDownTime, which turnOn reads to drop a turn-on
 * that comes less than 2000 ms later.
 */
package com.prinefen.middle.presenter;

import com.prinefen.middle.ui.base.TaskCenter;

public class ShutDownPresenterImpl {
    private PresenterView mPresenterView;
    /**
     * 0 means this instance has sent no shutdown yet, so turnOn is not blocked before the first
     * shutDown.
     */
    private long lastshutDownTime =0;
    public ShutDownPresenterImpl(PresenterView view) {
        mPresenterView = view;
    }

    public void shutDown() {
        int[] cData = {0};
        final String shutDownControlOrder = TaskCenter.orderGenerator(6, cData.length, cData);
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(shutDownControlOrder));
        lastshutDownTime = System.currentTimeMillis();
    }

    public void turnOn() {
        // ignore turn-on requests within 2 seconds of a shutdown
        if(0!=lastshutDownTime){
            long sub = System.currentTimeMillis()-lastshutDownTime;
            if(sub<2000)return;
        }
        int[] cData = {1};
        final String turnOnControlOrder = TaskCenter.orderGenerator(6, cData.length, cData);
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(turnOnControlOrder));
    }

    public interface PresenterView {
        void oShutDownSuccess();

        void onShutDownFailed();

        void oTurnOnSuccess();

        void onTurnOnFailed();

        boolean getButonState();
    }
}
