/*
 * Shared ButterKnife actions that apply one change to a list of views. GONE hides a view and also
 * frees its layout space.
 */
package pl.zaltevan.vigo.utils;

import android.view.View;

import butterknife.ButterKnife;

public class UiActions {
    public static final ButterKnife.Action<View> HIDE_VIEWS_ACTION = (view, index) -> view.setVisibility(View.GONE);
    public static final ButterKnife.Action<View> DISABLE_VIEWS_ACTION = (view, index) -> view.setEnabled(false);
}
