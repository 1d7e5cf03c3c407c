/*
 * Calendar access for the game: checks and requests the calendar permissions, and adds events
 * with a reminder to the device calendar through CalendarContract (the first calendar found, or a
 * local one it creates). Permission outcomes go through MainThreadCallback and reminder outcomes
 * through MainThreadCallback2, so the caller hears on the main thread. Permission requests are
 * made from a small headless fragment added to the caller's activity.
 */
package com.calvalio.progurad;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;

import com.base.commonlib.utils.RealTimeThreadPool;

import java.util.TimeZone;

/**
 * Calendar access for the game: checks and requests the read and write calendar permissions, and
 * adds events with an alert reminder through CalendarContract. The public calls wrap the caller's
 * callback, in MainThreadCallback for the permission calls and MainThreadCallback2 for the
 * reminder calls. Apart from checkPermission, they go through withPermission. It answers at once
 * when both permissions are held, or else adds a headless PermissionFragment that asks the player
 * and reports back. Once access is granted, addEvent writes the event and its reminder on a
 * RealTimeThreadPool thread. The event goes into the first calendar the provider lists, or into a
 * local calendar created for it.
 */
public class CalendarPermissionManager {
    /**
     * Both entries must be granted; hasPermission and the fragment check each one.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    /**
     * Failure code when the permissions are missing or the player denies them.
     */
    public static final int CODE_NO_PERMISSION = -12001;
    /**
     * Failure code when an insert throws, including a refused insert.
     */
    public static final int CODE_ADD_FAILED = -12002;
    /**
     * Failure code from addReminder once its expireTime has passed.
     */
    public static final int CODE_EXPIRED = -12003;
    /**
     * Used as the name, display name, account name and owner of the local calendar.
     */
    public static final String LOCAL_CALENDAR_NAME = "gsc_calendar";

    private static volatile CalendarPermissionManager instance;

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to other
     * threads.
     */
    public static CalendarPermissionManager getInstance() {
        if (instance == null) {
            synchronized (CalendarPermissionManager.class) {
                if (instance == null) {
                    instance = new CalendarPermissionManager();
                }
            }
        }
        return instance;
    }

    public static boolean hasPermission(Activity activity) {
        for (String permission : PERMISSIONS) {
            // Returns false at the first permission not granted, so true needs both.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Answers at once, without asking the player. */
    public void checkPermission(Activity activity, String calendarId, ResultCallback<Bundle> callback) {
        ResultCallback<Bundle> wrapper = new MainThreadCallback<>("checkCalendarPermission", callback);
        if (hasPermission(activity)) {
            Bundle bundle = new Bundle();
            // The caller's calendarId is echoed back unchanged; nothing is looked up.
            bundle.putString("calendarId", calendarId);
            wrapper.onSuccess(bundle);
        } else {
            wrapper.onFailure("calendar permission not granted", CODE_NO_PERMISSION);
        }
        // onComplete follows both outcomes, on the calling path and without prompting the player.
        wrapper.onComplete();
    }

    public void requestPermission(Activity activity, final String orderNumber, ResultCallback<Bundle> callback) {
        final ResultCallback<Bundle> wrapper = new MainThreadCallback<>("requestCalendarPermission", callback);
        withPermission(activity, new ResultCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle result) {
                // The Bundle from withPermission is new and empty, so on success it carries only
                // orderNumber.
                result.putString("orderNumber", orderNumber);
                wrapper.onSuccess(result);
            }

            @Override
            public void onFailure(String message, int code) {
                wrapper.onFailure(message, code);
            }

            @Override
            public void onComplete() {
                wrapper.onComplete();
            }
        });
    }

    /**
     * Adds an event at eventTime whose reminder fires remindMinutes before it. Once expireTime
     * (when above 0) has passed, nothing is added.
     */
    public void addReminder(Activity activity, String extras, String title, long eventTime, long expireTime,
                            int remindMinutes, ResultCallback<Bundle> callback) {
        ResultCallback<Bundle> wrapper = new MainThreadCallback2<>("addReminder", callback);
        // An expireTime of 0 or below means no expiry. Example: with expireTime 1000 and the clock
        // at 1500, the call fails with CODE_EXPIRED before any permission request.
        if (expireTime > 0 && System.currentTimeMillis() > expireTime) {
            wrapper.onFailure("reminder expired", CODE_EXPIRED);
            wrapper.onComplete();
            return;
        }
        // eventTime is both start and end, so the event has zero length; extras becomes the
        // description.
        addEvent(activity, title, extras, eventTime, eventTime, remindMinutes, wrapper);
    }

    public void addCalendarReminder(Activity activity, String title, String description, long beginTime, long endTime,
                                    int remindMinutes, ResultCallback<Bundle> callback) {
        addEvent(activity, title, description, beginTime, endTime, remindMinutes,
                new MainThreadCallback2<>("addCalendarReminder", callback));
    }

