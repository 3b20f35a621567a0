/**
 * Set when the player starts a step.
 */
public class MoveState {
	/**
	 * Static, so there is one flag for the whole game.
	 */
	public static boolean moved;
}
