/*
 * Data model for a program listing page, filled from JSON by field name: popular, newest and full
 * program lists, all program names, paging state, and a notice label and text.
 */
package com.seltedor.anitime.model;

import java.util.List;

public class ProgramPageModel
{
	// 인기 프로그램
	public List<PgmInfoClass> homeRankPgmInfoList;
	// 신규 프로그램
	public List<PgmInfoClass> homeNewestPgmInfoList;
	// 전체 프로그램
	public List<PgmInfoClass> pgmInfoList;
	public List<ProgramName> allPgmNm;
	public int pageNumber;
	/**
	 * The next-page flag is held as text, so callers compare strings rather than test a boolean.
	 */
	public String hasNextPage;
	// 노티 정보
	public String homeMemoLabel;
	public String homeMemoNotice;

	/**
	 * This is a non-static inner class, so each instance is tied to an enclosing ProgramPageModel.
	 */
	public class PgmInfoClass
	{
		public String pgmId;
		public String pgmNm;
		public String apndImgUrl;
		public String pgmTmCntnt;
		public String pgmMenuId;
		public String pgmDwkCntnt;
		public String pgmDplyRgbVal;
		public int pgmStatCd;
		public String pgmStatNm;
		public String pgmPlydtYmd;
		public int pgmGrdCd;
		public int pgmGenrCd;
		public String pgmSpplNm;
		public String imgSrcNm;
		public String fvrteYn;
		public int fvrteCnt;
		public int shrdCnt;
		public int pgmTurnFgr;
		public int scialIndxFgr;
	}

	public static class ProgramName
	{
		public String pgmNm;
	}

	/**
	 * Feed post entry with author details, like and comment counts, and attached image or video
	 * URLs.
	 */
	public static class ProgramClass
	{
		public String bestYn;
		public int feedId;
		public String feedCntnt;
		public int mbrId;
		public int mbrPicTp;
		public String mbrNckNm;
		public String pgmNm;
		public int userGrdCd;
		public String mbrThumbImgUrl;
		public String postTmCntnt;
		public int likeCnt;
		public int cmmtCnt;
		public String apndImgUrl;
		public String apndVodUrl;
		public int apndTypCd;
		public int feedDtlTypCd;

	}
}
