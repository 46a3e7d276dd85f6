/*
 * Receives framed, encrypted replies on the long-lived xSocket connection opened by SocketUtils,
 * reassembles them and acts on each by message id. onData reads all available bytes and, while a
 * whole frame (36-byte header plus the body length stored at header offset 4) is present, passes
 * them to dealAcceptMessage, which returns how many bytes follow that frame. Parts are kept per
 * message id until the header's package count is reached, then joined, decrypted and parsed as
 * JSON. Login, logout, verification-code and heartbeat replies update the static flags in
 * SyreTroNetDataApplication or go to the ShortConnectionResponseDAO, while push ids become
 * broadcasts.
 */
package com.syretro.net.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.syretro.net.SyreTroNetDataApplication;
import com.syretro.net.model.UserInfoBean;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;
import com.syretro.net.utils.Utils;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.channels.ClosedChannelException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xsocket.MaxReadSizeExceededException;
import org.xsocket.connection.IConnectHandler;
import org.xsocket.connection.IDataHandler;
import org.xsocket.connection.IDisconnectHandler;
import org.xsocket.connection.INonBlockingConnection;

/***
 * 网络连接
 */
public class SocketClientHandler implements IDataHandler, IConnectHandler, IDisconnectHandler
{

	/**
	 * Static, so it is shared by every handler instance; SocketUtils sets it through instance()
	 * before each send, and it is passed to HttpUtils.distributionInterface.
	 */
	private static Context context;
	private List<byte[]> contentByteArray = new ArrayList<byte[]>();
	/**
	 * Parts waiting for reassembly, keyed by the 12-byte message id; an entry is removed when its
	 * message completes or fails the length check, and a new handler built after closeConnected
	 * starts with an empty map.
	 */
	private Map<String, List<byte[]>> receiveBufferMap = new HashMap<String, List<byte[]>>();
	/**
	 * Receives failures, onFinish on disconnect and forwarded results; it stays null for a handler
	 * created through SocketUtils.connected(String, int).
	 */
	private ShortConnectionResponseDAO responseDAO;

	/**
	 * Called by SocketUtils before each send, so replies are reported to the caller of the latest
	 * request.
	 */
	public void setDAO(ShortConnectionResponseDAO ResponseDAO)
	{
		this.responseDAO = null;
		this.responseDAO = ResponseDAO;
	}

	public void instance(Context context)
	{
		SocketClientHandler.context = context;
	}

	// 链接断开
	@Override
	public boolean onDisconnect(INonBlockingConnection connection) throws IOException
	{
		LogUtil.d("jimmy", "onDisconnect");
		// A closed connection's late notice must not end the connection opened since.
		if (SocketUtils.socketHandler != null && SocketUtils.socketHandler != this)
			return false;
		// Cancelling here and again inside closeConnected is harmless, because both check
		// timerIsStart first.
		if (SyreTroNetDataApplication.timerIsStart)
			SyreTroNetDataApplication.cancerTimer();
		// Drops the static connection and handler, so the next send opens a new connection.
		SocketUtils.closeConnected();
		if (responseDAO != null)
			responseDAO.onFinish();
		SyreTroNetDataApplication.isConnectServer = false;
		return false;
	}

	@Override
	public boolean onConnect(INonBlockingConnection nbc) throws IOException, BufferUnderflowException, MaxReadSizeExceededException
	{
		LogUtil.d("jimmy", "onConnect");
		// Set as soon as the TCP connection is up, before any login reply; a successful login
		// reply sets it again.
		SyreTroNetDataApplication.isConnectServer = true;
		return true;
	}

