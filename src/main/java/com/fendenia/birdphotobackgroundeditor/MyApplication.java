/*
 * Creates a single AppOpenAdManager when the process starts and keeps it in appManager, where
 * other code reaches it through the application object.
 */
package com.fendenia.birdphotobackgroundeditor;

import android.app.Application;

import app.belvivel.edit.AppOpenAdManager;

/**
 * The application object; it holds the one app open ad manager that the splash screen asks.
 */
public class MyApplication extends Application {
    public AppOpenAdManager appManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appManager = new AppOpenAdManager(this);
    }
}
