package fr.zalritia.core.model;

/** A row known to the back office by its uuid. */
public interface WithLmUuid {
    String getLmUuid();
}