	// 接收数据
	@SuppressLint("NewApi")
	@Override
	public synchronized boolean onData(INonBlockingConnection nbc) throws IOException, BufferUnderflowException, ClosedChannelException,
			MaxReadSizeExceededException
	{
		// 获取缓存数据
		int availableCount = nbc.available();
		LogUtil.d("", "缓存可用数据长度：" + availableCount);
		// The mark lets a trailing partial frame be pushed back into the connection buffer.
		nbc.markReadPosition();
		byte[] tempDataArr = nbc.readBytesByLength(availableCount);
		while (true)
		{
			// 数据不完整时退回缓存，等待后续数据
			if (tempDataArr.length < 36 || tempDataArr.length - 36 < Utils.bytesToInt(tempDataArr, 4))
			{
				// Example: 100 bytes available and the first header gives a 40-byte body, so 76
				// bytes are consumed and 24 remain, which is less than 36; the reset puts all 100
				// back and reading 76 leaves only those 24 bytes for the next onData.
				nbc.resetToReadMark();
				if (availableCount > tempDataArr.length)
					nbc.readBytesByLength(availableCount - tempDataArr.length);
				break;
			}
			// 开始处理消息
			int result = dealAcceptMessage(tempDataArr);
			LogUtil.d("", "result = " + result);
			// A negative result means the frame was bad; the bytes already read are not pushed
			// back.
			if (result < 0)
			{
				break;
			}
			// temp is the number of bytes used by this frame, so copying from temp keeps the last
			// result bytes; with 100 bytes and a 76-byte frame, result is 24, temp is 76 and 24
			// bytes remain.
			int temp = tempDataArr.length - result;
			if (temp > 0)
				tempDataArr = Arrays.copyOfRange(tempDataArr, temp, tempDataArr.length);
			// Zero means the read ended exactly on a frame boundary.
			if (result == 0)
				break;
		}
		// 判断消息是否读取完毕
		availableCount = nbc.available();
		LogUtil.d("", "读取后的缓存数据长度:" + availableCount);
		// sendAgin clears this flag before each send; any incoming data enables heartbeats again.
		SyreTroNetDataApplication.isCanSendHeartbeat = true;
		return true;
	}

