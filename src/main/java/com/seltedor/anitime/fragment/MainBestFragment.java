/*
 * Shows a paged grid of programs fetched from get_pgm_list_v2.php, ordered by a sort condition the
 * user picks from three text buttons. onCreateView wires the views, restores the condition saved
 * by onSaveInstanceState, shows the loading animation and calls requestProgram, and the HTTP layer
 * then calls success or fail on this fragment. Pulling down resets to page 0, while pulling up
 * asks for the next page only when the last response allowed it. success reads pageNumber when the
 * response arrives to choose between replacing pgmPageModel and appending to it, so pageNumber
 * must not change while a request is pending.
 */
package com.seltedor.anitime.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.seltedor.anitime.R;
import com.seltedor.anitime.adapter.BestProgramListAdapter;
import com.seltedor.anitime.cons.APIConstants;
import com.seltedor.anitime.http.AniTimeHttpRequest;
import com.seltedor.anitime.http.AniTimeHttpResponseModel;
import com.seltedor.anitime.http.KidsTimeGson;
import com.seltedor.anitime.model.ProgramPageModel;
import com.seltedor.anitime.util.CompUtil;

public final class MainBestFragment extends Fragment implements AniTimeHttpRequest.IAniTimeHttpListener{

	/**
	 * Bundle key under which mContent is saved and restored.
	 */
	private static final String KEY_CONTENT = "TestFragment:Content";
	private PullToRefreshGridView bestPgmGridView;
	private BestProgramListAdapter programGridAdapter;
	private ProgramPageModel pgmPageModel;
	/**
	 * Zero-based page index sent to the server; 0 makes success replace the list, any higher value
	 * makes it append.
	 */
	private int pageNumber = 0; 
	/**
	 * Copied from the latest response in refreshLayout; "N" stops pull-up from requesting another
	 * page, and any other value allows it.
	 */
	private String hasNextPage = "N";
	/**
	 * Item count before a next-page request, so the grid can scroll to the first appended item;
	 * e.g. 20 shown items sets it to 20, and after the next page arrives the grid scrolls to
	 * position 20.
	 */
	private int prevSelectedPosition = -1;
	private int pageNumberPostGrid = 0;
	/**
	 * Sent as the sortCondition parameter and kept across rotation through the saved state.
	 */
	private String sortCondition = "best";

	private TextView sortCondition_best;
	private TextView sortCondition_title;
	private TextView sortCondition_category_srl;

	private FrameLayout mainBestLayout;
	LinearLayout loadingLayout;
	ImageView loadingImage;


    private String mContent = "???";

    
    /**
     * Repeats content twenty times separated by single spaces, and deleteCharAt removes the
     * trailing space; "A" becomes twenty A's joined by spaces, 39 characters.
     */
    public static MainBestFragment newInstance(String content) {
        MainBestFragment fragment = new MainBestFragment();
        
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            builder.append(content).append(" ");
        }
        builder.deleteCharAt(builder.length() - 1);
        fragment.mContent = builder.toString();
        
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a saved entry mContent keeps its default "???".
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	View convertView = inflater.inflate(R.layout.mainpage_best, null);

        mainBestLayout = (FrameLayout) convertView.findViewById(R.id.mainBestLayout);
        loadingLayout = (LinearLayout) convertView.findViewById(R.id.loadingLayout);
        loadingImage = (ImageView) convertView.findViewById(R.id.loadingImage);
        
    	bestPgmGridView = (PullToRefreshGridView) convertView.findViewById(R.id.bestPgmGridView);
    	programGridAdapter = new BestProgramListAdapter(getActivity());
    	

    	
		// pullListener is a field initialised at construction, so it already exists when it is
		// registered here.
		bestPgmGridView.setOnRefreshListener(pullListener);
		
		sortCondition_best = (TextView)convertView.findViewById(R.id.sortContition_best);
		sortCondition_title = (TextView)convertView.findViewById(R.id.sortContition_title);
		sortCondition_category_srl = (TextView)convertView.findViewById(R.id.sortContition_category_srl);
		sortCondition_best.setOnClickListener(conditionClickListener);
		sortCondition_title.setOnClickListener(conditionClickListener);
		sortCondition_category_srl.setOnClickListener(conditionClickListener);
		
		/*
		 *  화면 회전이 일어났을때 값 가져오기.
		 */
		if (savedInstanceState != null) {
			// getString returns null when the key is absent, which the fallback below turns into
			// "best".
			sortCondition = savedInstanceState.getString("sortCondition");
        }
        if(sortCondition == "" || sortCondition == null){
        	sortCondition = "best";
        }
        // Highlights the button for the restored condition; any value other than "title" or
        // "category_srl" highlights the best button.
        if(sortCondition.equalsIgnoreCase("title")){
        	sortCondition_title.setBackgroundResource(R.drawable.btn_pink_shape);
        } else if(sortCondition.equalsIgnoreCase("category_srl")){
        	sortCondition_category_srl.setBackgroundResource(R.drawable.btn_pink_shape);
        } else {
        	sortCondition_best.setBackgroundResource(R.drawable.btn_pink_shape);
        }
		
		// Starting at page 0 makes success replace the model and refreshLayout install the
		// adapter.
		pageNumber = 0;
		setLoadingState(true);
		requestProgram();

