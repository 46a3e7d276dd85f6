/*
 * Reassembles one frame whose first five ASCII digits give the body length, and returns it as a
 * UTF-8 string once complete. The progress of a frame is kept in instance fields across decode
 * calls, so one decoder serves one channel.
 */
package com.evtevia.cs.netty;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.CorruptedFrameException;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

public class MessageDecoder extends FrameDecoder {
	boolean isFirst = true;
	int datasumlen = 0;
	int hasreaded = 0;
	byte[] dataBuffer = null;
	private String msg = null;
	@Override
	protected synchronized Object decode(ChannelHandlerContext ctx, Channel channel, ChannelBuffer buffer)
			throws Exception {
		// Waits until all five length digits have arrived.
		if (isFirst && buffer.readableBytes() < 5) {
			return null;
		}
		int dataLength = buffer.readableBytes();// 获取剩余的可读字节
		byte[] decoded = new byte[dataLength];	
		buffer.readBytes(decoded);// 拷贝数据包到解码数组
		if (isFirst) {
			// e.g. a prefix of "00012" gives 12 + 5 = 17 bytes, prefix included.
			datasumlen = getDataLen(new String(decoded, 0, 5)) + 5;// 获得数据包的总长度			
			// More bytes than the declared total means the stream is out of step.
			if (datasumlen < 5 || dataLength > datasumlen) {
				throw new CorruptedFrameException("invalid frame length: " + datasumlen);
			}
			if (dataLength <= datasumlen) {				
				dataBuffer = new byte[datasumlen];
				System.arraycopy(decoded, 0, dataBuffer, 0, dataLength);									
			}
			hasreaded = dataLength;// 记录已读取的长度				
			isFirst = false;			
			// A complete frame is decoded as UTF-8; a partial one returns null so Netty waits for
			// more data.
			if (hasreaded == datasumlen) {// 判断数据包读完没
				String s=new String(dataBuffer,0,dataLength,"UTF-8");
				msg = s;
				return msg;
			} else {
				msg =null;
			}
		} else {
			/**
			 * 如果该数据包是属于未读完的话继续从上次开始拷贝
			 */
				if (dataBuffer == null || dataLength > datasumlen - hasreaded) {
					throw new CorruptedFrameException("frame exceeds declared length: " + datasumlen);
				}
				System.arraycopy(decoded, 0, dataBuffer, hasreaded, dataLength);
				hasreaded += dataLength;	
				if (hasreaded == datasumlen) {// 判断数据包读完没
					msg = new String(dataBuffer,"UTF-8");
				} else {
					msg = null;
				}		
		}
		return msg;
	}

	
	

    //获得数据包的总长度
    private int getDataLen(String str) {
        // Strips leading zeros before parsing, e.g. "00012" becomes "12"; "00000" stays whole and
        // parses to 0.
        for (int i = 0; i < str.length(); i++) {
            String temp = str.charAt(i)+"";
            String zero = "0";
            if (!temp.equals(zero)) {
                str = str.substring(i);
                break;
            }
          }
          return Integer.valueOf(str);
        }
}
