/*
 * Builds and controls an empty-state placeholder, made of an icon and a message, for lists. The
 * static getEmptyView inflates a standalone placeholder. An instance instead binds to a
 * placeholder already inside a parent layout, hides it at first, and moves its icon below a given
 * list once that list is laid out. A registObserver overload then watches one adapter and shows
 * the placeholder when that adapter has no rows, while setCount and setVisible set it directly.
 * The two RecyclerView overloads share one adapter field and one observer field, so calling either
 * one detaches the observer set by the other.
 */
package com.wellevio.android.sdk.chdeallib.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;

public class EmptyViewFactory {
    /**
     * Icon choices for getDrawableRes; any other value falls back to the TYPE7 icon.
     */
    public static final int TYPE1 = 1;
    public static final int TYPE2 = 2;
    public static final int TYPE3 = 3;
    public static final int TYPE4 = 4;
    public static final int TYPE5 = 5;
    public static final int TYPE6 = 6;
    public static final int TYPE7 = 7;
    public static final int TYPE8 = 8;

    /**
     * Looked up in the parent by the constructor; rlEmpty is the container whose visibility every
     * other method toggles.
     */
    RelativeLayout rlEmpty;
    TextView tvContent;
    ImageView ivEmpty;
    /**
     * The last RecyclerView adapter and its observer, kept so the next registObserver call can
     * unregister the observer before attaching a new one.
     */
    RecyclerView.AdapterDataObserver adapterDataObserver;
    RecyclerView.Adapter recyclerViewAdapter;

    /**
     * The same bookkeeping for the ListView overload, kept separate from the RecyclerView fields.
     */
    DataSetObserver dataSetObserver;
    ListAdapter listViewAdapter;

    private static int getDrawableRes(int type) {
        int res;
        switch (type) {
            case TYPE1:
                res = R.drawable.dealsdk_icon_empty_type1;
                break;
            case TYPE2:
                res = R.drawable.dealsdk_icon_empty_type2;
                break;
            case TYPE3:
                res = R.drawable.dealsdk_icon_empty_type3;
                break;
            case TYPE4:
                res = R.drawable.dealsdk_icon_empty_type4;
                break;
            case TYPE5:
                res = R.drawable.dealsdk_icon_empty_type5;
                break;
            case TYPE6:
                res = R.drawable.dealsdk_icon_empty_type6;
                break;
            case TYPE7:
                res = R.drawable.dealsdk_icon_empty_type7;
                break;
            case TYPE8:
                res = R.drawable.dealsdk_icon_empty_type8;
                break;
            default:
                res = R.drawable.dealsdk_icon_empty_type7;
                break;
        }
        return res;
    }


    public static View getEmptyView(Context context, int type, String content) {
        // Inflating with a null root drops the root's layout params, so explicit MATCH_PARENT
        // params are set to make the view fill its container.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.dealsdk_include_empty_view_new, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ImageView) emptyView.findViewById(R.id.iv_dealsdk_empty_view_icon)).setImageResource(getDrawableRes(type));
        ((TextView) emptyView.findViewById(R.id.tv_dealsdk_empty_view_content)).setText(content);
        return emptyView;
    }

    /**
     * The parent must contain all three ids, or findViewById returns null and the calls that
     * follow throw. The placeholder starts GONE until an observer, setCount or setVisible shows
     * it.
     */
    public EmptyViewFactory(final View parent, final View list, int type, String content) {
        rlEmpty = parent.findViewById(R.id.rl_dealsdk_empty);
        rlEmpty.setVisibility(View.GONE);
        ivEmpty = parent.findViewById(R.id.iv_dealsdk_empty_view_icon);
        ivEmpty.setImageResource(getDrawableRes(type));
        tvContent = parent.findViewById(R.id.tv_dealsdk_empty_view_content);
        tvContent.setText(content);

        list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once, so the icon is positioned after the first layout pass only and
                // not on every relayout.
                list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                list.getLocationInWindow(location);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivEmpty.getLayoutParams();
                // The top margin is the list's top edge in window coordinates plus 120 dp
                // converted by ScreenUtils.dp2px. The cast requires ivEmpty's parent to be a
                // RelativeLayout.
                layoutParams.topMargin = location[1] + ScreenUtils.dp2px(parent.getContext(), 120);
                ivEmpty.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * The adapter is read now, so call this after setAdapter; with no adapter, nothing is
     * registered. Only onChanged is handled, so notifyDataSetChanged updates the placeholder but
     * notifyDataSetInvalidated does not.
     */
    public void registObserver(final ListView listView, final EditText editText) {
        if (listViewAdapter != null && dataSetObserver != null) {
            listViewAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        listViewAdapter = listView.getAdapter();
        if (listViewAdapter != null) {
            dataSetObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    // While the search text is empty the placeholder stays hidden, so an empty
                    // list shows nothing until a query has been typed.
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        rlEmpty.setVisibility(View.GONE);
                    } else {
                        // When headers or footers exist, ListView wraps its adapter, and the
                        // wrapper's count includes them. For example, one header and no rows gives
                        // a count of 1, which is not greater than 1, so the placeholder shows.
                        if (listViewAdapter.getCount() > (listView.getHeaderViewsCount() + listView.getFooterViewsCount())) {
                            rlEmpty.setVisibility(View.GONE);
                        } else {
                            rlEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            };
            listViewAdapter.registerDataSetObserver(dataSetObserver);
        }
    }

    /**
     * AdapterDataObserver's range callbacks do nothing by default and only onChanged is overridden
     * here. The placeholder therefore reacts to notifyDataSetChanged but not to notifyItemInserted
     * or notifyItemRemoved. The adapter must already be set.
     */
    public void registObserver(RecyclerView recyclerView) {
        if (recyclerViewAdapter != null && adapterDataObserver != null) {
            recyclerViewAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        recyclerViewAdapter = recyclerView.getAdapter();
        if (recyclerViewAdapter != null) {
            adapterDataObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    if (recyclerViewAdapter.getItemCount() > 0) {
                        rlEmpty.setVisibility(View.GONE);
                    } else {
                        rlEmpty.setVisibility(View.VISIBLE);
                    }
                }
            };
            recyclerViewAdapter.registerAdapterDataObserver(adapterDataObserver);
        }
    }

    /**
     * Like the single-argument overload, except that the placeholder stays hidden while editText
     * is empty.
     */
    public void registObserver(RecyclerView recyclerView, final EditText editText) {
        if (recyclerViewAdapter != null && adapterDataObserver != null) {
            recyclerViewAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        recyclerViewAdapter = recyclerView.getAdapter();
        if (recyclerViewAdapter != null) {
            adapterDataObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        rlEmpty.setVisibility(View.GONE);
                    } else {
                        if (recyclerViewAdapter.getItemCount() > 0) {
                            rlEmpty.setVisibility(View.GONE);
                        } else {
                            rlEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            };
            recyclerViewAdapter.registerAdapterDataObserver(adapterDataObserver);
        }
    }

    /**
     * A count of 0 or below shows the placeholder. A later onChanged from a registered observer
     * can override this.
     */
    public void setCount(int count) {
        if (count > 0) {
            rlEmpty.setVisibility(View.GONE);
        } else {
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignores list state; a registered observer may still change visibility on its next onChanged.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            rlEmpty.setVisibility(View.VISIBLE);
        } else {
            rlEmpty.setVisibility(View.GONE);
        }
    }

}
