/*
 * Builds a shareable poster from car images passed in by intent. The presenter fetches template
 * and company data; showPosterImg stores it and selects the first template; updatePosterUI then
 * queues a background load of that template's background on a single-thread executor. When the
 * background arrives, the UI thread sizes the poster canvas and lays out each template element as
 * a draggable car image, a logo or editable company text, scaled by the ratio of background width
 * to canvas width. With no templates, the car images are fetched one after another through Handler
 * messages and stacked at full width. isCanOperate blocks saving and sharing until loading
 * finishes, and both render cfl_poster to a bitmap with the EditText backgrounds removed.
 */
package com.wellevio.mcgj;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.adapter.MenDianMultiPosterMakeTemplateAdapter;
import com.wellevio.mcgj.bean.MultiPosterTemplateBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.commonlib.view.ConfigurableFrameLayout;
import com.wellevio.mcgj.commonlib.view.DraggableImageView;
import com.wellevio.mcgj.commonlib.view.OnNestedScrollListener;
import com.wellevio.mcgj.mvp.contact.MultiShareContract;
import com.wellevio.mcgj.mvp.impl.presenter.MultiPosterMakePresenterImpl;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.utils.ShareHelper;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.MultiPosterScrollView;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 编辑多图分享时增加模板选择
 */

public class MenDianMultiPosterMakeActivity extends BaseScrollViewActivity implements MultiShareContract.IMultiPosterMakeView {
    private View v_wechat, v_moment, v_save;
    private RecyclerView rv_template;
    private List<MultiPosterTemplateBean> mData = new ArrayList<>();
    private MenDianMultiPosterMakeTemplateAdapter mTemplateAdapter;
    private ConfigurableFrameLayout cfl_poster;
    private MultiPosterMakePresenterImpl mPresenter;
    private MultiPosterTemplateBean mSelectedBean;
    private boolean isCanOperate = false;//是否可进行保存、分享操作（当前模板所有图片加载完成后才可进行）
    private String carIds;// 车源id集合
    //图片集合用于展示
    private ArrayList<String> imgsList;
    private String companyUrl = "";
    private String companyName = "";
    private String companyPerson = "";
    private String companyPhone = "";
    private String companyAddress = "";
    private MultiPosterScrollView mMultiPosterScrollView;
    /**
     * Runs template loads one at a time in request order; it is shut down in onDestroy, after
     * which updatePosterUI stops queueing.
     */
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    /**
     * The most recently requested template load; results of older loads are dropped.
     */
    private FetchPosterImgAndUpdateUiRunnable mCurrentFetch;
    /**
     * Poster canvas width in pixels, measured in showPosterImg; it is the divisor for the template
     * scale ratio and the target width for tiled images.
     */
    private int canvasWidth;
    private int canvasHeight;

    private ShareHelper mShareHelper;

    /**
     * Message code for the tiled loading chain; arg1 is the next index into imgsList, arg2 the
     * total height already stacked.
     */
    private static final int WHAT_FETCH = 1;

