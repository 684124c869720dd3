/*
 * Holds the settings used to open a Room database: context and name, the open-helper factory,
 * migration container and callback list, executors, version and migration flags. The constructor
 * sets multi-instance invalidation to false and type converters and auto-migration specs to empty
 * lists, so only the other values come from the caller. isMigrationRequired combines two of the
 * flags to decide whether a version change needs a migration path.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public final class DatabaseConfig {
    public final List<Object> autoMigrationSpecs;
    public final boolean allowDestructiveMigration;
    public final boolean allowMigrationOnDowngrade;
    public final boolean multiInstanceInvalidation;
    public final RoomDatabase.MigrationContainer migrationContainer;
    /**
     * Typed as a list of RoomDatabase.Callback. The constructor stores the caller's list itself
     * rather than a copy.
     */
    public final List<RoomDatabase.Callback> migrations;
    public final boolean requireMigration;

    public final SupportSQLiteOpenHelper.Factory openHelperFactory;
    public final Executor queryExecutor;
    public final Context context;
    public final String databaseName;
    public final List<Object> typeConverters;
    public final Executor transactionExecutor;
    public final int version;

    /**
     * A downgrade with destructive migration allowed never needs a migration; every other case
     * returns requireMigration. For example, going from 5 to 3 with allowDestructiveMigration true
     * gives false, while going from 3 to 5 gives requireMigration whatever that flag says.
     * allowMigrationOnDowngrade plays no part here.
     */
    public final boolean isMigrationRequired(int fromVersion, int toVersion) {
        boolean isDowngrade = fromVersion > toVersion;
        if (isDowngrade && this.allowDestructiveMigration) {
            return false;
        }
        return this.requireMigration;
    }

    @SuppressLint("LambdaLast")
    public DatabaseConfig(Context context, String databaseName, SupportSQLiteOpenHelper.Factory openHelperFactory, RoomDatabase.MigrationContainer migrationContainer, ArrayList migrations, boolean allowMigrationOnDowngrade, int version, Executor queryExecutor, Executor transactionExecutor, boolean requireMigration, boolean allowDestructiveMigration) {
        this.openHelperFactory = openHelperFactory;
        this.context = context;
        this.databaseName = databaseName;
        this.migrationContainer = migrationContainer;
        this.migrations = migrations;
        this.allowMigrationOnDowngrade = allowMigrationOnDowngrade;
        this.version = version;
        this.queryExecutor = queryExecutor;
        this.transactionExecutor = transactionExecutor;
        this.multiInstanceInvalidation = false;
        this.requireMigration = requireMigration;
        this.allowDestructiveMigration = allowDestructiveMigration;
        this.typeConverters = Collections.emptyList();
        this.autoMigrationSpecs = Collections.emptyList();
    }
}
