/*
 * Searchable list of classified items with an index side bar and an empty-result hint, given to a
 * popup as its SubmitableView content. Items are set through setFullItems, or loaded by the load
 * task when the view is shown and nothing is held yet. Text typed in the search header filters the
 * full list into a temporary result list. Tapping a row hides the keyboard and reports the item to
 * the commit listener. Scrolling, pressing the search button and hiding the view also close the
 * keyboard.
 */
package com.lanvitor.android.sdk.wallet.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.adapter.AbstractClassifiedListAdapter;
import com.lanvitor.android.sdk.wallet.api.model.ClassifiedItem;
import com.lanvitor.android.sdk.wallet.api.model.Option;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;
import com.lanvitor.widgets.lettersidebar.IndexSideBar;
import com.lanvitor.widgets.niuxlistview.NiuXListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OptionSelectWithSearchView implements SubmitableView {

    /**
     * The full, unfiltered list: each search reads from it, and onShow checks it to decide whether
     * to load.
     */
    protected final List<ClassifiedItem> allItems = new ArrayList<>();
    private EditText et_keyword;
    private Runnable loadDataTask;
    private Context mContext;
    private NiuXListView listView;
    private View view;
    private IndexSideBar sideBar;
    private View emptyTips;
    private View searchBar;
    private AbstractClassifiedListAdapter mAdapter;
    private OnCommitListener mOnCommitListener;
    /**
     * Records whether the side bar is wanted, so clearing the search brings the side bar back only
     * when allowed.
     */
    private boolean showSideBar = true;

    public OptionSelectWithSearchView(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.walletsdk_view_option_select_with_search, null);
        emptyTips = view.findViewById(R.id.empty);
        sideBar = (IndexSideBar) view.findViewById(R.id.sidebar);
        listView = (NiuXListView) view.findViewById(android.R.id.list);
        searchBar = LayoutInflater.from(mContext).inflate(R.layout.walletsdk_view_option_select_with_search_header, null);
        // The search bar is a list header, so list positions are shifted by the header count.
        listView.addHeaderView(searchBar);
        listView.setShowRefreshTime(false);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        mAdapter = new AbstractClassifiedListAdapter<ClassifiedItem>(mContext, allItems) {
            @Override
            protected List<ClassifiedItem<ClassifiedItem>> initClassifiedItemList(List initList) {
                return initList;
            }

            @Override
            protected void onItemClick(View v, ClassifiedItem clickedItem) {
                super.onItemClick(v, clickedItem);
                // The keyboard is hidden before the choice is reported, and the tapped item goes
                // to the listener when one is set.
                hideKeyBoard();
                if (mOnCommitListener != null) {
                    mOnCommitListener.onCommit(clickedItem);
                }
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Starting a finger scroll hides the keyboard.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    hideKeyBoard();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        sideBar.setOnSelectIndexItemListener(new IndexSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // A section is looked up by the index's first character, and -1 means there is
                // none. The header count is added because section positions exclude the search
                // header; position 5 with one header selects row 6. '#' with no section jumps to
                // the first item.
                int position = mAdapter.getPositionForSection(index.charAt(0));
                if (position != -1) {
                    listView.setSelection(position + listView.getHeaderViewsCount());
                } else if ("#".equals(index)) {
                    listView.setSelection(listView.getHeaderViewsCount());
                }
            }
        });

        view.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
            }
        });
        et_keyword = (EditText) view.findViewById(R.id.et_keyword);

        CommonUtils.connectEditTextAndClearButton(et_keyword, view.findViewById(R.id.iv_clear));

        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text restores the full list and, if allowed, the side bar.
                if (s.length() == 0) {
                    if(showSideBar)sideBar.setVisibility(View.VISIBLE);
                    updateDisplayItems(allItems);
                } else {
                    sideBar.setVisibility(View.GONE);
                    List<ClassifiedItem> items = new ArrayList<>();
                    String keyword = s.toString().toLowerCase();
                    Set<String> labels = new HashSet<>();
                    for (ClassifiedItem ci : allItems) {
                        // A match needs a non-blank keyword containing the text, compared in lower
                        // case, and only the first item per label is kept. For example, 'bank'
                        // matches 'Bank of X', and a later item with the same label is dropped.
                        if (!StringUtils.isBlank(ci.getKeyword()) && !labels.contains(ci.getLabel()) && ci.getKeyword().toLowerCase().contains(keyword)) {
                            labels.add(ci.getLabel());
                            items.add((ClassifiedItem) ci.clone());
                        }
                    }

                    // Every match gets a catalog text carrying the match total, so all results
                    // share one catalog value; with three matches, each carries 3.
                    int total = items.size();
                    for (ClassifiedItem ci : items) {
                        ci.setCatalog(String.format("共找到%d个", total));
                    }
                    updateDisplayItems(items);
                }
            }
        });
    }

    public void updateDisplayItems(List<ClassifiedItem> itemList) {
        mAdapter.updateListView(itemList);
        // The empty hint appears only when a search finds nothing among loaded items; an empty
        // full list shows no hint.
        if (itemList.isEmpty() && !allItems.isEmpty()) {
            emptyTips.setVisibility(View.VISIBLE);
        } else {
            emptyTips.setVisibility(View.GONE);
        }
    }

    public void setFullItems(List<ClassifiedItem> itemList) {
        // The given items are copied into allItems rather than the caller's list being kept.
        allItems.clear();
        allItems.addAll(itemList);
        mAdapter.updateListView(allItems);
    }

    private void hideKeyBoard() {
        InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null token means the field is not attached to a window, so the call is skipped.
        if (et_keyword.getWindowToken() != null) {
            manager.hideSoftInputFromWindow(et_keyword.getWindowToken(), 0);
        }
    }

    @Override
    public void submit() {

    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isCanSubmit() {
        return true;
    }

    @Override
    public void onShow() {
        // The task runs only while allItems is empty, so once items are held, later shows do not
        // run it.
        if (allItems.isEmpty() && loadDataTask != null) {
            loadDataTask.run();
        }
    }

    @Override
    public void onHide() {
        hideKeyBoard();
    }

    public void setLoadDataTask(Runnable task) {
        loadDataTask = task;
    }

    public void setOnCommitListener(OnCommitListener listener) {
        mOnCommitListener = listener;
    }

    /**
     * Both updates the stored preference and shows or hides the side bar at once.
     */
    public void setShowSideBar(boolean showSideBar) {
        this.showSideBar = showSideBar;
        if(showSideBar){
            sideBar.setVisibility(View.VISIBLE);

        }
        else{
            sideBar.setVisibility(View.GONE);
        }
    }

    /**
     * After the search header is removed, the side bar's offset follows getHeaderViewsCount and so
     * needs no change.
     */
    public void removeSearchBar(){
        listView.removeHeaderView(searchBar);
    }

    /**
     * Receives the tapped row's item when the user picks a row.
     */
    public interface OnCommitListener {
        void onCommit(Option option);
    }
}
