/*
 * Edits a promotion article held as an ordered list of MarketTempleteInfo items in mData, whose
 * first entry is a "head" item carrying cover, title and pin flag, and publishes it through the
 * presenter. The adapter draws mData and reports deletes, text edits and cover taps back through
 * the listener methods here, which ask the presenter to change the list; updateUrlOrWordsOrSource
 * and showMoreUploadImage then redraw it. Picked images are uploaded one at a time through
 * mHandler, and isUploadImage blocks publishing and new picks until the last one reports back. Car
 * sources and the cover come back from child screens in onActivityResult, and dragging reorders
 * mData directly.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureBuilder;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureSelector;
import com.wellevio.mcgj.android.sdk.old.bean.UploadImageResult;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.android.sdk.promotionmarket.adapter.MenDianZiXunEditAdapter;
import com.wellevio.mcgj.android.sdk.promotionmarket.bean.MarketTempleteInfo;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.contract.MarketTemplateContact;
import com.wellevio.mcgj.android.sdk.promotionmarket.mvp.presenter.MarketTempletePresenterImpl;
import com.wellevio.mcgj.android.sdk.promotionmarket.view.MenDianBottomInputDialog;
import com.wellevio.mcgj.android.sdk.uikit.utils.XpopupUtils;
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.CommonDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenDianZiXunEditActivity extends ObvaVo168BaseActivity implements MarketTemplateContact.IMarketTempleteEidtView,
        MenDianZiXunEditAdapter.IMarketTempleteEditAdapterListener {
    /**
     * Message code handled by mHandler; arg1 carries the index into mSelectPath of the image to
     * upload next.
     */
    private static final int WHAT_UPLOAD = 1;
    private String preUrl = "";
    private MenDianZiXunEditAdapter mEditAdapter;
    private RecyclerView editRecyclerView;
    //数据
    private ArrayList<MarketTempleteInfo> mData;
    //底部栏
    View mView_bottom_bar;
    private View mView_add_img;
    private View mView_add_words;
    private View mView_add_source;
    /**
     * The source picker is told how many more it may return: this limit minus the sources already
     * in mData, e.g. 3 present gives a maxCount of 7.
     */
    private static final int mSourceMaxNum = 10;//添加车源的最大数量
    private View mView_publish;
    /**
     * Category read from the "acid" extra and defaulting to "3"; publishData submits only for "3"
     * and otherwise just closes the screen.
     */
    private String mAcid;
    /**
     * Id of a saved article; empty means a new one, which decides the title and skips loading.
     */
    private String mAid;
    private MarketTemplateContact.IMarketTempletePresenter mMarketTempletePresenter;
    private int openType = 0;
    /**
     * Local paths of the current image batch, replaced on each pick; the upload chain reads it by
     * index, so it must not change while a batch is running.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Set from the moment a batch is queued until the last image reports back or showError runs;
     * both the publish button and a new image pick refuse to act while it is set.
     */
    private boolean isUploadImage = false;
    /**
     * Created without a Looper, so it binds to the thread that builds the activity and handles
     * messages in a later turn of that thread's loop; each message shows a loading dialog and asks
     * the presenter to upload mSelectPath[arg1] in mode 1 against mData.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_UPLOAD) {
                showLoading("上传中...");
                mMarketTempletePresenter.updateUrlData(1, msg.arg1, mSelectPath.get(msg.arg1), mData);
            }
        }
    };
    /**
     * Source list layout sent to and read back from the source picker and taken from loaded data;
     * 2 makes source items use type "id_list", any other value "id".
     */
    private int mList_type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mendian_activity_zixun_edit);
        mData = new ArrayList<MarketTempleteInfo>();
        mMarketTempletePresenter = new MarketTempletePresenterImpl(this);
        mAcid = getIntent().getStringExtra("acid");
        if (TextUtils.isEmpty(mAcid)) {
            mAcid = "3";
        }
        mAid = getIntent().getStringExtra("aid");
        if (TextUtils.isEmpty(mAid)) {
            mAid = "";
        }
        preUrl = getIntent().getStringExtra("preUrl");
        if (TextUtils.isEmpty(preUrl)) {
            preUrl = "";
        }

        String title;
        if (TextUtils.isEmpty(mAid)) {
            title = "发布活动";
        } else {
            title = "编辑活动";
        }
        showTitle(title);
        showBackButton();
        initView();
    }

    /**
     * Binds the list to mData, adds drag support, then either requests the saved article or seeds
     * mData with a blank head item, and finally wires the four bottom-bar buttons, each only if
     * its view exists in the layout.
     */
    private void initView() {
        editRecyclerView = findViewById(R.id.editRecyclerView);
        mView_bottom_bar = findViewById(R.id.id_layout_markettemplete_edit_bar);
        editRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEditAdapter = new MenDianZiXunEditAdapter(this, mData);
        mEditAdapter.setIsCanEdit(true);
        mEditAdapter.setmIMarketTempleteEditAdapterListener(this);
        editRecyclerView.setAdapter(mEditAdapter);
        initRecyclerViewTouch();
        if ("3".equals(mAcid)) {
        } else {
        }
        // A saved article is loaded asynchronously and showMarketTempleteInfo builds the list
        // later; a new article starts with one empty head item so the cover and title row exists
        // from the start.
        if (!TextUtils.isEmpty(mAid)) {
            mMarketTempletePresenter.findMarketTempleteInfoByAid(mAid);
        } else {
            mData.clear();
            MarketTempleteInfo data = new MarketTempleteInfo();
            data.setType("head");
            data.setCover("");
            data.setCover_origin("");
            data.setTitle("");
            data.setTop(0);
            mData.add(data);
        }
        mView_bottom_bar = findViewById(R.id.id_layout_markettemplete_edit_bar);

        mView_add_img = findViewById(R.id.id_layout_market_templete_edit_add_img);
        if (mView_add_img != null) {
            mView_add_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Up to 20 images per pick; a larger batch just means more steps in the upload
                    // chain.
                    int selectNum = 20;//单次最多选择图片数量
                    McgjPictureBuilder bc = new McgjPictureBuilder().setMaxSelectNum(selectNum).
                            setChooseMode(McgjPictureBuilder.ofImage());
                    McgjPictureSelector.openGallery(MenDianZiXunEditActivity.this, bc, new McgjPictureSelector.McgjPictureSelectorCallback() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // A new batch would replace mSelectPath while the running chain still
                            // indexes it, so it is refused until the chain ends.
                            if (isUploadImage) {
                                showToast("请等待图片上传完成!");
                                return;
                            }
                            if (result != null && result.size() > 0) {
                                mSelectPath = new ArrayList<>(CollectionUtils.collect(result, new CollectionUtils.Transformer<LocalMedia, String>() {
                                    @Override
                                    public String transform(LocalMedia input) {
                                        // From Android P the real filesystem path is used rather
                                        // than getPath; this path is what gets uploaded.
                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                                            return input.getRealPath();
                                        } else {
                                            return input.getPath();
                                        }
                                    }
                                }));
                                // The chain starts at index 0. Setting the flag right after
                                // sending is still in time, since the message is only handled
                                // after this callback returns.
                                mHandler.sendMessage(mHandler.obtainMessage(WHAT_UPLOAD, 0, 0));
                                isUploadImage = true;
                            }
                        }
                    });
                }
            });
        }
        mView_add_words = findViewById(R.id.id_layout_market_templete_edit_add_words);
        if (mView_add_words != null) {
            mView_add_words.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any focused view in the list drops focus before the input dialog opens; -1
                    // tells showAddTextDialog that the text is new.
                    try {
                        View focusView = getCurrentFocus();
                        if (null != focusView) {
                            focusView.clearFocus();
                        }
                        showAddTextDialog("", -1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        mView_add_source = findViewById(R.id.id_layout_market_templete_edit_add_source);
        if (mView_add_source != null) {
            mView_add_source.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Remaining room for sources, counted from the source items currently in
                    // mData; the result comes back with request code 2.
                    int maxCount = mSourceMaxNum - findSourceNumInData().length;//车源最多可添加数量
                    Intent intent = new Intent(MenDianZiXunEditActivity.this, MenDianMarketTempleteSourceActivity.class);
                    intent.putExtra("maxCount", maxCount);
                    intent.putExtra("list_type", mList_type);
                    startActivityForResult(intent, 2);
                }
            });
        }
        mView_publish = findViewById(R.id.id_layout_market_templete_publish);
        if (mView_publish != null) {
            mView_publish.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Publishing while uploads are pending is refused with a toast; otherwise an
                    // analytics event is logged and the article is submitted with status "0".
                    if (!isUploadImage) {
                        //发布
                        MobStat.onEvent("CH168_LS_HQZX_BJZX_QRFB_C");
                        publishData("0");
                    } else {
                        showToast("请等待图片上传完成!");
                    }

                }
            });
        }
    }

    /**
     * Lets rows be dragged up and down to reorder mData; swiping is disabled, so onSwiped is never
     * reached.
     */
    private void initRecyclerViewTouch() {
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //首先回调的 判断是否是想要的拖拽的方向，如果不是这个Item 什么都不做
                int dragFlags;
                // Rows whose view type is 4 cannot be picked up; every other row may only be
                // dragged vertically.
                if (viewHolder.getItemViewType() == 4) {
                    dragFlags = 0;
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                //得到当拖拽的viewHoler的Position
                int fromPosition = viewHolder.getAdapterPosition();
                //拿到当前拖拽到的item的Position
                int toPosition = target.getAdapterPosition();
                // Dropping onto an item of type 4 reports the move as handled without touching
                // mData, so such an item is never displaced by a drag.
                if (mData.get(toPosition).getItemType() == 4) {
                    return true;
                }

                // Moves by adjacent swaps so every item in between shifts one place: from 1 to 3
                // swaps (1,2) then (2,3), leaving the dragged item at 3 and the items that were at
                // 2 and 3 at 1 and 2.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mData, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mData, i, i - 1);
                    }
                }
                // Only the moved row is notified so the drag animation keeps running; mData has to
                // be changed first because the adapter reads from it.
                mEditAdapter.notifyItemMoved(fromPosition, toPosition);
                //返回true表示执行拖动
                return true;
            }

            @Override
            public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
            }
        }).attachToRecyclerView(editRecyclerView);
    }

    /**
     * For category "3", sends the aid, mList_type, the trimmed text of the adapter's
     * mTextView_text, the head item's cover_origin as cover, the status, the whole list and the
     * pin switch as 1 or 0; it relies on item 0 being the head item. Other categories just close.
     */
    void publishData(String status) {
        if ("3".equals(mAcid)) {
            String cover = mData.get(0).getCover_origin();
            mMarketTempletePresenter.addMarketTemplete(mAid, mList_type, mEditAdapter.mTextView_text.getText().toString().trim(),
                    cover, status, mData, mEditAdapter.mSwitch_Top.isChecked() ? 1 : 0);
        } else {
            finish();
        }
    }

    @Override
    public void addMarketTempleteSuccess() {
        showToast("已发布");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * @param scrollToBottom 为true时滑动到最底部
     */
    @Override
    public void updateUrlOrWordsOrSource(boolean scrollToBottom) {
        // Rebinding to mData is needed because showMarketTempleteInfo can replace the list object.
        // The scroll target is getItemCount(), one past the last row, so the list scrolls to its
        // end.
        if (mEditAdapter != null) {
            mEditAdapter.setNewData(mData);
            mEditAdapter.notifyDataSetChanged();
            if (scrollToBottom) {
                editRecyclerView.smoothScrollToPosition(mEditAdapter.getItemCount());
            }
        }
    }

    @Override
    public void showMoreUploadImage(int position) {
        if (position < mSelectPath.size() - 1) {
            mHandler.sendMessage(mHandler.obtainMessage(WHAT_UPLOAD, position + 1, 0));
            isUploadImage = true;
        } else {
            hideLoading();
            showToast("图片上传完成!");
            isUploadImage = false;
            hiddenProgressBar();
        }
        updateUrlOrWordsOrSource(true);
    }

    @Override
    public void delUrl(final int pPosition) {
        // After confirmation asks the presenter to remove the image at pPosition (mode 2, no
        // path); the dialog is dismissed only if that call does not throw.
        XpopupUtils.showCommentDialog(this, "提示", "确认删除图片吗?", "确定", "取消", new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    try {
                        mMarketTempletePresenter.updateUrlData(2, pPosition, null, mData);
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public void delWords(final int pPosition) {
        // Same confirm flow for a text block, using mode 3 of updateWordsData with no text.
        XpopupUtils.showCommentDialog(this, "提示", "确认删除文字吗?", "确定", "取消", new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    try {
                        mMarketTempletePresenter.updateWordsData(3, pPosition, null, mData);
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public void editWords(int position) {
        // Opens the input dialog prefilled with this item's text; passing the position makes the
        // confirm replace that item (mode 2) instead of adding.
        showAddTextDialog(mData.get(position).getType_words(), position);
    }

    @Override
    public void delSource(final int pPosition) {
        // Same confirm flow for a car source, using mode 2 of updateSourceData.
        XpopupUtils.showCommentDialog(this, "提示", "确认删除车源吗?", "确定", "取消", new CommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    try {
                        mMarketTempletePresenter.updateSourceData(2, pPosition, null, mData);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void showError(String msg) {
        // Clearing the flag on any error lets the user publish or pick images again; no further
        // upload is queued from here.
        super.showError(msg);
        isUploadImage = false;
    }

    @Override
    public void showOneUploadCover(UploadImageResult pObject) {

    }

    @Override
    public void showPre(String pPre) {
    }

    @Override
    public void showMarketTempleteInfo(Object data) {
        MarketTempleteInfo pros = null;
        if (data instanceof MarketTempleteInfo) {
            pros = (MarketTempleteInfo) data;
        } else {
            mData = (ArrayList<MarketTempleteInfo>) data;
            if (mData.size() > 0) {
                pros = mData.get(0);
            } else {
                // An empty list gets only an empty head item before the adapter is refreshed.
                MarketTempleteInfo head = new MarketTempleteInfo();
                head.setType("head");
                head.setCover("");
                head.setCover_origin("");
                head.setTitle("");
                head.setTop(0);
                mData.add(head);
                mEditAdapter.setNewData(mData);
                mEditAdapter.notifyDataSetChanged();
                hiddenProgressBar();
                return;
            }
        }
        // The head copies only top, cover, cover_origin and title from pros; everything else on it
        // is left at its defaults.
        mList_type = pros.getList_type();
        MarketTempleteInfo data1 = new MarketTempleteInfo();
        data1.setTop(pros.getTop());
        data1.setCover(pros.getCover());
        data1.setCover_origin(pros.getCover_origin());
        data1.setType("head");
        data1.setTitle(pros.getTitle());
        mData.add(0, data1);
        updateCarListType();

        mEditAdapter.setNewData(mData);
        mEditAdapter.notifyDataSetChanged();
        hiddenProgressBar();
    }


    @Override
    public void showMarketTemplates(Object listData) {
    }

    @Override
    public void showInitDetailByIdSuccess(Object o) {
    }

    @Override
    public void delMarketTempleteComplete() {
    }

    @Override
    protected View.OnClickListener getBackButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XpopupUtils.showCommentDialog(MenDianZiXunEditActivity.this, "提示", "退出不会保存当前内容，确认退出编辑？", "退出", "取消", new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            finish();
                        }
                    }
                });
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回true，表示已经完全处理了该事件，事件将不会继续传播。
            XpopupUtils.showCommentDialog(this, "提示", "退出不会保存当前内容，确认退出编辑？", "退出", "取消", new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        finish();
                    }
                }
            });
            return true;

        }
        return super.onKeyDown(keyCode, event);

    }


    @Override
    public void onCoverClick() {
        McgjPictureSelector.openGallery(MenDianZiXunEditActivity.this,
                new McgjPictureBuilder()
                        .setMaxSelectNum(1)
                        .setChooseMode(McgjPictureBuilder.ofImage())
                , new McgjPictureSelector.McgjPictureSelectorCallback() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result != null && result.size() > 0) {
                            startActivityForResult(new Intent(MenDianZiXunEditActivity.this, MendianMarketTemplatePicCreateActivity.class)
                                    .putExtra("path", android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P ? result.get(0).getRealPath() : result.get(0).getPath()), 9);
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                mList_type = data.getIntExtra("list_type", 1);
                // Sources arrive as a serialized list under "list" along with the layout chosen in
                // the picker.
                ArrayList<MarketTempleteInfo> dataSearch = (ArrayList<MarketTempleteInfo>) data.getSerializableExtra("list");
                int newNum = dataSearch.size();
                for (int i = 0; i < newNum; i++) {
                    // typeIds is rebuilt for every candidate, so items appended earlier in this
                    // loop also count as long as their type is "id" or "id_list". Example:
                    // existing ids A and B with A and C returned appends only C.
                    String[] typeIds = findSourceNumInData();
                    MarketTempleteInfo dlt = dataSearch.get(i);
                    boolean isNew = true;
                    for (int j = 0; j < typeIds.length; j++) {
                        if (typeIds[j].equals(dlt.getType_id())) {
                            isNew = false;
                        }
                    }
                    if (isNew) {
                        mData.add(dataSearch.get(i));
                    }
                }
                // Appended sources then take the type matching mList_type before the list is
                // redrawn and scrolled to the end.
                updateCarListType();
                updateUrlOrWordsOrSource(true);
            } else if (requestCode == 9 && resultCode == RESULT_OK) {
                // Sets the head item's cover from "custom_template2" and its cover_origin from
                // "base_name"; publishData later sends cover_origin as the cover.
                mData.get(0).setCover(data.getStringExtra("custom_template2"));
                mData.get(0).setCover_origin(data.getStringExtra("base_name"));
                mEditAdapter.notifyDataSetChanged();
                hiddenProgressBar();
            }

        }
    }

    /**
     * Returns the type_id of each item typed "id" or "id_list", in list order, or an empty array
     * when there are none; callers use its length as the source count and its contents for the
     * duplicate check.
     */
    String[] findSourceNumInData() {
        int num = mData.size();
        String[] typeIds = new String[]{};
        for (int i = 0; i < num; i++) {
            MarketTempleteInfo dlt = mData.get(i);
            if ("id".equals(mData.get(i).getType()) || "id_list".equals(mData.get(i).getType())) {
                typeIds = ArrayUtils.add(typeIds, dlt.getType_id());
            }
        }
        return typeIds;
    }

    /**
     * Gives every source item the type that matches mList_type, so all sources share one layout: 2
     * gives "id_list", other values "id".
     */
    private void updateCarListType() {
        for (int k = 0; k < mData.size(); k++) {
            if ("id".equals(mData.get(k).getType()) || "id_list".equals(mData.get(k).getType())) {
                MarketTempleteInfo datas = mData.get(k);
                datas.setType(mList_type == 2 ? "id_list" : "id");
            }
        }
    }


    /**
     * Shows the bottom input dialog with words prefilled. An empty result is ignored; otherwise
     * pPosition -1 adds the text in mode 1 and any other position replaces that item's text in
     * mode 2.
     */
    private void showAddTextDialog(String words, int pPosition) {
        MenDianBottomInputDialog dialog = new MenDianBottomInputDialog(this, words, "");
        dialog.setOnListClickListener(new MenDianBottomInputDialog.OnCallBackClickListener() {

            @Override
            public void confirm(String result) {
                LogUtils.v("DaLong", result);
                if (!TextUtils.isEmpty(result)) {
                    if (pPosition == -1) {
                        mMarketTempletePresenter.updateWordsData(1, pPosition, result, mData);
                    } else {
                        mMarketTempletePresenter.updateWordsData(2, pPosition, result, mData);
                    }
                }
            }
        });
        dialog.show();
    }
}
