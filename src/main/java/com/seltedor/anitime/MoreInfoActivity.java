/*
 * Screen that lists programs, either the ranking or the newest, chosen by the title passed in the
 * launching intent. onCreate reads the stored member id, builds the action bar and list views,
 * shows a loading animation, then sends one HTTP request with this activity as listener. success
 * and fail tell requests apart by their messageKey path; success turns the result map into a
 * ProgramPageModel and refreshLayout gives the matching list to the adapter and hides the loader.
 * An ad manager created in onCreate is forwarded the pause, resume and destroy calls.
 */
package com.seltedor.anitime;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.seltedor.anitime.adapter.HomeProgramListAdapter;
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
public class MoreInfoActivity extends Activity implements AniTimeHttpRequest.IAniTimeHttpListener, View.OnClickListener {

    public enum TL_TYPE
    {
        NONE,
        VIDEO
    }

    private SharedPreferences prefs;

    /**
     * Paging state: pageNumber 0 is the first page, for which refreshLayout attaches the adapter;
     * hasNextPage starts as "N" and is overwritten from each parsed response.
     */
    private int pageNumber = 0;
    private String hasNextPage = "N";
    private int prevSelectedPosition = -1;
    private int savedSelectedPosition = -1;
    private int savedSeekTime = -1;
    private int memberId;
    private String moreInfoTitle;

