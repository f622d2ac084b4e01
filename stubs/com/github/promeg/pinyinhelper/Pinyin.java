/*
 * Stand-in for TinyPinyin's com.github.promeg.pinyinhelper.Pinyin (not served here): Chinese text to
 * upper-case pinyin. Words of the dictionaries given to init() are matched first (longest first);
 * other characters go through pinyin4j (served), non-Chinese ones stay as they are.
 */
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;
import java.util.List;

public final class Pinyin {

    private static final List<PinyinDict> sDicts = new ArrayList<>();
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    public static Config newConfig() {
        return new Config();
    }

    public static synchronized void init(Config config) {
        sDicts.clear();
        if (config != null) {
            sDicts.addAll(config.mDicts);
        }
    }

    /**
     * Unlike TinyPinyin, which also counts the character U+3007 as Chinese, this stub takes only
     * this range.
     */
    public static boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    public static String toPinyin(char c) {
        if (!isChinese(c)) {
            return String.valueOf(c);
        }
        try {
            // pinyin4j's first reading is taken, which for some characters may differ from the one
            // reading TinyPinyin's own table gives.
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            if (all != null && all.length > 0) {
                return all[0];
            }
        } catch (Exception e) {
            // no reading known
        }
        return String.valueOf(c);
    }

    public static synchronized String toPinyin(String text, String separator) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            String[] dictPinyin = null;
            int matched = 0;
            for (PinyinDict dict : sDicts) {
                for (String word : dict.words()) {
                    if (word.length() > matched && text.startsWith(word, i)) {
                        String[] pinyin = dict.toPinyin(word);
                        if (pinyin != null) {
                            matched = word.length();
                            dictPinyin = pinyin;
                        }
                    }
                }
            }
            if (dictPinyin != null) {
                for (String p : dictPinyin) {
                    if (sb.length() > 0) sb.append(separator);
                    sb.append(p);
                }
                i += matched;
            } else {
                if (sb.length() > 0) sb.append(separator);
                sb.append(toPinyin(text.charAt(i)));
                i++;
            }
        }
        return sb.toString();
    }

    public static final class Config {

        private final List<PinyinDict> mDicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            if (dict != null) {
                mDicts.add(dict);
            }
            return this;
        }
    }
}
