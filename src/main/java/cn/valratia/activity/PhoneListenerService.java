/*
 * Service that tracks whether a phone call is in progress, using a call-state listener registered
 * with TelephonyManager. onCreate obtains the manager and creates the listener, so it must run
 * before either registration point. Both onStartCommand and onBind register for call-state events,
 * so listening starts whichever way the service is used. onDestroy unregisters. onBind returns
 * null, so binding gives clients no interface.
 */
package cn.valratia.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneListenerService extends Service {

    private static final String TAG = PhoneListenerService.class.getSimpleName();
    private boolean isInCall = false;

    private TelephonyManager telephonyManager;
    private MyPhoneStateListener phoneStateListener;



    @Override
    public IBinder onBind(Intent intent) {
        // Registering the same listener again only resets its event mask, so repeated starts or
        // binds do not add duplicate callbacks.
        telephonyManager.listen(phoneStateListener, MyPhoneStateListener.LISTEN_CALL_STATE);
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        phoneStateListener = new MyPhoneStateListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LISTEN_NONE stops all callbacks to this listener.
        telephonyManager.listen(phoneStateListener, MyPhoneStateListener.LISTEN_NONE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        telephonyManager.listen(phoneStateListener, MyPhoneStateListener.LISTEN_CALL_STATE);
        return super.onStartCommand(intent, flags, startId);
    }

    class MyPhoneStateListener extends PhoneStateListener
    {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing and off-hook set isInCall to true, and idle sets it to false. Any other
            // state leaves it unchanged.
            switch (state){
                case TelephonyManager.CALL_STATE_RINGING:
                    isInCall = true;
                    break;

                case TelephonyManager.CALL_STATE_IDLE:
                    if(isInCall){
                        isInCall = false;
                    }
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if(!isInCall){
                        isInCall = true;
                    }
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }
}
