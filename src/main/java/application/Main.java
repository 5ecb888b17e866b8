/*
 * Starts JavaFX and hands MainPane the first command-line argument, or an empty string, with the
 * primary stage, then shows that stage.
 */
package application;

import javafx.application.Application;
import javafx.stage.Stage;

public class Main extends Application {

	@Override
	public void start(Stage stage) {
		String arg = getParameters().getRaw().isEmpty() ? "" : getParameters().getRaw().get(0);
		new MainPane(arg, stage);
		stage.setTitle("AcesUpFX");
		stage.show();
	}

	public static void main(String[] args) {
		launch(args);
	}
}
