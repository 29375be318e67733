// Stand-in for the ShallWeAd SDK's server-sent initial value: holds nothing, as no server sends one here.
package com.jm.co.shallwead.sdk.data;

public class InitialValue {
}
