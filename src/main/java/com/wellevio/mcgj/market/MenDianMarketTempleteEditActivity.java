/*
 * Runs the screen for writing, previewing, saving as a draft, publishing, editing, deleting and
 * sharing one marketing item: when acid is "3" it edits a piece with a cover and a title,
 * otherwise an event with an address, dates, tags, a signup choice and a template picker. The
 * content blocks (images, text and source entries) live in mData, which the draggable list's
 * adapter shows and which is passed to the presenter on every add, edit and delete; the presenter
 * answers through the view callbacks such as updateUrlOrWordsOrSource, showPre and
 * addMarketTempleteSuccess. A new item opens in edit mode. An existing item opens in a WebView on
 * detail_url until the user chooses to edit it, except a draft, which loads straight into edit
 * mode. The right-hand title button's label serves as the mode flag (预览, 继续发布, ••• or 分享), and
 * loadData and both back handlers branch on it. Picked images are uploaded one at a time through
 * mHandler, which queues each next index after the previous one finishes.
 */
package com.wellevio.mcgj.market;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.MenDianShareActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MarketTemplateAdapter;
import com.wellevio.mcgj.adapter.MenDianMarketTempleteEditAdapter;
import com.wellevio.mcgj.bean.MarketTemplateBean;
import com.wellevio.mcgj.bean.MarketTempleteInfo;
import com.wellevio.mcgj.bean.UploadImageResult;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.mvp.contact.MarketTemplateContact;
import com.wellevio.mcgj.mvp.impl.presenter.MarketTempletePresenterImpl;
import com.wellevio.mcgj.utils.SysUtils;
import com.wellevio.mcgj.view.DialogListEditSelector;
import com.wellevio.mcgj.view.DragListView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.RecyclerViewDivider;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.wellevio.mcgj.view.viewListener.PicassoListViewScrollListener;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.Calendar;

