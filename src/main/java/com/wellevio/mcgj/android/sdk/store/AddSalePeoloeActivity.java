/*
 * Screen for adding or editing one salesperson entry. On create it reads the mode and id from the
 * launching intent, sets the title and cancel button to fit the mode, and loads the record from
 * the server to fill the form. Each row opens a sub-editor for a result, and onActivityResult
 * writes the returned text into the shared string fields and their labels, or compresses and
 * uploads a chosen avatar picture. Submit checks avatar, name and phone, then saves. The cancel
 * button deletes the record. Both post a SetSaleEvent and close the screen.
 */
package com.wellevio.mcgj.android.sdk.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.obvavo.ToastUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.utils.FileUtils;
import com.wellevio.mcgj.android.sdk.store.bean.SalePeopleInfoBean;
import com.wellevio.mcgj.android.sdk.store.bean.SetSaleEvent;
import com.wellevio.mcgj.android.sdk.store.utils.ChooseImageUtils;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;
import com.lxj.xpopup.interfaces.OnSelectListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.UpFile;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Handles every click itself in onClick, which dispatches on view id. The string fields below hold
 * the form state: getData fills them, the sub-editor results update them, and postData sends them.
 */
public class AddSalePeoloeActivity extends McgjBaseActivity implements View.OnClickListener
{

    /**
     * The five rows are, in onClick's order, avatar, name, phone, post and staff number.
     */
    private RelativeLayout rl1;
    private RelativeLayout rl2;
    private RelativeLayout rl3;
    private RelativeLayout rl4;
    private RelativeLayout rl5;
    private ImageView ivAvatar;
    /**
     * These labels show name, phone, post and description, and are updated together with the
     * matching string fields.
     */
    private TextView tv2,tv3,tv4,tv5;
    private ImageView iv_show;
    private TextView bt_sumit,bt_cancle;
    /**
     * 添加或编辑，1添加，2编辑
     */
    public final static String ADDTYPE = "addtype";

    /**
     * initData overwrites this from the intent. "1" means add and "2" means edit. Any other value
     * leaves the title unset and the cancel button at its layout visibility.
     */
    private String addType = "1";
    /**
     * 销售id
     */
    public final static String ID = "id";
    /**
     * Sent as "id" by the load, save and delete requests.
     */
    private String saleId = "";

    /**
     * Starts as an empty bean so the post and number rows can read it before getData returns.
     * getData then replaces it with the parsed response.
     */
    private SalePeopleInfoBean bean=new SalePeopleInfoBean();
    /**
     * Only description starts as an empty string. Name, phone and post stay null until they are
     * loaded or edited, and postData rejects an empty name or phone.
     */
    private String name,phone,post,description="";
    /**
     * The display URL, used by Glide and by the full-size view. Its presence also adds the view
     * option to the avatar menu.
     */
    private String showavatar;
    /**
     * The server-side base name of the picture, which postData sends as "avatar" and requires to
     * be non-empty.
     */
    private String avatar;
    /**
     * "1" means shown and "0" means hidden. iv_show toggles it and postData sends it as is_show.
     */
    private String is_show="1";

