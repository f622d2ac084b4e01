/*
 * Plays one video in a SurfaceView with the Aliyun VOD player. The source is chosen by the type
 * extra: an STS token plus a video id, a local file path, or a play auth plus a video id. onCreate
 * builds the matching source object, then runs bindView, initVodPlayer and initView in that order;
 * bindView fills the view fields that initView uses straight away. Playback loops, starts once the
 * player is prepared, and closes the page when the player stops. For local files, selectBack and
 * selectSure return a cancel or the video path to the caller.
 */
package com.wellevio.mcgj.aliyun.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.aliyun.common.utils.ToastUtil;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.wellevio.mcgj.aliyun.entity.StsToken;
import com.wellevio.mcgj.aliyun.utils.NetWatchdog;
import com.wellevio.mcgj.aliyun.video.R;

/**
 * AliyunSVideoPlayActivity
 * 阿里云视频播放页面
 */
public class AliyunSVideoPlayActivity extends AppCompatActivity {

    /**
     * These values match the type extra sent by VideoLibraryInterface (1 and 3) and by
     * RecordActivity (2).
     */
    public static final int TYPE_STS = 1;//sts播放方式
    public static final int TYPE_LOCAL = 2;//本地播放方式
    public static final int TYPE_AUTH = 3;//auth播放方式

    /**
     * 0 means no known type was given; no source is then built, and prepareAsync is never called.
     */
    private int mPlayType = 0;
    private AliyunVidSts mAliyunVidSts;//sts播放方式实体类
    private AliyunLocalSource mAliyunLocalSource;//本地播放方式实体类
    private AliyunPlayAuth mPlayAuth;//auth播放方式实体类