    private void addEvent(final Activity activity, final String title, final String description, final long begin,
                          final long end, final int remindMinutes, final ResultCallback<Bundle> callback) {
        // withPermission calls onSuccess and then onComplete right away, so onComplete is ignored
        // here; otherwise the caller would be completed before the insert runs.
        withPermission(activity, new ResultCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle result) {
                // The content-provider queries and inserts run on a pool thread, not the caller's.
                RealTimeThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            long eventId = insertEvent(activity.getContentResolver(), title, description, begin, end, remindMinutes);
                            Bundle bundle = new Bundle();
                            bundle.putLong("eventId", eventId);
                            callback.onSuccess(bundle);
                        } catch (RuntimeException e) {
                            callback.onFailure(e.toString(), CODE_ADD_FAILED);
                        }
                        // Runs after either outcome, ending the call.
                        callback.onComplete();
                    }
                });
            }

            @Override
            public void onFailure(String message, int code) {
                // The fragment's later onComplete is ignored above, so this failure completes the
                // call itself.
                callback.onFailure(message, code);
                callback.onComplete();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private static long insertEvent(ContentResolver resolver, String title, String description, long begin, long end,
                                     int remindMinutes) {
        ContentValues event = new ContentValues();
        // The calendar is looked up on every insert, and one is created if none exists.
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId(resolver));
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, begin);
        // An end before the start is raised to the start. Example: begin 5000 and end 3000 store
        // DTEND 5000.
        event.put(CalendarContract.Events.DTEND, Math.max(begin, end));
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // Marks the event as having reminders, which the reminder row below supplies.
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // parseId reads the new row's id from the returned URI; a null URI throws first.
        long eventId = ContentUris.parseId(inserted(resolver.insert(CalendarContract.Events.CONTENT_URI, event)));
        ContentValues reminder = new ContentValues();
        // The reminder is linked to the event by its id and fires remindMinutes before the start
        // as an alert.
        reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
        reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        inserted(resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder));
        return eventId;
    }

    /** The first calendar on the device, or a new local one when there is none. */
    private static long calendarId(ContentResolver resolver) {
        // Only _ID is fetched, with no filter, so the first row in provider order wins.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                null, null, null);
        // A null cursor falls through to creating a calendar.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                // The finally block closes the cursor also on the early return.
                cursor.close();
            }
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, LOCAL_CALENDAR_NAME);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, LOCAL_CALENDAR_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, LOCAL_CALENDAR_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, LOCAL_CALENDAR_NAME);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // Calendars can only be inserted by a sync adapter, so the URI carries
        // CALLER_IS_SYNCADAPTER with the local account's name and type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, LOCAL_CALENDAR_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        return ContentUris.parseId(inserted(resolver.insert(uri, calendar)));
    }

    private static Uri inserted(Uri uri) {
        // ContentResolver.insert returns null when the provider refuses the row; the exception
        // turns that into addEvent's CODE_ADD_FAILED.
        if (uri == null) {
            throw new IllegalStateException("calendar insert refused");
        }
        return uri;
    }

    /** Succeeds at once when both permissions are held, otherwise after the player grants them. */
    private void withPermission(Activity activity, ResultCallback<Bundle> callback) {
        if (hasPermission(activity)) {
            callback.onSuccess(new Bundle());
            callback.onComplete();
            return;
        }
        // The callback is set before the fragment is added, and onCreate reads it there.
        PermissionFragment fragment = new PermissionFragment();
        fragment.callback = callback;
        // Added without a container, so it has no view. commitAllowingStateLoss lets the add go
        // through even after the activity has saved its state.
        activity.getFragmentManager().beginTransaction().add(fragment, PermissionFragment.TAG).commitAllowingStateLoss();
    }

    /** Asks for the calendar permissions once it is added, reports the answer and removes itself. */
    public static class PermissionFragment extends Fragment {
        public static final String TAG = "gsc_calendar_permission";
        /**
         * Matched in onRequestPermissionsResult to ignore results of other requests.
         */
        public static final int REQUEST_CODE = 0x6361;

        /**
         * Not saved with the fragment, so an instance recreated by the system has null here.
         */
        ResultCallback<Bundle> callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // A recreated fragment has no one to answer, so it removes itself without asking.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // A null callback also blocks a second delivery after the first answer.
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            // Both results must be present and granted. Example: a cancelled request yields an
            // empty array, length 0 against 2, so it counts as denied.
            boolean granted = grantResults.length == PERMISSIONS.length;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                callback.onSuccess(new Bundle());
            } else {
                callback.onFailure("calendar permission denied", CODE_NO_PERMISSION);
            }
            callback.onComplete();
            // Cleared before removal so that a repeated result is dropped by the guard above.
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
