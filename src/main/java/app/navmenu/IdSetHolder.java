/*
 * Holds a set of integer ids; IntSet builds such a set from a list of int values.
 */
package app.navmenu;

import java.util.HashSet;
import java.util.Set;

import androidx.customview.widget.Openable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IdSetHolder {
    public IdSetHolder(Set set, Openable openable, Host host, DefaultConstructorMarker marker) {
        // Only the set is stored; the other constructor arguments are not kept.
        this.ids = set;
    }

    public final Set<Integer> ids;

    public static final class IntSet {
        public IntSet(int... values) {
            int length = values.length;

            for(int i = 0; i < length; ++i) {
                int elem = values[i];
                // Duplicate values collapse into one entry, since the ids go into a HashSet.
                this.ids.add(elem);
            }

        }

        public final Set<Integer> ids = new HashSet<>();
    }

    public interface Host {
    }
}
