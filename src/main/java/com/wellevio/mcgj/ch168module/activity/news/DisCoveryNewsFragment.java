/*
 * Shows a full-screen, transparent share dialog for one item whose id comes from the fragment
 * arguments. Either share button stores the chosen way and posts a clickShare request. A reply of
 * type 1 fills the image path, title, description and link, and the image is loaded into a Picasso
 * Target. When the bitmap arrives, the Target calls WXShareUtils.toShareWXForWebpage with mode 1
 * or 2 and closes the dialog.
 */
package com.wellevio.mcgj.ch168module.activity.news;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.wellevio.mcgj.ch168module.utils.WXShareUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//发现--点击分享弹框
public class DisCoveryNewsFragment extends DialogFragment {

    /**
     * Set by the last tap: shareButton1 stores FX_WAY_PYQ (2) and shareButton2 stores FX_WAY_WX
     * (1). It is sent as type2 and read again when the bitmap loads, so a second tap before then
     * changes the mode used.
     */
    private int way;

    public Picasso mPicasso;
    /**
     * Kept in a field because Picasso holds its targets only weakly, so a Target held only by a
     * local could be collected before onBitmapLoaded runs.
     */
    private Target mShareTarget;
    public static int FX_WAY_WX = 1;
    public static int FX_WAY_PYQ = 2;
    public static int FX_CONTENT_IMAGE = 1;
    private String mImage_url = "";
    /**
     * Sent as the request's type, so each request from this dialog carries "9".
     */
    private int from = 9;
    private String id_2;
    private int content_type;
    private String title ="";
    private String description = "";
    private String url ="";
    private RelativeLayout layout_Share;
    private String cover;

    /**
     * Puts the id in the arguments Bundle, which the framework restores if the fragment is
     * recreated; initView reads it back under the same "id" key.
     */
    public static DisCoveryNewsFragment getInstener(String id)
    {
        DisCoveryNewsFragment dialogFragment = new DisCoveryNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart, when the dialog window exists. A dim amount of 0 leaves the screen
        // behind undarkened, and the full-size layout with a transparent background leaves only
        // the inflated view visible.
        getDialog().getWindow().getAttributes().dimAmount = 0.0f;
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(
                getResources().getDrawable(R.drawable.bg_transparent));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tk_activity_discovery_news_share, null);
        initView(view);
        return view;
    }

    private void initView(View view)
    {
        mPicasso = Picasso.with(getActivity());
        id_2 = getArguments().getString("id");
        ((Button)view.findViewById(R.id.shareButton1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                way = FX_WAY_PYQ;
                toSubmit();
            }
        });
        ((Button)view.findViewById(R.id.shareButton2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                way = FX_WAY_WX;
                toSubmit();
            }
        });
        ((TextView)view.findViewById(R.id.finishText)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Example: tapping shareButton2 posts c=user, m=clickShare, type=9, type2=1 and targetid=id; a
     * type 1 reply with a path then leads to share mode 1.
     */
    private void toSubmit()
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "user");
        map.put("m", "clickShare");
        map.put("type", from + "");
        map.put("type2", way + "");
        map.put("targetid", id_2);
        NetCommonUtils.post("", map, new MyAjaxCallBackString(getActivity()) {

            @Override
            public void success(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getInt and the getString calls throw JSONException when a key is missing,
                    // which skips the rest of the method, so nothing is shared.
                    content_type = jsonObject.getInt("type");
                    if (content_type == FX_CONTENT_IMAGE) {
                        mImage_url = jsonObject.getString("path");
                        title = jsonObject.getString("title");
                        description = jsonObject.getString("description");
                        url = jsonObject.getString("url");
                    }

                    // For a reply type other than 1, the fields keep their earlier values; on a
                    // first tap mImage_url is still empty, so the method stops here.
                    if (mImage_url.isEmpty()) {
                        return;
                    }
                    mShareTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                            if (way == FX_WAY_WX) {
                                try {
                                    WXShareUtils.toShareWXForWebpage(getActivity(), title, description, bitmap, url, 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // dismiss runs even when the share call threw, because the
                                // exception is only printed.
                                dismiss();
                            } else if (way == FX_WAY_PYQ) {
                                try {
                                    WXShareUtils.toShareWXForWebpage(getActivity(), title, description, bitmap, url, 2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dismiss();
                            }
                        }

                        // A failed load leaves the dialog open with nothing shared.
                        @Override
                        public void onBitmapFailed(Drawable drawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable drawable) {

                        }
                    };
                    mPicasso.load(mImage_url).into(mShareTarget);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

            }

            @Override
            public void hitLoading() {

            }
        });
    }
}
