package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 web view SDK's WebResourceRequest type (Tencent TBS, not served); this app names it as a
 * type only.
 */
public interface WebResourceRequest {
}
