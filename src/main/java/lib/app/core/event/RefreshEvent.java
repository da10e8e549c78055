package lib.app.core.event;

/**
 * Asks the play screen to reload the current video.
 */
public class RefreshEvent {
}
