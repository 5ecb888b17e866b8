/*
 * Checks the game rules by calling Game directly on the FX thread on layouts built with layout. It
 * covers which top cards may be discarded or moved, where a drop goes, undo and redo of discards
 * and deals, and how recordState keeps the statistics.
 */
package application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

// the rules that the jobs rest on, through Game
class RulesTest extends FxTest {

	@Test
	void aTopCardGoesToTheDumpBelowAHigherCardOfItsSuitAndAnAceIsHighest() {
		newGame();
		layout(false, "S10", "S08", "H05", "C02");
		// In the first layout only S08 lies under a higher spade. In the second, S08 lies under
		// S01 and H05 under H01, as aces rank above all, while the aces themselves can go nowhere.
		assertEquals(List.of(false, true, false, false),
			get(() -> List.of(G.checkColumn(0), G.checkColumn(1), G.checkColumn(2), G.checkColumn(3))));
		layout(false, "H01", "S08", "H05", "S01");
		assertEquals(List.of(false, true, true, false),
			get(() -> List.of(G.checkColumn(0), G.checkColumn(1), G.checkColumn(2), G.checkColumn(3))));
	}

	@Test
	void anEmptyColumnFreesTheTopCardsOfLongerColumnsAndNoMoveIsNoLossWhileTheBankHasCards() {
		newGame();
		layout(false, "S10 H05", "C03", "", "D04");
		run(() -> {
			// Column 2 is empty, so H05, the top of a two-card column, may move there.
			assertTrue(G.checkAllColumns());
			assertTrue(card("H05").moveable);
		});
		layout(false, "S02", "H05", "C03", "D04");
		run(() -> {
			// No top card can go anywhere, but the bank still holds cards, so the game stays
			// PLAYING.
			assertFalse(G.checkAllColumns());
			assertFalse(card("H05").moveable);
			assertEquals(Game.PLAYING, G.game_state);
		});
	}

	@Test
	void aDropOnAColumnNearTheDumpPutsTheCardInOnePlaceOnly() {
		newGame();
		layout(false, "H05 S08", "S10", "C03", "");
		// S08 could be discarded below S10 and could also move to empty column 3. A sum of 1 shows
		// that it went to one place only.
		drag(card("S08"), B.colX + 3*B.dX, B.cardY);
		run(() -> {
			assertEquals(1, G.dump.size() + G.cols.get(3).size());
			assertEquals(1, G.dump.size(), "a card that may be discarded goes to the dump");
			assertEquals(47, G.cardsLeft);
		});
		assertEquals("H05", column(0));
	}

	@Test
	void undoingADiscardGivesTheCardAndItsCountBackAndRedoTakesThem() {
		newGame();
		layout(false, "S10", "S08", "H05", "C02");
		doubleClick(card("S08"));
		waitFor(() -> G.dump.size() == 1 && G.cardsToMove.isEmpty());
		// Undo gives cardsLeft back to 48, and redo takes it to 47 again.
		run(() -> G.undoMove());
		assertEquals("S08", column(1));
		run(() -> {
			assertEquals(48, G.cardsLeft);
			assertTrue(G.dump.isEmpty());
			G.redoMove();
			assertEquals(47, G.cardsLeft);
			assertEquals(1, G.dump.size());
		});
	}

	@Test
	void undoingADealPutsItsFourCardsBackOnTheBankInOrder() {
		newGame();
		Card top = get(() -> G.bank.get(G.bank.size()-1));
		deal();
		run(() -> {
			// Undo takes all four cards of the deal back, moving moveNr from 7 to 3, the last of
			// newGame's moves 0 to 3, and the same card tops the bank again. Redo lays that card
			// on column 0, above the column's first card.
			G.undoMove();
			assertEquals(3, G.moveNr);
			assertEquals(top, G.bank.get(G.bank.size()-1));
			G.redoMove();
			assertEquals(7, G.moveNr);
			assertEquals(top, G.cols.get(0).get(1));
		});
	}

	@Test
	void recordStateKeepsStreaksTrendAndHighScore() {
		run(() -> {
			// The trend 1100011 gives 4 wins and 3 losses, with a longest run of 2 wins and of 3
			// losses. The closing win at 1300 sets lastScore and highScore to 1300, and because it
			// only equals the high score, newHigh is false.
			for (char r : "1100011".toCharArray()) {
				G.game_state = r == '1' ? Game.WIN : Game.LOSS;
				G.score = 1300;
				G.recordState();
			}
			assertEquals("1100011", G.wlTrend);
			assertEquals(List.of(4, 3, 2, 3, 1300, 1300),
				List.of(G.wins, G.losses, G.winStreak, G.lossStreak, G.lastScore, G.highScore));
			assertFalse(G.newHigh);
			G.game_state = Game.WIN;
			G.score = 1400;
			// 1400 beats 1300, so newHigh is set, and the trend's closing 11 plus this win make a
			// current streak of 3.
			G.recordState();
			assertTrue(G.newHigh);
			assertEquals(3, G.currStreak);
			G.game_state = Game.LOSS;
			// A loss records 0 as lastScore, whatever score holds, and the streak turns to -1.
			G.recordState();
			assertEquals(0, G.lastScore);
			assertEquals(-1, G.currStreak);
			// With 100 results the trend drops its oldest one as a new one is added, keeping 100
			// characters.
			G.wlTrend = "1".repeat(100);
			G.recordState();
			assertEquals("1".repeat(99) + "0", G.wlTrend);
		});
	}
}
