/*
 * Adapts a list of calling code entries to a list view, one plain TextView row per entry, showing
 * the country and its calling code.
 */
package com.caltanix.sdk.account.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltanix.sdk.account.bean.CountryCallingCodeBean;

import java.util.List;

/**
 * Rows of the country calling code popup: "country_name+csc".
 */
public class CountryCallingCodeAdapter extends BaseAdapter {
  private final List<CountryCallingCodeBean> list;
  private final Activity activity;

  public CountryCallingCodeAdapter(List<CountryCallingCodeBean> list, Activity activity) {
    this.list = list;
    this.activity = activity;
  }

  @Override
  public int getCount() {
    // A null list gives zero rows, so the list never asks getItem or getView for a position.
    return list == null ? 0 : list.size();
  }

  @Override
  public Object getItem(int position) {
    return list.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled TextView is reused; otherwise a new one is made. Country DE with csc 49 shows
    // DE+49, and the padding is in pixels.
    TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
    CountryCallingCodeBean bean = list.get(position);
    textView.setPadding(20, 15, 20, 15);
    textView.setText(bean.country_name + "+" + bean.csc);
    return textView;
  }
}
