package lib.app.core.event;

/**
 * Asks the play screen to open the episode download page.
 */
public class DownloadEvent {
}
