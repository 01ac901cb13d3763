/*
 * Draws two arcs with shared stroke settings; each setter stores a value and posts a redraw, and
 * onDraw computes everything from the current size.
 */
package brinenex.fastcharger.batterysaver;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rim circle with a bar arc over it of the given degrees (0 to 360).
 */
public class ProgressWheel extends View {

	final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final RectF bounds = new RectF();
	int progress;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		rimPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStyle(Paint.Style.STROKE);
		// Pixels, not dp; onDraw's 8 px inset is half this width, so the stroke stays inside the
		// view.
		rimPaint.setStrokeWidth(16);
		barPaint.setStrokeWidth(16);
	}

	/** Called from a background thread too, so it redraws with postInvalidate(). */
	public void setProgress(int degrees) {
		progress = degrees;
		postInvalidate();
	}

	public void setBarColor(int color) {
		barPaint.setColor(color);
		postInvalidate();
	}

	public void setRimColor(int color) {
		rimPaint.setColor(color);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Reused every frame rather than allocated inside onDraw.
		bounds.set(8, 8, getWidth() - 8, getHeight() - 8);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		// Starts at -90, the 12 o'clock point, and sweeps clockwise: 90 fills a quarter, 360 or
		// more the whole ring.
		canvas.drawArc(bounds, -90, progress, false, barPaint);
	}
}
