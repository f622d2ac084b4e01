/*
 * Wraps a RadarChartView inside a ConstraintLayout and places one TextView label for each axis
 * around it. Callers first fill two index-aligned series with compareType or the list setters,
 * then call setConfig. setConfig discards all child views, builds a new centred chart fed with the
 * paired values, and places each label on a circle of config.radius around that chart. The chart
 * must be added before the labels, because each label's anchor is circle-constrained to the
 * chart's generated id. Data changed after setConfig shows only when setConfig is called again,
 * and a click listener reaches only the chart currently present.
 */
package com.wellevio.mcgj.android.sdk.modeldata.view.radarchart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

public class RadarChartWrapperView extends ConstraintLayout {

    /**
     * First series: supplies the type names used for labels, the values and the per-axis maximum.
     * init creates it empty, so compareType can add to it right away.
     */
    private List<TypeData> firstTypeDataList;

    /**
     * Second series: only its typeValue is drawn. It stays null until compareType or
     * setSecondTypeDataList gives it a list, and while it is null or empty neither chart values
     * nor labels are built.
     */
    private List<TypeData> secondTypeDataList;

    private Config         config;

    /**
     * Current chart child. Every setConfig replaces it with a new instance, so a reference taken
     * earlier from getRadarChartView points to a view that removeAllViews has already detached.
     */
    private RadarChartView mRadarChartView;

    /**
     * Empties both series in place and forgets the config, but leaves existing child views on
     * screen; call compareType and then setConfig to show new data. Because the lists are cleared
     * rather than replaced, a list passed in through a setter is emptied for its owner too.
     */
    public void reset(){
        if(firstTypeDataList != null){
            firstTypeDataList.clear();
        }
        if(secondTypeDataList != null){
            secondTypeDataList.clear();
        }
        config = null;
    }

    public RadarChartWrapperView(@NonNull Context context) {
        super(context);
        init();
    }

    public RadarChartWrapperView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadarChartWrapperView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors. Only the first series is created here; compareType creates
     * the second lazily.
     */
    private void init() {
        if(firstTypeDataList == null){
            firstTypeDataList = new ArrayList<>();
        }
    }

    public List<TypeData> getFirstTypeDataList() {
        return firstTypeDataList;
    }

    /**
     * Stores the caller's list itself, not a copy. compareType adds to this list without a null
     * check, so it needs the list to be non-null.
     */
    public RadarChartWrapperView setFirstTypeDataList(List<TypeData> firstTypeDataList) {
        this.firstTypeDataList = firstTypeDataList;
        return this;
    }

    public List<TypeData> getSecondTypeDataList() {
        return secondTypeDataList;
    }

    public RadarChartWrapperView setSecondTypeDataList(List<TypeData> secondTypeDataList) {
        this.secondTypeDataList = secondTypeDataList;
        return this;
    }

    public RadarChartView getRadarChartView() {
        return mRadarChartView;
    }

    public RadarChartWrapperView setRadarChartView(RadarChartView mRadarChartView) {
        this.mRadarChartView = mRadarChartView;
        return this;
    }

    /**
     * Appends one axis to both series at the same index, sharing typeName and typeMaxValue. For
     * example, compareType("Speed", 3, 5, 10) adds (Speed, 3, 10) to the first series and (Speed,
     * 5, 10) to the second. Nothing is redrawn until setConfig.
     */
    public void compareType(CharSequence typeName, int typeValue, int secondTypeValue, int typeMaxValue) {
        firstTypeDataList.add(new TypeData(typeName, typeValue, typeMaxValue));
        if(null == secondTypeDataList){
            this.secondTypeDataList = new ArrayList<>();
        }
        this.secondTypeDataList.add(new TypeData(typeName, secondTypeValue, typeMaxValue));
    }

