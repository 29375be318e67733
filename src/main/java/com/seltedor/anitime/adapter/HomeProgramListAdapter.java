/*
 * Supplies ranked program cells for the home screen. Each cell shows a network image loaded
 * through the shared Volley loader, the program name, a name label used when there is no image
 * URL, and a rank of position plus one. Every cell's clickable frame uses the adapter as its
 * listener and holds its position as a tag, and a click opens TimelineActivity with the program's
 * menu id and name. The list comes from setData and is read directly by both getView and onClick.
 */
package com.seltedor.anitime.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.seltedor.anitime.R;
import com.seltedor.anitime.TimelineActivity;
import com.seltedor.anitime.http.volley.KidsTimeVolley;
import com.seltedor.anitime.model.ProgramPageModel;

import java.util.List;

public class HomeProgramListAdapter extends BaseAdapter implements View.OnClickListener {

	public Context baseContext;
	public List<ProgramPageModel.PgmInfoClass> homePgmList;
	public LayoutInflater mInflater;

	public HomeProgramListAdapter(Context context) {
		super();
		baseContext = context;
		mInflater = (LayoutInflater) baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	/**
	 * The list is stored by reference with no refresh; the caller must notify the adapter
	 * afterwards.
	 */
	public void setData(List<ProgramPageModel.PgmInfoClass> adapterVo) {
		this.homePgmList = adapterVo;
	}
	
	/**
	 * Like removeAll, this needs setData to have supplied a list first, as there is no null check.
	 */
	public void addData(ProgramPageModel.PgmInfoClass modelData){
		this.homePgmList.add(modelData);
	}

	public void removeAll() {
		this.homePgmList.clear();
	}

	@Override
	public int getCount() {
		// A null list yields a count of zero, so no cells are built before data is set.
		return (homePgmList == null ? 0 : homePgmList.size());
	}

	@Override
	public Object getItem(int position) {
		return (homePgmList == null ? null : homePgmList.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled cell is reused and every field is rebound by makeProgramView.
			convertView = mInflater.inflate(R.layout.component_main_home_cell, parent, false);
		}
		makeProgramView(position, convertView);
		return convertView;
	}

	private void makeProgramView(int position, View convertView) {
		final ProgramPageModel.PgmInfoClass pgmInfo = homePgmList.get(position);
		
		// The home cell layout reuses the favoritePgmCellLayout id, and onClick matches on that
		// same id.
		FrameLayout favoritePgmCellLayout = (FrameLayout)convertView.findViewById(R.id.favoritePgmCellLayout); 	
		favoritePgmCellLayout.setOnClickListener(this);
		// The position tag lets the shared click listener find the tapped program.
		favoritePgmCellLayout.setTag(position);
		
		final NetworkImageView pgmImageView = (NetworkImageView) convertView.findViewById(R.id.pgmImageView);
		pgmImageView.setImageUrl(pgmInfo.apndImgUrl, KidsTimeVolley.getImageLoader());
		
		final TextView pgmTitleText = (TextView) convertView.findViewById(R.id.pgmTitleText);
		final TextView pgmRankText = (TextView) convertView.findViewById(R.id.rankText);
		
		pgmTitleText.setText(pgmInfo.pgmNm);
		
		// Setting the visibility on both paths keeps a recycled cell from showing a stale label.
		final TextView noImageText   = (TextView) convertView.findViewById(R.id.noImageText);
		//이미지가 null인 경우 대체 텍스트로 프로그램명을 띄워줌.
		if(pgmInfo.apndImgUrl == null || pgmInfo.apndImgUrl.isEmpty()){
			noImageText.setVisibility(View.VISIBLE);
			noImageText.setText(pgmInfo.pgmNm);
		}else{
			noImageText.setVisibility(View.GONE);
		}
		
		// The rank is 1-based: position 0 shows "1", and position 9 shows "10".
		pgmRankText.setText(position+1 + "");	
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.favoritePgmCellLayout:
			// For a tap on the cell tagged 2, the extras carry homePgmList.get(2)'s menu id as
			// "pgmMenuId" and its name as "PGM_NAME".
			int position = (Integer)v.getTag();
			Intent intent = new Intent(baseContext, TimelineActivity.class);
			intent.putExtra("pgmMenuId", homePgmList.get(position).pgmMenuId);
			intent.putExtra("PGM_NAME", homePgmList.get(position).pgmNm);
			baseContext.startActivity(intent);
			break;
		default: 
			break;
		}
	}
	
}
