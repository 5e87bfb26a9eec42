/*
 * Plain holder for one stored device row: its table id, shown name and IP address.
 */
package com.syviza.tools.wifi.security.classes;

/**
 * One device stored for a network.
 */
public class WifiGetSet {

    private int id;
    /**
     * Also read directly, not only through getName.
     */
    public String name;
    private String ip;

    public WifiGetSet(int id, String name, String ip) {
        this.id = id;
        this.name = name;
        this.ip = ip;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }
}
