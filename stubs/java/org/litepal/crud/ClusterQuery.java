// Stand-in for LitePal 1.x (not served): a query with the caller's where clause, run against a model's table.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Table.of(modelClass).query(modelClass, conditions, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = Table.of(modelClass).query(modelClass, conditions, "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
