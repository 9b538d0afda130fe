/*
 * Holds an ordered list of Mailbox values behind the standard List API. The constructors copy the
 * given list, share it, or wrap a varargs array, and they turn null into an empty list. size and
 * get delegate to that backing list, and AbstractList builds iteration, search and equality on top
 * of them; its add, set and remove are not overridden. Several default methods appear twice. The
 * j$ variant calls the matching default helper, and the java.util variant converts its argument or
 * result through a wrapper and then calls the j$ variant.
 */
package org.apache.james.mime4j.dom.address;

import j$.$r8$wrapper$java$util$Spliterator$_WRP;
import j$.$r8$wrapper$java$util$function$Consumer$_V_WRP;
import j$.$r8$wrapper$java$util$function$Predicate$_V_WRP;
import j$.$r8$wrapper$java$util$function$UnaryOperator$_V_WRP;
import j$.$r8$wrapper$java$util$stream$Stream$_WRP;
import j$.lang.Iterable$_CC;
import j$.util.Collection$_CC;
import j$.util.List;
import j$.util.List$_CC;
import j$.util.Spliterator;
import j$.util.function.Consumer;
import j$.util.function.Predicate;
import j$.util.function.UnaryOperator;
import j$.util.stream.Stream;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class MailboxList extends AbstractList<Mailbox> implements Serializable, List {

    private static final long serialVersionUID = 1;
    /**
     * This field is never null: missing input becomes Collections.emptyList(), which is immutable.
     */
    private final java.util.List<Mailbox> mailboxes;

    public MailboxList(java.util.List<Mailbox> list, boolean dontCopy) {
        if (list != null) {
            // With dontCopy true, the caller's list is used as is, so later changes to it show
            // through this object. Otherwise an ArrayList snapshot is taken.
            this.mailboxes = dontCopy ? list : new ArrayList<>(list);
        } else {
            this.mailboxes = Collections.emptyList();
        }
    }

    public MailboxList(java.util.List<Mailbox> list) {
        this(list, false);
    }

    public MailboxList(Mailbox... mailboxArr) {
        if (mailboxArr != null) {
            // Arrays.asList gives a fixed-size view over the array itself, so writes into an
            // explicitly passed array change this list. Called with no arguments, it yields an
            // empty list.
            this.mailboxes = Arrays.asList(mailboxArr);
        } else {
            this.mailboxes = Collections.emptyList();
        }
    }

    public int size() {
        return this.mailboxes.size();
    }

    public Mailbox get(int index) {
        return this.mailboxes.get(index);
    }

    @Override
    public void forEach(Consumer consumer) {
        Iterable$_CC.$default$forEach(this, consumer);
    }

    @Override
    public void forEach(java.util.function.Consumer consumer) {
        // Wraps the java.util Consumer as a j$ Consumer so both forEach overloads run the same
        // default implementation.
        forEach($r8$wrapper$java$util$function$Consumer$_V_WRP.convert(consumer));
    }

    @Override
    public Stream parallelStream_2() {
        return Collection$_CC.$default$parallelStream(this);
    }

    @Override
    public java.util.stream.Stream parallelStream() {
        // Converts the j$ stream from parallelStream_2 back to a java.util stream for callers of
        // the standard API.
        return $r8$wrapper$java$util$stream$Stream$_WRP.convert(parallelStream_2());
    }

    @Override
    public boolean removeIf(Predicate predicate) {
        return Collection$_CC.$default$removeIf(this, predicate);
    }

    @Override
    public boolean removeIf(java.util.function.Predicate predicate) {
        // Converts the predicate and reuses the j$ removeIf, so both overloads share one removal
        // path.
        return removeIf($r8$wrapper$java$util$function$Predicate$_V_WRP.convert(predicate));
    }

    @Override
    public void replaceAll(UnaryOperator operator) {
        List$_CC.$default$replaceAll(this, operator);
    }

    @Override
    public void replaceAll(java.util.function.UnaryOperator operator) {
        replaceAll($r8$wrapper$java$util$function$UnaryOperator$_V_WRP.convert(operator));
    }

    @Override
    public void sort(Comparator comparator) {
        // A single method covers both interfaces, because Comparator is java.util.Comparator in
        // each.
        List$_CC.$default$sort(this, comparator);
    }

    @Override
    public Spliterator spliterator_2() {
        return List$_CC.$default$spliterator(this);
    }

    @Override
    public java.util.Spliterator spliterator() {
        // Wraps the j$ spliterator from spliterator_2 so standard callers receive a
        // java.util.Spliterator.
        return $r8$wrapper$java$util$Spliterator$_WRP.convert(spliterator_2());
    }

    @Override
    public Stream stream_2() {
        return Collection$_CC.$default$stream(this);
    }

    @Override
    public java.util.stream.Stream stream() {
        return $r8$wrapper$java$util$stream$Stream$_WRP.convert(stream_2());
    }
}
