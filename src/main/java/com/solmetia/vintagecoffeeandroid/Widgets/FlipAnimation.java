package com.solmetia.vintagecoffeeandroid.Widgets;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a card over about its vertical axis: the first half turns fromView edge-on, where it is
 * hidden and toView shown, and the second half turns toView face-on. reverse() makes it turn the
 * other way, from toView back to fromView.
 */
public class FlipAnimation extends Animation {

    private final Camera camera = new Camera();
    private View fromView;
    private View toView;
    private float direction = 1f;
    private float centerX;
    private float centerY;

    public FlipAnimation(View fromView, View toView) {
        this.fromView = fromView;
        this.toView = toView;
        setDuration(600);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * Swaps the two sides and the turning direction.
     */
    public void reverse() {
        View side = fromView;
        fromView = toView;
        toView = side;
        direction = -direction;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // 0 to 90 degrees over the first half, then -90 to 0 with the other side up.
        float degrees = 180f * interpolatedTime;
        if (interpolatedTime >= 0.5f) {
            degrees -= 180f;
            fromView.setVisibility(View.GONE);
            toView.setVisibility(View.VISIBLE);
        }
        Matrix matrix = transformation.getMatrix();
        camera.save();
        camera.rotateY(direction * degrees);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
