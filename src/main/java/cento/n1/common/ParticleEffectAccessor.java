/*
 * Lets the Tween Engine move a ParticleEffect. It reads the position from the first emitter and
 * writes it through the effect. Every tweenType is treated as position.
 */
package cento.n1.common;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

/** Tweens a particle effect's position (type 1). */
public class ParticleEffectAccessor implements TweenAccessor<ParticleEffect> {
    public static final int POSITION_XY = 1;

    @Override
    public int getValues(ParticleEffect target, int tweenType, float[] returnValues) {
        // The first emitter stands for the whole effect, since setPosition moves every emitter
        // together.
        ParticleEmitter emitter = target.getEmitters().first();
        returnValues[0] = emitter.getX();
        returnValues[1] = emitter.getY();
        return 2;
    }

    @Override
    public void setValues(ParticleEffect target, int tweenType, float[] newValues) {
        target.setPosition(newValues[0], newValues[1]);
    }
}
