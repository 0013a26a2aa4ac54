/*
 * Service that, each time it is started, posts an ongoing low-importance notification under the
 * fixed id 110. It removes that notification on destroy or when cancel() is called. On Android O
 * and above, it first creates a channel whose id is the class's simple name, because the builder
 * posts to that channel id. Bound clients receive an empty ServiceBinder. notificationManager is
 * set only in onStartCommand and cleared in onUnbind.
 */
package cn.valratia.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.brirovio.sina.libcommon.utils.UtilLog;

public class NotifiService extends Service {

    private static final String TAG = NotifiService.class.getSimpleName();

    private Notification notification;
    private NotificationManager notificationManager;
    /**
     * The same id is used by notify and both cancel paths, so each start replaces the earlier
     * notification rather than adding another.
     */
    private final int notificationId = 110;

    private final ServiceBinder binder =
            new ServiceBinder();

    public class ServiceBinder extends Binder{

    }

    public void cancel(){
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
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(notificationId);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UtilLog.d(TAG, "NotifiService onStartCommand");
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(TAG, getString(com.yaochi.live.R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        notification = new NotificationCompat.Builder(this, TAG).setSmallIcon(android.R.drawable.ic_dialog_info).build();
        // These flags make the notification ongoing and keep it from being removed by a clear-all.
        notification.flags = Notification.FLAG_ONGOING_EVENT|Notification.FLAG_NO_CLEAR;
        notificationManager.notify(notificationId, notification);
        // Returns the default start mode from the superclass.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public boolean onUnbind(Intent intent) {
        UtilLog.d(TAG, "NotifiService onUnbind");
        notificationManager = null;
        return super.onUnbind(intent);
    }
}
