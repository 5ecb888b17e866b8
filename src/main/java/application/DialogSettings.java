/*
 * A modal settings window for the game, built from four framed panes (options, sound, deck and
 * card back, background) with OK and Cancel buttons below. setup() must run before each showing:
 * it centres the window over the main stage, loads the current values from G, and keeps copies of
 * the language, sound switch and volume. Those three settings change the shared state as soon as
 * their controls change, so Cancel and the window's close button restore them from the copies. The
 * two option checkboxes only take effect on OK. Three shared handlers pick their action from the
 * id of the node that fired.
 */
package application;

import java.awt.Dimension;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Slider;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class DialogSettings extends Stage {
	Stage stage;
	Pane pane = new Pane();
	MainPane M;
	Game G;
	BoardPane B;
	Texts T;
	/**
	 * Each chooser stays null until it is first opened, then is kept and reused; langPressed
	 * relabels only the ones that exist.
	 */
	BgChooser bgDlg = null;
	DeckChooser deckDlg = null;
	BackChooser backDlg = null;
	/**
	 * Used both as the scene size and to centre the window in setup.
	 */
	Dimension wSize = new Dimension(448,350);	
	
	Pane optionPane = new Pane();
	Text oTxt,txt1;
	RadioButton radioe = new RadioButton("english");
	RadioButton radios = new RadioButton("svenska");
	ToggleGroup tg = new ToggleGroup();	
	CheckBox check1,check2;
	
	Pane soundPane = new Pane();
	Text sTxt;
	CheckBox soundCheck;
	Slider slider = new Slider();
	Button testBtn = new Button("Test");
	
	Pane deckPane = new Pane();
	Text dTxt;
	ImageView deckImg = new ImageView();
	ImageView backImg = new ImageView();

	Pane bgPane = new Pane();
	Text bTxt;
	ImageView bgImg;
	
	Button OKBtn = new Button("OK");
	Button cancelBtn = new Button();

	Font comic9 = Font.font("Comic Sans MS", FontWeight.NORMAL, 9);
	Font comic12 = Font.font("Comic Sans MS", FontWeight.NORMAL, 12);
	Font comic13b = Font.font("Comic Sans MS",FontWeight.BOLD, 13);
	Cursor hand = Cursor.HAND;
	
	Card card;
	String [] dlist;
	/**
	 * volume is the slider position on a 0..100 scale, gain the same value as a 0..1 factor, and
	 * dB the decibel form that G.volume holds.
	 */
	double volume;
	double gain;
	float  dB;
	/**
	 * lang is the language shown now (0 for english, 1 for svenska), and slang is the value when
	 * setup ran, so Cancel can tell whether it changed.
	 */
	int lang, slang;
	/**
	 * Copies taken in setup that cancelPressed writes back to G.
	 */
	boolean ssoundSw;
	float svolume;

	public DialogSettings(MainPane m) {
		super(StageStyle.UTILITY);
		
		M = m;
		G = M.G;
		B = M.B;
		T = M.T;
		stage = this;
		
		// An exception from init is printed and swallowed, so the constructor still returns a
		// dialog holding whatever was built before the failure.
		try {
			init();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void init() throws Exception {
		setTitle(T.get(3));
		
		Scene scene = new Scene(pane, wSize.width, wSize.height);
		// The stylesheet supplies the "setupPane" class used by the four framed panes.
		scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
		pane.setStyle("-fx-background-color: #ce7a5e");
		setScene(scene);
		setResizable(false);
		initModality(Modality.APPLICATION_MODAL);

		optionPane.setPrefSize(235, 160);
		optionPane.relocate(14,18);
		optionPane.getStyleClass().add("setupPane");
		pane.getChildren().add(optionPane);
		
		oTxt = new Text( T.get(26));
		oTxt.relocate(8, 3);
		oTxt.setFont(comic13b);
		optionPane.getChildren().add(oTxt);
		
		txt1 = new Text(T.get(27));
		txt1.relocate(12,29);
		txt1.setFont(comic12);
		optionPane.getChildren().add(txt1);
		
		radioe.relocate(80,29);
		radioe.setFont(comic12);
		radioe.setCursor(Cursor.HAND);
		radioe.setToggleGroup(tg);
		// Both radio buttons share this id, so the handler simply flips the language rather than
		// reading which button was chosen.
		radioe.setId("LANG");
		radioe.addEventFilter(ActionEvent.ACTION, actionHandler);
		optionPane.getChildren().add(radioe);
		
		radios.relocate(145,29);
		radios.setFont(comic12);
		radios.setCursor(Cursor.HAND);
		radios.setToggleGroup(tg);
		radios.setId("LANG");
		radios.addEventFilter(ActionEvent.ACTION, actionHandler);
		optionPane.getChildren().add(radios);
		
		// check1 and check2 are read only when OK is pressed, so Cancel needs no undo for them.
		check1 = new CheckBox(T.get(28));
		check1.relocate(12,68);
		check1.setFont(comic12);
		check1.setCursor(hand);
		optionPane.getChildren().add(check1);
		
		check2 = new CheckBox(T.get(29));
		check2.relocate(12,92);
		check2.setFont(comic12);
		check2.setCursor(hand);
		optionPane.getChildren().add(check2);

		soundPane.setPrefSize(235, 105);
		soundPane.relocate(14,195);
		soundPane.getStyleClass().add("setupPane");
		pane.getChildren().add(soundPane);
		
		sTxt = new Text(T.get(31));
		sTxt.relocate(8, 3);
		sTxt.setFont(comic13b);
		soundPane.getChildren().add(sTxt);
		
		soundCheck = new CheckBox(T.get(32));
		soundCheck.relocate(12,34);
		soundCheck.setFont(comic12);
		soundCheck.setCursor(hand);
		soundCheck.setId("SOUND");
		soundCheck.addEventFilter(ActionEvent.ACTION, actionHandler); 
		soundPane.getChildren().add(soundCheck);

		testBtn.setPrefWidth(50);
		testBtn.relocate(150,31);
		testBtn.setCursor(hand);
		testBtn.setFont(comic12);
		testBtn.setId("TEST");
		// The buttons and images react on mouse press through this filter, not on the button's
		// action event.
		testBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		soundPane.getChildren().add(testBtn);
		
		slider.relocate(10, 70);
		slider.setPrefWidth(210);
		slider.setShowTickMarks(true);
		// With the Slider's default 0..100 range, major ticks fall at 0, 25, 50, 75 and 100.
		slider.setMajorTickUnit(25);
		slider.setMinorTickCount(5);
		// G.volume is updated only when the mouse is released, not at each step of a drag.
		slider.addEventFilter(MouseEvent.MOUSE_RELEASED, releasedHandler);
		slider.setId("VOL");
		slider.setCursor(hand);
		soundPane.getChildren().add(slider);
				
		deckPane.setMinSize(170, 130);
		deckPane.relocate(264,18);
		deckPane.getStyleClass().add("setupPane");
		pane.getChildren().add(deckPane);
		
		dTxt = new Text(T.get(33));
		dTxt.relocate(8,3);
		dTxt.setFont(comic13b);
		deckPane.getChildren().add(dTxt);

		// Shows the card at index 24 of the original deck as the sample face, next to the current
		// card back.
		getDeckInUse();
		
		deckImg.relocate(20, 35);
		deckImg.setPreserveRatio(true);
		deckImg.setFitHeight(82);
		deckImg.setId("DECK");
		deckImg.setCursor(hand);
		deckImg.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		deckPane.getChildren().add(deckImg);
		
		backImg.relocate(95, 35);
		backImg.setPreserveRatio(true);
		backImg.setFitHeight(82);
		backImg.setId("BACK");
		backImg.setCursor(hand);
		backImg.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		deckPane.getChildren().add(backImg);
				
		bgPane.setMinSize(170, 135);
		bgPane.relocate(264,165);
		bgPane.getStyleClass().add("setupPane");
		pane.getChildren().add(bgPane);
		
		bTxt = new Text(T.get(34));
		bTxt.setFont(comic13b);
		bTxt.relocate(8, 3);
		bgPane.getChildren().add(bTxt);
		
		// The background thumbnail is the entry of M.bgList at index G.bgnr.
		bgImg = new ImageView(M.bgList.get(G.bgnr));
		bgImg.relocate(20,30);
		bgImg.setCursor(hand);
		bgImg.setId("BG");
		Tooltip.install(bgImg, new Tooltip(T.get(39)));
		bgImg.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		bgPane.getChildren().add(bgImg);
		
		OKBtn.setPrefWidth(55);
		OKBtn.relocate(160, 310);
		OKBtn.setCursor(hand);
		OKBtn.setFont(comic12);
		OKBtn.setId("OK");
		OKBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(OKBtn);
		
		cancelBtn.setText(T.get(19));
		cancelBtn.setPrefWidth(65);
		cancelBtn.relocate(235, 310);
		cancelBtn.setCursor(hand);
		cancelBtn.setFont(comic12);
		cancelBtn.setId("CANCEL");
		cancelBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		pane.getChildren().add(cancelBtn);		

		// the window's close button cancels too
		setOnCloseRequest(e -> cancelPressed());
	}
	
	public void setup() {
		// Centres over the main window; with sceneW 800 the offset is (800-448)/2 = 176 pixels
		// from the main stage's x.
		setX((M.sceneW-wSize.width)/2.0 + M.stage.getX());
		setY((M.sceneH-wSize.height)/2.0 + M.stage.getY());
		lang = G.lang;
		slang = lang;
		if (lang==0) radioe.setSelected(true);
		else radios.setSelected(true);
		check1.setSelected(G.mark1Sw);
		check2.setSelected(G.resizeSw);
		soundCheck.setSelected(G.soundSw);
		// convert the stored dB value to a linear 0..100 slider position
		dB = G.volume;
		// Turns decibels into a linear factor as 10^(dB/20); for example -6 dB gives -0.3, and
		// exp(-0.3·ln10) is about 0.501, so the slider is set near 50, while 0 dB gives 100.
		dB /= 20.0;
		dB *= Math.log(10.0);
		gain = Math.exp(dB);
		volume = gain * 100.0;
		slider.setValue(volume);
		// The slider and the Test button are usable only while sound is on.
		slider.setDisable(!soundCheck.isSelected());
		testBtn.setDisable(!soundCheck.isSelected());
		ssoundSw = G.soundSw;
		svolume = G.volume;
	}	
	
	public void getDeckInUse() {
		// Needs at least 25 cards in G.origdeck.
		deckImg.setImage(G.origdeck.get(24).icon);
		backImg.setImage(G.backside);
	}		
	
	public void chooseDeck() {
		if (deckDlg==null) deckDlg = new DeckChooser(this);
		deckDlg.setup();
		deckDlg.showAndWait();
	}
	
	public void chooseBack() {
		if (backDlg==null) backDlg = new BackChooser(this);
		backDlg.setup();
		backDlg.showAndWait();
	}	
	
	public void chooseBg(){
		if (bgDlg==null) bgDlg = new BgChooser(this);
		bgDlg.setup();
		bgDlg.showAndWait();
	}
	
	/**
	 * The inverse of the conversion in setup, 20·log10(value/100): a slider at 50 gives a gain of
	 * 0.5 and about -6.02 dB. A slider at 0 gives gain 0, and Math.log returns negative infinity,
	 * which is then stored.
	 */
	public void setVolume() {
		volume = slider.getValue();
		gain = volume / 100.0;
		dB = (float) (Math.log(gain) / Math.log(10.0) * 20.0);
		G.volume = dB;
	}
	
	public void langPressed(){
		// There are only two languages, so each call switches to the other and then rewrites every
		// label from the new texts, including those of any chooser dialog already built.
		if (lang==0) lang=1;
		else lang=0;
		T.setLang(lang);
		setTitle( T.get(3));
		oTxt.setText(T.get(26));
		txt1.setText(T.get(27));
		check1.setText(T.get(28));
		check2.setText(T.get(29));
		sTxt.setText(T.get(31));
		soundCheck.setText(T.get(32));
		dTxt.setText(T.get(33));
		bTxt.setText(T.get(34));
		// A new tooltip is installed so that it carries the text in the new language.
		Tooltip.install(bgImg,new Tooltip(T.get(39)));
		cancelBtn.setText(T.get(19)); 
		if (deckDlg!=null) {
			deckDlg.setTitle(T.get(33));
			deckDlg.header.setText(T.get(35));
			deckDlg.cancelBtn.setText(T.get(19));
		}
		if (backDlg!=null) {
			backDlg.setTitle(T.get(36));
			backDlg.header.setText(T.get(37));
			backDlg.cancelBtn.setText(T.get(19));
		}
		if (bgDlg!=null) {
			bgDlg.setTitle(T.get(34));
			bgDlg.header.setText(T.get(38));
			bgDlg.txt1.setText(T.get(39));
			bgDlg.closeButton.setText(T.get(40));
		}
	}
	
	// undo what the dialog changed at once: the language, the sound switch and the volume
	public void cancelPressed() {
		// Calling langPressed again flips lang back to slang and restores all labels in the old
		// language.
		if (lang != slang) langPressed();
		G.soundSw = ssoundSw;
		G.volume = svolume;
	}

	/**
	 * Dispatches mouse presses by node id to the choosers, the sound test, OK or Cancel.
	 */
	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() {
		@Override
		public void handle(MouseEvent e) {
			Node source = (Node) e.getSource();
			String id = source.getId();
			switch (id){
			case "DECK":
				chooseDeck();
				break;
				
			case "BACK":
				chooseBack();
				break;
				
			case "BG":
				chooseBg();
				break;
				
			case "TEST":
				G.playSound(Game.S_TEST,false);
				break;
				
			case "OK":
				// The sound switch is written again here, although the SOUND handler has already
				// set it when the box was clicked.
				G.soundSw = soundCheck.isSelected();
				G.mark1Sw = check1.isSelected();
				// Turning the markers off also removes any markers already on the board.
				if (!G.mark1Sw) B.clearMarkers();
				// Acts only on a real change, so the size listeners are never added twice or
				// removed when they are not attached.
				if (G.resizeSw != check2.isSelected()) {
					G.resizeSw = check2.isSelected();
					M.stage.setResizable(G.resizeSw);
					if (G.resizeSw) {
						M.scene.widthProperty().addListener(M.widthListener);
						M.scene.heightProperty().addListener(M.heightListener);
					}
					else {
						M.scene.widthProperty().removeListener(M.widthListener);
						M.scene.heightProperty().removeListener(M.heightListener);
						// When resizing is switched off, the window also returns to its fixed
						// size.
						M.resetWinSize();
					}
				}
				// The board is told about the language only if it differs from the language at
				// setup; the Texts object was already switched in langPressed.
				if (lang != slang)
					B.changeLang(lang);
				stage.hide();
				break;
				
			case "CANCEL":
				cancelPressed();
				stage.hide();
				break;
			}
		}
	};
	
	/**
	 * Only the volume slider is registered with this handler.
	 */
	EventHandler<MouseEvent> releasedHandler = new EventHandler<MouseEvent>() {
		@Override
		public void handle(MouseEvent e) {
			Node source = (Node) e.getSource();
			String id = source.getId();

			switch (id){
			case "VOL":
				setVolume();
				break;
				
			}
		}
	};

	EventHandler<ActionEvent> actionHandler = new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent e) {
			Node source = (Node) e.getSource();
			String id = source.getId();
			switch (id){

			case "LANG":
				langPressed();
				break;

			// The switch goes to G at once, so sound turns on or off while the dialog is still
			// open; Cancel writes back the copy saved in setup.
			case "SOUND":
				slider.setDisable(!soundCheck.isSelected());
				testBtn.setDisable(!soundCheck.isSelected());
				G.soundSw = soundCheck.isSelected();
				break;
			}
		}	
	};
}
