package com.wellevio.mcgj.utils.mainutils.bean;

import java.util.HashMap;

/**
 * Part of the home page data that the app passes on as it came (no field is read here), so every
 * field the server sends is kept.
 */
public class HotShow extends HashMap<String, Object> {
}
