// Stand-in for the Android support library's TaskStackBuilder: only the members this app calls, handing on to the framework's TaskStackBuilder.
package android.support.v4.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class TaskStackBuilder {

    private final android.app.TaskStackBuilder mBuilder;

    private TaskStackBuilder(Context context) {
        mBuilder = android.app.TaskStackBuilder.create(context);
    }

    public static TaskStackBuilder create(Context context) {
        return new TaskStackBuilder(context);
    }

    public TaskStackBuilder addParentStack(Class<?> sourceActivityClass) {
        mBuilder.addParentStack(sourceActivityClass);
        return this;
    }

    public TaskStackBuilder addNextIntent(Intent nextIntent) {
        mBuilder.addNextIntent(nextIntent);
        return this;
    }

    public PendingIntent getPendingIntent(int requestCode, int flags) {
        return mBuilder.getPendingIntent(requestCode, flags);
    }
}
