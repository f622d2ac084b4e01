// Stands in for the carrier phone-number auth SDK (com.mobile.auth.gatewayauth, one-tap login), which no
// registry here serves. Written from its callers. The style of the auth page: each setting is kept by
// its name (the setter's name less "set"), and settings that take two values keep both.
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public class AuthUIConfig {
    /**
     * Nothing in this stub reads these settings, so none of them changes how any page looks,
     * unlike the SDK, which applies each one to the auth page it shows.
     */
    private final Map<String, Object> settings;

    private AuthUIConfig(Map<String, Object> settings) {
        this.settings = settings;
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();

        private Builder put(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(new HashMap<>(settings));
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return put("AppPrivacyOne", new String[]{name, url});
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return put("AppPrivacyTwo", new String[]{name, url});
        }

        public Builder setAppPrivacyColor(int baseColor, int privacyColor) {
            return put("AppPrivacyColor", new int[]{baseColor, privacyColor});
        }

        public Builder setStatusBarColor(int value) {
            return put("StatusBarColor", value);
        }

        public Builder setLightColor(boolean value) {
            return put("LightColor", value);
        }

        public Builder setStatusBarUIFlag(int value) {
            return put("StatusBarUIFlag", value);
        }

        public Builder setStatusBarHidden(boolean value) {
            return put("StatusBarHidden", value);
        }

        public Builder setNavHidden(boolean value) {
            return put("NavHidden", value);
        }

        public Builder setSloganHidden(boolean value) {
            return put("SloganHidden", value);
        }

        public Builder setNumberColor(int value) {
            return put("NumberColor", value);
        }

        public Builder setNumberSize(int value) {
            return put("NumberSize", value);
        }

        public Builder setNumFieldOffsetY(int value) {
            return put("NumFieldOffsetY", value);
        }

        public Builder setNumberLayoutGravity(int value) {
            return put("NumberLayoutGravity", value);
        }

        public Builder setLogBtnText(String value) {
            return put("LogBtnText", value);
        }

        public Builder setLogBtnTextColor(int value) {
            return put("LogBtnTextColor", value);
        }

        public Builder setLogBtnTextSize(int value) {
            return put("LogBtnTextSize", value);
        }

        public Builder setLogBtnWidth(int value) {
            return put("LogBtnWidth", value);
        }

        public Builder setLogBtnHeight(int value) {
            return put("LogBtnHeight", value);
        }

        public Builder setLogBtnMarginLeftAndRight(int value) {
            return put("LogBtnMarginLeftAndRight", value);
        }

        public Builder setLogBtnBackgroundPath(String value) {
            return put("LogBtnBackgroundPath", value);
        }

        public Builder setLogBtnOffsetY(int value) {
            return put("LogBtnOffsetY", value);
        }

        public Builder setLogBtnLayoutGravity(int value) {
            return put("LogBtnLayoutGravity", value);
        }

        public Builder setSwitchAccHidden(boolean value) {
            return put("SwitchAccHidden", value);
        }

        public Builder setSwitchAccText(String value) {
            return put("SwitchAccText", value);
        }

        public Builder setSwitchAccTextColor(int value) {
            return put("SwitchAccTextColor", value);
        }

        public Builder setSwitchAccTextSize(int value) {
            return put("SwitchAccTextSize", value);
        }

        public Builder setSwitchOffsetY(int value) {
            return put("SwitchOffsetY", value);
        }

        public Builder setPrivacyOffsetY_B(int value) {
            return put("PrivacyOffsetY_B", value);
        }

        public Builder setProtocolGravity(int value) {
            return put("ProtocolGravity", value);
        }

        public Builder setPrivacyTextSize(int value) {
            return put("PrivacyTextSize", value);
        }

        public Builder setPrivacyMargin(int value) {
            return put("PrivacyMargin", value);
        }

        public Builder setPrivacyBefore(String value) {
            return put("PrivacyBefore", value);
        }

        public Builder setPrivacyEnd(String value) {
            return put("PrivacyEnd", value);
        }

        public Builder setCheckboxHidden(boolean value) {
            return put("CheckboxHidden", value);
        }

        public Builder setUncheckedImgPath(String value) {
            return put("UncheckedImgPath", value);
        }

        public Builder setCheckedImgPath(String value) {
            return put("CheckedImgPath", value);
        }

        public Builder setCheckBoxHeight(int value) {
            return put("CheckBoxHeight", value);
        }

        public Builder setCheckBoxWidth(int value) {
            return put("CheckBoxWidth", value);
        }

        public Builder setPrivacyState(boolean value) {
            return put("PrivacyState", value);
        }

        public Builder setVendorPrivacyPrefix(String value) {
            return put("VendorPrivacyPrefix", value);
        }

        public Builder setVendorPrivacySuffix(String value) {
            return put("VendorPrivacySuffix", value);
        }

        public Builder setLogBtnToastHidden(boolean value) {
            return put("LogBtnToastHidden", value);
        }

        public Builder setPageBackgroundPath(String value) {
            return put("PageBackgroundPath", value);
        }

        public Builder setScreenOrientation(int value) {
            return put("ScreenOrientation", value);
        }

        public Builder setPrivacyAlertIsNeedShow(boolean value) {
            return put("PrivacyAlertIsNeedShow", value);
        }

        public Builder setPrivacyAlertAlignment(int value) {
            return put("PrivacyAlertAlignment", value);
        }

        public Builder setPrivacyAlertIsNeedAutoLogin(boolean value) {
            return put("PrivacyAlertIsNeedAutoLogin", value);
        }

        public Builder setPrivacyAlertContentHorizontalMargin(int value) {
            return put("PrivacyAlertContentHorizontalMargin", value);
        }

        public Builder setPrivacyAlertContentVerticalMargin(int value) {
            return put("PrivacyAlertContentVerticalMargin", value);
        }

        public Builder setPrivacyAlertCornerRadiusArray(int[] value) {
            return put("PrivacyAlertCornerRadiusArray", value);
        }

        public Builder setPrivacyAlertContentTextSize(int value) {
            return put("PrivacyAlertContentTextSize", value);
        }

        public Builder setPrivacyAlertWidth(int value) {
            return put("PrivacyAlertWidth", value);
        }

        public Builder setPrivacyAlertHeight(int value) {
            return put("PrivacyAlertHeight", value);
        }

        public Builder setPrivacyAlertBtnTextColor(int value) {
            return put("PrivacyAlertBtnTextColor", value);
        }

        public Builder setPrivacyAlertBtnTextSize(int value) {
            return put("PrivacyAlertBtnTextSize", value);
        }

        public Builder setPrivacyAlertBtnWidth(int value) {
            return put("PrivacyAlertBtnWidth", value);
        }

        public Builder setPrivacyAlertBtnHeigth(int value) {
            return put("PrivacyAlertBtnHeigth", value);
        }

        public Builder setPrivacyAlertBtnBackgroundImgDrawable(Drawable value) {
            return put("PrivacyAlertBtnBackgroundImgDrawable", value);
        }
    }
}
