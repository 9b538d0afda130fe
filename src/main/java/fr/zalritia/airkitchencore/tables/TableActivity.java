package fr.zalritia.airkitchencore.tables;

/** What the tables plan is opened for. */
public class TableActivity {

    public enum Intention {placer}
}
