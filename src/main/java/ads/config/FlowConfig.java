package ads.config;

/**
 * Whether an ad plays on by itself when its time is up (the flow) or waits for the player.
 */
public class FlowConfig {
    private final boolean enabled;

    public FlowConfig(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
