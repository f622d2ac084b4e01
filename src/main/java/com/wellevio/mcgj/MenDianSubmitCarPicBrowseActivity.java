/*
 * Shows one photo on a shareable card with company details, a QR code, an editable title and a
 * horizontal row of templates that set the card's header image and background color. initView
 * reads the intent extras, wires the buttons and asks the presenter for the detail by dcid. The
 * result arrives in showSubmitPic, and a finished delete arrives in showDelSubmitPic. Template
 * bitmaps are fetched on background threads and applied on the UI thread through updateTemplateUi,
 * and a shared counter lets only the newest fetch take effect. Save and share draw the card into a
 * bitmap between setTitleBackgroud(false) and setTitleBackgroud(true), so the editing hints are
 * left out of the image.
 */
package com.wellevio.mcgj;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.adapter.MenDianSubmitCarPicBrowseTemplateAdapter;
import com.wellevio.mcgj.bean.SubmitCarPicBean;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.mvp.contact.SubmitCarPicContract;
import com.wellevio.mcgj.mvp.impl.presenter.SubmitCarPicPresenterImpl;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.utils.ShareHelper;
import com.wellevio.mcgj.utils.SoftKeyBoardListener;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.wellevio.mcgj.view.picassoTransform.PicassoScaleAndRoundTransform;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.IOException;

public class MenDianSubmitCarPicBrowseActivity extends V40ObvaVo168Activity implements SubmitCarPicContract.ISubmitCarPicBrowseView {