    private PullToRefreshListView moreInfoListView;
    private HomeProgramListAdapter programListAdapter;
    private ProgramPageModel pgmPageModel;
    LinearLayout loadingLayout, emptyLayout;
    ImageView loadingImage;
    private ActionBarView actionbar;
    private FrameLayout moreInfoLayout;
    private AdlibManager _adlibManager;
    private CompAdlibView compAdlibView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left, R.anim.slide_left_out);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        prefs = getSharedPreferences("kidstime_pref_name", MODE_PRIVATE);
        // The member id is -1 when no id has been stored under this key.
        memberId = prefs.getInt("kidstime_member_id", -1);
        moreInfoTitle = getIntent().getStringExtra("pgm_more_info_title_value");

        setContentView(R.layout.activity_more_info);
        initActionbar();
        initLayout();
        // initLayout must run before this, because setLoadingState uses the views it looks up.
        setLoadingState(true);

        // The title extra must be present, since equalsIgnoreCase is called on it directly;
        // "RANKING" in any letter case selects the ranking request, any other title the newest
        // one.
        if(moreInfoTitle.equalsIgnoreCase("RANKING"))
        {
            moreInfoRanking();
        }
        else
        {
            moreInfoNewest();
        }

        // _adlibManager is created here and used by onPause, onResume and onDestroy, so it must be
        // set before those run.
        initAds();
    }

    @Override
    protected void onPause() {
        _adlibManager.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        _adlibManager.onResume(this);
        // If the application context or Application object is missing, asks the ActivityManager to
        // restart the package named in APIConstants.
        if(getApplicationContext() == null || getApplication() == null)
        {
            ActivityManager mgr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            mgr.restartPackage(APIConstants.APP_PACKAGE_NAME);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        _adlibManager.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    private void setLoadingState(boolean isLoading) {
        if(isLoading) {
            moreInfoLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.VISIBLE);
            // The loading image's drawable must be an AnimationDrawable, or this cast throws
            // ClassCastException.
            AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getDrawable();
            frameAnimation.start();
        } else
        {
            moreInfoLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadingImage.setVisibility(View.GONE);
        }
    }

    public void moreInfoRanking()
    {
        // Both request methods build the same request: the path serves as the request key and,
        // through APIConstants, as the full URL, with the app name and a reqNumber of 50; the
        // response arrives in success or fail.
        AniTimeHttpRequest request =
                new AniTimeHttpRequest("/kidstime/get_home_rankpgm.php");
        request.addParam("app_name_value", "AniTime");
        request.setUrl(APIConstants.getRequestApiUrl("/kidstime/get_home_rankpgm.php"));
        request.addParam("reqNumber", 50);
        request.requestHttp(this);
    }

    public void moreInfoNewest()
    {
        AniTimeHttpRequest request =
                new AniTimeHttpRequest("/kidstime/get_home_newestpgm.php");
        request.addParam("app_name_value", "AniTime");
        request.setUrl(APIConstants.getRequestApiUrl("/kidstime/get_home_newestpgm.php"));
        request.addParam("reqNumber", 50);
        request.requestHttp(this);
    }

    private void initActionbar() {
        actionbar = (ActionBarView)findViewById(R.id.actionbar);
        // BACK type with actionbarListener, whose leftClicked finishes this activity.
        actionbar.setActionBar(actionbarListener, ActionBarView.AB_TYPE.BACK);
        actionbar.setTitle(moreInfoTitle);
    }

    private void initAds()
    {
        final String KEY = "YOUR_ADLIB_KEY";

        _adlibManager = new AdlibManager(KEY);
        _adlibManager.onCreate(this);

        // Maps each ad network name to the class that renders its ads; all four are bound before
        // the container is set.
        AdlibConfig.getInstance().bindPlatform("SHALLWEAD", "com.seltedor.anitime.ads.SubAdlibAdViewShallWeAd");
        AdlibConfig.getInstance().bindPlatform("CAULY", "com.seltedor.anitime.ads.SubAdlibAdViewCauly");
        AdlibConfig.getInstance().bindPlatform("ADMOB", "com.seltedor.anitime.ads.SubAdlibAdViewAdmob");
        AdlibConfig.getInstance().bindPlatform("INMOBI", "com.seltedor.anitime.ads.SubAdlibAdViewInmobi");
        setAdsContainer(R.id.ads);
    }

    public void setAdsContainer(int rid)
    {
        // Tells the ad manager which view id holds the banners.
        _adlibManager.setAdsContainer(rid);
    }

    private void initLayout() {

        moreInfoListView = (PullToRefreshListView)findViewById(R.id.moreInfoListView);
        compAdlibView = new CompAdlibView(this);
        // The ad view is added as a list header before any adapter is set, which older ListView
        // versions require.
        moreInfoListView.getRefreshableView().addHeaderView(compAdlibView);
        programListAdapter = new HomeProgramListAdapter(this);
        moreInfoListView.setOnItemClickListener(listItemClickListener);

        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        loadingImage = (ImageView) findViewById(R.id.loadingImage);
        moreInfoLayout = (FrameLayout) findViewById(R.id.moreInfoLayout);
    }

    /**
     * Hides the loader, copies hasNextPage, and gives the adapter the ranking list for the ranking
     * path or the newest list for any other mode. On page 0 the adapter is attached to the list;
     * on later pages it is only notified that its data changed.
     */
    private <T> void refreshLayout(String mode)
    {
        setLoadingState(false);
        hasNextPage = pgmPageModel.hasNextPage;
        if(mode == "/kidstime/get_home_rankpgm.php")
        {
            programListAdapter.setData(pgmPageModel.homeRankPgmInfoList);
            if(pageNumber == 0)
            {
                moreInfoListView.setAdapter(programListAdapter);
            }
            else
            {
                programListAdapter.notifyDataSetChanged();
            }
        }
        else
        {
            programListAdapter.setData(pgmPageModel.homeNewestPgmInfoList);
            if(pageNumber == 0)
            {
                moreInfoListView.setAdapter(programListAdapter);
            }
            else
            {
                programListAdapter.notifyDataSetChanged();
            }
        }

        // Counts only the adapter's own items, so the ad header does not keep the empty view
        // hidden.
        if(programListAdapter.getCount() == 0)
        {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyLayout.setVisibility(View.GONE);
        }

        // Ends any pull-to-refresh gesture in progress, whichever branch ran.
        moreInfoListView.onRefreshComplete();
    }

    AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
        }
    };

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {

        }
    }

    @Override
    public void success(AniTimeHttpResponseModel result) {
        Log.d("DEBUG", result.messageKey + " : " + result.resultMap);
        // The key is compared with the same paths the requests were built with; a response with
        // any other key is logged and otherwise ignored.
        if(result.messageKey.equals("/kidstime/get_home_rankpgm.php"))
        {
            pgmPageModel = (ProgramPageModel)KidsTimeGson.convertJson2Model(ProgramPageModel.class, result.resultMap);
            refreshLayout("/kidstime/get_home_rankpgm.php");
        }
        else if(result.messageKey.equals("/kidstime/get_home_newestpgm.php"))
        {
            pgmPageModel = (ProgramPageModel)KidsTimeGson.convertJson2Model(ProgramPageModel.class, result.resultMap);
            refreshLayout("/kidstime/get_home_newestpgm.php");
        }
    }

    @Override
    public void fail(AniTimeHttpResponseModel result) {
        Log.d("DEBUG", result.messageKey + " : " + result.resultMap);
        // Only failures of the two list requests show the network-error toast and hide the loader;
        // other keys are just logged.
        if(result.messageKey.equals("/kidstime/get_home_rankpgm.php") ||
                (result.messageKey.equals("/kidstime/get_home_newestpgm.php")))
        {
            CompUtil.showToast(getApplicationContext(), "네트워크에 문제가 있습니다.잠시 후 다시 시도해주세요.");
            setLoadingState(false);
        }
    }

    public ActionBarView.IKidsTimeActionBarListener actionbarListener = new ActionBarView.IKidsTimeActionBarListener() {

        @Override
        public void rightClicked() {
        }

        @Override
        public void rightAnotherClicked() {        }

        @Override
        public void leftClicked() {
            // The action bar's left button closes this screen.
            finish();
        }

        @Override
        public void rightButtonClicked() {
        }
    };
}
