/*
 * An unchanging news entry with title, time, category and link url. NewsListRequest fills missing
 * keys with "".
 */
package com.obdera.g12e.math.user.entity;

import java.io.Serializable;

/**
 * 一条资讯
 */
public class News implements Serializable {
    /**
     * A fixed serialization version id of 1.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String time;
    private String category;
    private String url;

    public News(String title, String time, String category, String url) {
        this.title = title;
        this.time = time;
        this.category = category;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getCategory() {
        return category;
    }

    public String getUrl() {
        return url;
    }
}
