// Stand-in for LitePal 1.x (not served): base of stored models. save() inserts a new row or updates the row the
// object came from; conditions are a where clause followed by its values, as in where("name = ?", name).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import java.util.List;

public class DataSupport {
    transient long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public synchronized boolean save() {
        Table table = Table.of(getClass());
        ContentValues values = table.values(this);
        if (isSaved() && Table.db().update(table.quoted(), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = Table.db().insert(table.quoted(), null, values);
        if (id == -1) return false;
        table.setId(this, id);
        return true;
    }

    /** Writes this object's values into the row with the given id. */
    public int update(long id) {
        Table table = Table.of(getClass());
        return Table.db().update(table.quoted(), table.values(this), "id = ?", new String[]{String.valueOf(id)});
    }

    public int delete() {
        if (!isSaved()) return 0;
        Table table = Table.of(getClass());
        int rows = Table.db().delete(table.quoted(), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** All rows, or those with the given ids. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        Table table = Table.of(modelClass);
        if (ids == null || ids.length == 0) return table.query(modelClass, null, null);
        StringBuilder in = new StringBuilder("id IN (");
        String[] conditions = new String[ids.length + 1];
        for (int i = 0; i < ids.length; i++) {
            in.append(i > 0 ? ",?" : "?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = in.append(')').toString();
        return table.query(modelClass, conditions, null);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        Table table = Table.of(modelClass);
        return Table.db().delete(table.quoted(), Table.where(conditions), Table.args(conditions));
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        Table table = Table.of(modelClass);
        return DatabaseUtils.queryNumEntries(Table.db(), table.quoted(), Table.where(conditions), Table.args(conditions)) > 0;
    }
}
