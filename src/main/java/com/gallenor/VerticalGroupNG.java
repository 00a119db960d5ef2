package com.gallenor;

import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;

/**
 * Vertical group that stacks its children from top to bottom.
 */
public class VerticalGroupNG extends VerticalGroup {
}
