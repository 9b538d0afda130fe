package fr.zalritia.core.query;

/** A piece of WHERE clause. */
public interface QueryFilter {
    String generateWhereClause();
}