        return convertView;
    }
    
    /**
     * true hides the content and starts the frame animation, which needs loadingImage's drawable
     * to be an AnimationDrawable or the cast throws; false shows the content again.
     */
    private void setLoadingState(boolean loadingState){
        if(loadingState){
            mainBestLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.VISIBLE);

            AnimationDrawable frameAnimation = (AnimationDrawable)loadingImage.getDrawable();
            frameAnimation.start();
        }else {
        	mainBestLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadingImage.setVisibility(View.GONE);
        }
    }
    
	/**
	 * Expects success to have set pgmPageModel; it pushes the current list into the adapter and
	 * closes the pull indicator.
	 */
	private void refreshLayout(){
		hasNextPage = pgmPageModel.hasNextPage;
        setLoadingState(false);
		programGridAdapter.setData(pgmPageModel.pgmInfoList);

		// Page 0 attaches the adapter again, while later pages only notify the change and scroll
		// to where the new items start.
		if(pageNumber == 0){
			bestPgmGridView.setAdapter(programGridAdapter);
		} else {
			programGridAdapter.notifyDataSetChanged();
			bestPgmGridView.getRefreshableView().smoothScrollToPosition(prevSelectedPosition);
		}
		bestPgmGridView.onRefreshComplete();
	}
	
	PullToRefreshBase.OnRefreshListener2<GridView> pullListener = new PullToRefreshBase.OnRefreshListener2<GridView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            pageNumber = 0;
            requestProgram();
            Log.w("onPullDownToRefresh", "onPullDownToRefresh : pageNumber" + pageNumber);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        	Log.w("hasNextPage", hasNextPage);
        	// With no further page the indicator is closed after 500 ms and a toast is shown,
        	// leaving pageNumber unchanged.
        	if(hasNextPage.equals("N")){
                bestPgmGridView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        bestPgmGridView.onRefreshComplete();
                    }
                }, 500);
                CompUtil.showToast(getActivity(), getActivity().getString(R.string.pullup_has_nopage));
        	} else {
            	// The count is taken before pageNumber is incremented, so it marks the first item
            	// of the page being requested.
            	prevSelectedPosition = programGridAdapter.getCount();
            	pageNumber = pageNumber+1;
                requestProgram();
                Log.w("onPullUpToRefresh", "onPullUpToRefresh : pageNumber" + pageNumber);
        	}
        }
    };

    
    /**
     * The path given to the constructor comes back as result.messageKey, which success compares
     * against it; the response arrives through success or fail.
     */
    public void requestProgram(){

    	AniTimeHttpRequest request = new AniTimeHttpRequest("/kidstime/get_pgm_list_v2.php");

		request.setUrl(APIConstants.getRequestApiUrl("/kidstime/get_pgm_list_v2.php"));		
		request.addParam("app_name_value", "AniTime");
		request.addParam("pageNumber", pageNumber);
		request.addParam("sortCondition", sortCondition);
		
		request.requestHttp(this);
	}
	
	/**
	 * Clears all three highlights, highlights the tapped button, sets its condition, and reloads
	 * from page 0 behind the loading screen.
	 */
	View.OnClickListener conditionClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			pageNumber = 0;
			sortCondition_best.setBackgroundResource(android.R.color.transparent);
			sortCondition_title.setBackgroundResource(android.R.color.transparent);
			sortCondition_category_srl.setBackgroundResource(android.R.color.transparent);
			switch(v.getId()){
				case R.id.sortContition_best:
					sortCondition_best.setBackgroundResource(R.drawable.btn_pink_shape);
					sortCondition = "all";
		    		break;
				case R.id.sortContition_title:
					sortCondition_title.setBackgroundResource(R.drawable.btn_pink_shape);
					sortCondition = "title";
		    		break;
				case R.id.sortContition_category_srl:
					sortCondition_category_srl.setBackgroundResource(R.drawable.btn_pink_shape);
					sortCondition = "category_srl";
					break;
			}
			
			pageNumber = 0;
			setLoadingState(true);
			requestProgram();
		}
	};
	
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
		// Saved so that onCreateView can restore the chosen condition after rotation.
		outState.putString("sortCondition", sortCondition);
    }

	@Override
	public void success(AniTimeHttpResponseModel result) {
		Log.d("DEBUG", result.messageKey + " : " + result.resultMap);

		// Responses with another key leave pgmPageModel untouched but still refresh the layout.
		if(result.messageKey.equals("/kidstime/get_pgm_list_v2.php")){
			if(pageNumber != 0){
				// Items of the new page are added to the end of the existing list, and hasNextPage
				// is taken from the new page.
				ProgramPageModel addPgmPageModel = (ProgramPageModel) KidsTimeGson.convertJson2Model(ProgramPageModel.class, result.resultMap);
				for(int i = 0; i < addPgmPageModel.pgmInfoList.size(); i++){
					pgmPageModel.pgmInfoList.add(addPgmPageModel.pgmInfoList.get(i));
				}
				pgmPageModel.hasNextPage = addPgmPageModel.hasNextPage;
			} else {
				pgmPageModel = (ProgramPageModel) KidsTimeGson.convertJson2Model(ProgramPageModel.class, result.resultMap);
			}
		}
		
		refreshLayout();
		
	}

	@Override
	public void fail(AniTimeHttpResponseModel result) {
		// Undoes the increment made by pull-up so the next pull-up asks for the same page again;
		// e.g. a failed page 2 leaves pageNumber at 1, and page 0 stays at 0.
		if(pageNumber != 0){
			pageNumber = pageNumber-1;
		}
		setLoadingState(false);
		bestPgmGridView.onRefreshComplete();
	}

}
