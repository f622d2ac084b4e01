package com.lanvitor.android.sdk.library.poster.model.carchoice.dto;

/**
 * The answer of saving a poster image: the id it was saved under.
 */
public class PosterSaveDTO {
    public String id;
}
