/*
 * Names each dialog entrance effect after the class that animates it, and builds that class by
 * reflection on demand.
 */
package com.lanvitor.fengche.lib.base.widget.dialog;

import com.lanvitor.fengche.lib.base.widget.dialog.effects.BaseEffects;
import com.lanvitor.fengche.lib.base.widget.dialog.effects.FadeIn;

/**
 * The entrance animations of {@link FengCheDialog}.
 */
public enum Effectstype {

    Fadein(FadeIn.class);

    private final Class<? extends BaseEffects> effectsClazz;

    Effectstype(Class<? extends BaseEffects> clazz) {
        effectsClazz = clazz;
    }

    /**
     * @return a new animator of this effect
     */
    public BaseEffects getAnimator() {
        try {
            // Each call builds a new instance with its own animator set; a class that cannot be
            // built this way surfaces as an IllegalStateException.
            return effectsClazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
