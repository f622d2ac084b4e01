/*
 * Lists the device's images newest first in a three-column grid, optionally with a camera cell
 * first, and returns the chosen file paths as the activity result. In single mode, the first
 * tapped image or a taken photo ends the screen at once. In multi mode, taps toggle paths in a
 * numbered selection capped at the maximum, and the done button returns them. The selection and
 * the pending camera file are saved and restored with the instance state, so a camera result can
 * still be matched after the activity is recreated.
 */
package com.melrenia.wellevio.authsdk;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenia.wellevio.authsdk.utils.FileUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks photos from the device's pictures, or takes one ("show_camera" adds the camera as the
 * first cell). "select_count_mode" 1 picks up to "max_select_count" and ends with the done
 * button; 0 ends at the first pick. The paths come back under "select_result".
 */
public class AuthMultiImageSelectorActivity extends AppCompatActivity {

    public static final String EXTRA_RESULT = "select_result";
    private static final int MODE_SINGLE = 0;
    private static final int REQUEST_CAMERA = 100;

    /**
     * File paths from the media query, in grid order after the camera cell.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Chosen paths in tap order; a path's index gives the number shown on its cell.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private boolean showCamera;
    private int maxCount;
    private int mode;
    /**
     * Where the camera is told to write the photo; kept until its result arrives.
     */
    private File cameraFile;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_multi_image_selector);
        showCamera = getIntent().getBooleanExtra("show_camera", true);
        // Clamped to at least 1, so a passed 0 or a negative value becomes 1.
        maxCount = Math.max(1, getIntent().getIntExtra("max_select_count", 9));
        // Only 0 is single mode; any other value behaves as multi mode.
        mode = getIntent().getIntExtra("select_count_mode", 1);
        if (savedInstanceState != null) {
            ArrayList<String> saved = savedInstanceState.getStringArrayList("selected");
            if (saved != null) {
                selected.addAll(saved);
            }
            String cameraPath = savedInstanceState.getString("camera_file");
            if (cameraPath != null) {
                cameraFile = new File(cameraPath);
            }
        }

        findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        doneButton = findViewById(R.id.commit);
        doneButton.setVisibility(mode == MODE_SINGLE ? View.GONE : View.VISIBLE);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        // This must follow the assignment of doneButton, since updateDoneButton writes to it.
        updateDoneButton();

        // Images are loaded before the adapter is set, so the first layout already counts them.
        loadImages();
        RecyclerView grid = findViewById(R.id.grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new GridAdapter());
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        // The try-with-resources block closes the cursor even when reading throws.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor simply leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file is gone from disk are skipped, so every listed path exists when
                // it is queried.
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
        } catch (RuntimeException e) {
            // No access to the pictures: only the camera is offered.
            e.printStackTrace();
        }
    }

    private void updateDoneButton() {
        // The label shows the count against the cap, for example "(2/9)". The button stays
        // disabled until something is picked.
        doneButton.setText(getString(R.string.auth_selector_done) + "(" + selected.size() + "/" + maxCount + ")");
        doneButton.setEnabled(!selected.isEmpty());
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    private void openCamera() {
        // In multi mode the camera does nothing once the selection is full; in single mode it is
        // always allowed.
        if (mode != MODE_SINGLE && selected.size() >= maxCount) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle the capture intent, the tap is ignored and no temporary file is
        // created.
        if (intent.resolveActivity(getPackageManager()) == null) {
            return;
        }
        cameraFile = FileUtils.createTmpFile(this);
        Uri uri = FileUtils.getFileUri(this, cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to the content URI it was given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("selected", selected);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // A taken photo is appended to the current selection and returned at once, even in multi
        // mode. For example, two picked images plus the photo give three paths. The check in
        // openCamera keeps this at or under the cap.
        if (resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            ArrayList<String> result = new ArrayList<>(selected);
            result.add(cameraFile.getAbsolutePath());
            finishWith(result);
        } else if (cameraFile != null) {
            // On cancel or failure the empty temporary file is deleted.
            cameraFile.delete();
        }
    }

    /**
     * In single mode, finishes with just this path. In multi mode, removes the path if it was
     * selected, otherwise adds it when room is left; once full, new taps are ignored.
     */
    private void toggle(String path) {
        if (mode == MODE_SINGLE) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            finishWith(one);
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxCount) {
            selected.add(path);
        }
        updateDoneButton();
    }

    private final class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Shifts adapter positions past the camera cell, so position 1 maps to images[0] when the
         * camera is shown.
         */
        private int offset() {
            return showCamera ? 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // View type 0 is the camera cell and only ever appears at position 0; every other cell
            // is type 1.
            return showCamera && position == 0 ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Square cells a third of the screen width, matching the three grid columns.
            int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            cell.setPadding(2, 2, 2, 2);
            if (viewType == 0) {
                TextView camera = new TextView(parent.getContext());
                camera.setText(R.string.auth_selector_camera);
                camera.setGravity(Gravity.CENTER);
                camera.setTextColor(Color.WHITE);
                camera.setBackgroundColor(Color.DKGRAY);
                cell.addView(camera, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } else {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                TextView mark = new TextView(parent.getContext());
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(0xFF0055FF);
                mark.setPadding(8, 2, 8, 2);
                cell.addView(mark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            FrameLayout cell = (FrameLayout) holder.itemView;
            if (getItemViewType(position) == 0) {
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera();
                    }
                });
                return;
            }
            final String path = images.get(position - offset());
            // Child 0 is the image and child 1 the number badge, in the order onCreateViewHolder
            // added them.
            ImageView image = (ImageView) cell.getChildAt(0);
            Picasso.with(AuthMultiImageSelectorActivity.this).load(new File(path)).fit().centerCrop().into(image);
            TextView mark = (TextView) cell.getChildAt(1);
            int index = selected.indexOf(path);
            mark.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            // The badge shows the selection order: the third path picked shows "3". Unselected
            // cells hide it, since their index is -1.
            mark.setText(String.valueOf(index + 1));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(path);
                    // Every cell is redrawn because removing one path renumbers the badges of all
                    // those picked after it.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size() + offset();
        }
    }
}
