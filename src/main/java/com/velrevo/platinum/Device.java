package com.velrevo.platinum;

/** A renderer found by UPnP (the native part fills the list): its id and its shown name. */
public class Device {

    private final String uuid;
    private final String name;

    public Device(String uuid, String name) {
        this.uuid = uuid == null ? "" : uuid;
        this.name = name == null ? "" : name;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }
}