    /**
     * The camera writes its output here, and the file is read back when request 1006 returns.
     */
    File mTmpFile;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created before anything else so the camera action in setAvatarView always has a target
        // file.
        mTmpFile = FileUtils.createTmpFile(this);
        setContentView(R.layout.activity_add_popple_layout);
        // initData must run first: initHeader and initView branch on addType, and getData, called
        // from initView, sends saleId.
        initData();
        initHeader();
        initView();
        // Listeners come last because initView assigns the views they attach to.
        setLinstener();
    }

    private void initData()
    {
        addType=getIntent().getStringExtra(ADDTYPE);
        saleId=getIntent().getStringExtra(ID);
    }

    private void initHeader()
    {
        if ("1".equals(addType))
        {

            McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                    .setTitleContent("添加销售")//标题文字
                    .showBackButton(true)//是否显示返回按钮
                    .setListener(new McgjCommonTitleView.CommonTitleListener()
                    {
                        @Override
                        public void onCallBackListener()
                        {
                            finish();
                        }
                    }).build();
        } else if ("2".equals(addType))
        {
            McgjCommonTitleView.CommonTitleViewBuilder builder = McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view));
            builder.setTitleContent("编辑销售")//标题文字
                    .showBackButton(true)//是否显示返回按钮
                    .setListener(new McgjCommonTitleView.CommonTitleListener()
                    {
                        @Override
                        public void onCallBackListener()
                        {
                            finish();
                        }
                    }).build();

        }
    }

    private void initView()
    {
        rl1=findViewById(R.id.rl1);
        rl2=findViewById(R.id.rl2);
        rl3=findViewById(R.id.rl3);
        rl4=findViewById(R.id.rl4);
        rl5=findViewById(R.id.rl5);

        ivAvatar=findViewById(R.id.itemContent);
        tv2=findViewById(R.id.tv2);
        tv3=findViewById(R.id.tv3);
        tv4=findViewById(R.id.tv4);
        tv5=findViewById(R.id.tv5);

        iv_show=findViewById(R.id.iv_show);
        bt_sumit=findViewById(R.id.bt_sumit);
        bt_cancle=findViewById(R.id.bt_cancle);

        // The cancel button deletes the entry, so it is shown only in edit mode.
        if ("1".equals(addType))
        {
            bt_cancle.setVisibility(View.GONE);
        } else if ("2".equals(addType))
        {
            bt_cancle.setVisibility(View.VISIBLE);
        }

        // This default matches is_show "1". getData changes the icon if the loaded record says
        // otherwise.
        iv_show.setImageResource(R.drawable.icon_blue_open);

        // The load runs on every open, in either mode, using whatever id the intent carried.
        getData();
    }

    private void setLinstener()
    {
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
        rl5.setOnClickListener(this);
        iv_show.setOnClickListener(this);
        bt_sumit.setOnClickListener(this);
        bt_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId()==R.id.rl1)
        {//头像
            setAvatarView();

        } else if (v.getId()==R.id.rl2)
        {//姓名
            // Each sub-editor gets the current value as "content" and its own request code.
            // onActivityResult uses that code to decide which field to update.
            Intent intent=new Intent(this,EditOnLineActivity.class);

            intent.putExtra("content",name);
            // settype "1" gives EditOnLineActivity the name title and hint. "2" below gives the
            // phone version with a number keyboard.
            intent.putExtra("settype","1");
            startActivityForResult(intent, 1002);
        } else if (v.getId()==R.id.rl3)
        {//电话
            Intent intent=new Intent(this,EditOnLineActivity.class);
            intent.putExtra("content",phone);
            intent.putExtra("settype","2");
            startActivityForResult(intent, 1003);
        } else if (v.getId()==R.id.rl4)
        {//岗位
            Intent intent=new Intent(this,EditOnLineAndBtnActivity.class);
            intent.putExtra("content",post);

            // Passes the post list from the current bean, which is the empty starting bean until
            // getData has returned.
            intent.putExtra("list",(Serializable) bean.getPost());

            startActivityForResult(intent, 1004);

        } else if (v.getId()==R.id.rl5)
        {//工号
            String content="";
            // With no number set yet, one is suggested at random from the loaded bean's desc list.
            // A missing or empty list leaves content as "".
            if (TextUtils.isEmpty(description))
            {//本地生成

                if (bean!=null && (bean.getDesc() != null) && (bean.getDesc().size() > 0))
                {
                    // Math.random() is in [0, 1). With a list of 3 the product lies in [0, 3), and
                    // the cast gives index 0, 1 or 2, so it stays in range.
                    int id = (int) (Math.random() * bean.getDesc().size());
                    content=bean.getDesc().get(id);
                }
            }else {
                content=description;
            }

            Intent intent=new Intent(this,EditOnLineNumberActivity.class);
            intent.putExtra("content",content);
            startActivityForResult(intent, 1005);

        } else if (v.getId()==R.id.iv_show)
        {//展示
            // Only local state and the icon change here. The new value reaches the server on
            // submit.
            if ("1".equals(is_show))
            {
                is_show="0";
                iv_show.setImageResource(R.drawable.icon_blue_close);
            }else {
                is_show="1";
                iv_show.setImageResource(R.drawable.icon_blue_open);
            }

        } else if (v.getId()==R.id.bt_sumit)
        {//提交
            postData();

        } else if (v.getId()==R.id.bt_cancle)
        {//取消销售

            delData();
        }

    }

    /**
     * 请求销售数据
     */
     private void getData()
     {
         // The loading view is hidden in both the success and the error callback.
         showPageLoadingView(null);
         HashMap<String, String> map = new HashMap<>();
         map.put("id",saleId);
         addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("information/getSaleInfo", map, String.class, new Consumer<String>()
         {

             @Override
             public void accept(String o) throws Exception
             {
                 hidePageLoadingView();

                 // Replaces the whole bean, so the post and number rows then use the server's
                 // lists.
                 bean=new Gson().fromJson(o,SalePeopleInfoBean.class);
                 if (bean != null)
                 {
                     if (bean!=null && (bean.getSale_info() != null))
                     {
                         // Form fields are copied only when the record has a non-empty name.
                         // Otherwise every field keeps its default.
                         if (!TextUtils.isEmpty(bean.getSale_info().getName()))
                         {
                             name=bean.getSale_info().getName();
                             phone=bean.getSale_info().getPhone();
                             post=bean.getSale_info().getPost();
                             description=bean.getSale_info().getDescription();
                             is_show=bean.getSale_info().getIs_show();

                             tv2.setText(StringNullUtils.getString(bean.getSale_info().getName()));
                             tv3.setText(StringNullUtils.getString(bean.getSale_info().getPhone()));
                             tv4.setText(StringNullUtils.getString(bean.getSale_info().getPost()));
                             tv5.setText(StringNullUtils.getString(bean.getSale_info().getDescription()));
                             //头像
                             if (!TextUtils.isEmpty(bean.getSale_info().getAvatar()))
                             {
                                 Glide.with(AddSalePeoloeActivity.this).load(bean.getSale_info().getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvatar);
                             }else {
                                 ivAvatar.setImageResource(R.drawable.icon_defalet_user_av);
                             }

                             // Both forms of the picture are kept: the base name for saving and
                             // the URL for display and full-size viewing.
                             avatar=bean.getSale_info().getAvatar_base_name();
                             showavatar=bean.getSale_info().getAvatar();

                             // Any value other than "1", including null, shows the closed icon.
                             if ("1".equals(is_show))
                             {
                                 iv_show.setImageResource(R.drawable.icon_blue_open);
                             }else {
                                 iv_show.setImageResource(R.drawable.icon_blue_close);
                             }


                         }
                     }
                 }

             }
         }, new Consumer<Throwable>()
         {
             @Override
             public void accept(Throwable throwable) throws Exception
             {
                 hidePageLoadingView();
                 McgjResponseThrowableHandle.handleParseException(throwable);
             }
         }));
     }

    /**
     * 设置头像
     */
    private void setAvatarView()
    {
        // The menu changes shape. With a current picture, the view entry is at 0, camera at 1 and
        // album at 2. Without one, camera is at 0 and album at 1. onSelect checks showavatar again
        // to map positions the same way.
        List<String> data = new ArrayList<>();
        if (!TextUtils.isEmpty(showavatar))
        {
            data.add("查看大图");
        }
        data.add("拍照");
        data.add("相册");

        ChooseImageUtils.showShowPicDialog(this, "", data, new OnSelectListener()
        {
            @Override
            public void onSelect(int position, String text)
            {
                if (!TextUtils.isEmpty(showavatar))
                {
                    if (position == 0)
                    {//查看大图

                        ChooseImageUtils.LookPhoto(AddSalePeoloeActivity.this,showavatar);

                    } else if (position == 1)
                    {//拍照
                        // The camera writes into mTmpFile under request 1006, and onActivityResult
                        // uploads that file.
                        ChooseImageUtils.showCameraAction(AddSalePeoloeActivity.this, 1006, mTmpFile);

                    } else if (position == 2)
                    {//相册
                        // The album picker starts only after the permission check succeeds, and
                        // its result returns under request code 1007.
                        PermissionCheckUtil.checkSystemCameraAndStart(AddSalePeoloeActivity.this, new PermissionCheckUtil.PermissionCheckCallback()
                        {
                            @Override
                            public void onSuccess()
                            {
                                ChooseImageUtils.photoDo(AddSalePeoloeActivity.this, 1007, 1);
                            }
                        });
                    }
                }else {
                    if (position == 0)
                    {//拍照
                        ChooseImageUtils.showCameraAction(AddSalePeoloeActivity.this, 1006, mTmpFile);

                    } else if (position == 1)
                    {//相册
                        PermissionCheckUtil.checkSystemCameraAndStart(AddSalePeoloeActivity.this, new PermissionCheckUtil.PermissionCheckCallback()
                        {
                            @Override
                            public void onSuccess()
                            {
                                ChooseImageUtils.photoDo(AddSalePeoloeActivity.this, 1007, 1);
                            }
                        });

                    }
                }

            }
        });
    }

    /**
     * 上传图片
     *
     * @param path
     */
    public void uploadPic(String path)
    {
        showPageLoadingView("上传图片...");

        // Luban compresses the picture first. The upload starts only from onSuccess with the
        // compressed file, and a compression error hides the loader and shows a failure toast.
        Luban.with(this)
                .load(path)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart()
                    {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file)
                    {
                        // The file goes under form field "filedata", with a fixed file name set as
                        // its value.
                        UpFile upFile = new UpFile("filedata", file.getAbsolutePath());
                        upFile.setValue("videoAlbumCover.png");
                        // Progress updates are received and ignored. Only the final response and
                        // errors are handled.
                        addDisposable(McgjHttpRequestWithYilu.postFormAsUpload("publish/upload168", new Consumer<Progress<String>>()
                        {
                            @Override
                            public void accept(Progress<String> stringProgress) throws Exception
                            {

                            }

                        }, new Consumer<String>()
                        {
                            @Override
                            public void accept(String uploadPicHttpBeenResponseWrapper) throws Exception
                            {
                                hidePageLoadingView();
                                JSONObject jsonData = JSON.parseObject(uploadPicHttpBeenResponseWrapper);
                                JSONObject data = jsonData.getJSONObject("data");
                                // The upload counts as successful only when the data object has a
                                // non-empty "url2". Then "basename" becomes avatar for saving and
                                // "url2" becomes showavatar for display.
                                if (uploadPicHttpBeenResponseWrapper != null && data != null && !TextUtils.isEmpty(data.getString("url2")))
                                {
                                      avatar = data.getString("basename");
                                    showavatar = data.getString("url2");
                                    String headUrl = data.getString("url2");
                                    if (!TextUtils.isEmpty(headUrl))
                                    {
                                        Glide.with(AddSalePeoloeActivity.this).load(headUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvatar);
                                    } else
                                    {
                                        ivAvatar.setImageResource(R.drawable.icon_defalet_user_av);
                                    }

                                } else
                                {
                                    hidePageLoadingView();
                                    // The toast uses the top activity as its context.
                                    McgjToastUtil.show(ActivityUtils.getTopActivity(), "封面图片上传失败！");
                                }
                            }
                        }, new Consumer<Throwable>()
                        {
                            @Override
                            public void accept(Throwable throwable) throws Exception
                            {
                                hidePageLoadingView();
                                McgjResponseThrowableHandle.handleParseException(throwable);
                            }
                        }, upFile));

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // 压缩出现错误时调用
                        hidePageLoadingView();
                        McgjToastUtil.show(ActivityUtils.getTopActivity(), "封面图片上传失败！");
                    }
                }).launch();
    }


    /**
     * 提交数据
     */
    private void postData()
    {
        // The checks run in order: avatar, then name, then phone. The first missing value shows
        // its toast and returns without a request. Post and description are optional.
        if (TextUtils.isEmpty(avatar))
        {
            ToastUtils.showShort("请上传头像");
            return;
        }

        if (TextUtils.isEmpty(name))
        {
            ToastUtils.showShort("请填写姓名");
            return;
        }

        if (TextUtils.isEmpty(phone))
        {
            ToastUtils.showShort("请填写电话");
            return;
        }


        showPageLoadingView(null);
        HashMap<String, String> map = new HashMap<>();
        map.put("id",saleId);
        map.put("avatar",avatar);
        map.put("name",name);
        map.put("phone",phone);
        // An unset post is sent as an empty string instead of being left out.
        if (TextUtils.isEmpty(post))
        {
            map.put("post","");
        }else {
            map.put("post",post);
        }


        // description starts as "", so an untouched number field sends an empty value.
        map.put("description",description);
        map.put("is_show",is_show);



        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("information/saveSale", map, String.class, new Consumer<String>()
        {

            @Override
            public void accept(String o) throws Exception
            {
                // Success shows the same toast in both modes, posts SetSaleEvent to EventBus
                // subscribers, and closes the screen.
                hidePageLoadingView();

                ToastUtils.showShort("添加成功");
                EventBus.getDefault().post(new SetSaleEvent());
                finish();

            }
        }, new Consumer<Throwable>()
        {
            @Override
            public void accept(Throwable throwable) throws Exception
            {
                hidePageLoadingView();
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }));


    }

    /**
     * 删除销售
     */
    private void delData()
    {
        // Sends only the id. On success it posts the same SetSaleEvent as saving and closes.
        showPageLoadingView(null);
        HashMap<String, String> map = new HashMap<>();
        map.put("id",saleId);

        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("information/delSale", map, String.class, new Consumer<String>()
        {

            @Override
            public void accept(String o) throws Exception
            {
                hidePageLoadingView();
                ToastUtils.showShort("删除成功");
                EventBus.getDefault().post(new SetSaleEvent());
                finish();
            }
        }, new Consumer<Throwable>()
        {
            @Override
            public void accept(Throwable throwable) throws Exception
            {
                hidePageLoadingView();
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of a sub-editor, leaves every field
        // unchanged.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                // Request 1001 is accepted but changes nothing.
                case 1001:

                    break;
                case 1002:
                    // Every text editor returns its value under "content". The field and its label
                    // are updated together so the form and postData agree.
                    name=data.getStringExtra("content");
                    tv2.setText(name);
                    break;
                case 1003:
                    phone=data.getStringExtra("content");
                    tv3.setText(phone);
                    break;
                case 1004:
                    post=data.getStringExtra("content");
                    tv4.setText(post);
                    break;
                case 1005:
                    description=data.getStringExtra("content");
                    tv5.setText(description);
                    break;
                case 1006:
                    // The camera wrote into mTmpFile, so its path is uploaded and the data intent
                    // is not read.
                    uploadPic(mTmpFile.getAbsolutePath());
                    break;
                case 1007:
                    if (data!=null)
                    {
                        // Only the first selected path is uploaded. A null intent or an empty list
                        // uploads nothing.
                        ArrayList<String> selectPaths = data.getStringArrayListExtra("select_result");
                        if (selectPaths!=null &&selectPaths.size()>0)
                        {
                            uploadPic(selectPaths.get(0));
                        }
                    }

                    break;
            }
        }
    }


}
