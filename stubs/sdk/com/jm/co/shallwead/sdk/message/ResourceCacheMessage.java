// Stand-in for the ShallWeAd SDK's resource message: carries nothing, as no ad server sends it here.
package com.jm.co.shallwead.sdk.message;

import com.jm.co.shallwead.sdk.event.Message;

public class ResourceCacheMessage extends Message
{
}
