/*
 * Builds the home screen, which fetches a notice, a ranked program list and a newest program list
 * through three separate requests started from onCreateView. Each request is keyed by its endpoint
 * path, and success or fail match result.messageKey against that path to decide which part of the
 * screen to update. Each successful response is parsed into the single shared pgmPageModel field.
 * refreshLayout then reads only the fields that belong to that response. A full-screen loading
 * overlay hides the scroll view until the first response of any kind arrives, while each list
 * keeps its own spinner until its own response ends.
 */
package com.seltedor.anitime.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jm.co.shallwead.sdk.ShallWeAdBanner;
import com.seltedor.anitime.MoreInfoActivity;
import com.seltedor.anitime.R;
import com.seltedor.anitime.adapter.HomeProgramListAdapter;
import com.seltedor.anitime.cons.APIConstants;
import com.seltedor.anitime.http.AniTimeHttpRequest;
import com.seltedor.anitime.http.AniTimeHttpResponseModel;
import com.seltedor.anitime.http.KidsTimeGson;
import com.seltedor.anitime.model.ProgramPageModel;
import com.seltedor.anitime.util.CompUtil;

public final class MainHomeFragment extends Fragment implements AniTimeHttpRequest.IAniTimeHttpListener {
	/**
	 * Replaced on every successful response, so it holds only the last parsed page; refreshLayout
	 * runs right after each assignment and reads the fields matching that response's path.
	 */
	private ProgramPageModel pgmPageModel;

	private ShallWeAdBanner adView;
	
	private TextView noticeContentText;
	private TextView noticeLabelText;

	private ScrollView homeScrollView;
	/**
	 * Full-screen overlay shown while loading; loadingImage_RankList and loadingImage_NewestList
	 * are separate spinners, one per list.
	 */
	LinearLayout loadingLayout;
	ImageView loadingImage;
	ImageView loadingImage_RankList;
	ImageView loadingImage_NewestList;

	private TextView rankMoreText;
	private TextView newestMoreText;

	private ListView rankPgmListView;
	private ListView newestPgmListView;

	private HomeProgramListAdapter rankProgramListAdapter;
	private HomeProgramListAdapter newestProgramListAdapter;

	/**
	 * Read from private preferences in onCreate; it is -1 when no id has been stored under the
	 * key.
	 */
	private int memberId;
	private SharedPreferences prefs;

	public static MainHomeFragment newInstance(String content) {
		MainHomeFragment fragment = new MainHomeFragment();
		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = getActivity().getSharedPreferences("kidstime_pref_name", getActivity().MODE_PRIVATE);
		memberId = prefs.getInt("kidstime_member_id", -1);
	}


