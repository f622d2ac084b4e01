package com.wellevio.mcgj.android.sdk.promotionmarket.utils;

import android.text.TextUtils;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.StringJoiner;

/**
 * Joins a car's info parts (model, colours, price...) with a delimiter, leaving out the parts that
 * are null or empty, so a car with no info gives an empty text.
 */
public class PromotionMarketInfoStringJoiner extends StringJoiner {

    public PromotionMarketInfoStringJoiner(CharSequence delimiter) {
        super(delimiter);
    }

    @Override
    public StringJoiner add(CharSequence newElement) {
        if (TextUtils.isEmpty(newElement)) {
            return this;
        }
        return super.add(newElement);
    }
}
