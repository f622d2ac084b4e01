/*
 * Message fields: type, numeric id, a payload map and a package-private host.
 */
package com.wellevio.jockey;

import java.util.Map;

public class JockeyWebViewPayload {

	public String type;
	public int id;
	public Map<Object, Object> payload;
    String host;

}
