package org.pelbevik.mks.hijaiya;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The child's trace. WriteGameActivity adds to the path on each touch and hands it back with
 * setPath.
 */
public class WriteGameCanvas extends View {

	private Path path = new Path();
	private Paint paint = new Paint();

	public WriteGameCanvas(Context context) {
		super(context);
		init();
	}

	public WriteGameCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WriteGameCanvas(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		setMultiplier(1f);
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}

	public void clear() {
		path = new Path();
		invalidate();
	}

	// the stroke is as wide as a dot: 15 px on the 320x300 grid
	public void setMultiplier(float multiplier) {
		paint.setStrokeWidth(15f * multiplier);
	}

	public Path getPath() {
		return path;
	}

	public void setPath(Path path) {
		this.path = path;
	}
}
