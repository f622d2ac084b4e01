/*
 * A full-screen, focusable popup with a translucent black backdrop. It shows a title, an optional
 * hint and a RecyclerView list driven by a PickerAdapter. The setters forward data, selection and
 * the click listener to that adapter. notifyDataSetChanged must be called after changing data on a
 * window that is already showing.
 */
package com.lanvitor.android.sdk.library.poster.widget.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.carfilter.PickerAdapter;

public class PickerWindow extends PopupWindow {

    private final TextView title;

    private final PickerAdapter adapter;

    private final TextView hint;

    public PickerWindow(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // getContentView is still unset at this point and attachToRoot is false, so the layout is
        // inflated without a parent and then installed below.
        View view = LayoutInflater.from(context).inflate(R.layout.creative_poster_popview_picker
                , (ViewGroup) this.getContentView(), false);
        this.setContentView(view);
        // A popup needs a background drawable to be dismissed by outside touches and the back key.
        // This one also dims the screen behind the list.
        this.setBackgroundDrawable(new ColorDrawable(0x55000000));
        this.setFocusable(true);

        TextView cancel = (TextView) view.findViewById(R.id.popview_cancel);
        title = (TextView) view.findViewById(R.id.title);
        hint = (TextView) view.findViewById(R.id.hint_text);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirm = (TextView) view.findViewById(R.id.popview_confirm);

        // The adapter receives the confirm and cancel views, so confirm behavior is handled inside
        // PickerAdapter rather than here.
        adapter = new PickerAdapter(context, confirm, cancel);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        this.setAnimationStyle(R.style.PopupAnimation);
    }

    public void setTitle(String titleString){
        title.setText(titleString);
    }

    public void setData(String[] data){
        adapter.setData(data);
    }

    public void setHint(String hintText){
        // Nothing in this class hides the hint again once it has been shown.
        hint.setVisibility(View.VISIBLE);
        hint.setText(hintText);
    }

    public void setUseToBeenSelected(boolean isBeenSelected){
        adapter.setUseToBeenSelected(isBeenSelected);
    }

    public void notifyDataSetChanged(){
        adapter.notifyDataSetChanged();
    }

    public PickerAdapter getAdapter(){
        return adapter;
    }

    /**
     * Selection is matched by display text, not by position.
     */
    public void setSelected(CharSequence s){
        adapter.setSelected(s);
    }

    public void setListener(PickerAdapter.OnItemClickListener listener){
        adapter.setListener(listener);
    }
}
