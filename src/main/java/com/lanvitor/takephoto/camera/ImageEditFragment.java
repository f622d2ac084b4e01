/*
 * Shows a captured photo and routes it to editing or to the final result. onViewCreated decodes
 * and rotates the image bytes from the fragment arguments once, and hides editor buttons according
 * to ConfigManager. The two editor buttons save the bitmap to get a file path, then open
 * StickFrament or BlurFragment on the back stack with this fragment as their EditSuccessInf.
 * editSuccess later swaps in the edited file. "Next" and "finish" both append the saved path to
 * the static CameraActivity.picPathList; finish then hands the whole list to the configured
 * callbacks and closes the activity.
 */
package com.lanvitor.takephoto.camera;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.imagepicker.ImageItem;
import com.lanvitor.takephoto.paint.BlurFragment;
import com.lanvitor.takephoto.stick.StickFrament;
import com.lanvitor.takephoto.utils.BitmapUtils;
import com.lanvitor.takephoto.utils.ImageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImageEditFragment extends Fragment implements
		View.OnClickListener, EditSuccessInf {

	/**
	 * Saved file of the current image; null until getPath, finish or editSuccess sets it, and once
	 * set it is reused instead of saving again.
	 */
	private Uri path;
	public static final String BITMPA_KEY = "bitmap_key";
	public static final String ROTATION_KEY = "rotation_key";
	public static final String IMAGE_INFO = "image_info";
	private ImageView ivDispaly;
	private LinearLayout llBiaoJi;
	private LinearLayout llTuMo;
	private TextView tvNext;
	private TextView tvChongpai;
	private TextView tvFinish;
	/**
	 * Decoded only while null, so recreating the view after returning from an editor keeps the
	 * edited bitmap rather than re-decoding the original arguments; editSuccess replaces it.
	 */
	private Bitmap sorceBitmap;
	/**
	 * A Handler built without a Looper binds to the Looper of the thread creating this fragment;
	 * it holds the fragment only weakly.
	 */
	private SuperHandler superHandler = new SuperHandler<>(this);

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_image_edit, container, false);
	}

	/**
	 * onViewCreated reads these three arguments back; without the ImageParameters nothing is
	 * displayed.
	 */
	public static ImageEditFragment newInstance(byte[] bitmap, int rotation,
			@NonNull ImageParameters imageParameters) {
		ImageEditFragment fragment = new ImageEditFragment();
		Bundle bundle = new Bundle();
		bundle.putByteArray(BITMPA_KEY, bitmap);
		bundle.putInt(ROTATION_KEY, rotation);
		bundle.putParcelable(IMAGE_INFO, imageParameters);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ivDispaly = (ImageView) view.findViewById(R.id.iv_yulan);
		llBiaoJi = (LinearLayout) view.findViewById(R.id.ll_biaoji);
		llTuMo = (LinearLayout) view.findViewById(R.id.ll_tumo);
		tvNext = (TextView) view.findViewById(R.id.tv_yuelan_next);
		tvChongpai = (TextView) view.findViewById(R.id.tv_chongpai);
		tvFinish = (TextView) view.findViewById(R.id.tv_edit_finish);
		addListener();

		// Arguments are read on every view creation, but the bytes are decoded only when
		// sorceBitmap is still null.
		int r = getArguments().getInt(ROTATION_KEY);
		byte[] date = getArguments().getByteArray(BITMPA_KEY);
		ImageParameters imageParameters = (ImageParameters) getArguments()
				.getParcelable(IMAGE_INFO);
		if (imageParameters != null) {
			if (sorceBitmap == null) {
				sorceBitmap = ImageUtils.roatePic(r, date, getActivity());
			}
			ivDispaly.setImageBitmap(sorceBitmap);
			// This runs after addListener because setOnClickListener makes a view clickable again;
			// INVISIBLE keeps the button's layout space.
			if (!ConfigManager.getInstence().isNeedShowBlurBtn()) {
				llTuMo.setVisibility(View.INVISIBLE);
				llTuMo.setClickable(false);
			}
			if (!ConfigManager.getInstence().isNeedShowTagBtn()) {
				llBiaoJi.setVisibility(View.INVISIBLE);
				llBiaoJi.setClickable(false);
			}
		}
	}

	private void addListener() {
		llBiaoJi.setOnClickListener(this);
		llTuMo.setOnClickListener(this);
		tvFinish.setOnClickListener(this);
		tvChongpai.setOnClickListener(this);
		tvNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_biaoji) {
			StickFrament frament = StickFrament.newInstance();
			frament.setEditSuccessInf(this);
			Bundle bundle = new Bundle();
			// getPath returns null only when there is no bitmap; an empty string from a failed
			// save still passes this check.
			String path1 = getPath(false);
			if (path1 != null) {
				bundle.putString(StickFrament.path, path1);
				frament.setArguments(bundle);
				// Added to the back stack so pressing back returns to this fragment, whose kept
				// sorceBitmap and path survive the view rebuild.
				getActivity().getSupportFragmentManager().beginTransaction()
						.replace(R.id.fragment_root, frament)
						.addToBackStack(null).commitAllowingStateLoss();
			}
		} else if (id == R.id.ll_tumo) {
			String path = getPath(false);
			if (path != null) {
				BlurFragment blurFragment = BlurFragment.newInstance();
				blurFragment.setEditSuccessInf(this);
				Bundle bundle1 = new Bundle();
				bundle1.putString("file_path", path);
				blurFragment.setArguments(bundle1);
				getActivity().getSupportFragmentManager().beginTransaction()
						.replace(R.id.fragment_root, blurFragment)
						.addToBackStack(null).commit();

			}
		} else if (id == R.id.tv_chongpai) {
			// Returns to the fragment below this one on the back stack, dropping the current image
			// without saving it.
			getActivity().getSupportFragmentManager().popBackStack();
		} else if (id == R.id.tv_edit_finish) {
            // Disabled first so a second tap cannot append the same path twice or run the
            // callbacks again.
            tvFinish.setClickable(false);
			if (sorceBitmap != null) {
				// Saves only if no earlier step did; either way the list ends holding every photo
				// added by "next" plus this one.
				if (path == null) {
					path = ImageUtils.savePic(getContext(), sorceBitmap, false);
					if (path != null && path.getPath() != null) {
						CameraActivity.picPathList.add(path.getPath());
					}
				} else if (path.getPath() != null) {
					CameraActivity.picPathList.add(path.getPath());
				}

				// Both callbacks are optional and each receives the full accumulated list.
				if (ConfigManager.getInstence().getOperaterCompleteInf() != null) {
					ConfigManager.getInstence().getOperaterCompleteInf()
							.operateSucess(CameraActivity.picPathList);
				}

				if (ConfigManager.getInstence().getIVideoAndPhotoOperation() != null) {
					// Each path becomes an image-type ImageItem stamped with the current time in
					// milliseconds.
					List<ImageItem> resultList = new ArrayList<>();
					for (String localPath : CameraActivity.picPathList) {
						ImageItem imageItem = new ImageItem();
						imageItem.type = ImageItem.FILE_TYPE_IMAGE;
						imageItem.localPath = localPath;
						imageItem.addTime = System.currentTimeMillis();
						resultList.add(imageItem);
					}
					ConfigManager.getInstence().getIVideoAndPhotoOperation()
							.onSelect(resultList);
				}
				getActivity().finish();
			}
		} else if (id == R.id.tv_yuelan_next) {
			// Disabled so repeated taps cannot increment the index or add the path more than once.
			tvNext.setClickable(false);
			// popBackStack is asynchronous, so this fragment is still attached when getPath below
			// uses getContext.
			getActivity().getSupportFragmentManager().popBackStack(); // 返回前一个fragment
			int picIndex = ConfigManager.getInstence().getPicIndex(); // 获取照片根据拍摄张数做的排序
			// For example, a stored index of 2 becomes 3.
			ConfigManager.getInstence().setPicIndex(++picIndex);// 将更新后的下标的缓存
			String path1 = getPath(true);
			if (!TextUtils.isEmpty(path1)) {
				CameraActivity.picPathList.add(path1);
			}
		}
	}

	/**
	 * Holding the target weakly keeps queued messages from keeping the fragment alive; the target
	 * must be an ImageEditFragment because of the cast below.
	 */
	private static final class SuperHandler<T> extends Handler {

		private final WeakReference<T> outer;

		public SuperHandler(T outerClass) {
			outer = new WeakReference<T>(outerClass);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ImageEditFragment activity = (ImageEditFragment) outer.get();
			// If the fragment has already been collected, the message is dropped.
			if (activity != null) {
				// msg.obj is a file path string, loaded from disk into a Drawable.
				activity.ivDispaly
						.setImageDrawable(Drawable
								.createFromPath((String) msg.obj));
				activity.ivDispaly.postInvalidate();
			}
		}
	}

	/**
	 * Returns null without a bitmap, an empty string when saving produced no Uri, otherwise the
	 * file path. isKownMeida only matters for the first save, since later calls reuse path.
	 */
	public String getPath(boolean isKownMeida) {
		String imgUrl;
		if (sorceBitmap == null) {
			imgUrl = null;
		} else {
            if (path == null) {
				path = ImageUtils.savePic(getContext(), sorceBitmap, isKownMeida);
			}
			imgUrl = (path == null ) ? "" : path.getPath();
		}
		return imgUrl;
	}

	@Override
	public void editSuccess(List<String> path) {
		// Only the first entry is used, so the list must be non-empty.
		sorceBitmap = BitmapUtils.getSmallBitmap(path.get(0), getContext());
		Message message = superHandler.obtainMessage();
		message.obj = path.get(0);
		message.what = 0;
		// Uri.parse keeps a plain file path as the Uri's path, so getPath and finish later return
		// this edited file without saving again.
		this.path = Uri.parse(path.get(0));
		// The displayed image is updated through the handler's Looper rather than directly in this
		// method.
		superHandler.sendMessage(message);
	}
}
