import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the game's MIDI music through MMAPI, one looping track at a time. A phone without a
 * sound device plays nothing and the game goes on.
 */
public class SoundManager {
	private Player player;

	/**
	 * The track before is stopped and freed first.
	 */
	public void play(String path) {
		stop();
		try {
			// Any failure leaves player null, so stop and setChannel then do nothing.
			player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/midi");
			// -1 loops the track without end.
			player.setLoopCount(-1);
			player.start();
		} catch (Exception e) {
			System.out.println("play " + path + " error!");
			player = null;
		}
	}

	private void stop() {
		if (player != null) {
			player.close();
			player = null;
		}
	}

	/**
	 * The music switch of the options and the system page: on again, the given track plays.
	 */
	public void toggleMusic(String path) {
		// Off only pauses the track; on rebuilds it through play, so it starts from the beginning.
		GameScreen.sfxOn = !GameScreen.sfxOn;
		if (GameScreen.sfxOn)
			play(path);
		else
			setChannel((byte) 1, (byte) 0);
	}

	/**
	 * Channel 1 is the music: on 0 pauses it, on 1 starts it again where it stopped.
	 */
	public void setChannel(byte channel, byte on) {
		// Every channel but 1 is ignored.
		if (channel != 1 || player == null)
			return;
		try {
			if (on == 1)
				player.start();
			else
				player.stop();
		} catch (Exception e) {
			System.out.println("setChannel error!");
		}
	}
}
