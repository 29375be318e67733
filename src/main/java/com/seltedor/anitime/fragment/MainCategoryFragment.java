/*
 * Shows a paged list of programs from get_pgm_list_v2.php filtered by a category the user picks
 * from four text buttons, with a CompShallweAdView added as the list header. onCreateView builds
 * the views, restores the saved category, shows the loading animation and calls requestProgram,
 * and the HTTP layer calls success or fail on this fragment. Pull-down reloads page 0, and pull-up
 * asks for the next page while the server reports one. The resume, pause and destroy callbacks are
 * forwarded to the header view.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seltedor.anitime.R;
import com.seltedor.anitime.adapter.CategoryProgramListAdapter;
import com.seltedor.anitime.cons.APIConstants;
import com.seltedor.anitime.http.AniTimeHttpRequest;
import com.seltedor.anitime.http.AniTimeHttpResponseModel;
import com.seltedor.anitime.http.KidsTimeGson;
import com.seltedor.anitime.model.ProgramPageModel;
import com.seltedor.anitime.util.CompUtil;
import com.seltedor.anitime.view.CompShallweAdView;

public final class MainCategoryFragment extends Fragment implements AniTimeHttpRequest.IAniTimeHttpListener{

	/**
	 * Bundle key under which mContent is saved and restored.
	 */
	private static final String KEY_CONTENT = "TestFragment:Content";
	private PullToRefreshListView categoryPgmListView;
	private CategoryProgramListAdapter categoryProgramListAdapter;
	private ProgramPageModel pgmPageModel;
	/**
	 * Sent as the categoryCondition parameter; the buttons set "all", "1", "2" or "4", and the
	 * value is kept across rotation.
	 */
	private String categoryCondition = "all";
	/**
	 * Zero-based page index; 0 makes success replace the list, while higher values append to it.
	 */
	private int pageNumber = 0; 
	
	private FrameLayout mainCategoryLayout;
	LinearLayout loadingLayout;
	ImageView loadingImage;
	
	/**
	 * Copied from the latest response in refreshLayout; "N" blocks pull-up requests.
	 */
	private String hasNextPage = "N";
	private int pageNumberPostGrid = 0;
	
	private TextView categoryContition_all;
	private TextView categoryContition_1;
	private TextView categoryContition_2;
	private TextView categoryContition_4;
	
	/**
	 * Header view of the list, recreated on every onCreateView and driven by the lifecycle
	 * callbacks below.
	 */
	private CompShallweAdView compShallweAdView;
	

    private String mContent = "???";

    
    /**
     * Joins twenty copies of content with single spaces, then deleteCharAt drops the trailing
     * space; "B" becomes 39 characters.
     */
    public static MainCategoryFragment newInstance(String content) {
        MainCategoryFragment fragment = new MainCategoryFragment();
        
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

        // Without a saved entry mContent keeps "???".
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	View convertView = inflater.inflate(R.layout.mainpage_category, null);

        mainCategoryLayout = (FrameLayout) convertView.findViewById(R.id.mainCategoryLayout);
        loadingLayout = (LinearLayout) convertView.findViewById(R.id.loadingLayout);
        loadingImage = (ImageView) convertView.findViewById(R.id.loadingImage);

        categoryPgmListView = (PullToRefreshListView) convertView.findViewById(R.id.categoryPgmListView);
    	categoryProgramListAdapter = new CategoryProgramListAdapter(getActivity());

		// pullListener is a field initialised at construction, so it is non-null here.
		categoryPgmListView.setOnRefreshListener(pullListener);
		
		/**
		 * 광고 뷰를 리스트 헤더로 추가.
		 */
		if(compShallweAdView != null){
			// A view created earlier is destroyed before a new one replaces it, so only the latest
			// instance stays referenced.
			compShallweAdView.destroy();
		}
		compShallweAdView = new CompShallweAdView(getActivity());
		// The header is added to the inner ListView before the adapter is attached on the first
		// successful response.
		categoryPgmListView.getRefreshableView().addHeaderView(compShallweAdView);
        
		categoryContition_all = (TextView)convertView.findViewById(R.id.categoryContition_all);
		categoryContition_1 = (TextView)convertView.findViewById(R.id.categoryContition_1);
		categoryContition_2 = (TextView)convertView.findViewById(R.id.categoryContition_2);
		categoryContition_4 = (TextView)convertView.findViewById(R.id.categoryContition_4);
		categoryContition_all.setOnClickListener(conditionClickListener);
		categoryContition_1.setOnClickListener(conditionClickListener);
		categoryContition_2.setOnClickListener(conditionClickListener);
		categoryContition_4.setOnClickListener(conditionClickListener);
		
		
		/*
		 *  화면 회전이 일어났을때 값 가져오기.
		 */
		if (savedInstanceState != null) {
			// getString yields null when the key is missing, which the fallback below turns into
			// "all".
			categoryCondition = savedInstanceState.getString("categoryCondition");
        }
        if(categoryCondition == "" || categoryCondition == null){
        	categoryCondition = "all";
        }
        // A restored "3" matches its own branch, so no button is highlighted; anything other than
        // 1, 2, 3 or 4 highlights the all button.
        if(categoryCondition.equalsIgnoreCase("1")){
        	categoryContition_1.setBackgroundResource(R.drawable.btn_pink_shape);
        } else if(categoryCondition.equalsIgnoreCase("2")){
        	categoryContition_2.setBackgroundResource(R.drawable.btn_pink_shape);
        } else if(categoryCondition.equalsIgnoreCase("3")){
        	// no button for category 3
        } else if(categoryCondition.equalsIgnoreCase("4")){
        	categoryContition_4.setBackgroundResource(R.drawable.btn_pink_shape);
        } else {
        	categoryContition_all.setBackgroundResource(R.drawable.btn_pink_shape);
        }
		
		// Page 0 makes the first response replace the model and attach the adapter.
		pageNumber = 0;
		setLoadingState(true);
		requestProgram();

        return convertView;
    }
    
    @Override
	public void onResume() {
		super.onResume();
		// Forwards the resume to the header so it follows the fragment's visible state.
		if(compShallweAdView != null){
			compShallweAdView.resume();
		}
	}

	@Override
	public void onPause() {
		// The header is paused before the superclass call, mirroring onResume.
		if(compShallweAdView != null){
			compShallweAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Releases the header before the fragment itself is destroyed.
		if(compShallweAdView != null){
			compShallweAdView.destroy();
		}
		super.onDestroy();
	}


	/**
	 * true hides the content and starts the frame animation, which requires loadingImage's
	 * drawable to be an AnimationDrawable; false shows the content again.
	 */
	private void setLoadingState(boolean loadingState){
        if(loadingState){
        	mainCategoryLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.VISIBLE);

            AnimationDrawable frameAnimation = (AnimationDrawable)loadingImage.getDrawable();
            frameAnimation.start();
        }else {
        	mainCategoryLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadingImage.setVisibility(View.GONE);
        }
    }
    
	/**
	 * Needs pgmPageModel set by success; page 0 attaches the adapter again, later pages only
	 * notify the change without scrolling.
	 */
	private void refreshLayout(){
		hasNextPage = pgmPageModel.hasNextPage;
        setLoadingState(false);
        categoryProgramListAdapter.setData(pgmPageModel.pgmInfoList);

		if(pageNumber == 0){
			categoryPgmListView.setAdapter(categoryProgramListAdapter);
		} else {
			categoryProgramListAdapter.notifyDataSetChanged();
		}
		categoryPgmListView.onRefreshComplete();
		
	}
	
	PullToRefreshBase.OnRefreshListener2<ListView> pullListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        	
        	pageNumber = 0;
           requestProgram();
           Log.w("onPullDownToRefresh", "onPullDownToRefresh : pageNumber" + pageNumber);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        	Log.w("hasNextPage", hasNextPage);
        	// With no further page the indicator is closed after 500 ms and a toast is shown, and
        	// pageNumber stays unchanged.
        	if(hasNextPage.equals("N")){
        		categoryPgmListView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                    	categoryPgmListView.onRefreshComplete();
                    }
                }, 500);
                CompUtil.showToast(getActivity(), getActivity().getString(R.string.pullup_has_nopage));
        	} else {
            	// Incremented before the request so the server receives the next page index, and
            	// fail reverts it.
            	pageNumber = pageNumber+1;
                requestProgram();
                Log.w("onPullUpToRefresh", "onPullUpToRefresh : pageNumber" + pageNumber);
        	}
        }
    };
    
    /**
     * The constructor path returns as result.messageKey, which success checks; parameters are the
     * app name, category and page.
     */
    public void requestProgram(){

    	AniTimeHttpRequest request = new AniTimeHttpRequest("/kidstime/get_pgm_list_v2.php");

		request.setUrl(APIConstants.getRequestApiUrl("/kidstime/get_pgm_list_v2.php"));		
		request.addParam("app_name_value", "AniTime");
		request.addParam("categoryCondition", categoryCondition);
		request.addParam("pageNumber", pageNumber);

		request.requestHttp(this);
	}
	
	/**
	 * Clears all four highlights, highlights the tapped button, stores its category and reloads
	 * from page 0 with the loading screen shown.
	 */
	View.OnClickListener conditionClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			pageNumber = 0;
			categoryContition_all.setBackgroundResource(android.R.color.transparent);
			categoryContition_1.setBackgroundResource(android.R.color.transparent);
			categoryContition_2.setBackgroundResource(android.R.color.transparent);
			categoryContition_4.setBackgroundResource(android.R.color.transparent);
			switch(v.getId()){
				case R.id.categoryContition_all:
					categoryContition_all.setBackgroundResource(R.drawable.btn_pink_shape);
					categoryCondition = "all";
		    		break;
				case R.id.categoryContition_1:
					categoryContition_1.setBackgroundResource(R.drawable.btn_pink_shape);
					categoryCondition = "1";
		    		break;
		    	case R.id.categoryContition_2:
		    		categoryContition_2.setBackgroundResource(R.drawable.btn_pink_shape);
		    		categoryCondition = "2";
					break;
		    	case R.id.categoryContition_4:
		    		categoryContition_4.setBackgroundResource(R.drawable.btn_pink_shape);
		    		categoryCondition = "4";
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
		// Saved so onCreateView can restore the selected category after rotation.
		outState.putString("categoryCondition", categoryCondition);
    }

	@Override
	public void success(AniTimeHttpResponseModel result) {
		Log.d("DEBUG", result.messageKey + " : " + result.resultMap);

		// Other message keys skip the model update but still call refreshLayout.
		if(result.messageKey.equals("/kidstime/get_pgm_list_v2.php")){
			if(pageNumber != 0){
				// New items are appended in order to the existing list, and the next-page flag
				// comes from the new page.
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
		// Steps back one page after a failed pull-up so it is retried next time; e.g. a failed
		// page 3 leaves pageNumber at 2, and page 0 is left as is.
		if(pageNumber != 0){
			pageNumber = pageNumber-1;
		}
		setLoadingState(false);
		categoryPgmListView.onRefreshComplete();
	}

}
