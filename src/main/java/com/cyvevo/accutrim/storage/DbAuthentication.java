/*
 * Stores and reads the login session record through the content provider's authentication URI
 * rather than through the database directly. Writes map an Authentication to ContentValues by
 * column name; reads request PROJECTION and map the cursor back by position, using only the first
 * row.
 */
package com.cyvevo.accutrim.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.cyvevo.accutrim.contentprovider.HoofTrimVisitContentProvider;
import com.cyvevo.accutrim.domain.Authentication;

public class DbAuthentication  {
    // Database fields
    private static final Uri AUTHENTICATION_URI = HoofTrimVisitContentProvider.CONTENT_URI_AUTHENTICATION;
    /**
     * Order matters: getAuthenticationFromCursor reads index 0 as SessionId, 1 as SessionKey, 2 as
     * ResponseCode, 3 as UserName and 4 as ErrorMessage, so any change here must be matched there.
     */
    private static final String[] PROJECTION = {
            TableHelperAuthentication.COL_SESSION_ID,
            TableHelperAuthentication.COL_SESSION_KEY,
            TableHelperAuthentication.COL_RESPONSECODE,
            TableHelperAuthentication.COL_USERNAME,
            TableHelperAuthentication.COL_ERRORMESSAGE
    };


    public static void insertAuthentication(Context context, Authentication authentication) {
        ContentResolver contentResolver = context.getContentResolver();
        // This adds a row and does not remove earlier ones; getAuthentication then returns
        // whichever row the provider lists first.
        contentResolver.insert(AUTHENTICATION_URI, getContentValues(authentication));
    }

    public static void deleteAuthentication(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        // No selection is passed, so the delete covers every row at this URI.
        contentResolver.delete(AUTHENTICATION_URI, null, null);
    }

    public static Authentication getAuthentication(Context context) {
        Authentication authentication = null;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(AUTHENTICATION_URI, PROJECTION, null, null, null);
        // An empty result leaves authentication null, which is what callers get when no session is
        // stored.
        if (cursor.moveToFirst())
            authentication = getAuthenticationFromCursor(cursor);
        cursor.close();
        return authentication;
    }

    private static ContentValues getContentValues(Authentication authentication) {
        ContentValues values = new ContentValues();
        values.put(TableHelperAuthentication.COL_SESSION_ID, authentication.getSessionId());
        values.put(TableHelperAuthentication.COL_RESPONSECODE, authentication.getResponseCode());
        values.put(TableHelperAuthentication.COL_SESSION_KEY, authentication.getSessionKey());
        values.put(TableHelperAuthentication.COL_USERNAME, authentication.getUserName());

        // exception for errorMessage which is nullable.
        if (authentication.getErrorMessage() != null)
            values.put(TableHelperAuthentication.COL_ERRORMESSAGE, authentication.getErrorMessage());
        else
            values.putNull(TableHelperAuthentication.COL_ERRORMESSAGE);
        return values;
    }

    private static Authentication getAuthenticationFromCursor(Cursor cursor) {
        Authentication authentication = new Authentication();
        authentication.setSessionId(cursor.getString(0));
        authentication.setSessionKey(cursor.getString(1));
        // Read as an int, matching the integer ResponseCode column.
        authentication.setResponseCode(cursor.getInt(2));
        authentication.setUserName(cursor.getString(3));
        // A NULL ErrorMessage leaves the field unset, mirroring putNull in getContentValues.
        if (!cursor.isNull(4))
            authentication.setErrorMessage(cursor.getString(4));
        return authentication;
    }
}
