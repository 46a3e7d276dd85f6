/*
 * Holds one device's probe fields behind getter/setter pairs, and the server's device-list codes
 * as public String fields. It implements Serializable, so the object can be written out whole.
 */
package com.syretro.net.model;

import java.io.Serializable;

/**
 * A BroadLink Wi-Fi device as the SDK's probe lists it (Gson keys mac, type, name, lanaddr,
 * password, subdevice, lock, key, id), plus the server's device-list fields.
 */
public class BroadLinkEquEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String mac;
    private int type;
    private String name;
    private String lanaddr;
    /**
     * password is stored as an int, not as text.
     */
    private int password;
    private int subdevice;
    private int lock;
    private String key;
    private int id;

    /**
     * These four fields have no accessors; callers read and write them directly.
     */
    public String vc2_devbrand_code;
    public String num_isintelligent;
    public String vc2_devtype_code;
    public String vc2_agree_version;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanaddr() {
        return lanaddr;
    }

    public void setLanaddr(String lanaddr) {
        this.lanaddr = lanaddr;
    }

    public int getPassword() {
        return password;
    }

    public void setPassword(int password) {
        this.password = password;
    }

    public int getSubdevice() {
        return subdevice;
    }

    public void setSubdevice(int subdevice) {
        this.subdevice = subdevice;
    }

    /**
     * lock has a getter but no setter, so only a field-level writer such as Gson's reflection can
     * fill it.
     */
    public int getLock() {
        return lock;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
