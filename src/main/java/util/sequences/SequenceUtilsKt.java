/*
 * Copies a sequence into a new ArrayList by draining one fresh iterator in order; an empty
 * sequence gives an empty list.
 */
package util.sequences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SequenceUtilsKt extends SequenceExtensionsBase {
    public static final <T> List<T> toList(Sequence<? extends T> sequence) {
        Iterator<? extends T> iterator = sequence.iterator();
        ArrayList list = new ArrayList();
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }

}
