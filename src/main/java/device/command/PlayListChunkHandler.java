/*
 * Rebuilds a playlist that arrives over several frames and dispatches it as one bracketed,
 * comma-joined string under id 20001. A 01 00 header at indices 4 and 5, or a frame that fails
 * isValidFrame, resets the list and dispatches an empty string. The list field carries text
 * between calls, so a playlist's frames must reach this same instance in order.
 */
package device.command;

import android.os.Bundle;

import io.netty.channel.ChannelHandlerContext;
import app.device.CommandHandler;
import app.device.RegisteredService;
import app.toast.HexUtils;

@RegisteredService
public class PlayListChunkHandler extends CommandHandler {

    public String list = "";

    @Override
    public void handle(String[] in, ChannelHandlerContext ctx) {
        String head1 = in[4], head2 = in[5], frameNo = in[6];
        int cmdId;
        Bundle bundle = new Bundle();
        if (head1.equalsIgnoreCase("01") && head2.equalsIgnoreCase("00")) {
            this.list = "";
            bundle.putString("playList", "");
            cmdId = 20001;
            dispatch( cmdId, bundle, ctx.channel().id().asLongText());
        } else {
            if (HexUtils.isValidFrame(in)) {
                StringBuilder str = new StringBuilder();
                // The payload length comes from the two header bytes, and the loop copies len - 1
                // tokens starting at index 7. For example, header values that give 5 copy in[7]
                // through in[10].
                int len = HexUtils.hexToInt(head1) * 256 + HexUtils.hexToInt(head2);
                //根据头长度计算有效载荷长度
                for (int i = 0; i < len - 1; i++) {
                    str.append(in[i + 7]);
                }
                byte[] bytes = HexUtils.hexStringToBytes(str.toString());
                //拼接播放列表
                list += (bytes == null ? "" : new String(bytes));
                if ("ff".equalsIgnoreCase(frameNo)) {
                    list = "[" + list + "]";
                    bundle.putString("playList", list);
                    cmdId = 20001;
                    dispatch( cmdId, bundle, ctx.channel().id().asLongText());
                    this.list = "";
                } else {
                    // Non-final chunks end with a comma, so a part "a" followed by a part "b" in
                    // the ff frame becomes "[a,b]".
                    this.list += ",";
                }
            } else {
                bundle.putString("playList", "");
                cmdId =20001;
                this.list = "";
                dispatch( cmdId, bundle, ctx.channel().id().asLongText());
            }
        }
    }
}
