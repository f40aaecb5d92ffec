/*
 * Binds the fragment's five annotated view fields to views found by resource id in the given
 * source, and clears them again. inject must run once the layout exists; reset drops the view
 * references when the fragment's view goes away.
 */
package com.zalvanix.buyerapp.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvanix.buyerapp.R;
import com.zalvanix.custom.HCGridView;

public class CityFilterFragment$$ViewInjector {
  /**
   * Each findRequiredView call carries a string naming the target field, which ButterKnife puts in
   * its error when the id is missing. The cast that follows must match the field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final CityFilterFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_filter_for_hot_city, "field 'mTvRecommendCity'");
    target.mTvRecommendCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_filter_for_hot_city_name, "field 'mTvRecommendCityName'");
    target.mTvRecommendCityName = (TextView) view;
    view = finder.findRequiredView(source, R.id.gv_filter_city_list, "field 'mGvCity'");
    target.mGvCity = (HCGridView) view;
    view = finder.findRequiredView(source, R.id.v_filter_city_bottom, "field 'mViewBottom'");
    target.mViewBottom = view;
    view = finder.findRequiredView(source, R.id.v_filter_city_top, "field 'mViewTop'");
    target.mViewTop = view;
  }

  /**
   * Other code in the fragment checks these fields for null to tell that its view has been
   * destroyed.
   */
  public static void reset(CityFilterFragment target) {
    target.mTvRecommendCity = null;
    target.mTvRecommendCityName = null;
    target.mGvCity = null;
    target.mViewBottom = null;
    target.mViewTop = null;
  }
}
