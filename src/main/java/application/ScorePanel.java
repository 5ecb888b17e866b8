/*
 * Draws a score panel image with four rows, each a right-aligned caption and a blue value label,
 * at y 20, 40, 60 and 80. The values come from G: cards left, score, elapsed time and game number.
 * Captions fill a 100-pixel column from x 30, so they end at x 130, and values start at x 140. The
 * last row uses a 10-point font instead of 14. G is read from M.G once, in the constructor, so
 * later updates read that same object.
 */
package application;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

public class ScorePanel extends Pane
{
    MainPane M;
    Game G;
    ImageView panel;
    
    Label txt1 = new Label();
    Label txt2 = new Label();
    Label txt3 = new Label();
    Label txt4 = new Label();
    
    Label cleft = new Label("");
    Label score = new Label("");
    Label etime = new Label("");
    Label gamenr = new Label("");
    
    Font font10 = Font.font("Comic Sans MS", FontWeight.NORMAL, 10);
    Font font14 = Font.font("Comic Sans MS", FontWeight.NORMAL, 14);
    Color colTxt = Color.web("#404040");
    /**
     * Value labels use this colour and caption labels use colTxt.
     */
    Color colVal = Color.BLUE ;

    public ScorePanel(MainPane m)
    {
        M = m;
        // Copies the reference once. The panel does not re-read M.G afterwards.
        G = M.G;
        init();
    }
    
    /**
     * Must run once, from the constructor, because it adds every child node.
     */
    void init()
    {
        panel = new ImageView(new Image(M.glib + "scorepanel.png"));
        getChildren().add(panel);
        
        txt1.setText(M.T.get(64));
        txt1.relocate(30,20);
        txt1.setPrefWidth(100);
        txt1.setAlignment(Pos.CENTER_RIGHT);
        txt1.setFont(font14);
        txt1.setTextFill(colTxt);
        getChildren().add(txt1);
        
        cleft.setFont(font14);
        cleft.setTextFill(colVal);
        cleft.relocate(140,20);
        getChildren().add(cleft);
        
        txt2.setText(M.T.get(65));
        txt2.relocate(30,40);
        txt2.setPrefWidth(100);
        txt2.setAlignment(Pos.CENTER_RIGHT);
        txt2.setFont(font14);
        txt2.setTextFill(colTxt);
        getChildren().add(txt2);
        
        score.setFont(font14);
        score.setTextFill(colVal);
        score.relocate(140,40);
        getChildren().add(score);    
        
        txt3.setText(M.T.get(66));
        txt3.relocate(30,60);
        txt3.setPrefWidth(100);
        txt3.setAlignment(Pos.CENTER_RIGHT);
        txt3.setFont(font14);
        txt3.setTextFill(colTxt);
        getChildren().add(txt3);
        
        // and time elapsed
        etime.setFont(font14);
        etime.setTextFill(colVal);
        etime.relocate(140,60);
        getChildren().add(etime);

        txt4.setText(M.T.get(67));
        txt4.relocate(30,80);
        txt4.setPrefWidth(100);
        txt4.setAlignment(Pos.CENTER_RIGHT);
        txt4.setFont(font10);
        txt4.setTextFill(colTxt);
        getChildren().add(txt4);

         // and unique game number
        gamenr.setFont(font10);
        gamenr.setTextFill(colVal);
        gamenr.relocate(140,80);
        getChildren().add(gamenr);        
    }
    
    /**
     * Blanks only the four value labels. The captions and background stay in place.
     */
    public void clearAll()
    {
        score.setText("");
        cleft.setText("");
        etime.setText("");
        gamenr.setText("");
    }
    
// ------------------------------------------------------------------------------
// fill all fields
// ------------------------------------------------------------------------------
    public void setAll()
    {
        // setScore already writes the cards-left label, so setCleft writes it a second time with
        // the same value.
        setScore();
        setCleft();
        setTime();
        gamenr.setText(Integer.toString(G.gamenr));       
    }

// ------------------------------------------------------------------------------
// fill score and cards-left fields
// ------------------------------------------------------------------------------
    public void setScore()
    {
       // Updates cards left together with the score, so one call refreshes both top rows.
       score.setText(Integer.toString(G.score)); 
       cleft.setText(Integer.toString(G.cardsLeft));
    }
    
// ------------------------------------------------------------------------------
// update number of cards left
// ------------------------------------------------------------------------------
    public void setCleft()
    {
        cleft.setText(Integer.toString(G.cardsLeft));
    }
    
// ------------------------------------------------------------------------------
// show elapsed time as m:ss
// ------------------------------------------------------------------------------
    public void setTime()
    {
        // Splits whole seconds into minutes and a two-digit seconds field. For example, 125 gives
        // 2:05. Minutes are not capped, so 3700 gives 61:40.
        int secs = G.elapsedTime;
        int mins = secs / 60;
        secs = secs % 60;
        etime.setText(String.format("%d:%02d", mins, secs));
    }
}
