/*
 * Sends player-list commands over the shared TaskCenter connection, and handles no replies here.
 * Each method builds a hex order string from a command code and its data, converts it to bytes and
 * passes it to send. deletePlayerList reads the checked and played flags of the static players
 * list. It may first send a play order for another entry, waits, then sends the delete order with
 * the checked indices. sendWgetRequest and setloopCount carry byte or text payloads, so they
 * assemble their frames by hand instead of calling orderGenerator.
 */
package com.prinefen.middle.presenter;

import com.prinefen.middle.model.PlayerListModel;
import com.prinefen.middle.ui.base.TaskCenter;

import java.util.ArrayList;
import java.util.List;

public class GetPlayerListPresenterImpl {
    private PresenterView mPresenterView;
    /**
     * Static, so every instance shares one list; deletePlayerList sends positions in this list as
     * indices, so list position is what identifies an entry.
     */
    public static List<PlayerListModel> players = new ArrayList<PlayerListModel>();

    public GetPlayerListPresenterImpl(PresenterView view) {
        mPresenterView = view;
    }

    public void getPlayerList() {

        try {
            // Blocks the calling thread 200 ms before sending. An interrupt only prints the stack
            // trace, and the order is still sent.
            Thread.sleep(200);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        // Built by hand rather than through orderGenerator: the fixed start bytes, 0000, the value
        // TaskCenter.valid gives for code 0 with no data, and the fixed end bytes.
        String playerListControlOrder = "F1F2F30000" + TaskCenter.valid(0, 0, new int[0]) + "F4F5F6";
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(playerListControlOrder));
    }

    public void deletePlayerList() {
        // Checked indices are collected in ascending order. If several checked entries are marked
        // played, the last one becomes index_play.
        List<Integer> idmap = new ArrayList<Integer>();
        int index_play = -1;
        for (int i = 0; i < players.size(); i++) {
            boolean ischecked = players.get(i).isChecked();
            boolean isplayed = players.get(i).isPlayed();
            if (ischecked) {
                idmap.add(i);
                if (isplayed) {
                    index_play = i;
                }
            }

        }
        int[] cData = new int[idmap.size()];
        // Because idmap is ascending, index_play walks forward over a run of deleted entries that
        // starts at the playing one. Example: size 5, checked 1,2,3, playing 2 gives 2 then 3 then
        // 4, so entry 4 is chosen. Deleted entries before the playing one are passed before
        // index_play can match them.
        for (int i = 0; i < idmap.size(); i++) {
            cData[i] = idmap.get(i);
            // skip past deleted entries following the playing one
            if (index_play == idmap.get(i)) {
                index_play++;
            }
        }

        // the playing entry is being deleted: switch playback before deleting
        if (index_play >= 0) {
            // Every entry is being deleted, so there is no entry left to switch to and 254 is sent
            // as the index.
            if (idmap.size() == players.size()) {
                doPlay2(254);
            } else if (index_play > players.size() - 1) {
                int j = 0;
                while (idmap.contains(j)) {
                    j++;
                }
                doPlay2(j);
            } else {
                // The index is the entry's position before deletion. doPlay2 is used so the order
                // is sent even when M_STATE is 0.
                doPlay2(index_play);
            }
        }
        try {
            // Waits 500 ms between the play order and the delete order, and also waits when no
            // play order was sent.
            Thread.sleep(500);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        // Command 1 with the checked indices as data. With nothing checked, cData is empty and the
        // order is still sent.
        String deletePlayerListControlOrder = TaskCenter.orderGenerator(1, cData.length, cData);
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(deletePlayerListControlOrder));
    }

