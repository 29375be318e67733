/*
 * Runs the settings screen, which loads a notice text from the server and lets the user send a
 * free-text suggestion. onCreateView binds the views, shows the loading overlay and requests the
 * setting info, and the submit button sends the edit text's contents as a suggestion. Both
 * requests report back through success or fail, keyed by endpoint path, and each attached outcome
 * ends by clearing the loading state so the input and button are enabled again. mContent is built
 * in newInstance and carried across recreation through the saved instance state.
 */
package com.seltedor.anitime.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltedor.anitime.R;
import com.seltedor.anitime.cons.APIConstants;
import com.seltedor.anitime.http.AniTimeHttpRequest;
import com.seltedor.anitime.http.AniTimeHttpResponseModel;
import com.seltedor.anitime.http.KidsTimeGson;
import com.seltedor.anitime.util.CompUtil;

public final class SettingFragment extends Fragment implements AniTimeHttpRequest.IAniTimeHttpListener {
    /**
     * Bundle key under which mContent is written in onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_CONTENT = "SettingFragment:Content";

    /**
     * Null until the setting-info request succeeds; refreshLayout writes the notice only once it
     * is set.
     */
    SettingInfoModel settingInfoModel;

    FrameLayout settingLayout;
    TextView noticeText;
    TextView suggestionText;
    Button suggestionSubmitBtn;
    EditText contentsInputEdit;
    LinearLayout loadingLayout;
    ImageView loadingImage;

    /**
     * Placeholder that stays until newInstance or a restored state replaces it.
     */
    private String mContent = "???";

    public static SettingFragment newInstance(String content) {
        SettingFragment fragment = new SettingFragment();

        // Joins 20 copies of content with single spaces: the loop leaves one trailing space, which
        // deleteCharAt removes. For example, content "ab" gives 20 tokens and 59 characters, and a
        // null content appends the text null each time.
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

        // Restores mContent only when a saved state holds the key; otherwise the current value
        // stays.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View convertView = inflater.inflate(R.layout.mainpage_setting, null);

        settingLayout = (FrameLayout)convertView.findViewById(R.id.settingLayout);
        noticeText = (TextView)convertView.findViewById(R.id.noticeText);
        suggestionText = (TextView)convertView.findViewById(R.id.suggestionText);
        suggestionSubmitBtn = (Button)convertView.findViewById(R.id.suggestionSubmitBtn);
        contentsInputEdit = (EditText)convertView.findViewById(R.id.contentsInputEdit);

        suggestionSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs at least two characters, so an empty or one-character input is ignored
                // with no feedback. The loading state disables the edit text and the button, so no
                // further submit fires until it is cleared.
                if(contentsInputEdit.getText().length() > 1) {
                    setLoadingState(true);
                    requestRegistSuggestion();
                }
            }
        });

        loadingLayout = (LinearLayout)convertView.findViewById(R.id.loadingLayout);
        loadingImage = (ImageView)convertView.findViewById(R.id.loadingImage);

        // Loading is shown before the request so that refreshLayout or fail can clear it when the
        // response ends.
        setLoadingState(true);
        requestSettingInfo();

        return convertView;
    }

    /**
     * Besides the overlay, loading disables the suggestion input and the submit button; the cast
     * requires an AnimationDrawable.
     */
    private void setLoadingState(boolean isLoading) {
        if(isLoading) {
            contentsInputEdit.setEnabled(false);
            suggestionSubmitBtn.setEnabled(false);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.VISIBLE);
            AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getDrawable();
            frameAnimation.start();
        }
        else {
            contentsInputEdit.setEnabled(true);
            suggestionSubmitBtn.setEnabled(true);
            loadingLayout.setVisibility(View.GONE);
            loadingImage.setVisibility(View.GONE);
        }
    }


    /**
     * Runs after any attached successful response; while settingInfoModel is still null, only the
     * loading state is cleared.
     */
    private void refreshLayout() {
        if (settingInfoModel != null) {
            noticeText.setText(settingInfoModel.notice);
        }

        setLoadingState(false);
    }

    /**
     * Gson target for the setting-info response; only notice is read in this class.
     */
    class SettingInfoModel {
        public String successYn;
        public String notice;
    }


    /**
     * Uses the same listener; success has no branch for this key, so its response only calls
     * refreshLayout.
     */
    public void requestFavoriteProgram() {
        AniTimeHttpRequest request = new AniTimeHttpRequest("/kidstime/get_pgm_list_v2.php");
        request.setUrl(APIConstants.getRequestApiUrl("/kidstime/get_pgm_list_v2.php"));

        request.addParam("app_name_value", "AniTime");

        request.requestHttp(this);
    }

    public void requestSettingInfo() {
        AniTimeHttpRequest request = new AniTimeHttpRequest("/kidstime/get_setting_info.php");
        request.setUrl(APIConstants.getRequestApiUrl("/kidstime/get_setting_info.php"));

        request.addParam("app_name_value", "AniTime");

        request.requestHttp(this);
    }

    public void requestRegistSuggestion() {
        AniTimeHttpRequest request = new AniTimeHttpRequest("/kidstime/regist_suggestion.php");
        request.setUrl(APIConstants.getRequestApiUrl("/kidstime/regist_suggestion.php"));

        request.addParam("app_name_value", "AniTime");
        // Sends the edit text contents as they are when the request is built.
        request.addParam("content", contentsInputEdit.getText().toString());

        request.requestHttp(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }


    @Override
    public void success(AniTimeHttpResponseModel result) {
        Log.d("DEBUG", result.messageKey + " : " + result.resultMap);
        if(getActivity() == null) {
            return;
        }

        // After a suggestion succeeds, the box is cleared and refreshLayout re-applies the notice
        // loaded earlier.
        if(result.messageKey.equals("/kidstime/get_setting_info.php")) {
            settingInfoModel = (SettingInfoModel)KidsTimeGson.convertJson2Model(SettingInfoModel.class, result.resultMap);
        }
        else if(result.messageKey.equals("/kidstime/regist_suggestion.php")) {
            CompUtil.showToast(getActivity().getApplicationContext(), "등록되었습니다.");
            contentsInputEdit.setText("");
        }

        // Reached for every key, including ones with no branch, so any attached success clears the
        // loading state.
        refreshLayout();
    }

    @Override
    public void fail(AniTimeHttpResponseModel result) {
        Log.d("DEBUG", result.messageKey + " : " + result.resultMap);
        if(getActivity() == null) {
            return;
        }

        // Each known key shows its own toast. Loading is cleared either way so the user can retry,
        // and a typed suggestion is kept after a failure.
        if(result.messageKey.equals("/kidstime/get_setting_info.php")) {
            CompUtil.showToast(getActivity().getApplicationContext(), "공지사항을 불러오지 못했습니다.");
        }
        else if(result.messageKey.equals("/kidstime/regist_suggestion.php")) {
            CompUtil.showToast(getActivity().getApplicationContext(), "등록에 실패했습니다.");
        }

        setLoadingState(false);
    }
}
