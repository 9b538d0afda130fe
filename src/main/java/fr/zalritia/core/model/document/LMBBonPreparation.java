/*
 * Empty class with no fields or behaviour of its own.
 */
package fr.zalritia.core.model.document;

public class LMBBonPreparation {
}