    public void doPlay(int index) {
        // Sends nothing while TaskCenter.M_STATE is 0; doPlay2 sends the same command 4 order
        // without this check.
        if (TaskCenter.M_STATE == 0) return;
        int[] cData = {index};
        String doplayControlOrder = TaskCenter.orderGenerator(4, cData.length, cData);
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(doplayControlOrder));
    }
    public void doPlay2(int index) {
        int[] cData = {index};
        String doplayControlOrder = TaskCenter.orderGenerator(4, cData.length, cData);
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(doplayControlOrder));
    }
    public void doPause(int index) {
        if (TaskCenter.M_STATE == 0) return;
        int[] cData = {index};
        String doPauseControlOrder = TaskCenter.orderGenerator(5, cData.length, cData);
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(doPauseControlOrder));
    }

    public void doDrag(int src, int dst) {
        // Source index first, then destination, as the two data values of command 3.
        int cData[] = {src, dst};
        String dragOrder = TaskCenter.orderGenerator(3, cData.length, cData);
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(dragOrder));

    }

    public void turnOn() {
        // Command 6 with data 1, the same order ShutDownPresenterImpl.turnOn sends. Here it is
        // sent without that class's 2000 ms check after shutdown.
        int[] cData = {1};
        String turnOnControlOrder = TaskCenter.orderGenerator(6, cData.length, cData);
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(turnOnControlOrder));
    }

    /**
     * The payload is a type byte, then the ASCII text "{baseurl}{size:", the size as 4 raw bytes,
     * the name text with md5, the time as 4 raw bytes, and a JSON tail whose song is the filename
     * without ".zip". It is framed as F1F2F317, a 4-hex-digit payload length, the payload hex,
     * TaskCenter.valid with 23 (0x17) and F4F5F6.
     */
    public void sendWgetRequest(String filename, int type, String baseurl, long time, long size, String md5) {
        String end = ",\"logId\":000,\"uid\":000,\"song\":\"" + filename.replace(".zip", "") + "\"}";
        String _size_zip = "{" + baseurl + "}" + "{size:";
        String _name_zip = ",name:\"" + md5 + "\",time:";
        // The hex time is left-padded to 8 digits so it converts to 4 bytes, e.g. 1000 gives 3e8
        // and then 000003e8. Values needing more than 8 digits are kept unchanged.
        String sub1 = Long.toHexString(time);
        int _length = sub1.length();
        if (_length < 8) {
            _length = sub1.length();
            for (int k = 0; k < 8 - _length; k++)
                sub1 = "0" + sub1;
        }
        String sub2 = Long.toHexString(size);
        _length = sub2.length();
        if (_length < 8) {
            _length = sub2.length();
            for (int k = 0; k < 8 - _length; k++)
                sub2 = "0" + sub2;
        }
        String _order = "";
        // Two hex digits for the type byte: 5 gives 05 and 20 gives 14.
        if (type < 16)
            _order = "0" + Integer.toHexString(type);
        else
            _order = Integer.toHexString(type);
        byte _temp[] = TaskCenter.byteMerger(_size_zip.getBytes(), TaskCenter.hexStringToBytes(sub2));
        _temp = TaskCenter.byteMerger(_temp, _name_zip.getBytes());
        _temp = TaskCenter.byteMerger(_temp, TaskCenter.hexStringToBytes(sub1));
        _temp = TaskCenter.byteMerger(_temp, end.getBytes());
        // The type byte is put in front last, so the length computed next counts it.
        _temp = TaskCenter.byteMerger(TaskCenter.hexStringToBytes(_order), _temp);
        _length = _temp.length;
        _order = Integer.toHexString(_length);
        _length = _order.length();
        // The length is written as 4 hex digits, e.g. a 40-byte payload gives 28 and then 0028.
        if (_length < 4) {
            _length = _order.length();
            for (int k = 0; k < 4 - _length; k++)
                _order = "0" + _order;
        }
        String header = "F1F2F317";
        String control = TaskCenter.valid(23, _temp.length, _temp);
        String end2 = "F4F5F6";
        String finalOrder = header + _order + TaskCenter.bytesToHexString(_temp) + control + end2;
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(finalOrder));
    }

    public void setloopCount(int count, int index) {
        // The payload is a one-pair JSON object keyed by count: count 3 and index 7 give
        // {"3":"7"}, which is 9 bytes, so the length field is 0009. The header's 1B equals the
        // code 27 given to valid.
        String end = "{\"" + count + "\":\"" + index + "\"}";
        int _length = end.getBytes().length;
        String dataLength = Integer.toHexString(_length);
        _length = dataLength.length();
        if (_length < 4) {
            _length = dataLength.length();
            for (int k = 0; k < 4 - _length; k++)
                dataLength = "0" + dataLength;
        }
        String header = "F1F2F31B";
        String control = TaskCenter.valid(27, end.getBytes().length, end.getBytes());
        String end2 = "F4F5F6";
        String finalOrder = header + dataLength + TaskCenter.bytesToHexString(end.getBytes()) + control + end2;
        TaskCenter.sharedCenter().send(TaskCenter.hexStringToBytes(finalOrder));
    }

    public interface PresenterView {
        void onPlayerListSuccess(List<PlayerListModel> playerList);

        void onPlayerListFailed();

        void onDeleteSuccess();

        void onDeleteFailed();

        void onPlaySuccess();

        void onPlayFailed();

        void onDragSuccess();

        void onDragFailed();

        void onEditNameSuccess(int tagId,String name);

        void onEditNameFailed();

        void onTcpFailed();
    }
}
