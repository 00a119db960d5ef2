/*
 * Extends the libGDX Pool so each object handed out by obtain is also listed in usedObjects until
 * free removes it, letting callers walk the live objects; subclasses get the Game reference.
 */
package com.gallenor.game.pools;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.gallenor.screens.Game;

public abstract class BasePool<T> extends Pool<T> {
    public final Array<T> usedObjects = new Array<>();

    protected Game game;

    public BasePool(Game game) {
        this.game = game;
    }

    @Override
    public T obtain() {
        T obj = super.obtain();
        usedObjects.add(obj);
        return obj;
    }

    @Override
    public void free(T obj) {
        usedObjects.removeValue(obj, false);

        super.free(obj);
    }
}
