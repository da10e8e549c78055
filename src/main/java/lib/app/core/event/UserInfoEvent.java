package lib.app.core.event;

/**
 * Posted when the user logged in, out, or was reloaded.
 */
public class UserInfoEvent {
}
