package com.wellevio.mcgj.ch168module.bean;

import java.util.HashMap;

/**
 * The answer to a request to join a company. The screen reads none of its fields, so whatever the
 * server sends is kept as it came.
 */
public class ApplyAddCompanyResultBean extends HashMap<String, Object> {
}
