/*
 * Binds the company certification form to a RecyclerView from a list of raw maps, with one layout
 * for all rows. Each bind hides every view and clears old listeners, then shows a title, an image
 * or an edit field depending on the row's "id". Values the user types go both to the activity's
 * setters and to edMap, and edMap wins over loaded content on every later bind, so scrolling keeps
 * edits. The name field drives company search: focusing it arms search, and each edit clears the
 * company id unless it came from a popup pick. Results come back through showPopWindow, which
 * anchors a popup under that field.
 */
package com.melrenia.wellevio.authsdk.company;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrenia.wellevio.authsdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The company certification form: one row per entry of the page bean's result ("sep" spacers,
 * "warnning"/"footer" notes, and the "name", "address", "address_detail", "post" and
 * "business_photo" fields). Edits go straight to the activity; typing a name (after the user
 * focused it) searches companies and shows the results in a popup under the name field.
 */
public class AuthCompanyCerificationAdapter extends RecyclerView.Adapter<AuthCompanyCerificationAdapter.Holder> {

    private final AuthCompanyCertificationActivity activity;
    /**
     * Holds the bean's own list, not a copy, so setChooseImage writes into the bean's maps.
     */
    private List<HashMap> rows = new ArrayList<>();
    /**
     * Only "1" enables the inputs; the default keeps them disabled until setData runs.
     */
    private String isEnable = "0";
    /**
     * Created on the first non-empty result and reused afterwards.
     */
    private AuthCompanyCerificationPopupWindow popupWindow;

    /** Values chosen on the page that replace a row's loaded content, by row id. */
    public Map<String, String> edMap = new HashMap<>();
    /**
     * The last holder bound to the "name" row; it stays null until that row is bound, which is why
     * showPopWindow checks it.
     */
    public EditText nameEditText;
    public EditText addressEditText;
    /** Name edits search only while true; set when the user focuses the name field. */
    public boolean isShowSeach = false;
    /** True right after a popup pick, so the picked name's own edit keeps its company id. */
    public boolean isPopWindonOnClick = false;

    public AuthCompanyCerificationAdapter(AuthCompanyCertificationActivity activity) {
        this.activity = activity;
    }

    /**
     * edMap is not cleared here, so values typed earlier still override the new rows' content. A
     * null result list is handled by getItemCount.
     */
    public void setData(String isEnable, AuthCompanyCerificationBean bean) {
        this.isEnable = isEnable;
        this.rows = bean.getResult();
        notifyDataSetChanged();
    }

    /** Shows the uploaded business licence on the photo row. */
    public void setChooseImage(int requestCode, AuthComanyCerificationBean bean) {
        for (HashMap row : rows) {
            if ("business_photo".equals(row.get("id"))) {
                row.put("path", bean.getPath());
                row.put("content2", bean.getUrl_big());
            }
        }
        notifyDataSetChanged();
    }