	@SuppressLint("NewApi")
	private synchronized int dealAcceptMessage(byte[] tempBytes)
	{
		// Stays -1 on any failure; otherwise becomes the number of bytes after this frame.
		int dealResult = -1;
		if (tempBytes != null && tempBytes.length >= 36)
		{
			// Header layout: ints at 0, 4 and 8, shorts at 12 and 14, a long at 16 and the id in
			// bytes 24 to 35.
			byte[] headByteArr = Arrays.copyOfRange(tempBytes, 0, 36); // 分割数据头
			try
			{
				// 消息总长度
				int totalLength = Utils.bytesToInt(headByteArr, 0);
				LogUtil.d("", "totalLength = " + totalLength);
				// 消息当前长度
				int length = Utils.bytesToInt(headByteArr, 4);
				LogUtil.d("", "length = " + length);
				// 消息偏移
				int offset = Utils.bytesToInt(headByteArr, 8);
				LogUtil.d("", "offset = " + offset);
				// 消息包数
				short packages = Utils.bytesToShort(headByteArr, 12);
				LogUtil.d("", "packages = " + packages);
				// 消息序号
				short serialNum = Utils.bytesToShort(headByteArr, 14);
				LogUtil.d("", "serialNum = " + serialNum);
				// 时间戳
				long timestamp = Utils.bytesToLong(headByteArr, 16);
				LogUtil.d("", "timestamp=" + timestamp);
				// 消息Id
				String msgId = new String(Utils.subBytes(headByteArr, 24, 36), "UTF-8");
				LogUtil.d("", "msgId = " + msgId);
				// 数据长度不足
				if (length < 0 || tempBytes.length - 36 < length)
				{
					// onData already checks that the body is long enough, so here this branch
					// mainly catches a negative length.
					if (responseDAO != null)
						responseDAO.onFail(new Exception("返回结果有误"));
					return dealResult;
				}
				else
				{
					// 按消息Id缓存分包数据
					List<byte[]> contentByteArray = receiveBufferMap.get(msgId);
					if (contentByteArray == null)
					{
						contentByteArray = new ArrayList<byte[]>();
						receiveBufferMap.put(msgId, contentByteArray);
					}
					// Only this frame's body is stored; the return value counts what follows it.
					contentByteArray.add(Arrays.copyOfRange(tempBytes, 36, length + 36));
					dealResult = tempBytes.length - (length + 36);
					// The message is complete when the stored part count equals the package count
					// in the latest header; with packages 3 the third part triggers it, and with 1
					// a single frame does.
					if (contentByteArray.size() == packages)
					{
						long receivedLength = 0;
						for (byte[] part : contentByteArray)
						{
							receivedLength += part.length;
						}
						// The declared total must not exceed the bytes received; otherwise the
						// parts are dropped and the thrown exception reaches the outer catch,
						// which reports it and returns -1.
						if (totalLength < 0 || totalLength > receivedLength)
						{
							receiveBufferMap.remove(msgId);
							throw new Exception("返回结果有误");
						}
						// The body array is sized by the header's total length and filled part by
						// part.
						byte[] msgContentArray = new byte[totalLength];
						int arrOffset = 0;
						for (int i = 0; i < contentByteArray.size(); i++)
						{
							byte[] tempByte = contentByteArray.get(i);
							for (int j = 0; j < tempByte.length; j++)
							{
								msgContentArray[arrOffset] = tempByte[j];
								arrOffset++;
							}
						}
						// 移除此消息
						receiveBufferMap.remove(msgId);

						// The key depends on the id and on the decimal timestamp of the last part
						// received, written twice.
						String keyString = msgId + timestamp + timestamp;
						// 解密
						String msgContentStr = new TripleDESEncryption(keyString).decrypt(msgContentArray, "UTF-8");
						LogUtil.d("", "长连接返回内容 = " + msgContentStr);

						// 长连接应答消息 包括注册，注销，验证码，心跳包

						if ("S001M001F001".equals(msgId))
						{
							// 注册
							LogUtil.d("jimmy", "登录msgContentStr = " + msgContentStr);
							try
							{
								JSONObject jsonObject = new JSONObject(msgContentStr);
								// org.json getString throws JSONException when a key is missing,
								// so these unused reads act as required-field checks.
								jsonObject.getString("msgType");
								String flag = jsonObject.getString("flag");
								jsonObject.getString("resultForm");
								String result = jsonObject.getString("result");
								jsonObject.getString("code");
							    String message = jsonObject.getString("message");
								// Flag "1" means success; any other value takes the failure path.
								if ("1".equals(flag))
								{
									LogUtil.d("JIMMY", "登录成功");
									if (responseDAO != null)
									{
									    SyreTroNetDataApplication.isConnectServer = true; 
										// The login result is forwarded only when a DAO is set.
										HttpUtils.getInstance().distributionInterface(context, result, responseDAO);
									}
								}
								else
								{
									// On a refused login this stops the timer, clears the account,
									// closes the connection and drops the stored username and
									// password before reporting the server's message.
									if(SyreTroNetDataApplication.timerIsStart){
										SyreTroNetDataApplication.cancerTimer();
									}
									UserInfoBean.getInstance().setVc2_user_account("");
									SocketUtils.closeConnected();
									SyreTroNetDataApplication.username = null;
									SyreTroNetDataApplication.password = null;
									responseDAO.onFail(new Exception(message));
								}
							}
							catch (JSONException e)
							{
								LogUtil.d("jimmy", "json exception = " + e.getMessage());
								responseDAO.onFail(new Exception("用户登录异常"));
								e.printStackTrace();
							}
						}
						else if ("S001M001F003".equals(msgId))
						{
							// In this login reply, result is itself JSON carrying verifyCode and
							// loginComInfo.
							LogUtil.d("cst", "登录msgContentStr = " + msgContentStr);
							try
							{
								JSONObject jsonObject = new JSONObject(msgContentStr);
								jsonObject.getString("msgType");
								String flag = jsonObject.getString("flag");
								jsonObject.getString("resultForm");
								String result = jsonObject.getString("result");
								jsonObject.getString("code");
								String message = jsonObject.getString("message");
								if ("1".equals(flag))
								{
									if(responseDAO != null)
									{
										JSONObject json = new JSONObject(result);
										String verifyCode = json.getString("verifyCode");
										
									    JSONObject loginComInfo = new JSONObject(json.getString("loginComInfo"));
									    //同步码解析
									    String terminalSynCode = loginComInfo.getString("terminalSynCode");
									    JSONObject synCodeJson = new JSONObject(terminalSynCode);
									    UserInfoBean.getInstance().setNum_tmnldevsyncode(synCodeJson.getString("num_tmnldevsyncode"));
									    UserInfoBean.getInstance().setNum_tmnlmodelsyncode(synCodeJson.getString("num_tmnlmodelsyncode"));
								         UserInfoBean.getInstance().setNum_tmnltasksyncode(synCodeJson.getString("num_tmnltasksyncode"));
											
								      
									    SyreTroNetDataApplication.isConnectServer = true; 
										// Only verifyCode is forwarded, not the whole result.
										HttpUtils.getInstance().distributionInterface(context, verifyCode, responseDAO);
									}
								}
								else
								{
									if(SyreTroNetDataApplication.timerIsStart){
										SyreTroNetDataApplication.cancerTimer();
									}
									UserInfoBean.getInstance().setVc2_user_account("");
									SocketUtils.closeConnected();
									SyreTroNetDataApplication.username = null;
									SyreTroNetDataApplication.password = null;
									responseDAO.onFail(new Exception(message));
								}
							}
							catch (JSONException e)
							{
								LogUtil.d("jimmy", "json exception = " + e.getMessage());
								responseDAO.onFail(new Exception("用户登录异常"));
								e.printStackTrace();
							}
						}
						else if ("S001M001F002".equals(msgId))
						{
							// 注销
							LogUtil.d("jimmy", "注销msgContentStr = " + msgContentStr);
							try
							{
								JSONObject jsonObject = new JSONObject(msgContentStr);
								jsonObject.getString("msgType");
								String flag = jsonObject.getString("flag");
								jsonObject.getString("resultForm");
								jsonObject.getString("result");
								jsonObject.getString("code");
							    jsonObject.getString("message");
								// The connection closes only on a successful logout; a refused
								// logout leaves it open.
								if ("1".equals(flag))
								{
									if(SyreTroNetDataApplication.timerIsStart){
										SyreTroNetDataApplication.cancerTimer();
									}
									SocketUtils.closeConnected();
									UserInfoBean.getInstance().setVc2_user_account("");
								}
							}
							catch (JSONException e)
							{
								// A malformed logout reply also closes the connection.
								SocketUtils.closeConnected();
								e.printStackTrace();
							}
						}
						else if ("S001M002F001".equals(msgId))
						{
							// 验证码
							LogUtil.d("jimmy", "验证码msgContentStr = " + msgContentStr);
							try
							{
								JSONObject jsonObject = new JSONObject(msgContentStr);
								jsonObject.getString("msgType");
								String flag = jsonObject.getString("flag");
								jsonObject.getString("resultForm");
								String result = jsonObject.getString("result");
								jsonObject.getString("code");
							    jsonObject.getString("message");
							    // 保存uniqueCode
							    String uniqueCode = jsonObject.getString("uniqueCode");
							    Utils.saveUniqueCode(uniqueCode);
								if ("1".equals(flag))
								{
									LogUtil.d("", "验证码: " + result);
									HttpUtils.getInstance().distributionInterface(context, result, responseDAO);
								}
								else
								{
									responseDAO.onFail(new Exception("取验证码失败"));
								}
							}
							catch (JSONException e)
							{
								e.printStackTrace();
								responseDAO.onFail(new Exception("取验证码异常"));
								LogUtil.d("jimmy", "json2 exception = " + e.getMessage());
							}
						}
						else if ("S001M005F001".equals(msgId))
						{
							// 心跳包
							LogUtil.d("", "心跳包msgContentStr = " + msgContentStr);
							try
							{
								JSONObject jsonObject = new JSONObject(msgContentStr);
								jsonObject.getString("msgType");
								String flag = jsonObject.getString("flag");
								jsonObject.getString("resultForm");
								jsonObject.getString("result");
								jsonObject.getString("code");
							    jsonObject.getString("message");
								// A failed heartbeat stops the timer and closes the connection; a
								// successful one changes nothing.
								if (!"1".equals(flag))
								{
									if(SyreTroNetDataApplication.timerIsStart){
										SyreTroNetDataApplication.cancerTimer();
									}
									SocketUtils.closeConnected();
								}
							}
							catch (JSONException e)
							{
								e.printStackTrace();
								SocketUtils.closeConnected();
							}
						}
						else if ("S001M000F001".equals(msgId))
						{
							// This push is broadcast as type 1 and then the connection is closed.
							sendBorad(1);
							SocketUtils.closeConnected();
						}
						else if ("S001M000F061".equals(msgId))
						{
							// Each push id has a fixed PUSHTYPE number, 2 to 12, which receivers
							// use to tell them apart.
							sendBorad(2);
						}
						else if ("S001M000F062".equals(msgId))
						{
							sendBorad(3);
						}
						else if ("S001M000F063".equals(msgId))
						{
							sendBorad(4);
						}
						else if ("S001M000F064".equals(msgId))
						{
							sendBorad(5);
						}
						else if ("S001M000F065".equals(msgId))
						{
							sendBorad(6);
						}
						else if ("S001M000F066".equals(msgId))
						{
							sendBorad(7);
						}
						else if ("S001M000F071".equals(msgId))
						{
							sendBorad(8);
						}
						else if ("S001M003F001".equals(msgId))
						{							
							sendBorad(9);
						}
						else if ("S001M000F067".equals(msgId))
						{
							sendBorad(10);
						}
						else if ("S001M000F002".equals(msgId))
						{
							String result = "";
							try
							{
								JSONObject jsonObject = new JSONObject(msgContentStr);
								jsonObject.getString("msgType");
								jsonObject.getString("flag");
								jsonObject.getString("resultForm");
							    result = jsonObject.getString("result");
								jsonObject.getString("code");
								jsonObject.getString("message");
							}
							catch (JSONException e)
							{
								e.printStackTrace();
								SocketUtils.closeConnected();
							}
							// The broadcast is sent even when parsing failed, then with an empty
							// result after the connection was closed.
							sendBorad(11, result);
						}
						else if ("S001M000F003".equals(msgId))
						{
							String result = "";
							try
							{
								JSONObject jsonObject = new JSONObject(msgContentStr);
								jsonObject.getString("msgType");
								jsonObject.getString("flag");
								jsonObject.getString("resultForm");
							    result = jsonObject.getString("result");
								jsonObject.getString("code");
								jsonObject.getString("message");
								
							}
							catch (JSONException e)
							{
								e.printStackTrace();
								SocketUtils.closeConnected();
							}
							
							sendBorad(12, result);
						}
						else
						{
							// An unknown id is reported, and -1 stops the loop in onData.
							responseDAO.onFail(new Exception("返回结果有误"));
							dealResult = -1;
						}
					}
				}
			}
			catch (Exception e)
			{
				// Catches every failure above, including the total-length check and decryption.
				LogUtil.d("", "长连接返回结果异常:" + e.getMessage());
			    responseDAO.onFail(e);
				dealResult = -1;
				e.printStackTrace();
			}
		}
		else
		{
			// Reached when fewer than 36 bytes were passed in.
			LogUtil.d("", "长连接返回结果有误");
			if (responseDAO != null)
				responseDAO.onFail(new Exception("返回结果有误"));
		}
		return dealResult;
	}
	
	/**
	 * Broadcasts the push through the application's context with action org.syretro.pushData and
	 * the type in PUSHTYPE.
	 */
	private void sendBorad(int type)
	{
		LogUtil.d("", "send type " + type);
		Intent intent = new Intent();
		intent.setAction("org.syretro.pushData");
		intent.putExtra("PUSHTYPE", type);
		SyreTroNetDataApplication.context.sendBroadcast(intent);
	}
	
	/**
	 * Same broadcast, also carrying the reply's result text in PUSHMSG.
	 */
	private void sendBorad(int type, String msg)
	{
		Intent intent = new Intent();
		intent.setAction("org.syretro.pushData");
		intent.putExtra("PUSHTYPE", type);
		intent.putExtra("PUSHMSG", msg);
		SyreTroNetDataApplication.context.sendBroadcast(intent);
	}
}