    /**
     * The extras keys imgs and carIds must match the ones onCreate reads back.
     */
    public static void actionStart(Context context,ArrayList<String> imgs,String carIds) {
        Intent intent = new Intent(context,MenDianMultiPosterMakeActivity.class);
        intent.putStringArrayListExtra("imgs", imgs);
        intent.putExtra("carIds",carIds);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化下方布局和顶部布局
        setContentViewAndInitTitle("选择海报", R.layout.activity_men_dian_multi_poster_make, R.layout.activity_top_multi_poster_make, R.layout.share_mini_program_bottom, true);

        // imgsList supplies both the images placed into car slots and the image count sent to the
        // presenter.
        imgsList = getIntent().getExtras().getStringArrayList("imgs");
        carIds = getIntent().getExtras().getString("carIds");
        bindView();
        initView();
        rv_template.setLayoutManager(new LinearLayoutManager(MenDianMultiPosterMakeActivity.this, LinearLayoutManager.HORIZONTAL, false));
        mTemplateAdapter = new MenDianMultiPosterMakeTemplateAdapter(R.layout.item_multi_poster_make_template, mData);
        mTemplateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are ignored when there is one template or none, since there is nothing to
                // switch to; otherwise the old selection flag is cleared before the new one is
                // set, so only one item shows as selected.
                if(mData.size()>1) {
                    mData.get(mTemplateAdapter.getSelectedIndex()).setSelect(false);
                    mData.get(position).setSelect(true);
                    mTemplateAdapter.setSelectedIndex(position);
                    mTemplateAdapter.notifyDataSetChanged();
                    // Starts loading the clicked template; the mCurrentFetch check discards
                    // results of any load still running for the previous one.
                    updatePosterUI(mData.get(position));
                    mSelectedBean = mData.get(position);
                }
            }
        });
        rv_template.setAdapter(mTemplateAdapter);
        mPresenter = new MultiPosterMakePresenterImpl(this);
        // The request carries the image count and the car ids; showPosterImg is the view method
        // that consumes the resulting poster JSON.
        mPresenter.getPosterImg(imgsList.size(),carIds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a running template load and makes later updatePosterUI calls
        // return early, since execute on a shut-down executor throws RejectedExecutionException.
        mExecutorService.shutdownNow();
    }

    /*
    * 分享、保存时调用的海报统计接口
    * */
    private void doTemplateStatistic(MultiPosterTemplateBean bean){
        // The click handlers call this before checking isCanOperate, so a statistic is sent even
        // for taps rejected while loading; with no templates mSelectedBean stays null and nothing
        // is sent.
        if (bean != null){
            mPresenter.doPosterStatistics(bean.getId());
        }
    }

    /**
     * 绑定控件
     */
    private void bindView() {
        rv_template = (RecyclerView) findViewById(R.id.rv_template);
        cfl_poster = (ConfigurableFrameLayout) findViewById(R.id.cfl_poster);
        v_wechat = findViewById(R.id.d_wx);
        v_moment = findViewById(R.id.d_moment);
        v_save = findViewById(R.id.d_save);
        mMultiPosterScrollView = (MultiPosterScrollView) findViewById(R.id.multiPosterScrollView);
    }

    @Override
    public boolean isForMultiPosterMake() {
        return true;
    }

    /**
     * 初始化
     */
    private void initView() {
        RelativeLayout.LayoutParams shadowLp = (RelativeLayout.LayoutParams) findViewById(R.id.id_shadow).getLayoutParams();
        // Passing 0 as the anchor clears the BELOW rule from the shadow view's layout params.
        shadowLp.addRule(RelativeLayout.BELOW, 0);
        shadowLp.addRule(RelativeLayout.ALIGN_TOP);

        initBottomButton();

        cfl_poster.setOnNestedScrollListener(new OnNestedScrollListener() {
            @Override
            public void posterOnScroll(MotionEvent event) {
                // While an element is dragged, a touch at or above canScrollUpY scrolls up and one
                // at or below canScrollDownY scrolls down, by autoScrollDistance per event; with
                // the default thresholds, a raw y of 350 or less or 1050 or more triggers a 30 px
                // scroll.
                if(event.getRawY()<= canScrollUpY){
                    mMultiPosterScrollView.smoothScrollBy(0,-autoScrollDistance);
                }
                if(event.getRawY()>= canScrollDownY){
                    mMultiPosterScrollView.smoothScrollBy(0,autoScrollDistance);
                }

            }
        });
    }

    /**
     * 初始化三个按钮
     */
    private void initBottomButton() {
        v_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doTemplateStatistic(mSelectedBean);
                // isCanOperate stays false until the current template's background and elements
                // are laid out, or until the tiled chain has passed every image.
                if(isCanOperate) {
                    MobStat.onEvent("MCGJ_MULTIPICSHARE_POSTWECHAT");
                    shareToWX(1);
                }else{
                    showToast("加载中，请稍后");
                }

            }
        });
        v_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doTemplateStatistic(mSelectedBean);
                if(isCanOperate) {
                    MobStat.onEvent("MCGJ_MULTIPICSHARE_POSTSAVE");
                    // EditText backgrounds are stripped so the edit box outlines do not appear in
                    // the captured bitmap; they are restored only in the fail or complete callback
                    // of the save thread.
                    setAllEditTextBackgroundNull();
                    // The poster is rendered to an ARGB_8888 bitmap here on the UI thread, before
                    // the save thread starts.
                    new ImageUtils.SaveBitmapToLocalThread(new Handler(), mPicasso, true, ImageUtils.viewToBitmap(cfl_poster, Bitmap.Config.ARGB_8888), null, true, new ImageUtils.ISaveBitmapListener() {
                        @Override
                        public void saveBtimapStart() {
                            showToast("保存中,请等待...");
                        }

                        @Override
                        public void saveBtimapFail() {
                            showToast("保存失败!");
                            setAllEditTextBackground();
                        }

                        @Override
                        public void saveBtimapComplete() {
                            showToast("保存成功,快去图册看看吧!");
                            setAllEditTextBackground();
                        }
                    }, MenDianMultiPosterMakeActivity.this).start();
                }else{
                    showToast("加载中，请稍后");
                }
            }
        });
        v_moment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doTemplateStatistic(mSelectedBean);
                if(isCanOperate) {
                    MobStat.onEvent("MCGJ_MULTIPICSHARE_POSTCIRCLE");
                    shareToWX(2);
                }else{
                    showToast("加载中，请稍后");
                }
            }
        });
    }

    /**
     * 微信分享 微信好友 朋友圈
     */
    private void shareToWX(int way) {
        // Backgrounds are removed before viewToBitmap and put back right after wxShare, so the
        // capture is taken without edit box outlines.
        setAllEditTextBackgroundNull();
        // The ShareHelper is created once and reused, with a fresh bitmap captured for each share.
        if (mShareHelper == null) {
            mShareHelper = new ShareHelper(this, ImageUtils.viewToBitmap(cfl_poster, Bitmap.Config.ARGB_8888), null, null, null, null, null);
        } else {
            mShareHelper.setBitmap(ImageUtils.viewToBitmap(cfl_poster, Bitmap.Config.ARGB_8888));
        }
        // way is 1 from the friend button and 2 from the moments button.
        mShareHelper.wxShare(way);
        setAllEditTextBackground();
    }

    /*
    * 获取海报数据后调用
    * @param jsonObject 海报数据obj
    * */
    @Override
    public void showPosterImg(JSONObject jsonObject) {
        // Measured sizes are nonzero only once layout has run; canvasWidth set here feeds every
        // later scale ratio.
        canvasWidth = cfl_poster.getMeasuredWidth();
        canvasHeight = cfl_poster.getMeasuredHeight();
        //能自动上下滚动的Y轴坐标区域绝对值
        mMultiPosterScrollView.getLocationOnScreen(scrollLocation);
        // A scroll view at screen y 200 and 1000 px tall, with a ratio of 0.15, gives canScrollUpY
        // 350 and canScrollDownY 1050, so drags in the top or bottom 150 px trigger auto scroll.
        canScrollUpY = (int) (scrollLocation[1] + scrollYRatio * mMultiPosterScrollView.getMeasuredHeight());
        canScrollDownY = (int) (scrollLocation[1] + mMultiPosterScrollView.getMeasuredHeight() - scrollYRatio * mMultiPosterScrollView.getMeasuredHeight());
        // Templates are appended, and the company fields below replace the empty defaults; they
        // are read later when the text and logo elements are built.
        mData.addAll(jsonObject.getJSONArray("posterList").toJavaList(MultiPosterTemplateBean.class));
        companyUrl = jsonObject.getString("companyUrl");
        companyName = jsonObject.getString("companyName");
        companyPerson = jsonObject.getString("companyPerson");
        companyPhone = jsonObject.getString("companyPhone");
        companyAddress = jsonObject.getString("companyAddress");
        if (mData.size() == 0) {//没有默认海报
            rv_template.setVisibility(View.GONE);
            updatePosterUiWithNoTemplate();
        } else {
            // The first template is selected by default; the null check skips the load if the list
            // holds a null first entry.
            MultiPosterTemplateBean defaultBean = mData.get(0);
            if (defaultBean != null) {
                defaultBean.setSelect(true);
                mTemplateAdapter.setSelectedIndex(0);
                updatePosterUI(defaultBean);
                mSelectedBean = defaultBean;
            }
            mTemplateAdapter.notifyDataSetChanged();
        }
    }

    /*
    *
    * 当无默认模板时展示（分享图片平铺加载并展示）
    * */
    private void updatePosterUiWithNoTemplate() {
        // Starts the tiled chain at image index 0 with a stacked height of 0; each step posts the
        // next index and the running height.
        mHandler.sendMessage(mHandler.obtainMessage(WHAT_FETCH, 0, 0));
    }

    /**
     * Scales both dimensions by ratio through a Matrix; for example, a 1080 x 720 image with ratio
     * 0.5 becomes 540 x 360.
     */
    private Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (newBM.equals(origin)) {
            return newBM;
        }
        return newBM;
    }

    /**
     * Loads one template's background off the UI thread, then sizes the canvas and adds the
     * element views on the UI thread. A result is applied only if this instance is still
     * mCurrentFetch, so switching templates quickly shows only the last choice.
     */
    private class FetchPosterImgAndUpdateUiRunnable implements Runnable {
        private MultiPosterTemplateBean mBean;

        FetchPosterImgAndUpdateUiRunnable(MultiPosterTemplateBean bean) {
            this.mBean = bean;
        }

        @Override
        public void run() {
            // Operations are blocked as soon as this load starts on the worker.
            isCanOperate = false;
            try {
                // Picasso get blocks this worker thread until the image is downloaded or the load
                // fails.
                final Bitmap bitmap = mPicasso.load(mBean.getPosterImg().getUrl2()).get();
                final float percent;
                if (bitmap != null) {
                    // percent is background pixels per canvas pixel; a 1080 px wide background on
                    // a 540 px canvas gives 2, so template coordinates are halved.
                    percent = (float) bitmap.getWidth() / canvasWidth;
                } else {
                    percent = 0;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentFetch != FetchPosterImgAndUpdateUiRunnable.this) {
                            return;
                        }
                        // The canvas height keeps the background's aspect ratio: a 1920 px tall
                        // background at percent 2 gives 960 px.
                        if (bitmap != null) {
                            //设置海报的背景和高度
                            setPosterHeightAndBackground(bitmap.getHeight() / percent, bitmap);
                        } else {
                            //设置海报的背景和高度
                            setPosterHeightAndBackground(0, null);
                        }
                        List<MultiPosterTemplateBean.PosterStyleBean> posterStyleBeanList = mBean.getPosterStyle();
                        // carImgOrder counts the type 1 elements seen so far and is incremented
                        // before the element is built, so the first car slot reads imgsList index
                        // 0, the second index 1, and so on.
                        int carImgOrder = -1;
                        for (int i = 0; i < posterStyleBeanList.size(); i++) {
                            if(posterStyleBeanList.get(i).getType()==1) {
                                carImgOrder++;
                            }
                            //加载元素图层
                            setStyleInfo(percent, carImgOrder, posterStyleBeanList.get(i));
                        }
                        // Set only after every element view is added, so saving and sharing
                        // capture a complete poster.
                        isCanOperate = true;

                    }
                });

            } catch (Exception e) {
                // When the load fails, the canvas falls back to a full-height grey background with
                // no elements, and operations are unblocked.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentFetch != FetchPosterImgAndUpdateUiRunnable.this) {
                            return;
                        }
                        //设置海报的背景和高度
                        setPosterHeightAndBackground(0, null);

                        isCanOperate = true;
                    }
                });
            }
        }
    }

    /*
    *
    * 更新海报模板View，拉取图片数据
    * @param bean 当前选中的模板实例
    * */
    private void updatePosterUI(MultiPosterTemplateBean bean) {
        // The old element views are removed at once, so the canvas is empty while the new template
        // loads.
        cfl_poster.removeAllViews();
        if (mExecutorService.isShutdown()) {
            return;
        }
        // mCurrentFetch is written before execute, so the guard in the posted UI runnables
        // compares against the newest request.
        mCurrentFetch = new FetchPosterImgAndUpdateUiRunnable(bean);
        mExecutorService.execute(mCurrentFetch);
    }


    /*
    *
    * 设置模板海报的高度和背景图
    * @param primHeight 海报在画布中的展示高度，无背景图时画布高度充满父布局
    * @param bmBackground 海报背景
    * */
    private void setPosterHeightAndBackground(float primHeight, Bitmap bmBackground) {
        // Changes the existing layout params in place; with a bitmap the height is the scaled
        // background height, and without one the canvas fills its parent on a grey background.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cfl_poster.getLayoutParams();
        if (bmBackground != null) {
            layoutParams.height = (int) primHeight;
            cfl_poster.setBackground(new BitmapDrawable(getResources(), bmBackground));
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            cfl_poster.setBackground(new ColorDrawable(Color.parseColor("#eeeeee")));
        }
    }

    /*
    *
    * 设置模板中的元素样式
    * @param percent 缩放比（后台返回值/缩放比=实际展示值）
    * @param carImgOrder 对应imgsList的数组顺序
    * @param bean 当前模板定义的元素样式
    * */
    private void setStyleInfo(float percent, int carImgOrder, MultiPosterTemplateBean.PosterStyleBean bean) {
        // Template values are in background pixels and are divided by percent to get canvas
        // pixels; a width of 300 and a height of 200 at percent 2 give a 150 x 100 view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (bean.getWidth() / percent),(int)( bean.getHeight()/percent));
        String zeroPosition = bean.getZeroPosition();
        // zeroPosition holds the x,y of the top left corner; 100,40 at percent 2 becomes left and
        // top margins of 50 and 20. Without it the view sits at the canvas origin.
        if (!TextUtils.isEmpty(zeroPosition)) {
            int X = (int) (Integer.valueOf(zeroPosition.split(",")[0]) / percent);
            int Y = (int) (Integer.valueOf(zeroPosition.split(",")[1]) / percent);
            layoutParams.leftMargin = X;
            layoutParams.topMargin = Y;
        }
        View view;
        // Type 1 is a draggable car image and type 2 the company logo; types 3 to 6 are text
        // fields for name, phone, address and person, which take their width from inputLenght and
        // wrap their height. Unknown types still add an empty, sized View.
        switch (bean.getType()) {
            case 1:
                view = buildDraggableImageView();
                mPicasso.load(imgsList.get(carImgOrder)).into((DraggableImageView) view);
                break;
            case 2:
                view = new ImageView(this);
                mPicasso.load(companyUrl).into((ImageView) view);
                break;
            case 3:
                layoutParams.width = (int) ((float) bean.getInputLenght() / percent);
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                view = buildEditText(companyName, bean.getColorValue(), bean.getFontSize(), 1);
                break;
            case 4:
                view = buildEditText(companyPhone, bean.getColorValue(), bean.getFontSize(), 1);
                layoutParams.width = (int) ((float) bean.getInputLenght() / percent);
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                break;
            case 5:
                // The address field alone allows two lines; the watcher holds the other text
                // fields to one.
                view = buildEditText(companyAddress, bean.getColorValue(), bean.getFontSize(), 2);
                layoutParams.width = (int) ((float) bean.getInputLenght() / percent);
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                break;
            case 6:
                layoutParams.width = (int) ((float) bean.getInputLenght() / percent);
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                view = buildEditText(companyPerson, bean.getColorValue(), bean.getFontSize(), 1);
                break;
            default:
                view = new View(this);
                break;
        }
        view.setLayoutParams(layoutParams);
        cfl_poster.addView(view);
    }

    /**
     * 获取并配置一个可滑动编辑的ImageView
     *
     * @return 配置后的组件
     */
    private DraggableImageView buildDraggableImageView() {
        DraggableImageView draggableImageView = new DraggableImageView(MenDianMultiPosterMakeActivity.this);
        // 不允许旋转
        draggableImageView.setRotateEnable(false);
        // 设置碰到屏幕边缘停止
        draggableImageView.setBoundary(new boolean[]{true, true, true, true});
        // 设置调整边缘的触发距离
        draggableImageView.setTriggerDistance(0);
        // 设置最大缩放倍数
        draggableImageView.setMaxScaleFactor(2);
        // 设置最小缩放倍数
        draggableImageView.setMinScaleFactor(0.5f);
        // 打开scale revert
        draggableImageView.setOpenScaleRevert(true);
        // 设定背景颜色
        draggableImageView.setBackgroundColor(Color.WHITE);
        // 设置在图像碰到边界时是否自适应缩放
        draggableImageView.setAdjustScaleFactor(true);
        // 可初始放大最大倍数，注意范围在MaxScaleFactor和MinScaleFactor之间
        draggableImageView.setInitMaxScaleFactor(2);
        // 可初始缩小最大倍数，同样注意范围.
        draggableImageView.setInitMinScaleFactor(0.5f);
        return draggableImageView;
    }

    /**
     * 获取并配置一个可编辑的Edittext
     *
     * @param content   默认内容
     * @param textColor 字体颜色
     * @param fontSize  字体大小
     * @param maxLine   最大行数
     */
    private View buildEditText(final String content, String textColor, int fontSize, final int maxLine) {
        final EditText view = new EditText(MenDianMultiPosterMakeActivity.this);
        view.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_edit_transparent));
        view.setPadding(ViewUtils.dip2px(this, 1), ViewUtils.dip2px(this, 1), ViewUtils.dip2px(this, 1), ViewUtils.dip2px(this, 1));
        // The font size is applied in raw pixels as received, and textColor must be a string
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        view.setTextColor(Color.parseColor(textColor));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        // Keeps the text within maxLine lines. When an edit makes it wrap further, one character
        // is removed: the one before a collapsed cursor if the cursor is inside the text,
        // otherwise the last one.
        TextWatcher maxLinesTextWatcher = new TextWatcher() {
            CharSequence source = null;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                source = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int lines = view.getLineCount();
                if (lines > maxLine) {
                    String str = s.toString();
                    int cursorStart = view.getSelectionStart();
                    int cursorEnd = view.getSelectionEnd();
                    if (cursorStart == cursorEnd && cursorStart < str.length() && cursorStart >= 1) {
                        str = str.substring(0, cursorStart - 1) + str.substring(cursorStart);
                    } else {
                        str = str.substring(0, s.length() - 1);
                    }
                    // setText re-enters afterTextChanged, so trimming repeats one character at a
                    // time until the line count fits; the cursor is then moved to the end.
                    view.setText(str);
                    view.setSelection(view.getText().length());
                }
            }
        };
        // Attached before the delayed setText, so the initial company text is also trimmed to
        // maxLine.
        view.addTextChangedListener(maxLinesTextWatcher);
        //此处EditText需要延时设置内容，否则首次可能无法加载
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setText(content);
            }
        }, 200);
        return view;
    }

    /**
     * Created on the main thread, so messages posted from the fetch threads are handled there, and
     * each image is requested only after the previous one has finished.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_FETCH) {
                // Once the index passes the last image, the chain ends and saving and sharing are
                // unblocked; an empty imgsList unblocks them at once.
                if (msg.arg1 < imgsList.size()) {
                    fetchImg(msg.arg1, msg.arg2);
                } else {
                    isCanOperate = true;
                }
            }
        }
    };

    /*
    *
    * 异步逐张加载图片,宽度充满使用ImageView纵向平铺.
    * */
    private void fetchImg(final int imgPosition, final int canvasHeightSum) {
        // Each image gets its own thread; the chain keeps the loads sequential because the next
        // message is sent only at the end of this run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = mPicasso.load(imgsList.get(imgPosition)).get();
                    // Scaled to the canvas width: with a 540 px canvas, a 1080 x 720 image becomes
                    // 540 x 360.
                    final Bitmap finalBitmap = scaleBitmap(bitmap, (float) canvasWidth / bitmap.getWidth());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageView imageView = new ImageView(MenDianMultiPosterMakeActivity.this);
                            imageView.setImageBitmap(finalBitmap);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, finalBitmap.getHeight());
                            // topMargin is the sum of the heights above, so images stack top to
                            // bottom; after a 360 px first image, the next one starts at 360.
                            layoutParams.topMargin = canvasHeightSum;
                            imageView.setLayoutParams(layoutParams);
                            cfl_poster.addView(imageView);
                        }
                    });

                    mHandler.sendMessage(mHandler.obtainMessage(WHAT_FETCH, imgPosition + 1, canvasHeightSum + finalBitmap.getHeight()));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed image is skipped and adds no height, so the next image takes its
                    // place.
                    mHandler.sendMessage(mHandler.obtainMessage(WHAT_FETCH, imgPosition + 1, canvasHeightSum));
                }
            }
        }).start();

    }

    /*
    *
    * 点击其他区域时EditText清除焦点并隐藏键盘
    * */
    @Override
    protected boolean optionsETClearFocusHideKeyboard() {
        return true;
    }

    /*
    *
    * 保存、分享前置空所有EditText的背景
    * */
    private void setAllEditTextBackgroundNull() {
        for (int i = 0; i < cfl_poster.getChildCount(); i++) {
            View view = cfl_poster.getChildAt(i);
            if (view instanceof EditText) {
                view.setBackground(null);
            }

        }
    }
    /*
    *
    * 保存、分享后重置还原所有EditText的背景
    * */

    private void setAllEditTextBackground() {
        for (int i = 0; i < cfl_poster.getChildCount(); i++) {
            View view = cfl_poster.getChildAt(i);
            if (view instanceof EditText) {
                view.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_edit_transparent));
            }

        }
    }

    //自动滚动触发区域占滚动视图高度的比例，范围是 0~1
    private float scrollYRatio = 0.15f;
    private final static int DEFAULT_AUTO_SCROLL_DISTANCE = 30;
    /**
     * Pixels scrolled per nested scroll event while the touch is inside a trigger zone.
     */
    private int autoScrollDistance  = DEFAULT_AUTO_SCROLL_DISTANCE;
    //控制auto scroll的区间高度能向下自动滚动的Y轴坐标值
    private int canScrollDownY;
    //控制auto scroll的区间高度能向上自动滚动的Y轴坐标值
    private int canScrollUpY;

    /**
     * Reused buffer for getLocationOnScreen; index 1 holds the scroll view's screen y.
     */
    private int[] scrollLocation = new int[2];


}
