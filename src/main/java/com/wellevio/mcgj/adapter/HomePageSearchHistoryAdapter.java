package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import java.util.List;

/**
 * Row 0 is a "clear" header and each later row is one history entry, so adapter position p shows mData index p - 1: the android.sdk.mcgjcustomerbusiness.seacher copy, reached under this package.
 */
public class HomePageSearchHistoryAdapter extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.seacher.HomePageSearchHistoryAdapter {
    public HomePageSearchHistoryAdapter(Context context, List<String> data) {
        super(context, data);
    }
}
