/*
 * Base class for the table contract classes. It holds the SQL type names and the shared Dirty,
 * Deleted and ModifiedId column definitions. It builds CREATE INDEX and DROP INDEX statements
 * whose index name is the table name joined to the column names by underscores, so a drop matches
 * a create only when given the same table and columns in the same order. It also clears SyncLog
 * rows of one sync type.
 */
package database.dbcontracts;

import android.database.sqlite.SQLiteDatabase;

import model.SyncType;

import org.apache.commons.lang3.StringUtils;

public class DbContract {

    public static final String TEXT = "TEXT";
    public static final String INTEGER = "INTEGER";
    public static final String REAL = "REAL";
    /**
     * SQLite accepts any type name and derives column affinity from it: LONG contains no INT and
     * so gets NUMERIC affinity, while FLOAT gets REAL affinity.
     */
    public static final String LONG = "LONG";
    /**
     * SQLite has no separate boolean or date storage class, so booleans are stored as integers and
     * dates as text.
     */
    public static final String BOOL = "INTEGER";
    public static final String DATETIME = "TEXT";
    public static final String FLOAT = "FLOAT";

    public static final String COLUMN_NAME_DIRTY = "Dirty";
    public static final String COLUMN_TYPE_DIRTY = INTEGER;

    public static final String COLUMN_NAME_DELETED = "Deleted";
    public static final String COLUMN_TYPE_DELETED = INTEGER;

    public static final String COLUMN_NAME_MODIFIEDID = "ModifiedId";
    public static final String COLUMN_TYPE_MODIFIEDID = INTEGER;

    // SQLite ON CONFLICT resolution algorithms
    public static final String ON_CONFLICT_ROLLBACK = "ROLLBACK";
    public static final String ON_CONFLICT_ABORT = "ABORT";
    public static final String ON_CONFLICT_FAIL = "FAIL";
    public static final String ON_CONFLICT_IGNORE = "IGNORE";
    public static final String ON_CONFLICT_REPLACE = "REPLACE";
    protected static final String COMMA_SEP = ",";

    /**
     * Example: table Herd with columns {ModifiedId} and isUnique false yields CREATE INDEX
     * Herd_ModifiedId  ON Herd(ModifiedId); and SQLite ignores the doubled space.
     */
    protected static String getCreateIndexScript(String tableName, String[] indexColumns,
                                                 boolean isUnique) {
        StringBuilder stringBuilder = new StringBuilder("CREATE ");

        if (isUnique) {
            stringBuilder.append("UNIQUE ");
        }
        stringBuilder.append("INDEX ")
                .append(tableName + "_")
                .append(StringUtils.join(indexColumns, "_") + " ")
                .append(" ON ")
                .append(tableName + "(")
                .append(StringUtils.join(indexColumns, COMMA_SEP) + ");");

        return stringBuilder.toString();
    }

    /**
     * Turns the index into a partial index by cutting the trailing semicolon and appending a WHERE
     * clause. Columns {A, B} add WHERE A IS NOT NULL AND B IS NOT NULL, so rows with a null in any
     * listed column stay out of the index. allowNullsColumns needs at least one entry for the
     * clause to be valid SQL.
     */
    protected static String getCreateIndexScriptAllowNulls(String tableName,
                                                           String[] uniqueColumns,
                                                           boolean isUnique,
                                                           String[] allowNullsColumns) {
        String scriptNotNull = getCreateIndexScript(tableName, uniqueColumns, isUnique);
        return scriptNotNull.substring(0, scriptNotNull.length()-1) + " WHERE " + StringUtils.join(allowNullsColumns, " IS NOT NULL AND ") + " IS NOT NULL; ";
    }

    protected static String getDropIndexScript(String tableName, String[] indexColumns) {
        return "DROP INDEX " + tableName + "_" + StringUtils.join(indexColumns, "_") + ";";
    }

    /**
     * The SyncType value is concatenated into the statement; contracts call this after dropping a
     * table so no SyncLog rows of that type remain.
     */
    protected static void deleteFromSyncLog(SQLiteDatabase db, SyncType syncType) {
        db.execSQL("DELETE FROM SyncLog where SyncType = " + syncType.getValue());
    }
}
