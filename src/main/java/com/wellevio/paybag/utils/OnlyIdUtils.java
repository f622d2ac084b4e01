package com.wellevio.paybag.utils;

import com.wellevio.mcgj.ch168module.utils.Ch168OnlyIdUtils;

/**
 * The device facts that the pay bag sends (app version, brand, model, system version and the
 * device id); the same as the 168 module's, whose statics it shares.
 */
public class OnlyIdUtils extends Ch168OnlyIdUtils {
}
