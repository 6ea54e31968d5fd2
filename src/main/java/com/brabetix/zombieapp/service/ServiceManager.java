package com.brabetix.zombieapp.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Starts, binds, unbinds and stops one AbstractService for a context, and sends it Messages once
 * bound. Replies from the service reach the given handler.
 */
public abstract class ServiceManager {

    private final Context context;
    private final Class<? extends AbstractService> serviceClass;
    private final Messenger clientMessenger;
    private Messenger serviceMessenger;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
            sendClientMessage(AbstractService.MSG_REGISTER_CLIENT);
            onServiceAttached();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceMessenger = null;
        }
    };

    public ServiceManager(Context context, Class<? extends AbstractService> serviceClass, Handler incomingHandler) {
        this.context = context;
        this.serviceClass = serviceClass;
        this.clientMessenger = new Messenger(incomingHandler);
    }

    public abstract void onServiceAttached();

    public void start() {
        context.startService(new Intent(context, serviceClass));
        bound = context.bindService(new Intent(context, serviceClass), connection, Context.BIND_AUTO_CREATE);
    }

    public void stop() {
        if (bound) {
            sendClientMessage(AbstractService.MSG_UNREGISTER_CLIENT);
            context.unbindService(connection);
            bound = false;
            serviceMessenger = null;
        }
        context.stopService(new Intent(context, serviceClass));
    }

    public boolean isRunning() {
        return AbstractService.runningServices.contains(serviceClass);
    }

    // Registers or unregisters this client, whose replyTo carries the service's replies.
    private void sendClientMessage(int what) {
        Message msg = Message.obtain(null, what);
        msg.replyTo = clientMessenger;
        try {
            send(msg);
        } catch (RemoteException e) {
            // the service is gone already
        }
    }

    /**
     * Sends the message to the service; before the binding is made it is dropped.
     */
    public void send(Message msg) throws RemoteException {
        if (serviceMessenger != null) {
            serviceMessenger.send(msg);
        }
    }
}
