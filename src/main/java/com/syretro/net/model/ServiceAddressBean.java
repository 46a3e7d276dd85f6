/*
 * Keeps one process-wide instance, created when the class loads. Any setter call changes what
 * every later getInstance() caller sees, and nothing resets the fields. Only success, httpIpPort,
 * socketIPAddress and socketPort can be read back. The remaining fields are set but never exposed.
 */
package com.syretro.net.model;

/**
 * Process-wide cache of the select-service reply: the HTTP and socket addresses of the cloud.
 */
public class ServiceAddressBean {
    /**
     * Created eagerly, so getInstance() never returns null and needs no lazy check.
     */
    private static final ServiceAddressBean instance = new ServiceAddressBean();

    private boolean success;
    /**
     * code, flag, message, msgType, result and resultForm have setters only; this class keeps them
     * but never hands them out.
     */
    private String code;
    private String flag;
    private String message;
    private String msgType;
    private String result;
    private String resultForm;
    private String httpIpPort;
    /**
     * Independent of socketIPAddress and socketPort: setting the combined string does not split it
     * into those two fields.
     */
    private String socketIpPort;
    private String socketIPAddress;
    /**
     * Reads as 0 until setSocketPort runs.
     */
    private int socketPort;

    public static ServiceAddressBean getInstance() {
        return instance;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getHttpIpPort() {
        return httpIpPort;
    }

    public void setHttpIpPort(String httpIpPort) {
        this.httpIpPort = httpIpPort;
    }

    public String getSocketIPAddress() {
        return socketIPAddress;
    }

    public void setSocketIPAddress(String socketIPAddress) {
        this.socketIPAddress = socketIPAddress;
    }

    public int getSocketPort() {
        return socketPort;
    }

    public void setSocketPort(int socketPort) {
        this.socketPort = socketPort;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultForm(String resultForm) {
        this.resultForm = resultForm;
    }

    public void setSocketIpPort(String socketIpPort) {
        this.socketIpPort = socketIpPort;
    }
}
