/*
 * Maps the CsvTable entity to the CSV_TABLE SQLite table for greenDAO: it creates the table, binds
 * an entity's fields into insert and update statements, and rebuilds entities from cursor rows.
 * Properties, createTable, both bindValues and both readEntity all use the same column order: _id,
 * CODE, ADD_TIME, CSV_FIELDS, CSV_VALUES. A new entity has a null id, which stays unbound on
 * insert so SQLite assigns the row id; updateKeyAfterInsert then writes that id back into the
 * entity.
 */
package com.lanvitor.android.sdk.dataupload.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to the CSV_TABLE of waiting records.
 */
public class CsvTableDao extends AbstractDao<CsvTable, Long> {

    /**
     * Table name used in createTable's SQL.
     */
    public static final String TABLENAME = "CSV_TABLE";

    /**
     * Property ordinals 0 to 4 match the column order of createTable and the cursor offsets read
     * in readEntity, so a column must be changed in all three places.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Code = new Property(1, String.class, "code", false, "CODE");
        public static final Property AddTime = new Property(2, long.class, "addTime", false, "ADD_TIME");
        public static final Property CsvFields = new Property(3, String.class, "csvFields", false, "CSV_FIELDS");
        public static final Property CsvValues = new Property(4, String.class, "csvValues", false, "CSV_VALUES");
    }

    public CsvTableDao(DaoConfig config) {
        super(config);
    }

    /**
     * With ifNotExists false the CREATE fails if the table is already there, so that form suits
     * only a database's first creation.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CSV_TABLE\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"CODE\" TEXT,"
                + "\"ADD_TIME\" INTEGER NOT NULL ,"
                + "\"CSV_FIELDS\" TEXT,"
                + "\"CSV_VALUES\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CsvTable entity) {
        // Resets every slot first, so a field that is null here does not keep the value bound for
        // an earlier entity on the same statement; an unbound slot is stored as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so the AUTOINCREMENT key takes the next row id, for
        // example 8 after rows 1 to 7.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getCode() != null) {
            stmt.bindString(2, entity.getCode());
        }
        // Always bound, because addTime is a primitive and the column is NOT NULL.
        stmt.bindLong(3, entity.getAddTime());
        if (entity.getCsvFields() != null) {
            stmt.bindString(4, entity.getCsvFields());
        }
        if (entity.getCsvValues() != null) {
            stmt.bindString(5, entity.getCsvValues());
        }
    }

    /**
     * Same bindings as the DatabaseStatement version, for the Android statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CsvTable entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getCode() != null) {
            stmt.bindString(2, entity.getCode());
        }
        stmt.bindLong(3, entity.getAddTime());
        if (entity.getCsvFields() != null) {
            stmt.bindString(4, entity.getCsvFields());
        }
        if (entity.getCsvValues() != null) {
            stmt.bindString(5, entity.getCsvValues());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the given offset, or null when it is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CsvTable readEntity(Cursor cursor, int offset) {
        // Reads offset+0 to offset+4 in Properties order; with offset 0 the code comes from column
        // 1 and the values from column 4.
        return new CsvTable(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getLong(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, CsvTable entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // ADD_TIME needs no null check since the column is NOT NULL.
        entity.setAddTime(cursor.getLong(offset + 2));
        entity.setCsvFields(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCsvValues(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * Called after an insert so the entity carries the row id SQLite gave it.
     */
    @Override
    protected final Long updateKeyAfterInsert(CsvTable entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CsvTable entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * True only once the entity has an id, that is after it was inserted or read back.
     */
    @Override
    public boolean hasKey(CsvTable entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
