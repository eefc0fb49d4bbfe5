package app.util.core.range;

import java.util.Iterator;

/**
 * A sequence of integer values.
 */
public class IntProgression implements Iterable<Integer>{

    @Override
    public Iterator<Integer> iterator() {
        throw new UnsupportedOperationException();
    }

}
