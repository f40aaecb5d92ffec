/*
 * Sets CollectionActivity's four view fields from views found by id in the source and clears them
 * again.
 */
package com.zalvanix.buyerapp.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalvanix.buyerapp.R;
import com.zalvanix.custom.HCPullToRefresh;

public class CollectionActivity$$ViewInjector {
  /**
   * findRequiredView gets the quoted field description for its error message; the LinearLayout and
   * HCPullToRefresh casts fail if the layout holds a different view type.
   */
  public static void inject(ButterKnife.Finder finder, final CollectionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_loading, "field 'mPreLoadingView'");
    target.mPreLoadingView = view;
    view = finder.findRequiredView(source, R.id.linear_net_refresh, "field 'mNetErrLinear'");
    target.mNetErrLinear = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.hcptr_collect_list, "field 'mPullToRefresh'");
    target.mPullToRefresh = (HCPullToRefresh) view;
    view = finder.findRequiredView(source, R.id.linear_collect_empty, "field 'mEmptyView'");
    target.mEmptyView = view;
  }

  /**
   * Nulls the same four fields that inject sets.
   */
  public static void reset(CollectionActivity target) {
    target.mPreLoadingView = null;
    target.mNetErrLinear = null;
    target.mPullToRefresh = null;
    target.mEmptyView = null;
  }
}
