/*
 * Builds and runs the main game window: a top icon bar, a background picture, the board, a score
 * panel, a message line and a video view. It wires all of them to shared mouse handlers that
 * dispatch on each node's id. The init method needs its steps in order: resource folders first,
 * then the Game object (its resize and language settings shape the stage and the quit icon), then
 * the nodes, then the saved-game check and the first card spread. End-of-game flow runs from
 * gameOver through fadeComplete to the video and statistics. Window resizes funnel through
 * resizeWindow, which recomputes every position from the current scene size.
 */
package application;

import java.awt.Point;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Optional;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.media.Media;
import javafx.scene.media.MediaException;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Stage;

public class MainPane extends Pane {
	Stage				stage;
	Scene				scene;
	Pane				root;
	
	/**
	 * Folder prefixes under the program's directory; glib carries a "file:" scheme because it goes
	 * straight into Image URLs, while the others are used as plain file paths.
	 */
	String				cDir, glib, bglib, vlib, slib, hlib;

	Point				wPos = new Point(100,100);
	/**
	 * Stage sizes add 16 to the width and 39 to the height of the scene sizes, e.g. 1225 + 16 =
	 * 1241 and 835 + 39 = 874, to cover the window frame.
	 */
	double				sceneW = 1225, sceneH = 835, minScW = 770, minScH = 590, maxScW = 1500, maxScH = 1000;
	double				stageW = sceneW + 16, stageH = sceneH + 39, 
						minStW = minScW + 16, minStH = minScH + 39, maxStW = maxScW + 16, maxStH = maxScH + 39;
	/**
	 * Extra space over the minimum scene size; the defaults equal 1225 - 770 and 835 - 590, so the
	 * starting layout matches what resizeWindow would compute.
	 */
	double				diffW = 455, diffH = 245;
	int					iconsHeight = 74;

	double				navX = 400;
	double				statdX = 350;
	double				settdX = 280;
	double				aboutdX = 210;
	double				exitdX = 80;
    /**
     * Top-left corner of the score panel; movePanel toggles scoreX between 20 and a size-dependent
     * right position.
     */
    double				scoreX = sceneW - 745;
    double				scoreY = sceneH - 160;
    BoardPane			B;
	Game				G;
	Texts				T = new Texts();
	DialogSettings		settingsDlg = null;
	DialogStat			statDlg = null;
	DialogAbout			aboutDlg = null;

	ScorePanel			scorePanel;
	Navigator			navPanel;
	Pane				iconPanel;
	ImageView			newBtn;
	Image[]				quitImg = new Image[2];
	ImageView			quitBtn,
						statBtn,
						settingsBtn,
						aboutBtn,
						exitBtn;
	Label				message;
	ImageView			logo;
	
	Cursor				hand = Cursor.HAND;
	Cursor				nohand = Cursor.DEFAULT;
	Color				textColor = Color.web("#505050");
	Color				textBgColor = Color.web("#f0f0f0");
	Font				textFont = Font.font("Trebuchet MS", FontWeight.NORMAL, 14);
	HelpWindow			help;
	Image				bgi;
	ImageView			bgImage = new ImageView();
	String[]			bgThumbs;
	ArrayList<Image>	bgList = new ArrayList<Image>();
	Boolean				videoSw = false;
	MediaPlayer			mediaPlayer;
	MediaView			mediaView;
	Media				video;
	String[]			winClips, loseClips;
	/**
	 * viw and vil are the indexes of the last win and lose clips played, and vt picks which kind a
	 * blank id plays next.
	 */
	int					viw = 0, vil = 0, vt = 1, verr;
	boolean				testSw = false;
	
	public MainPane (String arg, Stage ps) {
		// Only the exact argument "TEST" turns testSw on.
		if (arg.equals("TEST")) testSw = true;
		stage = ps;
		try {
			init();
		} catch (Exception ex) {
			// Checked exceptions from init are rethrown unchecked so the constructor need not
			// declare them.
			throw new RuntimeException(ex);
		}
	}
	
