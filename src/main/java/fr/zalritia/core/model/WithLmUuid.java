/*
 * Implemented by models that expose their lm_uuid identifier as text.
 */
package fr.zalritia.core.model;

public interface WithLmUuid {
    String getLmUuid();
}
