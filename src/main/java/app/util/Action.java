package app.util;

/**
 * A named action of a rendered template, run by its host. Actions that run over time follow the
 * host's pause and resume.
 */
public interface Action {

    void execute(ActionPayload payload);

    default void pause() {
    }

    default void resume() {
    }
}
