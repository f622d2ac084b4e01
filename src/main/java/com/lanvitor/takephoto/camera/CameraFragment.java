/*
 * Runs a camera screen as a support Fragment: it opens camera 0 once its preview surface exists,
 * sets sizes, focus and flash, and starts the preview. A shutter tap calls takePicture. The JPEG
 * callback hands the bytes, a rotation and a copy of the shared ImageParameters to an
 * ImageEditFragment pushed onto the back stack. An inner orientation listener tracks the device
 * angle in 90-degree bands, rotates the guide panel through a main-thread Handler and is sampled
 * at shutter time to compute the photo rotation. The camera is released in onStop and reopened in
 * onResume; the completion button reports CameraActivity.picPathList to ConfigManager callbacks
 * and closes the activity.
 */
package com.lanvitor.takephoto.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.OperaterCompleteInf;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.imagepicker.ImageItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 照相机的Fragment
 */

public class CameraFragment extends Fragment implements SurfaceHolder.Callback, Camera.PictureCallback, View.OnClickListener {
    /**
     * Static, so preview width, height and display orientation are shared by every instance of
     * this fragment; onCreate replaces it with a new object.
     */
    private static ImageParameters mImageParameters;
    /**
     * Last band posted to the handler; the -1 set during view setup makes the first reading always
     * post a rotation.
     */
    private static int curDegree;
    /**
     * Static context set in onAttach(Activity) and nulled in onDestroy; the toast code checks it
     * for null before use.
     */
    private static Context mContext;
    public static final String TAG=CameraFragment.class.getSimpleName();
    private CameraPreView mCameraPreview;
    private ImageView ivTakePic, ivFlash, ivEg;
    private RelativeLayout rl_eg,rl_over_tip;
    private TextView tvFinish, tvEgInfo;
    private SurfaceHolder mSurfaceHolder;
    private CameraOrientationListener mOrientationListener;
    /**
     * Blocks a second shutter press: false between takePicture and onPictureTaken, and whenever
     * the preview is stopped.
     */
    private boolean mIsSafeToTakePhoto;
    private int mCameraID;
    private Camera mCamera;
    private Handler handler;
    private ConfirmDialog confirmDialog;
    /**
     * Starts null; toggled between the off and on flash constants and written into the camera
     * parameters by setCamera.
     */
    private String mFlashMode;
    /**
     * Maps each EgCar index to its guide entry; filled in onCreate and read by initLeadPic.
     */
    private Map<Integer,EgCar> map=new HashMap<Integer,EgCar>();
    private boolean isPopTips=false;//是否提示水平摆放 只提示一次
    /**
     * -1 means no limit; otherwise the value read from the arguments caps the picture index, as
     * checked in takePic.
     */
    private int maxPicNum=-1;//最大拍摄个数
    /**
     * Picks the camera id and builds the EgCar lookup before any view exists, since initLeadPic
     * reads the map during view setup.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         mCameraID = getBackCameraId();
        mImageParameters = new ImageParameters();
        for (EgCar egcar:EgCar.values()) {
            map.put(egcar.getIndex(),egcar);
        }

    }

    /**
     * Captures the hosting activity in the static mContext used by the toasts.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext=getActivity();
    }

    /**
     * Clears the static context so the toast helpers stop using this activity after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mContext=null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_camera, container, false);
        return view;
    }
    public static CameraFragment newInstance() {
        return new CameraFragment();
    }
    /**
     * Always returns 0, so camera id 0 is the one opened and queried for orientation.
     */
    private int getBackCameraId() {
        return 0;
    }




    public void setmIsSafeToTakePhoto(boolean mIsSafeToTakePhoto) {
        this.mIsSafeToTakePhoto = mIsSafeToTakePhoto;
    }

