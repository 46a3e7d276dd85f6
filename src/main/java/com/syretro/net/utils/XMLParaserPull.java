/*
 * Turns an XML payment response string into a PayResult using Android's pull parser. The string is
 * converted to a byte stream and walked event by event; a "umspay" start tag creates the result,
 * and each known child tag has its text copied into the matching field. Tags with other names are
 * passed over, and the last "umspay" element seen determines the returned object.
 */
package com.syretro.net.utils;

import android.text.TextUtils;
import android.util.Xml;

import com.syretro.net.model.PayResult;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XMLParaserPull {
	
	/**
	 * Stored statically and replaced with a new parser on every call to parser.
	 */
	static XmlPullParser parser;
	
	public static PayResult parser(String xmlString) throws XmlPullParserException,Exception {	
		PayResult payResult = null;
		PayResult user = null;
		parser = Xml.newPullParser(); 
		parser.setInput( StringTOInputStream( xmlString), "utf-8" ); 
		int eventType = parser.getEventType(); 
		while (eventType != XmlPullParser.END_DOCUMENT ) { 
			switch ( eventType ) { 
			case XmlPullParser.START_DOCUMENT:
				break; 
			case XmlPullParser.START_TAG:
				if (!TextUtils.isEmpty(parser.getName())&&parser.getName().equals("umspay")) { 
					user = new PayResult(); 
				}else if (!TextUtils.isEmpty(parser.getName())&&parser.getName().equals("transId")) { 
					// Steps to the event after the start tag so getText reads the element's
					// content, as in <transId>123</transId> giving "123".
					eventType = parser.next();
					user.setTransId(parser.getText());
				}else if (!TextUtils.isEmpty(parser.getName())&&parser.getName().equals("merchantId")) { 
					eventType = parser.next();
					user.setMerchantId(parser.getText());
				}else if (!TextUtils.isEmpty(parser.getName())&&parser.getName().equals("merchantOrderId")) { 
					eventType = parser.next();
					user.setOrderId(parser.getText());
				}else if (!TextUtils.isEmpty(parser.getName())&&parser.getName().equals("merchantOrderAmt")) { 
					eventType = parser.next(); 
					user.setMerchantOrderAmt( parser.getText());
				}else if (!TextUtils.isEmpty(parser.getName())&&parser.getName().equals("respCode")) { 
					eventType = parser.next(); 
					user.setResultCode( parser.getText()); 
				}else if (!TextUtils.isEmpty(parser.getName())&&parser.getName().equals("respDesc")) { 
					eventType = parser.next(); 
					user.setResultMsg( parser.getText()); 
				}
				break; 
			} 
			// Advances past the event just handled; after a matched child tag that was its text,
			// so the loop then moves to the closing tag.
			eventType = parser.next();
		} 
		// Stays null when the input contains no "umspay" element.
		payResult = user;
		return payResult;
	}
	public static InputStream StringTOInputStream(String in) throws Exception{
        // getBytes uses the platform default charset, which on Android is UTF-8, matching the
        // encoding passed to setInput.
        ByteArrayInputStream is = new ByteArrayInputStream(in.getBytes());
        return is;      
  }
	
}
