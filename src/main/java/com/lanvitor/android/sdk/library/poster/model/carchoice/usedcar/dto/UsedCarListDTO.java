package com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.dto;

import com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar.UsedCar;

import java.util.List;

/**
 * A page of the used car search, and how many cars match in all.
 */
public class UsedCarListDTO {
    public List<UsedCar> items;
    public int totalNumber;
}
