package com.brabetix.zombieapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import java.util.HashSet;
import java.util.Set;

/**
 * A service that clients bind to and talk with through a Messenger. Registration messages from
 * ServiceManager go to onClientRegistered and onClientUnregistered, every other message to
 * onReceiveMessage.
 */
public abstract class AbstractService extends Service {

    static final int MSG_REGISTER_CLIENT = 9991;
    static final int MSG_UNREGISTER_CLIENT = 9992;

    // The classes of the services that are created and not yet destroyed in this process.
    static final Set<Class<?>> runningServices = new HashSet<Class<?>>();

    private final Messenger messenger = new Messenger(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REGISTER_CLIENT:
                    onClientRegistered(msg);
                    break;
                case MSG_UNREGISTER_CLIENT:
                    onClientUnregistered(msg);
                    break;
                default:
                    onReceiveMessage(msg);
                    break;
            }
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
        runningServices.add(getClass());
        onStartService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        runningServices.remove(getClass());
        onStopService();
    }

    public abstract void onStartService();
    public abstract void onStopService();
    public abstract void onClientRegistered(Message msg);
    public abstract void onClientUnregistered(Message msg);
    public abstract void onReceiveMessage(Message msg);
}
