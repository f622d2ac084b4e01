/*
 * Shows a full-screen, swipeable gallery of image URLs passed in the Intent, starting at a given
 * index. A ViewPager gets one zoomable view per URL. The field page tracks the visible picture,
 * and its 1-based position is shown in the title. Both the title-bar save button and the
 * long-press context menu use page to route the current URL, encoded, to a save-image route.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.photo;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.R;
import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PhotoLargeActivity extends AppCompatActivity {
    private ArrayList<String> picList;

    private Picasso pi;
    private TextView titleTextView;
    /**
     * Zero-based index of the picture on screen; the save actions read it, so it must follow
     * onPageSelected.
     */
    private int page = 0;


    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hybird_photo_large);
        // Needs the "picUrl" list and "page" int extras; without extras, getExtras() returns null
        // and this line throws.
        picList = getIntent().getExtras().getStringArrayList("picUrl");
        page = getIntent().getExtras().getInt("page");
        titleTextView = (TextView) findViewById(R.id.title);


        // Shows the position as one-based, e.g. page 0 of three URLs reads "1 of 3".
        titleTextView.setText((page + 1) + " of " + picList.size());
        showBackButton();
        pi = Picasso.with(this);
        Button rightButton = (Button) findViewById(R.id.rightButton);
        rightButton.setText("保存");
        rightButton.setVisibility(View.VISIBLE);


        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.encode escapes the picture URL so that it fits as the single url query
                // value.
                Router.start(PhotoLargeActivity.this, "mcgj://saveToUrl/saveImageNew?url=" + Uri.encode(picList.get(page)));
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new SamplePagerAdapter());
        viewPager.setCurrentItem(page);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                titleTextView.setText((i + 1) + " of " + picList.size());
                page = i;

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per URL, empty strings included.
            return picList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            final ZoomableImageView photoView = new ZoomableImageView(container.getContext());
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed, so the context menu set
                    // below still opens.
                    return false;
                }
            });
            photoView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    menu.setHeaderTitle("操作");
                    // The single item has id 0; onContextItemSelected does not check it.
                    menu.add(0, 0, 0, "保存");
                }
            });

            photoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    // Long press is allowed when the first finger goes down and blocked once
                    // another finger joins, so a pinch zoom does not open the menu. The action is
                    // compared unmasked, so ACTION_POINTER_2_DOWN matches the finger with pointer
                    // index 1.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        photoView.setLongClickable(true);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
                        photoView.setLongClickable(false);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) {
                        photoView.setLongClickable(false);
                    }
                    // Returning false passes every touch on to the view, so its own zoom handling
                    // still runs.
                    return false;
                }
            });
            // An empty URL skips loading and leaves the page blank; otherwise the placeholder
            // shows until the image arrives, or the error image if loading fails.
            if (!TextUtils.isEmpty(picList.get(position))) {

                pi.load(picList.get(position)).placeholder(R.mipmap.imgae_loadbg).error(R.mipmap.d_default_img_failed).into(photoView);
            }

            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so the pager can match pages by identity.
            return view == object;
        }
    }

    protected void showBackButton() {
        showBackButton(null);
    }

    protected void showBackButton(String back) {
        showBackButton(back, null);
    }

    /**
     * A null text keeps the layout's label and icon; a non-null text replaces the label and clears
     * all compound drawables.
     */
    protected void showBackButton(String text, ColorStateList color) {
        try {
            Button leftButton = (Button) findViewById(R.id.leftButton);
            if (text != null) {
                leftButton.setText(text);
                leftButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    finish();
                }
            });
            // The color is set last, after visibility and the click listener, so an exception
            // swallowed here still leaves a visible, working back button.
            leftButton.setTextColor(color);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Saves the picture on screen, whichever menu item was chosen.
        Router.start(PhotoLargeActivity.this, "mcgj://saveToUrl/saveImageNew?url=" + Uri.encode(picList.get(page)));
        return super.onContextItemSelected(item);
    }
}