    private AliyunVodPlayer mAliyunVodPlayer;
    private SurfaceView mPlayer;
    private LinearLayout mClose;
    private View mProgressBar;
    private String mVideoPath;//视频路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aliyun_svideo_play);
        //判断播放类型
        mPlayType = getIntent().getIntExtra("type", 0);
        if (mPlayType == TYPE_STS) {
            //sts方式初始化播放器
            StsToken stsToken = (StsToken) getIntent().getSerializableExtra("stsToken");
            String videoId = getIntent().getStringExtra("videoId");
            mAliyunVidSts = new AliyunVidSts();
            mAliyunVidSts.setAcId(stsToken.getAccessKeyId());
            mAliyunVidSts.setAkSceret(stsToken.getAccesKeySecret());
            mAliyunVidSts.setSecurityToken(stsToken.getSecurityToken());
            mAliyunVidSts.setVid(videoId);
        } else if (mPlayType == TYPE_LOCAL) {
            //本地方式初始化播放器
            mVideoPath = getIntent().getStringExtra("videoPath");
            AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            asb.setSource(mVideoPath);
            mAliyunLocalSource = asb.build();
        } else if (mPlayType == TYPE_AUTH) {
            //auth方式初始化播放器
            String videoId = getIntent().getStringExtra("videoId");
            String playAuth = getIntent().getStringExtra("playAuth");
            AliyunPlayAuth.AliyunPlayAuthBuilder builder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
            builder.setVid(videoId);//视频vid信息
            builder.setPlayAuth(playAuth);//播放令牌
            // Auth playback always asks for quality "LD".
            builder.setQuality("LD");//视频清晰度
            mPlayAuth = builder.build();
        }
        bindView();
        initVodPlayer();
        initView();
    }

    /**
     * 控件初始化及展现隐藏
     */
    private void bindView() {
        mPlayer = (SurfaceView) findViewById(R.id.player);
        mClose = (LinearLayout) findViewById(R.id.id_close);
        mProgressBar = findViewById(R.id.progressbar);
        // The id_btn_rl row is hidden for remote playback and shown for local playback. For any
        // other type it keeps the visibility set in the layout.
        if (mPlayType == TYPE_STS || mPlayType == TYPE_AUTH) {
            findViewById(R.id.id_btn_rl).setVisibility(View.GONE);
        } else if(mPlayType == TYPE_LOCAL){
            findViewById(R.id.id_btn_rl).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化播放器
     */
    private void initVodPlayer() {
        mAliyunVodPlayer = new AliyunVodPlayer(this);
        // Looping is switched on before any source is prepared.
        mAliyunVodPlayer.setCirclePlay(true);
        //通过sts方式获取数据
        if (mPlayType == TYPE_STS) {
            mAliyunVodPlayer.prepareAsync(mAliyunVidSts);
            //通过本地文件方式
        } else if (mPlayType == TYPE_LOCAL) {
            mAliyunVodPlayer.prepareAsync(mAliyunLocalSource);
            //通过auth方式
        } else if (mPlayType == TYPE_AUTH) {
            mAliyunVodPlayer.prepareAsync(mPlayAuth);
        }

        //失败回调
        mAliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra, String msg) {
                // The SDK's message is shown first, followed by at most one hint. A missing
                // storage permission takes priority over a missing network, and nothing more is
                // shown when both are available.
                ToastUtil.showToast(AliyunSVideoPlayActivity.this, msg);
                int storagePermissionRet = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
                if (storagePermissionRet != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast(AliyunSVideoPlayActivity.this, "无本地存储访问权限");
                } else if (!NetWatchdog.hasNet(AliyunSVideoPlayActivity.this)) {
                    ToastUtil.showToast(AliyunSVideoPlayActivity.this, "当前网络不可用");
                }
            }
        });

        //播放停止监听
        mAliyunVodPlayer.setOnStoppedListner(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {
                // Whenever the player stops, the page closes.
                finish();
            }
        });

        //播放准备完成监听，进行旋转
        mAliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (mAliyunVodPlayer != null) {
                    // Only local files get rotation correction. Rotation metadata of 90 maps to
                    // ROTATE_270 and 270 maps to ROTATE_90; any other value leaves rendering
                    // unchanged. A missing value throws in the switch and is swallowed, so
                    // playback still starts.
                    if (mPlayType == TYPE_LOCAL) {
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        try {
                            mmr.setDataSource(mVideoPath);
                            String rotationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                            switch (rotationStr) {
                                case "90":
                                    mAliyunVodPlayer.setRenderRotate(IAliyunVodPlayer.VideoRotate.ROTATE_270);
                                    break;
                                case "270":
                                    mAliyunVodPlayer.setRenderRotate(IAliyunVodPlayer.VideoRotate.ROTATE_90);
                                    break;
                            }
                        } catch (Exception e) {

                        } finally {
                            try {
                                mmr.release();
                            } catch (Exception e) {
                            }
                        }
                    }
                    // start runs for every type, after any rotation has been applied.
                    mAliyunVodPlayer.start();
                }
            }
        });

        //加载视频监听
        mAliyunVodPlayer.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadEnd() {
                // The progress bar is hidden once loading ends, and nothing here shows it again.
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadProgress(int i) {

            }
        });
    }

    /**
     * 初始化view展示
     */
    private void initView() {
        //绑定surface
        mPlayer.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The player gets the holder only once the surface exists.
                mAliyunVodPlayer.setDisplay(mPlayer.getHolder());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                //必须调用此方法
                mAliyunVodPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });

        //屏幕保持高亮
        mPlayer.setKeepScreenOn(true);

        //关闭播放
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 销毁播放器
     */
    @Override
    protected void onDestroy() {
        // initVodPlayer always creates the player, so it is stopped and then released without a
        // null check.
        mAliyunVodPlayer.stop();
        mAliyunVodPlayer.release();
        super.onDestroy();
    }

    /**
     * 返回重新添加
     * @param view
     */
    public void selectBack(View view) {
        // When RecordActivity launched this page, RESULT_CANCELED makes it reopen the recorder.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * 确认完成选择
     * @param view
     */
    public void selectSure(View view) {
        // mVideoPath is set only for TYPE_LOCAL. RecordActivity reads it back from the videoPath
        // extra.
        setResult(Activity.RESULT_OK, new Intent().putExtra("videoPath", mVideoPath));
        finish();
    }
}
