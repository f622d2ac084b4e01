package com.lanvitor.android.sdk.library.carbrandselect.model.dto;

import com.lanvitor.android.sdk.library.carbrandselect.model.Brand;

import java.util.List;

/**
 * The data of the brand list api.
 */
public class BrandListDTO {
    public List<Brand> carBrandList;
}
