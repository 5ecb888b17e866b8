package application;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.image.Image;
import javafx.util.Duration;

public class Game {
	MainPane M;
	BoardPane B;
	Texts T;

	static final String VERSION = "1.6";
	static final String DATE = "Dec 2024";

	static final int NOT_STARTED = 0;
	static final int PLAYING = 1;
	static final int LOSS = 2;
	static final int WIN = 3;
	static final int QUIT = 4;
	static final int GAMEOVER = 9;

	static final char NOSUIT = (char)0;
	static final char HEARTS = (char)1;
	static final char SPADES = (char)2;
	static final char CLUBS = (char)3;
	static final char DIAMONDS = (char)4;

	int game_state = NOT_STARTED;

	static final String cfgFileName = "AcesUp.cfg";
	static final String gameFileName = "AcesUp.game";

	char[] cardsuit = {'H', 'S', 'C', 'D'};
	String[] cardvalue = {"01","02","03","04","05","06","07","08","09","10","11","12","13"};
	String deckName = "deck_01";
	String backName = "B12";

	ArrayList<Image> fronts = new ArrayList<Image>(); /* images of card fronts */
	Image backside; // image of back of card

	ArrayList<Card> origdeck = new ArrayList<Card>();
	ArrayList<Card> deck = new ArrayList<Card>();
	ArrayList<Card> bank = new ArrayList<Card>(); 	/* unused stock */
	ArrayList<ArrayList<Card>> cols = new ArrayList<ArrayList<Card>>(); /* columns */
	ArrayList<Card> dump = new ArrayList<Card>(); 	/* discard pile */

	Timeline homeTimer, restartTimer, eTimer, goTimer, moveTimer, mTimer;
	Random rn = new Random();
	Boolean javaShuffle = false;
	int gamenr;
	File gameFile;
	boolean restart = false;

	int cardnr, dealcount, dealcol;

	/* user configurations */
	int bgnr = -1;
	int newbgnr = 27; // start with this background image
	int lang = 0;
	boolean mark1Sw = true;
	float volume = -15.0f;
	boolean soundSw = true;
	boolean resizeSw = true;
	int config2 = 3;
	int config3 = 0;

	/**
	 * A value of 0 marks an empty column; these hold each column's top card and are what
	 * checkColumn compares.
	 */
	char[] lastcs = new char[8]; // last card in each column
	int[] lastcv = new int[8];

	int dragCol, dropCol;
	Card aCard;

	int cardsLeft;
	int lastScore = 0;
	int highScore = 0;
	int wins = 0;
	int losses = 0;
	int winStreak = 0;
	int lossStreak = 0;
	int currStreak = 0;
	String wlTrend = "";
	int startScore = 1000;
	int score;
	int elapsedTime;
	boolean newHigh;

	int mCount;
	Card mCard;
	double mpX, mpY; // move target, x and y

	ArrayList<Card> cardsToMove = new ArrayList<Card>();

	boolean spreadSw = false;

	boolean showingBank = false;

	SoundPlayer sound;
	Thread sthread;
	static final int S_TEST = 0;
	static final int S_SHUFFLE = 1; /* corresponds to sTypes[] below */
	static final int S_DEAL = 2;
	static final int S_CARD = 3;
	static final int S_DUMP = 4;
	static final int S_ATTENTION = 5;
	static final int S_WIN = 6;
	static final int S_LOSS = 7;
	static final int S_LOSSMORE = 8;
	static final int S_LOAD = 9;

	/**
	 * The order must match the S_ constants, which serve as indexes into this array.
	 */
	final String[] sTypes = {"T", "S", "D", "C", /* sound types, indexed by the S_ numbers above */
		"dump", "A", "W", "L0", "LM", "load"
		};

	ArrayList<Move> moveList = new ArrayList<Move>();
	int moveNr;
	Move lastMove;
	int markNr;

	Boolean testsw = false;

