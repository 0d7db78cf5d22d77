package com.jalmelio.auxc.bean;

/**
 * 版本：版本名与下载地址
 */
public class Version {

    private final String name;
    private final String url;

    public Version(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
