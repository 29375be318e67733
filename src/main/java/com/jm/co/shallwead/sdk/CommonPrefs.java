package com.jm.co.shallwead.sdk;

import com.jm.co.shallwead.sdk.data.InitialValue;
import com.jm.co.shallwead.sdk.data.ServerSlave;
import com.jm.co.shallwead.sdk.prefs.BasePrefs;
import com.jm.co.shallwead.sdk.util.TypedList;

final class CommonPrefs extends BasePrefs {

	public TypedList mServer_Slaves = new TypedList(ServerSlave.class);
	public TypedList mInitialValues = new TypedList(InitialValue.class);
}