    /**
     * Rebuild order matters. removeAllViews drops the old chart and labels, then addRadarChartView
     * creates the chart and gives it an id, and only then can addTypeNameViews constrain anchors
     * to that id.
     */
    public void setConfig(@NonNull Config config) {
        this.config = config;

        removeAllViews();
        addRadarChartView(this.config);
        addTypeNameViews(this.config);
        requestLayout();
        invalidate();
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Places one label per axis, where count is the length of the shorter series. Each label hangs
     * off an anchor that ConstraintLayout circular positioning puts config.radius px from the
     * chart centre, at 360*i/count degrees; 0 is the top and angles grow clockwise. With count 6,
     * i=0 sits at 0 with its label above, i=1 and i=2 at 60 and 120 with labels to the right, i=3
     * at 180 with its label below, and i=4 and i=5 at 240 and 300 with labels to the left.
     */
    private void addTypeNameViews(Config config) {
        if(firstTypeDataList != null && firstTypeDataList.size() > 0 && secondTypeDataList != null && secondTypeDataList.size() > 0) {
            int count = Math.min(firstTypeDataList.size(), secondTypeDataList.size());
            for (int i = 0; i < count; i++) {
                // Top axis: a 1x1 anchor at angle 0, with the label centred horizontally over it
                // and lifted by topTextMargin.
                if (i == 0) {
                    View anchorView = new View(getContext());
                    LayoutParams anchorLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    anchorLayoutParam.width = 1;
                    anchorLayoutParam.height = 1;
                    anchorLayoutParam.circleConstraint = mRadarChartView.getId();
                    anchorLayoutParam.circleAngle = 0;
                    anchorLayoutParam.circleRadius = (int) config.radius;
                    anchorView.setLayoutParams(anchorLayoutParam);
                    anchorView.setId(View.generateViewId());
                    addView(anchorView);

                    TextView firstTypeNameView = new TextView(getContext());
                    LayoutParams nameViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    nameViewLayoutParams.bottomToTop = anchorView.getId();
                    nameViewLayoutParams.leftToLeft = anchorView.getId();
                    nameViewLayoutParams.rightToRight = anchorView.getId();
                    nameViewLayoutParams.bottomMargin = config.topTextMargin;
                    firstTypeNameView.setLayoutParams(nameViewLayoutParams);
                    firstTypeNameView.setGravity(Gravity.CENTER);
                    firstTypeNameView.setTextSize(config.textSize);
                    firstTypeNameView.setText(firstTypeDataList.get(i).typeName);
                    addView(firstTypeNameView);
                } else if (count % 2 == 0 && i == count / 2) {
                    View anchorView = new View(getContext());
                    LayoutParams anchorLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    anchorLayoutParam.width = 1;
                    anchorLayoutParam.height = 1;
                    anchorLayoutParam.circleConstraint = mRadarChartView.getId();
                    anchorLayoutParam.circleAngle = 180;
                    anchorLayoutParam.circleRadius = (int) config.radius;
                    anchorView.setLayoutParams(anchorLayoutParam);
                    anchorView.setId(View.generateViewId());
                    addView(anchorView);

                    TextView firstTypeNameView = new TextView(getContext());
                    LayoutParams nameViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    nameViewLayoutParams.topToBottom = anchorView.getId();
                    nameViewLayoutParams.leftToLeft = anchorView.getId();
                    nameViewLayoutParams.rightToRight = anchorView.getId();
                    nameViewLayoutParams.topMargin = config.bottomTextMargin;
                    firstTypeNameView.setLayoutParams(nameViewLayoutParams);
                    firstTypeNameView.setGravity(Gravity.CENTER);
                    firstTypeNameView.setTextSize(config.textSize);
                    firstTypeNameView.setText(firstTypeDataList.get(i).typeName);
                    addView(firstTypeNameView);
                } else if (i <= count / 2) {
                    // The anchor is a 1px-wide empty TextView given the label's text size, so its
                    // wrap_content height follows that size, and topToTop aligns the label's top
                    // with it.
                    TextView anchorView = new TextView(getContext());
                    LayoutParams anchorLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    anchorLayoutParam.width = 1;
                    anchorLayoutParam.circleConstraint = mRadarChartView.getId();
                    anchorLayoutParam.circleAngle = 360f * i / count;
                    anchorLayoutParam.circleRadius = (int) config.radius;
                    anchorView.setLayoutParams(anchorLayoutParam);
                    anchorView.setTextSize(config.textSize);
                    anchorView.setId(View.generateViewId());
                    addView(anchorView);

                    TextView firstTypeNameView = new TextView(getContext());
                    LayoutParams nameViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // The label starts to the right of the anchor, separated by rightTextMargin.
                    nameViewLayoutParams.leftToRight = anchorView.getId();
                    nameViewLayoutParams.topToTop = anchorView.getId();
                    nameViewLayoutParams.leftMargin = config.rightTextMargin;
                    firstTypeNameView.setLayoutParams(nameViewLayoutParams);
                    firstTypeNameView.setGravity(Gravity.CENTER);
                    firstTypeNameView.setTextSize(config.textSize);
                    firstTypeNameView.setText(firstTypeDataList.get(i).typeName);
                    addView(firstTypeNameView);
                } else {
                    TextView anchorView = new TextView(getContext());
                    LayoutParams anchorLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    anchorLayoutParam.width = 1;
                    anchorLayoutParam.circleConstraint = mRadarChartView.getId();
                    anchorLayoutParam.circleAngle = 360f * i / count;
                    anchorLayoutParam.circleRadius = (int) config.radius;
                    anchorView.setLayoutParams(anchorLayoutParam);
                    anchorView.setTextSize(config.textSize);
                    anchorView.setId(View.generateViewId());
                    addView(anchorView);

                    TextView firstTypeNameView = new TextView(getContext());
                    LayoutParams nameViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    nameViewLayoutParams.rightToLeft = anchorView.getId();
                    nameViewLayoutParams.topToTop = anchorView.getId();
                    nameViewLayoutParams.rightMargin = config.leftTextMargin;
                    firstTypeNameView.setLayoutParams(nameViewLayoutParams);
                    firstTypeNameView.setGravity(Gravity.CENTER);
                    firstTypeNameView.setTextSize(config.textSize);
                    firstTypeNameView.setText(firstTypeDataList.get(i).typeName);
                    addView(firstTypeNameView);
                }
            }
        }
    }

    /**
     * Builds the chart sized to the circle and centred in this layout; the 0 used in the four
     * constraints is the parent id.
     */
    private void addRadarChartView(Config config) {
        mRadarChartView = new RadarChartView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Width rounds up while height truncates, so radius 100.4 gives a 201 x 200 px chart. A
        // radius of 0, the Config default, gives a 0x0 chart.
        layoutParams.width = (int)Math.ceil(config.radius * 2);
        layoutParams.height = (int)(config.radius * 2);

        layoutParams.leftToLeft = 0;
        layoutParams.rightToRight = 0;
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;
        mRadarChartView.setLayoutParams(layoutParams);

        // Values are fed pairwise up to the length of the shorter series. The first series' max is
        // used for both, and its name is converted to a String.
        if(firstTypeDataList != null && firstTypeDataList.size() > 0 && secondTypeDataList != null && secondTypeDataList.size() > 0) {
            int count = Math.min(firstTypeDataList.size(), secondTypeDataList.size());
            for (int i = 0; i < count; i++) {
                TypeData firstTypeData = firstTypeDataList.get(i);
                TypeData secondTypeData = secondTypeDataList.get(i);
                mRadarChartView.compareType(firstTypeData.typeName.toString(), firstTypeData.typeValue, secondTypeData.typeValue, firstTypeData.typeMaxValue);
            }
        }

        // Only maxLevel, radius, the two fill colours and backgroundColor come from this wrapper's
        // Config; everything else is fixed here. The chart's own text size and text margins are 0,
        // while the type names appear as separate TextViews added by addTypeNameViews.
        RadarChartView.Config radarChartViewConfig = new RadarChartView.Config();
        radarChartViewConfig.setMaxLevel(config.maxLevel)
                .setCenterPointRadius(5)
                .setRadius(config.radius)
                .setFillColor(config.fillColor)
                .setSecondFillColor(config.secondFillColor)
                .setValueLineSize(1)
                .setValuePointRadius(1)
                .setBackgroundColor(config.backgroundColor)
                .setTextColor(0x88985615)
                .setTextSize(0)
                .setTopTextMargin(0)
                .setLeftTextMargin(0)
                .setRightTextMargin(0)
                .setBottomTextMargin(0)
                .setCanScroll(false)
                .setCanFling(false)
                .setValueBackgroundAlpha(0.5f)
                .setPointRadius(2)

        ;

        mRadarChartView.setConfig(radarChartViewConfig);
        // A generated id is required, because addTypeNameViews circle-constrains every anchor to
        // it.
        mRadarChartView.setId(View.generateViewId());

        addView(mRadarChartView);
    }

    /**
     * Applies only to the chart present now, so it does nothing before the first setConfig. Each
     * later setConfig creates a new chart without the listener, so set it again afterwards.
     */
    public void setOnRadarChartViewClickListener(OnClickListener onClickListener) {
        if(mRadarChartView != null) {
            mRadarChartView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Settings read by setConfig. radius, in px, sizes both the chart and the label circle; the
     * four margins, in px, space labels from their anchors; textSize goes to TextView.setTextSize,
     * which treats it as sp.
     */
    public static class Config {
        private int maxLevel        = 3;
        private float radius          = 0;
        private int fillColor       = 0x80ff7f00;
        private int secondFillColor = 0x80004cff;

        private int backgroundColor     = 0xffededf0;
        private int topTextMargin       = 0;
        private int bottomTextMargin    = 0;
        private int leftTextMargin      = 0;
        private int rightTextMargin     = 0;
        private int textSize     = 40;

        public Config() {
        }

        public int getMaxLevel() {
            return maxLevel;
        }

        public Config setMaxLevel(int maxLevel) {
            this.maxLevel = maxLevel;
            return this;
        }

        public float getRadius() {
            return radius;
        }

        public Config setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public int getFillColor() {
            return fillColor;
        }

        public Config setFillColor(int fillColor) {
            this.fillColor = fillColor;
            return this;
        }

        public int getSecondFillColor() {
            return secondFillColor;
        }

        public Config setSecondFillColor(int secondFillColor) {
            this.secondFillColor = secondFillColor;
            return this;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public Config setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public int getTopTextMargin() {
            return topTextMargin;
        }

        public Config setTopTextMargin(int topTextMargin) {
            this.topTextMargin = topTextMargin;
            return this;
        }

        public int getBottomTextMargin() {
            return bottomTextMargin;
        }

        public Config setBottomTextMargin(int bottomTextMargin) {
            this.bottomTextMargin = bottomTextMargin;
            return this;
        }

        public int getLeftTextMargin() {
            return leftTextMargin;
        }

        public Config setLeftTextMargin(int leftTextMargin) {
            this.leftTextMargin = leftTextMargin;
            return this;
        }

        public int getRightTextMargin() {
            return rightTextMargin;
        }

        public Config setRightTextMargin(int rightTextMargin) {
            this.rightTextMargin = rightTextMargin;
            return this;
        }

        public int getTextSize() {
            return textSize;
        }

        public Config setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }
    }

    public class TypeNameTextInfo {

    }

    /**
     * One axis entry. It is an inner (non-static) class, so instances must be created through a
     * wrapper instance, as compareType does.
     */
    public class TypeData {
        CharSequence typeName;
        int          typeValue;
        int         typeMaxValue;

        public TypeData(CharSequence typeName, int typeValue, int typeMaxValue) {
            this.typeName = typeName;
            this.typeValue = typeValue;
            this.typeMaxValue = typeMaxValue;
        }
    }

}
