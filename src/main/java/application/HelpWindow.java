/*
 * A non-modal, read-only, wrapping text window for the help. setup fills it from one of two text
 * files under M.hlib and centres it over the main stage.
 */
package application;

import java.awt.Dimension;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.Scene;
import javafx.scene.control.TextArea;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class HelpWindow extends Stage {
	Pane pane = new Pane();
	MainPane M;
	Texts T;
	Dimension wSize = new Dimension(560,600);
	String[] helpFiles = {"help_en.txt", "help_sv.txt"};

	TextArea text = new TextArea();
	Font comic12 = Font.font("Comic Sans MS", FontWeight.NORMAL, 12);

	public HelpWindow(MainPane m) {
		super(StageStyle.UTILITY);

		M = m;
		T = M.T;

		Scene scene = new Scene(pane, wSize.width, wSize.height);
		setScene(scene);
		setResizable(false);

		text.setPrefSize(wSize.width, wSize.height);
		text.relocate(0, 0);
		text.setEditable(false);
		text.setWrapText(true);
		text.setFont(comic12);
		pane.getChildren().add(text);
	}

	// load the help text in this language
	public void setup(int lang) {
		setTitle("AcesUpFX " + T.get(43));
		setX((M.sceneW-wSize.width)/2.0 + M.stage.getX());
		setY((M.sceneH-wSize.height)/2.0 + M.stage.getY());
		try {
			// lang indexes helpFiles, 0 for help_en.txt and 1 for help_sv.txt, and the file is
			// read anew on each call. Any other lang, like an unreadable file, lands in the catch
			// and leaves the previous text in place.
			text.setText(Files.readString(Path.of(M.hlib + helpFiles[lang]), StandardCharsets.UTF_8));
		} catch (Exception ex) {
			System.out.println("Cannot read help file: " + ex);
		}
	}
}
