/*
 * Gives callers a SupportSQLiteOpenHelper without exposing the object that owns it.
 */
package app.callbacks;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface OpenHelperProvider {
    SupportSQLiteOpenHelper getOpenHelper();
}
