/*
 * Lays out the solitaire board: a bank pile, four columns and a dump pile, each with a placeholder
 * image, plus four column markers. It also creates the 52 card nodes and stores them in the game's
 * original deck. Positions are derived from the main pane's scene size and recomputed on resize.
 * While a game is being played, every card in the bank, columns and dump is moved to the new
 * positions, and column spacing shrinks so long columns fit the height. It also fans the whole
 * deck out, swaps front and back images, and refreshes all localized tooltips and labels.
 */
package application;

import java.util.ArrayList;

import javafx.scene.Cursor;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.util.Duration;

public class BoardPane extends Pane
{	MainPane mainPane;
	/**
	 * Shared game state; the constructor also registers this pane in it as game.B, so the game
	 * must exist before the board is built.
	 */
	Game game;	
	Texts texts; 
// Board size and substantial coordinates
   double bWidth = 850, bHeight = 750, cardY = 40; 
   /**
    * Starting x positions of the bank, first column and dump; setCoords overwrites them from the
    * window size during init.
    */
   double bankX = 200, colX = 400, dumpX = 960; 
   /**
    * dX is the horizontal step between columns; defdY is the largest vertical offset allowed
    * between stacked cards in a column.
    */
   double dX = 120, defdY = 25;
   /**
    * mx holds each column's x and is filled by resizeBoard; coldY holds each column's current
    * vertical step, which stays 0 until adjustCardSpace sets it.
    */
   double[] mx = new double[7], coldY = new double[7]; 
   /**
    * Top-left point where the deck is stacked before dealing and where the spread fan starts.
    */
   double spreadX = 130, spreadY = 300; 
// Skew dX of cards when spreading them to reveal only corners of suit and value
   double sdX = 10, cardSpace; 
   /**
    * Placeholder images sit 6 px left of and 5 px above the card corner they mark.
    */
   ImageView bPlacer, dPlacer;  
   ImageView[] cPlacers = new ImageView[4], markers = new ImageView[4]; 
   Cursor hand = Cursor.HAND;

   ArrayList<Card> dealHeap; 
   boolean faceup, dealing; 
   int dealcol;
   
   /**
    * Any exception from init is printed, not rethrown, so a failed image load leaves the board
    * partly built.
    */
   public BoardPane(MainPane mainPane) 
   {  this.mainPane = mainPane; 
   	  game = this.mainPane.G;
      game.B = this;
	  texts = this.mainPane.T; 
	  try {init();}
	  catch(Exception e) {e.printStackTrace();}
   }


