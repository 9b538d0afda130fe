/*
 * Turns a column name into a condition on that column, for use in a WHERE clause.
 */
package fr.zalritia.core.query;

public interface Valuable {
    String generateClause(String colonne);
}
