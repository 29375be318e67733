/*
 * Shows one program's video timeline. onCreate reads the menu id and title from the launching
 * intent, builds the views, starts a loading animation and sends one HTTP request with the menu id
 * and page number. The reply comes back through success or fail. success turns the JSON map into a
 * TimelineVideoClass, hands its videoList to the list adapter, and swaps the spinner for the list
 * or an empty notice. Tapping a row opens that video's URL in another app.
 */
package com.seltedor.anitime;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.seltedor.anitime.adapter.TimelineVideoListAdapter;
import com.seltedor.anitime.cons.APIConstants;
import com.seltedor.anitime.http.AniTimeHttpRequest;
import com.seltedor.anitime.http.AniTimeHttpResponseModel;
import com.seltedor.anitime.http.KidsTimeGson;
import com.seltedor.anitime.model.TimeLineModel;
import com.seltedor.anitime.util.CompUtil;
import com.seltedor.anitime.view.ActionBarView;

public class TimelineActivity extends Activity implements AniTimeHttpRequest.IAniTimeHttpListener {

    /**
     * Page index sent with the request; nothing in this class changes it from 0.
     */
    private int pageNumber = 0;
    private String pgmMenuId;
    private String pgmName;

    private ListView timelineListView;
    private TimelineVideoListAdapter videoListAdapter;
    /**
     * Null until success parses a reply. refreshLayout and the row click listener both read its
     * videoList, and rows can only be tapped once it is set.
     */
    private TimeLineModel.TimelineVideoClass timelineVideoModel;
    LinearLayout loadingLayout, emptyLayout;
    ImageView loadingImage;
    private ActionBarView actionbar;
    private FrameLayout timelineLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left, R.anim.slide_left_out);
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        pgmMenuId = getIntent().getStringExtra("pgmMenuId");
        pgmName = getIntent().getStringExtra("PGM_NAME");

        setContentView(R.layout.activity_timeline);
        // Both init calls look up views, so they must follow setContentView; setLoadingState then
        // relies on the views that initLayout found.
        initActionbar();
        initLayout();
        setLoadingState(true);
        requestTimelineVideo();
    }

    private void setLoadingState(boolean isLoading) {
        if(isLoading) {
            timelineLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.VISIBLE);
            // The layout's loadingImage drawable must be an AnimationDrawable, or this cast throws
            // ClassCastException.
            AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getDrawable();
            frameAnimation.start();
        } else
        {
            timelineLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadingImage.setVisibility(View.GONE);
        }
    }

    public void requestTimelineVideo()
    {
        // The same path string appears in success, which only handles replies whose messageKey
        // equals it.
        AniTimeHttpRequest request =
                new AniTimeHttpRequest("/kidstime/get_timeline_video_list.php");
        request.addParam("app_name_value", "AniTime");
        request.setUrl(APIConstants.getRequestApiUrl("/kidstime/get_timeline_video_list.php"));
        request.addParam("pgmMenuId", pgmMenuId);
        request.addParam("pageNumber", pageNumber);
        // The activity itself is the listener, so the result arrives through success or fail
        // below.
        request.requestHttp(this);
    }

    private void initActionbar() {
        actionbar = (ActionBarView)findViewById(R.id.actionbar);
        actionbar.setActionBar(actionbarListener, ActionBarView.AB_TYPE.BACK);
        actionbar.setTitle(pgmName);
    }

    private void initLayout() {
        timelineListView = (ListView)findViewById(R.id.timelineListView);
        // The adapter starts empty and is attached to the list only in refreshLayout, so the list
        // has no adapter until a reply arrives.
        videoListAdapter = new TimelineVideoListAdapter(this);
        timelineListView.setOnItemClickListener(listItemClickListener);

        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        loadingImage = (ImageView) findViewById(R.id.loadingImage);
        timelineLayout = (FrameLayout) findViewById(R.id.timelineLayout);
    }

    private void refreshLayout()
    {
        setLoadingState(false);
        // Calling setAdapter after setData makes the list read the new rows. The empty notice then
        // follows the adapter's count: an empty videoList gives count 0 and shows emptyLayout.
        videoListAdapter.setData(timelineVideoModel.videoList);
        timelineListView.setAdapter(videoListAdapter);

        if(videoListAdapter.getCount() == 0)
        {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // Assumes row positions line up with videoList, the list that was handed to the
            // adapter.
            TimeLineModel.TimelineVideoClass.VideoListData video = timelineVideoModel.videoList.get(position);
            // ACTION_VIEW with the video URL lets the system choose an installed app that can open
            // it.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(video.apndVodUrl));
            startActivity(intent);
        }
    };

    @Override
    public void success(AniTimeHttpResponseModel result) {
        Log.d("DEBUG", result.messageKey + " : " + result.resultMap);
        // Replies for any other key are logged and otherwise ignored.
        if(result.messageKey.equals("/kidstime/get_timeline_video_list.php"))
        {
            // KidsTimeGson converts the map into the class passed to it, which is why this cast
            // matches.
            timelineVideoModel = (TimeLineModel.TimelineVideoClass)KidsTimeGson.convertJson2Model(TimeLineModel.TimelineVideoClass.class, result.resultMap);
            refreshLayout();
        }
    }

    @Override
    public void fail(AniTimeHttpResponseModel result) {
        Log.d("DEBUG", result.messageKey + " : " + result.resultMap);
        CompUtil.showToast(getApplicationContext(), "네트워크에 문제가 있습니다.잠시 후 다시 시도해주세요.");
        // Hiding the spinner reveals the timeline area, but with no adapter set and emptyLayout
        // untouched, the area stays blank.
        setLoadingState(false);
    }

    /**
     * Only the back action is handled. ActionBarView routes its back button to leftClicked, which
     * closes this screen, and the other callbacks do nothing.
     */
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
}