   /**
    * Coordinates must be set first because every relocate below reads them. Placers and markers
    * are added before the cards so the cards are drawn on top of them.
    */
   private void init() throws Exception
   { 
     setCoords(); 
     
     Image picon = new Image(mainPane.glib + "placer2.png"); 
     Image mB = new Image(mainPane.glib + "markerB.jpg"); 
    
     bPlacer = new ImageView(picon); 
     bPlacer.relocate(bankX-6, cardY-5); 
     getChildren().add(bPlacer); 
     
     for (int i=0; i<4; i++) 
     {  ImageView m = new ImageView(picon); 
        // Column i's placer goes at colX + i*dX. For example, with colX 175 and dX 110, column 2
        // starts at 395 and its image is drawn at 389.
        m.relocate(i*dX+colX - 6, cardY-5);
        getChildren().add(m);
        cPlacers[i] = m; 
     }
     dPlacer = new ImageView(picon);
     dPlacer.relocate(dumpX-6, cardY-5);
     getChildren().add(dPlacer);
     
     for (int col=0; col<4; col++) 
     {  ImageView m = new ImageView(mB); 
        // Each marker sits 31 px right of and 21 px above its column's card corner.
        m.relocate(col*dX+colX + 31, cardY-21); 
        m.setVisible(true); 
//      Markers stay hidden unless mark1Sw is set
        markers[col] = m; 
        if (!game.mark1Sw) m.setVisible(false);
        getChildren().add(m);
     }

// Create cards in the original order, and store them in the original deck
     int nr = 0; 
     // Cards are numbered 0 to 51, suit by suit, with 13 values per suit. All of them start face
     // down and stacked at the spread point.
     for (int i=0; i<4; i++) 
     {  for (int j=0; j<13; j++)
        {  Card card = new Card(this, nr, game.cardsuit[i], game.cardvalue[j]);
           game.origdeck.add(card);
           card.turn(false, true); 
           card.cX = spreadX; card.cY = spreadY;
           card.relocate(spreadX,spreadY); 
           getChildren().add(card);
           nr++;   
        }
     } 
 }  // end init() ----------------
   
   
   /**
    * Positions grow linearly with mainPane.diffW and diffH. With both at zero, bankX is 25, colX
    * 175, dumpX 665, dX 110, spreadX 90 and spreadY 250.
    */
   public void setCoords()
   {  bWidth = mainPane.sceneW; 
      bHeight = mainPane.sceneH - mainPane.iconsHeight; 
      setPrefSize(bWidth, bHeight);
      
      bankX = mainPane.diffW/2.6 + 25; 
      colX = mainPane.diffW/2.02 + 175; 
      dumpX = mainPane.diffW/1.54 + 665; 
      dX = mainPane.diffW/45.5 + 110;
      
      spreadX = mainPane.diffW/1.94 + 90; 
      spreadY = mainPane.diffH/4.9 + 250;
      
      // Vertical room a column may fill: a board height of 750 gives 750 - 40 - 135 = 575.
      cardSpace = bHeight - cardY - 135; 
   }
   
   
   /**
    * Call this after the main window changes size. If a game is being played, the cards are moved;
    * otherwise, when no spread is active, the deck is placed at the spread positions without
    * animation.
    */
   public void resizeBoard()
   {  setCoords(); 
      bPlacer.relocate(bankX-6, cardY-5);
      
      double x = colX; 
      for (int i=0; i<4; i++) 
      {  mx[i] = x; 
         cPlacers[i].relocate(x-6, cardY-5);
         markers[i].relocate(x+31, cardY-21);
         x += dX; 
      }
      dPlacer.relocate(dumpX-6, cardY-5);
      
      // Bank and dump cards only change x; their y is left as it was.
      if (game.game_state == Game.PLAYING) // If game is running, pack all cards together  
      {  for (int i=game.bank.size()-1; i >= 0; i--) 
         {  Card c = game.bank.get(i);
            c.cX = bankX; 
            c.relocate(c.cX, c.cY); 
         }
         for (int col=0; col<4; col++) 
         {  ArrayList<Card> al = game.cols.get(col); 
            // Cards are first laid out from cardY using the step saved for their column.
            // adjustCardSpace then recomputes the step from the new cardSpace and lays them out
            // again only if it changed.
            double y = 0; 
            for (int i=0; i<al.size(); i++)
            {  Card c = al.get(i); 
               c.cX = mx[col]; c.cY = cardY + y;
               c.relocate(c.cX, c.cY);
               y += coldY[c.col]; 
            }
         // Then adjust card space based on current main window size
            adjustCardSpace(col);
         }
         for (int i=0; i<game.dump.size(); i++) 
         {  Card c = game.dump.get(i); 
            c.cX = dumpX; 
            c.relocate(c.cX, c.cY); 
         }
      }
      else if (!game.spreadSw) 
         spreadCards(false); // Restore any spread cards to their original place
         
   } // end resizeBoard
   
   
   public void adjustColumns()
   {  for (int col=0; col<4; col++) 
         adjustCardSpace(col); // For all columns 
   }
   
   
   /**
    * The step is cardSpace divided by the number of cards, capped at defdY. For example, cardSpace
    * 575 with 10 cards gives 57.5, which is capped to 25, while 30 cards give about 19.2. An empty
    * column or an unchanged step returns without moving anything.
    */
   public void adjustCardSpace(int col)
   {  
	  ArrayList<Card> al = game.cols.get(col); 
      int antal = al.size(); 
      if (antal==0) return; 
      double dY = cardSpace/antal;
      if (dY>defdY) dY = defdY; 
      if (dY == coldY[col]) return; 
    // Accept this adjustment and save cardY values for card relocation
      coldY[col] = dY;  
      // The column is rebuilt from the top, so every card in it is moved, not only newly added
      // ones.
      double y = cardY; 
      for (int i=0; i<antal; i++) 
      {  Card card = al.get(i); 
         card.cX = col*dX+colX; card.cY = y; 
         card.relocate(card.cX, card.cY);
         y += dY; 
      }
   }// end adjustCardSpace 

   
   /**
    * With sw true, all 52 cards are turned face down and get targets tX, tY that game.moveTimer
    * animates toward; with false they are placed there at once. Each card sits 10 px right of the
    * previous one. Y rises 2 px per card up to card 26 and falls 2 px per card after it, so card
    * 26 ends 260 px right of and 52 px above the start, and card 51 ends 2 px above it.
    */
   public void spreadCards(boolean sw)
   {  double x = spreadX, y = spreadY; 
// The deck is skewed in this way to reveal only corners, suit and value
// As if the deck is set together symmetrically folded
      int dy = -2; 
      if (sw) // Spread cards along skewed line starting from spreadX, spreadY
      {  for (int i=0; i<52; i++) 
         {  Card card = game.origdeck.get(i);
            card.turn(false, false);
            card.tX = x; card.tY = y; 
            // Raising each card in deck order makes later cards overlap earlier ones in the fan.
            card.toFront(); 
            game.cardsToMove.add(card); 
            if (i==26) dy = 2;
            x += sdX; y += dy; 
         }
	     game.mCard = null; 
         game.mCount = 20; 
         // spreadSw marks the spread as shown; resizeBoard checks it when the window is resized.
         game.spreadSw = true; 
         game.moveTimer.setDelay(Duration.millis(70));
	     game.moveTimer.play(); 
      } 
      else // Relocate all spread cards without animation 
         for (int i=0; i<52; i++) 
         {  Card card = game.origdeck.get(i);
            card.cX = x; card.cY = y; 
            card.relocate(x, y); 
            if (i==26) dy = 2;
            x += sdX; y += dy; 
         }
   }
   
   
   /**
    * Each card's front image is refreshed, but only face-up cards are redrawn, since face-down
    * cards keep showing the back.
    */
   public void changeDeck(String newDeck) 
   {  game.deckName = newDeck; 
      game.loadCardImages(); // Loads all card images in the new deck
      for (int i = 0; i<52; i++) 
      {  Card card = game.origdeck.get(i);
         card.setFront(); // Set card front images
         if (card.turned) card.turn(true, true); 
      }
   }
   
   
   /**
    * The always flag makes turn redraw each face-down card even though it is already down, so the
    * new back appears at once.
    */
   public void changeBack(String newBack) 
   {  System.out.println(String.format("newBack = %s", newBack)); 
      game.backName = newBack;  
      game.loadBackImage();          
      for (int i = 0; i<52; i++) 
      {  Card card = game.origdeck.get(i);
         if (!card.turned) card.turn(false, true);
      }
   }

   
   public void clearMarkers()
   {  for (int col=0; col<4; col++)
         markers[col].setVisible(false); 
   }
   
   
   /**
    * setLang must run first because every texts.get below reads the newly chosen language. The
    * statistics dialog, About dialog and help window may not exist yet, so each is updated only
    * when non-null; DialogAbout reads its text in init when it is built.
    */
   public void changeLang(int lang)
   {  
      texts.setLang(lang); // First and most important 
      game.lang = lang;
    // Menu button images
      mainPane.quitBtn.setImage(mainPane.quitImg[lang]);
    
    // Set tooltips for the menu buttons
      Tooltip.install(mainPane.newBtn, new Tooltip(texts.get(0)));      
      Tooltip.install(mainPane.quitBtn, new Tooltip(texts.get(1)));  
      Tooltip.install(mainPane.statBtn, new Tooltip(texts.get(2)));      
      Tooltip.install(mainPane.settingsBtn, new Tooltip(texts.get(3)));
      Tooltip.install(mainPane.aboutBtn, new Tooltip(texts.get(4)));      
      Tooltip.install(mainPane.exitBtn, new Tooltip(texts.get(5)));  
    // Tooltips nav buttons
      Tooltip.install(mainPane.navPanel.resetBtn, new Tooltip(texts.get(58))); 
      Tooltip.install(mainPane.navPanel.backBtn, new Tooltip(texts.get(59)));  
      Tooltip.install(mainPane.navPanel.markBtn, new Tooltip(texts.get(60)));
      Tooltip.install(mainPane.navPanel.gomarkBtn, new Tooltip(texts.get(61))); 
      Tooltip.install(mainPane.navPanel.forwardBtn, new Tooltip(texts.get(62))); 
      Tooltip.install(mainPane.navPanel.resumeBtn, new Tooltip(texts.get(63))); 
    // Score panel texts
      Tooltip.install(mainPane.scorePanel, new Tooltip(texts.get(96))); 
      mainPane.scorePanel.txt1.setText(mainPane.T.get(64));
      mainPane.scorePanel.txt2.setText(mainPane.T.get(65));
      mainPane.scorePanel.txt3.setText(mainPane.T.get(66));
      mainPane.scorePanel.txt4.setText(mainPane.T.get(67));
   
      // If statistics dialog exists, change there as well
      if (mainPane.statDlg != null) 
      {  mainPane.statDlg.setTitle(texts.get(2)); 
         mainPane.statDlg.lblA.setText(texts.get(44));
         mainPane.statDlg.lblS.setText(texts.get(47));
         mainPane.statDlg.lblH.setText(texts.get(51));
         mainPane.statDlg.lblT.setText(texts.get(55)); 
       
         mainPane.statDlg.a1Label.setText(texts.get(45)); 
         mainPane.statDlg.a2Label.setText(texts.get(46)); 
         mainPane.statDlg.s1Label.setText(texts.get(48)); 
         mainPane.statDlg.s2Label.setText(texts.get(49)); 
         mainPane.statDlg.s3Label.setText(texts.get(50));
         mainPane.statDlg.h1Label.setText(texts.get(52)); 
         mainPane.statDlg.h2Label.setText(texts.get(53)); 
         mainPane.statDlg.h3Label.setText(texts.get(54));
         mainPane.statDlg.resetBtn.setText(texts.get(56)); 
      }
      if (mainPane.aboutDlg != null) 
      {  mainPane.aboutDlg.label2.setText(texts.get(41));  // About text
         mainPane.aboutDlg.helpBtn.setText(texts.get(43)); // Help button text
      }
      if (mainPane.help != null) 
        mainPane.help.setTitle("AcesUpFX " + texts.get(43)); // Help text
   }

}
