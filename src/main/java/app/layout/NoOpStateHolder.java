package app.layout;

/**
 * Stub whose methods all throw a NullPointerException.
 */
public class NoOpStateHolder {
    
    /**
     * No method here does any work. Every call throws right away, so callers must not reach it.
     */
    public void setVisibleState(boolean visible) {
        throw null;
    }
    
    public void reset() {
        throw null;
    }
    
    public void release() {
        throw null;
    }
    
    public void setActive(boolean active) {
        throw null;
    }
    
    public void pause() {
        throw null;
    }
    
    public void clear() {
        throw null;
    }
}
