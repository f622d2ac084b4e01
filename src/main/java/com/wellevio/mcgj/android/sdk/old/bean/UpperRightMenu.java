/*
 * Shows a small popup menu as a frameless dialog pinned to the top-right of the screen, listing
 * icon-and-text entries from a list of UpperRightMenuBean. Callers configure it either through the
 * Builder, whose build() copies its options into a fresh fragment via init(Builder), or through
 * the two short init overloads that set only the list, anchor and listener. Window placement,
 * dimming, theme colours and the list adapter are all set up in onActivityCreated, so
 * configuration has to happen before the dialog is shown. Item taps dismiss the menu and then
 * reach the MenuClickListener, which also hears visibility changes from the fragment lifecycle.
 */
package com.wellevio.mcgj.android.sdk.old.bean;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.DialogFragment;

import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.old.R;
import com.wellevio.mcgj.android.sdk.old.view.dialog.UpperRightMenuBean;

import java.util.ArrayList;

public class UpperRightMenu extends DialogFragment {
    /**
     * Menu entries in display order; the adapter indexes this list directly, so the positions
     * handed to the listener are indexes into it.
     */
    private ArrayList<UpperRightMenuBean> mList = new ArrayList<>();
    private ListView mListView;
    private MenuClickListener mListener;
    private View mAnchor;
    /**
     * When true, entries whose isSelected() is true are drawn in the primary colour; set through
     * Builder.setTextColorChangeSupport.
     */
    private boolean isOpenItemClicked = false;
    private Theme mTheme = Theme.White;
    /**
     * Pixel offsets added to the anchor-based position; they have no effect when there is no
     * anchor.
     */
    private int mOffSetX, mOffSetY;
    /**
     * Dim amount that replaces the theme default when greater than zero; zero or a negative value
     * keeps the default.
     */
    private float mAmount;

    public enum Theme {
        White,
        Black
    }

    /**
     * Collects menu options; anything left unset keeps its default: White theme, zero offsets, no
     * dim override and no anchor, while the list and listener stay null.
     */
    public static class Builder{
        private ArrayList<UpperRightMenuBean> mList;
        private MenuClickListener mListener;
        private View mAnchor;
        private boolean mIsOpenItemClicked;
        private Theme mTheme = Theme.White;
        private int mOffSetX, mOffSetY;
        private float mAmount;

        public int getmOffSetX() {
            return mOffSetX;
        }

        public int getmOffSetY() {
            return mOffSetY;
        }

        public ArrayList<UpperRightMenuBean> getList() {
            return mList;
        }

        public MenuClickListener getListener() {
            return mListener;
        }

        public View getAnchor() {
            return mAnchor;
        }

        public boolean isOpenItemClicked() {
            return mIsOpenItemClicked;
        }

        public Theme getTheme(){
            return mTheme;
        }
        public float getAmount(){
            return mAmount;
        }

        public Builder setAmount(float Amount){
            mAmount = Amount;
            return this;
        }

        public Builder setList(ArrayList<UpperRightMenuBean> list){
            mList = list;
            return this;
        }

        public Builder setListener(MenuClickListener listener){
            mListener = listener;
            return this;
        }

        public Builder setAnchor(View anchor){
            mAnchor = anchor;
            return this;
        }
        /**
         * Offsets are in pixels and are added after the anchor position is worked out in
         * onActivityCreated.
         */
        public Builder setAnchor(View anchor, int offSetX, int offSetY){
            mAnchor = anchor;
            mOffSetX = offSetX;
            mOffSetY = offSetY;
            return this;
        }

        public Builder setTextColorChangeSupport(boolean isOpenItemClicked){
            mIsOpenItemClicked = isOpenItemClicked;
            return this;
        }

        public Builder setTheme(Theme theme){
            mTheme = theme;
            return this;
        }

        /**
         * Each call makes a new fragment, so one Builder can produce several menus that share the
         * same list and listener.
         */
        public UpperRightMenu build(){
            return new UpperRightMenu().init(this);
        }
    }

    /**
     * Without an anchor the menu sits at the window's top-right corner, 35dp down.
     */
    public UpperRightMenu init(ArrayList<UpperRightMenuBean> list,MenuClickListener listener){
        return init(list,null,listener);
    }

    public UpperRightMenu init(ArrayList<UpperRightMenuBean> list, View anchor, MenuClickListener listener){
        this.mList = list;
        this.mListener = listener;
        this.mAnchor = anchor;
        return this;
    }

    public UpperRightMenu init(Builder builder){
        mList = builder.getList();
        mListener = builder.getListener();
        mAnchor = builder.getAnchor();
        isOpenItemClicked = builder.isOpenItemClicked();
        mTheme = builder.getTheme();
        mOffSetX = builder.getmOffSetX();
        mOffSetY = builder.getmOffSetY();
        mAmount = builder.getAmount();
        return this;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing theme 0 keeps the theme DialogFragment picks for the no-frame style, so the
        // dialog has no frame decoration.
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.upper_right_menu, container, false);
        // Taps on the root layout around the list dismiss the menu, in addition to the
        // outside-touch cancelling set below.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // Window features must be requested before the dialog receives its content, which
        // super.onActivityCreated sets, so this call has to come first.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);

