package com.fenlatra.poses.girls.module;

import java.util.List;

/**
 * Answer of URL_GetImages: the image file names of one subcategory. On a false status msg says
 * why.
 */
public class SubCategoryImageResponse {
    private boolean status;
    private String msg;
    private List<String> data;

    public boolean getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
