/*
 * Shows an undecorated, application-modal About window with the logo, a localized text, version
 * and date labels, and a panel where three card images bounce around. The constructor builds the
 * layout once. setup must be called before each showing: it centers the window over the main stage
 * and starts a 25 ms timeline that calls moveCards. Both buttons stop that timeline and hide the
 * window, and the Help button then opens the main pane's help.
 */
package application;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Random;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Duration;

// ---------- class DialogAbout ------------

public class DialogAbout extends Stage
{  MainPane mainPane; 
   Texts texts;

   /**
    * Keeps a reference to this dialog so the anonymous handlers can hide it.
    */
   Stage stage; // Current stage

   Pane pane = new Pane(); 
   /**
    * Used both as the scene size and for centering in setup.
    */
   Dimension wSize = new Dimension(280, 425);

   Pane cardPanel = new Pane();
   ImageView logo; // Program name graphics   
   Label label2 = new Label(); // Multi-lingual text center
   Label label3 = new Label("Programmer: J. Sample"); 
   Label label4 = new Label("Version " + Game.VERSION);
   Label label5 = new Label(Game.DATE);
   Button helpBtn = new Button();  
   Button OKBtn = new Button("OK"); 
   Font comic12 = Font.font("Comic Sans MS", FontWeight.NORMAL, 12);
   Font comic15b = Font.font("Comic Sans MS", FontWeight.BOLD, 15); 
   Font comic11 = Font.font("Comic Sans MS", FontWeight.NORMAL, 11); 
   Cursor hand = Cursor.HAND;
   Color bgDlg = Color.web("#CCCCCC");  

   Timeline cardLine; 
   Image icon; 
   ImageView[] cards = new ImageView[3];
   Random generator = new Random(System.currentTimeMillis()); 
   /**
    * p holds each card's top-left position; dx and dy hold its per-tick step in pixels.
    */
   Point[] p = new Point[3];
   String[] cardnames = {"MC05", "MH01", "MS12"}; // Three cards shown 
   int[] dx = new int[3], dy = new int[3]; // Motion variables
   int maxx, maxy; 

   public DialogAbout(MainPane mainPane)
   {  super(StageStyle.UNDECORATED); // No close, no minimize and maximize buttons
      this.mainPane = mainPane;

      texts = this.mainPane.T; 
      stage = this; 
      try {init();} catch(Exception ex) {ex.printStackTrace();}
   }

