/*
 * Reads the document frame and its three zones from the CameraManager on every draw, so nothing
 * appears until a manager is set and the camera has been opened once. setDrawViewfinder(false)
 * hides the overlay, and drawViewfinder() only asks for a redraw.
 */
package com.talvaren.talvarenIDscanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: darkens everything outside the document frame and outlines the
 * frame with its MRZ, photo and signature zones, so the user can line the page up.
 */
public final class CustomViewfinder extends View {

	/**
	 * The alpha of 0x60 over black dims the preview outside the frame without hiding it.
	 */
	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xff00ff00;
	private static final int ZONE_COLOR = 0xffffffff;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private CameraManager cameraManager;
	private boolean drawViewfinder = true;

	public CustomViewfinder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	public void setDrawViewfinder(boolean drawViewfinder) {
		this.drawViewfinder = drawViewfinder;
		invalidate();
	}

	public void drawViewfinder() {
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (!drawViewfinder || cameraManager == null) {
			return;
		}
		Rect frame = cameraManager.getFramingRect();
		if (frame == null) {
			return;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Four bands cover the canvas outside the frame. Full-width strips lie above and below it,
		// and side strips are only as tall as the frame, so no area is darkened twice.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(MASK_COLOR);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(FRAME_COLOR);
		canvas.drawRect(frame, paint);

		paint.setStrokeWidth(2);
		paint.setColor(ZONE_COLOR);
		drawZone(canvas, cameraManager.getFramingRect2());
		drawZone(canvas, cameraManager.getFramingRectPhoto());
		drawZone(canvas, cameraManager.getFramingRectSign());
	}

	/**
	 * A zone is null when the frame cannot be computed, and it is then skipped.
	 */
	private void drawZone(Canvas canvas, Rect zone) {
		if (zone != null) {
			canvas.drawRect(zone, paint);
		}
	}
}
