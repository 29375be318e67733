/*
 * Hosts the app's main screen: a pager of fragments with a title indicator, a slide-in program
 * search bar with autocomplete, and banner and interstitial ads. On creation it builds the layout,
 * the action bar and search controls, and the ad manager, then requests every program name from
 * the server. The success callback parses that reply into pgmPageModel and refreshLayout feeds the
 * names to the search field's dropdown. The private preferences hold a once-only review-prompt
 * flag, which the back key checks, and a last-visit timestamp, which onRestart uses to space out
 * interstitial ads.
 */
package com.seltedor.anitime;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltedor.anitime.adapter.MainPagerAdapter;
import com.seltedor.anitime.cons.APIConstants;
import com.seltedor.anitime.http.AniTimeHttpRequest;
import com.seltedor.anitime.http.AniTimeHttpResponseModel;
import com.seltedor.anitime.http.KidsTimeGson;
import com.seltedor.anitime.model.ProgramPageModel;
import com.seltedor.anitime.util.BackPressCloseHandler;
import com.seltedor.anitime.util.CompUtil;
import com.seltedor.anitime.view.ActionBarView;
import com.rentanix.adlib.AdlibConfig;
import com.rentanix.adlib.AdlibManager;
import com.tnkfactory.ad.TnkSession;
import com.viewpagerindicator.TitlePageIndicator;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends FragmentActivity implements AniTimeHttpRequest.IAniTimeHttpListener {

    /**
     * Private preferences file holding the review flag, the last interstitial time and an optional
     * update URL.
     */
    private SharedPreferences prefs;
    private int pageNumber = 0;
    private String hasNextPage = "Y";
    private ViewPager mainPager;
    private TitlePageIndicator mainIndicator;
    private MainPagerAdapter mainPagerAdapter;
    private AdlibManager _adlibManager;

    private ActionBarView actionBar;
    private BackPressCloseHandler backPressCloseHandler;
    private RelativeLayout searchBar;
    private AutoCompleteTextView pgmSearchEditText;
    private Button searchButton;
    private ImageView iconDeleteImageView;
    /**
     * Starts as an empty adapter that is never attached; refreshLayout replaces it with one filled
     * with program names and attaches that one.
     */
    private ArrayAdapter<String> autoCompleteAdapter;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Loaded before any layout setup because onBackPressed, evaluatePopup and onRestart all
        // read or write these preferences.
        prefs = getSharedPreferences("kidstime_pref_name", MODE_PRIVATE);

        setContentView(R.layout.activity_main);
        initLayout();
        initActionbar();
        initAds();

        // Runs after initActionbar so that the success callback can attach its adapter to a search
        // field that already exists.
        requestAllPgmNm();
    }

    private void initActionbar() {
        actionBar = (ActionBarView)findViewById(R.id.actionbar);
        actionBar.setActionBar(actionBarListener, ActionBarView.AB_TYPE.NONE);
        actionBar.setTitle("AniTime");
        searchBar = (RelativeLayout)findViewById(R.id.searchBar);
        pgmSearchEditText = (AutoCompleteTextView)searchBar.findViewById(R.id.pgmSearchEditText);
        iconDeleteImageView = (ImageView)searchBar.findViewById(R.id.iconDeleteImageView);
        searchButton = (Button)searchBar.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(searchClickListener);
        iconDeleteImageView.setOnClickListener(searchClickListener);
        // Maps the keyboard's search action onto the search button's click handler, so both start
        // the same search path.
        pgmSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchClickListener.onClick(searchButton);
                    return true;
                }
                return false;
            }
        });

        pgmSearchEditText.addTextChangedListener(pgmSearchTextWatcher);
        autoCompleteAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line);
    }

    private void initAds()
    {
        final String KEY = "YOUR_ADLIB_KEY";

        // The manager's pause, resume and destroy calls are forwarded from the matching activity
        // lifecycle methods further down.
        _adlibManager = new AdlibManager(KEY);
        _adlibManager.onCreate(this);

        // Each call links a platform name to an ad view class name inside this app's ads package.
        AdlibConfig.getInstance().bindPlatform("SHALLWEAD", "com.seltedor.anitime.ads.SubAdlibAdViewShallWeAd");
        AdlibConfig.getInstance().bindPlatform("CAULY", "com.seltedor.anitime.ads.SubAdlibAdViewCauly");
        AdlibConfig.getInstance().bindPlatform("ADMOB", "com.seltedor.anitime.ads.SubAdlibAdViewAdmob");
        AdlibConfig.getInstance().bindPlatform("INMOBI", "com.seltedor.anitime.ads.SubAdlibAdViewInmobi");
        setAdsContainer(R.id.ads);
        // Preloads the interstitial that onRestart shows.
        TnkSession.prepareInterstitialAd(this, "__tnk_cpc__");
    }

    public void setAdsContainer(int rid)
    {
        _adlibManager.setAdsContainer(rid);
    }

    private void initLayout() {
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        backPressCloseHandler = new BackPressCloseHandler(this);
        mainPager = (ViewPager)findViewById(R.id.mainPager);
        mainIndicator = (TitlePageIndicator)findViewById(R.id.mainIndicator);
        mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mainPager.setAdapter(mainPagerAdapter);
        mainIndicator.setViewPager(mainPager);
    }

    /**
     * success compares result.messageKey against this same path string, so the path passed to the
     * constructor and the one checked there must stay identical.
     */
    public void requestAllPgmNm() {
        AniTimeHttpRequest request =
                new AniTimeHttpRequest("/kidstime/get_all_program_name.php");
        request.addParam("app_name_value", "AniTime");
        request.setUrl(APIConstants.getRequestApiUrl("/kidstime/get_all_program_name.php"));
        request.requestHttp(this);

    }

    /**
     * The success callback parses only the program-name reply, so this list reply is logged but
     * not turned into a model.
     */
    public void requestProgram() {
        AniTimeHttpRequest request =
                new AniTimeHttpRequest("/kidstime/get_pgm_list_v2.php");
        request.addParam("app_name_value", "AniTime");
        request.setUrl(APIConstants.getRequestApiUrl("/kidstime/get_pgm_list_v2.php"));
        request.requestHttp(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        _adlibManager.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        _adlibManager.onResume(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        _adlibManager.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the search bar is open, back only slides it out and re-enables the action bar
        // buttons, and the activity stays open.
        if(searchBar.isShown())
        {
            Animation slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_out);
            searchBar.startAnimation(slideAnimation);
            searchBar.setVisibility(View.GONE);
            actionBar.setBtnState(true);
        }
        else
        {
            String memberEvaluateCheck = prefs.getString("kidstime_member_evaluate", "N");

            // Shows the review prompt until one of its buttons has stored "Y", then still passes
            // the press on to the close handler.
            if(memberEvaluateCheck.equalsIgnoreCase("N"))
            {
                evaluatePopup();
            }
            backPressCloseHandler.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public ActionBarView.IKidsTimeActionBarListener actionBarListener = new ActionBarView.IKidsTimeActionBarListener() {

        @Override
        public void rightClicked() {
        }

        // Opens the search bar, focuses the field and raises the soft keyboard, and disables the
        // action bar buttons until back closes the bar.
        @Override
        public void rightAnotherClicked() {
            searchBar.setVisibility(View.VISIBLE);
            Animation slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left);
            searchBar.startAnimation(slideAnimation);
            actionBar.setBtnState(false);

            pgmSearchEditText.requestFocusFromTouch();
            imm.showSoftInput(pgmSearchEditText, 0);
        }

        @Override
        public void leftClicked() {
        }

        @Override
        public void rightButtonClicked() {
        }
    };

    /**
     * Shared by the search button, the clear icon and the keyboard's search action, and it tells
     * them apart by view id.
     */
    View.OnClickListener searchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch(view.getId())
            {

                case R.id.searchButton:
                    String searchKeyword = pgmSearchEditText.getText().toString();
                    // Needs at least two characters: "a" only shows a toast, while "ab" opens the
                    // results screen with the keyword as an extra.
                    if(searchKeyword.length() > 1)
                    {

                        Intent searchIntent = new Intent(getApplicationContext(), SearchResultActivity.class);
                        searchIntent.putExtra("pgm_search_keyword_value", searchKeyword);
                        startActivity(searchIntent);
                    }
                    else
                    {
                        CompUtil.showToast(getApplicationContext(), "두 글자 이상 입력하세요.");
                    }
                    break;

                case R.id.iconDeleteImageView:
                    pgmSearchEditText.setText("");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Set only from the program-name reply; refreshLayout reads it and depends on that reply
     * having been parsed first.
     */
    ProgramPageModel pgmPageModel;

    public void refreshLayout()
    {
        ArrayList<String> allPgmNmData = new ArrayList<String>();
        // Copies only each entry's pgmNm, in server order, into the list that fills the dropdown.
        for(int i=0; i < pgmPageModel.allPgmNm.size(); i++)
        {
            allPgmNmData.add(pgmPageModel.allPgmNm.get(i).pgmNm);
        }

        autoCompleteAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, allPgmNmData);
        pgmSearchEditText.setAdapter(autoCompleteAdapter);
    }

    @Override
    public void success(AniTimeHttpResponseModel result) {
        Log.d("DEBUG", result.messageKey + " : " + result.resultMap);
        // Only the program-name reply is parsed into pgmPageModel, but the dropdown is rebuilt
        // after every successful reply.
        if(result.messageKey.equals("/kidstime/get_all_program_name.php"))
        {
            pgmPageModel = (ProgramPageModel)KidsTimeGson.convertJson2Model(ProgramPageModel.class, result.resultMap);
        }
        refreshLayout();
    }

    @Override
    public void fail(AniTimeHttpResponseModel result) {

    }

    TextWatcher pgmSearchTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the clear icon visible only while the field has text, so clearing the field
            // also hides the icon.
            if(s.length() > 0)
            {
                iconDeleteImageView.setVisibility(View.VISIBLE);
            }
            else
            {
                iconDeleteImageView.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Both buttons set the review flag to "Y", so after either choice onBackPressed no longer
     * shows this prompt.
     */
    private void evaluatePopup()
    {
        new PopupConfirmActivity.Builder(getApplicationContext(), 2131165237L).setMessage(R.string.app_evaluate_alarm)
                .setOkBtnText("리뷰 남기기").setCancelBtnText("나중에").
                setOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putString("kidstime_member_evaluate", "Y");
                        // commit writes synchronously, so the flag is stored before the store page
                        // opens.
                        edit.commit();
                        // A stored update URL takes priority, and otherwise the store link is
                        // built from this app's package name.
                        String updateUrl = prefs.getString("kidstime_update_url", ("market://details?id=" + getPackageName()));
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(updateUrl));
                        startActivity(intent);
                    }
                }).setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("kidstime_member_evaluate", "Y");
                edit.commit();

                // Choosing later closes the activity, because this prompt only appears while the
                // user is backing out.
                finish();
            }
        }).setBackKeyActive(false).show();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Show an interstitial ad when enough time has passed since the stored visit time
        String memberVisitTime = prefs.getString("kidstime_member_visit_time", "0");
        // Second-level format, so the current time is truncated to whole seconds before the
        // comparison, matching the stored value.
        SimpleDateFormat formatter = new SimpleDateFormat ( "yyMMddHHmmss", Locale.KOREA );
        Date currentTime = new Date ();
        String dTime = formatter.format ( currentTime );
        // If the stored value fails to parse, visitTime is null and the ad is shown, which resets
        // the stored time.
        Date visitTime = formatter.parse ( memberVisitTime, new ParsePosition ( 0 ) );
        // The gap is in milliseconds, so 30000L means 30 seconds: a visit stored 45 seconds ago
        // gives 45000, which shows the ad, while one stored 20 seconds ago gives 20000 and shows
        // nothing.
        if(visitTime == null || (formatter.parse ( dTime, new ParsePosition ( 0 ) ).getTime() - visitTime.getTime()) > 30000L)
        {
            TnkSession.showInterstitialAd(this);
            // The time is saved only when an ad is shown, so each interstitial starts a new
            // 30-second window.
            memberVisitTime = formatter.format ( currentTime );
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("kidstime_member_visit_time", memberVisitTime);
            edit.commit();
        }
    }
}
