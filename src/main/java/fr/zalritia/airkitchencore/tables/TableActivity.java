/*
 * Holds the Intention enum, whose only value is placer.
 */
package fr.zalritia.airkitchencore.tables;

public class TableActivity {

    public enum Intention {placer}
}
