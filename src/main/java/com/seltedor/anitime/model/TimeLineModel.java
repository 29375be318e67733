/*
 * Timeline video page model: a favorite program, paging state and a list of video feed entries,
 * each with text, counts and attachment links.
 */
package com.seltedor.anitime.model;

import java.util.List;

/**
 * 타입라인 Model
 * 
 *
 */
public class TimeLineModel
{
	public static class TimelineVideoClass
	{
		public String favoritePgm;
		public int pageNumber;
		public String hasNextPage;
		public List<VideoListData> videoList;

		public static class VideoListData
		{
			/**
			 * Feed and member ids are strings here, unlike the int ids in
			 * ProgramPageModel.ProgramClass.
			 */
			public String feedId;
			public String feedCntnt;
			public String mbrId;
			public String mbrNckNm;
			public String pgmNm;
			public String mbrThumbImgUrl;
			public String postTmCntnt;
			public int likeCnt;
			public int cmmtCnt;
			public String apndImgUrl;
			public String apndVodUrl;
			public int apndTypCd;
			public String feedTitle;
			public String runningTime;
			public int pgmTurnFgr;
			public String apndLinkUrl;
			public boolean isSelected;
			public String htmlPage;
		}
		
	}

}
