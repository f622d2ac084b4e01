/*
 * Stand-in for TinyPinyin's com.github.promeg.pinyinhelper.PinyinDict (not served here): words whose
 * pinyin is given instead of worked out per character.
 */
package com.github.promeg.pinyinhelper;

import java.util.Set;

public interface PinyinDict {

    Set<String> words();

    String[] toPinyin(String word);
}
