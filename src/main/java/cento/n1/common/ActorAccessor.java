/*
 * Lets the Universal Tween Engine read and write an Actor's position, scale, rotation, alpha and
 * RGB colour, each chosen by one of the type constants. The engine calls getValues for a tween's
 * start values and the number it filled, then calls setValues on every update with interpolated
 * values of that same count.
 */
package cento.n1.common;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** The actor values the scenes tween. Colours are given from 0 to 255. */
public class ActorAccessor implements TweenAccessor<Actor> {
    /**
     * Each constant is the tweenType passed to a Tween on an Actor: POSITION_XY and SCALE_XY carry
     * two values, ROTATION and ALPHA one, COLOR three.
     */
    public static final int POSITION_XY = 1;
    public static final int SCALE_XY = 3;
    public static final int ROTATION = 4;
    public static final int ALPHA = 5;
    public static final int COLOR = 6;

    @Override
    public int getValues(Actor target, int tweenType, float[] returnValues) {
        Color color = target.getColor();
        switch (tweenType) {
            case POSITION_XY:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                return 2;
            case SCALE_XY:
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                return 2;
            case ROTATION:
                returnValues[0] = target.getRotation();
                return 1;
            case ALPHA:
                // Alpha stays in libGDX's 0 to 1 range and is not scaled like COLOR.
                returnValues[0] = color.a;
                return 1;
            case COLOR:
                // A red of 0.5 reads as 127.5, and a tween that ends at 255 has setValues write
                // 1.0 back.
                returnValues[0] = color.r * 255;
                returnValues[1] = color.g * 255;
                returnValues[2] = color.b * 255;
                return 3;
            default:
                // An unknown type fills nothing and reports zero values.
                return 0;
        }
    }

    @Override
    public void setValues(Actor target, int tweenType, float[] newValues) {
        Color color = target.getColor();
        switch (tweenType) {
            case POSITION_XY:
                target.setPosition(newValues[0], newValues[1]);
                break;
            case SCALE_XY:
                target.setScale(newValues[0], newValues[1]);
                break;
            case ROTATION:
                target.setRotation(newValues[0]);
                break;
            case ALPHA:
                // RGB is reread from the actor, so only alpha changes.
                target.setColor(color.r, color.g, color.b, newValues[0]);
                break;
            case COLOR:
                // Alpha is kept, so an ALPHA tween and a COLOR tween on one actor each touch only
                // their own channels.
                target.setColor(newValues[0] / 255, newValues[1] / 255, newValues[2] / 255, color.a);
                break;
        }
    }
}
