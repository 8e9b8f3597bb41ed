package com.fenlatra.poses.girls.module;

import java.util.List;

/**
 * Answer of URL_GetSubCategory: subcategory names in data and, at the same index, the thumbnail
 * path under Wallpaper/category/ in dataImg. On a false status msg says why.
 */
public class CategoryImageResponse extends SubCategoryImageResponse {
    private List<String> dataImg;

    public List<String> getDataImg() {
        return dataImg;
    }
}
