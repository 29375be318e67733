/*
 * Binds program entries to grid cells. It keeps its own list, context and inflater instead of the
 * base class fields. Each getView strips HTML from the program name, pads a one-line name to two
 * lines, and starts an asynchronous image request through the shared Volley loader. The image URL
 * is written as the image view's tag, and both callbacks compare against it, so a reply that
 * belongs to a cell's earlier binding is dropped. A loaded bitmap is resized through DeviceUtil
 * and faded in. A missing URL or a failed load shows a text message instead. A click on a cell
 * opens TimelineActivity with that program's menu id and name.
 */
package com.seltedor.anitime.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.seltedor.anitime.R;
import com.seltedor.anitime.TimelineActivity;
import com.seltedor.anitime.http.volley.KidsTimeVolley;
import com.seltedor.anitime.model.ProgramPageModel;
import com.seltedor.anitime.util.DeviceUtil;
import com.seltedor.anitime.util.StringUtil;

import java.util.List;

@SuppressLint("NewApi")
public class ProgramGridAdapter extends AniTimeBaseAdapter<ProgramPageModel.PgmInfoClass> implements View.OnClickListener{
	
	/**
	 * This is separate from the base class's baseAdapterVO. setData is overridden to write only
	 * this field, and getCount, getItem and onClick read only this one.
	 */
	private List<ProgramPageModel.PgmInfoClass> mProgramList;
	private Context mContext;
	/**
	 * This shadows the base class's inflater of the same name. Both constructors build it with
	 * LayoutInflater.from.
	 */
	private LayoutInflater mInflater;
	private PostGridViewHolder mViewHolder;
	
	DisplayMetrics displayMetrics;
	/**
	 * Refreshed from the display metrics on every getView call.
	 */
	int deviceWidth, deviceHeight;
	
