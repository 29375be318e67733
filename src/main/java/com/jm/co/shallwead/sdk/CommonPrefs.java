/*
 * Preference fields holding typed lists of ServerSlave and InitialValue entries, built on
 * BasePrefs; each list is given its element class.
 */
package com.jm.co.shallwead.sdk;

import com.jm.co.shallwead.sdk.data.InitialValue;
import com.jm.co.shallwead.sdk.server.ServerSlave;
import com.jm.co.shallwead.sdk.prefs.BasePrefs;
import com.jm.co.shallwead.sdk.collection.TypedList;

final class CommonPrefs extends BasePrefs {

	public TypedList<ServerSlave> mServer_Slaves = new TypedList<ServerSlave>(ServerSlave.class);
	public TypedList mInitialValues = new TypedList(InitialValue.class);
}
