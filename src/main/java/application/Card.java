package application;

import javafx.event.EventHandler;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

// --------------   Card Class  -----------------

public class Card extends ImageView
{  MainPane mainPane;
   /**
    * A playing card drawn as an image, handling its own press, drag and release.
    */
   Game game; 
   BoardPane board; 
   Image icon; 
   /**
    * Lets the anonymous handlers refer to this card.
    */
   Card card = this;      // Points to card itself
   int nr; 
   char suit; 
   int si, value;  // Value = 1-13 and si = suit index 0-3
   String sval;    // Suit letter followed by the value string
   int col; 
//Cards that are moveable and therefore visible have heap = 'C' (col)
   char heap;    // Heaps: Bank = 'B', Dump = 'D' and column = 'C'
   boolean turned, moveable = true, dragging = false; 
// cX and cY are top left card corner coordinates  
   double cX, cY, sX, sY, oX, oY, tX, tY; 

   public Card(BoardPane boardPane, int nr, char cardSuit, String cardValue)
   {  board = boardPane; 
      game = board.game; 
      mainPane = board.mainPane; 
      this.nr = nr; 
      this.suit = cardSuit; si = 0; // Set suit index
      while (si<4 && suit != game.cardsuit[si]) si++; 
      // Throws NumberFormatException if cardValue is not numeric.
      this.value = Integer.parseInt(cardValue);
      sval = cardSuit + cardValue; 
   // Set image of the card front
      setFront(); 
   // Not yet on any heap
      heap = '_';
      
      turn(false, true);  
   
      // Event filters run in the capture phase, before any handlers on the card.
      addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
      addEventFilter(MouseEvent.MOUSE_DRAGGED, draggedHandler);
      addEventFilter(MouseEvent.MOUSE_RELEASED, releasedHandler);
   }
   
   
   public void setFront()
   {  icon = game.fronts.get(si*13+value-1); }

   
   /**
    * always = true re-sets the image even when the side is unchanged, which is needed after new
    * images are loaded.
    */
   public void turn(boolean up, boolean always)
   {  if (up==turned && !always) return;
      if (up) {setImage(icon); turned=true;}
      else {setImage(game.backside); turned = false;}
   }
   
   
   EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() 
   {  public void handle(MouseEvent e) 
      {  if (game.game_state != Game.PLAYING) return; // App is animating, need to wait
         // A right press on the face-down bank card shows it; the matching release hides it again.
         if (e.getButton() == MouseButton.SECONDARY)  // Right mouse button action
         {  if (heap == 'B' && !turned && game.bank.size()>0)
               game.showBank(true); // Display bank card temporarily
            return; 
         }
         if (!moveable) return; 
         if (heap == 'B') {game.deal4Cards(); return;} // Click on the bank deals cards
         
         game.aCard = card; // Point to the current card object
			// A double click sends the card to the dump when checkColumn allows it. Consuming the
			// event stops the handler from triggering again.
			if (e.getClickCount() == 2 && !e.isConsumed()) 
         {  e.consume(); // Prevent additional triggers of the handler
         // First set drag start coordinates in case
            cX = (int)getLayoutX(); cY = (int)getLayoutY();
            sX = cX; sY = cY; 
            card.toFront(); 
            if (game.checkColumn(col)) // Checks if posible to move up
            {  game.cardFromColumn(card); 
               tX = board.dumpX; tY = board.cardY; 
               heap = 'D';    // Mark as card in the dump pile 
               game.cardsToMove.add(card); 
               game.mCard = null; 
               game.mTimer.play();    
               game.updateScore(); // Including dump card increase      
            }
            else mainPane.showMessage(mainPane.T.get(94));
            return;
         }
 // Set dragging start coords 
         sX = cX; sY = cY; 
         // Pointer offset inside the card at press time. Dragging moves the card by the pointer's
         // change from this offset.
         oX = e.getX(); oY = e.getY(); 
         game.dragCol = col; // Save current column
         card.toFront(); 
      } 
   }; 

      
   
   EventHandler<MouseEvent> draggedHandler = new EventHandler<MouseEvent>() 
   {  public void handle(MouseEvent e) 
      {  if (e.getButton() == MouseButton.SECONDARY) return; 
         if (game.game_state != Game.PLAYING) return;  // Wait until App animation done
         if (heap != 'C') return;  
         if (!moveable) return; 
         dragging = true;  
      // Move the card at hand on the board
         cX += e.getX() - oX; 
         cY += e.getY() - oY;
         relocate(cX, cY);
      }
   };
   
  
   EventHandler<MouseEvent> releasedHandler = new EventHandler<MouseEvent>() 
   {  public void handle(MouseEvent e) 
      {  if (game.game_state != Game.PLAYING) return;  // Wait until App animation done
         if (e.getButton() == MouseButton.SECONDARY)
         {  if (game.showingBank) game.showBank(false); 
            return; 
         }         
         if (!moveable) return; 
         // A press without any drag never calls dropCard.
         if (dragging) 
         {  dragging = false;
            game.dropCard(card);   
         } 
      }
   }; 
  
} // end Class Card
