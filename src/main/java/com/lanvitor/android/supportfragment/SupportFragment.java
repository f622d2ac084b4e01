package com.lanvitor.android.supportfragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Base fragment that keeps its host activity in {@link #_mActivity} from attach on, so subclasses
 * can use it where getActivity() might be null.
 */
public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }
}
