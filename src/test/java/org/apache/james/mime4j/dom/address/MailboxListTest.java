package org.apache.james.mime4j.dom.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;

public class MailboxListTest {

    private final Mailbox salle = new Mailbox("Salle", "salle", "resto.fr");
    private final Mailbox cuisine = new Mailbox("Cuisine", "cuisine", "resto.fr");
    private final Mailbox bar = new Mailbox("bar", "resto.fr");

    @Test
    public void readsThroughEveryWayOfWalkingTheList() {
        MailboxList list = new MailboxList(Arrays.asList(salle, cuisine, bar));
        assertEquals(3, list.size());
        assertEquals(cuisine, list.get(1));

        List<Mailbox> seen = new ArrayList<>();
        for (Mailbox m : list) {
            seen.add(m);
        }
        assertEquals(Arrays.asList(salle, cuisine, bar), seen);

        List<String> names = new ArrayList<>();
        Consumer<Mailbox> addName = m -> names.add(m.getLocalPart());
        list.forEach(addName);
        assertEquals(Arrays.asList("salle", "cuisine", "bar"), names);

        Stream<Mailbox> stream = list.stream();
        assertEquals("salle,cuisine,bar", stream.map(Mailbox::getLocalPart).collect(Collectors.joining(",")));
        Stream<Mailbox> parallel = list.parallelStream();
        assertEquals(3, parallel.filter(m -> m.getDomain().equals("resto.fr")).count());

        Spliterator<Mailbox> spliterator = list.spliterator();
        assertTrue(spliterator.hasCharacteristics(Spliterator.ORDERED));
        assertEquals(3, spliterator.estimateSize());
        List<Mailbox> split = new ArrayList<>();
        spliterator.forEachRemaining(split::add);
        assertEquals(seen, split);
    }

    @Test
    public void copiesOrSharesTheCallersList() {
        List<Mailbox> source = new ArrayList<>(Arrays.asList(salle));
        MailboxList copy = new MailboxList(source);
        MailboxList shared = new MailboxList(source, true);
        source.add(bar);
        assertEquals(1, copy.size());
        assertEquals(2, shared.size());

        Mailbox[] array = {salle, cuisine};
        MailboxList overArray = new MailboxList(array);
        array[0] = bar;
        assertEquals(bar, overArray.get(0));

        assertEquals(0, new MailboxList((List<Mailbox>) null).size());
        assertEquals(0, new MailboxList((Mailbox[]) null).size());
    }

    @Test
    public void refusesEveryChange() {
        MailboxList list = new MailboxList(Arrays.asList(salle, cuisine));
        assertThrows(UnsupportedOperationException.class, () -> list.add(bar));
        assertThrows(UnsupportedOperationException.class, () -> list.set(0, bar));
        assertThrows(UnsupportedOperationException.class, () -> list.remove(0));
        Predicate<Mailbox> isSalle = m -> m == salle;
        Predicate<Mailbox> isBar = m -> m == bar;
        UnaryOperator<Mailbox> toBar = m -> bar;
        assertThrows(UnsupportedOperationException.class, () -> list.removeIf(isSalle));
        assertFalse(list.removeIf(isBar));
        assertThrows(UnsupportedOperationException.class, () -> list.replaceAll(toBar));
        assertThrows(UnsupportedOperationException.class, () -> list.sort(Comparator.comparing(Mailbox::getLocalPart)));
        assertEquals(Arrays.asList(salle, cuisine), new ArrayList<>(list));
    }
}
