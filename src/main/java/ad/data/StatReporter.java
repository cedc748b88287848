package ad.data;

/**
 * Where an ad stands in the list it was loaded with, for its reports.
 */
public class StatReporter {
    private final int index;

    public StatReporter(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
