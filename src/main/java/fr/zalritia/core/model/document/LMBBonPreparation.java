package fr.zalritia.core.model.document;

/** A preparation ticket: the lines of a document sent to the kitchen under one order number. */
public class LMBBonPreparation {
}
