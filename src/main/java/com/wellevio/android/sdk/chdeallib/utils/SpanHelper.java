/*
 * Builds styled Android text in two ways. Bulider appends text pieces to one
 * SpannableStringBuilder and applies each style call to the piece added last, so calls go
 * addContent first, then its setters. The static setTag methods find every occurrence of a tag in
 * a string, give each match one span type and put the result straight into a TextView.
 */
package com.wellevio.android.sdk.chdeallib.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.utils.span.VerticalCenterSpan;

public class SpanHelper {
    /**
     * start and end hold the range of the latest addContent, and styling before any content
     * targets the empty range 0..0. Example: addContent("ab") gives 0..2; a following
     * addContent("cde") gives 2..5, and a setColor after it colors only "cde".
     */
    public static class Bulider{
        private SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        private int start = 0;
        private int end = 0;
        public Bulider addContent(String content) {
            stringBuilder.append(content);
            // Whether or not this branch runs, start ends up at the previous end, so the range
            // covers exactly the newly appended text.
            if(start!=end){
                start = end;
            }
            end = stringBuilder.length();
            return this;
        }

        public Bulider setDpSize(int size, boolean dip){
            // dip true reads size as dp and false as pixels. SPAN_EXCLUSIVE_EXCLUSIVE keeps the
            // span from spreading over text appended later.
            stringBuilder.setSpan(new AbsoluteSizeSpan(size, dip), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Bulider setColor(int color){
            stringBuilder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Bulider setColor(String color){
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Bulider setBold(boolean bool){
            // false still adds a NORMAL StyleSpan over the range rather than adding nothing.
            stringBuilder.setSpan(new StyleSpan(bool ? Typeface.BOLD : Typeface.NORMAL), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Bulider setStyle(int size, boolean dip){
            stringBuilder.setSpan(new VerticalCenterSpan(size,dip),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Bulider setStyle(int size, boolean dip,int size2,boolean dip2){
            stringBuilder.setSpan(new VerticalCenterSpan(size,dip,size2,dip2),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder build(){
            // Returns the builder's own instance, so appending through the Bulider after build
            // still changes the returned text.
            return stringBuilder;
        }
    }

    /**
     * 设置整段颜色及标签中的颜色
     * @param content 总内容
     * @param tag 进行设置的标签
     * @param color  标签的颜色
     * @param textView   设置的目标TextView
     */
    public static void setTagColor(String content, String tag, int color, TextView textView) {
        SpannableString ss = new SpannableString(content);
        int start = 0;
        // Matches are taken left to right without overlap, because the search resumes after each
        // match. Content "a##b##" with tag "##" colors 1..3 and 4..6. Only the matched text gets
        // the span; the rest keeps the TextView's own style.
        while(content.indexOf(tag,start)!=-1){
            int pandaNo = content.indexOf(tag,start); //获取tag的索引位置
            start = pandaNo + tag.length(); //从新的起点开始运算
            ss.setSpan(new ForegroundColorSpan(color), pandaNo, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ss);
    }

    /**
     * 设置整段字号大小及标签中的字号大小
     * @param content 总内容
     * @param tag 进行设置的标签
     * @param dip  标签的字号
     * @param isDip   标签的字号的单位 dp or px
     * @param textView   设置的目标TextView
     */
    public static void setTagSize(String content, String tag, int dip, boolean isDip, TextView textView) {
        SpannableString ss = new SpannableString(content);
        int start = 0;
        // Uses the same scan as setTagColor; isDip selects dp or pixel units for the size.
        while(content.indexOf(tag,start)!=-1){
            int pandaNo = content.indexOf(tag,start); //获取tag的索引位置
            start = pandaNo + tag.length(); //从新的起点开始运算
            ss.setSpan(new AbsoluteSizeSpan(dip, isDip), pandaNo, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ss);
    }

    /**
     * 设置整段bold及标签bold
     * @param content 总内容
     * @param tag 进行设置的标签
     * @param dip  标签的bold
     * @param textView   设置的目标TextView
     */
    public static void setTagBold(String content, String tag, boolean dip, TextView textView) {
        SpannableString ss = new SpannableString(content);
        int start = 0;
        // Uses the same scan as setTagColor; false applies a NORMAL style to each match.
        while(content.indexOf(tag,start)!=-1){
            int pandaNo = content.indexOf(tag,start); //获取tag的索引位置
            start = pandaNo + tag.length(); //从新的起点开始运算
            ss.setSpan(new StyleSpan(dip ? Typeface.BOLD : Typeface.NORMAL), pandaNo, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ss);
    }
}
