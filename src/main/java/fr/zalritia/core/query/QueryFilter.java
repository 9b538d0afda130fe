/*
 * Anything that can render itself as a SQL WHERE condition string.
 */
package fr.zalritia.core.query;

public interface QueryFilter {
    String generateWhereClause();
}