	void init() throws Exception {
		root = this;
		root.setStyle("-fx-background-color: #808080;");
		
		String s = new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		// The directory part ends at the last backslash; with none, li is -1 and cDir is empty, so
		// the resource folders resolve against the working directory.
		int li = s.lastIndexOf("\\");
		cDir = s.substring(0, li+1);
		glib = "file:" + cDir + "res/images/";
		bglib = cDir + "res/bg/";
		vlib = cDir + "res/video/";
		slib = cDir + "res/sounds/";
		hlib = cDir + "res/help/";
		
		// Game is created before the stage setup because its resizeSw and lang values are read
		// below.
		G = new Game(this);
		
        scene = new Scene(root, sceneW, sceneH);
		scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
		stage.setScene(scene);
		stage.setMinWidth(minStW);
		stage.setMinHeight(minStH);
		stage.setMaxWidth(maxStW);
		stage.setMaxHeight(maxStH);
		stage.setResizable(G.resizeSw);
		// Size listeners are attached only when resizing is allowed; otherwise the layout stays at
		// its fixed size.
		if (G.resizeSw) {
			scene.widthProperty().addListener(widthListener); 
			scene.heightProperty().addListener(heightListener); 
		}
		stage.setX(wPos.x);
		stage.setY(wPos.y);

		// Thumbnail names must be listed before setBgImage reads bgThumbs.
		getBackgrounds();
		bgImage = new ImageView();
		bgImage.relocate(0, 0);
		bgImage.setId("BG");
		bgImage.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		bgImage.addEventFilter(MouseEvent.MOUSE_RELEASED, releasedHandler);
		// The background is added first so later children are drawn above it.
		getChildren().add(bgImage);
		setBgImage();
		
		iconPanel = new Pane();
		iconPanel.setPrefSize(sceneW, iconsHeight);
		iconPanel.relocate(0, 0);
		getChildren().add(iconPanel);
		
		newBtn = new ImageView(new Image( glib+"btnnew.png" ));
		newBtn.relocate(25, 14);
		newBtn.setId("NEW");
		Tooltip.install(newBtn, new Tooltip(T.get(0)));
		newBtn.setCursor(hand);
		newBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		// New and Quit share the left corner; gameOver, newGame and the game state decide which
		// one is visible.
		newBtn.setVisible(false);
		iconPanel.getChildren().add(newBtn);
		
		quitImg[0] = new Image( glib+"btnquitE.png" );
		quitImg[1] = new Image( glib+"btnquitS.png" );
		// The language value indexes the two quit images, so it must be 0 or 1.
		quitBtn = new ImageView(quitImg[G.lang]);
		quitBtn.relocate(25, 15);
		quitBtn.setId("QUIT");
		Tooltip.install(quitBtn, new Tooltip(T.get(1)));
		quitBtn.setCursor(hand);
		quitBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		quitBtn.setVisible(false);
		iconPanel.getChildren().add(quitBtn);

		statBtn = new ImageView(new Image( glib+"btnstat.png" ));
		statBtn.relocate(sceneW-statdX, 16);
		statBtn.setId("STAT");
		Tooltip.install(statBtn, new Tooltip(T.get(2)));
		statBtn.setCursor(hand);
		statBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		iconPanel.getChildren().add(statBtn);
		
		settingsBtn = new ImageView(new Image( glib+"btnsettings.png" ));
		settingsBtn.relocate(sceneW-settdX, 15);
		settingsBtn.setId("SETTINGS");
		Tooltip.install(settingsBtn, new Tooltip(T.get(3)));
		settingsBtn.setCursor(hand);
		settingsBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		iconPanel.getChildren().add(settingsBtn);

		aboutBtn = new ImageView(new Image( glib+"btnhelp.png" ));
		aboutBtn.relocate(sceneW-aboutdX, 15);
		aboutBtn.setId("ABOUT");
		Tooltip.install(aboutBtn, new Tooltip(T.get(4)));
		aboutBtn.setCursor(hand);
		aboutBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		iconPanel.getChildren().add(aboutBtn);
		
		exitBtn = new ImageView(new Image( glib+"btnexit.png" ));
		exitBtn.relocate(sceneW-exitdX, 15);
		exitBtn.setId("EXIT");
		Tooltip.install(exitBtn, new Tooltip(T.get(5)));
		exitBtn.setCursor(hand);
		exitBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		iconPanel.getChildren().add(exitBtn);
	
		navPanel = new Navigator(this, G);
		navPanel.relocate(navX, 20);
		navPanel.setVisible(false);
		iconPanel.getChildren().add(navPanel);

		logo = new ImageView(new Image( glib+"name.png" ));
		logo.relocate(sceneW - 222, sceneH - 87);
		getChildren().add(logo);

		// Add the game board
		B = new BoardPane(this);
		// The board sits just below the icon bar, iconsHeight pixels down.
		B.relocate(0, iconsHeight);
		getChildren().add(B);
		G.B = B;
		
        scorePanel = new ScorePanel(this);
		scorePanel.relocate(scoreX, scoreY);
		Tooltip.install(scorePanel, new Tooltip(T.get(96)));
        scorePanel.setId("SCORE");
		scorePanel.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
        getChildren().add(scorePanel);
        
        message = new Label();
        message.setPrefSize(sceneW-260, 25);
        message.relocate(10, sceneH-35);
        message.setStyle("-fx-border-color: black; -fx-background-color: white");
        message.setFont(textFont);
        message.setPadding(new Insets(0,0,0,10));
        getChildren().add(message);
        
		mediaView = new MediaView();
		// The video is offset 22 and 15 pixels from the score panel so it plays over it; movePanel
		// and resizeWindow keep this offset.
		mediaView.relocate(scoreX + 22, scoreY + 15);
		mediaView.setVisible(false);
		mediaView.setId("VIDEO");
		mediaView.setCursor(hand);
		mediaView.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		getChildren().add(mediaView);
		
		File f = new File(vlib);
		winClips = f.list(new WinFilter());
		// Starting clip indexes are random, so repeated runs do not begin with the same video.
		if (winClips!=null && winClips.length>0) viw = G.rn.nextInt(winClips.length);
		loseClips = f.list(new LoseFilter());
		if (loseClips!=null && loseClips.length>0) vil = G.rn.nextInt(loseClips.length);
        
		G.checkSaved();
		B.spreadCards(true);
		if (G.resizeSw) resizeWindow();
	}

