/*
 * Shows paginated program search results for a keyword passed in the intent, with a search bar for
 * starting a new search and a banner ad placed as the list header. Each request sends the keyword
 * and the current page number; success either replaces the cached page model (page 0) or appends
 * the new items to it, and refreshLayout pushes the whole accumulated list into the adapter.
 * Pulling down reloads from page 0, and pulling up requests the next page only while the server's
 * hasNextPage flag is not "N". On failure, the page counter is rolled back so the same page can be
 * retried, and ad lifecycle calls are forwarded to the ad manager.
 */
package com.seltedor.anitime;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seltedor.anitime.adapter.FavoriteProgramListAdapter;
import com.seltedor.anitime.cons.APIConstants;
import com.seltedor.anitime.http.AniTimeHttpRequest;
import com.seltedor.anitime.http.AniTimeHttpResponseModel;
import com.seltedor.anitime.http.KidsTimeGson;
import com.seltedor.anitime.model.ProgramPageModel;
import com.seltedor.anitime.util.CompUtil;
import com.seltedor.anitime.view.ActionBarView;
import com.seltedor.anitime.view.CompAdlibView;
import com.rentanix.adlib.AdlibConfig;
import com.rentanix.adlib.AdlibManager;

@SuppressLint("NewApi")
public class SearchResultActivity extends Activity implements AniTimeHttpRequest.IAniTimeHttpListener, View.OnClickListener {
	private SharedPreferences prefs;
	/**
	 * Set to -1 when no member id has been stored.
	 */
	private int memberId;

	public enum TL_TYPE {
		NONE, VIDEO
	};

	private CompAdlibView compAdlibView;
	private ActionBarView actionbar;
	private RelativeLayout searchBar;
	private PullToRefreshListView searchResultListView;
	private FavoriteProgramListAdapter programListAdapter;

	private int pageNumber = 0;
	private String searchKeyword;
	/**
	 * Starting at "N" means a pull-up before the first response arrives just ends the refresh
	 * gesture.
	 */
	private String hasNextPage = "N";

	LinearLayout emptyLayout;
	LinearLayout loadingLayout;
	ImageView loadingImage;
	private FrameLayout searchResultLayout;

	private EditText pgmSearchEditText;
	private ImageView iconDeleteImageView;
	private Button searchButton;

	// ad...
	private AdlibManager _adlibManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Plays the slide-in transition for this screen.
		overridePendingTransition(R.anim.slide_left, R.anim.slide_left_out);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		prefs = getSharedPreferences("kidstime_pref_name", MODE_PRIVATE);
		memberId = prefs.getInt("kidstime_member_id", -1);

		Intent intent = getIntent();
		// initActionbar reads this value's length, so callers must always supply the extra.
		searchKeyword = intent.getStringExtra("pgm_search_keyword_value");

		this.setContentView(R.layout.activity_search_result);

		// Both init methods must run before setLoadingState, which touches the loading views from
		// initLayout and the search bar views from initActionbar.
		initActionbar();

		initLayout();

		setLoadingState(true);

		requestSearchProgram();

