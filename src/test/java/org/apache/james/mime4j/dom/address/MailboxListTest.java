/*
 * Tests MailboxList as a read-only list. Reads through indexing, copying, forEach, sequential and
 * parallel streams and the spliterator must all see the same three mailboxes in order. Every
 * mutator that would change the content must throw UnsupportedOperationException.
 */
package org.apache.james.mime4j.dom.address;

import static org.junit.Assert.*;

import java.util.*;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;

public class MailboxListTest {

    /**
     * Predicates compare these three mailboxes by identity, and assertions compare them with
     * equals.
     */
    private final Mailbox salle = new Mailbox("salle", "resto.fr"), cuisine = new Mailbox("cuisine", "resto.fr"), bar = new Mailbox("bar", "resto.fr");

    @Test
    public void readsThroughEveryWayOfWalkingTheList() {
        List<Mailbox> source = new ArrayList<>(List.of(salle, cuisine));
        MailboxList list = new MailboxList(source, true);
        // When built from a list with true, the MailboxList reflects a mailbox added to the source
        // afterwards, so its size becomes 3.
        source.add(bar);
        assertEquals(3, list.size());
        assertEquals(cuisine, list.get(1));
        assertEquals(source, new ArrayList<>(list));
        List<String> names = new ArrayList<>();
        Consumer<Mailbox> addName = m -> names.add(m.getLocalPart());
        list.forEach(addName);
        assertEquals(List.of("salle", "cuisine", "bar"), names);
        Stream<Mailbox> stream = list.stream(), parallel = list.parallelStream();
        assertEquals("salle,cuisine,bar", stream.map(Mailbox::getLocalPart).collect(Collectors.joining(",")));
        assertEquals(3, parallel.count());
        Spliterator<Mailbox> spliterator = list.spliterator();
        assertTrue(spliterator.hasCharacteristics(Spliterator.ORDERED));
        assertEquals(3, spliterator.estimateSize());
        assertEquals(1, new MailboxList(List.of(salle)).size());
        // A null array gives an empty list instead of an exception.
        assertEquals(0, new MailboxList((Mailbox[]) null).size());
    }

    @Test
    public void refusesEveryChange() {
        MailboxList list = new MailboxList(salle, cuisine);
        Predicate<Mailbox> isSalle = m -> m == salle, isBar = m -> m == bar;
        UnaryOperator<Mailbox> toBar = m -> bar;
        assertThrows(UnsupportedOperationException.class, () -> list.add(bar));
        assertThrows(UnsupportedOperationException.class, () -> list.set(0, bar));
        assertThrows(UnsupportedOperationException.class, () -> list.remove(0));
        // removeIf throws only when some element matches; with no match it returns false without
        // attempting any change.
        assertThrows(UnsupportedOperationException.class, () -> list.removeIf(isSalle));
        assertFalse(list.removeIf(isBar));
        assertThrows(UnsupportedOperationException.class, () -> list.replaceAll(toBar));
        assertThrows(UnsupportedOperationException.class, () -> list.sort(Comparator.comparing(Mailbox::getLocalPart)));
        assertEquals(List.of(salle, cuisine), new ArrayList<>(list));
    }
}
