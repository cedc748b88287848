package dialog;

/**
 * The page that app.bridge.service.ActivityServiceImpl shows for a ShowPageTask; the task hears how
 * it ends through a {@link ResultListener}. Its showing is in native bodies.
 */
public class PageDialog {

    /** Told when the page is done (the dialog itself) or fails (a code and a message). */
    public interface ResultListener {
        void O0O0ooOO(PageDialog dialog);

        void o0O0(String code, String message);
    }
}
