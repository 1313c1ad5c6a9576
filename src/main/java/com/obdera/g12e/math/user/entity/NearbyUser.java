/*
 * An unchanging record of one nearby user: user name, full name and distance text.
 */
package com.obdera.g12e.math.user.entity;

/**
 * 附近的同学
 */
public class NearbyUser {
    private String userName;
    private String fullName;
    /** 距离（米） */
    private String distance;

    /**
     * NearbyUserRequest fills any missing field with "" rather than null.
     */
    public NearbyUser(String userName, String fullName, String distance) {
        this.userName = userName;
        this.fullName = fullName;
        this.distance = distance;
    }

    public String getUserName() {
        return userName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getDistance() {
        return distance;
    }
}
