package com.fenlatra.poses.girls.module;

import java.util.List;

/**
 * Answer of GET GetServices.URL: a success flag and the full URLs of the tab's images.
 */
public class WallpaperData {
    private boolean flag;
    private List<String> data;

    public boolean getFlag() {
        return flag;
    }

    public List<String> getData() {
        return data;
    }
}
