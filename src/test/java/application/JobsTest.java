/*
 * Drives the game end to end through simulated presses, drags and dialog answers, each test on a
 * fresh window with no settings or saved-game file. Game state is read and changed on the FX
 * thread through run, get, press and drag. waitFor polls until animations or dialogs settle before
 * anything is checked. A press that opens a modal dialog goes through pressLater and is closed by
 * answer, since a blocking dialog would hold the call that started it. Columns are compared as the
 * card names that column lists bottom to top.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import javafx.scene.Node;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.media.MediaPlayer;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

// one test for each job of shared/jobs.md, by its number
class JobsTest extends FxTest {

	/**
	 * Texts M.T.get(from) through M.T.get(to), both ends included, so that a comment picked from a
	 * range can be checked with contains.
	 */
	List<String> texts(int from, int to) {
		return IntStream.rangeClosed(from, to).mapToObj(M.T::get).toList();
	}

	/**
	 * First child of the dialog's root Pane with the given id. id.equals copes with children that
	 * have no id, and get() fails the test with NoSuchElementException when no child matches.
	 */
	Node node(Stage dialog, String id) {
		return ((Pane)dialog.getScene().getRoot()).getChildren().stream()
			.filter(n -> id.equals(n.getId())).findFirst().get();
	}

	@Test
	void job01StartShowsTheBoardAndSpreadsTheCards() throws Exception {
		// Every picture must have loaded without error.
		run(() -> {
			assertFalse(M.bgImage.getImage().isError());
			for (ImageView v : List.of(M.statBtn, M.settingsBtn, M.aboutBtn, M.exitBtn, M.newBtn, M.logo)) {
				assertFalse(v.getImage().isError());
				assertTrue(v.isVisible());
			}
			assertTrue(G.fronts.stream().noneMatch(i -> i.isError()) && !G.backside.isError());
			assertTrue(M.getChildren().containsAll(List.of(M.scorePanel, M.message)));
			assertEquals(M.T.get(7), M.message.getText());
			// The cards lie spread on the start screen: the last card's cX is 510 to the right of
			// the first card's, within half a pixel.
			assertEquals(510, G.origdeck.get(51).cX - G.origdeck.get(0).cX, 0.5);
			assertFalse(G.origdeck.get(0).turned);
		});
		// a settings file cut short fails the start, and shows no half-built window
		Files.writeString(CFG, "0\n");
		// start goes through run and get, which wrap any failure on the FX thread in a
		// RuntimeException.
		assertThrows(RuntimeException.class, this::start);
	}

	@Test
	void job02NewGameDealsOneCardToEachColumn() {
		newGame();
		run(() -> {
			// After newGame the bank holds 48, as four of the 52 cards went one to each column.
			assertEquals(48, G.bank.size());
			for (int col=0; col<4; col++) assertEquals(1, G.cols.get(col).size());
			assertEquals("48", M.scorePanel.cleft.getText());
			assertEquals(Integer.toString(G.gamenr), M.scorePanel.gamenr.getText());
			assertEquals(Integer.toString(G.score), M.scorePanel.score.getText());
			// The clock has only just started, so its text begins with 0:0.
			assertTrue(M.scorePanel.etime.getText().startsWith("0:0"));
			// While playing, the navigator and quit button show in place of the new-game button.
			assertTrue(M.navPanel.isVisible() && M.quitBtn.isVisible() && !M.newBtn.isVisible());
		});
	}

	@Test
	void job03AClickOnTheBankDealsUntilItIsEmpty() {
		newGame();
		// newGame made the first deal, and twelve more deals of four take the other 48, leaving 13
		// cards per column.
		for (int deal=2; deal<=13; deal++) deal();
		run(() -> {
			assertEquals(0, G.bank.size());
			for (int col=0; col<4; col++) assertEquals(13, G.cols.get(col).size());
		});
	}

	@Test
	void job04ATopCardIsDiscardedOnlyBelowAHigherCardOfItsSuit() {
		newGame();
		// Columns 0 to 3 get S10, S08, C04 H05 and C02, with the last name of each on top; the
		// rest stay in the bank and cardsLeft is 48. Only S08 lies below a higher card of its
		// suit.
		layout(false, "S10", "S08", "C04 H05", "C02");
		int score = G.score;
		doubleClick(card("S08"));
		// Waiting until cardsToMove is empty lets the move animation finish before the column is
		// read.
		waitFor(() -> G.dump.size() == 1 && G.cardsToMove.isEmpty());
		assertEquals("", column(1));
		run(() -> {
			// cardsLeft went from 48 to 47, with one card in the dump.
			assertEquals("47", M.scorePanel.cleft.getText());
			assertTrue(G.score > score);
		});
		Card c = card("H05");
		// H05 has no higher heart above it on any column, so the double-click is refused with text
		// 94 and a drag onto the dump with text 22.
		doubleClick(c);
		run(() -> assertEquals(M.T.get(94), M.message.getText()));
		drag(c, B.dumpX, B.cardY);
		run(() -> {
			assertEquals(M.T.get(22), M.message.getText());
			// The refused card springs back to column 2, at colX plus two column steps dX.
			assertEquals(B.colX + 2*B.dX, c.getLayoutX(), 0.5);
			assertEquals(1, G.dump.size());
		});
		assertEquals("C04 H05", column(2));
	}

	@Test
	void job05ATopCardMovesOnlyToAnEmptyColumn() {
		newGame();
		// Column 2 is empty, and C09, the top of column 0, may move only there.
		layout(false, "S10 H05 C09", "C03", "", "D04");
		// A drop onto column 1, which holds C03, is refused even 25 below the card row, and column
		// 0 keeps all three cards.
		drag(card("C09"), B.colX + B.dX, B.cardY + 25);
		run(() -> assertEquals(M.T.get(22), M.message.getText()));
		assertEquals("S10 H05 C09", column(0));
		// colX + 2*dX is the x of column 2, so this drop lands in the empty column.
		drag(card("C09"), B.colX + 2*B.dX, B.cardY);
		assertEquals("S10 H05", column(0));
		assertEquals("C09", column(2));
	}

	@Test
	void job06ARightPressOnTheBankShowsItsTopFourCards() {
		newGame();
		Card top = get(() -> G.bank.get(G.bank.size()-1));
		// mouse is called inside run so that the press and the release are sent apart and the bank
		// can be checked while the button is held.
		run(() -> mouse(MouseEvent.MOUSE_PRESSED, top, 5, 5, MouseButton.SECONDARY, 1));
		run(() -> {
			// The top four cards turn, and the fifth from the top does not.
			for (int i=1; i<=4; i++) assertTrue(G.bank.get(G.bank.size()-i).turned);
			assertFalse(G.bank.get(G.bank.size()-5).turned);
		});
		run(() -> mouse(MouseEvent.MOUSE_RELEASED, top, 5, 5, MouseButton.SECONDARY, 1));
		run(() -> {
			for (int i=1; i<=4; i++) assertFalse(G.bank.get(G.bank.size()-i).turned);
			// On release the four turn back, and the top card stands at bankX again.
			assertEquals(B.bankX, top.getLayoutX(), 0.5);
		});
	}

	/**
	 * Sets the first check box of the settings dialog and confirms it with OK.
	 */
	void markers(boolean on) {
		press(M.settingsBtn);
		run(() -> M.settingsDlg.check1.setSelected(on));
		press(M.settingsDlg.OKBtn);
	}

	@Test
	void job07MarkersShowWhichTopCardsCanMove() {
		newGame();
		// Markers are switched on before layout, whose checkAllColumns decides which top cards can
		// move.
		markers(true);
		layout(false, "S10", "S08", "H05", "C02");
		run(() -> {
			// Only column 1, with S08 below S10, shows a marker.
			for (int col=0; col<4; col++) assertEquals(col == 1, B.markers[col].isVisible());
		});
		markers(false);
		run(() -> {
			// With markers off none shows, though S08 can still move.
			for (int col=0; col<4; col++) assertFalse(B.markers[col].isVisible());
		});
	}

	@Test
	void job08TheNavigatorStepsThroughTheMoves() {
		newGame();
		deal();
		// Each card name is three characters, so substring(0, 3) of the two-card column is its
		// first card.
		String dealt = column(0);
		Navigator nav = M.navPanel;
		// markBtn stores this position for gomarkBtn, and backBtn undoes the whole deal of four,
		// taking the bank from 44 back to 48.
		press(nav.markBtn);
		press(nav.backBtn);
		run(() -> assertEquals(48, G.bank.size()));
		assertEquals(dealt.substring(0, 3), column(0));
		press(nav.forwardBtn);
		assertEquals(dealt, column(0));
		// resetBtn goes back to before newGame's deal, with all 52 cards in the bank.
		press(nav.resetBtn);
		run(() -> assertEquals(52, G.bank.size()));
		press(nav.gomarkBtn);
		assertEquals(dealt, column(0));
		press(nav.backBtn);
		// resumeBtn returns to the last move: newGame's four cards are moves 0 to 3 and the deal's
		// four are moves 4 to 7.
		press(nav.resumeBtn);
		run(() -> assertEquals(7, G.moveNr));
		assertEquals(dealt, column(0));
	}

	@Test
	void job09QuitLosesTheGame() {
		newGame();
		// sthread is cleared so that the later assertNotNull shows that a sound started at game
		// over.
		run(() -> G.sthread = null);
		pressLater(M.quitBtn);
		// OK confirms the quit, the game is lost, and the statistics dialog opens by itself.
		answer(ButtonData.OK_DONE);
		waitFor(() -> M.statDlg != null && M.statDlg.isShowing());
		run(() -> {
			assertEquals(Game.GAMEOVER, G.game_state);
			assertEquals(1, G.losses);
			// The config file was deleted before the start, so there is one loss and a trend of a
			// single 0.
			assertEquals("0", G.wlTrend);
			assertNotNull(G.sthread);
			assertEquals(M.T.get(12), M.message.getText());
			assertEquals("1", M.statDlg.lossesVal.getText());
			// The comment shown must be one of texts 79 to 92.
			assertTrue(texts(79, 92).contains(M.statDlg.comment.getText()));
			assertFalse(M.quitBtn.isVisible() || M.navPanel.isVisible());
			assertTrue(M.mediaView.isVisible() && M.video.getSource().endsWith("lose01.mp4"));
		});
	}

	@Test
	void job10OnlyTheFourAcesLeftWins() {
		newGame();
		// A high score of 500 lets this win's score beat it, so newHigh is set.
		run(() -> G.highScore = 500);
		// All but five cards go to the dump, so cardsLeft is 48 - 47 = 1. H05 lies below the ace
		// of hearts, as aces are high, and discarding it leaves only the four aces.
		layout(true, "H01", "S01", "C01", "D01 H05");
		doubleClick(card("H05"));
		waitFor(() -> M.statDlg != null && M.statDlg.isShowing());
		run(() -> {
			assertEquals(1, G.wins);
			assertEquals("1", G.wlTrend);
			assertTrue(G.newHigh);
			// lastScore becomes the new highScore.
			assertEquals(G.lastScore, G.highScore);
			assertEquals(M.T.get(11), M.message.getText());
			assertEquals(M.T.get(57), M.statDlg.newHighTxt.getText());
			assertTrue(texts(70, 78).contains(M.statDlg.comment.getText()));
			assertTrue(M.mediaView.isVisible() && M.video.getSource().endsWith("win01.mp4"));
		});
	}

	@Test
	void job11ClosingTheGameOverStatisticsSpreadsTheCards() {
		newGame();
		// With the rest in the dump the bank is empty. The tops H03, S02, C02 and D02 are of four
		// suits and no column is empty, so the checkAllColumns in layout ends the game as a loss
		// at once.
		layout(true, "H02 H03", "S02", "C02", "D02");
		waitFor(() -> M.statDlg != null && M.statDlg.isShowing());
		run(() -> assertEquals(1, G.losses));
		// Closing the statistics brings back the start screen, with the new-game button, text 7
		// and the cards spread over 510 as at start.
		press(M.statDlg.OKBtn);
		waitFor(() -> M.newBtn.isVisible());
		run(() -> {
			assertEquals(M.T.get(7), M.message.getText());
			assertEquals(510, G.origdeck.get(51).cX - G.origdeck.get(0).cX, 0.5);
		});
	}

	@Test
	void job12StatisticsShowAndReset() {
		run(() -> {
			// Statistics are set directly with no game played, so the dialog shows no comment.
			G.lastScore = 1200; G.highScore = 1300; G.wins = 3; G.losses = 1;
			G.winStreak = 2; G.lossStreak = 1; G.currStreak = 2; G.wlTrend = "1011";
		});
		press(M.statBtn);
		DialogStat d = M.statDlg;
		run(() -> {
			assertTrue(d.isShowing());
			// The ratio 75 % is 3 wins out of 3 + 1 games. The trend 1011 shows as +-++, a plus
			// for each 1 and a minus for each 0.
			assertEquals(List.of("1200", "1300", "2", "1", "2", "3", "1", "75 %", "+-++", ""),
				List.of(d.lastVal.getText(), d.highVal.getText(), d.winStreakVal.getText(), d.lossStreakVal.getText(),
					d.currStreakVal.getText(), d.winsVal.getText(), d.lossesVal.getText(), d.ratioVal.getText(),
					d.trendVal.getText(), d.comment.getText()));
		});
		// Reset asks for confirmation in an alert. After OK every count is 0, and waitFor lets the
		// alert close first.
		pressLater(d.resetBtn);
		answer(ButtonData.OK_DONE);
		waitFor(() -> alert() == null);
		run(() -> {
			assertEquals(0, G.lastScore + G.highScore + G.wins + G.losses + G.winStreak + G.lossStreak + G.currStreak);
			assertEquals("", G.wlTrend);
			// With no games the ratio reads 0 %.
			assertEquals("0 %", d.ratioVal.getText());
			assertEquals("0", d.highVal.getText());
		});
	}

	@Test
	void job13SettingsChangeLanguageSoundAndWindow() {
		// The statistics dialog is opened first so that the language of its labels can be checked
		// after OK.
		press(M.statBtn);
		press(M.settingsBtn);
		DialogSettings d = M.settingsDlg;
		// radios is fired and the window then closed by a close request, and the language stays as
		// it was, with text 3 still Settings.
		run(() -> d.radios.fire());
		run(() -> d.fireEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSE_REQUEST)));
		run(() -> assertEquals("Settings", M.T.get(3)));
		press(M.settingsBtn);
		run(() -> {
			d.radios.fire();
			d.check1.setSelected(false);
			d.soundCheck.fire();
			d.slider.setValue(50);
			// The slider change takes effect on mouse release, which is sent here. The dialog
			// title already shows language 1 while the dialog is open.
			mouse(MouseEvent.MOUSE_RELEASED, d.slider, 5, 5, MouseButton.PRIMARY, 1);
		});
		assertEquals("Inställningar", d.getTitle());
		// Cancel undoes every change made in the dialog: language 0, sound on, volume still -15.
		press(d.cancelBtn);
		run(() -> {
			assertEquals("Settings", M.T.get(3));
			assertTrue(G.soundSw);
			assertEquals(-15f, G.volume);
		});
		// The window is widened to 1300 so that OK with check2 cleared can be seen to reset the
		// width.
		run(() -> M.stage.setWidth(1300));
		press(M.settingsBtn);
		// Cancel restored the check boxes as well.
		run(() -> assertTrue(d.check1.isSelected() && d.soundCheck.isSelected()));
		run(() -> G.sthread = null);
		// testBtn starts a sound at once, setting sthread.
		press(d.testBtn);
		run(() -> {
			assertNotNull(G.sthread);
			d.radios.fire();
			d.check2.setSelected(false);
			d.slider.setValue(50);
			mouse(MouseEvent.MOUSE_RELEASED, d.slider, 5, 5, MouseButton.PRIMARY, 1);
			d.soundCheck.fire();
		});
		// OK keeps every change: language 1 in the quit image, the statistics dialog and the score
		// panel. check2 cleared fixes the stage at stageW, the slider at 50 gives -6.02, and sound
		// off disables the slider.
		press(d.OKBtn);
		run(() -> {
			assertEquals(1, G.lang);
			assertSame(M.quitImg[1], M.quitBtn.getImage());
			assertEquals("Poäng", M.statDlg.lblA.getText());
			assertEquals("Kort kvar:", M.scorePanel.txt1.getText());
			assertFalse(M.stage.isResizable());
			assertEquals(M.stageW, M.stage.getWidth(), 0.5);
			assertEquals(-6.02, G.volume, 0.01);
			assertFalse(G.soundSw);
			assertTrue(d.slider.isDisabled());
		});
	}

	@Test
	void job14ChoosersChangeDeckBackAndBackground() {
		press(M.settingsBtn);
		DialogSettings d = M.settingsDlg;
		// The choosers wait in their dialogs, so each is opened by pressLater and answered by
		// pressing a picture node found by its id.
		pressLater(d.deckImg);
		waitFor(() -> d.deckDlg != null && d.deckDlg.isShowing());
		press(node(d.deckDlg, "deck_02"));
		run(() -> {
			// Choosing a deck closes its dialog, loads the card faces from deck_02 and shows S12's
			// icon in the settings.
			assertFalse(d.deckDlg.isShowing());
			assertTrue(card("H01").icon.getUrl().endsWith("deck_02/H01.png"));
			assertSame(card("S12").icon, d.deckImg.getImage());
		});
		pressLater(d.backImg);
		waitFor(() -> d.backDlg != null && d.backDlg.isShowing());
		// Cancel keeps the back B12.
		press(d.backDlg.cancelBtn);
		run(() -> assertEquals("B12", G.backName));
		pressLater(d.backImg);
		waitFor(() -> d.backDlg.isShowing());
		press(node(d.backDlg, "B13"));
		run(() -> {
			assertTrue(G.backside.getUrl().endsWith("backs/B13.png"));
			// H01 is not turned, so it shows the new back picture.
			assertSame(G.backside, card("H01").getImage());
			assertSame(G.backside, d.backImg.getImage());
		});
		pressLater(d.bgImg);
		waitFor(() -> d.bgDlg != null && d.bgDlg.isShowing());
		// Background nodes have their index as id: id 1 sets bgnr 1, whose file is bg02.jpg.
		press(node(d.bgDlg, "1"));
		run(() -> {
			assertEquals(1, G.bgnr);
			assertTrue(M.bgImage.getImage().getUrl().endsWith("bg/bg02.jpg"));
			assertSame(M.bgList.get(1), d.bgImg.getImage());
		});
		// The background dialog stays open after a choice and closes only from its own close
		// button.
		press(d.bgDlg.closeButton);
		run(() -> assertFalse(d.bgDlg.isShowing()));
	}

	@Test
	void job15AboutShowsMovingCardsAndOpensHelp() {
		press(M.aboutBtn);
		DialogAbout a = M.aboutDlg;
		// The sum of the first card's x and y is compared, so a move in either direction counts.
		double x = get(() -> a.cards[0].getLayoutX() + a.cards[0].getLayoutY());
		waitFor(() -> a.cards[0].getLayoutX() + a.cards[0].getLayoutY() != x);
		run(() -> assertEquals("Version 1.6", a.label4.getText()));
		press(a.OKBtn);
		run(() -> assertFalse(a.isShowing()));
		press(M.aboutBtn);
		// helpBtn closes the about dialog and opens the help window.
		press(a.helpBtn);
		run(() -> assertTrue(!a.isShowing() && M.help.isShowing()));
	}

	@Test
	void job16HelpIsInTheCurrentLanguage() {
		press(M.aboutBtn);
		press(M.aboutDlg.helpBtn);
		run(() -> {
			assertEquals("AcesUpFX Help", M.help.getTitle());
			assertTrue(M.help.text.getText().contains("Aces are high"));
			// changeLang(1) followed by showHelp reloads the help title and text in language 1.
			B.changeLang(1);
			M.showHelp();
			assertEquals("AcesUpFX Hjälp", M.help.getTitle());
			assertTrue(M.help.text.getText().contains("Ess är höga"));
		});
	}

	@Test
	void job17and18ExitSavesTheGameAndTheNextStartRestoresIt() throws Exception {
		// newGame and two deals reach moveNr 11 with 40 cards in the bank. backBtn undoes the
		// second deal, back to moveNr 7 and 44 cards.
		newGame();
		deal();
		deal();
		press(M.navPanel.backBtn);
		pressLater(M.exitBtn);
		// Cancel keeps the game running and writes no file.
		answer(ButtonData.CANCEL_CLOSE);
		waitFor(() -> alert() == null);
		assertFalse(Files.exists(CFG) || Files.exists(SAVED));
		// NO leaves without keeping the game, so only the config file is written. The exit itself
		// is refused, and the same window carries on.
		exitRefused(() -> {
			pressLater(M.exitBtn);
			answer(ButtonData.NO);
		});
		assertTrue(Files.exists(CFG) && !Files.exists(SAVED));
		List<String> cols = List.of(column(0), column(1), column(2), column(3));
		int gamenr = G.gamenr;
		exitRefused(() -> {
			pressLater(M.exitBtn);
			// YES also writes the saved game.
			answer(ButtonData.YES);
		});
		assertTrue(Files.exists(SAVED));
		start();
		// Waiting for restart to turn false lets the restore from the saved game finish.
		waitFor(() -> G.game_state == Game.PLAYING && !G.restart);
		assertEquals(cols, List.of(column(0), column(1), column(2), column(3)));
		run(() -> {
			assertEquals(gamenr, G.gamenr);
			assertEquals(44, G.bank.size());
			// The restored position is the one after backBtn: moveNr 7 with 44 cards in the bank.
			// The saved game file is gone once it has been read.
			assertEquals(7, G.moveNr);
		});
		assertFalse(Files.exists(SAVED));
	}

	@Test
	void job19TheScorePanelPlaysClipsAndMoves() {
		// Presses on the score panel play win01.mp4 and then lose01.mp4, and a press on the media
		// view hides it.
		press(M.scorePanel);
		waitFor(() -> M.mediaPlayer.getStatus() == MediaPlayer.Status.PLAYING);
		run(() -> assertTrue(M.mediaView.isVisible() && M.video.getSource().endsWith("win01.mp4")));
		press(M.mediaView);
		waitFor(() -> !M.mediaView.isVisible());
		press(M.scorePanel);
		run(() -> assertTrue(M.video.getSource().endsWith("lose01.mp4")));
		double x = M.scoreX;
		// Each right-press moves the panel between x 20 and scoreX.
		rightPress(M.scorePanel);
		run(() -> assertEquals(20, M.scorePanel.getLayoutX(), 0.5));
		rightPress(M.scorePanel);
		run(() -> assertEquals(x, M.scorePanel.getLayoutX(), 0.5));
		// a clip that cannot be loaded plays nothing, not the clip before it
		waitFor(() -> M.mediaPlayer.getStatus() == MediaPlayer.Status.PLAYING);
		press(M.mediaView);
		waitFor(() -> !M.mediaView.isVisible());
		// The win clip at index 0 is replaced by a file name that does not load.
		run(() -> M.winClips[0] = "win99.mp4");
		press(M.scorePanel);
		run(() -> assertFalse(M.mediaView.isVisible()));
	}

	@Test
	void job20RightClicksMoveTheBackgroundAndListTheMoves() {
		// A right-press on the exit button puts bgImage last among M's children, above the rest,
		// and one on bgImage puts it back first.
		rightPress(M.exitBtn);
		run(() -> assertSame(M.bgImage, M.getChildren().get(M.getChildren().size()-1)));
		rightPress(M.bgImage);
		run(() -> assertSame(M.bgImage, M.getChildren().get(0)));
		PrintStream out = System.out;
		ByteArrayOutputStream list = new ByteArrayOutputStream();
		// System.out is swapped to catch the move list printed by a right-press on the about
		// button, and finally restores it even if the press fails.
		System.setOut(new PrintStream(list));
		try {
			rightPress(M.aboutBtn);
		} finally {
			System.setOut(out);
		}
		// No game has started, so the list begins with move 0 and no moves.
		assertTrue(list.toString().startsWith("move nr=0 moves=0"));
	}

	@Test
	void job21TheBoardFollowsTheWindowSize() {
		double colX = B.colX, statX = M.statBtn.getLayoutX();
		run(() -> {
			M.stage.setWidth(1260);
			M.stage.setHeight(900);
		});
		// The scene is smaller than the window, so the wait allows 20 less than each window size.
		waitFor(() -> M.sceneW > 1240 && M.sceneH > 880);
		run(() -> {
			assertTrue(B.colX > colX && M.statBtn.getLayoutX() > statX);
			assertEquals(M.sceneW, M.bgImage.getFitWidth(), 0.5);
			// The score panel sits 160 above the scene's bottom, and the undealt cards start at
			// spreadX.
			assertEquals(M.sceneH - 160, M.scorePanel.getLayoutY(), 0.5);
			assertEquals(B.spreadX, G.origdeck.get(0).getLayoutX(), 0.5);
		});
	}

	@Test
	void job22SettingsAreKeptInTheConfigFile() {
		run(() -> {
			M.stage.setWidth(1260);
			M.stage.setHeight(900);
			// The window's y is set as well, to check that its position is kept too.
			M.stage.setY(120);
		});
		waitFor(() -> M.sceneW > 1240 && M.sceneH > 880);
		double w = M.sceneW, h = M.sceneH;
		run(() -> {
			B.changeLang(1);
			G.lastScore = 1100; G.highScore = 1200; G.wins = 2; G.losses = 3;
			G.winStreak = 2; G.lossStreak = 2; G.currStreak = -1; G.wlTrend = "11000";
			G.soundSw = false;
			G.volume = -6f;
			G.newbgnr = 1;
			// newbgnr with setBgImage switches the background to index 1.
			M.setBgImage();
			G.mark1Sw = false;
			B.changeDeck("deck_02");
			B.changeBack("B13");
		});
		// With no game running, exit asks nothing and goes straight to the refused System.exit.
		// The config file it writes is read by the next start.
		exitRefused(() -> pressLater(M.exitBtn));
		start();
		run(() -> {
			// Text 0 in language 1 shows that the language was read back.
			assertEquals("Starta ett nytt spel", M.T.get(0));
			assertEquals(List.of(1100, 1200, 2, 3, 2, 2, -1),
				List.of(G.lastScore, G.highScore, G.wins, G.losses, G.winStreak, G.lossStreak, G.currStreak));
			assertEquals("11000", G.wlTrend);
			assertFalse(G.soundSw || G.mark1Sw);
			assertEquals(-6f, G.volume);
			assertEquals(1, G.bgnr);
			assertEquals("deck_02", G.deckName);
			assertEquals("B13", G.backName);
			// Scene size and window y come back as they were set.
			assertEquals(List.of(w, h), List.of(M.sceneW, M.sceneH));
			assertEquals(120, M.stage.getY());
		});
	}
}
