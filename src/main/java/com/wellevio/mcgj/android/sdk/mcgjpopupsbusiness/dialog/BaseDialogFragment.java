package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the popup dialogs that are shown through a FragmentManager. Each subclass inflates its
 * own view and sizes its window.
 */
public class BaseDialogFragment extends DialogFragment {
}
