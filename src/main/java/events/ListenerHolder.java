package events;

import java.util.ArrayList;

import control.StopListener;

public class ListenerHolder {
    public ArrayList<StopListener> listeners = new ArrayList<>();
}
