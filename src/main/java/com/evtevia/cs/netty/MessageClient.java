/*
 * Sends one request string over a new Netty client connection and returns the reply text gathered
 * by MessageClientHandler. Each call blocks until the channel closes, then releases the
 * bootstrap's thread pools.
 */
package com.evtevia.cs.netty;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.ChannelFactory;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;

public class MessageClient{
	public static String connect2server(String requestStr) throws Exception{

		ChannelFactory factory = new NioClientSocketChannelFactory(
                    Executors.newCachedThreadPool(), 
                    Executors.newCachedThreadPool());
        ClientBootstrap bootStrap = new ClientBootstrap(factory);
        MessageClientHandler messageClientHandler = new MessageClientHandler(requestStr);

		bootStrap.setPipelineFactory(new MessageClientPipelineFactory(messageClientHandler));
		// Read as host:port from the syretro.payServer system property, with a built-in default; a
		// value without ':' makes payServer[1] throw.
		String[] payServer = System.getProperty("syretro.payServer", "203.0.113.10:8102").split(":");
		ChannelFuture channelFuture = bootStrap.connect(new InetSocketAddress(payServer[0], Integer.parseInt(payServer[1])));
		channelFuture.getChannel()//返回连接通的对象
                    .getCloseFuture() //获取异步关闭通道对象
                    .awaitUninterruptibly();  

		// Read only after the close wait, so it holds whatever the handler collected before the
		// channel closed.
		String resPonse = messageClientHandler.getResPonse();
		bootStrap.releaseExternalResources();  
		return resPonse;
	}

}
