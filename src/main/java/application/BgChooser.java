/*
 * A modal picker for the table background. It shows one thumbnail for each entry of M.bgList, plus
 * a close button. Pressing a thumbnail stores its index as the game's new background number, has
 * the main pane apply it, and refreshes the settings dialog's preview. The window stays open for
 * further picks, and only the close button hides it. setup centres it over the settings dialog's
 * current position.
 */
package application;

import java.awt.Dimension;

import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class BgChooser extends Stage {
	Stage stage;
	Pane pane = new Pane();
	DialogSettings S;
	MainPane M;
	Game G;
	Texts T;
	Dimension wSize;

	Text header, txt1;
	Button closeButton = new Button();

	Font comic12 = Font.font("Comic Sans MS", FontWeight.NORMAL, 12);
	Font comic13b = Font.font("Comic Sans MS", FontWeight.BOLD, 13);
	Cursor hand = Cursor.HAND;

	public BgChooser(DialogSettings s) {
		super(StageStyle.UTILITY);

		S = s;
		M = S.M;
		G = S.G;
		T = S.T;
		stage = this;

		try {
			init();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void init() throws Exception {
		setTitle(T.get(34));
		// The width fits thumbnails spaced 145 px apart plus 30 px of margin, but never goes below
		// 260: three backgrounds give 30+435=465, while a single one gives 175, which is raised to
		// 260.
		wSize = new Dimension(Math.max(260, 30 + M.bgList.size()*145), 215);

		Scene scene = new Scene(pane, wSize.width, wSize.height);
		pane.setStyle("-fx-background-color: #ce7a5e");
		setScene(scene);
		setResizable(false);
		initModality(Modality.APPLICATION_MODAL);

		header = new Text(T.get(38));
		header.relocate(14, 10);
		header.setFont(comic13b);
		pane.getChildren().add(header);

		// the thumbnails, each with its index as id
		for (int i=0; i<M.bgList.size(); i++) {
			ImageView bgImg = new ImageView(M.bgList.get(i));
			bgImg.relocate(20 + i*145, 45);
			// The press handler parses this id back into a background number.
			bgImg.setId(Integer.toString(i));
			bgImg.setCursor(hand);
			bgImg.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
			pane.getChildren().add(bgImg);
		}

		txt1 = new Text(T.get(39));
		txt1.relocate(14, 145);
		txt1.setFont(comic12);
		pane.getChildren().add(txt1);

		closeButton.setText(T.get(40));
		closeButton.setPrefWidth(65);
		// The button sits 85 px from the right edge, so it follows the width computed above.
		closeButton.relocate(wSize.width - 85, 170);
		closeButton.setCursor(hand);
		closeButton.setFont(comic12);
		closeButton.setId("CLOSE");
		closeButton.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(closeButton);
	}

	public void setup() {
		// This centres the window on the settings dialog: with that dialog 500 px wide and this
		// one 260, the x offset is 120.
		setX(S.getX() + (S.wSize.width-wSize.width)/2.0);
		setY(S.getY() + (S.wSize.height-wSize.height)/2.0);
	}

	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() {
		@Override
		public void handle(MouseEvent e) {
			Node source = (Node) e.getSource();
			String id = source.getId();
			switch (id){
			case "CLOSE":
				stage.hide();
				break;

			default: // a thumbnail, by its index
				// The id is an index into M.bgList, as set when the thumbnails were made.
				G.newbgnr = Integer.parseInt(id);
				M.setBgImage();
				// The preview takes G.bgnr as it stands after setBgImage has run, not newbgnr.
				S.bgImg.setImage(M.bgList.get(G.bgnr));
				break;
			}
		}
	};
}
