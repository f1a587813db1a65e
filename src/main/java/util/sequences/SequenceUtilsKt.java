package util.sequences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SequenceUtilsKt extends SequenceExtensionsBase {
    /**
     * Reads the whole sequence eagerly. An empty sequence gives an empty ArrayList; an endless one
     * never returns.
     */
    public static final <T> List<T> toList(Sequence<? extends T> sequence) {
        Iterator<? extends T> e = sequence.iterator();
        ArrayList sz = new ArrayList();
        while (e.hasNext()) {
            sz.add(e.next());
        }
        return (sz);
    }

}