        // With right and top gravity, attributes.x counts from the right edge of the screen and
        // attributes.y from the top.
        window.setGravity(Gravity.RIGHT | Gravity.TOP);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Theme default dim: White darkens the background slightly and Black not at all; a
        // positive mAmount then replaces either, e.g. Black with mAmount 0.3 dims to 0.3.
        if (mTheme == Theme.White) {
            window.setDimAmount(0.1f);
        } else {
            window.setDimAmount(0.0f);
        }
        if(mAmount > 0) {
            window.setDimAmount(mAmount);
        }
        // Fixed width of 143dp; the height follows the list.
        window.setLayout(SysUtils.Dp2Px(getContext(), 143), ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.y = SysUtils.Dp2Px(getContext(), 35);
        attributes.x = 0;
        // Lines the menu's right edge up with the anchor's right edge and its top with the
        // anchor's top. For a 1080px-wide display and an anchor at x=960 that is 96px wide, x =
        // 1080 - 960 - 96 = 24 before mOffSetX is added.
        if (mAnchor != null) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int w = displaymetrics.widthPixels;
            int[] outLocation = new int[2];
            mAnchor.getLocationInWindow(outLocation);
            attributes.x = (w - outLocation[0] - mAnchor.getWidth())+mOffSetX;
            attributes.y = outLocation[1]+mOffSetY;
        }
        // These views come from the upper_right_menu layout and are looked up through the dialog,
        // which already holds it as content.
        mListView = (ListView) getDialog().findViewById(R.id.lv_menu);

        AppCompatImageView imageView = getDialog().findViewById(R.id.v_triangle);
        if (mTheme == Theme.White) {
            // mutate() gives this dialog its own drawable state, so tinting cannot change
            // icon_triangle anywhere else; White keeps the drawable's own colour.
            Drawable triangle = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.icon_triangle).mutate());
            imageView.setImageDrawable(triangle);
        } else if (mTheme == Theme.Black) {
            mListView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.upper_menu_black_bg));
            mListView.setDivider(new ColorDrawable(Color.parseColor("#66ffffff")));
            mListView.setDividerHeight(SysUtils.Dp2Px(getContext(), 0.5f));

            Drawable triangle = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.icon_triangle).mutate());
            DrawableCompat.setTint(triangle, Color.BLACK);
            imageView.setImageDrawable(triangle);
        }

        mListView.setAdapter(new UpperRightMenuAdapter());
        mListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                dismiss();
                if (mListener != null) {
                    mListener.click(position);
                    mListener.click(mList.get(position).getText(),position);
                }
            }
        });

    }

    /**
     * Every method has an empty default, so implementers override only the callbacks they need.
     */
    public interface MenuClickListener {

        default void click(int position) {
        }

        /**
         * Receives true when the menu becomes visible and false when it is paused, hidden or
         * dismissed; the same value can arrive more than once.
         */
        default void visibilityChange(boolean isVisibilityToUser) {
        }

        default void click(String text, int position) {
        }

    }

    /**
     * Binds mList entries to item_upper_right_menu rows, reusing recycled rows through a
     * ViewHolder stored in each row's tag.
     */
    private class UpperRightMenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(final int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(final int i) {
            // The position doubles as the id.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            UpperRightMenuBean entity = mList.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_upper_right_menu, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.icon.setImageResource(entity.getIconId());
            holder.text.setText(entity.getText());
            // An icon id of 0 means the entry has no icon, so the ImageView is removed from layout
            // instead of being left empty.
            if (entity.getIconId() == 0) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
            }
            // Recycled rows are always recoloured, since a row may have shown a selected entry
            // before. Selected entries get the primary colour only when selection colouring is on;
            // all other text is the font_black colour on White and plain white on Black.
            if (isOpenItemClicked) {
                holder.text.setTextColor(entity.isSelected() ? ContextCompat.getColor(getContext(), R.color.ui_primary_color_0055FF) : (mTheme == Theme.White ? ContextCompat.getColor(getContext(), R.color.font_black) : Color.WHITE));
            } else {
                holder.text.setTextColor(mTheme == Theme.White ? ContextCompat.getColor(getContext(), R.color.font_black) : Color.WHITE);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView text;

            public ViewHolder(View itemView) {
                icon = (ImageView) itemView.findViewById(R.id.icon);
                text = (TextView) itemView.findViewById(R.id.text);
            }
        }

    }

    /**
     * Passes fragment visibility callbacks on to MenuClickListener.visibilityChange.
     */
    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChange(!hidden);
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reported only once the fragment is resumed; before that point, onResume reports the hint
        // itself.
        if (isResumed()) {
            onVisibilityChange(isVisibleToUser);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause reports false, whether the menu was dismissed or the host was paused.
        onVisibilityChange(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onVisibilityChange(true);
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissal also reports false, so together with onPause the listener can receive false
        // twice.
        onVisibilityChange(false);
    }

    private void onVisibilityChange(boolean isVisibilityToUser) {
        if (mListener != null) {
            mListener.visibilityChange(isVisibilityToUser);
        }
    }
}
