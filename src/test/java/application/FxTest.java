package application;

import static org.junit.jupiter.api.Assertions.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

// Starts the FX toolkit once and the game for each test, as Main does, in surefire's working
// directory target/testrun: res/ is linked there, and no AcesUp.cfg or AcesUp.game of a real run is seen.
abstract class FxTest {
	/**
	 * both files are relative to the working directory and deleted before each test, so every test
	 * starts from the defaults
	 */
	static final Path CFG = Path.of(Game.cfgFileName), SAVED = Path.of(Game.gameFileName);
	static boolean started;
	MainPane M;
	Game G;
	BoardPane B;

	@BeforeAll
	static void toolkit() throws Exception {
		// @BeforeAll runs once for each test class, and Platform.startup throws
		// IllegalStateException if the toolkit is already started
		if (started) return;
		started = true;
		// createSymbolicLink fails on an existing path; res.dir must be set as a system property
		if (!Files.exists(Path.of("res")))
			Files.createSymbolicLink(Path.of("res"), Path.of(System.getProperty("res.dir")));
		// without this the toolkit would end when closeAll hides the last window
		Platform.setImplicitExit(false);
		Platform.startup(() -> {});
	}

	@BeforeEach
	void startGame() throws Exception {
		Files.deleteIfExists(CFG);
		Files.deleteIfExists(SAVED);
		start();
		waitFor(() -> M.newBtn.isVisible());
	}

	@AfterEach
	void closeAll() {
		// the timer and media player are stopped first, or they go on into the next test
		run(() -> {
			G.eTimer.stop();
			if (M.mediaPlayer != null) M.mediaPlayer.stop();
			// copied, as hiding a window changes Window.getWindows()
			for (Window w : new ArrayList<>(Window.getWindows())) w.hide();
		});
	}

	void start() {
		run(() -> {
			Stage stage = new Stage();
			M = new MainPane("", stage);
			stage.setTitle("AcesUpFX");
			stage.show();
		});
		// read after run has returned, when the FX thread has built them
		G = M.G;
		B = M.B;
	}

	void newGame() {
		press(M.newBtn);
		waitFor(() -> G.game_state == Game.PLAYING && G.cardsToMove.isEmpty());
	}

	// a click on the bank, until the last of its four cards stands in column 4
	void deal() {
		// taken before the press, so the wait is for exactly one more card
		int n = get(() -> G.cols.get(3).size()) + 1;
		press(get(() -> G.bank.get(G.bank.size()-1)));
		waitFor(() -> G.cols.get(3).size() == n);
	}

	// columns bottom to top, such as "S10 S08"; the other cards stay in the bank, or go to the dump
	void layout(boolean restInDump, String... cols) {
		run(() -> {
			G.boardInit();
			for (Card c : G.origdeck) G.cardToBank(c);
			for (int i=0; i<cols.length; i++)
				for (String name : cols[i].split(" "))
					if (!name.isEmpty()) {
						Card c = card(name);
						G.bank.remove(c);
						c.col = i;
						G.cardToColumn(c);
					}
			if (restInDump) while (!G.bank.isEmpty()) G.cardToDump(G.bank.remove(0));
			// e.g. four aces in the columns and 46 cards in the dump leave 2
			G.cardsLeft = 48 - G.dump.size();
			G.moveList.clear();
			// no move made before the layout can be undone
			G.moveNr = -1;
			G.updateScore();
			G.checkAllColumns();
		});
	}

	Card card(String name) {
		for (Card c : G.origdeck) if (c.sval.equals(name)) return c;
		throw new IllegalArgumentException(name);
	}

	String column(int col) {
		return get(() -> String.join(" ", G.cols.get(col).stream().map(c -> c.sval).toList()));
	}

