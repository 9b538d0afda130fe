package fr.zalritia.core.model.document;

/** A preparation ticket sent to the kitchen. */
public class LMBBonPreparation {
}