	/**
		constructor
	*/
	public Game(MainPane m) {
		M = m;
		T = M.T;

		// Config and statistics are written when the JVM shuts down.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				endCleanup();
				}
		});

		homeTimer = new Timeline(new KeyFrame(Duration.millis(80), homeTiming));
		homeTimer.setCycleCount(Timeline.INDEFINITE);

		restartTimer = new Timeline(new KeyFrame(Duration.millis(150), restartTiming));
		restartTimer.setCycleCount(Timeline.INDEFINITE);

		eTimer = new Timeline(new KeyFrame(Duration.millis(1000), elapsedTiming));
		eTimer.setCycleCount(Timeline.INDEFINITE);

		// No cycle count, so it fires once, 300 ms after play.
		goTimer = new Timeline(new KeyFrame(Duration.millis(300), gameoverTiming));

		mTimer = new Timeline(new KeyFrame(Duration.millis(60), moveTiming));
		mTimer.setCycleCount(Timeline.INDEFINITE);

		moveTimer = new Timeline(new KeyFrame(Duration.millis(60), moveCollTiming));
		moveTimer.setCycleCount(Timeline.INDEFINITE);

		/* four columns */
		for (int col=0; col<4; col++) {
			ArrayList<Card> al = new ArrayList<Card>();
			cols.add(al);
			lastcs[col] = NOSUIT;
			lastcv[col] = 0;
			}

		readConfig();
		T.setLang(lang); // set language for texts

		loadCardImages();

		loadBackImage();

		sound = new SoundPlayer(M.slib, sTypes);
	}

	/**
		load card front images
	*/
	public void loadCardImages() {
		Image icon;
		String filename, dirname;

		dirname = "file:" + M.cDir + "res/";
		fronts.clear();
		for (int i=0; i<4; i++)
		for (int j=0; j<13; j++) {
			// Images are added suit by suit in cardsuit order, 13 each, so a card's index is suit
			// position * 13 + value - 1; e.g. S02 is at 14.
			filename = dirname + deckName + "/" + cardsuit[i] + cardvalue[j] + ".png";
			icon = new Image(filename);
			fronts.add(icon);
			}
	}

	/**
		load back image
	*/
	public void loadBackImage() {
		String filename;

		filename = "file:" + M.cDir + "res/backs/" + backName + ".png";
		backside = new Image(filename);
	}

	/**
		read config data
	*/
	public void readConfig() {
		BufferedReader in;
		String line;
		String[] larr;

		try {in = new BufferedReader(new FileReader(M.cDir + cfgFileName));
		} catch (FileNotFoundException ex) {
			/* no config file, keep default values */
			return;
			}

	// read config items
		try {
			lang = Integer.parseInt(in.readLine());
		// score items
			line = in.readLine();
			larr = line.split(";");
			// Each grouped line is applied only when it has the expected number of fields,
			// otherwise the defaults stay. The line order must match writeConfig.
			if (larr.length==7) {
				lastScore = Integer.parseInt(larr[0]);
				highScore = Integer.parseInt(larr[1]);
				wins = Integer.parseInt(larr[2]);
				losses = Integer.parseInt(larr[3]);
				winStreak = Integer.parseInt(larr[4]);
				lossStreak = Integer.parseInt(larr[5]);
				currStreak = Integer.parseInt(larr[6]);
				}
			soundSw = Boolean.parseBoolean(in.readLine());
			volume = Float.parseFloat(in.readLine());
			newbgnr = Integer.parseInt(in.readLine()); // background to use at next new game
			config3 = Integer.parseInt(in.readLine());
			mark1Sw = Boolean.parseBoolean(in.readLine());
			config2 = Integer.parseInt(in.readLine());
		// window size items
			line = in.readLine();
			larr = line.split(";");
			if (larr.length==3) {
				resizeSw = Boolean.parseBoolean(larr[0]);
				M.sceneW = Integer.parseInt(larr[1]);
				M.sceneH = Integer.parseInt(larr[2]);
				}
			deckName = in.readLine();
			backName = in.readLine();
		// window position
			line = in.readLine();
			larr = line.split(";");
			if (larr.length==2) {
				M.wPos.x = Integer.parseInt(larr[0]);
				M.wPos.y = Integer.parseInt(larr[1]);
				}
			wlTrend = in.readLine();
			in.close();
			} catch (IOException ex) {
			}
	}

	/**
		write config data
	*/
	public void writeConfig() {
		File sf = new File(M.cDir + cfgFileName);
		PrintWriter out;
		String line;

		/* get window position */
		M.wPos.x = (int)M.stage.getX();
		M.wPos.y = (int)M.stage.getY();

		try {
			out = new PrintWriter(sf);
			out.println(Integer.toString(lang));
			out.println(String.format("%d;%d;%d;%d;%d;%d;%d",
				lastScore, highScore, wins, losses, winStreak, lossStreak, currStreak));
			out.println(Boolean.toString(soundSw));
			out.println(Float.toString(volume));
			out.println(Integer.toString(newbgnr));
			out.println(Integer.toString(config3));
			out.println(Boolean.toString(mark1Sw));
			out.println(Integer.toString(config2));
		/* window size */
			line = String.format("%s;%.0f;%.0f",
				Boolean.toString(resizeSw), M.sceneW, M.sceneH);
			out.println(line);
			out.println(deckName);
			out.println(backName);
		// window position
			line = M.wPos.x + ";" + M.wPos.y;
			out.println(line);
			out.println(wlTrend);
			out.close();
			} catch (IOException ex) {
			}
	}

	/**
		check if saved game exists
	*/
	public void checkSaved() {
		gameFile = new File(M.cDir + gameFileName);
		if (gameFile.exists())
			restart = true;
		}


	/**
		load a saved game
	*/
	public void loadGame() {
		BufferedReader in = null;
		gameFile = new File(M.cDir + gameFileName);

		M.showMessage(T.get(20));
		try {
			in = new BufferedReader(new FileReader(gameFile));
		// read game nr
			gamenr = Integer.parseInt(in.readLine());
		// read score
			score = Integer.parseInt(in.readLine());
		// read elapsed time
			elapsedTime = Integer.parseInt(in.readLine());
		// and the number of moves to come
			int nMoves = Integer.parseInt(in.readLine());
		// read moves
			while (nMoves>0) {
				String line = in.readLine();
				String[] sa = line.split(";");
				char fh = sa[0].charAt(0);
				char th = sa[1].charAt(0);
				int fc = Integer.parseInt(sa[2]);
				int tc = Integer.parseInt(sa[3]);
				int cnr = Integer.parseInt(sa[4]);
				int n = Integer.parseInt(sa[5]);
				// Kept in lastMove because the next chained move links itself to lastMove.
				lastMove = addMove(fh, th, fc, tc, cnr, n);
				nMoves--;
				}
			// Moves are only recorded here, not played. With moveNr at -1 they all wait as redo
			// steps, which restartTiming replays after the cards are collected.
			moveNr = -1;
			lastMove = null;
			in.close();
		// now delete the game file
			if (!gameFile.delete()) System.out.println("Delete failed");
			} catch (IOException ex) {
			M.showMessage("Cannot read saved game file!");
			}
	}

	/**
		save game
	*/
	public void saveGame() {
		Move m;
		PrintWriter out;
		String line;
		try {File gameFile = new File(M.cDir + gameFileName);
			out = new PrintWriter(gameFile);
		// put gamenr, score into file
			out.println(gamenr);
			out.println(score);
			out.println(elapsedTime);
		// put the moves up to the present one into file, not those undone
			int n;
			// Undone moves past moveNr are dropped, then every remaining move is removed as it is
			// written, so moveList is empty after saving.
			while (moveList.size()>moveNr+1)
				moveList.remove(moveList.size()-1);
			out.println(moveList.size());
			while (moveList.size()>0) {
				m = moveList.remove(0);
				// A chained move is written as 2 and a chain start as 1; loadGame hands this value
				// back to addMove, which rebuilds the prev and next links.
				if (m.prev)	n = 2;
				else n = 1;
				line = String.format("%c;%c;%d;%d;%d;%d", m.fromHeap, m.toHeap, m.fromCol, m.toCol, m.cnr, n);
				out.println(line);
				}
			out.close();

			} catch (IOException ex) {
			M.showMessage("Cannot write saved game file!");
			}
	}

	/**
		initialize play
	*/
	public void initGame() {
		// Reaches 0 when all cards but the four aces are in the dump.
		cardsLeft = 48;
		elapsedTime = 0;
		score = startScore;
		moveNr = -1;
		lastMove = null;
		boardInit(); // init piles, buttons etc.

		/* check for saved game */
		if (restart) {
			loadGame();
			}
		shuffleDeck();
		game_state = NOT_STARTED;
		/* now ready to deal */
		mCount = 10;
		homeTimer.play(); // collect cards
	}

	/**
		initialize for new play
	*/
	public void boardInit() {
	// clear columns and reset markers
		for (int col=0; col<4; col++) {
			cols.get(col).clear();
			lastcs[col] = NOSUIT; // last card suit and value in this column
			lastcv[col] = 0; // zero if empty
			}
		updateScore();
	/* clear dump pile and bank */
		bank.clear();
		dump.clear(); 	/* discard pile */
		M.showMessage(T.get(25));
	}

	/**
		shuffle deck
	*/
	public void shuffleDeck() {
		deck.clear(); // empty the deck
		dump.clear(); // empty the discard pile
	// new deal number if this is not a restart
		if (!restart) {
			moveList.clear();
		// pick a new game number from the clock
			rn.setSeed(System.currentTimeMillis());	
			// New game number from 0 to 99999998, picked from a clock-seeded generator.
			gamenr = rn.nextInt(99999999);
			}
		// Reseeding with the game number makes the deal reproducible: a restored game gets the
		// same card order, so its saved moves point at the same cards. The two branches below give
		// different orders for the same seed.
		rn.setSeed(gamenr);// make sure we start with gamenr known
	// shuffle deck and put cards into deck
		if (javaShuffle) {
			cardnr = 0;
			while (cardnr<52) {
				deck.add(origdeck.get(cardnr)); 
				cardnr++;
				}
			Collections.shuffle(deck, rn);
			}
		else {
			int n;
			ArrayList<Card> myDeck = new ArrayList<Card>();
			cardnr = 0;
			while (cardnr<52) {
				myDeck.add(origdeck.get(cardnr));
				cardnr++;
				}
			while (myDeck.size()>0) {
				n = rn.nextInt(myDeck.size());
				deck.add(myDeck.remove(n));
				}
			}
		M.scorePanel.gamenr.setText(Integer.toString(gamenr));
	}

	/**
		add card to bank
	*/
	public void cardToBank(Card c) {
		bank.add(c);
		c.heap = 'B';
		c.turn(false, false); // face down
		c.moveable = true;
		c.setCursor(M.hand);
		c.cX = B.bankX; // set card location into all bank positions
		c.cY = B.cardY;
		c.relocate(c.cX, c.cY);
		c.toFront();
	}

	/**
		add card to column
	*/
	public void cardToColumn(Card c) {
	//	needs col set before calling this procedure
		ArrayList<Card> al = cols.get(c.col);
		al.add(c);
		c.turn(true, false);
		c.heap = 'C';
		c.cX = c.col * B.dX + B.colX;
		// Each card sits defdY below the one under it; the card it covers loses moveability since
		// only the top card can move.
		c.cY = (al.size()-1) * B.defdY + B.cardY;
		c.relocate(c.cX, c.cY);
		c.toFront();
	// set new top card in this column
		if (al.size()>1) {
			Card cp = al.get(al.size()-2);
			cp.moveable = false;
			cp.setCursor(M.nohand);
			}
		lastcs[c.col] = c.suit;
		lastcv[c.col] = c.value;
	}

	/**
		remove a card from its column
	*/
	public void cardFromColumn(Card c) {
		ArrayList<Card> al = cols.get(c.col);
		al.remove(c);
		c.toFront();
	// set new top card in this column
		if (al.size()>0) {
			Card cp = al.get(al.size()-1);
			lastcs[c.col] = cp.suit;
			lastcv[c.col] = cp.value;
			}
		else {
			lastcs[c.col] = NOSUIT;  // set new last card either non-existent or top card
			lastcv[c.col] = 0;
			}
	}

	/**
		add card to discard, not moveable
	*/
	public void cardToDump(Card c) {
		dump.add(c);
		c.heap = 'D';
		c.moveable = false;
		c.setCursor(M.nohand);
		c.cX = B.dumpX; // set location
		c.cY = B.cardY;
		c.relocate(c.cX, c.cY);
		c.toFront();
		// Every card entering the dump lowers cardsLeft; undoMove raises it again.
		cardsLeft--;
		updateScore();
	}

	/**
		move moveable cards
	*/
	public void moveCards(int x, int y, int cnt, int tint) {
		for (int i=0; i<cardsToMove.size(); i++) {
			Card card = cardsToMove.get(i);
			card.tX = x;
			card.tY = y;
			}
		mCard = null;
		mCount = cnt;
		moveTimer.play();
	}

	/**
		spread all cards one by one
	*/
	public void spreadCards() {
		Card card;
		for (int i=0; i<52; i++) {
			card = origdeck.get(i);
			card.turn(false, false); // face down
			// Cards step 10 px apart, 510 px across all 52; y rises 3 px per card for the first
			// half and falls for the second, e.g. i=25 at spreadY-75, i=26 at spreadY-78, i=51 at
			// spreadY-3.
			double x = B.spreadX + i*10; // 520px wide;
			double y;
			if (i<26) y = B.spreadY - i*3;
			else y = B.spreadY - 156 + i*3;
			card.tX = x;
			card.tY = y;
			card.toFront();
			cardsToMove.add(card);
			}
		mCard = null;
		mCount = 20;
		spreadSw = true;
		moveTimer.play();
		playSound(S_SHUFFLE, false);
	}

	/**
		deal one card to each of the 4 columns by timer
	*/
	public void deal4Cards() {
		Card card;
		for (int i=0; i<4; i++) {
			int size = cols.get(i).size();
			card = bank.remove(bank.size()-1);
			card.heap = 'C';
			card.col= i;
			card.tX = B.dX * i + B.colX;
			card.tY = size * B.defdY + B.cardY;
			cardsToMove.add(card);
			// n runs from 1 to 4, so the first card starts a new chain and the next three link to
			// it; undo and redo then treat the whole deal as one step.
			lastMove = addMove('B', 'C', 0, i, card.nr, i+1); // chained with the other cards of this deal
			}
		mCard = null;
		mTimer.play(); // start moving
	}

	/**
		check to which columns the top cards can be moved
	*/
	public Boolean checkAllColumns() {
		Boolean hasMove = false;
		Boolean emptyCol = false;
	// find any empty column
		for (int col=0; col<4; col++) {
			ArrayList<Card> al = cols.get(col);
			if (al.size()==0) {
				emptyCol = true;
				break;
				}
			}
	// with an empty column, the top card of any column with two or more cards can move
		if (emptyCol)
		for (int col=0; col<4; col++) {
			ArrayList<Card> al = cols.get(col);
			if (al.size()>1) {
				if (mark1Sw) B.markers[col].setVisible(true); // make marker visible
				Card card = al.get(al.size()-1); // top card
				card.moveable = true;
				card.setCursor(M.hand);
				hasMove = true;
				}
			}
	// check each column if its top card can be moved
		for (int col=0; col<4; col++) {
			ArrayList<Card> al = cols.get(col);
			if (al.size()==0) {
				// no card in column
				if (mark1Sw) B.markers[col].setVisible(false);
				}
			else {
				Card card = al.get(al.size()-1); // top card
				if (checkColumn(col)) {
					if (mark1Sw) B.markers[col].setVisible(true);
					card.moveable = true;
					card.setCursor(M.hand);
					hasMove = true;
					}
				else if (!emptyCol) {
					if (mark1Sw) B.markers[col].setVisible(false);
					card.moveable = false;
					card.setCursor(M.nohand);
					}
				} // end if
			} // end for col
		// 48 discarded cards leaves only the four aces, which is a win; no move with an empty bank
		// is a loss.
		if (!hasMove && dump.size()==48) {
			game_state = WIN;
			goTimer.play();
			}
		else if (!hasMove && bank.size()==0) {
			game_state = LOSS;
			goTimer.play();
			}
		return hasMove;
	}

	/**
		check columns to see if a card in tcol can be moved into dump
	*/
	public Boolean checkColumn(int tcol) {
		// A top card can be discarded when another column's top card has the same suit and a
		// higher value, an ace (1) counting as highest; an ace itself never can. Example: a 5 goes
		// when a 12 or a 1 of its suit tops another column.
		char tSuit = lastcs[tcol]; // last (top) card in tcol
		int tValue = lastcv[tcol];
		for (int col=0; col<4; col++) {
			if (col==tcol) continue;
			if (lastcv[col]!=0) {
				if (tValue==1) continue; // ace top card
				if (lastcs[col]!=tSuit) continue;
				if (lastcv[col]>tValue || lastcv[col]==1) return true;
				} // end if lastcv>0
			} // end for col		
		return false;
	}

	/**
		drop card, card is in air at time of call
	*/
	public void dropCard(Card card) {
		double cX = card.cX, cY = card.cY;
		Boolean success = false;
		if (cY>0) // drop card inside panel
		{
			// The dump area is right of x 700 and above y 160; once a dump drop succeeds the
			// column drop below is not tried.
			if (cY< 160 && cX>700)	// inside dump
				success = dropInDump(card);
		// check for columns
			dropCol = 0;
			while (dropCol<4) {
				// A drop hits a column when its x lies within 35 px either side of the column's x;
				// dropCol ends at 4 when no column matches.
				if (cX >B.dX*dropCol +B.colX -35 )
				if (cX <B.dX*dropCol +B.colX +35 )
					break; // x lies within this column
				dropCol++;
				}
			if (dropCol<4 && !success)
				success = dropInColumn(card);
			} // end if
		if (!success) { // card move unsuccessful, put card back
			card.cX = card.sX;
			card.cY = card.sY;
			card.relocate(card.cX, card.cY);
			M.showMessage(T.get(22));
			}
	// check columns in any case
		checkAllColumns();
	}

	/**
		check if card can be moved into dump
	*/
	public Boolean dropInDump(Card card) {
		Boolean rc;
		rc = checkColumn(card.col);
	// check if this is a viable move
		if (rc) {
			lastMove = addMove('C', 'D', card.col, 0, card.nr, 1);
		/* switch card from column to dump */
			cardFromColumn(card);
				cardToDump(card);
			playSound(S_CARD, false);
			updateScore();
			} // end if rc
		return rc;
	}

	/**
		try to drop a column card in another column
	*/
	public Boolean dropInColumn(Card card) {
		Boolean rc = false;
		// Only an empty column, top value 0, accepts a card.
		if (lastcv[dropCol]==0) { // an empty column
			lastMove = addMove('C', 'C', card.col, dropCol, card.nr, 1);
			// cardFromColumn must run while card.col still holds the source column.
			cardFromColumn(card);
			card.col = dropCol;
			cardToColumn(card);
			playSound(S_CARD, false);
			updateScore();
			rc = true;
			}
		return rc;
	}

	/**
		update score
	*/
	public void updateScore() {
		// Each discarded card adds 10 points and every 5 seconds take one off. Example: startScore
		// 1000, cardsLeft 38, 300 seconds gives 1000 + 140 - 60 = 1080. As cardsLeft starts at 48,
		// a fresh deal already shows 40 above startScore.
		score = startScore + (52-cardsLeft)*10 - elapsedTime/5;
		M.scorePanel.setScore();
	}

	/**
		update timer
	*/
	public void updateTimer() {
		int secs = elapsedTime;
		// e.g. 125 seconds shows as "2:05".
		int mins = secs / 60;	secs = secs%60;
		M.scorePanel.etime.setText(String.format("%d:%02d", mins, secs));
		}
	/**
		record state for statistics 
	*/
	public void recordState() {
		if (game_state==WIN) {
			wins++;
			wlTrend += "1";
	/* check if score is new high */
			newHigh = false;
			if (score>highScore) {
				// A first win against a highScore of 0 sets the high score without flagging it as
				// new.
				if (highScore>0) newHigh = true;
				highScore = score;
				}
	/* maintain win/loss streaks */
			if (currStreak>=0) currStreak++;
			else currStreak = 1;
			if (currStreak>winStreak) winStreak = currStreak;
			}
		else { 	// loss
			losses++;
			score = 0;
			wlTrend += "0";
			if (currStreak<=0) currStreak--;
			else currStreak = -1;
			if (0-currStreak>lossStreak) lossStreak = 0-currStreak;
			} // end loss

		// Keeps only the latest 100 results by dropping the oldest character.
		if (wlTrend.length()>100) wlTrend = wlTrend.substring(1);
		lastScore = score;
	}

	/**
		show/hide bank
	*/
	public void showBank(boolean show) {
		double cX, cY; // card's location
		if (show) { /* move top cards to game */
			cX = 0; // location of last card on top
			cY = 120;
			for (int i=0; i<4; i++) {
				Card card = bank.get(bank.size()-1-i);
				card.turn(true, false); // reveal card
				// relocate leaves cX and cY unchanged, so hiding puts the cards back at their
				// stored bank position. The bank must hold at least four cards.
				card.relocate(cX, cY);
				card.toFront();
				cX += 25;
				cY += 25;
				}
			} // end if
		else { 	// move cards back to bank pile
			for (int i=1; i<5; i++) {
				Card card = bank.get(bank.size()-i);
				card.turn(false, false);
				card.relocate(card.cX, card.cY);
				}
			} // end else show
		showingBank = show;
		} // end showBank()

	/**
		end up, invoked via shutdown hook when app terminates
	*/
	public void endCleanup() {
		writeConfig();
		}



	/**
		play a sound track
	*/
	public void playSound(int type, boolean wait) {
		if (soundSw) sthread = sound.play(type, wait, volume);
	}

	/**
		timer driving initial movement of cards into bank
	*/
	EventHandler<ActionEvent> homeTiming = new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent e) {
			homeTimer.pause();
			for (int i=0; i<52; i++) {
				mCard = deck.get(i);
				// Each tick closes 1/mCount of the remaining distance and the last tick divides by
				// 1, so the cards land exactly on the target. With mCount 10 the first tick covers
				// a tenth.
				mCard.cX -= (mCard.cX - B.bankX)/mCount;
				mCard.cY -= (mCard.cY - B.cardY)/mCount;
				mCard.relocate(mCard.cX, mCard.cY);
				}
			mCount--;
			if (mCount==0) {
				homeTimer.stop(); // stop this timer
				for (int i=0; i<52; i++) { // put cards into bank
					mCard = deck.get(i);
					cardToBank(mCard);
					}
				// On a restart the saved moves are replayed instead of dealing.
				if (restart) {
					mCount = 20;
					restartTimer.play();
					}
				else
				/* card columns are next */
				deal4Cards();
				} // end if mCount=0
			else homeTimer.play();
			} // end handle()
		};

	/**
		timer restarting saved game
	*/
	EventHandler<ActionEvent> restartTiming = new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent e) {
			restartTimer.stop();
			playSound(S_CARD, false);
				M.navPanel.goForward();
				// Replays one step per tick until moveNr reaches the last loaded move, then hands
				// the game to the player.
				if (moveNr<moveList.size()-1)
					restartTimer.play();
				else {
					/* game properly set, show current game parameters here */
					restart = false;
					game_state = PLAYING;
					M.navPanel.setButtons();
					M.navPanel.setVisible(true);
					M.scorePanel.setAll();
					eTimer.play();
					checkAllColumns();
					}
			}
		};

	/**
		timer moving a whole deck of cards collectively, 52 or 4
	*/
	EventHandler<ActionEvent> moveCollTiming = new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent e) {
			moveTimer.pause();
			if (mCount==20) playSound(S_SHUFFLE, false);
			for (int i=0; i<cardsToMove.size(); i++) {
				mCard = cardsToMove.get(i);
				mCard.cX -= (mCard.cX - mCard.tX)/mCount;
				mCard.cY -= (mCard.cY - mCard.tY)/mCount;
				mCard.relocate(mCard.cX, mCard.cY);
				}
			mCount--;
			if (mCount==0) {
				moveTimer.stop();
				cardsToMove.clear();
				if (spreadSw) { // cards were spread
					spreadSw = false;
					if (restart) // this is for restarts
						M.newGame();
					else
					{
						M.newBtn.setVisible(true);
						M.showMessage(T.get(7));
						} // end if restart
					} // end if spreadSw
				else if (game_state==WIN)
				M.gameOver();
				} // end if mcount==0
			else {
				moveTimer.setDelay(Duration.millis(80));
				moveTimer.play();
				} // end else mcount==0
			} // end handle()
		};
	/**
		timer moving separate cards, collect cards
	*/
	EventHandler<ActionEvent> moveTiming = new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent e) {
			if (mCard==null) {
				mCard = cardsToMove.remove(0);
				mCard.turn(true, false); // reveal card
				mCard.toFront();
				// Each card takes five ticks of this timer.
				mCount = 5;
				mpX = mCard.tX;	mpY = mCard.tY;
				}
			mCard.cX -= (mCard.cX - mpX)/mCount;
			mCard.cY -= (mCard.cY - mpY)/mCount;
			mCard.relocate(mCard.cX, mCard.cY);
			mCount--;
			if (mCount==0) {
				switch (mCard.heap) {
					case 'B': cardToBank(mCard);	// collect cards, last goes into bank (empty hand)
						playSound(S_CARD, false);
						break;
					// Only the dump case records a move here; cards dealt to columns were recorded
					// when deal4Cards queued them.
					case 'C':	cardToColumn(mCard);	// bottom of column first	// deal
						playSound(S_CARD, false);
						break;
					case 'D':	cardToDump(mCard);
						playSound(S_CARD, false);
						lastMove = addMove('C', 'D', mCard.col, 0, mCard.nr, 1);
						break;
					} // end switch
				mCard = null;
				if (cardsToMove.size()==0) { 
					mTimer.stop();
					// The first completed deal starts play and the elapsed-time clock.
					if (game_state==NOT_STARTED) {
						game_state = PLAYING;
						M.navPanel.setButtons();
						M.navPanel.setVisible(true);
						M.scorePanel.setAll();
						eTimer.play();
						}
					checkAllColumns();
					} // end if no cards left to move
				} // end if mcount==0
			}
		};
	/**
		timer for elapsed time and score calculation
	*/
	EventHandler<ActionEvent> elapsedTiming = new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent e) {
			elapsedTime++;
			M.scorePanel.setTime();
			}
		};
	/**
		timer and handler for final phase of a game
	*/
	EventHandler<ActionEvent> gameoverTiming = new EventHandler<ActionEvent>() {
		@Override
		public void handle(ActionEvent e) {
			goTimer.stop();
			eTimer.stop();
			switch (game_state) {
			case NOT_STARTED:
				break;
			case PLAYING: // quit game
				playSound(S_ATTENTION, false);
				break;
			case LOSS:
				M.gameOver();
				break;
			case WIN:
				M.gameOver();
				break;
				} // end switch
			M.scorePanel.clearAll(); // clean up score panel
			}
		};
	/**
		Inner Class Move (helpful for saving games, undo/redo)
	*/
	public class Move {
		int cnr, nr; // card nr, and move nr
		char fromHeap, toHeap;
		int fromCol, toCol; // from/to columns
		boolean next, prev;
		// constructor
		public Move(char fh, char th, int fc, int tc, int cnr, int n) {
			nr = moveNr;
			this.cnr = cnr;
			fromHeap = fh;
			toHeap = th;
			fromCol = fc; /* column it was moved from */
			toCol = tc; /* ...to this column */
			// An n above 1 chains this move to the one before it, so lastMove must already hold
			// that move; deal4Cards and loadGame keep lastMove updated for this.
			if (n>1) {
				prev = true; 	/* the previous move was part of this one */
				lastMove.next = true;
				}
			else prev = false;
			next = false; /* no next move (yet) */
			}
		}

	/**
		add a move to the stack
	*/
	public Move addMove(char fs, char ts, int fc, int tc, int cnr, int n) {
		// moveNr is raised before the Move is built because the constructor copies it into nr. Any
		// undone moves past it are dropped, so a new move ends redo.
		moveNr++;
		while (moveList.size()>moveNr)
			moveList.remove(moveList.size()-1);
		Move move = new Move(fs, ts, fc, tc, cnr, n);
		moveList.add(move);
		if (moveList.size()==1) M.navPanel.setButtons();
		return move;
	}

	/**
		undo all moves to start it
	*/
	public void undoAllMoves() {
		while (moveNr>=0) undoMove();
		lastMove = null;
	// check all columns in view to mark any moveable
		checkAllColumns();
	}

	/**
		undo last move
	*/
	public void undoMove() {
		Move move;
		Card card;
		ArrayList<Move> undoList = new ArrayList<Move>();
		if (moveNr<0) return;
	/* get all moves to be undone at once */
		do {
			move = moveList.get(moveNr);
			undoList.add(move);
			moveNr--;
			} while (move.prev);
		while(undoList.size()>0) {
			move = undoList.remove(0);
			card = origdeck.get(move.cnr);
			switch (move.toHeap) {
				case 'C':	/* pick up card from where move was made before */
					// card.col still names the column the move went to, so the card is taken from
					// there before fromCol is restored below.
					cardFromColumn(card); /* from "col" */
					break;
				case 'D':	/* also from dump */
					dump.remove(card);
					cardsLeft++;
					break;
				}
			switch (move.fromHeap) {
				case 'B':
					// Newest first puts the column 3 card back first and the column 0 card last,
					// which restores the bank to the order the deal took cards from its end.
					cardToBank(card);
					break;
				case 'C':
					card.col = move.fromCol;
					cardToColumn(card);
					break;
				} // end switch
			}	// end while
		updateScore();
	// check all columns in view to mark any moveable
		checkAllColumns();
	}

	/**
		redo all moves
	*/
	public void redoAllMoves() {
		while (moveNr<moveList.size()-1) redoMove();
	}

	/**
		redo a move
	*/
	public void redoMove() {
		Move move;
		Card card;

		ArrayList<Move> redoList = new ArrayList<Move>();
	/* if moveNr was already the last move, return */
		if (moveNr==moveList.size()-1) {
			return;
			}
	/* get all moves to be done at once */
		do {
			moveNr++;
			move = moveList.get(moveNr);
			redoList.add(move);
			} while (move.next);
		while (redoList.size()>0) {
			move = redoList.remove(redoList.size()-1);
			if (move.cnr<0) card = null;
			else
			card = origdeck.get(move.cnr);
			switch (move.fromHeap) {
				case 'B': /* take a card from bank */
					bank.remove(card);
					break;
				case 'C': /* also making a move FROM column, drop the card */
					cardFromColumn(card); /* remove card from "col" */
					break;
				} // end switch
			switch (move.toHeap) {
				case 'C':
					card.col = move.toCol;
					cardToColumn(card);
					break;
				case 'D':
					cardToDump(card); /* place it under dump */
					break;
				} // end switch
			}	// end while
		updateScore();
		checkAllColumns();
	}

	/**
		return to marked position
	*/
	public void returnMark() {
		// Does nothing when the mark lies outside the move list.
		if (markNr<0 || markNr>=moveList.size()) return;
		if (markNr<moveNr) {
			while (markNr<moveNr) 
				undoMove();
		// check all columns in view to mark any moveable
			checkAllColumns();
			}
		else { /* move forward */
			while (moveNr<markNr)
				redoMove();
			}
	}

	/**
		for testing
	*/
	public void listMoves() {
		System.out.println(String.format("move nr=%d moves=%d", moveNr, moveList.size()));
		for (int i=0; i<moveList.size(); i++) {
			Move m = moveList.get(i);
			String s ="";
			if (m.cnr>=0) {
				Card c = origdeck.get(m.cnr);
				s = String.format(" %c%d", c.suit, c.value);
				}
			System.out.println(String.format("move nr %d: %c %c %2d %d %d %b %b %s",
				i, m.fromHeap, m.toHeap, m.fromCol, m.toCol, m.cnr, m.prev, m.next, s));
			}
	}


} // end class Game
