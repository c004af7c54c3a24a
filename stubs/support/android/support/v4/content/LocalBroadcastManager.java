// Stand-in for the Android support library's LocalBroadcastManager: in-process broadcasts to receivers whose filter matches, delivered on the main thread.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class LocalBroadcastManager {

    private static final class Record {
        final BroadcastReceiver receiver;
        final IntentFilter filter;
        boolean dead;

        Record(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }

    private static LocalBroadcastManager sInstance;

    private final Context mAppContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<Record> mRecords = new ArrayList<>();

    private LocalBroadcastManager(Context context) {
        mAppContext = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mRecords.add(new Record(receiver, filter));
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        for (int i = mRecords.size() - 1; i >= 0; i--) {
            if (mRecords.get(i).receiver == receiver) {
                mRecords.remove(i).dead = true;
            }
        }
    }

    public synchronized boolean sendBroadcast(final Intent intent) {
        final ArrayList<Record> hits = new ArrayList<>();
        for (Record r : mRecords) {
            if (r.filter.match(intent.getAction(), intent.resolveTypeIfNeeded(mAppContext.getContentResolver()),
                    intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcastManager") >= 0) {
                hits.add(r);
            }
        }
        if (hits.isEmpty()) {
            return false;
        }
        mHandler.post(() -> {
            for (Record r : hits) {
                if (!r.dead) {
                    r.receiver.onReceive(mAppContext, intent);
                }
            }
        });
        return true;
    }
}
