package com.fenlatra.poses.girls.module;

import java.util.List;

/**
 * Answer of URL_GetSubCategory: subcategory names in data and, at the same index, the thumbnail
 * path under Wallpaper/category/ in dataImg. On a false status msg says why.
 */
public class CategoryImageResponse {
    private boolean status;
    private String msg;
    private List<String> data;
    private List<String> dataImg;

    public boolean getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }

    public List<String> getDataImg() {
        return dataImg;
    }
}
