/*
 * Describes a SELECT on one model's table, with optional WHERE, ORDER BY and LIMIT clauses and
 * positional arguments. The table name comes from a model created by reflection, and UIFront uses
 * newInstance again for each result row.
 */
package fr.zalritia.core.database.query;

import fr.zalritia.core.model.LMBMetaModel;

import org.apache.commons.lang3.StringUtils;

public class LMBSimpleSelect<T extends LMBMetaModel> {

    private final Class<T> modele;
    /**
     * Protected and not final so that LMBSimpleSelectById can set its key condition after the
     * super constructor has run.
     */
    protected String where;
    private final String orderBy;
    private final String limit;
    private final String[] args;

    public LMBSimpleSelect(Class<T> modele, String where) {
        this(modele, where, null, null);
    }

    public LMBSimpleSelect(Class<T> modele, String where, String orderBy, String limit, String... args) {
        this.modele = modele;
        this.where = where;
        this.orderBy = orderBy;
        this.limit = limit;
        this.args = args;
    }

    /**
     * The model class needs a no-argument constructor; reflection failures are rethrown as
     * IllegalStateException.
     */
    public T newInstance() {
        try {
            return modele.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * For example, a where of "id_article = ?" with a limit of "1" on LMBArticle gives "SELECT *
     * FROM articles WHERE id_article = ? LIMIT 1"; null or empty parts are left out.
     */
    public String getSql() {
        String sql = "SELECT * FROM " + newInstance().getTableName();
        if (StringUtils.isNotEmpty(where)) {
            sql += " WHERE " + where;
        }
        if (StringUtils.isNotEmpty(orderBy)) {
            sql += " ORDER BY " + orderBy;
        }
        if (StringUtils.isNotEmpty(limit)) {
            sql += " LIMIT " + limit;
        }
        return sql;
    }

    public String[] getArgs() {
        return args;
    }
}
