/*
 * Stand-in for TinyPinyin's com.github.promeg.pinyinhelper.PinyinMapDict (not served here): a
 * dictionary given as a map from word to the pinyin of each of its characters.
 */
package com.github.promeg.pinyinhelper;

import java.util.Map;
import java.util.Set;

public abstract class PinyinMapDict implements PinyinDict {

    public abstract Map<String, String[]> mapping();

    @Override
    public Set<String> words() {
        return mapping().keySet();
    }

    @Override
    public String[] toPinyin(String word) {
        return mapping().get(word);
    }
}