   /**
    * Builds all controls once. If the stylesheet or an image fails to load, the exception reaches
    * the constructor, which only prints it.
    */
   private void init() throws Exception
   { setTitle("About AcesUpFX"); // In title bar

     pane.setStyle("-fx-border-color: black");
     Scene scene = new Scene(pane, wSize.width, wSize.height);
     scene.getStylesheets().add(getClass().getResource("application.css").toExternalForm());
     setScene(scene);
     setResizable(false); // No resizing
     initModality(Modality.APPLICATION_MODAL); // No interaction with others 

     logo = new ImageView(new Image(mainPane.glib+"name.png")); 
     logo.relocate(14,22);
     pane.getChildren().add(logo); 

   // Set label2 text depending on current language
    label2.setText(texts.get(41)); // Simple statement 
     label2.relocate(60,100);
     label2.setFont(comic12); 
     pane.getChildren().add(label2); 

     label3.relocate(65,340);
     label3.setFont(comic12); 
     pane.getChildren().add(label3); 
     label4.relocate(65,358);
     label4.setFont(comic12); 
     pane.getChildren().add(label4); 
     label5.relocate(160,358);
     label5.setFont(comic12); 
     pane.getChildren().add(label5); 

   // Set up card panel with some cards, starting in random positions and moving around
     cardPanel.setPrefSize(250,200); 
     cardPanel.relocate(13, 125); 
     cardPanel.setStyle("-fx-border-color: black; -fx-background-color: #7080A8");
     pane.getChildren().add(cardPanel); 
    
     for (int i=0; i<3; i++) 
     {  icon = new Image(mainPane.glib + cardnames[i]+".jpg"); 
        cards[i] = new ImageView(icon); 
        cardPanel.getChildren().add(cards[i]);

        // Start positions are random from 0 to 149 on both axes.
        p[i] = new Point(generator.nextInt(150), generator.nextInt(150)); // Start position    
        cards[i].relocate(p[i].x, p[i].y);
        // nextInt(5)-2 gives -2 to 2. A zero step is replaced (1 for x, -1 for y) so every card
        // always moves.
        dx[i] = generator.nextInt(5)-2; if (dx[i] == 0) dx[i] = 1; // Motion
        dy[i] = generator.nextInt(5)-2; if (dy[i] == 0) dy[i] = -1;
     }
   // Set max coords for movement
     maxx = 214; maxy = 152;  

   // Help button at bottom left
     helpBtn.setText(texts.get(43)); // Help button text 
     helpBtn.setPrefWidth(61); 
     helpBtn.relocate(72, 390); 
     helpBtn.setCursor(hand); 
     helpBtn.setFont(comic11); 
     helpBtn.setId("HELP");
     helpBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
     pane.getChildren().add(helpBtn); 

   // OK Button at bottom right
     OKBtn.setPrefWidth(50); 
     OKBtn.relocate(152, 390);
     OKBtn.setCursor(hand); 
     OKBtn.setFont(comic11);
     OKBtn.setId("OK"); 
     OKBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
     pane.getChildren().add(OKBtn); 
   } // end init

   
   /**
    * With a scene width of 1000, x becomes (1000 - 280) / 2 = 360 plus the main stage's x. Each
    * call creates a new timeline; the buttons stop the previous one before hiding.
    */
   public void setup() // Centers the dialog and starts the card animation
   { setX((mainPane.sceneW-wSize.width)/2.0 + mainPane.stage.getX());
     setY((mainPane.sceneH-wSize.height)/2.0 + mainPane.stage.getY()); 
     cardLine = new Timeline(new KeyFrame(Duration.millis(25),cardHandler));
     cardLine.setCycleCount(Timeline.INDEFINITE);
     cardLine.play();
   }
   
   
   /**
    * A card that passes the left edge is put at x 1, given a rightward step of 1 or 2, and
    * reverses its vertical direction with a 1 in 4 chance. Past maxx it is put at maxx - 1 with a
    * step of -2 or -1. The y axis works the same way, so after each tick every position lies
    * within 0..maxx and 0..maxy.
    */
   public void moveCards()
   {  for (int i=0; i<3; i++) 
      {  p[i].x += dx[i];   // Add the respective moves 
         if (p[i].x < 0) 
         {  p[i].x = 1; 
            dx[i] = generator.nextInt(2) + 1; 
            if (generator.nextInt(4) < 1) dy[i] *= -1; 
         }
         else if (p[i].x > maxx) 
         {  p[i].x = maxx-1; 
            dx[i] = generator.nextInt(2) - 2; 
         }
         p[i].y += dy[i];   
	     if (p[i].y < 0) 
         {  p[i].y = 1; 
	        dy[i] = generator.nextInt(2) + 1; 
	        if (generator.nextInt(4) < 1) dx[i] *= -1; 
	     } 
         else if (p[i].y > maxy) 
         {  p[i].y = maxy-1; 
            dy[i] = generator.nextInt(2) - 2; 
         }
         cards[i].relocate(p[i].x, p[i].y);
      }
   }
   
   
   /**
    * Dispatches on the node id set in init; any other id does nothing.
    */
   EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() 
   {  public void handle(MouseEvent e) 
      {  Node source = (Node)e.getSource();
         String id = source.getId(); 
         switch(id)
         {  case "OK":               
               cardLine.stop(); stage.hide();
               break; 
            case "HELP": 
               cardLine.stop(); stage.hide();
               mainPane.showHelp(); 
               break;            
         }
      }
   }; 

   /**
    * Runs once per key frame, every 25 ms, while the timeline plays.
    */
   EventHandler<ActionEvent> cardHandler = new EventHandler<ActionEvent>() 
   {  public void handle(ActionEvent e) {moveCards();} } ; 
   
   
} // end Class DialogAbout