	public ProgramGridAdapter(Context context){
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	public ProgramGridAdapter(Context context, List<ProgramPageModel.PgmInfoClass> postList){
		super(context);
		mContext = context;
        mInflater = LayoutInflater.from(mContext);
		mProgramList = postList;
	}
	@Override
	public void setData(List<ProgramPageModel.PgmInfoClass> pgmList) {
		mProgramList = pgmList;
	}
	@Override
	public int getCount() {
		// The list must come from setData or the two-argument constructor before the adapter is
		// attached, since size() is called without a null check.
		return mProgramList.size();
	}
	@Override
	public ProgramPageModel.PgmInfoClass getItem(int position) {
		return mProgramList.get(position);
	}
	@Override
	public long getItemId(int itemId) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if(v == null){
			v = mInflater.inflate(R.layout.program_grid_cell, null);
		}
		
		// Each view is looked up with findViewById on every bind rather than cached on the cell.
		final TextView contentTextView = (TextView)v.findViewById(R.id.contentTextView);
		final FrameLayout imageMovieLayout = (FrameLayout)v.findViewById(R.id.imageMovieLayout);
		final ImageView postImageView = (ImageView)v.findViewById(R.id.postImageView);
		final FrameLayout playButtonLayout = (FrameLayout)v.findViewById(R.id.playButtonLayout);
		final ImageView playButtonImageView = (ImageView)v.findViewById(R.id.playButtonImageView);
		
		final LinearLayout pgmGridCellLayout = (LinearLayout)v.findViewById(R.id.pgmGridCellLayout);
		final LinearLayout imageShadowLayout  = (LinearLayout)v.findViewById(R.id.imageShadowLayout);
		final TextView vodTextview = (TextView)v.findViewById(R.id.vodTextview);
		/**  화면 사이즈 **/
		displayMetrics = mContext.getResources().getDisplayMetrics();
		deviceWidth    = displayMetrics.widthPixels;
		deviceHeight   = displayMetrics.heightPixels;
		
		
		String pgmName = StringUtil.delHtmlTag(getItem(position).pgmNm);
		contentTextView.setText(pgmName);
		//프로그램 이름이 1줄일경우 \n으로 2줄 만들기
		if(contentTextView.getLineCount() < 2) 
			pgmName =  pgmName + "\n";
		// The first setText lets getLineCount measure the stripped name. If it reports fewer than
		// two lines, a newline is appended so the name takes two lines, and this set applies the
		// padded text.
		contentTextView.setText(pgmName);
		
		pgmGridCellLayout.setTag(position);
		pgmGridCellLayout.setOnClickListener(this);
		
		// These resets clear the shadow, the image and the message that a recycled cell may still
		// show from an earlier position, before the new request starts.
		imageShadowLayout.setVisibility(View.GONE);
		postImageView.setImageDrawable(null);
		vodTextview.setVisibility(View.GONE);
		//이미지 다운로드
		final String imageUrl = getItem(position).apndImgUrl;
		// The tag records the URL this cell now waits for. Callbacks compare against it and ignore
		// replies whose URL no longer matches.
		postImageView.setTag(imageUrl);
		if(getItem(position).apndImgUrl != null && getItem(position).apndImgUrl.length() != 0){
			imageMovieLayout.setVisibility(View.VISIBLE);
			KidsTimeVolley.getImageLoader().get(getItem(position).apndImgUrl, new ImageLoader.ImageListener(){
				
				@Override
				public void onErrorResponse(VolleyError error) {
					// If the cell was rebound from URL A to URL B, the error for A arrives while
					// the tag reads B, so the message is not shown.
					if(!imageUrl.equals(postImageView.getTag()))
						return;
					vodTextview.setVisibility(View.VISIBLE);
					vodTextview.setText("image load failed");
				}
				
				@Override
				public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
					// Volley passes a null bitmap in its immediate call when the image is not
					// cached yet. That call is skipped, and only a real bitmap for the current tag
					// is drawn.
					if(response.getBitmap() != null && imageUrl.equals(postImageView.getTag())){
						vodTextview.setVisibility(View.GONE);
						Bitmap bitmap = response.getBitmap();
						// The bitmap is replaced by DeviceUtil's resized copy, with 360 and 240
						// passed as arguments.
						bitmap = DeviceUtil.getDeviceOptimalResizedBitmap(mContext, bitmap, 360, 240);
						Drawable[] array = new Drawable[2];
			            array[0] = new ColorDrawable(Color.TRANSPARENT);
			            // baseContext is the same context as mContext, since super(context) stored
			            // it.
			            array[1] = new BitmapDrawable(baseContext.getResources(), bitmap);
			            
			            TransitionDrawable td = new TransitionDrawable(array);
                        postImageView.setImageDrawable(td);
                        // The TransitionDrawable fades from the transparent layer to the bitmap
                        // over 700 milliseconds.
                        td.startTransition(700);
					}
				}
			});
		}
		else{
			// With no URL, no request is made, and the cell shows the same message as a failed
			// load.
			vodTextview.setVisibility(View.VISIBLE);
			vodTextview.setText("image load failed");
		}
		
		return v;
	}
	/**
	 * On garbage collection, free drops the inflater, list and context references before the
	 * superclass finalizer runs.
	 */
	protected void finalize() throws Throwable {
		free();
		super.finalize();
	}
	private void free(){
		mInflater = null;
		mProgramList = null;
		mContext = null;
	}
	
	class PostGridViewHolder{
		public TextView contentTextView = null;
		public ImageView postImageView  = null;
		public FrameLayout imageMovieLayout = null;
		public FrameLayout playButtonLayout = null;
		public ImageView    playButtonImageView = null;
		
		public LinearLayout pgmGridCellLayout = null;
		public LinearLayout imageShadowLayout = null;
		public TextView vodTextview  = null;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pgmGridCellLayout:
			// The position comes back from the Integer tag set in getView. Tapping the cell tagged
			// 4 sends mProgramList.get(4)'s menu id as "pgmMenuId" and its name as "PGM_NAME".
			int position = (Integer)v.getTag();
			Intent intent = new Intent(mContext, TimelineActivity.class);
			intent.putExtra("pgmMenuId", mProgramList.get(position).pgmMenuId);
			intent.putExtra("PGM_NAME", mProgramList.get(position).pgmNm);
			mContext.startActivity(intent);
			break;
		default: 
			break;
		}
	}
	
}
