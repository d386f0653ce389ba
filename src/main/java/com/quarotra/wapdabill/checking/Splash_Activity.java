/*
 * Shows the splash layout for about two seconds, then starts DashBoardActivity and closes itself.
 * DBManager.createDataBase runs on the main thread before the wait; an IOException from it is
 * printed and startup goes on. The back key is swallowed during the wait.
 */
package com.quarotra.wapdabill.checking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.quarotra.wapdabill.checking.DataBaseManager.DBManager;

import java.io.IOException;

public class Splash_Activity extends AppCompatActivity {

    private DBManager dbManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_);
        dbManager = new DBManager(this);
        try {
            // This runs before the dashboard opens, so the database is prepared before any later
            // screen creates its own DBManager.
            dbManager.createDataBase();
            Log.e("database", "successfully created");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Thread splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    // The wait happens on a separate thread so the main thread stays free to draw
                    // the splash layout.
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Because this is in the finally block, the dashboard opens and the splash
                    // finishes even if the sleep is interrupted.
                    Intent i = new Intent(Splash_Activity.this, DashBoardActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        };
        splashThread.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back press keeps the splash from being left before the timer ends.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
