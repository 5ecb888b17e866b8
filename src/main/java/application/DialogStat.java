/*
 * A modal statistics window. Four framed groups show the last and best score, the streaks, the win
 * and loss totals with the win ratio, and the win/loss trend, all read from the game object. setup
 * positions the window over the main stage, sets the game-over remark and the new-high note, then
 * fills in the values through showStat. Reset asks for confirmation before zeroing every figure.
 * The gameOver flag links setup to the hidden handler: hiding the window after a game over makes
 * the board spread the cards again.
 */
package application;

import java.awt.Dimension;
import java.util.Optional;

import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;

public class DialogStat extends Stage {
	Stage stage;
	Pane pane = new Pane();
	MainPane M;
	Game G;
	BoardPane B;
	Texts T;
	Dimension wSize = new Dimension(300,440);

	Pane scorePane = new Pane();
	Label lblA, a1Label, a2Label;
	Label lastVal = new Label(), highVal = new Label(), newHighTxt = new Label();

	Pane streakPane = new Pane();
	Label lblS, s1Label, s2Label, s3Label;
	Label winStreakVal = new Label(), lossStreakVal = new Label(), currStreakVal = new Label();

	Pane totalPane = new Pane();
	Label lblH, h1Label, h2Label, h3Label;
	Label winsVal = new Label(), lossesVal = new Label(), ratioVal = new Label();

	Pane trendPane = new Pane();
	Label lblT;
	Label trendVal = new Label();

	Label comment = new Label();
	Button resetBtn = new Button();
	Button OKBtn = new Button("OK");

	Font comic12 = Font.font("Comic Sans MS", FontWeight.NORMAL, 12);
	Font comic13b = Font.font("Comic Sans MS", FontWeight.BOLD, 13);
	Font mono9 = Font.font("Monospaced", FontWeight.NORMAL, 9);
	Cursor hand = Cursor.HAND;

	boolean gameOver;

