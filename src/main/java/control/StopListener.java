package control;

public interface StopListener {
    void stop();
}