    /**
     * Wires the views and listeners. Everything after the permission check runs in one try block,
     * so an exception there is only logged and leaves later views unbound. If both fine and coarse
     * location permissions are denied, the dialog opens, and its button finishes the activity.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        confirmDialog = new ConfirmDialog(getActivity());
        // The bundle key gives the shot limit; an absent key reads as 0, which takePic treats as
        // allowing no shots.
        maxPicNum=getArguments().getInt("takephoto_max_num");
        initConfirmDialog();
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            confirmDialog.show();
        }
        try {
            rl_eg = (RelativeLayout) view.findViewById(R.id.rl_eg);
            // Created on the main thread, so orientation readings posted from the sensor callback
            // rotate rl_eg here. Band 270 becomes 90 and 90 becomes -90, while 0 and 180 pass
            // through unchanged; for example, tilting into band 90 sets the rotation to -90.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                    switch (what){
                        case 1:
                            int todegree= (int) msg.obj;
                            if (todegree==270){
                                todegree=90;
                            }else if (todegree==90){
                                todegree=-90;
                            }
                            rl_eg.setRotation(todegree);
                            break;
                        default:
                            break;
                    }
                }

            };
            curDegree = -1;
            // mOrientationListener must already exist; it is created in onAttach(Context), which
            // runs before view creation.
            mOrientationListener.enable();
            mCameraPreview = (CameraPreView) view.findViewById(R.id.camera_preview);
            // Opening the camera waits for surfaceCreated, which is reached through this callback.
            mCameraPreview.getHolder().addCallback(this);
            ViewTreeObserver observer = mCameraPreview.getViewTreeObserver();
            // Records the preview's laid-out size once; the listener removes itself after the
            // first layout pass, using the older removal method below API 16.
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mImageParameters.mPreviewWidth = mCameraPreview.getWidth();
                    mImageParameters.mPreviewHeight = mCameraPreview.getHeight();
                    //兼容不同版本
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mCameraPreview.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    } else {
                        mCameraPreview.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                }
            });
            ivFlash = (ImageView) view.findViewById(R.id.iv_flash);
            ivTakePic = (ImageView) view.findViewById(R.id.iv_takepic);
            tvFinish = (TextView) view.findViewById(R.id.tv_compelete);
            tvEgInfo = (TextView) view.findViewById(R.id.tv_eg_text);
            ivEg = (ImageView) view.findViewById(R.id.iv_eg_pic);
            rl_over_tip= (RelativeLayout) view.findViewById(R.id.rl_over_tip);
            if (!ConfigManager.getInstence().isShowCarGuide()){
                rl_eg.setVisibility(View.INVISIBLE);
            }
            initLeadPic();
            addListener();
        }catch (Exception e){
            Log.v("StickerView","oncreateViewError");
        }
    }

    /**
     * Sets the dialog text from ConfigManager. Its only button dismisses the dialog and finishes
     * the activity, so every failure path that shows it ends this screen.
     */
    public void initConfirmDialog(){
        confirmDialog.setMessage(ConfigManager.getInstence().getAlertTipString()).setConfirmTitle("无法启动相机").setRightButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                getActivity().finish();
            }
        });
    }

    public void addListener(){
        tvFinish.setOnClickListener(this);
        ivTakePic.setOnClickListener(this);
        ivFlash.setOnClickListener(this);
    }
    /**
     * Shows the guide picture and caption only when the guide is enabled and the index is 0 to 11;
     * for example, index 3 shows map entry 3. Any other case hides both the guide and the
     * over-limit tip.
     */
    public void initLeadPic(){
        int index = ConfigManager.getInstence().getPicIndex();
        if (ConfigManager.getInstence().isShowCarGuide()) {
            if (index < 12 && index >=0) {
                EgCar egcar = map.get(index);
                ivEg.setImageResource(egcar.getRes());
                tvEgInfo.setText(egcar.getText());
                rl_eg.setVisibility(View.VISIBLE);
                rl_over_tip.setVisibility(View.GONE);
            } else {
                rl_eg.setVisibility(View.GONE);
                rl_over_tip.setVisibility(View.GONE);
            }
        }else{
            rl_eg.setVisibility(View.GONE);
            rl_over_tip.setVisibility(View.GONE);
        }
    }

    /**
     * 拍摄图片
     */
    private void takePic() {
        // Shooting is allowed when the limit is positive and the index is below it, or when there
        // is no limit. With maxPicNum 5, index 4 shoots and index 5 shows the toast; with -1 every
        // index shoots.
        int index = ConfigManager.getInstence().getPicIndex();
        if ((index<maxPicNum && maxPicNum>0|| maxPicNum<0)){
            if (mIsSafeToTakePhoto) {
                // Cleared before shooting so repeated taps cannot start a second capture;
                // onPictureTaken sets it back.
                setmIsSafeToTakePhoto(false);
                // Freezes the current orientation band so getPhotoRotation uses the angle at
                // shutter time, not the angle when the JPEG arrives.
                mOrientationListener.rememberOrientation();
                Camera.ShutterCallback shutterCallback = null;
                Camera.PictureCallback raw = null;
                Camera.PictureCallback postView = null;
                // Only the JPEG callback, this fragment, is passed; the shutter, raw and postview
                // callbacks are skipped.
                mCamera.takePicture(shutterCallback, raw, postView, this);
            }
        }else if (mContext!=null){
            Toast.makeText(mContext, "最多可以拍摄" +maxPicNum+ "张照片", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Opens the camera once the surface exists, because setPreviewDisplay needs a holder; a null
     * camera shows the finishing dialog instead of a preview.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        getCamera(mCameraID);
        if (mCamera == null ) {
            if (!confirmDialog.isShowing())
                confirmDialog.show();
        } else {
            startCameraPreview();
        }
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
    /**
     * Receives the JPEG bytes, replaces the root fragment with the editor and re-enables the
     * shutter. commitAllowingStateLoss lets the swap proceed even if state was already saved when
     * the callback arrives.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        int orientation = getPhotoRotation();
        getFragmentManager().beginTransaction().replace(R.id.fragment_root,
                ImageEditFragment.newInstance(data, orientation, mImageParameters.crateCopy()))
                .addToBackStack(null).commitAllowingStateLoss();
        setmIsSafeToTakePhoto(true);
    }

    /***
     * 获取照片拍摄旋转角度
     *
     * @return
     */
    public int getPhotoRotation() {
        final int degrees = mOrientationListener.getRememberedNormalOrientation();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraID, cameraInfo);
        // Adds the sensor mounting angle to the remembered device band, modulo 360: a sensor at 90
        // with the phone in band 270 gives (90 + 270) % 360 = 0.
        final int rotation = (cameraInfo.orientation + degrees) % 360;
        return rotation;
    }

    @Override
    public void onClick(View v) {
        int resId=v.getId();
        if (resId == R.id.iv_takepic) {
            takePic();
        } else if (resId == R.id.tv_compelete) {
            // On finish, paths are reported only when some exist and the completion callback is
            // set. The select callback then gets one ImageItem per path, with type 1 and the
            // current time. The activity finishes in every case.
            OperaterCompleteInf operaterCompleteInf=ConfigManager.getInstence().getOperaterCompleteInf();
            if (CameraActivity.picPathList.size()>0){
                if (operaterCompleteInf!=null){
                    operaterCompleteInf.operateSucess(CameraActivity.picPathList);
                    if(ConfigManager.getInstence().getIVideoAndPhotoOperation() != null){
                        List<ImageItem> images = new ArrayList<>();
                        for(String path : CameraActivity.picPathList){
                            ImageItem imageItem = new ImageItem();
                            imageItem.type  = 1;
                            imageItem.localPath = path;
                            imageItem.addTime = System.currentTimeMillis();
                            images.add(imageItem);
                            Log.d(TAG, "addTime: "+String.valueOf(imageItem.addTime));
                        }
                        ConfigManager.getInstence().getIVideoAndPhotoOperation().onSelect(images);
                    }
                }
            }
            getActivity().finish();
        } else if (resId == R.id.iv_flash) {
            // setCamera follows, so the toggled mFlashMode is written into the full parameter set
            // and the icon is re-read from the camera.
            setFlashView();
            setCamera();
        }
    }



    /**
     * 开启预览
     * @return
     */
    private boolean startCameraPreview() {
        boolean result = true;
        // The display orientation is set first; if that fails, including when no camera is open,
        // the dialog is shown and false is returned.
        boolean isPreviewSucceeful = detemineDisPlayOrientation();
        if (isPreviewSucceeful) {
            try {
                if (mCamera!=null){
                    // Sizes, focus and flash are applied before the holder is attached and the
                    // preview starts.
                    setCamera();
                    mCamera.setPreviewDisplay(mSurfaceHolder);
                    mCamera.startPreview();
                    // Shooting and tap focus are enabled only after startPreview returns without
                    // throwing.
                    setmIsSafeToTakePhoto(true);
                    setCameraFocusReady(true);
                }
            } catch (IOException e) {
                if (!confirmDialog.isShowing())
                    confirmDialog.show();
                result = false;
            }
        } else {
            if (!confirmDialog.isShowing())
                confirmDialog.show();
            result = false;
        }
        return result;
    }

    /**
     * 获取Camera对象
     * @param cameaId
     * @return
     */
    private boolean getCamera(int cameaId) {
        // An exception from Camera.open leaves mCamera as it was and returns false; the callers
        // here ignore the result and test mCamera instead.
        boolean canUse = true;
        try {
            mCamera = Camera.open(cameaId);
            mCameraPreview.setmCarmera(mCamera);
        } catch (Exception e) {
            canUse = false;
            Log.e(TAG,"打不开 id = "+cameaId+"的相机");
        }
        if (mCamera == null) {
            canUse = false;
        }
        return canUse;
    }
    /**
     * 重新开始预览
     */
    private void restartCameraPreview() {
        // Stops and releases any open camera, then reopens and previews; any exception is only
        // logged.
        try {
            if (mCamera != null) {
                stopCameraPreview();
                mCamera.release();
                mCamera=null;
            }
            getCamera(mCameraID);
            startCameraPreview();
        }catch (Exception e){
            Log.v(TAG,"restartCameraPreView:"+e.getMessage());
        }
    }

    /**
     * 停止预览
     */
    private void stopCameraPreview() {
        // Disables shooting and focus before stopping, then detaches the camera from the preview
        // view.
        setmIsSafeToTakePhoto(false);
        setCameraFocusReady(false);
        if (mCamera!=null){
            mCamera.stopPreview();
        }
        mCameraPreview.setmCarmera(null);
    }

    /**
     * --------------------------------------------相机生命周期---------------------------------------------
     */
    @Override
    public void onAttach(Context context) {
        // Creates the orientation listener here, so that view setup and the lifecycle methods can
        // enable or disable it.
        super.onAttach(context);
        mOrientationListener = new CameraOrientationListener(context);
    }

    /**
     * Uses the sensor's mounting angle directly as the display orientation, for example 90 for a
     * sensor mounted at 90, and stores it in ImageParameters. Any exception from
     * setDisplayOrientation, such as one from a null camera, returns false.
     */
    private boolean detemineDisPlayOrientation() {
        // 使camera与surfaceview的方向一致
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraID, cameraInfo);
        int rotation = cameraInfo.orientation;
        mImageParameters.setmDisplayOrientation(rotation);
        boolean isSucced = true;
        try {
            mCamera.setDisplayOrientation(mImageParameters.getmDisplayOrientation());
        } catch (Exception e) {
            e.printStackTrace();
            isSucced = false;
            Log.v(TAG,"deteminieDisplayOrientation error");
        }
        return isSucced;
    }

    /**
     * Forwards focus readiness to the preview view when it exists.
     */
    private void setCameraFocusReady(boolean isFocusReady) {
        if (this.mCameraPreview != null) {
            mCameraPreview.setmIsFocusReady(isFocusReady);
        }
    }

    /**
     * Stops sensor updates and frees the camera; a null camera throws inside the try and is only
     * logged.
     */
    @Override
    public void onStop() {
        super.onStop();
        mOrientationListener.disable();
        try{
            stopCameraPreview();
            mCamera.release();
            mCamera=null;
        }catch (Exception e){
            Log.v(TAG,"onstop:"+e.getMessage());
        }
    }

    /**
     * Reopens the camera released in onStop and resumes orientation tracking.
     */
    @Override
    public void onResume() {
        super.onResume();
        restartCameraPreview();
        mOrientationListener.enable();
    }


    /**
     * 判断手机是否有闪光灯
     */
    public void initFlashView(Context context){
        // Without a flash the icon is hidden, which also makes setFlashView ignore taps. Otherwise
        // any mode other than off, such as auto, is recorded as on.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            ivFlash.setVisibility(View.GONE);
        } else {
            try {
                ivFlash.setVisibility(View.VISIBLE);
                final String flashMode = mCamera.getParameters().getFlashMode();
                if (flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {//关闭状态
                    mFlashMode = Camera.Parameters.FLASH_MODE_OFF;
                    ivFlash.setImageResource(R.drawable.light_close);
                } else {
                    mFlashMode = Camera.Parameters.FLASH_MODE_ON;
                    ivFlash.setImageResource(R.drawable.light_open);
                }
            }catch(Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * 设置flash
     */
    public void setFlashView() {
        // Returns early when the icon is hidden, so mFlashMode never changes on devices without
        // flash. A null mode does not equal off, so the first toggle sets it to off.
        if (ivFlash.getVisibility() != View.VISIBLE) return;
        try {

            if (TextUtils.equals(mFlashMode, Camera.Parameters.FLASH_MODE_OFF)) {
                mFlashMode = Camera.Parameters.FLASH_MODE_ON;
                mCamera.getParameters().setFlashMode(mFlashMode);
                ivFlash.setImageResource(R.drawable.light_open);
            } else {
                mFlashMode = Camera.Parameters.FLASH_MODE_OFF;
                mCamera.getParameters().setFlashMode(mFlashMode);
                ivFlash.setImageResource(R.drawable.light_close);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 设置相机
     */
    public void setCamera() {
        // Reads the parameters and sets the widest 4:3 preview and picture sizes,
        // continuous-picture focus when it is listed, and mFlashMode when it is among the
        // supported modes. All of these are then applied in one setParameters call. Any exception,
        // for instance from an empty size list, is printed and skips the remaining steps.
        try {
            Camera.Parameters parameters = null;
            if (mCamera != null) {

                parameters = mCamera.getParameters();
                if (parameters != null) {
                    Camera.Size prviewSize = detemiBestPreViewSize(parameters);
                    Camera.Size pictureSize = detemiBestPictureSize(parameters);
                    parameters.setPreviewSize(prviewSize.width, prviewSize.height);
                    parameters.setPictureSize(pictureSize.width, pictureSize.height);

                    if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    }
                    List<String> flashModes = parameters.getSupportedFlashModes();
                    // getSupportedFlashModes returns null on cameras without flash, so the flash
                    // step is skipped there.
                    if (flashModes != null) {
                        if (flashModes.contains(mFlashMode)) {
                            parameters.setFlashMode(mFlashMode);
                        }
                    }
                    mCamera.setParameters(parameters);

                    //设置完camera后，更新闪光灯样式
                    initFlashView(getActivity());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private Camera.Size detemiBestPreViewSize(Camera.Parameters parameters) {
        return detemiBestSize(parameters.getSupportedPreviewSizes());
    }

    private Camera.Size detemiBestPictureSize(Camera.Parameters parameters) {
        return detemiBestSize(parameters.getSupportedPictureSizes());
    }

    /**
     * Keeps the widest size whose width/4 equals height/3 in integer division, so 1280x960 (320 ==
     * 320) qualifies and 1920x1080 (480 vs 360) does not. Integer division also accepts ratios
     * slightly off 4:3. If no size qualifies, the last listed size is returned; an empty list
     * makes get(-1) throw.
     */
    private Camera.Size detemiBestSize(List<Camera.Size> sizeList) {
        Camera.Size bestSize = null;
        Camera.Size size = null;
        int numOfSize = sizeList.size();
        for (int i = 0; i < numOfSize; i++) {
            size = sizeList.get(i);
            //找宽高比为4/3
            boolean isDesireRatio = (size.width / 4) == (size.height / 3);
            boolean isBetterSize = (bestSize == null) || size.width > bestSize.width;
            if (isDesireRatio && isBetterSize) {
                bestSize = size;
            }
        }

        if (bestSize == null) {
            return sizeList.get(sizeList.size() - 1);
        }

        return bestSize;
    }
    /**
     * 辅助类
     */
    private class CameraOrientationListener extends OrientationEventListener {
        /**
         * Latest band from normalize: 0, 90, 180 or 270.
         */
        private int mCurrentNormalizedOrientation;
        /**
         * Band copied at shutter time by rememberOrientation.
         */
        private int mRememberedNormalOrientation;

        public CameraOrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
        }

        /**
         * Unknown readings are ignored. The first time the band is 0 or 90, a centered custom
         * toast appears, and isPopTips keeps it from showing again. A message goes to the handler
         * only when the band differs from curDegree, so the guide rotates once per band change
         * rather than on every sensor event.
         */
        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation != ORIENTATION_UNKNOWN) {//忽略未知方向
                mCurrentNormalizedOrientation = normalize(orientation);
                if (!isPopTips && ((mCurrentNormalizedOrientation==0) ||(mCurrentNormalizedOrientation==90))){
                    showToast();
                    isPopTips=true;
                }

                if (mCurrentNormalizedOrientation%90==0){
                    if (curDegree!=mCurrentNormalizedOrientation){
                        Message message=handler.obtainMessage();
                        message.what=1;
                        curDegree=mCurrentNormalizedOrientation;
                        message.obj=curDegree;
                        handler.sendMessage(message);
                    }
                }
            }
        }
        /**
         * Inflates the toast_item layout into a centered short toast; it is skipped once mContext
         * has been cleared.
         */
        public void showToast(){
            if (mContext!=null){
                View view=LayoutInflater.from(mContext).inflate(R.layout.toast_item,null);
                Toast toast=new Toast(mContext);
                toast.setView(view);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }

        }
        /***
         * 传入手机方向感应器值   返回 0 或者 90 或者180  或者 270
         * @param degrees
         * @return
         */
        private int normalize(int degrees) {
            // Bands are 90 degrees wide and centered on each right angle: 350 and 30 give 0, 100
            // gives 90, 200 gives 180 and 300 gives 270. A boundary value such as 45 or 135 falls
            // into the lower band.
            int state = 0;
            if (degrees > 315 || degrees <= 45) {
                state = 0;
            } else if (degrees > 45 && degrees <= 135) {
                state = 90;
            } else if (degrees > 135 && degrees <= 225) {
                state = 180;
            } else if (degrees > 225 && degrees <= 315) {
                state = 270;
            } else {
                throw new RuntimeException("抱歉 没有检测出手机的方向");
            }
            return state;
        }

        /**
         * 记住方向
         */
        public void rememberOrientation() {
            // Called from takePic just before takePicture.
            mRememberedNormalOrientation = mCurrentNormalizedOrientation;
        }
        /**
         * 获取正常状态的方向
         * @return
         */
        public int getRememberedNormalOrientation() {
            // Returns the band stored at shutter time.
            return mRememberedNormalOrientation;
        }



    }
}