		// initialize banner ads
		initAds();
	}

	@Override
	protected void onPause() {
		// banner ads
		_adlibManager.onPause(this);

		super.onPause();
	}

	@Override
	protected void onResume() {
		// banner ads
		_adlibManager.onResume(this);

		if (getApplicationContext() == null || getApplication() == null) {
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			am.restartPackage(APIConstants.APP_PACKAGE_NAME);
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// banner ads
		_adlibManager.onDestroy(this);

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// if you apply screen orientation landscape this will be called
		super.onConfigurationChanged(newConfig);
	}

	private void setLoadingState(boolean isLoading) {
		if (isLoading) {
			// While loading, the result area is hidden, a frame animation plays, and the search
			// inputs are disabled so the keyword and page cannot change mid-request.
			searchResultLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.VISIBLE);
			// Assumes the loading image's drawable is an AnimationDrawable; any other drawable
			// would fail this cast.
			AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getDrawable();
			frameAnimation.start();
		} else {
			searchResultLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			loadingImage.setVisibility(View.GONE);
		}

		pgmSearchEditText.setEnabled(!isLoading);
		searchButton.setEnabled(!isLoading);
		iconDeleteImageView.setEnabled(!isLoading);
	}

	// /////////////////////////////////////////////////////////////////
	// Request REST API and response
	// /////////////////////////////////////////////////////////////////
	public void requestSearchProgram() {
		// success and fail identify this response by the same path string.
		AniTimeHttpRequest request = new AniTimeHttpRequest("/kidstime/get_search_pgm_list_v2.php");
		request.setUrl(APIConstants.getRequestApiUrl("/kidstime/get_search_pgm_list_v2.php"));
		request.addParam("app_name_value", "AniTime");
		request.addParam("pgm_search_keyword_value", searchKeyword);
		// Page numbers start at 0; the pull listeners and search handler set this field before
		// each call.
		request.addParam("pageNumber", pageNumber);
		request.requestHttp(this);
	}

	// /////////////////////////////////////////////////////////////////
	// Init view
	// /////////////////////////////////////////////////////////////////
	private void initActionbar() {
		actionbar = (ActionBarView) findViewById(R.id.actionbar);
		actionbar.setActionBar(actionbarListener, ActionBarView.AB_TYPE.SEARCH);
		actionbar.setTitle(searchKeyword);

		searchBar = (RelativeLayout) findViewById(R.id.searchBar);
		pgmSearchEditText = (EditText) searchBar.findViewById(R.id.pgmSearchEditText);
		iconDeleteImageView = (ImageView) searchBar.findViewById(R.id.iconDeleteImageView);
		searchButton = (Button) searchBar.findViewById(R.id.searchButton);

		pgmSearchEditText.setText(searchKeyword);
		// The clear icon starts visible only when a keyword was passed in; later changes go
		// through pgmSearchTextWatcher.
		if (searchKeyword.length() > 0) {
			iconDeleteImageView.setVisibility(View.VISIBLE);
		}

		searchButton.setOnClickListener(searchClickListener);
		iconDeleteImageView.setOnClickListener(searchClickListener);

		pgmSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// The keyboard's search action is routed through the same handler as the
					// search button, so the same length check applies.
					searchClickListener.onClick(searchButton);
					handled = true;
				}
				return handled;
			}
		});

		pgmSearchEditText.addTextChangedListener(pgmSearchTextWatcher);

	}

	// /////////////////////////////////////////////////////////////////
	// Init ads
	// /////////////////////////////////////////////////////////////////
	private void initAds() {
		// Ad network adapters are bound by class name, and the banner goes into the view with id
		// ads.
		_adlibManager = new AdlibManager("YOUR_ADLIB_API_KEY");

		_adlibManager.onCreate(this);

		// bind a platform
		AdlibConfig.getInstance().bindPlatform("SHALLWEAD", "com.seltedor.anitime.ads.SubAdlibAdViewShallWeAd");
		AdlibConfig.getInstance().bindPlatform("CAULY", "com.seltedor.anitime.ads.SubAdlibAdViewCauly");
		AdlibConfig.getInstance().bindPlatform("ADMOB", "com.seltedor.anitime.ads.SubAdlibAdViewAdmob");
		AdlibConfig.getInstance().bindPlatform("INMOBI", "com.seltedor.anitime.ads.SubAdlibAdViewInmobi");

		// set banner view
		setAdsContainer(R.id.ads);
	}

	public void setAdsContainer(int rid) {
		_adlibManager.setAdsContainer(rid);
	}

	private void initLayout() {
		searchResultListView = (PullToRefreshListView) findViewById(R.id.searchResultListView);
		searchResultListView.setOnRefreshListener(pullListener);

		compAdlibView = new CompAdlibView(this);
		// The ad view is added as a list header before any adapter is set. The adapter itself is
		// attached only when the first page arrives.
		searchResultListView.getRefreshableView().addHeaderView(compAdlibView);

		programListAdapter = new FavoriteProgramListAdapter(this);
		searchResultListView.setOnItemClickListener(listItemClickListener);

		emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		loadingImage = (ImageView) findViewById(R.id.loadingImage);
		searchResultLayout = (FrameLayout) findViewById(R.id.searchResultLayout);

	}

	private <T> void refreshLayout() {
		setLoadingState(false);

		// Copies the paging flag out of the accumulated model so onPullUpToRefresh can decide
		// whether to request more.
		hasNextPage = pgmPageModel.hasNextPage;
		programListAdapter.setData(pgmPageModel.pgmInfoList);
		// Page 0 attaches the adapter anew, which resets the list to the fresh results. Later
		// pages only notify the adapter, so the current scroll position is kept.
		if (pageNumber == 0) {
			searchResultListView.setAdapter(programListAdapter);
		} else {
			programListAdapter.notifyDataSetChanged();
		}

		// The empty view depends on the adapter's item count alone, so the ad header does not keep
		// it hidden.
		if (programListAdapter.getCount() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
		searchResultListView.onRefreshComplete();

	}

	/**
	 * Holds every item loaded so far for the current keyword. It is replaced on page 0 and grown
	 * on later pages.
	 */
	private ProgramPageModel pgmPageModel;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void success(AniTimeHttpResponseModel result) {
		Log.d("DEBUG", result.messageKey + " : " + result.resultMap);
		if (result.messageKey.equals("/kidstime/get_search_pgm_list_v2.php")) {

			if (pageNumber == 0) {
				pgmPageModel = (ProgramPageModel) KidsTimeGson.convertJson2Model(ProgramPageModel.class, result.resultMap);
			} else {
				ProgramPageModel addPgmPageModel = (ProgramPageModel) KidsTimeGson.convertJson2Model(ProgramPageModel.class, result.resultMap);
				// Appends in order. For example, a first page of 20 items followed by a second
				// page of 20 leaves 40 items, with hasNextPage taken from the newer page.
				for (int i = 0; i < addPgmPageModel.pgmInfoList.size(); i++) {
					pgmPageModel.pgmInfoList.add(addPgmPageModel.pgmInfoList.get(i));
				}
				pgmPageModel.hasNextPage = addPgmPageModel.hasNextPage;
			}

		}

		// This runs for every successful response, and it relies on pgmPageModel having been set
		// by an earlier page-0 response.
		refreshLayout();
	}

	@Override
	public void fail(AniTimeHttpResponseModel result) {
		Log.d("DEBUG", result.messageKey + " : " + result.resultMap);
		if (result.messageKey.equals("/kidstime/get_search_pgm_list_v2.php")) {
			CompUtil.showToast(this.getApplicationContext(), "네트워크에 문제가 있습니다.잠시 후 다시 시도해주세요.");
			// Undoes the increment made by onPullUpToRefresh. For example, a failed request for
			// page 2 sets the counter back to 1, so the next pull-up asks for page 2 again; page 0
			// stays at 0.
			if (pageNumber != 0) {
				pageNumber--;
			}
			setLoadingState(false);
			searchResultListView.onRefreshComplete();
		}
	}

	// /////////////////////////////////////////////////////////////////
	// Listener
	// /////////////////////////////////////////////////////////////////
	public ActionBarView.IKidsTimeActionBarListener actionbarListener = new ActionBarView.IKidsTimeActionBarListener() {

		@Override
		public void rightClicked() {

		}

		@Override
		public void rightAnotherClicked() {

		}

		@Override
		public void leftClicked() {
			finish();
		}

		@Override
		public void rightButtonClicked() {

		}
	};

	PullToRefreshBase.OnRefreshListener2<ListView> pullListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Reloads from the first page without showing the loading screen, so the old list
			// stays visible until refreshLayout replaces it.
			pageNumber = 0;
			requestSearchProgram();
			Log.w("onPullDownToRefresh", "onPullDownToRefresh : pageNumber" + pageNumber);

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			Log.w("hasNextPage", hasNextPage);

			if (hasNextPage.equals("N")) {
				// With no further pages, nothing is requested, and the pull indicator is closed
				// after 500 ms.
				searchResultListView.postDelayed(new Runnable() {

					@Override
					public void run() {
						searchResultListView.onRefreshComplete();
					}
				}, 500);
			} else {
				// The page counter is advanced before the request. fail rolls it back if the load
				// does not succeed.
				pageNumber++;
				requestSearchProgram();
				Log.w("onPullUpToRefresh", "onPullUpToRefresh : pageNumber" + pageNumber);
			}

		}
	};

	AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		}
	};

	private int prevSelectedPosition = -1, savedSelectedPosition = -1;
	private int savedSeekTime = -1;

	View.OnClickListener searchClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.searchButton:
				searchKeyword = pgmSearchEditText.getText().toString();
				// At least two characters are required. For example, "a" only shows a toast, while
				// "ab" resets to page 0 and shows the loading screen before the request.
				if (searchKeyword.length() > 1) {
					pageNumber = 0;
					setLoadingState(true);
					requestSearchProgram();
				} else {
					CompUtil.showToast(getApplicationContext(), "두 글자 이상 입력하세요.");
				}

				break;

			case R.id.iconDeleteImageView:
				// Clearing the text also triggers pgmSearchTextWatcher, which hides this icon
				// again.
				pgmSearchEditText.setText("");
				break;
			}

		}
	};

	TextWatcher pgmSearchTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The clear icon is shown exactly when the field has any text.
			if (s.length() > 0) {
				iconDeleteImageView.setVisibility(View.VISIBLE);
			} else {
				iconDeleteImageView.setVisibility(View.GONE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

}
