/*
 * Netty upstream handler for one request and response exchange. The constructor reads a
 * transaction code at fixed offsets of the input. For four codes it keeps the input as plain text;
 * for any other code it encrypts the rest through CAHelper and builds a length-prefixed request.
 * channelConnected writes that request. messageReceived stores the reply, decrypted when the
 * request was encrypted, in resPonse, where callers read it through getResPonse. Any exception
 * closes the channel.
 */
package com.evtevia.cs.netty;

import com.syretro.net.SyreTroNetDataApplication;

import java.net.ConnectException;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.handler.timeout.ReadTimeoutException;

public class MessageClientHandler extends SimpleChannelUpstreamHandler {
    private String requestStr ="";
    /**
     * Stays "inite" until a reply arrives, so callers can tell that nothing was received.
     */
    private String resPonse ="inite"; 
    
    private boolean is_encypt =true;
    public MessageClientHandler(String str){//处理特殊的明文传送的请求
        String[] strArray=str.split("\\|");
        String transCode;
        // If the first '|' field is five characters, as in "00012|070052|...", the code starts
        // after the '|' at index 6; otherwise it is read from index 5.
        if(strArray[0].length()==5){
            transCode=str.substring(6,12);
        }else{
            transCode=str.substring(5,11);
        }
		if(transCode.equals("070052")||transCode.equals("071042")||transCode.equals("071041")||transCode.equals("071048")){
		    is_encypt=false;
		    this.requestStr =str;
		}else{
		    // Everything from index 12 on is encrypted, whichever offset the code was read from.
		    String req=str.substring(12);
		    this.requestStr =getRequestStr(req,transCode);
		}
	}
	
	
	private String getRequestStr(String org,String trancode){
        String requestSTR = "";
        StringBuffer encryptResult = new StringBuffer(CAHelper.getInstance().loginEncrypt(SyreTroNetDataApplication.context, org));
        StringBuffer tranSCodeBuffer = new StringBuffer(trancode);
        // Keeps the encrypted output up to and including its last '|'; with no '|' present,
        // lastIndexOf gives -1 and the kept part is empty.
        String encryStr =encryptResult.subSequence(0, encryptResult.lastIndexOf("|")+1).toString();
        String requestORG = tranSCodeBuffer.append(encryStr).toString();
        String requeslen = requestORG.getBytes().length+"";
        int strlen = (new StringBuilder(String.valueOf(requeslen))).toString().length();
        // Pads the byte length to five digits, e.g. 123 bytes gives "00123" plus body; a length of
        // five or more digits matches no case and leaves the result empty, so channelConnected
        // then sends nothing.
        switch (strlen) {
        case 1:
            requestSTR = "0000"+requeslen+requestORG;
            break;
        case 2:
            requestSTR = "000"+requeslen+requestORG;
            break;
        case 3:
            requestSTR = "00"+requeslen+requestORG;
            break;
        case 4:
            requestSTR = "0"+requeslen+requestORG;
            break;
        }
        return requestSTR;
	}

	@Override
        public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) {            
		// An empty request is never written.
		if (!"".equals(this.requestStr)&&this.requestStr != null) {	
			e.getChannel().write(this.requestStr);
		}
        }
	@Override    
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
		// A literal "null" reply is skipped and leaves the previous value in place.
		if(is_encypt){
			String response = e.getMessage().toString();
			if(response != null && !"null".equals(response)){
			this.resPonse =CAHelper.getInstance().loginDecrypt(SyreTroNetDataApplication.context, response) ;
			}
		}else{
		    this.resPonse = e.getMessage().toString();
		}
	}
	@Override    
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
		Throwable cause = e.getCause();
		boolean flag = cause instanceof ConnectException;
		if(cause instanceof ReadTimeoutException){
			flag = true;
		}
		// The channel is closed for every exception, whatever its cause.
		e.getChannel().close();
	}
	
	@Override
        public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e)
        	throws Exception {
            super.channelClosed(ctx, e);
        }

	public String getRequestStr() {
		return requestStr;
	}

	public void setRequestStr(String requestStr) {
		this.requestStr = requestStr;
	}

	public String getResPonse() {
		return resPonse;
	}

	public void setResPonse(String resPonse) {
		this.resPonse = resPonse;
	}
	
	
}
