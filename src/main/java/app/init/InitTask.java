package app.init;

/**
 * Marks a class that runs a step of the app's start-up.
 */
public interface InitTask {
}
