/*
 * Splash-screen models: a device lookup result with the latest app version and membership, and a
 * login result carrying ad timing and a nested member profile.
 */
package com.seltedor.anitime.model;

/**
 * 스플래시 모델
 * 
 */
public class SplashModel
{
	public class ExistDvcId
	{
		public String latestAppVer;
		public String mbrYn;
		public int mbrId;
	}

	public class Login
	{
		public String successYn;
		public int adCycleTime;
		public int adStartTime;
		
		/**
		 * A JSON object under this key is mapped into MbrList by matching field names.
		 */
		public MbrList mbrInfo;
		
		/**
		 * Member profile with device, push, contact and update fields; forceUpdate and updateUrl
		 * are plain strings.
		 */
		public class MbrList
		{
			public int mbrId;
			public String tempId;
			public int memberSrl;
			public String mbrMblePushKey;
			public String mbrNickNm;
			public String mbrMbleId;
			public String mbrMbleAppVer;
			public String mbrProfileImgUrl;
			public String mbleMdlNm;
			public int mbrPicTp;
			public String userInfoChgPsbYn;
			public int mbleOsCd;
			public String isAdmin;
			public String msg;
			public String mbleOsVerVal;
			public String mbrTypCd;
			public String newsNotiYn;
			public String userEmailAddress;
			public int userGrdCd;
			public String genderCd;
			public String birthYmd;
			public String forceUpdate;
			public String updateUrl;
		}
	}
}
