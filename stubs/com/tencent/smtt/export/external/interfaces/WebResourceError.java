package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 web view SDK's WebResourceError type (Tencent TBS, not served); this app names it as a
 * type only.
 */
public interface WebResourceError {
}
