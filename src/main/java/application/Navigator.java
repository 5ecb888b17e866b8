/*
 * Shows a 260 by 40 bar of six image buttons for moving through the move history: restart, back
 * one move, set a mark, return to the mark, forward one move and go to the end. Each button
 * carries an id string, and one shared mouse-press filter switches on that id to call the matching
 * method. Each method that changes position calls G, then setButtons, then G.checkAllColumns.
 * setButtons shows or hides buttons from G.moveNr, the size of G.moveList and G.markNr, where a
 * moveNr of -1 is the position before any move.
 */
package application;

import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

public class Navigator extends Pane
{
    Game G;
    MainPane M;
    BoardPane B;
    
    ImageView resetBtn;
    ImageView backBtn;
    ImageView forwardBtn;
    ImageView markBtn;
    ImageView gomarkBtn;
    ImageView resumeBtn;
    /**
     * One cursor instance is shared by all six buttons.
     */
    Cursor hand = Cursor.HAND;
    /**
     * Plain region that draws the bar's grey bordered background behind the buttons.
     */
    Region rect = new Region();
    
    public Navigator(MainPane m, Game g)
    {
        M = m;
        G = g;
        init();    
    }
    
// -----------------------------------------------------------------------------
    private void init()
    {
        setWidth(260); setHeight(40);
        relocate(190, 10);
        // Setting the CSS min and max to the same values pins the region to 260 by 40, matching
        // the pane size set above.
        rect.setStyle("-fx-background-color: LIGHTGRAY;" +
                      " -fx-border-style: solid; -fx-border-width: 1; " +
                      "-fx-border-color: black; -fx-min-width: 260; " +
                      "-fx-min-height:40; -fx-max-width:260; " +
                      "-fx-max-height: 40;"); 
        
        // Added before the buttons because children are drawn in list order, so the background
        // must come first to stay underneath.
        getChildren().add(rect);
                                 
        // place all buttons together with their tooltips.
        // Reset and return to start state = <<
        resetBtn = new ImageView(new Image(M.glib + "navrestart1.png"));
        // Buttons sit left to right at x 20, 56, 96, 136, 178 and 210, all at y 4, in the same
        // order as their tooltip indices 58 to 63.
        resetBtn.relocate(20, 4);
        // This id must equal a case label in pressedHandler, or pressing the button does nothing.
        resetBtn.setId("RESTART");
        Tooltip.install(resetBtn, new Tooltip(M.T.get(58)));
        resetBtn.setCursor(hand);
        // A filter on MOUSE_PRESSED runs the action on press rather than on release or click.
        resetBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
        getChildren().add(resetBtn);
        
        // back by one move = <
        backBtn = new ImageView(new Image(M.glib + "navbackward1.png"));
        backBtn.relocate(56, 4);
        backBtn.setId("BACK");
        Tooltip.install(backBtn, new Tooltip(M.T.get(59)));
        backBtn.setCursor(hand);
        backBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
        getChildren().add(backBtn);

        // mark this state
        markBtn = new ImageView(new Image(M.glib + "navmark1.png"));
        markBtn.relocate(96, 4);
        markBtn.setId("MARK");
        Tooltip.install(markBtn, new Tooltip(M.T.get(60)));
        markBtn.setCursor(hand);
        markBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
        getChildren().add(markBtn);
                             
        // return to saved position
        gomarkBtn = new ImageView(new Image(M.glib + "navreturn1.png"));
        gomarkBtn.relocate(136, 4);
        gomarkBtn.setId("RETURN");
        Tooltip.install(gomarkBtn, new Tooltip(M.T.get(61)));
        gomarkBtn.setCursor(hand);
        gomarkBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
        getChildren().add(gomarkBtn);
        
        // forward by one move = >
        forwardBtn = new ImageView(new Image(M.glib + "navforward1.png"));
        forwardBtn.relocate(178, 4);
        forwardBtn.setId("FORWARD");
        Tooltip.install(forwardBtn, new Tooltip(M.T.get(62)));
        forwardBtn.setCursor(hand);
        forwardBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
        getChildren().add(forwardBtn);
        
        // resume game at furthest pos = >>    
        resumeBtn = new ImageView(new Image(M.glib + "navresume1.png"));
        resumeBtn.relocate(210,4);
        resumeBtn.setId("GOEND");
        Tooltip.install(resumeBtn, new Tooltip(M.T.get(63)));
        resumeBtn.setCursor(hand);
        resumeBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
        getChildren().add(resumeBtn);
    }    

// =============================================================================
// reset game to original state (zero moves made from initial deal)
// -----------------------------------------------------------------------------
    public void goRestart()
    {
        G.undoAllMoves();
        setButtons();
        G.checkAllColumns();
    }
    
// =============================================================================
// back by one move
// -----------------------------------------------------------------------------
    public void goBackward()
    {
        G.undoMove();
        setButtons();
        G.checkAllColumns();
    }
    
// =============================================================================
// save the current position
// -----------------------------------------------------------------------------
    public void setMark()
    {
        // Only records the current move number and shows the return button without calling
        // setButtons. When moveNr is -1, the stored value equals the no-mark value, so the next
        // setButtons hides the return button again.
        G.markNr = G.moveNr;
        gomarkBtn.setVisible(true);
    }

// =============================================================================
// return to the saved position
// -----------------------------------------------------------------------------
    public void goMark()
    {       
        G.returnMark();
        setButtons();
        G.checkAllColumns();
    }

// =============================================================================
// forward by one move
// -----------------------------------------------------------------------------
    public void goForward()
    {
        G.redoMove();
        setButtons();
        G.checkAllColumns();
    }

// =============================================================================
// end up on the last position
// -----------------------------------------------------------------------------
    public void goEnd()
    {
        // The last position is index size minus 1. With 5 moves in the list and moveNr 4, this
        // returns without redoing or refreshing.
        if (G.moveNr == G.moveList.size() - 1) return; // already there?
        
        G.redoAllMoves();
        setButtons();
        G.checkAllColumns();
    }

// =============================================================================
// button visibility handling
// -----------------------------------------------------------------------------
    public void setButtons()
    {
        // A moveNr of 0 or more means at least one move can be undone. At -1, the restart and back
        // buttons are hidden, and hidden nodes receive no mouse presses.
        if (G.moveNr >= 0)
        {
            resetBtn.setVisible(true);
            backBtn.setVisible(true);
        }
        else
        {
            resetBtn.setVisible(false);
            backBtn.setVisible(false);
        }
        // Forward is possible while moveNr is below the last index. With 5 moves and moveNr 2, 2 <
        // 4 shows both buttons. At moveNr 4 they are hidden.
        if (G.moveNr <  G.moveList.size() - 1)
        {
            forwardBtn.setVisible(true);
            resumeBtn.setVisible(true);
        }
        else
        {
            forwardBtn.setVisible(false);
            resumeBtn.setVisible(false);
        }
        // A markNr of -1 means no mark is set.
        if (G.markNr == -1)
            gomarkBtn.setVisible(false);
        else
            gomarkBtn.setVisible(true);
    }
    
// =============================================================================
// mouse handlers
// -----------------------------------------------------------------------------
    EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>()
    {
        @Override
        public void handle(MouseEvent e)
        {
            // The source is the ImageView the filter was installed on, so its id identifies which
            // button was pressed.
            Node source = (Node) e.getSource();
            String id = source.getId();
            // An id that matches no case falls through and does nothing. Every button gets an id
            // in init, so getId is never null here.
            switch (id)
            {
                case "RESTART":
                    goRestart();
                    break;
                case "BACK":
                    goBackward();
                    break;
                case "MARK":
                    setMark();
                    break;
                case "RETURN":
                    goMark();
                    break;
                case "FORWARD":
                    goForward();
                    break;
                case "GOEND":
                    goEnd();
                    break;
            }
        } 
    };
}
