/*
 * Turns each outgoing String into a dynamic ChannelBuffer holding its bytes in the platform
 * default charset; any other message is passed on unchanged.
 */
package com.evtevia.cs.netty;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

public class MessageEncoder extends OneToOneEncoder {
	private final String TAG = "YCW";

	@Override
	protected synchronized Object encode(ChannelHandlerContext ctx, Channel channel, Object msg) throws Exception {
		if(msg instanceof String){
			String res = (String) msg;
			byte[] data = res.getBytes();// 获取数据			
			ChannelBuffer buf = ChannelBuffers.dynamicBuffer();//动态缓冲器
			buf.writeBytes(data);
			msg =  buf;
		}
		return msg;
	}

}
