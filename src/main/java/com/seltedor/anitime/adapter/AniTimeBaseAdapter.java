/*
 * Generic list adapter that stores a list of items and, when a layout resource is given, inflates
 * one row view per position. Subclasses fill that row in their own getView. Items come in through
 * setData or addData, and the list's size drives getCount.
 */
package com.seltedor.anitime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.List;

public class AniTimeBaseAdapter<T> extends BaseAdapter {

	public List<T> baseAdapterVO;
	public Context baseContext;
	public LayoutInflater mInflater;
	
	/**
	 * -1 means no layout was given. getView then returns the recycled view unchanged, which is
	 * null on the first call.
	 */
	public int mLayoutId = -1;
	
	public AniTimeBaseAdapter(Context context) {
		super();
		baseContext = context;
	}

	public AniTimeBaseAdapter(Context context, int layoutId) {
		super();
		baseContext = context;
		mInflater = (LayoutInflater) baseContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutId = layoutId;
	}

	public AniTimeBaseAdapter(Context context, List<T> adapterVo, int layoutId) {
		super();
		baseContext = context;
		baseAdapterVO = adapterVo;
		mInflater = (LayoutInflater) baseContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutId = layoutId;
	}

	public void setData(List<T> adapterVo) {
		// The caller's list is wrapped, not copied, so later edits to it show through. Unlike
		// addData, no observers are notified here.
		this.baseAdapterVO = Collections.synchronizedList(adapterVo);
	}

	public void addData(List<T> addData) {
		if (baseAdapterVO != null) {
			baseAdapterVO.addAll(addData);
		} else {
			// With no list yet, the given list itself becomes the backing list.
			baseAdapterVO = addData;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return baseAdapterVO.size();
	}

	@Override
	public Object getItem(int position) {
		return baseAdapterVO.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent){
		if(mLayoutId != -1){//클래스에 레이아웃리소스를 지정하였음
			if(convertView == null){//커스텀 리스트 사용
				convertView = mInflater.inflate(mLayoutId, parent, false);
			}
		}
		return convertView;
	}
	
}
