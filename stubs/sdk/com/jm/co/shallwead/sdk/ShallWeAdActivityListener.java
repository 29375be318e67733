// Stand-in for the ShallWeAd SDK's full-screen ad callback: told when ShallWeAdActivity closes.
package com.jm.co.shallwead.sdk;

interface ShallWeAdActivityListener
{
	void onFinish();
}
