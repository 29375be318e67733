/*
 * Application subclass that initialises the shared Volley wrapper once per process and holds an
 * AppModel for app-wide cookie storage.
 */
package com.seltedor.anitime;

import android.app.Application;

import com.seltedor.anitime.http.volley.KidsTimeVolley;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class AniTimeApplication extends Application {

    public AppModel appmodel;

    @Override
    public void onCreate()
    {
        // Application.onCreate runs before any activity starts, so activities can rely on this.
        KidsTimeVolley.init(this);
        appmodel = new AppModel();
        super.onCreate();
    }
    
    public class AppModel
    {
        public List<Cookie> cookies;
    }
}
