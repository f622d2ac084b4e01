/*
 * Binds each CustomerImportBean row to the item_customer_batch_import_completion layout and
 * forwards user actions to a CompletionCallback instead of writing them into the bean. Each event
 * carries a WHICH_ code, the row's adapter position read when the event fires, and either an inner
 * grid index or the full edited text. The level, addition and car-type grids are nested adapters
 * that are reused per holder, keyed by a position tag. Text watchers and click listeners are
 * attached once per holder, guarded by isRecycled or hasOnClickListeners, so that reused views do
 * not stack duplicate listeners.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerImportBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.MyGridView;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomerImportCompletionAdapter extends BaseQuickAdapter<CustomerImportBean, CustomerImportCompletionAdapter.ImportViewHolder> {

    /**
     * Codes 1 to 3 identify the nested grids and go through innerGVClick with the tapped cell
     * index.
     */
    public static final int WHICH_GV_LEVEL = 1;
    public static final int WHICH_GV_ADDITION = 2;
    public static final int WHICH_GV_CAR = 3;

    /**
     * Codes 4 and 5 identify the budget fields and go through valueChanged with the field's whole
     * current text.
     */
    public static final int WHICH_ETV_BUDGET_FROM = 4;
    public static final int WHICH_ETV_BUDGET_TO = 5;


    /**
     * Codes 6 to 8 go through viewClick with only the row position, but code 9 is a text field and
     * is reported through valueChanged.
     */
    public static final int WHICH_V_ADD_CAR = 6;
    public static final int WHICH_V_SELECT_SOURCE = 7;
    public static final int WHICH_V_CHOOSE_REVISIT = 8;
    public static final int WHICH_ETV_REVISIT_CONTENT = 9;


    /**
     * When this is null, every listener below drops its event without reporting it.
     */
    private CompletionCallback mCompletionCallback;

    public CustomerImportCompletionAdapter(int layoutResId, List data) {
        super(R.layout.item_customer_batch_import_completion, data);
    }

    @Override
    protected void convert(ImportViewHolder helper, CustomerImportBean item) {
        helper.itemView.requestFocus();
        helper
            .setText(R.id.id_name, item.getName())
            .setText(R.id.id_phone, item.getPhone())
            .setText(R.id.id_start_money_v, item.getBudgetFrom())
            .setText(R.id.id_end_money_v, item.getBudgetTo())
            .setText(R.id.id_level_tips, item.getSelectedLevel() == null ? "" : item.getSelectedLevel().getMessage())
            .setGone(R.id.id_level_tips, item.getSelectedLevel() == null)

            .setGone(R.id.id_car_type, item.getCarModelList() == null || item.getCarModelList().size() == 0)
            .setText(R.id.id_revisit, item.getRevisitName())
            .setText(R.id.id_source, item.getSource() != null ? item.getSource().getSourceName() : "")
            .setText(R.id.id_revisit_content, item.getRevisitContent())
        ;


        // getLevelList() must not return null, because addAll would throw. Copying it into a fresh
        // list gives the grid its own list, not the bean's.
        MyGridView levelMyGridView = helper.getView(R.id.id_level);
        CustomerQuickEnterAdapter levelAdapter = (CustomerQuickEnterAdapter) levelMyGridView.getAdapter();
        ArrayList<CommonBean> levels = new ArrayList<>();
        levels.addAll(item.getLevelList());
        // The grid's tag holds the position it was built for. For example, a holder built at
        // position 3 gets tag 3. If it is rebound at 7, then 3 != 7 and a new adapter and listener
        // are created. A later rebind at 7 takes the setData branch.
        if (levelAdapter == null || levelMyGridView.getTag() == null || helper.getAdapterPosition() != ((int) levelMyGridView.getTag())) {
            levelMyGridView.setTag(helper.getAdapterPosition());
            levelAdapter = new CustomerQuickEnterAdapter(getContext(), levels);
            levelMyGridView.setAdapter(levelAdapter);
            levelAdapter.setListenr(new CustomerQuickEnterAdapter.clickListenr() {
                @Override
                public void click(int p) {
                    // getAdapterPosition() is read at click time, not captured at bind time. It
                    // can be RecyclerView.NO_POSITION if the row is no longer bound.
                    if (mCompletionCallback != null)
                        mCompletionCallback.innerGVClick(WHICH_GV_LEVEL, helper.getAdapterPosition(), p);
                }
            });
        } else {
            levelAdapter.setData(levels);
            levelAdapter.notifyDataSetChanged();
        }
        // Lets the row re-measure, because the grid's cell count may differ from the previous row
        // shown in this holder.
        levelMyGridView.requestLayout();


        EditText budgetFrom = helper.getView(R.id.id_start_money_v);
        EditText budgetTo = helper.getView(R.id.id_end_money_v);
        // isRecycled stays false until the first recycle, so watchers are added only on a holder's
        // first bind. On later binds, the setText calls above fire these existing watchers, which
        // report the new row's stored budgets back through valueChanged.
        if (!helper.isRecycled) {
            budgetFrom.addTextChangedListener(new CustomTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (mCompletionCallback != null) {
                        mCompletionCallback.valueChanged(WHICH_ETV_BUDGET_FROM, helper.getAdapterPosition(), s.toString());
                    }
                }
            });
            budgetTo.addTextChangedListener(new CustomTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (mCompletionCallback != null) {
                        mCompletionCallback.valueChanged(WHICH_ETV_BUDGET_TO, helper.getAdapterPosition(), s.toString());
                    }
                }
            });
        }


        View addCarType = helper.getView(R.id.id_add_car_type);
        // A view reused from an earlier bind keeps its listener. That listener resolves the
        // position dynamically, so it stays valid for the new row.
        if (!addCarType.hasOnClickListeners()) {
            addCarType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCompletionCallback != null) {
                        mCompletionCallback.viewClick(WHICH_V_ADD_CAR, helper.getAdapterPosition());
                    }
                }
            });
        }


        MyGridView carTypeMyGridView = helper.getView(R.id.id_car_type);
        final CustomerEditCarTypeAdapter adapter = (CustomerEditCarTypeAdapter) carTypeMyGridView.getAdapter();
        // A null list is replaced in the bean itself, so the car grid always receives a list. The
        // setGone above already treats null as empty.
        if (item.getCarModelList() == null)
            item.setCarModelList(new ArrayList<>());
        if (adapter == null || carTypeMyGridView.getTag() == null || helper.getAdapterPosition() != ((int) carTypeMyGridView.getTag())) {
            carTypeMyGridView.setTag(helper.getAdapterPosition());
            // The bean's own car list instance is handed to the grid here; no copy is made, unlike
            // the level and addition lists.
            CustomerEditCarTypeAdapter carTypeAdapter = new CustomerEditCarTypeAdapter(getContext(), item.getCarModelList());
            carTypeMyGridView.setAdapter(carTypeAdapter);
            carTypeAdapter.setListener(new CustomerEditCarTypeAdapter.OnClickListener() {
                @Override
                public void cancel(int posi) {
                    if (mCompletionCallback != null)
                        mCompletionCallback.innerGVClick(WHICH_GV_CAR, helper.getAdapterPosition(), posi);
                }
            });

        } else {
            // This is reached only when the holder's car grid was already built for this same
            // position.
            adapter.setData(item.getCarModelList());
            adapter.notifyDataSetChanged();
        }
        carTypeMyGridView.requestLayout();

        MyGridView additionMyGridView = helper.getView(R.id.id_add_service);
        CustomerQuickEnterAdapter additionAdapter = (CustomerQuickEnterAdapter) additionMyGridView.getAdapter();
        ArrayList<CommonBean> additions = new ArrayList<>();
        additions.addAll(item.getAdditionList());
        // This follows the same tag check as the level grid, so a holder moving to a new position
        // gets a fresh addition adapter and listener.
        if (additionAdapter == null || additionMyGridView.getTag() == null || helper.getAdapterPosition() != ((int) additionMyGridView.getTag())) {
            additionMyGridView.setTag(helper.getAdapterPosition());
            additionAdapter = new CustomerQuickEnterAdapter(getContext(), additions);
            additionMyGridView.setAdapter(additionAdapter);
            additionAdapter.setListenr(new CustomerQuickEnterAdapter.clickListenr() {
                @Override
                public void click(int p) {
                    if (mCompletionCallback != null)
                        mCompletionCallback.innerGVClick(WHICH_GV_ADDITION, helper.getAdapterPosition(), p);
                }
            });
        } else {
            additionAdapter.setData(additions);
            additionAdapter.notifyDataSetChanged();
        }
        additionMyGridView.requestLayout();

        TextView source = helper.getView(R.id.id_source);
        if (!source.hasOnClickListeners()) {
            source.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCompletionCallback != null) {
                        mCompletionCallback.viewClick(WHICH_V_SELECT_SOURCE, helper.getAdapterPosition());
                    }
                }
            });
        }
        View revisit = helper.getView(R.id.id_revisit_rl);
        if (!revisit.hasOnClickListeners()) {
            revisit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCompletionCallback != null) {
                        mCompletionCallback.viewClick(WHICH_V_CHOOSE_REVISIT, helper.getAdapterPosition());
                    }
                }
            });
        }
        // Clickability is set on every bind because setOnClickListener makes the view clickable.
        // The flag must follow the current row's selected level, which turns it off when its
        // revisit value matches this literal.
        if(item.getSelectedLevel() != null && TextUtils.equals(item.getSelectedLevel().getRevisit(), "不回访")){
            revisit.setClickable(false);
        }else {
            revisit.setClickable(true);
        }


        // This shares the isRecycled guard with the budget fields, so the content watcher and the
        // touch handler are each attached at most once per holder.
        EditText revisitContent = helper.getView(R.id.id_revisit_content);
        if (!helper.isRecycled) {
            revisitContent.addTextChangedListener(new CustomTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (mCompletionCallback != null) {
                        mCompletionCallback.valueChanged(WHICH_ETV_REVISIT_CONTENT, helper.getAdapterPosition(), s.toString());
                    }
                }
            });
            revisitContent.setOnTouchListener(new View.OnTouchListener(){
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // getContext() must be a ObvaVo168BaseActivity or this cast throws. While the
                    // content can scroll, the parent is told not to intercept so the text scrolls
                    // instead of the list; ACTION_UP hands scrolling back to the parent.
                    if (((ObvaVo168BaseActivity)getContext()).canVerticalScroll(revisitContent)) {
                        //如果是当前的editText
                        if (v.getId() == R.id.id_revisit_content) {
                            //通知父控件不要干扰
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            if(event.getAction()==MotionEvent.ACTION_UP){
                                //让父布局可以滑动
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                    // Returning false leaves the event unconsumed, so the EditText still handles
                    // cursor placement and its own scrolling.
                    return false;
                }
            });
        }
    }

    @Override
    public void onViewRecycled(ImportViewHolder holder) {
        super.onViewRecycled(holder);
        // This flag is never reset, so any holder that has been recycled once skips all later
        // watcher and touch-listener attachment in convert.
        holder.isRecycled = true;
    }

    class ImportViewHolder extends BaseViewHolder {

        /**
         * This defaults to false for a newly created holder, which marks it as not yet carrying
         * the text listeners.
         */
        private boolean isRecycled = false;

        public ImportViewHolder(View view) {
            super(view);
        }
    }

    /**
     * beforeTextChanged 和 onTextChanged 为空实现，子类只需实现 afterTextChanged
     */
    abstract class CustomTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Passing null turns off all event reporting; listeners stay attached and check the field each
     * time they fire.
     */
    public void setCompletionCallback(CompletionCallback cbk) {
        mCompletionCallback = cbk;
    }

    public interface CompletionCallback {

        /**
         * which is one of the WHICH_GV_* codes, and itemPosi is the cell index inside that row's
         * grid. For the car grid, this reports the inner adapter's cancel action.
         */
        void innerGVClick(int which, int adapterPosi, int itemPosi);

        /**
         * which is one of the WHICH_V_* codes; it is fired for the add-car, source and revisit
         * views.
         */
        void viewClick(int which, int adapterPosi);

        /**
         * val is the whole text after the change, not a delta. which is WHICH_ETV_BUDGET_FROM,
         * WHICH_ETV_BUDGET_TO or WHICH_ETV_REVISIT_CONTENT.
         */
        void valueChanged(int which, int adapterPosi, String val);

    }

}
