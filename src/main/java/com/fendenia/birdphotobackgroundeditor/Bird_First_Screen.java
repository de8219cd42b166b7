/*
 * Splash screen. It registers with the application's appManager, starts loading an interstitial ad
 * whose result goes to a ScreenFieldSetter holding this activity, and plays a GIF once. It then
 * schedules a wake-up alarm that broadcasts to Bird_NotificationDisplay, and after 3200 ms runs a
 * ScreenTask created with 2.
 */
package com.fendenia.birdphotobackgroundeditor;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.IOException;
import java.util.Calendar;

import app.belvivel.edit.ScreenFieldSetter;
import app.belvivel.edit.ScreenTask;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class Bird_First_Screen extends Activity {


    public InterstitialAd interstitialAd;

    public GifImageView splashanim;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bird_first_screen);
        ((MyApplication) getApplication()).appManager.attach(this);


        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        InterstitialAd.load(this, getString(R.string.pbe_interstitial_id), adRequest, new ScreenFieldSetter(this, 1));


        this.splashanim = findViewById(R.id.splashanim);

        try {

            // If the GIF cannot be read, the view stays empty but the delayed task below still
            // runs.
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.text_gif);

            // Plays the animation once instead of looping.
            gifDrawable.setLoopCount(1);


            this.splashanim.setImageDrawable(gifDrawable);

        } catch (IOException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();

        // Today at 09:30:00 plus one day, so the alarm lands on the next day, e.g. opened at 07:00
        // it fires tomorrow at 09:30, not in two and a half hours.
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        Intent intent = new Intent(this, Bird_NotificationDisplay.class);
        PendingIntent broadcast = null;
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there.
        if (Build.VERSION.SDK_INT >= 31) {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each launch
            // replaces the earlier alarm rather than adding another.
            broadcast = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            broadcast = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY, broadcast);
        // Runs on schedule whether or not the ad has finished loading.
        new Handler().postDelayed(new ScreenTask(2, this), 3200);

    }
}