	// Setup background images and thumbnails
	public void getBackgrounds() {
		File f = new File(bglib);
		// Only names like "tbg3.jpg" are listed; the loop stops at the first thumbnail that fails
		// to load, so later ones are left out of bgList.
		bgThumbs = f.list( new BgFilter() );
		for ( int i=0; i < bgThumbs.length; i++) {
			String tbName = "file:" + bglib + bgThumbs[i];
			Image ibgt = new Image(tbName);
			if (ibgt.isError()) 
				break;
			bgList.add(ibgt);
		}
	}

	public void setBgImage() {
		// Nothing changes when the requested background is already shown.
		if (G.newbgnr==G.bgnr) return;
		// one of the thumbnails changed
		if (G.newbgnr > bgThumbs.length-1) G.newbgnr = 0;
		// Dropping the first character turns a thumbnail name into the full image name, e.g.
		// "tbg3.jpg" becomes "bg3.jpg".
		String sbg = bgThumbs[G.newbgnr].substring(1);
		bgi = new Image( "file:" + bglib + sbg );
		bgImage.setImage(bgi);
		bgImage.setVisible(true);
		// Recording the shown number makes the next call with the same choice a no-op.
		G.bgnr = G.newbgnr;
	}
	
	public void showHelp() {
		// The help window is made once and reused; setup refreshes it for the current language on
		// each call.
		if (help==null) 
			help = new HelpWindow(this);
		help.setup(G.lang);
		help.show();
	}
	
	public void showMessage(String s) {
		message.setText(s);
	}
	
