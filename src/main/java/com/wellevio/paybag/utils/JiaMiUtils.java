package com.wellevio.paybag.utils;

/**
 * 钱包名下的加解密工具：即应用的 {@link com.wellevio.mcgj.comapiprotect.JiaMiUtils}
 */
public class JiaMiUtils extends com.wellevio.mcgj.comapiprotect.JiaMiUtils {
}
