/*
 * A GridView that measures itself at the full height of all its rows rather than at a limited
 * height, by replacing the height spec before GridView measures.
 */
package com.wellevio.mcgj.android.sdk.inventory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {
   public MyGridView(Context context) {
      super(context);
   }

   public MyGridView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

      // Integer.MAX_VALUE >> 2 keeps the size within a MeasureSpec's size bits, and AT_MOST with
      // that huge limit lets GridView sum every row's height.
      heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }
}