    // Called when player has to pass
    public void noMoves() {
    	G.playSound(Game.S_ATTENTION, false);
    }
    
    // Called when the game is over
	public void gameOver() {
		String id = "";

		G.updateScore();
		switch (G.game_state) {
			case Game.LOSS: {
				id = "L";
				// nextInt(100)+1 spans 1 to 100, so 80 of the 100 values take the common loss
				// sound and message.
				if (G.rn.nextInt(100)+1 <= 80) {
					G.playSound(Game.S_LOSS, false);
					showMessage(T.get(9));
				}
				else {
					G.playSound(Game.S_LOSSMORE, false);
					showMessage(T.get(10));
				}
				break;
			}
			case Game.WIN: {
				id = "W";
				G.playSound(Game.S_WIN, false);
				showMessage(T.get(8));
				break;
			} 
		}

		G.recordState();

		// The state becomes GAMEOVER only after recordState, which still sees WIN or LOSS.
		G.game_state = Game.GAMEOVER;
		navPanel.setVisible(false);
		quitBtn.setVisible(false);
		
		fadeComplete(id);
	}
	
	// Show the end-of-game video, statistics and message
	public void fadeComplete(String id) {
		showVideo(id);
		showStat(true, id);
		switch (id) {
			case "W": showMessage(T.get(11)); break;
			case "L": showMessage(T.get(12)); break;
		}
	}

	// Play the next win or lose video clip, or stop the one playing
	public void showVideo(String id) {
		String name = vlib;
		// Video needs at least one win clip and one lose clip; otherwise nothing plays.
		if (winClips==null || loseClips==null || winClips.length==0 || loseClips.length==0) {
			System.out.println("No videos");
			return;
		}

		if (mediaPlayer!=null) {
			// A click while a clip is playing only stops it, which also fires the stop handler
			// that hides the view.
			if (mediaPlayer.getStatus() == MediaPlayer.Status.PLAYING) {
				mediaPlayer.stop();
				return;
			}
		}
		
		// a blank id alternates between lose and win clips
		if (id.equals(" ")) {
			// vt starts at 1, so the first blank id plays a win clip, the next a lose clip, and so
			// on.
			if (vt==0) { vt = 1; id = "L"; }
			else { vt = 0; id = "W"; }
		}
		
		if (id.equals("W")) {
			// The index is advanced before use and wraps to 0; with 3 clips and viw at 2, the next
			// clip is index 0.
			viw++;
			if (viw >= winClips.length) viw = 0;
			name += winClips[viw];
		}
		else {
			vil++;
			if (vil >= loseClips.length) vil = 0;
			name += loseClips[vil];
		}
		
		// create video
		try {
			File vfile = new File(name);
			String url = vfile.toURI().toURL().toString();
			video = new Media(url);
		}
		catch (Exception e) {
			System.err.println( e.toString() );
			return;
		}
		
		mediaPlayer = new MediaPlayer(video);
		mediaPlayer.setAutoPlay(true);
		// Each clip repeats five times unless stopped sooner.
		mediaPlayer.setCycleCount(5);
		mediaPlayer.setOnError(videoError);
		mediaPlayer.setOnStopped(videoHandler);
		mediaPlayer.setOnEndOfMedia(videoHandler);
		mediaView.setVisible(true);
		mediaView.setMediaPlayer(mediaPlayer);
		mediaView.toFront();
	}
	
	Runnable videoError = new Runnable() {
		@Override public void run() {
	        MediaException mex = mediaPlayer.getError();
			System.out.println( String.format("%d Video error: %s ", verr, mex.getType().toString()));
		}
	};

	Runnable videoHandler = new Runnable() {
		@Override public void run() {
			if (mediaPlayer==null) return;
			// The view is hidden and the player dropped once it is stopped or has reached its
			// fifth cycle, so the next showVideo builds a fresh player.
			if (mediaPlayer.getStatus()==MediaPlayer.Status.STOPPED || 
				mediaPlayer.getCurrentCount()==5) {
				mediaView.setVisible(false);
				mediaPlayer = null;
			}
		}
	};
	