    public void showPopWindow(List<AuthCompanyInfoBean> dataLs) {
        // A missing anchor or an empty result closes any open popup instead of showing an empty
        // one.
        if (nameEditText == null || dataLs == null || dataLs.isEmpty()) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            return;
        }
        if (popupWindow == null) {
            popupWindow = new AuthCompanyCerificationPopupWindow(activity);
        }
        popupWindow.setNotifayChanged(dataLs);
        // An open popup keeps its place and only swaps its data, so typing refreshes it without a
        // flicker.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(nameEditText);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.auth_companycerification_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HashMap row = rows.get(position);
        // A missing id becomes the string "null" and falls to the plain text-field branch.
        String id = String.valueOf(row.get("id"));
        // For example, after the user types "Acme" into the name row, edMap holds name=Acme, and a
        // rebind after scrolling shows "Acme" rather than the loaded content.
        String content = edMap.containsKey(id) ? edMap.get(id) : str(row.get("content"));
        boolean enabled = "1".equals(isEnable);
        holder.title.setVisibility(View.GONE);
        holder.content.setVisibility(View.GONE);
        holder.image.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
        // Holders are recycled across row kinds, so the old watcher goes before setText; otherwise
        // the new text would fire the previous row's watcher and write into the wrong edMap key.
        if (holder.watcher != null) {
            holder.content.removeTextChangedListener(holder.watcher);
            holder.watcher = null;
        }
        holder.content.setOnFocusChangeListener(null);
        // Restored because the "address" and "post" rows turn focus off.
        holder.content.setFocusable(true);
        holder.content.setFocusableInTouchMode(true);
        holder.content.setOnClickListener(null);
        switch (id) {
            case "sep":
                // A spacer leaves every view hidden.
                return;
            case "warnning":
            case "footer":
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(content);
                return;
            default:
                break;
        }
        holder.title.setVisibility(View.VISIBLE);
        holder.title.setText(str(row.get("title")));
        if ("business_photo".equals(id)) {
            holder.image.setVisibility(View.VISIBLE);
            String url = str(row.get("content2"));
            if (!TextUtils.isEmpty(url)) {
                Glide.with(activity).load(url).into(holder.image);
            }
            // When the image is disabled, it ignores taps even with the listener set.
            holder.image.setEnabled(enabled);
            holder.image.setOnClickListener(v -> activity.photoDo(100, 1));
            return;
        }
        holder.content.setVisibility(View.VISIBLE);
        holder.content.setHint(str(row.get("hint")));
        // The text is set before this bind's watcher is attached, so loading content never
        // triggers a search or an edMap write.
        holder.content.setText(content);
        holder.content.setEnabled(enabled);
        switch (id) {
            case "name":
                nameEditText = holder.content;
                // Pushes the shown value to the activity on every bind, so the activity stays in
                // step with edMap.
                activity.setCompanyName(content);
                holder.content.setOnFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        // Never reset here, so once the user has focused the field, every later
                        // edit may search.
                        isShowSeach = true;
                    }
                });
                holder.watcher = new Watcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        activity.setCompanyName(s.toString());
                        edMap.put("name", s.toString());
                        // The flag covers one edit only: the pick's own text change keeps the id
                        // the pick set and clears the flag. Any other edit clears the company id,
                        // and searches only when search is armed and the text is non-empty, so
                        // clearing the field searches nothing.
                        if (isPopWindonOnClick) {
                            isPopWindonOnClick = false;
                        } else {
                            activity.setCompanyId("");
                            if (isShowSeach && s.length() > 0) {
                                activity.handleSeachCompanyInfo();
                            }
                        }
                    }
                };
                break;
            case "address":
                addressEditText = holder.content;
                activity.setCompanyAddress(content);
                // The field cannot take focus, so no keyboard opens; a tap opens the chooser, and
                // the text set afterwards reaches the activity and edMap through the watcher.
                holder.content.setFocusable(false);
                holder.content.setOnClickListener(v -> activity.chooseAddress());
                holder.watcher = new Watcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        activity.setCompanyAddress(s.toString());
                        edMap.put("address", s.toString());
                    }
                };
                break;
            case "address_detail":
                activity.setAddressDetail(content);
                holder.watcher = new Watcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        activity.setAddressDetail(s.toString());
                        edMap.put("address_detail", s.toString());
                    }
                };
                break;
            case "post":
                holder.content.setFocusable(false);
                // Opens the right-hand drawer; this row has no watcher, so the adapter records
                // nothing for it in edMap.
                holder.content.setOnClickListener(v -> activity.mDrawerLayout.openDrawer(Gravity.RIGHT));
                break;
            default:
                break;
        }
        // Attached last, so only the user's edits, and not the bind itself, reach the activity.
        if (holder.watcher != null) {
            holder.content.addTextChangedListener(holder.watcher);
        }
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    /**
     * Gives empty bodies for the two callbacks no row uses, leaving only afterTextChanged to
     * write.
     */
    abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final EditText content;
        final ImageView image;
        /**
         * Kept so the next bind of this holder can remove it.
         */
        TextWatcher watcher;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.itemTitle);
            content = itemView.findViewById(R.id.itemContent);
            image = itemView.findViewById(R.id.itemImage);
        }
    }
}
