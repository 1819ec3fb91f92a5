package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * One notification: its channel and content come from a NotificationListener, and it is posted
 * (again) under an id with showNotification.
 */
public final class NotificationHost {
    public final Builder builder;
    public final NotificationCompatBuilder compatBuilder;
    public final String channelId;
    public int maxProgress;

    public NotificationHost(Builder builder) {
        this.builder = builder;
        this.compatBuilder = builder.compatBuilder;
        this.channelId = builder.channelId;
    }

    /**
     * Posts the notification as it now stands under that id, replacing one posted before.
     */
    public final void showNotification(int id) {
        builder.notificationManager.notify(null, id, compatBuilder.build());
    }

    public interface NotificationListener {
        void configureBuilder(ChannelInfo.ChannelBuilder builder);

        void configureNotification(NotificationCompatBuilder builder);
    }

    public static final class Builder {
        public final Context context;
        public final NotificationListener listener;
        public final NotificationManager notificationManager;
        public String channelId;
        public NotificationCompatBuilder compatBuilder;

        public Builder(Context context, NotificationListener listener) {
            this.context = context;
            this.listener = listener;
            this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        /**
         * Creates the listener's channel.
         */
        public final void enableChannel() {
            ChannelInfo.ChannelBuilder channel = new ChannelInfo.ChannelBuilder();
            listener.configureBuilder(channel);
            notificationManager.createNotificationChannel(new NotificationChannel(channel.info.id, channel.info.name, NotificationManager.IMPORTANCE_LOW));
            channelId = channel.info.id;
        }

        /**
         * Lets the listener fill the notification, on the channel enabled before.
         */
        public final void enableNotification() {
            compatBuilder = new NotificationCompatBuilder(context);
            compatBuilder.channelId = channelId;
            listener.configureNotification(compatBuilder);
        }

        public final NotificationHost build() {
            return new NotificationHost(this);
        }
    }
}
