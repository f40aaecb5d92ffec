/*
 * Binds the fragment's three required views by id onto its fields and routes clicks on the
 * net-error layout to onSeeAllClick, while reset sets the same fields back to null.
 */
package com.zalvanix.buyerapp.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalvanix.buyerapp.R;
import com.zalvanix.custom.HCPullToRefresh;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class CheapVehicleListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.zalvanix.buyerapp.fragment.CheapVehicleListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_net_refresh, "field 'mNetErrLinear' and method 'onSeeAllClick'");
    target.mNetErrLinear = (LinearLayout) view;
    // The anonymous listener holds on to target, so each click is first reported to event tracing
    // and then passed to the fragment's handler.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          NBSEventTrace.onClickEvent(v);
          target.onSeeAllClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.hcptr_cheap_list, "field 'mPullToRefresh'");
    target.mPullToRefresh = (HCPullToRefresh) view;
    view = finder.findRequiredView(source, R.id.linear_cheap_parent, "field 'mFilterParentLinear'");
    target.mFilterParentLinear = (LinearLayout) view;
  }

  public static void reset(com.zalvanix.buyerapp.fragment.CheapVehicleListFragment target) {
    target.mNetErrLinear = null;
    target.mPullToRefresh = null;
    target.mFilterParentLinear = null;
  }
}
