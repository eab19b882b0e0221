/*
 * Immutable record of one live channel as parsed from the CMS reply. Each field is an empty string
 * when its key was absent, and the name is what grids and titles show.
 */
package com.valmelia.bean;

/**
 * 直播频道
 */
public class Liveiteminfo {

    private String chaId;
    private String name;
    private String url;
    private String path;

    public Liveiteminfo(String chaId, String name, String url, String path) {
        this.chaId = chaId;
        this.name = name;
        this.url = url;
        this.path = path;
    }

    public String getChaId() {
        return chaId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }
}
