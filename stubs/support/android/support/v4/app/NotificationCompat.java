// Stand-in for the Android support library's NotificationCompat: only the members this app calls, handing on to the framework's Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Each call goes straight to the framework's Notification.Builder and styles, without the support
 * library's handling of older platform levels, so a method the device lacks fails instead of being
 * skipped.
 */
public class NotificationCompat {

    public static class Builder {

        private final Notification.Builder mBuilder;

        public Builder(Context context) {
            mBuilder = new Notification.Builder(context);
        }

        public Builder setSmallIcon(int icon) {
            mBuilder.setSmallIcon(icon);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            mBuilder.setLargeIcon(icon);
            return this;
        }

        public Builder setColor(int argb) {
            mBuilder.setColor(argb);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            mBuilder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mBuilder.setContentText(text);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            mBuilder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setSound(Uri sound) {
            mBuilder.setSound(sound);
            return this;
        }

        public Builder setLights(int argb, int onMs, int offMs) {
            mBuilder.setLights(argb, onMs, offMs);
            return this;
        }

        public Builder setPriority(int pri) {
            mBuilder.setPriority(pri);
            return this;
        }

        public Builder setDefaults(int defaults) {
            mBuilder.setDefaults(defaults);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            mBuilder.setContentIntent(intent);
            return this;
        }

        /**
         * A null style throws here, whereas the support library takes it as clearing the style.
         */
        public Builder setStyle(Style style) {
            mBuilder.setStyle(style.mStyle);
            return this;
        }

        public Notification build() {
            return mBuilder.build();
        }
    }

    public abstract static class Style {

        final Notification.Style mStyle;

        Style(Notification.Style style) {
            mStyle = style;
        }
    }

    public static class BigPictureStyle extends Style {

        public BigPictureStyle() {
            super(new Notification.BigPictureStyle());
        }

        public BigPictureStyle bigPicture(Bitmap b) {
            ((Notification.BigPictureStyle) mStyle).bigPicture(b);
            return this;
        }

        public BigPictureStyle setSummaryText(CharSequence cs) {
            ((Notification.BigPictureStyle) mStyle).setSummaryText(cs);
            return this;
        }
    }

    public static class BigTextStyle extends Style {

        public BigTextStyle() {
            super(new Notification.BigTextStyle());
        }

        public BigTextStyle bigText(CharSequence cs) {
            ((Notification.BigTextStyle) mStyle).bigText(cs);
            return this;
        }

        public BigTextStyle setBigContentTitle(CharSequence title) {
            ((Notification.BigTextStyle) mStyle).setBigContentTitle(title);
            return this;
        }

        public BigTextStyle setSummaryText(CharSequence cs) {
            ((Notification.BigTextStyle) mStyle).setSummaryText(cs);
            return this;
        }
    }
}
