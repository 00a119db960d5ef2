package com.gallenor.game.windows.elements;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * Text field whose text is placed by an Align value, e.g. centred in its box.
 */
public class AlignedTextField extends TextField {

    public AlignedTextField(String text, TextFieldStyle style) {
        super(text, style);
    }

    public void setAlign(int align) {
        setAlignment(align);
    }
}
