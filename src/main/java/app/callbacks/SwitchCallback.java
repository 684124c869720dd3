/*
 * Bundles small functions chosen by type. As a Function, types 0 to 6 read a property of a SQLite
 * database or run a SQLite statement, and any other type turns work spec rows into WorkInfo
 * objects. fail either ignores the message or logs it and ends the process.
 */
package app.callbacks;

import android.util.Log;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.interfaces.StringCallback;
import app.listener.TextChangedListener;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class SwitchCallback implements Function, StringCallback, TextChangedListener {
    // Selects which of the behaviours below this instance performs.
    public final int type;

    public SwitchCallback(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object input) {
        // Type 3 ignores its input; types 0, 1, 2 and 4 expect a database, 5 and 6 a statement,
        // and the results are boxed.
        switch (this.type) {
            case 0:
                return ((SupportSQLiteDatabase) input).isOpen();
            case 1:
                return ((SupportSQLiteDatabase) input).inTransaction();
            case 2:
                return ((SupportSQLiteDatabase) input).getPath();
            case 3:
                return null;
            case 4:
                return ((SupportSQLiteDatabase) input).getVersion();
            case 5:
                // executeInsert returns the new row id, or -1 if no row was inserted;
                // executeUpdateDelete returns the number of rows changed.
                return ((SupportSQLiteStatement) input).executeInsert();
            case 6:
                return ((SupportSQLiteStatement) input).executeUpdateDelete();
            default:
                // Turns the work spec rows into WorkInfo objects
                List list = (List) input;
                // A null list gives null rather than an empty list.
                if (list == null) {
                    return null;
                }
                Iterable iterable = (Iterable) list;
                Collection collection = (Collection) (iterable instanceof Collection ? list : null);
                // A List is always a Collection, so the capacity is its size; 10 is used only for
                // a non-collection.
                ArrayList workInfos = new ArrayList(collection != null ? collection.size() : 10);
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    WorkSpec.WorkInfoPojo workSpecRow = (WorkSpec.WorkInfoPojo) it.next();
                    // UUID.fromString throws IllegalArgumentException if the stored id is not in
                    // UUID form.
                    UUID id = UUID.fromString(workSpecRow.id);
                    List<Data> progress = workSpecRow.progress;
                    Data firstProgress;
                    // Only the first progress entry is used; an empty list gives Data.EMPTY.
                    if (!progress.isEmpty()) {
                        firstProgress = progress.get(0);
                    } else {
                        firstProgress = Data.EMPTY;
                    }
                    workInfos.add(new WorkInfo(id, workSpecRow.state, workSpecRow.output, workSpecRow.tags, firstProgress, workSpecRow.runAttemptCount));
                }
                return workInfos;
        }
    }

    public final void fail(String message) {
        // Types 8 and 9 ignore the message; any other type logs it with the tag "critical error"
        // and ends the process with status 1.
        switch (this.type) {
            case 8:
                break;
            case 9:
                break;
            default:
                Log.e("critical error", message);
                System.exit(1);
                break;
        }
    }

    @Override
    public final void onTextChanged(String message) {
    }
}
