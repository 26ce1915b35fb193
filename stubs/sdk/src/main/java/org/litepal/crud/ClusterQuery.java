// Stand-in for LitePal 1.x's org.litepal.crud.ClusterQuery: the query that DataSupport.where(...) starts,
// its condition run as SQL with bound args on the stand-in DataSupport's tables.
package org.litepal.crud;

import java.util.List;

/**
 * Offers only find, without LitePal's select, order, limit and offset.
 */
public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        if (conditions == null || conditions.length == 0) {
            return DataSupport.query(modelClass, null, null, null);
        }
        return DataSupport.query(modelClass, conditions[0], DataSupport.argsOf(conditions), null);
    }
}