	static void mouse(EventType<MouseEvent> type, Node n, double x, double y, MouseButton b, int clicks) {
		Point2D s = n.localToScene(x, y);
		Event.fireEvent(n, new MouseEvent(type, s.getX(), s.getY(), s.getX(), s.getY(), b, clicks,
			false, false, false, false, b == MouseButton.PRIMARY, false, b == MouseButton.SECONDARY,
			false, false, true, null));
	}

	static void press(Node n) {
		run(() -> mouse(MouseEvent.MOUSE_PRESSED, n, 5, 5, MouseButton.PRIMARY, 1));
	}

	static void rightPress(Node n) {
		run(() -> mouse(MouseEvent.MOUSE_PRESSED, n, 5, 5, MouseButton.SECONDARY, 1));
	}

	// a press that opens a dialog and waits in it: answer() closes that
	static void pressLater(Node n) {
		// not run, since the dialog's showAndWait holds the FX task and run would time out
		Platform.runLater(() -> mouse(MouseEvent.MOUSE_PRESSED, n, 5, 5, MouseButton.PRIMARY, 1));
	}

	static void doubleClick(Card c) {
		run(() -> mouse(MouseEvent.MOUSE_PRESSED, c, 5, 5, MouseButton.PRIMARY, 2));
	}

	// drag a card so that its top left corner stands at x, y of the board
	static void drag(Card c, double x, double y) {
		run(() -> {
			mouse(MouseEvent.MOUSE_PRESSED, c, 5, 5, MouseButton.PRIMARY, 1);
			// the press is at 5,5 of the card, so moving by x - cX sets its left edge at x: cX 100
			// and x 300 drag to 205
			mouse(MouseEvent.MOUSE_DRAGGED, c, 5 + x - c.cX, 5 + y - c.cY, MouseButton.PRIMARY, 1);
			mouse(MouseEvent.MOUSE_RELEASED, c, 5, 5, MouseButton.PRIMARY, 1);
		});
	}

	// press the button of the alert that is showing
	static void answer(ButtonData data) {
		waitFor(() -> alert() != null);
		run(() -> {
			DialogPane p = alert();
			for (ButtonType t : p.getButtonTypes())
				if (t.getButtonData() == data) ((Button)p.lookupButton(t)).fire();
		});
	}

	static DialogPane alert() {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w.getScene().getRoot() instanceof DialogPane p) return p;
		return null;
	}

	// r leads to System.exit: it is refused, so that the test goes on
	@SuppressWarnings("removal")
	static void exitRefused(Runnable r) {
		AtomicBoolean tried = new AtomicBoolean();
		System.setSecurityManager(new SecurityManager() {
			// all other checks pass, so only the exit is refused
			@Override public void checkPermission(Permission p) {}
			@Override public void checkExit(int status) {
				tried.set(true);
				throw new SecurityException("exit refused");
			}
		});
		try {
			r.run();
			// the exit may come later on the FX thread, after r has returned
			waitFor(tried::get);
		} finally {
			// removed even when the wait times out
			System.setSecurityManager(null);
		}
	}

	static void run(Runnable r) {
		get(() -> { r.run(); return null; });
	}

	static <T> T get(Callable<T> c) {
		// on the FX thread the call is made directly; posting it and waiting would deadlock
		if (Platform.isFxApplicationThread()) {
			try { return c.call(); } catch (Exception ex) { throw new RuntimeException(ex); }
		}
		FutureTask<T> task = new FutureTask<>(c);
		Platform.runLater(task);
		try {
			return task.get(20, TimeUnit.SECONDS);
		} catch (Exception ex) {
			// the cause, often a failed assertion, is rethrown so the report shows it
			throw new RuntimeException(ex.getCause() != null ? ex.getCause() : ex);
		}
	}

	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		// the condition is read on the FX thread, every 50 ms for up to 20 s
		while (!get(done::getAsBoolean)) {
			if (System.currentTimeMillis() > end) fail("timed out");
			try { Thread.sleep(50); } catch (InterruptedException ex) { fail(ex); }
		}
	}
}
