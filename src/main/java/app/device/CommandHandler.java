package app.device;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public abstract class CommandHandler extends g8.b_2{
    public CommandHandler() {
        RegisteredService shareService = this.getClass().getAnnotation(RegisteredService.class);
        if (shareService == null) {
            throw new IllegalArgumentException("no annotation found " + RegisteredService.class);
        }
    }

    public abstract void handle(String[] args, w7.k_2 session) throws UnsupportedEncodingException, JSONException;

}
