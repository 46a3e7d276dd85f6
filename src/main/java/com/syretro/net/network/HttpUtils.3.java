package com.syretro.net.network;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syretro.net.SyreTroNetDataApplication;
import com.syretro.net.model.Message;
import com.syretro.net.model.ServiceAddressBean;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.BufferOverflowException;
import java.nio.channels.ClosedChannelException;
import org.json.JSONException;
import org.json.JSONObject;
import org.xsocket.connection.IWriteCompletionHandler;
import org.xsocket.connection.NonBlockingConnection;

public class HttpUtils {
	private static AsyncHttpClient client = new AsyncHttpClient();
	private Object object;
	private void fetchAvailableServiceAddress(final Context context,
			final Message msg, final String userName) {
		String url = "http://203.0.113.35:21532/SelectService/servlet/TerminalSelectIpPort";
		client.post(url, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("syreTro", "获取可用服务器地址开始请求");
			}

			@Override
			public void onFinish() {
				super.onFinish();

				LogUtil.d("syreTro", "获取可用服务器地址请求完成");
				if(ServiceAddressBean.getInstance().isSuccess()){
					if(msg != null){
						boolean result = SocketUtils.sendMSG(context, msg,
								ServiceAddressBean.getInstance()
										.getSocketIPAddress(),
								ServiceAddressBean.getInstance().getSocketPort());
						if (result) {
							UserInfoBean.getInstance().setVc2_user_account(
									userName);
						}
					}
				}
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				try {
					arg0 = base64Decode(arg0);
					LogUtil.d("", "arg0 : " + arg0);
					JSONObject jsonObject = new JSONObject(arg0);
					String flag = jsonObject.getString("flag");
					if ("1".equals(flag)) {
						String resultForm = jsonObject.getString("resultForm");
						String code = jsonObject.getString("code");
						String message = jsonObject.getString("message");
						String msgType = jsonObject.getString("msgType");
						if ("1".equals(resultForm)) {
							String result = jsonObject.getString("result");
							JSONObject resultJson = new JSONObject(result);
							String httpIpPort = resultJson
									.getString("httpIpPort");
							String socketIpPort = resultJson
									.getString("socketIpPort");
							ServiceAddressBean.getInstance().setCode(code);
							ServiceAddressBean.getInstance().setFlag(flag);
							ServiceAddressBean.getInstance().setHttpIpPort(
									httpIpPort);
							ServiceAddressBean.getInstance()
									.setMessage(message);
							ServiceAddressBean.getInstance().setMsgType(msgType);
							ServiceAddressBean.getInstance().setResultForm(
									resultForm);
							ServiceAddressBean.getInstance().setSocketIpPort(
									socketIpPort);
							String[] ipPort = socketIpPort.split(":");
							String socketIPAddress = ipPort[0];
							int socketPort =  Integer.parseInt(ipPort[1]);
							ServiceAddressBean.getInstance().setSocketIPAddress(socketIPAddress);
							ServiceAddressBean.getInstance().setSocketPort(socketPort);
							ServiceAddressBean.getInstance().setSuccess(true);
						} else if ("0".equals(resultForm)) {
							String result = jsonObject.getString("result");
							ServiceAddressBean.getInstance().setCode(code);
							ServiceAddressBean.getInstance().setFlag(flag);
							ServiceAddressBean.getInstance()
									.setMessage(message);
							ServiceAddressBean.getInstance().setMsgType(msgType);
							ServiceAddressBean.getInstance().setResult(result);
							ServiceAddressBean.getInstance().setResultForm(
									resultForm);
							ServiceAddressBean.getInstance().setSuccess(true);
						}
					} else {
						LogUtil.d("syreTro", "获取可用服务器地址返回结果失败：" + flag);
						ServiceAddressBean.getInstance().setSuccess(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					SyreTroNetDataApplication.username = null;
					SyreTroNetDataApplication.password = null;
					LogUtil.d("", "获取可用服务器地址失败");
					ServiceAddressBean.getInstance().setSuccess(false);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					SyreTroNetDataApplication.username = null;
					SyreTroNetDataApplication.password = null;
					LogUtil.d("", "获取可用服务器地址失败");
					ServiceAddressBean.getInstance().setSuccess(false);
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
				SyreTroNetDataApplication.username = null;
				SyreTroNetDataApplication.password = null;
				LogUtil.d("syreTro", "获取可用服务器地址请求失败1:" + arg0.getMessage());
			}
		});
	}
	/**
	 * 带回调函数的获取可用服务器地址
	 * @param responseDAO
	 */
	public void fetchAvailableServiceAddressWithCallback(final ShortConnectionResponseDAO responseDAO) {
		String url = "http://203.0.113.35:21532/SelectService/servlet/TerminalSelectIpPort";
		client.post(url, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.d("syreTro", "获取可用服务器地址开始请求");
				responseDAO.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				responseDAO.onFinish();
				LogUtil.d("syreTro", "获取可用服务器地址请求完成");
				if(ServiceAddressBean.getInstance().isSuccess()){
					terminalProductCheckout(responseDAO);
				}
			}

			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				try {
					arg0 = base64Decode(arg0);
					LogUtil.d("", "arg0 : " + arg0);
					JSONObject jsonObject = new JSONObject(arg0);
					String flag = jsonObject.getString("flag");
					if ("1".equals(flag)) {
						String resultForm = jsonObject.getString("resultForm");
						String code = jsonObject.getString("code");
						String message = jsonObject.getString("message");
						String msgType = jsonObject.getString("msgType");
						if ("1".equals(resultForm)) {
							String result = jsonObject.getString("result");
							JSONObject resultJson = new JSONObject(result);
							String httpIpPort = resultJson
									.getString("httpIpPort");
							String socketIpPort = resultJson
									.getString("socketIpPort");
							ServiceAddressBean.getInstance().setCode(code);
							ServiceAddressBean.getInstance().setFlag(flag);
							ServiceAddressBean.getInstance().setHttpIpPort(
									httpIpPort);
							ServiceAddressBean.getInstance()
									.setMessage(message);
							ServiceAddressBean.getInstance().setMsgType(msgType);
							ServiceAddressBean.getInstance().setResultForm(
									resultForm);
							ServiceAddressBean.getInstance().setSocketIpPort(
									socketIpPort);
							String[] ipPort = socketIpPort.split(":");
							String socketIPAddress = ipPort[0];
							int socketPort =  Integer.parseInt(ipPort[1]);
							ServiceAddressBean.getInstance().setSocketIPAddress(socketIPAddress);
							ServiceAddressBean.getInstance().setSocketPort(socketPort);
							ServiceAddressBean.getInstance().setSuccess(true);
						} else if ("0".equals(resultForm)) {
							String result = jsonObject.getString("result");
							ServiceAddressBean.getInstance().setCode(code);
							ServiceAddressBean.getInstance().setFlag(flag);
							ServiceAddressBean.getInstance()
									.setMessage(message);
							ServiceAddressBean.getInstance().setMsgType(msgType);
							ServiceAddressBean.getInstance().setResult(result);
							ServiceAddressBean.getInstance().setResultForm(
									resultForm);
							ServiceAddressBean.getInstance().setSuccess(true);
						}
					} else {
						LogUtil.d("syreTro", "获取可用服务器地址返回结果失败：" + flag);
						String fMessage = jsonObject.getString("message");
						responseDAO.onFail(new Exception(fMessage));
						ServiceAddressBean.getInstance().setSuccess(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					SyreTroNetDataApplication.username = null;
					SyreTroNetDataApplication.password = null;
					ServiceAddressBean.getInstance().setSuccess(false);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					SyreTroNetDataApplication.username = null;
					SyreTroNetDataApplication.password = null;
					ServiceAddressBean.getInstance().setSuccess(false);
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
				SyreTroNetDataApplication.username = null;
				SyreTroNetDataApplication.password = null;
				ServiceAddressBean.getInstance().setSuccess(false);
				responseDAO.onFail(new Exception("暂时无法连接服务器，请稍后再试"));
				LogUtil.d("syreTro", "获取可用服务器地址请求失败1:" + arg0.getMessage());
			}
		});
	}
	/**
	 * 通过长连接加密并分包发送消息
	 * @param msg
	 * @param connection
	 */
	public synchronized boolean longConectionSendMsg(Message msg,
			NonBlockingConnection connection) {
		boolean result = false;
		if (connection != null) {
			boolean resultMessage;
			long timestamp = System.currentTimeMillis();
			int dataLengthInOffset = 0;
			try {
				int end = 0;
				// 对消息内容加密，密钥为功能号加两次时间戳
				String beforecontentTemp = msg.getMsgContent();
				TripleDESEncryption tripleDESEncryption;
				String key = msg.getMsgId() + timestamp + timestamp;
				tripleDESEncryption = new TripleDESEncryption(key);
				byte[] msgcontent = tripleDESEncryption.encrypt(beforecontentTemp,
						"UTF-8");
				int dataLength = msgcontent.length;
				short packsLength = (short) (dataLength / 1000);
				if ((dataLength % 1000) != 0) {
					packsLength++;
				} else {
					packsLength = 1;
				}
				short serialNum = 0;
				byte[] msgId = msg.getMsgId().getBytes();
				do {
					dataLengthInOffset = end;
					end += 1000;
					if (end > msgcontent.length) {
						end = msgcontent.length;
					}
					byte[] msgcontent2 = Utils.subBytes(msgcontent,
							dataLengthInOffset, end);
					int offset = dataLengthInOffset;
					int loop = end - dataLengthInOffset;
					serialNum++;
					byte[] bytes;
					byte[] bytes2;
					byte[] bytes3;
					byte[] bytes4;
					byte[] bytes5;
					byte[] bytes6;
					bytes = Utils.intToBytes(dataLength);
					bytes2 = Utils.intToBytes(loop);
					bytes3 = Utils.intToBytes(offset);
					bytes4 = Utils.shortToBytes(packsLength);
					bytes5 = Utils.shortToBytes(serialNum);
					bytes6 = Utils.longToBytes(timestamp);
					int length = bytes.length + bytes2.length + bytes3.length
							+ bytes4.length + bytes5.length + bytes6.length
							+ msgId.length + msgcontent2.length;
					byte content[] = new byte[length];
					// 复制长度
					System.arraycopy(bytes, 0, content, 0, bytes.length);
					// 复制包大小
					System.arraycopy(bytes2, 0, content, bytes.length,
							bytes2.length);
					// 复制位移
					System.arraycopy(bytes3, 0, content, bytes.length
							+ bytes2.length, bytes3.length);
					// 复制块数量
					System.arraycopy(bytes4, 0, content, bytes.length
							+ bytes2.length + bytes3.length, bytes4.length);
					// 复制块号
					System.arraycopy(bytes5, 0, content, bytes.length
							+ bytes2.length + bytes3.length + bytes4.length,
							bytes5.length);
					// 复制时间戳
					System.arraycopy(bytes6, 0, content, bytes.length
							+ bytes2.length + bytes3.length + bytes4.length
							+ bytes5.length, bytes6.length);
					// 复制功能id
					System.arraycopy(msgId, 0, content, bytes.length
							+ bytes2.length + bytes3.length + bytes4.length
							+ bytes5.length + bytes6.length, msgId.length);
					System.arraycopy(msgcontent2, 0, content, bytes.length
							+ bytes2.length + bytes3.length + bytes4.length
							+ bytes5.length + bytes6.length + msgId.length,
							msgcontent2.length);
					connection.write(content, new IWriteCompletionHandler() {

						@Override
						public void onWritten(int arg0) throws IOException {
						}

						@Override
						public void onException(IOException arg0) {
							LogUtil.d("", "发送异常: " + arg0.getMessage());
						}
					});
				} while (end < msgcontent.length);
				connection.flush();
				resultMessage = true;
			} catch (UnsupportedEncodingException e1) {
				resultMessage = false;
				e1.printStackTrace();
			} catch (BufferOverflowException e2) {
				resultMessage = false;
				e2.printStackTrace();
			} catch (ClosedChannelException e3) {
				resultMessage = false;
				e3.printStackTrace();
			} catch (IOException e4) {
				resultMessage = false;
				e4.printStackTrace();
			}
			LogUtil.d("", resultMessage + " = resultMessage");
			result = resultMessage;
		}
		return result;
	}
	/**
	 * 用户登录，带有错误捕获的登录方法
	 * @param context
	 * @param userName
	 * @param passWord
	 * @param responseDAO
	 */
	public void userLogin(Context context, String userName,
			String passWord, ShortConnectionResponseDAO responseDAO) {
		int result = Utils.network_Identification(context);
		if (result == 0) {
			responseDAO.onFail(new Exception("-2"));
		} else {
			if (userName != null && passWord != null) {
				synchronized (object) {
					responseDAO.onStart();
					// 发送登陆的功能号
					if (SyreTroNetDataApplication.timerIsStart) {
						SyreTroNetDataApplication.cancerTimer();
					}
					SocketUtils.closeConnected();
					Message msg = new Message();
					msg.setMsgId("S001M001F001");
					msg.setTimestamp(System.currentTimeMillis());
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("username", userName);
						jsonObject.put("password", Utils.md5(passWord));
						jsonObject.put("terminal", "aphone");
						LogUtil.d("",
								"bindUserId : "
										+ SyreTroNetDataApplication.clientID
										+ " bindChannelId : ");
						jsonObject.put("bindUserId",
								SyreTroNetDataApplication.clientID);
						jsonObject.put("bindChannelId",
								SyreTroNetDataApplication.channelId);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					msg.setMsgContent(jsonObject.toString());
					UserInfoBean.getInstance().setVc2_user_password(passWord);
					getDisableServiceAddress(context, msg, userName, responseDAO);
				}
			} else {
				Intent intent = new Intent();
				intent.setAction("org.syretro.pushData");
				intent.putExtra("PUSHTYPE", 9);
				SyreTroNetDataApplication.context.sendBroadcast(intent);
			}
		}
	}
	/**
	 * 用户登录，带有错误捕获的登录方法
	 * @param context
	 * @param userName
	 * @param passWord
	 * @param version
	 * @param responseDAO
	 */
	public void userLogin(Context context, String userName,
			String passWord,String version, ShortConnectionResponseDAO responseDAO) {
		int result = Utils.network_Identification(context);
		if (result == 0) {
			responseDAO.onFail(new Exception("-2"));
		} else {
			synchronized (object) {
				responseDAO.onStart();
				// 发送登陆的功能号
				if (SyreTroNetDataApplication.timerIsStart) {
					SyreTroNetDataApplication.cancerTimer();
				}
				SocketUtils.closeConnected();
				Message msg = new Message();
				msg.setMsgId("S001M001F001");
				msg.setTimestamp(System.currentTimeMillis());
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("username", userName);
					jsonObject.put("password", Utils.md5(passWord));
					jsonObject.put("terminal", "aphone");
					jsonObject.put("version", version);
					LogUtil.d("",
							"bindUserId : "
									+ SyreTroNetDataApplication.clientID
									+ " bindChannelId : ");
					jsonObject.put("bindUserId",
							SyreTroNetDataApplication.clientID);
					jsonObject.put("bindChannelId",
							SyreTroNetDataApplication.channelId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.setMsgContent(jsonObject.toString());
				UserInfoBean.getInstance().setVc2_user_password(passWord);
				getDisableServiceAddress(context, msg, userName, responseDAO);
			}
		}
	}
	/**
	 * 用户登录，没有错误捕获的登录方法
	 * @param context
	 * @param userName
	 * @param passWord
	 */
	public void userLogin(Context context, String userName, String passWord) {
		int result = Utils.network_Identification(context);
		if (result != 0) {
			synchronized (object) {
				// 发送登陆的功能号
				if (SyreTroNetDataApplication.timerIsStart) {
					SyreTroNetDataApplication.cancerTimer();
				}
				SocketUtils.closeConnected();
				LogUtil.e("用户名", userName);
				Message msg = new Message();
				msg.setMsgId("S001M001F001");
				msg.setTimestamp(System.currentTimeMillis());
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("username", userName);
					jsonObject.put("password", Utils.md5(passWord));
					jsonObject.put("terminal", "aphone");
					LogUtil.d("",
							"bindUserId : "
									+ SyreTroNetDataApplication.clientID
									+ " bindChannelId : ");
					jsonObject.put("bindUserId",
							SyreTroNetDataApplication.clientID);
					jsonObject.put("bindChannelId",
							SyreTroNetDataApplication.channelId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				msg.setMsgContent(jsonObject.toString());
				UserInfoBean.getInstance().setVc2_user_password(passWord);
				getDisableServiceAddress(context, msg, userName);
			}
		}
	}
	/**
	 * 心跳发送的功能号
	 * @param context
	 */
	public boolean sendHeartbeat(Context context) {
		// 发送心跳的功能号
		LogUtil.d("", "发信调取5");
		Message msg = new Message();
		msg.setMsgId("S001M005F001");
		msg.setTimestamp(System.currentTimeMillis());
		msg.setMsgContent("");
		return SocketUtils.sendMSG(context, msg,
				ServiceAddressBean.getInstance().getSocketIPAddress(),
				ServiceAddressBean.getInstance().getSocketPort());
	}
}
