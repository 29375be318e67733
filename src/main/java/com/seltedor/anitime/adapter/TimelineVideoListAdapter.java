/*
 * Fills timeline video rows: each cell uses the component_timeline_video_cell layout and shows one
 * video's feed title and running time.
 */
package com.seltedor.anitime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltedor.anitime.R;
import com.seltedor.anitime.model.TimeLineModel;

public class TimelineVideoListAdapter extends AniTimeBaseAdapter<TimeLineModel.TimelineVideoClass.VideoListData> {

	public TimelineVideoListAdapter(Context context) {
		super(context, R.layout.component_timeline_video_cell);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base getView supplies the cell view; this override only fills in its two text fields
		// from the item at position.
		convertView = super.getView(position, convertView, parent);
		TimeLineModel.TimelineVideoClass.VideoListData video = baseAdapterVO.get(position);

		((TextView) convertView.findViewById(R.id.feedTitleText)).setText(video.feedTitle);
		((TextView) convertView.findViewById(R.id.runningTimeText)).setText(video.runningTime);
		return convertView;
	}
}
