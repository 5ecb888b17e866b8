/*
 * A modal picker showing one thumbnail per choice, sorted by name, with a cancel button. By
 * default the choices are the deck folders, and choices, picture and choose are the methods a
 * subclass replaces to pick something else. Pressing a thumbnail passes its name to choose,
 * refreshes the settings dialog's view of the deck in use, and closes the window.
 */
package application;

import java.awt.Dimension;
import java.io.File;
import java.util.Arrays;

import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class DeckChooser extends Stage {
	Stage stage;
	Pane pane = new Pane();
	DialogSettings S;
	MainPane M;
	BoardPane B;
	Texts T;
	Dimension wSize;

	Text header;
	Button cancelBtn = new Button();

	Font comic12 = Font.font("Comic Sans MS", FontWeight.NORMAL, 12);
	Font comic13b = Font.font("Comic Sans MS", FontWeight.BOLD, 13);
	Cursor hand = Cursor.HAND;

	public DeckChooser(DialogSettings s) {
		this(s, 33, 35);
	}

	// a chooser with this title and header, BackChooser too
	DeckChooser(DialogSettings s, int title, int head) {
		super(StageStyle.UTILITY);

		// These fields are set before init because init calls choices and picture, which read M,
		// and the subclasses' versions read it as well.
		S = s;
		M = S.M;
		B = S.B;
		T = S.T;
		stage = this;

		try {
			init(title, head);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void init(int title, int head) throws Exception {
		setTitle(T.get(title));

		String[] names = choices();
		// Sorting makes the thumbnail order alphabetical. File.list gives null when the folder
		// cannot be read; init then stops here and the constructor's catch prints the exception.
		Arrays.sort(names);
		// Thumbnails are spaced 75 px apart, plus 30 px of margin, with a minimum of 260: four
		// choices make 30+300=330.
		wSize = new Dimension(Math.max(260, 30 + names.length*75), 200);

		Scene scene = new Scene(pane, wSize.width, wSize.height);
		pane.setStyle("-fx-background-color: #ce7a5e");
		setScene(scene);
		setResizable(false);
		initModality(Modality.APPLICATION_MODAL);

		header = new Text(T.get(head));
		header.relocate(14, 10);
		header.setFont(comic13b);
		pane.getChildren().add(header);

		for (int i=0; i<names.length; i++) {
			ImageView img = new ImageView(new Image(picture(names[i])));
			img.relocate(20 + i*75, 45);
			img.setPreserveRatio(true);
			// Each picture is scaled to 82 px high, keeping its aspect ratio.
			img.setFitHeight(82);
			// The name used as id is what the handler passes to choose.
			img.setId(names[i]);
			img.setCursor(hand);
			img.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
			pane.getChildren().add(img);
		}

		cancelBtn.setText(T.get(19));
		cancelBtn.setPrefWidth(65);
		cancelBtn.relocate(wSize.width - 85, 155);
		cancelBtn.setCursor(hand);
		cancelBtn.setFont(comic12);
		cancelBtn.setId("CANCEL");
		cancelBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(cancelBtn);
	}

	// one deck in each folder res/deck_*
	String[] choices() {
		return new File(M.cDir + "res/").list((dir, name) -> name.startsWith("deck_"));
	}

	// a deck is shown by the card of the settings' preview
	String picture(String name) {
		return "file:" + M.cDir + "res/" + name + "/S12.png";
	}

	void choose(String name) {
		B.changeDeck(name);
	}

	public void setup() {
		// This centres the window over the settings dialog, using that dialog's position and size.
		setX(S.getX() + (S.wSize.width-wSize.width)/2.0);
		setY(S.getY() + (S.wSize.height-wSize.height)/2.0);
	}

	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() {
		@Override
		public void handle(MouseEvent e) {
			Node source = (Node) e.getSource();
			String id = source.getId();
			switch (id){
			case "CANCEL":
				stage.hide();
				break;

			default: // one of the choices
				// Dispatch goes to the subclass's choose where it is overridden, so a back chooser
				// changes the back here instead of the deck.
				choose(id);
				S.getDeckInUse();
				stage.hide();
				break;
			}
		}
	};
}
