package application;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

public class SoundPlayer {
	String slib;
	String[] sTypes;

	public SoundPlayer(String slib, String[] sTypes) {
		this.slib = slib;
		this.sTypes = sTypes;
	}

	/**
		play a sound on a thread of its own, with wait set return when it has played
	*/
	public Thread play(int type, boolean wait, float volume) {
		// slib must end in a separator, since the name is joined as is: "res/sounds/" and "T" give
		// "res/sounds/T.wav". A type outside sTypes throws here, on the caller's thread, before
		// any thread starts.
		String name = slib + sTypes[type] + ".wav";
		Thread t = new Thread(() -> playFile(name, volume));
		t.start();
		if (wait) {
			try {
				t.join();
			} catch (InterruptedException ex) {
				// keep the interrupt for the caller; play then returns a thread that may still be
				// playing
				Thread.currentThread().interrupt();
			}
		}
		return t;
	}

	/**
		play a wav file through a Clip at volume dB
	*/
	void playFile(String name, float volume) {
		try (AudioInputStream in = AudioSystem.getAudioInputStream(new File(name));
			Clip clip = AudioSystem.getClip()) {
			clip.open(in);
			if (clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
				FloatControl gain = (FloatControl)clip.getControl(FloatControl.Type.MASTER_GAIN);
				// setValue throws outside the control's range, so the volume is clamped into it:
				// negative infinity plays at the minimum
				gain.setValue(Math.max(gain.getMinimum(), Math.min(gain.getMaximum(), volume)));
			}
			clip.start();
			// start returns at once and leaving the try closes the clip, so sleep for its length,
			// e.g. 400000 µs is 400 ms
			Thread.sleep(clip.getMicrosecondLength()/1000);
			clip.drain();
		} catch (Exception ex) {
			// failures are printed, not thrown, so a missing file only ends the thread
			System.out.println("Cannot play " + name + ": " + ex);
		}
	}
}
