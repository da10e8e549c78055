package lib.app.core.event;

/**
 * A barrage typed on the player, to be sent for the current episode.
 */
public class BarrageEvent {
    public String message;

    public BarrageEvent(String message) {
        this.message = message;
    }
}
