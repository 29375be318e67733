/*
 * Feeds cells for "best" programs. Each position inflates or reuses a cell, loads the program
 * image from its URL through the shared Volley image loader, and shows the program name. A text
 * label stands in when there is no image URL. The adapter is the click listener for every cell:
 * the position is kept in the cell's tag, and a click opens TimelineActivity with that program's
 * menu id and name. setData sets the list, and getView and onClick read it directly, so it must
 * still hold the tapped position when the click arrives.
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

public class BestProgramListAdapter extends BaseAdapter implements View.OnClickListener {

	public Context baseContext;
	public List<ProgramPageModel.PgmInfoClass> bestPgmList;

	public LayoutInflater mInflater;

	public BestProgramListAdapter(Context context) {
		super();
		baseContext = context;
		mInflater = (LayoutInflater) baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	/**
	 * The list is kept by reference and nothing is notified here, so the view refreshes only when
	 * the caller calls notifyDataSetChanged.
	 */
	public void setData(List<ProgramPageModel.PgmInfoClass> adapterVo) {
		this.bestPgmList = adapterVo;
	}
	
	/**
	 * addData and removeAll use the list without a null check, so setData must have been called
	 * first.
	 */
	public void addData(ProgramPageModel.PgmInfoClass modelData){
		this.bestPgmList.add(modelData);
	}

	public void removeAll() {
		this.bestPgmList.clear();
	}

	@Override
	public int getCount() {
		return (bestPgmList == null ? 0 : bestPgmList.size());
	}

	@Override
	public Object getItem(int position) {
		return (bestPgmList == null ? null : bestPgmList.get(position));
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
		// A recycled cell is reused as is, and makeProgramView rebinds every field, so nothing
		// from an earlier position stays visible.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.component_main_best_cell, parent, false);
		}
		makeProgramView(position, convertView);
		return convertView;
	}

	private void makeProgramView(int position, View convertView) {
		final ProgramPageModel.PgmInfoClass pgmInfo = bestPgmList.get(position);
		
		FrameLayout bestPgmCellLayout = (FrameLayout)convertView.findViewById(R.id.bestPgmCellLayout); 	
		bestPgmCellLayout.setOnClickListener(this);
		// The position is boxed as an Integer tag because one listener serves all cells and needs
		// it to find the tapped program.
		bestPgmCellLayout.setTag(position);
		
		final NetworkImageView pgmImageView = (NetworkImageView) convertView.findViewById(R.id.pgmImageView);
		pgmImageView.setImageUrl(pgmInfo.apndImgUrl, KidsTimeVolley.getImageLoader());
		
		
		final TextView pgmTitleText = (TextView) convertView.findViewById(R.id.pgmTitleText);
		pgmTitleText.setText(pgmInfo.pgmNm);
		
		// Both branches set the visibility, so a recycled cell that showed the label for an empty
		// URL hides it again for a cell with an image.
		final TextView noImageText   = (TextView) convertView.findViewById(R.id.noImageText);
		//이미지가 null인 경우 대체 텍스트로 프로그램명을 띄워줌.
		if(pgmInfo.apndImgUrl == null || pgmInfo.apndImgUrl.isEmpty()){
			noImageText.setVisibility(View.VISIBLE);
			noImageText.setText(pgmInfo.pgmNm);
		}else{
			noImageText.setVisibility(View.GONE);
		}
		
	}

	



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bestPgmCellLayout:
			// For a tap on the cell at position 3, the intent carries bestPgmList.get(3)'s menu id
			// as "pgmMenuId" and its name as "PGM_NAME".
			int position = (Integer)v.getTag();
			Intent intent = new Intent(baseContext, TimelineActivity.class);
			intent.putExtra("pgmMenuId", bestPgmList.get(position).pgmMenuId);
			intent.putExtra("PGM_NAME", bestPgmList.get(position).pgmNm);
			baseContext.startActivity(intent);
			break;
		default: 
			break;
		}
	}
	
}