	public DialogStat(MainPane m) {
		super(StageStyle.UTILITY);

		M = m;
		G = M.G;
		B = M.B;
		T = M.T;
		stage = this;

		try {
			init();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void init() throws Exception {
		setTitle(T.get(2));

		Scene scene = new Scene(pane, wSize.width, wSize.height);
		// The framed groups take their setupPane style class from this stylesheet.
		scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
		pane.setStyle("-fx-background-color: #ce7a5e");
		setScene(scene);
		setResizable(false);
		initModality(Modality.APPLICATION_MODAL);
		// Any hide, whether by OK or by closing the window, runs the handler that may spread the
		// cards again.
		setOnHidden(hiddenHandler);

		// The groups are stacked 10 px apart: the first ends at 14+70=84 and the next starts at
		// 94, then 184 to 194 and 284 to 294. The last ends at 364, just above the comment at 372.
		lblA = group(scorePane, 14, 70, T.get(44));
		a1Label = row(scorePane, 26, T.get(45), lastVal);
		a2Label = row(scorePane, 46, T.get(46), highVal);
		// The note sits beside the high score value, on the same row at y 46.
		newHighTxt.relocate(190, 46);
		newHighTxt.setFont(comic12);
		scorePane.getChildren().add(newHighTxt);

		lblS = group(streakPane, 94, 90, T.get(47));
		s1Label = row(streakPane, 26, T.get(48), winStreakVal);
		s2Label = row(streakPane, 46, T.get(49), lossStreakVal);
		s3Label = row(streakPane, 66, T.get(50), currStreakVal);

		lblH = group(totalPane, 194, 90, T.get(51));
		h1Label = row(totalPane, 26, T.get(52), winsVal);
		h2Label = row(totalPane, 46, T.get(53), lossesVal);
		h3Label = row(totalPane, 66, T.get(54), ratioVal);

		lblT = group(trendPane, 294, 70, T.get(55));
		trendVal.relocate(12, 24);
		trendVal.setPrefWidth(250);
		trendVal.setWrapText(true);
		trendVal.setFont(mono9);
		trendPane.getChildren().add(trendVal);

		comment.relocate(14, 372);
		comment.setFont(comic13b);
		pane.getChildren().add(comment);

		resetBtn.setText(T.get(56));
		resetBtn.setPrefWidth(80);
		resetBtn.relocate(70, 402);
		resetBtn.setCursor(hand);
		resetBtn.setFont(comic12);
		resetBtn.setId("RESET");
		resetBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(resetBtn);

		OKBtn.setPrefWidth(55);
		OKBtn.relocate(170, 402);
		OKBtn.setCursor(hand);
		OKBtn.setFont(comic12);
		OKBtn.setId("OK");
		OKBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(OKBtn);
	}

	// a framed group with its header
	private Label group(Pane p, double y, double h, String header) {
		// All groups share width 272 and x 14 inside the 300 px window; only their height differs.
		p.setPrefSize(272, h);
		p.relocate(14, y);
		p.getStyleClass().add("setupPane");
		pane.getChildren().add(p);
		Label l = new Label(header);
		l.relocate(8, 3);
		l.setFont(comic13b);
		p.getChildren().add(l);
		return l;
	}

	// a line of a group, its text and value
	private Label row(Pane p, double y, String text, Label value) {
		Label l = new Label(text);
		l.relocate(12, y);
		l.setFont(comic12);
		// Values line up in one column at x 140 within their group.
		value.relocate(140, y);
		value.setFont(comic12);
		p.getChildren().addAll(l, value);
		return l;
	}

	public void setup(boolean gameOver, String id) {
		setX((M.sceneW-wSize.width)/2.0 + M.stage.getX());
		setY((M.sceneH-wSize.height)/2.0 + M.stage.getY());
		this.gameOver = gameOver;
		comment.setText("");
		// nextInt(9) gives 0 to 8, so a win picks one of texts 70 to 78, and a loss picks one of
		// 79 to 92. id is read only when gameOver is true, because the && stops before id.equals
		// otherwise.
		if (gameOver && id.equals("W")) comment.setText(T.get(70 + G.rn.nextInt(9)));
		if (gameOver && id.equals("L")) comment.setText(T.get(79 + G.rn.nextInt(14)));
		// The note appears only after a won game that also set a new high score.
		newHighTxt.setText(gameOver && id.equals("W") && G.newHigh ? T.get(57) : "");
		showStat();
	}

	public void showStat() {
		int games = G.wins + G.losses;
		lastVal.setText(Integer.toString(G.lastScore));
		highVal.setText(Integer.toString(G.highScore));
		winStreakVal.setText(Integer.toString(G.winStreak));
		lossStreakVal.setText(Integer.toString(G.lossStreak));
		currStreakVal.setText(Integer.toString(G.currStreak));
		winsVal.setText(Integer.toString(G.wins));
		lossesVal.setText(Integer.toString(G.losses));
		// With no games the ratio shows 0 %; otherwise it is rounded, so 2 wins and 1 loss give
		// 66.67, shown as 67 %.
		ratioVal.setText((games==0 ? 0 : Math.round(100.0*G.wins/games)) + " %");
		// Each 1 in the trend becomes + and each 0 becomes -, so "1101" reads "++-+".
		trendVal.setText(G.wlTrend.replace('1', '+').replace('0', '-'));
	}

	public void resetStat() {
		Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
		alert.setContentText(T.get(68));
		alert.setX(getX());
		// This places the confirmation 150 px below the top of this window.
		alert.setY(getY() + 150);
		Optional<ButtonType> result = alert.showAndWait();
		// Cancelling or closing the alert leaves every figure as it was.
		if (result.isPresent() && result.get() == ButtonType.OK) {
			G.lastScore = 0;
			G.highScore = 0;
			G.wins = 0;
			G.losses = 0;
			G.winStreak = 0;
			G.lossStreak = 0;
			G.currStreak = 0;
			G.wlTrend = "";
			newHighTxt.setText("");
			showStat();
		}
	}

	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() {
		@Override
		public void handle(MouseEvent e) {
			Node source = (Node) e.getSource();
			String id = source.getId();
			// There is no default case, so presses on nodes with any other id do nothing.
			switch (id){
			case "RESET":
				resetStat();
				break;

			case "OK":
				stage.hide();
				break;
			}
		}
	};

	// after a game over the cards are spread again, ready for a new game
	EventHandler<WindowEvent> hiddenHandler = new EventHandler<WindowEvent>() {
		@Override
		public void handle(WindowEvent e) {
			if (gameOver) {
				// The flag is cleared first, so a later hide of this window outside a game over
				// spreads nothing.
				gameOver = false;
				B.spreadCards(true);
			}
		}
	};
}
