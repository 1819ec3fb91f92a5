package xrg.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.File;

/**
 * Runs each write inside a transaction around subclass row operations. Errors are swallowed and
 * reported as 0 or null. A full disk also sends a storage-full broadcast.
 */
@SuppressWarnings("deprecation")
abstract public class DatabaseContentProvider extends ContentProvider {
    public DatabaseHelper dbHelper;

    /**
     * A null or closed database counts as unusable, so callers return 0 or null instead of
     * throwing.
     */
    public static boolean isInvalid(SQLiteDatabase db){
        return db == null || !db.isOpen();
    }

    public static void sendStorageFullBroadcast(Context ctx) {
        ctx.sendBroadcast(new Intent("com.android.vmm.DEVICE_STORAGE_FULL"));
    }

    public final class DatabaseHelper extends SQLiteOpenHelper {
        public File databaseFile = null;

        public DatabaseHelper(Context context){
            super(context, null, null, 0);
            this.databaseFile = context.getDatabasePath(null);
        }

        // On failure, delete the database file and try once more
        @Override
        public final synchronized SQLiteDatabase getReadableDatabase(){
            try {
                return super.getReadableDatabase();
            }catch (Exception e){
                e.toString();
                if (null != this.databaseFile) {
                    this.databaseFile.delete();
                }
                return super.getReadableDatabase();
            }
        }

        /**
         * Same retry as the readable path. synchronized keeps one caller from deleting the file
         * while another opens it. An exception on the second attempt reaches the caller.
         */
        @Override
        public final synchronized SQLiteDatabase getWritableDatabase(){
                try {
                    return super.getWritableDatabase();
                }catch (Exception e){
                    e.toString();
                    if (null != this.databaseFile) {
                        this.databaseFile.delete();
                    }
                    return super.getWritableDatabase();
                }
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
        }

        /**
         * Version changes are handed to the subclass; its boolean result is ignored.
         */
        @Override
        public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion){
            onDowngradeDatabase();
        }

        @Override
        public final void onOpen(SQLiteDatabase db){
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
            onUpgradeDatabase();
        }
    }

    @Override
    public final int bulkInsert(Uri uri, ContentValues[] values){
        int successCount = 0;
        // A null array returns 0 without opening the database.
        if (null != values) {
            final int valuesLength = values.length;
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            if (isInvalid(database)){
                return successCount;
            }
            try {
                // The extra reference keeps the database from being fully closed until the
                // matching release in finally.
                database.acquireReference();
                database.beginTransaction();
                // A null Uri from insertRow counts as a failed row but does not abort the batch.
                for (int i = 0; i < valuesLength; i++) {
                    if (null != insertRow()){
                        successCount++;
                    }
                }
                // Committed even if only some rows succeeded. Observers are notified only when at
                // least one row was inserted.
                database.setTransactionSuccessful();
                if (successCount > 0){
                    getContext().getContentResolver().notifyChange(uri, null);
                }
            }catch (SQLiteFullException e){
                e.toString();
                sendStorageFullBroadcast(getContext());
            }catch (Exception e){
                e.toString();
            } finally {
                // endTransaction rolls back if setTransactionSuccessful was never reached. Its own
                // errors are caught so releaseReference always runs.
                try {
                    database.endTransaction();
                }catch (SQLiteFullException e){
                    e.toString();
                    sendStorageFullBroadcast(getContext());
                }catch (Exception e){
                    e.toString();
                }
                database.releaseReference();
            }
        }
        return successCount;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        int i = 0;
        final SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (isInvalid(database)){
            return i;
        }
        try {
            database.acquireReference();
            database.beginTransaction();
            i =deleteRows();
            database.setTransactionSuccessful();
        }catch (SQLiteFullException e){
            e.toString();
            sendStorageFullBroadcast(getContext());
        }catch (Exception e){
            e.toString();
        } finally {
            try {
                database.endTransaction();
            }catch (SQLiteFullException e){
                e.toString();
                sendStorageFullBroadcast(getContext());
            }catch (Exception e){
                e.toString();
            }
            database.releaseReference();
        }
        // Unlike insert and update, observers are notified even when nothing was deleted or the
        // delete failed.
        getContext().getContentResolver().notifyChange(uri, null);
        return i;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        Uri row = null;
        final SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (isInvalid(database)){
            return null;
        }
        try {
            database.acquireReference();
            database.beginTransaction();
            row =insertRow();
            database.setTransactionSuccessful();
        }catch (SQLiteFullException e){
            e.toString();
            sendStorageFullBroadcast(getContext());
        }catch (Exception e){
            e.toString();
        } finally {
            try {
                database.endTransaction();
            }catch (SQLiteFullException e){
                e.toString();
                sendStorageFullBroadcast(getContext());
            }catch (Exception e){
                e.toString();
            }
            database.releaseReference();
        }
        // A null row means nothing was inserted or an error was caught, so observers are not
        // notified.
        if (null != row){
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return row;
    }

    @Override
    public final boolean onCreate() {
        // The database is opened lazily on first access, not here.
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder){
        Cursor cursor = null;
        // There is no transaction or catch here, so exceptions from queryRows reach the caller.
        // The reference is released before the caller uses the cursor.
        final SQLiteDatabase database = dbHelper.getReadableDatabase();
        if (isInvalid(database)){
            return null;
        }
        try {
            database.acquireReference();
            cursor = queryRows();
        }finally {
            database.releaseReference();
        }
        return cursor;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int i =  0;
        final SQLiteDatabase database = dbHelper.getWritableDatabase();
        if (isInvalid(database)){
            return i;
        }
        try {
            database.acquireReference();
            database.beginTransaction();
            i =updateRows();
            database.setTransactionSuccessful();
        }catch (SQLiteFullException e){
            e.toString();
            sendStorageFullBroadcast(getContext());
        }catch (Exception e){
            e.toString();
        } finally {
            try {
                database.endTransaction();
            }catch (SQLiteFullException e){
                e.toString();
                sendStorageFullBroadcast(getContext());
            }catch (Exception e){
                e.toString();
            }
            database.releaseReference();
        }
        // Notify only when at least one row changed.
        if (i > 0){
            getContext().getContentResolver().notifyChange(uri, null);
        }
        // 数据有变化
        return i;
    }

    abstract public Uri insertRow();
    abstract public int deleteRows();
    abstract public int updateRows();
    abstract public Cursor queryRows();
    abstract public boolean onUpgradeDatabase();
    abstract public boolean onDowngradeDatabase();
}
