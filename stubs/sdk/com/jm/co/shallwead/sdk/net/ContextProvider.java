// Stand-in for the ShallWeAd SDK's context source: what AdServer keeps to reach the app.
package com.jm.co.shallwead.sdk.net;

import android.content.Context;

public interface ContextProvider
{
	Context getContext();
}
