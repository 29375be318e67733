/*
 * Shared UI helpers: maps program type codes to background colour resources, toggles badge views
 * from best-post and grade codes, builds pressed/normal background and text-colour selectors, and
 * shows short toasts. Callers pass a Context for resource lookups, and the methods keep no state
 * beyond the code constants.
 */
package com.seltedor.anitime.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.seltedor.anitime.R;

public class CompUtil
{
	public static final int PGM_TYPE_DRAMA = 100;
	public static final int PGM_TYPE_ENTER = 101;
	public static final int PGM_TYPE_INFO = 102;
	public static final int PGM_TYPE_SPORT = 103;
	public static final int PGM_TYPE_DEFAULT = 0;

	public static final int NONE = 0;

	/**
	 * These two feed codes share the values 502 and 501 with ICON_B and ICON_A below.
	 */
	public static final int FEED_TYPE_NORMAL = 502;
	public static final int FEED_TYPE_PTS = 501;

	private static final int Q_NORMAL = 100; // 일반
	private static final int Q_FASSION = 101; // 패션
	private static final int Q_PRODUCT = 102; // 제품
	private static final int Q_MUSIC = 103; // 음악
	private static final int Q_PLACE = 104; // 장소
	private static final int Q_PEOPLE = 105; // 인물
	public static final int FEED_TYPE_TEXT = 10;
	public static final int FEED_TYPE_IMAGE = 11;
	public static final int FEED_TYPE_MOV = 12;
	private static final int ICON_A = 501;
	private static final int ICON_B = 502;
	private static final int ICON_C = 503;
	private static final int ICON_NEWS = 401;
	private static final int ICON_URL = 1000;

	public static void setUserIcon(Context context, int mbrPicTp, String mbrThumbImgUrl, NetworkImageView iv)
	{
	}

	public static void setQuestionType(int feedDtlTypCd, ImageView iv)
	{
	}

	/**
	 * Null-safe: only the exact string "Y" shows the badge, while null, "y" or any other value
	 * hides it.
	 */
	public static void setBestPost(String bestYn, ImageView iv)
	{
		if (bestYn != null && bestYn.equals("Y"))
		{
			iv.setVisibility(View.VISIBLE);
		}
		else
		{
			iv.setVisibility(View.GONE);
		}
	}

	/**
	 * Only ICON_A (501) makes the icon visible; every other listed code and the default case hide
	 * it, so 401 gives GONE.
	 */
	public static void setUserType(int userGrdCd, ImageView iv)
	{
		switch (userGrdCd)
		{
			case ICON_A:
			{
				iv.setVisibility(View.VISIBLE);
			}
				break;
			case ICON_B:
			{
				iv.setVisibility(View.GONE);
			}
				break;
			case ICON_C:
			{
				iv.setVisibility(View.GONE);
			}
				break;
			case ICON_NEWS:
			{
				iv.setVisibility(View.GONE);
			}
				break;
			case ICON_URL:
			{
				iv.setVisibility(View.GONE);
			}
				break;
			default:
			{
				iv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns a colour resource id rather than applying it, so the caller must set it.
	 * PGM_TYPE_DEFAULT and NONE are both 0, so both hit the NONE case, which uses the same colour
	 * as unknown codes; for example, 102 gives color_9a8ab6.
	 */
	public static int setPgmBgRes(int type)
	{
		int resId = 0;

		switch (type)
		{
			case NONE:
			{
				resId = R.color.color_76bed9;
			}
				break;

			case PGM_TYPE_DRAMA:
			{
				resId = R.color.color_77c582;
			}
				break;

			case PGM_TYPE_ENTER:
			{
				resId = R.color.color_e3807f;
			}
				break;

			case PGM_TYPE_SPORT:
			{
				resId = R.color.color_e1788e;
			}
				break;
			case PGM_TYPE_INFO:
			{
				resId = R.color.color_9a8ab6;
			}
				break;
			default:
			{
				resId = R.color.color_76bed9;
			}
				break;
		}

		return resId;
	}

	public static void setProgramIcon(ImageView iv, int type)
	{
	}

	public static void setSelector(Context context, View view, int normal, int pressed)
	{
		StateListDrawable imageSelector = new StateListDrawable();
		// The pressed state is added before the empty state set because StateListDrawable uses the
		// first matching entry and an empty set matches every state. Reversing the order would
		// mean the pressed drawable is never shown.
		imageSelector.addState(new int[] { android.R.attr.state_pressed }, context.getResources().getDrawable(pressed));
		imageSelector.addState(new int[] {}, context.getResources().getDrawable(normal));
		view.setBackgroundDrawable(imageSelector);
	}

	public static void setTextColorSelector(Context context, TextView view, int normal, int pressed)
	{
		int[][] states = new int[][] {
				new int[] { android.R.attr.state_pressed}, // pressed
				new int[] {} // default
		};

		// Colours line up by index with states, so pressed comes first here as well; the empty
		// default state must stay last for the same first-match reason.
		int[] colors = new int[] {
				context.getResources().getColor(pressed),
				context.getResources().getColor(normal)
		};

		ColorStateList colorSelector = new ColorStateList(states, colors);

		view.setTextColor(colorSelector);
	}

	public static void setBGColorSelector(Context context, TextView view, int selector)
	{
		view.setBackgroundResource(selector);
	}

	static public void showToast(Context context, String string) {
		// Shown with LENGTH_SHORT; Toast needs a thread with a Looper, normally the UI thread.
		Toast toast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
		toast.show();
	}

}