	public void movePanel() {
		// Starting from 480, the first call moves the panel to 20; a second call computes the
		// right position, e.g. 455/1.86 + 245 ≈ 489.6.
		if (scoreX == 20) 
				scoreX = diffW/1.86 + 245;
		else	scoreX = 20;
	    scorePanel.relocate(scoreX, scoreY);
	    mediaView.relocate(scoreX+22, scoreY+15);
	}
	
	public void newGame() {
		newBtn.setVisible(false);
		quitBtn.setVisible(true);
		// markNr is reset to -1 before initGame runs.
		G.markNr = -1;
		G.initGame();
	}
	
	public void quitGame() {
		Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
		alert.setContentText(T.get(13));
        alert.setX(stage.getX()+475);
        alert.setY(stage.getY()+335);
		Optional<ButtonType> result = alert.showAndWait();
		// Only an explicit OK ends the game; closing the dialog leaves it running.
		if (result.isPresent() && result.get() == ButtonType.OK) {
			G.eTimer.stop();
			G.game_state = Game.LOSS;
			G.goTimer.play();
		}
	}

	public void showStat(boolean gameOver, String id) {
		// Dialogs are created lazily once and reused, with setup called before every show.
		if (statDlg==null)
			statDlg = new DialogStat(this);
		statDlg.setup(gameOver, id);
		statDlg.show();
	}
	
	private void showSettings() {
		if (settingsDlg==null)
			settingsDlg = new DialogSettings(this);
		settingsDlg.setup();
		settingsDlg.show();
	}
	
	private void showAbout() {
		if (aboutDlg==null)
			aboutDlg = new DialogAbout(this);
		aboutDlg.setup();
		aboutDlg.show();
	}
	
	// Exit the game
	public void gameExit() {
		
		// Confirmation is needed only mid-game; in any other state the config is written and the
		// program exits at once.
		if (G.game_state == Game.PLAYING) {
			G.updateScore();
			Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
			alert.setHeaderText(T.get(14));
			alert.setTitle(T.get(15));
			alert.setContentText(T.get(16));
	        alert.setX(stage.getX()+475);
	        alert.setY(stage.getY()+335);
	
			ButtonType yesButton = new ButtonType(T.get(17), ButtonBar.ButtonData.YES);
			ButtonType noButton = new ButtonType(T.get(18), ButtonBar.ButtonData.NO);
			ButtonType cancelButton = new ButtonType(T.get(19), ButtonBar.ButtonData.CANCEL_CLOSE);
			
			alert.getButtonTypes().setAll(yesButton, noButton, cancelButton);
			
			Optional<ButtonType> result = alert.showAndWait();
			if (result.isPresent()) {
			    if (result.get() == yesButton) {
					// Yes saves the game and config, No writes only the config, and Cancel or
					// closing the dialog returns to play.
					G.eTimer.stop();	// stop embedded thread before exiting
					G.saveGame();
			    	G.writeConfig();
			    	System.exit(0);
			    } 
			    else if (result.get() == noButton) {
			    	G.writeConfig();
			    	System.exit(0);
			    }
			}
		} else {
			G.writeConfig();
			System.exit(0);
		}
	}
	
	public void resetWinSize() {
		stage.setWidth(stageW);
		stage.setHeight(stageH);
		// Scene sizes are derived back from the default stage size by removing the same 16 and 39
		// pixel frame allowance.
		sceneW = stageW - 16;
		sceneH = stageH - 39;
		resizeWindow();
	}
	
