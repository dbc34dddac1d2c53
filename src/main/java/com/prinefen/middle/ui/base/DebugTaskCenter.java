/*
 * Keeps one shared TCP client connection to a device and converts protocol frames between hex text
 * and bytes. connect starts a thread that opens the socket, fires the connected callback, then
 * stays in receive until the link ends and finally calls disconnect. send writes on its own
 * thread; when there is no connection it calls connect, waits two seconds, and tries once more.
 * Incoming bytes reach the receive callback as lowercase hex text, and callbackListener installs
 * callbacks that forward the first two bytes to dHandler. The static helpers build outgoing frames
 * (header, two system bytes, data, checksum, trailer) and check incoming token arrays against the
 * same checksum.
 */
package com.prinefen.middle.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class DebugTaskCenter {
	private static final String TAG = "TaskCenter";

	/**
	 * Address and port used by the no-argument connect(). connect's thread overwrites both after
	 * each successful connection, so a later reconnect reuses the last working pair.
	 */
	private String ipAddress = "192.168.4.1";
	private int port = 8902;       
	/**
	 * The socket and both streams are written by connect's thread and read by receive and by each
	 * send thread. The socket is set back to null only after receive returns and disconnect has
	 * run.
	 */
	private Socket socket;
	private InputStream inputStream;
	private OutputStream outputStream;
	private Thread thread;

	private OnServerConnectedCallbackBlock connectedCallback;
	private OnServerDisconnectedCallbackBlock disconnectedCallback;
	private OnReceiveCallbackBlock receivedCallback;
	
// WIFI 设置 参数
	public static String target_IP = "192.168.4.1";
	public static int port_1 = 8902;
	public static Handler dHandler;
	

	//协议命令
	public static final String ORDER_HEADER = "F1F2F3";
	public static final String ORDER_END = "F4F5F6";
	
	public static final int MSG_BOTTOM_SUCCESS = 61; //下面内容更新成功

	
	//  设备信息
	public static String  REV_MSG_ARR;
	public static int  REV_STATE;

    /**
     * Lazily created single instance. callbackListener and connect's thread reach the shared state
     * through sharedCenter().
     */
    private static DebugTaskCenter instance;
    private DebugTaskCenter () {
    }
    
	/**
	 * Double-checked creation. The outer test skips the lock once the instance exists, and the
	 * inner test under the class lock keeps two first callers from each building one.
	 */
	public static DebugTaskCenter sharedCenter() {
		if(instance == null) {
            synchronized (DebugTaskCenter.class){
                if(instance == null)
                    instance = new DebugTaskCenter();
            }
        }
		return instance;
	}
	
	// wifi 发送  指定的 IP  与 连接端口
	public void connect( final String ipAddress,final int port) {
		// Runs on a new thread because new Socket blocks until the TCP connect finishes or fails,
		// and receive then blocks for the whole life of the connection.
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					socket = new Socket(ipAddress, port);
					// The two-second read timeout makes each read in receive return with
					// SocketTimeoutException when no data comes, instead of blocking forever.
					socket.setSoTimeout(2000);
					if (isConnected()) {
						sharedCenter().ipAddress = ipAddress;
						sharedCenter().port = port;
						// The callback runs on this background thread, not on the main thread.
						if (connectedCallback != null) {
							connectedCallback.callback();
						}
						outputStream = socket.getOutputStream();
						inputStream = socket.getInputStream();
						// Blocks here until the peer closes, a read fails, or the socket stops
						// reporting connected. Only then is the socket closed and cleared.
						receive(); // ----- 接收数据
						disconnect();
						socket = null;
					} else {
						Log.i(TAG, "连接失败");
						if (disconnectedCallback != null) {
							disconnectedCallback.callback(new IOException("连接失败"));
						}
					}
				} catch (IOException e) {
					// A failed connect, such as a refused port or an unreachable host, reaches the
					// disconnected callback with the original exception, and the connected
					// callback is never called.
					e.printStackTrace();
					Log.e(TAG, "连接异常");
					if (disconnectedCallback != null) {
						disconnectedCallback.callback(e);
					}
				}
			}
		});
		thread.start();
	}
	
	// wifi 连接状态
	public boolean isConnected() {
		// Delegates to Socket.isConnected, which stays true after close once a connect has
		// succeeded.
		return socket.isConnected();
	}
	
	public void connect() {
		connect(ipAddress, port);
	}

	/**
	 * Closes the output stream and then the socket; closing the socket also ends a blocked read in
	 * receive. Listeners get a new IOException, so normal and failed endings arrive through the
	 * same callback.
	 */
	public void disconnect() {
		if (isConnected()) {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
				socket.close();
				if (socket.isClosed() && disconnectedCallback != null) {
					disconnectedCallback.callback(new IOException("断开连接"));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads at most 1024 bytes per pass and passes each chunk to the receive callback as hex, so
	 * one frame can be split over several callbacks, or several frames can arrive in one. Example:
	 * bytes 0xF1 0x05 become "f105". A read of -1 (peer closed) ends the loop.
	 */
	public void receive() {
		while (isConnected()) {
			try {
				byte[] buffer = new byte[1024];
				int readLength = inputStream.read(buffer);
				if (readLength >= 0) {
					byte[] readBytes = new byte[readLength];
					System.arraycopy(buffer, 0, readBytes, 0, readLength);

					// A zero-length read yields null here, and the null test below filters it out.
					String readStr = bytesToHexString(readBytes);

					if (readStr != null && receivedCallback != null) {
						receivedCallback.callback(readStr);
					}

					Log.i(TAG, "接收成功");
				} else {
					break;
				}
			} catch (Exception e) {
				Log.i(TAG, "接收失败");
				// A read error other than the 2-second timeout (a reset or closed socket) ends the
				// loop, and connect's thread then disconnects.
				if (e instanceof IOException && !(e instanceof SocketTimeoutException)) {
					break;
				}
			}
		}
	}

	/**
	 * 发送数据
	 * 
	 * @param data
	 */
	public void send(final byte[] data) {

		// Each call starts its own thread, so two quick sends are not ordered against each other.
		new Thread(new Runnable() {
			@Override
			public void run() {

				if (socket != null && isConnected()) {
					try {
						outputStream.write(data);
						outputStream.flush();
						Log.i(TAG, "发送成功");
					} catch (IOException e) {
						e.printStackTrace();
						Log.i(TAG, "发送失败");
					}
				} else {
					// 重新连接
					connect();
					try {
						Thread.sleep(2000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 重新检测是否连接上
					if (socket != null && isConnected()) {
						try {
							outputStream.write(data);
							outputStream.flush();
							Log.i(TAG, "发送成功");
						} catch (IOException e) {
							e.printStackTrace();
							Log.i(TAG, "发送失败");
						}
					}

				}
			}
		}).start();
	}

	/**
	 * 对外类的回调结果
	 */
	public interface OnServerConnectedCallbackBlock {
		void callback();
	}

	public interface OnServerDisconnectedCallbackBlock {
		void callback(IOException exception);
	}

	public interface OnReceiveCallbackBlock {
		void callback(String msgStr);
	}

	/**
	 * 设置回调结果
	 * 
	 * @param callback
	 */
	public void setConnectedCallback(OnServerConnectedCallbackBlock callback) {
		this.connectedCallback = callback;
	}

	public void setDisconnectedCallback(OnServerDisconnectedCallbackBlock callback) {
		this.disconnectedCallback = callback;
	}

	public void setReceivedCallback(OnReceiveCallbackBlock callback) {
		this.receivedCallback = callback;
	}

	/**
	 * 删除回调监听
	 */
	private void removeCallback() {
		// Clears all three callbacks; callbackListener calls it before installing its own set.
		this.connectedCallback = null;
		this.disconnectedCallback = null;
		this.receivedCallback = null;
	}

	// 协议校验
	public static String valid(int cmd, int sys, int[] data) {

		// Checksum: adds cmd, sys and every data value, keeps the low seven bits (mask 127) and
		// returns two lowercase hex digits. Example: cmd 1, sys 2, data {10} sums to 13, giving
		// "0d"; a sum of 200 becomes 200 & 127 = 72, giving "48".
		int validNumber = 0;

		validNumber = validNumber + cmd + sys;

		for (int i = 0; i < data.length; i++) {
			validNumber = validNumber + data[i];
		}

		validNumber = validNumber & 127;
		if (validNumber >= 16) {
			return Integer.toHexString(validNumber);
		} else {
			return "0" + Integer.toHexString(validNumber);
		}
	}


	/**
	 * The same checksum over raw bytes. Java bytes are signed, so 0xFF adds -1: cmd 1, sys 2, data
	 * {(byte) 0xFF} sums to 2, giving "02".
	 */
	public static String valid(int cmd, int sys, byte[] data) {

		int validNumber = 0;

		validNumber = validNumber + cmd + sys;

		for (int i = 0; i < data.length; i++) {
			validNumber = validNumber + data[i];
		}

		validNumber = validNumber & 127;
		if (validNumber >= 16) {
			return Integer.toHexString(validNumber);
		} else {
			return "0" + Integer.toHexString(validNumber);
		}
	}

	//后台回传数据有效性检验
	public static boolean validData(String[] msg) {
		// Expects one two-digit hex token per element. The header and trailer are checked by their
		// sums: F1+F2+F3 = 241+242+243 = 726 and F4+F5+F6 = 735, matching ORDER_HEADER and
		// ORDER_END. A type token of "00" or "02" passes without a checksum. Otherwise the token
		// before the trailer must equal valid(msg[3], msg[4], data) exactly, lowercase included.
		if(msg.length <= 7)
			return false;
		int headerNumber = Integer.parseInt(msg[0], 16) + Integer.parseInt(msg[1], 16) + Integer.parseInt(msg[2], 16);
		int endNumber =  Integer.parseInt(msg[msg.length - 1], 16) + Integer.parseInt(msg[msg.length - 2], 16) + Integer.parseInt(msg[msg.length - 3], 16);
		int i = 0;
		if(headerNumber == 726 && endNumber == 735) {
			if (msg[3].equals("00")) {
				return true;
			}
			if (msg[3].equals("02")) {
				return true;
			}
			int sys = Integer.parseInt(msg[3], 16);
			int dataLength = Integer.parseInt(msg[4], 16);
			String pre_valid = msg[msg.length - 4];
			// The data array is sized from the length token msg[4], and tokens 5 through length-5
			// fill it from index 0.
			int[] data = new int[Integer.parseInt(msg[4], 16)];
			// Example: F1 F2 F3 01 02 0a 0b 18 F4 F5 F6 has 11 tokens. Data is tokens 5..6 = {10,
			// 11}, and valid(1, 2, data) = 24 = "18", which equals token 7, so the frame passes.
			for (i = 5; i <= msg.length - 5; i++) {
				int index = i - 5;
				data[index] = Integer.parseInt(msg[i], 16);
			}
			String after_valid = valid(sys, dataLength, data);
			if (after_valid.equals(pre_valid)) {
				return true;
			}
		}
		return false;
	}
	// ----------- 数据拼接
	/**
	 * 数据进行拼接，参数格式 数据：10进制 返回：16进制
	 * 
	 * @param sys1    系统1
	 * @param sys2    系统2
	 * @param data    数据
	 * @return  String
	 */
	public static String orderGenerator(int sys1, int sys2, int[] data) {
		// Builds a frame as hex text: header, sys1, sys2, each data value as two digits, checksum,
		// trailer. Example: orderGenerator(1, 2, {10}) has checksum "0d" and gives
		// "F1F2F301020a0dF4F5F6". The header and trailer are uppercase and the rest is lowercase,
		// which hexStringToBytes accepts because it uppercases first.
		String dataExpression = "";
		String datahex = "";
		String sys1hex = "";
		String sys2hex = "";
		int datum;
		
		// 获取校验码
		String valid = valid(sys1, sys2, data);

		// 处理数据
		for (int i = 0; i < data.length; i++) {
			datum = data[i];
			// Values under 16 get a leading zero, so each field keeps two digits.
			if (datum < 16) {
				datahex = "0" + Integer.toHexString(datum);
			} else {
				datahex = Integer.toHexString(datum);
			} // if-else
			dataExpression = dataExpression + datahex;
		} // for

		// 处理数据
		if (sys2 < 16) {
			sys2hex = "0" + Integer.toHexString(sys2);
		} else {
			sys2hex = Integer.toHexString(sys2);
		} // if-else
		
		// 处理数据
		if (sys1 < 16) {
			sys1hex = "0" + Integer.toHexString(sys1);
		} else {
			sys1hex = Integer.toHexString(sys1);
		} // if-else
		
		// 拼接
		return ORDER_HEADER + sys1hex + sys2hex + dataExpression + valid + ORDER_END;
	} // ordergenerator

	/**
	 * Masks each byte with 0xFF so negative bytes print as 80 to ff, and pads single digits: byte
	 * -1 gives "ff", byte 5 gives "05". Null or empty input returns null, not an empty string.
	 */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	/**
	 * Convert hex string to byte[]
	 * 
	 * @param hexString
	 *            the hex string
	 * @return byte[]
	 */
	public static byte[] hexStringToBytes(String hexString) {
		// Pairs characters into bytes, high nibble first; since the length is halved, an odd
		// trailing character is ignored. Example: "f1" is uppercased to "F1", and 15 << 4 | 1 =
		// 241 is stored as byte -15.
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/**
	 * Convert char to byte
	 * 
	 * @param c
	 *            char
	 * @return byte
	 */
	private static byte charToByte(char c) {
		// A character's position in the uppercase digit table is its nibble value, which is why
		// hexStringToBytes uppercases its input first.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}
	
	/**
	 * Replaces the callbacks with loggers for connect and disconnect and with a receive callback
	 * that posts to dHandler. Call it before connect so the connecting thread finds them in place.
	 */
	public static void callbackListener(){
		sharedCenter().removeCallback();//先移除
		sharedCenter().setConnectedCallback(new OnServerConnectedCallbackBlock() {
			@Override
			public void callback() {
				Log.i(TAG, "连接成功");
			}
		});
		sharedCenter().setDisconnectedCallback(new OnServerDisconnectedCallbackBlock() {
			@Override
			public void callback(IOException e) {
				Log.i(TAG, "断开了");
			}

		});

		// 接收返回值
		sharedCenter().setReceivedCallback(new OnReceiveCallbackBlock() {
			public void callback(String msgText) {
				// Runs on the receive thread, so dHandler must be set first; posting through it
				// moves the result to the handler's thread. Only the first four hex characters,
				// the first two bytes of the chunk, are sent, so substring needs a chunk of at
				// least two bytes.
				Message message = dHandler.obtainMessage();
				message.what = 512;
				Bundle bundle = new Bundle();
				bundle.putString("text", msgText.substring(0,4));
				message.setData(bundle);
				message.sendToTarget();
			}

		});
	}

	//更新消息接收结果
	public static final int MSG_UPDATELIST_SUCCESS = 1;
	public static final int MSG_UPDATELIST_FAIL = 0;

	//删除消息接收结果
	public static final int MSG_DELETE_SUCCESS = 11;
	public static final int MSG_DELETE_FAIL = 10;
	//编辑文本消息接收结果
	public static final int MSG_EDIT_SUCCESS = 21;
	public static final int MSG_EDIT_FAIL = 20;
	//拖动消息接收结果
	public static final int MSG_DRAG_SUCCESS = 31;
	public static final int MSG_DRAG_FAIL = 30;
	//播放消息接收结果
	public static final int MSG_PLAY_SUCCESS = 41;
	public static final int MSG_PLAY_FAIL = 40;
	//清空消息接收结果
	public static final int MSG_PAUSE_SUCCESS = 51;
	public static final int MSG_PAUSE_FAIL = 50;

	public static final int MSG_BOTTOM_FAIL = 60;

	//设置界面更新结果
	public static final int MSG_UPDATESETTING_SUCCESS = 121;
	public static final int MSG_UPDATESETTING_FAIL = 120;

}