public class MenDianMarketTempleteEditActivity extends BaseListViewActivity implements MarketTemplateContact.IMarketTempleteEidtView
,MenDianMarketTempleteEditAdapter.IMarketTempleteEditAdapterListener
{
	/**
	 * Tag string given to the list's Picasso scroll listener.
	 */
	public static final String mTag = MenDianMarketTempleteEditActivity.class.getSimpleName();
	/**
	 * Message code that mHandler turns into an upload of the image at index arg1 of mSelectPath.
	 */
	private static final int WHAT_UPLOAD = 1;
	
	private View mView_head;
	private ImageView mImageView_cover;//封面
	private EditText mTextView_text;//标题
	
	//活动
	private EditText mEditText_address;//地址
	/**
	 * Only found in the event header; showMarketTemplates fills it with the horizontal template
	 * list.
	 */
	private RecyclerView mRecyclerView;//模板view
	private TextView mTextView_startDate;//开始时间
	private TextView mTextView_endDate;//结束时间
	private TextView mTextview_tag;//tag
	private GridLayout mGridLayout_tags;//tag flagout
	private RadioButton mRadio_signup;//是否报名
	private RadioButton mRadio_signup_no;//是否报名
	
	
	
	
	private MarketTemplateAdapter mTemplateAdapter;
    /**
     * Template currently chosen in the picker; its getTplId goes with preview and publish calls,
     * and an empty string is sent while it is null.
     */
    private MarketTemplateBean.DataBean mSelectedTemplate;
    private ArrayList<MarketTemplateBean.DataBean> templateData;
	
	private View mView_add_cover;//封面按钮
	private View mView_cover_tip;
	
	private View mView_cancle;
	private View mView_complete;
	private View mView_add_img;
	private View mView_add_words;
	private View mView_add_source;
	private View mView_publish; 
	private View mSeesign;//查看报名
	View mView_bottom_bar;
	
	private MenDianMarketTempleteEditAdapter mMarketTempleteEditAdapter;
	
	private Dialog mDialog;
	private EditText mEditText_content;
	private String mAid;//aid不为空表示已有的资讯或活动
	private String mNoedit;//noedit==1时不可编辑
	private String mDetail_url;//详情页地址
	private String mCover;//封面图地址
	private String mTitle;//标题
	/**
	 * Any value other than "3" takes the event branches throughout.
	 */
	private String mAcid;//类型,3:资讯
	/**
	 * Checked with contains for "1" and "6", so a roles string such as "16" counts for both.
	 */
	private String mRole = "";//权限
	private String mDraft;//草稿
	/**
	 * Label the right button shows for an existing item; loadData opens the delete, share and edit
	 * menu when the label equals this text.
	 */
	private String mRight_more_text = "•••";
	private boolean isFromEdit = false;//识别页面返回的来源(列表、编辑->编辑)

	/**
	 * Set by the start date picker as "yyyy-MM-dd " with a trailing space, or taken as is from the
	 * server when an item is loaded.
	 */
	private String mStartDate = "";//开始时间
	private String mEndDate = "";//结束时间
    /**
     * Comma-joined tag names kept by showSelectedTag and sent with event preview and publish
     * calls.
     */
    private String mTags = "";//标签
	private DragListView mDragListView;
	/**
	 * List style shared with the adapter and the presenter; replaced by the loaded item's value or
	 * by the source picker's result.
	 */
	private int mList_type = 1;
	boolean mIsDraft = false;//true:是草稿,false:已发布
    private int mSid;
    /**
     * Content blocks shared with the adapter; showMarketTempleteInfo can replace this reference,
     * so the adapter is re-pointed with setData whenever it is refreshed.
     */
    private ArrayList<MarketTempleteInfo> mData = new ArrayList<MarketTempleteInfo>();
    /**
     * Starts false and is flipped to true in initView unless noedit is "1"; passed to the adapter.
     */
    private boolean isCanEdit = false;

	private MarketTemplateContact.IMarketTempletePresenter mMarketTempletePresenter;
	/**
	 * Handler built on the thread that creates the activity, so each upload step starts from its
	 * message queue and not inside the presenter callback that requested it.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == WHAT_UPLOAD){
				// Action 1 adds the picture at index arg1; mSelectPath must keep its contents
				// until the chain of uploads ends, because every step reads it again by index.
				mMarketTempletePresenter.updateUrlData(1, msg.arg1, mSelectPath.get(msg.arg1), mData);
			}
		};
	};
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Every extra is read before initView, which picks the title, the right button, the
    	// visible views and the first loads from them.
    	Intent intent = getIntent();
    	this.mAid = intent.getStringExtra("aid");
    	this.mNoedit = intent.getStringExtra("noedit");
    	this.mDetail_url = intent.getStringExtra("detail_url");
    	this.mAcid = intent.getStringExtra("acid");
		this.mDraft = getIntent().getStringExtra("draft");
        // Falls back to 0 when the launching intent has no sid.
        this.mSid = getIntent().getIntExtra("sid",0);
    	this.mRole = global.getRoles();
    	
    	initView();
    }
    
    @Override
    public boolean isDragListView() {
    	return true;
    }
    
    /**
     * 编辑->标题:发布资讯
     * 编辑->标题:发布活动
     * 预览->标题:资讯详情
     * 预览->标题:活动详情
     * 编辑->标题:编辑
     * 编辑右侧逻辑： ""->预览->继续发布
     * 				""->•••->编辑
     * 				role不含1,6->分享
     */
    void initView(){
    	// The title depends on whether aid is empty (new or existing) and on acid; for example, an
    	// empty aid and acid "5" give 发布活动.
    	String title = "";
    	if(TextUtils.isEmpty(this.mAid)){
    		if("3".equals(this.mAcid)){
    			title = "发布资讯";
    		}else{
    			title = "发布活动";
    		}
    	}else{
    		if("3".equals(this.mAcid)){
    			title = "资讯详情";
    		}else{
    			title = "活动详情";
    		}
    	}
    	// Rules are applied in order, each later one overriding: preview for a new item, the •••
    	// label for an existing one, share when the role string holds neither "1" nor "6", and no
    	// label at all when noedit is "1"; for example, role "2", aid "12" and noedit "0" end as
    	// 分享.
    	String rightString = "";
    	if(TextUtils.isEmpty(this.mAid)){
    		rightString = "预览";
    	}else{
    		rightString = mRight_more_text;
    	}
    	if(!mRole.contains("1") && !mRole.contains("6")){
    		rightString = "分享";
    	}
    	if("1".equals(mNoedit)){
    		rightString = "";
    	}else{
    		// isCanEdit is false before this point, so the toggle sets it to true; initView runs
    		// once, from onCreate.
    		isCanEdit = !isCanEdit;
    	}
    	
    	// The click handler reads the button's current label: share goes to toShare, and any other
    	// label fills an empty or blank mTitle from the title field, then lets loadData pick the
    	// action.
    	setContentViewAndInitTitle(title, R.layout.mendian_market_templete_edit_top, R.layout.mendian_market_templete_edit_bottom, true, rightString, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if("分享".equals(getRightButtonText())){
            		toShare();
            	}else{
	                if(TextUtils.isEmpty(mTitle) || TextUtils.isEmpty(mTitle.trim())){
	                    mTitle = mTextView_text.getText().toString();
	                }
            		loadData();
            	}
            }
        }, null);

    	// Created before the adapter and before any of the load calls further down, which all go
    	// through it.
    	mMarketTempletePresenter = new MarketTempletePresenterImpl(this);
    	mDragListView = (DragListView)mListView;
        mView_bottom_bar = (View) findViewById(R.id.id_layout_markettemplete_edit_bar);
        if("1".equals(mNoedit)){
        	mView_bottom_bar.setVisibility(View.GONE);
        }else{
        	mView_bottom_bar.setVisibility(View.VISIBLE);
        }
        
        // The adapter is given the same mData list object, so changes the presenter makes to that
        // list show up after notifyDataSetChanged.
        mMarketTempleteEditAdapter = new MenDianMarketTempleteEditAdapter(MenDianMarketTempleteEditActivity.this, mData, mPicasso,mList_type);
        mMarketTempleteEditAdapter.setIsCanEdit(isCanEdit);
        mMarketTempleteEditAdapter.setIMarketTempleteEditAdapterListener(this);
        
        //头布局初始化
    	if("3".equals(mAcid)){//资讯
    		// The header for acid "3" has only a cover and a title; the address, date, tag and
    		// signup fields stay null, and publishData and loadData read them only in their
    		// non-"3" branches.
    		mView_head = LayoutInflater.from(this).inflate(R.layout.mendian_market_templete_edit_head, null);
    		mView_add_cover = (View) mView_head.findViewById(R.id.id_layout_markettemplete_edit_add_cover);
            mView_add_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
	            	// The 4 matches request code 4 in onActivityResult, which sends the first
	            	// selected path to updateCover.
	            	photoDo(4, 1);
                }
            });
    		mImageView_cover = (ImageView) mView_head.findViewById(R.id.id_layout_markettemplete_edit_cover);
    		mTextView_text = (EditText) mView_head.findViewById(R.id.id_layout_markettemplete_edit_title);
    	}else{
    		// The event header adds the template list, the address, the start and end dates, the
    		// tags and the signup radios, and here the cover image itself takes the tap.
    		mView_head = LayoutInflater.from(this).inflate(R.layout.mendian_market_templete_edit_activity_head, null);

            mTextView_text = (EditText) mView_head.findViewById(R.id.id_layout_markettemplete_edit_a_title);


            mRecyclerView = (RecyclerView) mView_head.findViewById(R.id.id_recyclerView);


    		mImageView_cover = (ImageView) mView_head.findViewById(R.id.id_layout_markettemplete_edit_a_cover);
    		mImageView_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	photoDo(4, 1);
                }
            });
    		
    		final Calendar ca=Calendar.getInstance();
            // Seeds the inherited mYear, mMonth and mDay with today's date before any date dialog
            // can open.
            mYear=ca.get(Calendar.YEAR);
            mMonth=ca.get(Calendar.MONTH);
            mDay=ca.get(Calendar.DAY_OF_MONTH);
    		
            mEditText_address = (EditText) mView_head.findViewById(R.id.id_layout_markettemplete_edit_a_address);
            // Only a new event is prefilled with the address extra; an existing one gets its place
            // from showMarketTempleteInfo.
            if(TextUtils.isEmpty(mAid)){
            	mEditText_address.setText(getIntent().getStringExtra("address"));
            }
            mTextView_startDate = (TextView) mView_head.findViewById(R.id.id_layout_markettemplete_edit_a_start_date);
            mTextView_startDate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showDateDialog(new DatePickerDialog.OnDateSetListener() {
						
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
							// monthOfYear is zero-based, so 1 is added, and the month and the day
							// are zero-padded; for example, year Y, monthOfYear 2 and day 5 give
							// "Y-03-05 ", shown as "03-05 ".
							int x = monthOfYear + 1;
							mStartDate = new StringBuffer().append(year).append("-").append(x > 9 ? x : "0" + x).append("-").append(dayOfMonth > 9? dayOfMonth : "0"+dayOfMonth).append(" ").toString();
							mTextView_startDate.setText(getDateWithDeleteYear(mStartDate));
						}
					}, false, true);
				}
			});
            mTextView_endDate = (TextView) mView_head.findViewById(R.id.id_layout_markettemplete_edit_a_end_date);
            mTextView_endDate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showDateDialog(new DatePickerDialog.OnDateSetListener() {
						
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
							// Built the same way as the start date, from the zero-based month plus
							// one and zero-padded fields.
							int x = monthOfYear + 1;
							mEndDate = new StringBuffer().append(year).append("-").append(x > 9 ? x : "0" + x).append("-").append(dayOfMonth > 9? dayOfMonth : "0"+dayOfMonth).append(" ").toString();
							mTextView_endDate.setText(getDateWithDeleteYear(mEndDate));
						}
					}, false, true);
				}
			});

            mTextview_tag = (TextView) mView_head.findViewById(R.id.id_layout_markettemplete_edit_a_tag);
            mTextview_tag.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MobStat.onEvent("MCGJ_PROMOTION_TAG");
                    // Request code 5 passes the current tags in; the case 5 branch of
                    // onActivityResult reads the chosen ones back from the "list" string array.
                    startActivityForResult(new Intent(MenDianMarketTempleteEditActivity.this, MenDianMarketTempleteTagActivity.class).putExtra("tags",mTags), 5);
                }
            });
            mGridLayout_tags = (GridLayout) mView_head.findViewById(R.id.id_layout_markettemplete_edit_a_tag_l);
            mRadio_signup = (RadioButton) mView_head.findViewById(R.id.id_layout_markettemplete_edit_a_yes);
            mRadio_signup_no =(RadioButton) mView_head.findViewById(R.id.id_layout_markettemplete_edit_a_no);

    	}
    	// The header goes in before setAdapter, which ListView requires on platform versions
    	// before API 19.
    	mDragListView.addHeaderView(mView_head);
		mDragListView.setAdapter(mMarketTempleteEditAdapter);
		mDragListView.setOnScrollListener(new PicassoListViewScrollListener(mPicasso,mTag));
		mDragListView.setBackgroundColor(getResources().getColor(R.color.common_sep));

        mSeesign = (View) findViewById(R.id.id_layout_market_templete_edit_seesignup);
        // JavaScript is turned on for both the detail page and the preview page shown in this
        // WebView.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient(){
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Any URL that contains "tel:" goes to an ACTION_VIEW intent, and every
                        // other URL loads in this WebView; returning true in both cases stops the
                        // WebView from handling the URL itself.
                        if(!TextUtils.isEmpty(url) && url.contains("tel:")){
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }else{
                            view.loadUrl(url);}return true;
            }
		});
    	// A new item: the WebView is hidden, the editing list and the bar are shown, and templates
    	// are fetched only for events.
    	if(TextUtils.isEmpty(mAid)){
    		mSeesign.setVisibility(View.GONE);
    		mWebView.setVisibility(View.GONE);
    		mWebView.loadUrl("");
            //列表，展示
            mDragListView.setVisibility(View.VISIBLE);
            mView_bottom_bar.setVisibility(View.VISIBLE);
            if(!TextUtils.equals(mAcid, "3")){
                mMarketTempletePresenter.getMarketTemplate(mAid,mAcid,0);
            }

    	}else{
    		// A draft: templates (events only) and the saved content are loaded, and
    		// showMarketTempleteInfo then switches the screen into edit mode.
    		if("1".equals(mDraft)){
    			if(!TextUtils.equals(mAcid, "3")){
    				mMarketTempletePresenter.getMarketTemplate(mAid,mAcid,0);
    			}
    			mMarketTempletePresenter.findMarketTempleteInfoByAid(mAid);
    		}else{
    			// A published item shows the signup-list entry only when the signup extra is "1"
    			// and the role string holds "1" or "6"; the detail page is shown, and the list and
    			// the bar are hidden.
    			if("1".equals(getIntent().getStringExtra("signup"))
    					&& (mRole.contains("1") || mRole.contains("6"))){
    	    		mSeesign.setVisibility(View.VISIBLE);
                    mSeesign.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobStat.onEvent("CH168_APP_PROMOTION_ENTRY");
                            startActivity(new Intent(MenDianMarketTempleteEditActivity.this,MenDianMarketTempleteSignUpNumActivity.class).putExtra("aid", mAid));
                        }
                    });
    	    	}else{
    	    		mSeesign.setVisibility(View.GONE);
    	    	}
				//webview
				mWebView.setVisibility(View.VISIBLE);
				mWebView.loadUrl(mDetail_url);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();

                //列表，隐藏
				mDragListView.setVisibility(View.GONE);
				mView_bottom_bar.setVisibility(View.GONE);
    		}
    	}
    	
    	// The bottom-bar buttons are wired in every mode; only the bar's visibility differs.
    	mView_add_img = (View) findViewById(R.id.id_layout_market_templete_edit_add_img);
        mView_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	MobStat.onEvent("MCGJ_PROMOTION_PICTURE");
            	// The 3 matches request code 3 in onActivityResult, which starts the one-by-one
            	// upload of the chosen paths.
            	photoDo(3, 20);
            }
        });
        mView_add_words = (View) findViewById(R.id.id_layout_market_templete_edit_add_words);
        mView_add_words.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	try{
	        		// Focus is cleared first so that the title or address field drops its focus;
	        		// -1 tells showAddTextDialog to add a new text block.
	        		View focusView = getCurrentFocus();
	                if (focusView != null) {
	                	focusView.clearFocus();
	                }
	            	showAddTextDialog("",-1);
	            	MobStat.onEvent("MCGJ_PROMOTION_TEXT");
            	}catch(Exception e){
            		e.printStackTrace();
            	}
            }
        });
        mView_add_source = (View) findViewById(R.id.id_layout_market_templete_edit_add_source);
        mView_add_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	MobStat.onEvent("MCGJ_PROMOTION_ERP");
            	// The source picker is told how many more it may add: SOURCE_MAX_NUM minus the
            	// blocks of type "id" already present, for example 10 - 3 = 7; request code 2
            	// appends what comes back.
            	startActivityForResult(new Intent(MenDianMarketTempleteEditActivity.this,MenDianMarketTempleteSourceActivity.class).putExtra("maxCount",SOURCE_MAX_NUM-findSourceNumInData()).putExtra("list_type", mList_type), 2);
            }
        });
        mView_publish = (View) findViewById(R.id.id_layout_market_templete_publish);
        mView_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// Publishing is held back while isUploadImage is true, which is from the first
            	// queued image until showMoreUploadImage reaches the last one.
            	if(!isUploadImage){
            		publishData("0");
            	}else{
            		showToast("请等待图片上传完成!");
            	}
            }
        });
        
		getSharedPreferences("wellevio", Context.MODE_PRIVATE);

    }
    
    /**
     * Acts only when it is passed the ••• label: it restores that label and shows the dot with the
     * same share-or-loadData handler that initView builds; the back handlers call it to return to
     * detail mode.
     */
    private void initRightButton(String rightString){
    	if(mRight_more_text.equals(rightString)){
    		setRightButtonText(mRight_more_text);
	    	showRightDot(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	if("分享".equals(getRightButtonText())){
                		toShare();
                	}else{
		                if(TextUtils.isEmpty(mTitle) || TextUtils.isEmpty(mTitle.trim())){
		                    mTitle = mTextView_text.getText().toString();
		                }
	            		loadData();
                	}
                }
            });
    	}
    }
    
    /**
     * 发布草稿、已发布
     * @param pDraft 1:是草稿,0:已发布
     */
    void publishData(String pDraft){
    	// The title is always read fresh from the field, and mData goes to packageContent before
    	// either add call.
    	this.mTitle = mTextView_text.getText().toString();
    	
    	mMarketTempletePresenter.packageContent(mData);
    	
    	// mIsDraft keeps the requested mode so that addMarketTempleteSuccess picks its toast and
    	// showError knows whether to close the screen.
    	if("3".equals(mAcid)){
    		if("1".equals(pDraft)){
    			mIsDraft = true;
    		}else{
    			mIsDraft = false;
    		}
	    	mMarketTempletePresenter.addMarketTemplete(mAid,mList_type,mTitle,mCover,pDraft,mData);
    	}else{
            if("1".equals(pDraft)){
                mIsDraft = true;
            }else{
                mIsDraft = false;
            }
    		// The event variant also sends the address, the dates, the tags, "1" or "0" for the
    		// yes radio, and the template id or an empty string.
    		mMarketTempletePresenter.addMarketTemplete(mAid,mList_type,mTitle,mCover,mData,pDraft,
                    mEditText_address.getText().toString(),mStartDate,mEndDate,mTags,((mRadio_signup.isChecked())?"1":"0"),mSelectedTemplate == null ? "" : mSelectedTemplate.getTplId()+"");
    	}

    }

    //右上角按钮逻辑
    void loadData(){
    	// The right button's label acts as the state: 继续发布 returns from preview to editing, 预览
    	// asks the presenter for a preview URL that showPre then shows, and ••• opens the menu
    	// dialog.
    	if("继续发布".equals(getRightButtonText())){
    		setRightButtonText("预览");
    		

    		mWebView.setVisibility(View.GONE);
    		mWebView.loadUrl("");
    		showTitle("编辑");
            mDragListView.setVisibility(View.VISIBLE);
            mView_bottom_bar.setVisibility(View.VISIBLE);
    	}
    	else if("预览".equals(getRightButtonText())){//预览
            MobStat.onEvent("MCGJ_PROMOTION_PREVIEW");
    		if("3".equals(mAcid)){
    			mMarketTempletePresenter.preMarketTemplete(mAid, mList_type, mTitle, mCover, mData);
    		}else{
    			mMarketTempletePresenter.preMarketTempleteActivity(mAid,mList_type,mTitle,mCover,mData
                        ,mEditText_address.getText().toString(),mStartDate,mEndDate,mTags,((mRadio_signup.isChecked())?"1":"0"),mSelectedTemplate == null ? "" : mSelectedTemplate.getTplId()+"");
    		}
    	}
    	else if(mRight_more_text.equals(getRightButtonText())){//Dialog
    		// Edit reloads the item, as the draft path in initView does, and
    		// showMarketTempleteInfo then switches to edit mode; delete ends in
    		// delMarketTempleteComplete.
    		new DialogListEditSelector(this, new DialogListEditSelector.DialogListEditSelectorListener() {
				
				@Override
				public void del() {
					MobStat.onEvent("MCGJ_PROMOTION_DELETE");
					// Delete and edit both need an aid, so nothing happens for a new item.
					if(!TextUtils.isEmpty(mAid)){
						mMarketTempletePresenter.delMarketTemplete(mAid);
					}
				}
				
				@Override
				public void share() {
					toShare();
				}
				
				@Override
				public void eidt() {
					MobStat.onEvent("MCGJ_PROMOTION_EDIT");
					if(!TextUtils.isEmpty(mAid)){
						if(!TextUtils.equals(mAcid, "3")){
							mMarketTempletePresenter.getMarketTemplate(mAid,mAcid,0);
						}
						mMarketTempletePresenter.findMarketTempleteInfoByAid(mAid);

						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebView.getLayoutParams();
                        layoutParams.setMargins(0,0,0,0);
					}
				}
			}, "1".equals(getIntent().getStringExtra("editstatus")),true)
    		.show();
    	}
    }
    
    /**
     * 分享
     */
    private void toShare(){  
    	// The share extras are passed on as they came from the launching intent, except that the
    	// share_intro extra goes out under the share_introduction key.
    	Intent intent = new Intent(this,MenDianShareActivity.class);
		intent.putExtra("share_url",getIntent().getStringExtra("share_url"));
		intent.putExtra("share_img",getIntent().getStringExtra("share_img"));
		intent.putExtra("share_title", getIntent().getStringExtra("share_title"));
		intent.putExtra("share_introduction", getIntent().getStringExtra("share_intro"));
		intent.putExtra("from", MenDianShareActivity.FX_FROM_ARTICLE);
		intent.putExtra("id", this.mAid);
		startActivity(intent);
    }
    
    @Override
    public void showError(String msg) {
    	hideLoading();
    	// After publishData set mIsDraft, a failed save still closes the screen; all other errors
    	// go to the base handler.
    	if(mIsDraft){
    		finish();
    	}else{
    		super.showError(msg);
    	}
    }

    //编辑
    @Override
    public void showMarketTempleteInfo(Object pData) {
    	// Accepts either a single MarketTempleteInfo or a list of them; the header fields always
    	// come from the single object or from the first list element.
    	MarketTempleteInfo mti;
    	if(pData instanceof  MarketTempleteInfo){
            mti = (MarketTempleteInfo)pData;
        }
        else{
            // The list case replaces mData with the loaded list, so the adapter is pointed at it;
            // an empty list returns before any mode switch.
            mData = (ArrayList<MarketTempleteInfo>)pData;
            if(mData.size() <= 0){
                return;
            }
            mti = mData.get(0);
            mMarketTempleteEditAdapter.setData(mData);
            mMarketTempleteEditAdapter.setIsCanEdit(isCanEdit);
            mMarketTempleteEditAdapter.notifyDataSetChanged();
        }
    	this.mList_type = mti.getList_type();
    	if(mMarketTempleteEditAdapter!=null){
    		mMarketTempleteEditAdapter.setListStyle(mList_type);
    	}
    	// mCover keeps the cover_origin value, which publishing sends, while the display URL is
    	// loaded into the image for acid "3" only.
    	String cover = mti.getCover();
    	if(!TextUtils.isEmpty(cover)){
    		this.mCover = mti.getCover_origin();
    		if("3".equals(mAcid) && !TextUtils.isEmpty(cover)){
    			mPicasso.load(cover).resize(mImageView_cover.getLayoutParams().width, mImageView_cover.getLayoutParams().height).centerCrop().transform(new PicassoRoundTransform()).into(mImageView_cover);
    		}
    	}
    	if(!TextUtils.isEmpty(mti.getTitle()))
    		mTextView_text.setText(mti.getTitle());
        // Gives the title focus and opens the keyboard; any failure here is ignored.
        try{
            mTextView_text.setFocusable(true);
            mTextView_text.setFocusableInTouchMode(true);
            mTextView_text.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mTextView_text, 0);
        }catch (Exception e){}

        // The address, date, tag and signup views exist only in the event header, and this block
        // runs only when the loaded place is non-empty.
        if(!TextUtils.isEmpty(mti.getPlace())){

			mEditText_address.setText(mti.getPlace());
			this.mStartDate = mti.getStart_time();
			this.mEndDate = mti.getEnd_time();
			mTextView_startDate.setText(getDateWithDeleteYear(mStartDate));
			mTextView_endDate.setText(getDateWithDeleteYear(mEndDate));
			showSelectedTag(mti.getTag());
			if("1".equals(mti.getSignup())){
				mRadio_signup.setChecked(true);
				mRadio_signup_no.setChecked(false);
			}else{
				mRadio_signup.setChecked(false);
				mRadio_signup_no.setChecked(true);
			}
		}


        //隐藏webview
    	mWebView.setVisibility(View.GONE);
		mWebView.loadUrl("");
    	//隐藏查看报名
    	mSeesign.setVisibility(View.GONE);
    	//显示列表
		mDragListView.setVisibility(View.VISIBLE);
		mView_bottom_bar.setVisibility(View.VISIBLE);
		// For a published item, back then returns to the detail page instead of saving a draft.
		if(!"1".equals(mDraft))
			this.isFromEdit = true;
    	//右上角按钮逻辑
    	hiddenRightButton();
    	hideRightDot();
    	showTitle("编辑");
        showRightButton("预览", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mTitle = mTextView_text.getText().toString();
        		loadData();
            }
        });
        hiddenProgressBar();
    }
    
    /**
     * Counts the blocks whose type is "id"; onCreate's source button subtracts this from
     * SOURCE_MAX_NUM.
     */
    int findSourceNumInData(){
    	int count = 0;
    	int length = mData.size();
    	for(int i=0;i<length;i++){
    		if("id".equals(mData.get(i).getType())){
    			count++;
    		}
    	}
    	return count;
    }

	private String getDateWithDeleteYear(String pDate) {
		// Drops the first five characters (the year and its dash) when the text is longer than 9;
		// for example, "YYYY-03-05 " becomes "03-05 ". Null, empty and shorter text comes back
		// unchanged.
		if(!TextUtils.isEmpty(pDate) && (pDate.length() > 9)) {
			return pDate.substring(5, pDate.length());
		}
		return pDate;
	}
    
    /**
     * 编辑、添加文字对话框
     */
    private void showAddTextDialog(String content,final int pPosition){
    	// The dialog is built and shown on the first call; later calls re-show the same dialog,
    	// and its views stay in the fields.
    	if(mDialog == null){
	    	mDialog = new Dialog(this);
	    	
	    	mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					try{
						InputMethodManager imm = (InputMethodManager) MenDianMarketTempleteEditActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);  
		            	imm.showSoftInput(mEditText_content, InputMethodManager.SHOW_IMPLICIT);  
					}catch(Exception e){
					}
				}
			});
	        // Size and position are set after show: full display width, a third of the height, and
	        // shifted down by a ninth, so a display 1920 high gives a height of 640 and a y of
	        // 213.
	        mDialog.show();
	        WindowManager windowManager = getWindowManager();
	        Display display = windowManager.getDefaultDisplay();
	        WindowManager.LayoutParams lp =  mDialog.getWindow().getAttributes();
	        lp.width = display.getWidth(); //设置宽度
	        lp.height = display.getHeight() / 3; //设置高度
	        lp.y = display.getHeight() / 9;
	        mDialog.getWindow().setAttributes(lp);
	        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_edit, null);
	        mDialog.getWindow().setContentView(rootView);
	        mEditText_content = (EditText) rootView.findViewById(R.id.id_layout_dialog_edit_content);
	
	        mView_cancle = (View) rootView.findViewById(R.id.id_layout_dialog_edit_cancle);
	        mView_cancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					hiddenAddTextDialog();
				}
			});
	        mView_complete = (View) rootView.findViewById(R.id.id_layout_dialog_edit_true);
    	}else if((mDialog != null) && (!mDialog.isShowing())){
    		try{
    			mDialog.show();
    		}catch(Exception e){
    		}
    	}
    	mEditText_content.setText(content);
    	// Puts the cursor after the prefilled text.
    	mEditText_content.setSelection(content.length());
        // The complete listener is set again on every call so that it uses this call's pPosition:
        // -1 adds a block (action 1), and any other value edits that block (action 2).
        mView_complete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String words = mEditText_content.getText().toString();
                // Blank or whitespace-only text is dropped, but the dialog still closes.
                if(words != null && !"".equals(words.trim())){
					if(pPosition == -1){
						mMarketTempletePresenter.updateWordsData(1, pPosition, words, mData);
					}else{
						mMarketTempletePresenter.updateWordsData(2, pPosition, words, mData);
					}
                }
				hiddenAddTextDialog();
			}
		});
    }
    
    private void hiddenAddTextDialog(){
    	if((mDialog != null) && (mDialog.isShowing())){
    		try{
    			mDialog.dismiss();
    		}catch(Exception e){
    		}
    	}
    }
    
    @Override
    public void addMarketTempleteSuccess() {
    	if(this.mIsDraft){
    		showToast("已保存草稿");
    	}else{
    		showToast("已发布");
    	}
    	// RESULT_OK lets the caller know the item changed before the screen closes.
    	setResult(RESULT_OK);
    	finish();
    }

	@Override
	public void updateUrlOrWordsOrSource(boolean isShowLastItem) {
		if(mMarketTempleteEditAdapter!=null){
			// setData runs before the refresh because showMarketTempleteInfo may have replaced the
			// mData list object.
			mMarketTempleteEditAdapter.setData(mData);
            if(mData.size() ==0){
                // When no items are left, the list is replaced by its empty view and its header is
                // hidden with it. The header is therefore placed in the parent, when it has no
                // parent yet, and used as that empty view, which keeps the cover and title visible.
                ViewGroup parentView = (ViewGroup) mDragListView.getParent();
                if(mView_head.getParent() == null){
                    parentView.addView(mView_head,0);
                }
                mDragListView.setEmptyView(mView_head);
            }

			mMarketTempleteEditAdapter.notifyDataSetChanged();
			// Scrolling to the adapter's count brings the newly added block at the end into view.
			if(isShowLastItem){
				mDragListView.smoothScrollToPosition(mMarketTempleteEditAdapter.getCount());
				mDragListView.invalidate();
			}
		}
	}

	//返回一个封面
	@Override
	public void showOneUploadCover(UploadImageResult pUploadImageResult) {
		// The width comes from the cover view for acid "3" and from the screen width for events;
		// the height always comes from the cover view.
		int width = 0;
		if("3".equals(mAcid)){
			width = mImageView_cover.getLayoutParams().width;
		}else{
			width = SysUtils.getScreenWidth(this);
		}
		mPicasso.load(pUploadImageResult.getUrl())
			.resize(width, mImageView_cover.getLayoutParams().height)
			.centerCrop()
			.into(mImageView_cover);
		// The basename, not the display URL, is what publishData and preview send as the cover.
		mCover = pUploadImageResult.getBasename();
        if(mView_cover_tip!=null)
            mView_cover_tip.setVisibility(View.VISIBLE);
        hiddenProgressBar();
	}

	//返回多个图片
	@Override
	public void showMoreUploadImage(int position) {
		// position is the index just uploaded: with three paths, 0 queues 1, 1 queues 2, and 2
		// ends the chain, clears isUploadImage and hides the progress bar.
		if(position < mSelectPath.size()-1){
			mHandler.sendMessage(mHandler.obtainMessage(WHAT_UPLOAD, position+1, 0));
			isUploadImage = true;
		}else{
			showToast("图片上传完成!");
			isUploadImage = false;
			hiddenProgressBar();
		}
		// The list is refreshed after each image so that every upload appears as soon as it
		// finishes.
		updateUrlOrWordsOrSource(true);
	}

	@Override
	public void showPre(String pUrl) {
		// The 继续发布 label is what makes the next right-button tap or back press return to editing.
		setRightButtonText("继续发布");
		showTitle("预览");
		
		mWebView.setVisibility(View.VISIBLE);
		mWebView.loadUrl(pUrl);
		
		mDragListView.setVisibility(View.GONE);
		mView_bottom_bar.setVisibility(View.GONE);
	}

	@Override
	public void delMarketTempleteComplete() {
		setResult(RESULT_OK);
		finish();
	}

    @Override
    public void showMarketTemplates(Object obj) {
        // A result with null data shows an error; otherwise the picker is laid out horizontally
        // with a white divider of 10 dp.
        MarketTemplateBean bean=((MarketTemplateBean)obj);
        templateData= (ArrayList<MarketTemplateBean.DataBean>) bean.getData();
        if(templateData == null){
            showError("获取模板失败");
        }else{
            LinearLayoutManager ms=new LinearLayoutManager(this);
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(ms);

            mRecyclerView.addItemDecoration(new RecyclerViewDivider(this,LinearLayoutManager.HORIZONTAL,SysUtils.Dp2Px(this,10.0F),ContextCompat.getColor(this,R.color.white)));
            mTemplateAdapter = new MarketTemplateAdapter(this);
            // The first template starts selected so that a template id is sent even when the user
            // never taps one.
            if(!templateData.isEmpty()){
                templateData.get(0).setSelected(true);
                mSelectedTemplate = templateData.get(0);
            }
            mTemplateAdapter.setList(templateData);

            mRecyclerView.setAdapter(mTemplateAdapter);
            mTemplateAdapter.setOnItemClickListener(new MarketTemplateAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Keeps a single selection: tapping an item that isn't selected selects it and
                    // clears all the others, and tapping the selected one only sets it again as
                    // mSelectedTemplate.
                    mSelectedTemplate=templateData.get(position);
                    if(!mSelectedTemplate.isSelected()){
                        mSelectedTemplate.setSelected(true);
                        for(int i=0;i<templateData.size();i++){
                            if(i!=position){
                                templateData.get(i).setSelected(false);
                            }
                        }
                    }
                    mTemplateAdapter.setList(templateData);
                }
            });
        }
    }

	@Override
	public void delUrl(final int pPosition) {
		// The position is kept in mDelPosition until the user confirms; action 2 of updateUrlData
		// deletes that block.
		mDelPosition = pPosition;
		showDefaultPositiveDialog("确认删除图片吗?", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int paramInt) {
				try {
					mMarketTempletePresenter.updateUrlData(
							2, mDelPosition, null,
							mData);
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		}, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int paramInt) {
				try {
					dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

	@Override
	public void delWords(final int pPosition) {
		// Action 3 of updateWordsData deletes the text block at the stored position.
		mDelPosition = pPosition;
		showDefaultPositiveDialog("确认删除文字吗?", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int paramInt) {
				try {
					mMarketTempletePresenter.updateWordsData(
							3, mDelPosition, null,
							mData);
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		}, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int paramInt) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void editWords(int pPosition) {
		// Opens the shared text dialog prefilled with that block's text; its position makes
		// completion an edit (action 2).
		showAddTextDialog(mData.get(pPosition).getType_words(),pPosition);
	}

	@Override
	public void delSource(final int pPosition) {
		// Action 2 of updateSourceData deletes the source block at the stored position.
		mDelPosition = pPosition;
		showDefaultPositiveDialog("确认删除车源吗?", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int paramInt) {
				try {
					mMarketTempletePresenter.updateSourceData(
							2, mDelPosition, null,
							mData);
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		}, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int paramInt) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored. Request codes: 3 for images, 2 for sources, 4
		// for the cover and 5 for tags.
		if(resultCode != RESULT_OK){
			return;
		}
		switch(requestCode){
			case 3:
	        	mSelectPath = data.getStringArrayListExtra("select_result");
	        	// Starts the upload chain at index 0; showMoreUploadImage queues each later index.
	        	mHandler.sendMessage(mHandler.obtainMessage(WHAT_UPLOAD, 0, 0));
	        	showToast("正在上传图片,稍等片刻...");
	        	isUploadImage = true;
				break;
			case 2:
				// The source picker's list style replaces the current one (1 when it is absent),
				// and its items are appended after the existing blocks.
				this.mList_type = data.getIntExtra("list_type", 1);
				mMarketTempleteEditAdapter.setListStyle(mList_type);
				ArrayList<MarketTempleteInfo> list = (ArrayList<MarketTempleteInfo>)data.getSerializableExtra("list");
				int length = list.size();
				for(int i=0;i<length;i++){
					mData.add(list.get(i));
				}
				updateUrlOrWordsOrSource(true);
				break;
			case 4:
				// A missing or empty selection throws here and is dropped by the catch, so the
				// cover stays as it was.
				try{
					mMarketTempletePresenter.updateCover(data.getStringArrayListExtra("select_result").get(0));
				}catch(Exception e){
					
				}
				break;
            case 5:
                this.showSelectedTag(data.getStringArrayExtra("list"));
                break;
		}
	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        try {
            // On each ACTION_DOWN, hideKeyboard is given the event and the focused view before
            // normal dispatch goes on.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                hideKeyboard(ev, v, this);
            }
        } catch (Exception e) {}
        return super.dispatchTouchEvent(ev);
    }
	
	@Override
    protected View.OnClickListener getBackButtonListener() {
    	// Follows the same order as the back-key branch of onKeyDown: leave preview, return an
    	// edited published item to its detail page, step back in the WebView, or else save a new
    	// item or a draft as a draft, or close.
    	return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if("继续发布".equals(getRightButtonText())){
					setRightButtonText("预览");
					mWebView.setVisibility(View.GONE);
					mWebView.loadUrl("");
					showTitle("编辑");
					
					mDragListView.setVisibility(View.VISIBLE);
					mView_bottom_bar.setVisibility(View.VISIBLE);
				}else if(isFromEdit){
					//webview
					mWebView.setVisibility(View.VISIBLE);
					mWebView.loadUrl(mDetail_url);
					//listview
					mDragListView.setVisibility(View.GONE);
					mView_bottom_bar.setVisibility(View.GONE);
					//title
					showTitle("3".equals(mAcid) ? "资讯详情" : "活动详情");
					//right button
					initRightButton(mRight_more_text);
					//查看报名
			    	if("1".equals(getIntent().getStringExtra("signup"))){
			    		// Here the signup entry depends only on the signup extra, with no role
			    		// check as in initView.
			    		mSeesign.setVisibility(View.VISIBLE);
	                    mSeesign.setOnClickListener(new View.OnClickListener() {
	                        @Override
	                        public void onClick(View v) {
	                            MobStat.onEvent("MCGJ_PROMOTION_ENTRY");
	                            startActivity(new Intent(MenDianMarketTempleteEditActivity.this,MenDianMarketTempleteSignUpNumActivity.class).putExtra("aid", mAid));
	                        }
	                    });
			    	}else{
			    		mSeesign.setVisibility(View.GONE);
			    	}
					
					isFromEdit = false;
				}else{
                    // Goes back only when the WebView has history and is not already on the detail
                    // page.
                    if(mWebView.getVisibility() == View.VISIBLE && mWebView.canGoBack()
                            && !TextUtils.equals(mDetail_url, mWebView.getUrl())){
                        mWebView.goBack();
					}else{
						// A new item or a draft is saved as a draft, and the screen then closes
						// from addMarketTempleteSuccess or from showError; a published item just
						// closes.
						if("1".equals(mDraft) || TextUtils.isEmpty(mAid))
							publishData("1");
						else
							finish();
					}
				}
			}
		};
	}
    
    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
    	// The back key is consumed in every branch; all other keys go to the base class.
    	if (pKeyCode == KeyEvent.KEYCODE_BACK) {
        	if("继续发布".equals(getRightButtonText())){
				setRightButtonText("预览");
				mWebView.setVisibility(View.GONE);
				mWebView.loadUrl("");
				showTitle("编辑");
				
				mDragListView.setVisibility(View.VISIBLE);
				mView_bottom_bar.setVisibility(View.VISIBLE);
	    		return true;
	    	}
        	
			if(isFromEdit){
				//webview
				mWebView.setVisibility(View.VISIBLE);
				mWebView.loadUrl(mDetail_url);
				//listview
				mDragListView.setVisibility(View.GONE);
				mView_bottom_bar.setVisibility(View.GONE);
				//title
				showTitle("3".equals(mAcid) ? "资讯详情" : "活动详情");
				//right button
				initRightButton(mRight_more_text);
				//查看报名
		    	if("1".equals(getIntent().getStringExtra("signup"))){
		    		mSeesign.setVisibility(View.VISIBLE);
		    		mSeesign.setOnClickListener(new View.OnClickListener() {
	                    @Override
	                    public void onClick(View v) {
                            MobStat.onEvent("MCGJ_PROMOTION_ENTRY");
			    			startActivity(new Intent(MenDianMarketTempleteEditActivity.this,MenDianMarketTempleteSignUpNumActivity.class).putExtra("aid", mAid));
	                    }
	                });
		    	}else{
		    		mSeesign.setVisibility(View.GONE);
		    	}
				
				isFromEdit = false;
				return true;
			}else{
                if(mWebView.getVisibility() == View.VISIBLE && mWebView.canGoBack()
                        && !TextUtils.equals(mDetail_url, mWebView.getUrl())){
                    mWebView.goBack();
                    return true;
				}else{
					if("1".equals(mDraft) || TextUtils.isEmpty(mAid))
						publishData("1");
					else
						finish();
					return true;
				}
			}
        }
		return super.onKeyDown(pKeyCode, pEvent);
	}

    private void showSelectedTag(String... tags){
        // The chips and mTags are rebuilt from scratch each time, so the passed tags replace the
        // earlier ones.
        mGridLayout_tags.removeAllViews();
        mTags = "";
        if(tags != null && tags.length>0){
            for(String s:tags){
                mTags = mTags+s+",";
                TextView tv = new TextView(this);
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                lp.setMargins(5,0,0,5);
                tv.setLayoutParams(lp);
                tv.setText(s);
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.common_orange));
                tv.setBackgroundResource(R.drawable.drawable_market_tag_bg);
                tv.setPadding(5,5,5,5);
                tv.setGravity(Gravity.CENTER);
                mGridLayout_tags.addView(tv);
            }
            // Drops the trailing comma; for example, tags "a" and "b" give "a,b". A null or empty
            // argument leaves mTags as "".
            mTags = mTags.substring(0,mTags.length()-1);
        }
    }

    /**
     * True from the first queued upload until showMoreUploadImage handles the last index; checked
     * before publishing.
     */
    private boolean isUploadImage = false;
    /**
     * Shared by the three delete confirmations; holds the position of the pending delete.
     */
    private int mDelPosition = 0;
    /**
     * Paths returned by the image picker; the upload chain reads them by index.
     */
    private ArrayList<String> mSelectPath = new ArrayList<String>();

    /**
     * Upper limit on blocks of type "id", used to work out the source picker's maxCount.
     */
    private static final int SOURCE_MAX_NUM = 10;
    
}
