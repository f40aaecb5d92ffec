/*
 * Lists cities with a letter header above each group and a check mark on the selected city.
 * getView reuses rows through a ViewHolder and sets the check from cityId. setUpSection then shows
 * the header only if the row is the first one in its letter section, which getPositionForSection
 * finds. Sections are the char codes of upper-cased first letters, so the list must be grouped by
 * letter for each group to get exactly one header.
 */
package com.zalvanix.buyerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.entity.CityEntity;

import java.util.List;

public class LocationAdapter extends BaseAdapter implements SectionIndexer {
    private LayoutInflater mInflater = null;
    private List<CityEntity> cities = null;
    /**
     * Id of the checked city; the constructor and setCityId overwrite this starting value.
     */
    private int cityId = 12;

    public LocationAdapter(Context context, List<CityEntity> cityList, int cityId) {
        mInflater = LayoutInflater.from(context);// 初始化Layout加载器
        this.cities = cityList;
        this.cityId = cityId;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.location_list_item, null);
            mHolder.cityView = (CheckedTextView) convertView.findViewById(R.id.city_name); // 城市名
            mHolder.cityLetter = (TextView) convertView.findViewById(R.id.city_letter); // label

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches are needed because a recycled row keeps the check state of the city it
        // showed before.
        if(cityId == cities.get(position).getCityId()){//如果cityid相同，则选中
            mHolder.cityView.setChecked(true);
        }else{
            mHolder.cityView.setChecked(false);
        }
        setUpSection(mHolder, position);
        return convertView;
    }

    /**
     * 将位置与首字母绑定
     */
    private void setUpSection(ViewHolder holder, int position) {
        int section = getSectionForPosition(position);

        // For cities with letters b, b, c the sections are 66, 66 and 67, and
        // getPositionForSection(66) is 0. So row 0 shows the B header, row 1 hides it, and row 2
        // shows C.
        if (position == getPositionForSection(section)) {
            holder.cityLetter.setVisibility(View.VISIBLE);
            holder.cityLetter.setText(cities.get(position).getCityLetter());
        } else {
            holder.cityLetter.setVisibility(View.GONE);
        }
        holder.cityView.setText(cities.get(position).getCityName());
    }

    @Override
    public Object[] getSections() {
        return null;
    }


    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans the whole list on each call and returns the first city whose upper-cased letter
        // code equals sectionIndex, or -1 when none does.
        for (int i = 0; i < getCount(); i++) {
            char l;
            l = cities.get(i).getCityLetter().toUpperCase().charAt(0);
            if (l == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the upper-cased first letter, for example 'b' gives 66, as
        // getPositionForSection compares.
        return cities.get(position).getCityLetter().toUpperCase().charAt(0);
    }

    private static class ViewHolder {
        TextView cityLetter;
        CheckedTextView cityView;
    }

    /**
     * The new check only appears when getView runs again, so the caller has to refresh the list.
     */
    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
