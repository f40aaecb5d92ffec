/*
 * Shows vehicle stories as rows with a title, brief text and a cover picture. When getView
 * inflates a new row, it sets the text margins from the screen width and reads the picture size
 * into mImageWidth. On every call it then rewrites the cover URL to request a square picture of
 * that size. It also stores the entity as a view tag, so the shared click listener can tell which
 * story was tapped.
 */
package com.zalvanix.buyerapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.entity.VehicleStoryEntity;
import com.zalvanix.buyerapp.helper.ImageLoaderHelper;
import com.zalvanix.buyerapp.util.HCUtils;

import java.util.List;

public class VehicleStoryAdapter extends HCTemplateAdapter {

    private List<VehicleStoryEntity> mData;

    public VehicleStoryAdapter(List<VehicleStoryEntity> newList) {
        super(newList);
        mData = newList;
    }

    /**
     * One listener serves every row; getView attaches it each time, and it can read the story from
     * the view_tag_story tag.
     */
    private View.OnClickListener storyClickListener;

    public void setOnClickListener(View.OnClickListener l) {
        storyClickListener = l;
    }

    /**
     * Filled in when a row is inflated; while it is 0, the cover URL is used unchanged.
     */
    private int mImageWidth;

    @Override
    public View getView(int position, View convertView, ViewGroup p) {
        SViewHolder holder;
        if (convertView == null) {
            holder = new SViewHolder();

            convertView = LayoutInflater.from(GlobalData.mContext).inflate(R.layout.lvitem_vehicle_story, p, false);

            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_story_title);
            holder.contentTv = (TextView) convertView.findViewById(R.id.tv_story_content);
            holder.picIv = (ImageView) convertView.findViewById(R.id.iv_story_pic);

            mImageWidth = HCUtils.getDimenPixels(R.dimen.vehicle_story_pic);

            int topMargin = HCUtils.getDimenPixels(R.dimen.px_15dp);

            // Each side margin is an eighth of the screen width, for example 135 px on a 1080 px
            // screen. The margins are set only at inflation and stay with the recycled row.
            int leftRightMargin = HCUtils.getScreenWidthInPixels() / 4 / 2;

            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) holder.titleTv.getLayoutParams();
            titleParams.setMargins(leftRightMargin, topMargin, leftRightMargin, 0);
            LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) holder.contentTv.getLayoutParams();
            contentParams.setMargins(leftRightMargin, topMargin / 2, leftRightMargin, 0);

            convertView.setTag(holder);
        } else {
            holder = (SViewHolder) convertView.getTag();
        }

        VehicleStoryEntity entity = mData.get(position);

        String imageURL = entity.getCover_img();
        if (mImageWidth != 0) {
            // replace the image processing parameters with a square of the cover width
            String splitor = "imageView2";
            // Everything from the first imageView2 onward is replaced. For example, with width 200
            // a URL ending in ?imageView2/2/w/100 becomes ?imageView2/1/w/200/h/200. URLs without
            // that marker pass through unchanged.
            if (imageURL.contains(splitor)) {
                String[] ss = imageURL.split(splitor);
                StringBuilder sb = new StringBuilder(ss[0]);
                sb.append(splitor).append("/1/w/").append(mImageWidth).append("/h/").append(mImageWidth);
                imageURL = sb.toString();
            }
        }

        holder.titleTv.setText(entity.getTitle());
        holder.contentTv.setText(entity.getContent_brief());
        ImageLoaderHelper.displayImage(imageURL, holder.picIv);

        convertView.setTag(R.id.view_tag_story, entity);
        convertView.setOnClickListener(storyClickListener);

        return convertView;
    }

    private static class SViewHolder {
        public TextView titleTv, contentTv;
        public ImageView picIv;
    }
}
