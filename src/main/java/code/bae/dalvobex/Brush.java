package code.bae.dalvobex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The brush of the blur screen and its preview.
 */
public class Brush {
    public static class Shape {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Draws the brush as a circle in its middle while shapeVisible; the radius ratio is a part of
     * half the view's shorter side.
     */
    public static class BrushView extends View {
        public final Shape shape = new Shape();
        public boolean shapeVisible;
        public float shapeRadiusRatio;

        public BrushView(Context context, AttributeSet attrs) {
            super(context, attrs);
            shape.paint.setColor(Color.WHITE);
            shape.paint.setStyle(Paint.Style.STROKE);
            shape.paint.setStrokeWidth(4);
        }

        public void setShapeRadiusRatio(float ratio) {
            shapeRadiusRatio = ratio;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (shapeVisible) {
                float radius = shapeRadiusRatio * Math.min(getWidth(), getHeight()) / 2;
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, shape.paint);
            }
        }
    }
}
