package cn.cloudcore.iprotect.plugin;

/**
 * Stand-in for the bank keyboard SDK's field settings cn.cloudcore.iprotect.plugin.CEditTextAttrSet
 * (not served); its callers only hold it.
 */
public class CEditTextAttrSet {
}
