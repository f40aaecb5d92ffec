/*
 * Looks up the three views a DetailFragment uses in the given source and stores them in its
 * package-private fields, and reset sets the same fields back to null. Every lookup is required,
 * so a layout without one of the ids fails during inject.
 */
package com.zalvanix.buyerapp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalvanix.buyerapp.R;

public class DetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_for_click, "field 'forClcikBtn'");
    // The cast assumes btn_for_click is a Button; any other view type there throws
    // ClassCastException.
    target.forClcikBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_filter_cancel, "field 'forCancelBtn'");
    target.forCancelBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.lv_default_sort, "field 'sort_lv'");
    target.sort_lv = (ListView) view;
  }

  public static void reset(DetailFragment target) {
    target.forClcikBtn = null;
    target.forCancelBtn = null;
    target.sort_lv = null;
  }
}
