/*
 * Holds a public key and a DES key, and builds from them the "070052|publicKey|desKey|" request
 * with a five-digit byte-length prefix. MessageClientHandler treats 070052 as a plain-text code,
 * so this request is sent without encryption.
 */
package com.evtevia.cs.netty;

public class ObtainCARequestEnity {
	private  String requestStr  ;
	private String publicKey;
	private String desKey;
	public ObtainCARequestEnity (String publicKey,String desKey){
		this.publicKey =publicKey;
		this.desKey = desKey;
	}	
	public String getPublicKey() {
		return publicKey;
	}
	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}
	public String getDesKey() {
		return desKey;
	}
	public void setDesKey(String desKey) {
		this.desKey = desKey;
	}
	public  String getRequestStr (){
		StringBuffer buffer = new StringBuffer();
		buffer.append("070052|")
		.append(publicKey+"|")
		.append(desKey+"|");
		int requeslen = buffer.toString().getBytes().length;
        int strlen = (new StringBuilder(String.valueOf(requeslen))).toString().length();
        // e.g. a 40-byte body gives "00040" plus body; lengths of five or more digits match no
        // case, and the previous requestStr is returned.
        switch (strlen) {
        case 1:
            this.requestStr = "0000"+requeslen+buffer;
            break;
        case 2:
            this.requestStr = "000"+requeslen+buffer;
            break;
        case 3:
            this.requestStr = "00"+requeslen+buffer;
            break;
        case 4:
            this.requestStr = "0"+requeslen+buffer;
            break;
        }
        return requestStr;
	}
	
}
