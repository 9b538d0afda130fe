package fr.zalritia.airkitchencore.tables;

/**
 * What the tables plan is opened for.
 */
public class TableActivity {

    /** placer: the current document is placed on the chosen table. */
    public enum Intention {placer}
}
