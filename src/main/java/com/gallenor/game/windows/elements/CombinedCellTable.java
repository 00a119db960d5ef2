/*
 * Lays out two to four actors side by side in one table row. The label constructors build two
 * labels, one left and one right, each padded 20% of its own width from its side. Only those label
 * constructors set txt1 and txt2, so the style and text changers need one of them.
 */
package com.gallenor.game.windows.elements;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;

public class CombinedCellTable extends Table {

    private Label txt1, txt2;

    public CombinedCellTable(Skin skin, String stylekey, String align1, String align2){
        super(skin);
        txt1 = new Label(align1, skin, stylekey);
        txt2 = new Label(align2, skin, stylekey);
        // percentWidth(0.2f) is taken from the cell's actor, so a 100-wide label gets 20 pixels of
        // left padding.
        add(txt1).left().expand().padLeft(Value.percentWidth(0.2f));
        add(txt2).right().expand().padRight(Value.percentWidth(0.2f));
    }

    public CombinedCellTable(Actor align1, Actor align2){
        add(align1).left().expand().padLeft(Value.percentWidth(0.2f));
        add(align2).right().expand().padRight(Value.percentWidth(0.2f));

    }

    /**
     * Every cell expands, so the four actors share the row's spare space evenly with no padding.
     */
    public CombinedCellTable(Actor align1, Actor align2, Actor align3, Actor align4){
        add(align1).expand();
        add(align2).expand();
        add(align3).expand();
        add(align4).expand();
    }

    public CombinedCellTable(Actor align1, Actor align2, Actor align3){
        add(align1).expand();
        add(align2).expand();
        add(align3).expand();
    }

    /**
     * Uses the skin's default label style instead of a named one.
     */
    public CombinedCellTable(Skin skin,  String align1, String align2){
        super(skin);
        txt1 = new Label(align1, skin);
        txt2 = new Label(align2, skin);
        add(txt1).left().expand().padLeft(Value.percentWidth(0.2f));
        add(txt2).right().expand().padRight(Value.percentWidth(0.2f));
    }

    /**
     * Changes the style of both labels at once, so they keep the same look.
     */
    public void changeLabelStyle(LabelStyle  ls){
        txt1.setStyle(ls);
        txt2.setStyle(ls);
    }

    public void changeTextLeftLabel(String align1){
        txt1.setText(align1);
    }
    public void changeTextRightLabel(String align2){
        txt2.setText(align2);
    }
}