    /**
     * Detail passed to showSubmitPic, replaced on each reload.
     */
    private SubmitCarPicBean mBean = null;
    private ViewPager mViewPager;
    private int mPage = 0;
    /**
     * Key for the detail request, read from the "dcid" extra; getDetail uses it again after a
     * delete.
     */
    private String mDcid = "";
    private ImageView mImageView_qr;
    private ImageView mImageView_pic;
    private RecyclerView mRvTemplate;
    /**
     * When true, a successful delete finishes the screen; when false the detail is reloaded
     * instead.
     */
    private boolean mIsLast = true;
    private String mId = "";//照片id
    private String mFilePath = "";//照片路径
    private View mView_del;
    private SubmitCarPicContract.ISubmitCarPicPresenter mSubmitCarPicPresenter;
    private MenDianSubmitCarPicBrowseTemplateAdapter mTemplateAdapter;
    private IPicassoGetBmpCallback mIPicassoGetBmpCallback;
    private EditText mEditText_title;
    private TextView mTextView_title;
    private TextView mTextView_address;
    private TextView mTextView_tel;
    private TextView mTextView_company;
    private View mEditableInfo;
    /**
     * Title as displayed, so after truncation it holds 30 characters plus "..."; the edit field
     * copies back at most the first 30.
     */
    private String mTitle;
    /**
     * Incremented before every template bitmap fetch; a fetch applies its bitmap only if the
     * number it took is still the latest.
     */
    private int mTemplateLoadSeq;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    void initView() {
        mDcid = getIntent().getStringExtra("dcid");
        mPage = getIntent().getIntExtra("page", 0);
        // Every findViewById below runs after this call, which receives the content layout id and
        // the presenter.
        createTitleAndContentViewAndBackAndRightButton("交车照片", R.layout.mendian_submit_pic_browse, true, 0,
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new SubmitCarPicPresenterImpl(this));
        mSubmitCarPicPresenter = (SubmitCarPicContract.ISubmitCarPicPresenter) getPresenter();
        mId = getIntent().getStringExtra("id");
        mFilePath = getIntent().getStringExtra("filepath");

        findViewById(R.id.id_layout_submit_pic_browse_btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MobStat.onEvent("MCGJ_POHOT_SAVE");
                    // Editing hints are removed before the card is drawn; they come back only in
                    // the fail or complete callback below.
                    setTitleBackgroud(false);
                    // The card bitmap is drawn here on the UI thread before the thread starts;
                    // only the saving runs on the started thread.
                    new ImageUtils.SaveBitmapToLocalThread(mHandler, mPicasso, true,
                            ImageUtils.viewToBitmap(findViewById(R.id.id_share_content), Bitmap.Config.ARGB_8888)
                            , "", true, new ImageUtils.ISaveBitmapListener() {
                        @Override
                        public void saveBtimapStart() {
                            showToast("保存中,请等待...");
                        }

                        @Override
                        public void saveBtimapFail() {
                            showToast("保存失败!");
                            setTitleBackgroud(true);
                        }

                        @Override
                        public void saveBtimapComplete() {
                            showToast("保存成功,快去图册看看吧!");
                            setTitleBackgroud(true);
                        }
                    }, MenDianSubmitCarPicBrowseActivity.this).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mView_del = findViewById(R.id.id_layout_submit_pic_browse_btn_del);
        // Stays hidden unless showSubmitPic finds isDel equal to "1".
        mView_del.setVisibility(View.INVISIBLE);
        mView_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MobStat.onEvent("MCGJ_POHOT_DELETE");
                    showTipsDialog("提示", "确定删除这张交车照片吗?", new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int onClickBtn) {
                            // Any button result other than 1 requests deletion, and only when a
                            // photo id came with the intent; the dialog is dismissed in every
                            // case.
                            if (onClickBtn != 1) {
                                if (!TextUtils.isEmpty(mId)) mSubmitCarPicPresenter.delSubmitPic(mId);
                            }
                            dialog.dismiss();
                        }
                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                } catch (Exception e) {
                }
            }
        });
        //分享朋友
        findViewById(R.id.id_layout_submit_pic_browse_btn_share_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWX(MenDianShareActivity.FX_WAY_WX);
                MobStat.onEvent("MCGJ_POHOT_SHAREWECHAT");
            }
        });
        //分享朋友圈
        findViewById(R.id.id_layout_submit_pic_browse_btn_share_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWX(MenDianShareActivity.FX_WAY_PYQ);
                MobStat.onEvent("MCGJ_POHOT_SHARECIRCLE");
            }
        });
        mEditText_title = ((EditText) findViewById(R.id.id_title));
        mTextView_title = ((TextView) findViewById(R.id.tv_title));
        mImageView_pic = ((ImageView) findViewById(R.id.id_pic));
        mImageView_qr = ((ImageView) findViewById(R.id.id_qr_code));
        mTextView_company = ((TextView) findViewById(R.id.id_name));
        mTextView_tel = ((TextView) findViewById(R.id.id_tel));
        mTextView_address = ((TextView) findViewById(R.id.id_address));
        mRvTemplate = ((RecyclerView) findViewById(R.id.rv_template));
        // Tapping the hint hides it; showSubmitPic shows it again, and setTitleBackgroud(true)
        // restores its saved visibility.
        mEditableInfo = findViewById(R.id.ll_title_editable);
        mEditableInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditableInfo.setVisibility(View.GONE);
            }
        });
        // Swaps the read-only title for the edit field and opens the keyboard; returning false
        // leaves the touch unconsumed.
        mTextView_title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mEditableInfo.setVisibility(View.GONE);
                mTextView_title.setVisibility(View.GONE);
                mEditText_title.setVisibility(View.VISIBLE);
                // Example: a 40-character remark is shown as 30 characters plus "...", a
                // 33-character mTitle; substring(0, 30) drops the dots again.
                mEditText_title.setText(mTitle == null ? "" : mTitle.length() > 30 ? mTitle.substring(0, 30) : mTitle);
                mEditText_title.addTextChangedListener(new TextWatcher() {
                    String source = null;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        source = s.toString();
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Longer input, a paste included, is cut to 30 characters. The watcher is
                        // detached during setText so the change does not re-enter this method, and
                        // the cursor is put at the end, position 30.
                        if (s.length() > 30) {
                            mEditText_title.removeTextChangedListener(this);
                            mEditText_title.setText(s.subSequence(0, 30));
                            mEditText_title.addTextChangedListener(this);
                            mEditText_title.setSelection(30);

                            Toast toast = Toast.makeText(MenDianSubmitCarPicBrowseActivity.this, "标题不能超过30个字", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                });
                mEditText_title.requestFocus();
                // Posted so the keyboard request runs on a later pass of the UI thread, after
                // requestFocus.
                mEditText_title.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mEditText_title, 0);
                    }
                });
                return false;
            }
        });
        mEditText_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes the action only for a key event without Shift; IME action buttons pass
                // a null event and keep default handling.
                return event != null && !event.isShiftPressed();
            }
        });
        // When the soft keyboard closes, focus is taken from whichever EditText holds it.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                View v = getCurrentFocus();
                if (v instanceof EditText) {
                    v.clearFocus();
                }
            }
        });
        //处理数据
        getDetail();
    }

    /**
     * Hides the hints, draws the card and hands the bitmap to ShareHelper, with type choosing the
     * destination. The hints are restored at once because the bitmap already exists by then.
     */
    private void shareToWX(final int type) {
        try {
            setTitleBackgroud(false);
            Bitmap shareBmp = ImageUtils.viewToBitmap(findViewById(R.id.id_share_content), Bitmap.Config.ARGB_8888);
            new ShareHelper(MenDianSubmitCarPicBrowseActivity.this, shareBmp
                    , null, null, null, null, null).wxShare(type);
            setTitleBackgroud(true);
        } catch (Exception e) {
        }
    }

    /**
     * 获取图片详情
     */
    private void getDetail() {
        mSubmitCarPicPresenter.getSubmitPicDetail(mDcid);
    }

    /**
     * Fills the card from the fetched detail, selects the first template, fetches its bitmap in
     * the background and wires template clicks. getTpl() must hold at least one entry, because
     * index 0 is read below outside any try.
     */
    @Override
    public void showSubmitPic(final SubmitCarPicBean pBean) {
        mBean = pBean;
        mEditableInfo.setVisibility(View.VISIBLE);
        mTextView_address.setText(new StringBuffer("公司地址: ").append(mBean.getAddress()));
        mTextView_tel.setText(new StringBuffer("联系电话: ").append(mBean.getTel()).append(" (").append(mBean.getName()).append(")"));
        // A missing image list or remark throws here and is swallowed, leaving the title text as
        // it was.
        try {
            mTitle = mBean.getImages().get(0).getRemark();
            mTextView_title.setText(mTitle.length() > 30 ? mTitle.substring(0, 30) + "..." : mTitle);
            mTitle = mTextView_title.getText().toString();
        } catch (Exception e) {
        }
        mTextView_company.setText(new StringBuffer("公司名称: ").append(mBean.getCompanyName()));
        try {
            mPicasso.load(pBean.getQrCode()).into(mImageView_qr);
        } catch (Exception e) {
        }
        try {
            // The photo comes from the path passed in the intent and bypasses Picasso's memory
            // cache. It is resized by a transform that takes the image view's measured width.
            mPicasso.load(mFilePath).skipMemoryCache()
                    .transform(new PicassoScaleAndRoundTransform(mImageView_pic.getMeasuredWidth(), 0,
                            SysUtils.Dp2Px(this, 5.0F), SysUtils.Dp2Px(this, 5.0F)))
                    .into(mImageView_pic);
        } catch (Exception e) {
        }
        if ("1".equals(pBean.getIsDel())) {
            mView_del.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.id_layout_submit_pic_browse_btn).setVisibility(View.VISIBLE);
        // The first template is the default: it is marked selected and reported through
        // doStatistics before the adapter gets the list.
        final SubmitCarPicBean.TplBean defaultTpl = mBean.getTpl().get(0);
        defaultTpl.setSelected(true);
        mSubmitCarPicPresenter.doStatistics(defaultTpl.getId());
        MobStat.onEvent("MCGJ_PHOTO_TEMPLATE");
        mRvTemplate.setAdapter(mTemplateAdapter = new MenDianSubmitCarPicBrowseTemplateAdapter(R.layout.item_submit_car_pic_browse_template, pBean.getTpl()));
        mRvTemplate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // All callers already run on the UI thread, where runOnUiThread runs the task at once. For
        // the default fetch, the default template's own background color replaces the null color.
        mIPicassoGetBmpCallback = new IPicassoGetBmpCallback() {
            @Override
            public void fetchSuccess(final Bitmap bitmap, final String color, final boolean defaultBackground) {
                // The callback may be invoked from any thread, but the views may only be changed
                // on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (defaultBackground)
                            updateTemplateUi(new BitmapDrawable(getResources(), bitmap), defaultTpl.getTplBgColor());
                        else
                            updateTemplateUi(new BitmapDrawable(getResources(), bitmap), color);
                    }
                });
            }
        };
        // Example: the first fetch takes 1; a click during its download takes 2, so when fetch 1
        // ends later its check fails and the clicked template stays.
        final int seq = ++mTemplateLoadSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Picasso's blocking get must stay off the UI thread. An IOException leaves
                    // both backgrounds unchanged.
                    final Bitmap bitmap = mPicasso.load(defaultTpl.getTplPic()).get();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (seq == mTemplateLoadSeq)
                                mIPicassoGetBmpCallback.fetchSuccess(bitmap, null, true);
                        }
                    });
                } catch (IOException e) {
                }
            }
        }).start();
        // Clears the old selection's flag, stores the new index and sets the clicked item's flag.
        // It then fetches that template's bitmap with a fresh sequence number, as for the default.
        mTemplateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                ((SubmitCarPicBean.TplBean) adapter.getData()
                        .get(((MenDianSubmitCarPicBrowseTemplateAdapter) adapter).getSelectedIndex()))
                        .setSelected(false);
                ((MenDianSubmitCarPicBrowseTemplateAdapter) adapter).setSelectedIndex(position);
                final SubmitCarPicBean.TplBean clickItem = (SubmitCarPicBean.TplBean) adapter.getData().get(position);
                ((SubmitCarPicBean.TplBean) adapter.getData()
                        .get(((MenDianSubmitCarPicBrowseTemplateAdapter) adapter).getSelectedIndex()))
                                .setSelected(true);
                mTemplateAdapter.notifyDataSetChanged();
                final int clickSeq = ++mTemplateLoadSeq;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // pBean.getTpl() is the same list the adapter was built with, so
                            // position indexes the clicked template.
                            final Bitmap bitmap = mPicasso.load(pBean.getTpl().get(position).getTplPic()).get();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (clickSeq == mTemplateLoadSeq)
                                        mIPicassoGetBmpCallback.fetchSuccess(bitmap, clickItem.getTplBgColor(), false);
                                }
                            });
                        } catch (IOException e) {
                        }
                    }
                }).start();
                MobStat.onEvent("MCGJ_PHOTO_TEMPLATE");
                mSubmitCarPicPresenter.doStatistics(clickItem.getId());
            }
        });
        // Redraws the list so the default template shows as selected.
        mTemplateAdapter.notifyDataSetChanged();
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Reports RESULT_OK to the caller so it sees a photo was removed, then either closes or
     * reloads, depending on mIsLast.
     */
    @Override
    public void showDelSubmitPic() {
        setResult(RESULT_OK);
        MobStat.onEvent("CH168_APP_POHOT_DELETE");
        if (mIsLast) {
            finish();
        } else {
            getDetail();
        }
        hiddenProgressBar();
    }

    /**
     * This interface is invoked with the loaded template bitmap. When
     * defaultBackground is true, color is ignored.
     */
    private interface IPicassoGetBmpCallback {
        void fetchSuccess(Bitmap bitmap, String color, boolean defaultBackground);
    }

    /**
     * The header image is scaled to the card's current width. Example: a 750x300 image on a
     * 1080-pixel card gets a height of 1080 / 750 * 300 = 432. color must be a form
     * Color.parseColor accepts, such as #RRGGBB.
     */
    private void updateTemplateUi(final BitmapDrawable drawable, String color) {
        Bitmap bmp = drawable.getBitmap();
        int width = bmp.getWidth();
        int cardWidth = findViewById(R.id.id_share_content).getWidth();
        // scale the template image to the card width, keeping its aspect ratio
        BitmapDrawable drawable1 = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(drawable.getBitmap(), cardWidth, (int) ((float) cardWidth / width * bmp.getHeight()), false));
        // Pins the scaled image to the top and stretches it horizontally instead of tiling or
        // centering it.
        drawable1.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
        findViewById(R.id.id_title_top).setBackground(drawable1);
        // The card behind the header gets the plain template color.
        findViewById(R.id.id_share_content).setBackground(new ColorDrawable(Color.parseColor(color)));
    }

    @Override
    protected boolean optionsETClearFocusHideKeyboard() {
        return true;
    }

    /**
     * Hint visibility saved by setTitleBackgroud(false) for setTitleBackgroud(true); its default 0
     * equals View.VISIBLE.
     */
    private int mEditableInfoVisibility;

    /**
     * Call with false before drawing the card and with true afterwards. false strips the title
     * backgrounds, saves the hint's visibility and hides it; true puts all of these back.
     */
    private void setTitleBackgroud(boolean isSet) {
        if (isSet) {
            mEditableInfo.setVisibility(mEditableInfoVisibility);
            mEditText_title.setBackgroundResource(R.drawable.shape_edit_transparent);
            mTextView_title.setBackgroundResource(R.drawable.shape_edit_transparent);
        } else {
            mEditText_title.setBackground(null);
            mTextView_title.setBackground(null);
            mEditableInfoVisibility = mEditableInfo.getVisibility();
            mEditableInfo.setVisibility(View.GONE);
        }
    }
}
