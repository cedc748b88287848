/*
 * Hands out increasing int ids from one process-wide counter, starting at 1.
 */
package app.image;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {

    public static AtomicInteger counter = new AtomicInteger();

    public static int nextId() {
        return counter.incrementAndGet();
    }
}
