/*
 * Owns one static xSocket connection and its SocketClientHandler, opening the connection on demand
 * and sending messages through HttpUtils. sendMSG first calls connected(), which reuses the
 * handler, rebinds its context and DAO, and opens a connection only when none is open; sendAgin
 * then configures the connection and writes, with one retry if it throws. closeConnected tears the
 * connection down and is called by the handler on disconnect, logout and refused replies.
 */
package com.syretro.net.network;

import android.content.Context;

import com.syretro.net.SyreTroNetDataApplication;
import com.syretro.net.model.Message;
import com.syretro.net.utils.LogUtil;
import com.syretro.net.utils.ShortConnectionResponseDAO;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.channels.ClosedChannelException;

import org.xsocket.connection.NonBlockingConnection;

public class SocketUtils
{
	/**
	 * Shared by all callers; null after closeConnected until connected() runs again.
	 */
	private static NonBlockingConnection connection;
	/**
	 * Package-private so the handler's onDisconnect can compare itself against the current
	 * handler.
	 */
	static SocketClientHandler socketHandler;
	public static int FIRST_LOGIN = 1;

	// 建立长连接后发送消息，发送失败时重试一次
	synchronized public static boolean sendMSG(Context context, Message msg, String IP, int PORT, ShortConnectionResponseDAO responseDAO)
	{
		boolean recmsg = false;// 发送
		if (connected(context, IP, PORT, responseDAO))
		{
			LogUtil.d("", "responseDAO开始发送消息");
			try
			{
				// A retry happens only when sendAgin throws; a false return is not retried.
				recmsg = sendAgin(msg);
			}
			catch (Exception e)
			{
				try
				{
					recmsg = sendAgin(msg);
				}
				catch (Exception e1)
				{
				    // After the second failure the caller's DAO gets a timeout message.
				    responseDAO.onFail(new Exception("请求超时，请重新请求"));
					recmsg = false;
				}
			}
		}
		else
		{
			LogUtil.d("", "responseDAO服务器连接失败");
		}
		return recmsg;
	}
	
	// 建立长连接后发送消息，发送失败时重试一次
    synchronized public static boolean sendMSG(Context context, Message msg, String IP, int PORT)
	{
		boolean recmsg = false;// 发送
		if (connected(context, IP, PORT))
		{
			try
			{
				recmsg = sendAgin(msg);
			}
			catch (Exception e)
			{
				try
				{
					recmsg = sendAgin(msg);
				}
				catch (Exception e1)
				{
					e1.printStackTrace();
					recmsg = false;
				}
			}
		}
		return recmsg;
	}

	synchronized private static boolean sendAgin(Message msg) throws Exception
	{
		// 1000 * 720 ms is 720000 ms, twelve minutes, for both timeouts; they are applied again on
		// every send.
		connection.setConnectionTimeoutMillis(1000 * 720);
		connection.setIdleTimeoutMillis(1000 * 720);
		connection.setEncoding("utf-8");
		connection.setAutoflush(true);
		// Cleared before writing; the handler's onData sets it back to true when data arrives.
		SyreTroNetDataApplication.isCanSendHeartbeat = false;
		boolean recmsg = HttpUtils.getInstance().longConectionSendMsg(msg, connection);
		return recmsg;
	}
	
	/*
	 * 连接未建立或已关闭时创建新的长连接
	 */
	synchronized private static boolean connected(Context context, String IP, int PORT, ShortConnectionResponseDAO responseDAO)
	{
		boolean connectedOk = false;
		if (socketHandler == null)
			socketHandler = new SocketClientHandler();
		// The context and DAO are rebound even on reuse, so replies reach this caller.
		socketHandler.instance(context);
		socketHandler.setDAO(responseDAO);
		// A new connection is made only when none exists or it has closed; an open connection
		// keeps its handler.
		if (connection == null || !connection.isOpen())
		{
			try
			{
				connection = new NonBlockingConnection(IP, PORT, socketHandler);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// On failure the caller's DAO is told and false is returned, so sendMSG does not
				// send.
				responseDAO.onFail(new Exception("连接服务器失败，请退出后重新登录"));
				return false;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				responseDAO.onFail(new Exception("连接服务器失败，请退出后重新登录"));
				return false;
			}
		}
		connectedOk = true;
		return connectedOk;
	}
	
	/*
     * 连接未建立或已关闭时创建新的长连接
     */
    synchronized private static boolean connected(Context context, String IP, int PORT)
    {
        boolean connectedOk = false;
        if (socketHandler == null)
            socketHandler = new SocketClientHandler();
        // This variant leaves the DAO unchanged, so replies go to whichever DAO was set before.
        socketHandler.instance(context);
        if (connection == null || !connection.isOpen())
        {
            try
            {
                connection = new NonBlockingConnection(IP, PORT, socketHandler);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return false;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }
        }
        connectedOk = true;
        return connectedOk;
    }
	
	synchronized public static boolean connected(String IP, int PORT)
    {
        boolean connectedOk = false;
        if (connection == null || !connection.isOpen())
        {
            try
            {
                // This handler is not stored in socketHandler, so it has no DAO or context set
                // here.
                connection = new NonBlockingConnection(IP, PORT, new SocketClientHandler());
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return false;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }
        }
        connectedOk = true;
        return connectedOk;
    }
    
	public static boolean closeConnected()
	{
		// Cleared first, so the next connected() builds a new handler with an empty reassembly
		// map.
		socketHandler = null;
		SyreTroNetDataApplication.isConnectServer = false;
		if(SyreTroNetDataApplication.timerIsStart){
			SyreTroNetDataApplication.cancerTimer();
		}
		if (connection != null)
		{
			try
			{
				// Flush and close errors are only logged; the reference is still set to null.
				connection.flush();
				connection.close();
			}
			catch (SocketTimeoutException e)
			{
				e.printStackTrace();
			}
			catch (ClosedChannelException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();

			}
			connection = null;
		}
		// Always returns true.
		return true;
	}
}
