/*
 * Binds a FilterFragment to its layout: it finds the two buttons and the list by id and stores
 * them in the fragment's fields. All three buttons, including btn_for_click, which has no field,
 * get a click listener that reports to NBSEventTrace and then calls hcOnclick. reset nulls only
 * the three fields.
 */
package com.zalvanix.buyerapp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalvanix.buyerapp.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class FilterFragment$$ViewInjector {
  /**
   * target is final so the anonymous listeners can hold it; every listener sends its click to the
   * same hcOnclick, which tells the buttons apart by id.
   */
  public static void inject(ButterKnife.Finder finder, final FilterFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_filter_clear, "field 'clear_btn' and method 'hcOnclick'");
    target.clear_btn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          NBSEventTrace.onClickEvent(v);
          target.hcOnclick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_filter_cancel, "field 'button_right' and method 'hcOnclick'");
    target.button_right = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          NBSEventTrace.onClickEvent(v);
          target.hcOnclick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_default_sort, "field 'sort_lv'");
    target.sort_lv = (ListView) view;
    // This view is looked up only to attach the listener and is stored in no field.
    view = finder.findRequiredView(source, R.id.btn_for_click, "method 'hcOnclick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          NBSEventTrace.onClickEvent(v);
          target.hcOnclick(v);
        }
      });
  }

  public static void reset(FilterFragment target) {
    target.clear_btn = null;
    target.button_right = null;
    target.sort_lv = null;
  }
}
