package app.base;

/**
 * Common base of the app's singletons that load and hold a service (SdkCore, HttpBaseClient,
 * DialogAdHelper, EventManager, MonitorManager). Their bodies are native; it adds no members.
 */
public class BaseLoader {
}
