/*
 * Plays sounds from the sounds folder under res.dir with wait set, and checks that play returns
 * only after its thread has ended.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

// plays on the sound-device stand-in, stubs/asound.conf, which takes the samples at a card's pace
class SoundPlayerTest {
	/**
	 * Type 0 is T.wav, and type 1 is none.wav, which does not exist.
	 */
	SoundPlayer sound = new SoundPlayer(System.getProperty("res.dir") + "/sounds/", new String[] {"T", "none"});

	@Test
	void playWithWaitReturnsWhenTheSoundHasPlayedAtEachVolume() {
		// playFile clamps each volume into the gain control's range, so 6 and negative infinity
		// play as well.
		for (float volume : new float[] {-15f, 6f, Float.NEGATIVE_INFINITY}) {
			long start = System.nanoTime();
			Thread t = sound.play(0, true, volume);
			assertFalse(t.isAlive());
			assertTrue(System.nanoTime() - start > 350_000_000L, "T.wav lasts 0.4 s");
		}
	}

	@Test
	void aMissingFileIsPrintedNotThrown() {
		Thread t = sound.play(1, true, -15f);
		assertFalse(t.isAlive());
	}
}