	/**
	 * Shared by both "more" links; the clicked view id decides whether MoreInfoActivity gets
	 * RANKING or NEWEST as the pgm_more_info_title_value extra.
	 */
	View.OnClickListener moreBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rankMoreText:
				Intent totalRankingIntent = new Intent(getActivity(), MoreInfoActivity.class);
				totalRankingIntent.putExtra("pgm_more_info_title_value", "RANKING");
				getActivity().startActivity(totalRankingIntent);
				break;
			case R.id.newestMoreText:
				Intent newestIntent = new Intent(getActivity(), MoreInfoActivity.class);
				newestIntent.putExtra("pgm_more_info_title_value", "NEWEST");
				getActivity().startActivity(newestIntent);
				break;
			}
		}
	};


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.mainpage_home, null);

		adView = (ShallWeAdBanner) convertView.findViewById(R.id.adView);

		noticeContentText = (TextView) convertView.findViewById(R.id.noticeContentText);
		noticeLabelText = (TextView) convertView.findViewById(R.id.noticeLabelText);
		rankMoreText = (TextView) convertView.findViewById(R.id.rankMoreText);
		newestMoreText = (TextView) convertView.findViewById(R.id.newestMoreText);

		homeScrollView = (ScrollView) convertView.findViewById(R.id.homeScrollView);
		loadingLayout = (LinearLayout) convertView.findViewById(R.id.loadingLayout);
		loadingImage = (ImageView) convertView.findViewById(R.id.loadingImage);
		loadingImage_RankList = (ImageView) convertView.findViewById(R.id.loadingImage_RankList);
		loadingImage_NewestList = (ImageView) convertView.findViewById(R.id.loadingImage_NewestList);

		rankPgmListView = (ListView) convertView.findViewById(R.id.rankPgmListView);
		newestPgmListView = (ListView) convertView.findViewById(R.id.newestPgmListView);
		// The adapters are created empty here and attached to their list views only once data
		// arrives in refreshLayout.
		rankProgramListAdapter = new HomeProgramListAdapter(getActivity());
		newestProgramListAdapter = new HomeProgramListAdapter(getActivity());

		// Button onClick listener setting
		rankMoreText.setOnClickListener(moreBtnClickListener);
		newestMoreText.setOnClickListener(moreBtnClickListener);
		// Button onClick listener setting end

		setLoadingState(true);
		setLoadingStateForRankList(true);
		setLoadingStateForNewestList(true);
		// Loading states are set before the requests go out, so the overlay and spinners are
		// already showing by the time a callback clears them.
		requestNotice();
		requestProgramRanking();
		requestProgramNewest();

		initAds();

		return convertView;
	}


	/**
	 * Loading hides the scroll view and starts the frame animation, which needs the image's
	 * drawable to be an AnimationDrawable or the cast throws ClassCastException; not loading only
	 * switches visibility back.
	 */
	private void setLoadingState(boolean isLoading) {
		if(isLoading) {
			homeScrollView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.VISIBLE);
			AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getDrawable();
			frameAnimation.start();
		}
		else {
			homeScrollView.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			loadingImage.setVisibility(View.GONE);
		}
	}


	/**
	 * Same pattern as setLoadingState but for the ranking spinner alone; the scroll view and
	 * overlay are left as they are.
	 */
	private void setLoadingStateForRankList(boolean isLoading) {
		if(isLoading) {
			loadingImage_RankList.setVisibility(View.VISIBLE);
			AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage_RankList.getDrawable();
			frameAnimation.start();
		}
		else {
			loadingImage_RankList.setVisibility(View.GONE);
		}
	}


	/**
	 * Spinner toggle for the newest list, independent of the ranking spinner and the overlay.
	 */
	private void setLoadingStateForNewestList(boolean isLoading) {
		if(isLoading) {
			loadingImage_NewestList.setVisibility(View.VISIBLE);
			AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage_NewestList.getDrawable();
			frameAnimation.start();
		}
		else {
			loadingImage_NewestList.setVisibility(View.GONE);
		}
	}
	
	private void initAds() {
	}
	
	public void setAdsContainer(int rid) {
	}

	/**
	 * Called with the path of the response just parsed, and the overlay is cleared on every call,
	 * so whichever response comes first reveals the screen. For example, if the ranking response
	 * lands before the notice, the ranking list shows while the notice is still blank and the
	 * newest spinner still turns.
	 */
	private void refreshLayout(String mode) {
		setLoadingState(false);

		if(mode == "/kidstime/get_home_notice.php") {
			if(pgmPageModel.homeMemoNotice != null) {
				// The notice is rendered as HTML and LinkMovementMethod makes its links tappable;
				// the label keeps only the plain text of its HTML, and a null field leaves its
				// text view unchanged.
				CharSequence memoNotice = Html.fromHtml(pgmPageModel.homeMemoNotice);
				noticeContentText.setText(memoNotice);
				noticeContentText.setMovementMethod(LinkMovementMethod.getInstance());
			}
			if(pgmPageModel.homeMemoLabel != null) {
				String memoLabel = Html.fromHtml(pgmPageModel.homeMemoLabel).toString();
				noticeLabelText.setText(memoLabel);
			}
		}
		else if(mode == "/kidstime/get_home_rankpgm.php") {
			setLoadingStateForRankList(false);
			rankProgramListAdapter.setData(pgmPageModel.homeRankPgmInfoList);
			rankPgmListView.setAdapter(rankProgramListAdapter);
		}
		else if(mode == "/kidstime/get_home_newestpgm.php") {
			setLoadingStateForNewestList(false);
			newestProgramListAdapter.setData(pgmPageModel.homeNewestPgmInfoList);
			newestPgmListView.setAdapter(newestProgramListAdapter);
		}
	}


	@Override
	public void onResume() {
		// Restart the app package when the application context is gone
		if((getActivity().getApplicationContext() == null) || (getActivity().getApplication()) == null) {
			// When the activity has no application context or no application, the package is
			// restarted through ActivityManager before the normal resume continues.
			ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(APIConstants.APP_PACKAGE_NAME);
		}

		super.onResume();
	}


	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// adView is bound in onCreateView, so it stays null if the view was never created.
		if(adView != null)
			adView.destroy();
		
		super.onDestroy();
	}

	public void requestNotice() {
		// The same path string is both the request key and the URL suffix; success and fail
		// compare result.messageKey against it.
		AniTimeHttpRequest request = new AniTimeHttpRequest("/kidstime/get_home_notice.php");
		request.setUrl(APIConstants.getRequestApiUrl("/kidstime/get_home_notice.php"));

		request.addParam("app_name_value", "AniTime");

		request.requestHttp(this);
	}

	public void requestProgramRanking() {
		AniTimeHttpRequest request = new AniTimeHttpRequest("/kidstime/get_home_rankpgm.php");
		request.setUrl(APIConstants.getRequestApiUrl("/kidstime/get_home_rankpgm.php"));

		request.addParam("app_name_value", "AniTime");
		// A reqNumber of 5 goes with the ranking and newest requests; the notice request sends
		// only the app name.
		request.addParam("reqNumber", 5);

		request.requestHttp(this);
	}


	public void requestProgramNewest() {
		AniTimeHttpRequest request = new AniTimeHttpRequest("/kidstime/get_home_newestpgm.php");
		request.setUrl(APIConstants.getRequestApiUrl("/kidstime/get_home_newestpgm.php"));

		request.addParam("app_name_value", "AniTime");
		request.addParam("reqNumber", 5);

		request.requestHttp(this);
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}


	@Override
	public void success(AniTimeHttpResponseModel result) {
		Log.d("DEBUG", result.messageKey + " : " + result.resultMap);

		// A messageKey that matches none of the three paths is logged and otherwise ignored,
		// leaving pgmPageModel and the layout unchanged.
		if(result.messageKey.equals("/kidstime/get_home_notice.php")) {
			pgmPageModel = (ProgramPageModel)KidsTimeGson.convertJson2Model(ProgramPageModel.class, result.resultMap);
			refreshLayout("/kidstime/get_home_notice.php");
		}
		else if(result.messageKey.equals("/kidstime/get_home_rankpgm.php")) {
			pgmPageModel = (ProgramPageModel)KidsTimeGson.convertJson2Model(ProgramPageModel.class, result.resultMap);
			refreshLayout("/kidstime/get_home_rankpgm.php");
		}
		else if(result.messageKey.equals("/kidstime/get_home_newestpgm.php")) {
			pgmPageModel = (ProgramPageModel)KidsTimeGson.convertJson2Model(ProgramPageModel.class, result.resultMap);
			refreshLayout("/kidstime/get_home_newestpgm.php");
		}
	}

	@Override
	public void fail(AniTimeHttpResponseModel result) {
		Log.d("DEBUG", result.messageKey + " : " + result.resultMap);
		// Returns before any toast or view change when the fragment is no longer attached to an
		// activity.
		if(getActivity() == null) {
			return;
		}

		// Only the two list requests show a toast and stop their spinner; a failed notice request
		// shows nothing and leaves the notice text as laid out.
		if(result.messageKey.equals("/kidstime/get_home_rankpgm.php")) {
			CompUtil.showToast(getActivity(), "네트워크에 문제가 있습니다. 잠시 후 다시 시도해주세요.");
			setLoadingStateForRankList(false);
		}
		else if(result.messageKey.equals("/kidstime/get_home_newestpgm.php")) {
			CompUtil.showToast(getActivity(), "네트워크에 문제가 있습니다. 잠시 후 다시 시도해주세요.");
			setLoadingStateForNewestList(false);
		}

		// The overlay is cleared for every attached failure, including the notice or an unknown
		// key, so a failure also reveals the scroll view.
		setLoadingState(false);
	}

}
