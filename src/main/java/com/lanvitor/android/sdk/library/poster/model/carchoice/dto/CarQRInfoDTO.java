package com.lanvitor.android.sdk.library.poster.model.carchoice.dto;

/**
 * The poster data of a car: its QR code image, the page the code opens, and the share text.
 */
public class CarQRInfoDTO {
    public String qrCodeUrl;
    public String shareUrl;
    public String copy;
}
