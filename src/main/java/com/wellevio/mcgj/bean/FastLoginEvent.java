package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Event posted when the quick login finished; the quick login screen closes on it.
 */
public class FastLoginEvent implements Serializable {
}