	private void resizeWindow() {
		diffW = sceneW - minScW;
		diffH = sceneH - minScH;
		
		// For a 1225-wide scene, diffW is 455 and df ≈ 1225 - 45 = 1180, putting statBtn near 875,
		// the same place init uses.
		double df = sceneW - (diffW)/10.11;
		
		bgImage.setFitWidth(sceneW);
		bgImage.setFitHeight(sceneH);

		statBtn.relocate(df - 305, 16);
		settingsBtn.relocate(df - 235, 15);
		aboutBtn.relocate(df - 165, 15);
		exitBtn.relocate(df - 74, 15);
		logo.relocate(sceneW - 222, sceneH - 87);
		message.setPrefSize(sceneW-260, 25);
        message.relocate(10, sceneH-35);
        
        // The panel keeps its left position when scoreX is 20; otherwise it follows the width,
        // e.g. 455/1.86 + 245 ≈ 489.6.
        if (scoreX != 20) scoreX = diffW/1.86 + 245; 
        scoreY = sceneH - 160;
        scorePanel.relocate(scoreX, scoreY);
        mediaView.relocate(scoreX+22, scoreY+15);
        
        // At 1225 wide, navX becomes 455/1.42 + 167 ≈ 487.4.
        navX = diffW/1.42 + 167;
		navPanel.relocate(navX, 20);
		
		B.resizeBoard();
	}
	
 
    EventHandler<MouseEvent> pressedHandler = (MouseEvent e) -> {
		Node source = (Node)e.getSource();
        String id = source.getId();
        
    	// Right presses use a separate mapping, and only SCORE, BG, ABOUT and EXIT react; the
    	// return keeps them from reaching the left-button actions.
    	if (e.getButton() == MouseButton.SECONDARY) {
    		switch (id) {
	    		case "SCORE":	movePanel(); break;
	    		case "BG":		bgImage.toBack(); break;
	    		case "ABOUT":	G.listMoves(); break;
	    		case "EXIT":	bgImage.toFront(); break;
    		}
    		return;
    	}
    	
    	switch (id) {
			case "NEW":  	 	newGame(); break;
			case "QUIT": 	 	quitGame(); break;
			case "STAT":	 	showStat(false, " "); break;
			case "SCORE": 	 	showVideo(" "); break;
			case "SETTINGS": 	showSettings(); break;
			case "ABOUT": 	 	showAbout(); break;
			case "EXIT": 	 	gameExit(); break;
			// Stopping fires the player's stop handler, which hides the video.
			case "VIDEO":       mediaPlayer.stop(); break;
    	}
    };
    
    EventHandler<MouseEvent> releasedHandler = (MouseEvent e) -> {
		Node source = (Node)e.getSource();
        String id = source.getId();
        
		if (e.getButton() == MouseButton.SECONDARY) {
    		switch (id) {
    			// Right release sends the background behind the other nodes again, undoing a right
    			// click on EXIT that brought it to the front.
    			case "BG":		bgImage.toBack(); break;
    		}
    		return;
    	}
    };
	
	ChangeListener<Number> widthListener = new ChangeListener<Number>() {
		@Override public void changed(ObservableValue<? extends Number> observableValue, Number oldSceneWidth, Number newSceneWidth) {
			// Each width change reruns the whole layout using the scene's current width.
			sceneW = scene.getWidth();
			resizeWindow();
		}
	};
	
	ChangeListener<Number> heightListener = new ChangeListener<Number>() {
		@Override public void changed(ObservableValue<? extends Number> observableValue, Number oldSceneHeight, Number newSceneHeight) {
			sceneH = scene.getHeight() ; 
			resizeWindow();
		}
	};
	
 
	public class BgFilter implements FilenameFilter {
		@Override
		public boolean accept(File dir, String name) {
			// Thumbnail names are "tbg" followed by any number of digits, including none, then
			// "jpg" after one more character.
			if (name.matches("tbg[0-9]*.jpg")) {
				return (true);
			}
			return (false);
		}
	}
 
	public class WinFilter implements FilenameFilter {
		@Override
		public boolean accept(File dir, String name) {
			// Win clips need exactly two digits, e.g. "win07.mp4"; lose clips below follow the
			// same pattern.
			if (name.matches("win[0-9]{2}.mp4")) {
				return (true);
			}
			return (false);
		}
	}

	public class LoseFilter implements FilenameFilter {
		@Override
		public boolean accept(File dir, String name) {
			if (name.matches("lose[0-9]{2}.mp4")) {
				return (true);
			}
			return (false);
		}
	}

}
