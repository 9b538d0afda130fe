package fr.zalritia.core.query;

/** A condition on a column's value. */
public interface Valuable {
    String generateClause(String colonne);
}
