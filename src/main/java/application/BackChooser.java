package application;

import java.io.File;

// the chooser of card backs: DeckChooser's dialog over the pictures res/backs/*.png
public class BackChooser extends DeckChooser {

	public BackChooser(DialogSettings s) {
		super(s, 36, 37);
	}

	// each back by its name less .png
	@Override
	String[] choices() {
		String[] backs = new File(M.cDir + "res/backs/").list((dir, name) -> name.endsWith(".png"));
		for (int i=0; i<backs.length; i++) backs[i] = backs[i].substring(0, backs[i].length()-4);
		return backs;
	}

	@Override
	String picture(String name) {
		return "file:" + M.cDir + "res/backs/" + name + ".png";
	}

	@Override
	void choose(String name) {
		B.changeBack(name);
	}
}
