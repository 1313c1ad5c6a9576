/*
 * Wraps the parsed list of users. The list is null when the reply has no users array.
 */
package com.obdera.g12e.math.user.entity;

import java.util.List;

/**
 * 附近同学查询的结果
 */
public class NearbyUserResponse {
    private List<NearbyUser> users;

    public NearbyUserResponse(List<NearbyUser> users) {
        this.users = users;
    }

    public List<NearbyUser> getUsers() {
        return users;
    }
}
