/*
 * Builds the pipeline for each client channel: a 90-second read timeout, then the frame decoder,
 * the string encoder and the handler. The handler is held in a field, so every pipeline this
 * factory builds gets the same handler instance.
 */
package com.evtevia.cs.netty;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.timeout.ReadTimeoutHandler;
import org.jboss.netty.util.HashedWheelTimer;

public class MessageClientPipelineFactory implements ChannelPipelineFactory {
	/**
	 * One static timer serves the timeout handlers of all pipelines.
	 */
	private static final HashedWheelTimer TIMER = new HashedWheelTimer();
	private MessageClientHandler clientHandler;
	public MessageClientPipelineFactory(MessageClientHandler clientHandler){
		this.clientHandler = clientHandler;
	}
	@Override
	public ChannelPipeline getPipeline() throws Exception {
		ChannelPipeline pipeline = Channels.pipeline();
		HashedWheelTimer timer=TIMER;
		/**
		 * 超时控制在第一位，对读取超时进行控制，时间参数为s
		 */
		pipeline.addLast("readtimeout", new ReadTimeoutHandler(timer, 90));
		
		pipeline.addLast("decoder", new MessageDecoder());
		// Upstream data passes timeout, then decoder, then handler; the encoder only acts on
		// outgoing writes.
		pipeline.addLast("encoder", new MessageEncoder());
		
		pipeline.addLast("handler", clientHandler);
		
		return pipeline;
	}
	public MessageClientHandler getMessageClientHandler() {
		return clientHandler;
	}
	public void setMessageClientHandler(MessageClientHandler clientHandler) {
		this.clientHandler = clientHandler;
	}
	

}
