package com.lanvitor.android.sdk.library.poster.widget.iconify;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

/**
 * Simple library that allows using iconfont in an Android more easily. This
 * class is the main entry point, allowing the user to add his icons to
 * TextViews if they filled with {icon-name} dummy texts.
 *
 */
public final class Iconify {

  /**
   * Asset name read by getTypeface. Every IconValue character is drawn with this font.
   */
  private static final String TTF_FILE = "iconfont.ttf";
  public static final String TAG = Iconify.class.getSimpleName();
  private static Typeface typeface = null;

  private Iconify() {
    // prevent instantiation
  }

  /**
   * Traverses the given TextViews, replaces the dummy texts like "{icon-name}"
   * with the real unicode character of the icon, and sets the iconfont
   * Typeface on those TextViews.
   *
   * @param textViews the TextViews to traverse
   */
  public static void addIcons(TextView... textViews) {
    // Every view gets the icon typeface, so all of its text is drawn with that font, not just the
    // icons.
    for (TextView textView : textViews) {
      textView.setTypeface(getTypeface(textView.getContext()));
      textView.setText(compute(textView.getText()));
    }
  }

  public static CharSequence compute(CharSequence inputText) {
    CharSequence output;
    // Spanned text goes through HTML and back so its styling survives the placeholder replacement.
    // Plain text is replaced directly.
    if (inputText instanceof Spanned) {
      String html = Html
          .toHtml((Spanned) inputText);
      output = Html.fromHtml(Utils.replaceIcons(new StringBuilder(html)).toString());
    } else {
      String input = inputText.toString();
      output = Utils.replaceIcons(new StringBuilder(input));
    }
    return output;
  }

  public static void setIcon(TextView textView, IconValue icon) {
    textView.setTypeface(getTypeface(textView.getContext()));
    textView.setText(String.valueOf(icon.character()));
  }

  /**
   * Created on the first call and kept in a static field. Later calls ignore their context and
   * share the one Typeface.
   */
  public static Typeface getTypeface(Context context) {
    if (typeface == null) {
      typeface = Typeface.createFromAsset(context.getAssets(), TTF_FILE);
    }
    return typeface;
  }

  /**
   * The available icon names that can be used in TextViews with the defined
   * {icon-name} dummy text pattern
   */
  public enum IconValue {
    arrow_right('\ue600'),
    circle_empty('\ue601'),
    del('\ue602'),
    icon_call('\ue603'),
    icon_clientadd('\ue604'),
    icon_clientimport('\ue605'),
    icon_notice('\ue606'),
    icon_sms('\ue607'),
    selected_11('\ue608'),
    selected_13('\ue609'),
    tab_car_h('\ue60a'),
    tab_car_n('\ue60b'),
    tab_chart_h('\ue60c'),
    tab_chart_n('\ue60d'),
    tab_dashboard_h('\ue60e'),
    tab_dashboard_n('\ue60f'),
    tab_setting_h('\ue610'),
    tab_setting_n('\ue611'),
    back('\ue612'),
    add('\ue613'),
    search('\ue614'),
    arrow_down('\ue615'),
    arrow_up('\ue628'),
    arrow_down_thin('\ue629'),
    icon_time('\ue619'),
    icon_cart('\ue617'),
    icon_contacts('\ue618'),
    icon_note('\ue616'),
    grade_invalid('\ue61b'),
    grade_a('\ue61a'),
    grade_fail('\ue61c'),
    grade_deal('\ue61d'),
    grade_h('\ue61e'),
    grade_b('\ue61f'),
    grade_none('\ue620'),
    circle_close('\ue621'),
    circle_add('\ue622'),
    close('\ue623'),
    delete('\ue624'),
    edit('\ue625'),
    speech('\ue626'),
    sms_edit('\ue627'),
    question('\ue62a'),
    circle_tick('\ue62b'),
    circle_question('\ue62c'),
    more('\ue62d'),
    circle_cry('\ue62e'),
    circle_smile('\ue62f'),
    arrow_up_thin('\ue630'),;

    final char character;

    IconValue(char character) {
      this.character = character;
    }

    /**
     * For example, arrow_right gives "{arrow_right}", the placeholder form that compute replaces.
     */
    public String formattedName() {
      return "{" + name() + "}";
    }

    public char character() {
      return character;
    }
  }

}
