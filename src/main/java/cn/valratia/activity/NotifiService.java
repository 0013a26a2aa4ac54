package cn.valratia.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.brirovio.sina.libcommon.utils.UtilLog;

public class NotifiService extends Service {

    private static final String TAG = NotifiService.class.getSimpleName();

    private Notification notification;
    private NotificationManager notificationManager;
    private final int notificationId = 110;

    private final ServiceBinder binder =
            new ServiceBinder();

    public class ServiceBinder extends Binder{

    }

    public void cancle(){
        notificationManager.cancel(notificationId);
    }



    @Override
    public IBinder onBind(Intent intent) {
        UtilLog.d(TAG, "NotifiService onBind");
        return binder;
    }


    @Override
    public void onCreate() {
        UtilLog.d(TAG, "NotifiService oncreate");
        super.onCreate();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UtilLog.d(TAG, "NotifiService onStartCommand");
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.flags = Notification.FLAG_ONGOING_EVENT|Notification.FLAG_NO_CLEAR;
        notificationManager.notify(notificationId, notification);
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public boolean onUnbind(Intent intent) {
        UtilLog.d(TAG, "NotifiService onUnbind");
        notificationManager = null;
        return super.onUnbind(intent);
    }
}
