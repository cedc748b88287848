package ad.adapter;

/** Checks the adapter types that native ads name. */
public final class AdapterValidator {
    private AdapterValidator() {
    }

    /** Adapter types are positive; 0 and below mean none was given. */
    public static boolean isValidType(int adapterType) {
        return adapterType > 0;
    }
}
