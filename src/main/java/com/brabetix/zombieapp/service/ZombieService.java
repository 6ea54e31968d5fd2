/*
 * Runs an offline-production countdown inside the service and reports its progress through shared
 * preferences. A TimeStarted message carries minutes in arg1 and starts a one-second countdown. On
 * each tick the countdown writes the elapsed seconds under kAwardTimeFromService, at the end it
 * writes the full total, and then it posts a notification that opens GamePlayActivity. TimeExpired
 * cancels the countdown without writing anything more. Stopping the service cancels both the
 * countdown and the notification.
 */
package com.brabetix.zombieapp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;

import com.brabetix.zombieapp.GamePlayActivity;
import com.brabetix.zombieapp.R;
import com.brabetix.zombieapp.utils.PreferenceManager;

public class ZombieService extends AbstractService {

    public static final String TAG="zomb";

    public static final int TimeExpired = 3001;
    public static final int TimeStarted = 3002;


    private NotificationManager _notificationManager;
    private CountDownTimer countDownTimer;

    @Override
    public void onStartService() {

        Log.i(TAG, "Service Started.");
    }

    @Override
    public void onClientRegistered(Message msg) {

        Log.i(TAG, "Client Registered.");
    }

    @Override
    public void onClientUnregistered(Message msg) {

        Log.i(TAG, "Client Unregistered.");

    }

    @Override
    public void onStopService() {

        // Cancelling before dropping the reference stops later ticks from writing to preferences
        // once the service has stopped.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The manager is set only in showNotification, so if no notification was posted this call
        // throws, and the exception is caught here.
        try{
            _notificationManager.cancel(getClass().getSimpleName().hashCode());
        } catch(Exception ex){
            ex.printStackTrace();
        }
        Log.i(TAG, "Zombie Service Stopped.");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.i(TAG, "on Destroy");
    }

    @Override
    public void onReceiveMessage(Message msg) {

        switch (msg.what) {
            case TimeStarted:
                // arg1 holds whole minutes; zero or a negative value becomes a one-second
                // countdown.
                int timeInMinutes = msg.arg1;
                startCountDownTimer(convertMinutesToSeconds(timeInMinutes));
                break;
            case TimeExpired:
                if(countDownTimer != null){
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                break;

            default:
                break;
        }
    }

    public ZombieService() {
        Log.i(TAG, "ZombieService constructor called.");
    }

    /**
     * The anonymous timer reads the parameter directly, so each start captures its own total.
     */
    private void startCountDownTimer(long offlineProductionsSeconds){

        // A countdown still running from an earlier start is replaced, not left running.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }

        // CountDownTimer works in milliseconds: 5 minutes gives 300 s, which is 300000 ms.
        final long offlineProductionsSecondsForTimer = offlineProductionsSeconds * 1000;
        countDownTimer = new CountDownTimer(offlineProductionsSecondsForTimer, 1000)
        {
            // With 300 s in total and 299400 ms left, integer division gives 299 seconds
            // remaining, so 1 is stored.
            public void onTick(long millisUntilFinished)
            {

                Log.i(TAG,"timer tick" + millisUntilFinished / 1000);

                // store the seconds elapsed so far
                PreferenceManager.putLong(getApplicationContext(), "kAwardTimeFromService", offlineProductionsSeconds - millisUntilFinished / 1000);
            }

            public void onFinish()
            {

                // Writing the full total here covers the last second, which onTick does not
                // report.
                PreferenceManager.putLong(getApplicationContext(), "kAwardTimeFromService", offlineProductionsSeconds);

                showNotification("Offline production completed.");
            }
        }
                .start();
    }

    /**
     * Returns the minutes times 60, or 1 for zero or negative input, so the timer still runs and
     * finishes.
     */
    private long convertMinutesToSeconds(int timeInMinutes) {
        return timeInMinutes > 0 ? timeInMinutes * 60 : 1;
    }

    /**
     * Show a notification with the given message.
     */
    private void showNotification(final String msg) {
        // Set the icon, scrolling text and timestamp
        _notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Uses the older Notification constructor, which takes the icon, the ticker text and the
        // time.
        Notification notification = new Notification(R.drawable.ic_launcher, msg, System.currentTimeMillis());

        CharSequence contentTitle = getResources().getString(R.string.app_name);
        CharSequence contentText = msg;
        notification.flags |= Notification.FLAG_AUTO_CANCEL; //Dismiss the notification once it is selected
        // The PendingIntent to launch our activity if the user selects this notification
        Intent notificationIntent = new Intent(this, GamePlayActivity.class);
        // With request code 0 and no flags, a later call returns the matching existing
        // PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);


        // Set the info for the views that show in the notification panel.
        notification.setLatestEventInfo(this, contentTitle, contentText, contentIntent);

        // Send the notification. The class name hash is the id, used later to cancel it.

        _notificationManager.notify(getClass().getSimpleName().hashCode(), notification);
    }
}
