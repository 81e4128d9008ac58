/*
 * Draws the drawable as a centre-cropped disc on the view's shorter side, then strokes up to two
 * concentric rings around it, outside first. onDraw turns the drawable into a bitmap with
 * toBitmap, maps it onto the disc through a scaled, translated shader, and shrinks the disc by one
 * thickness per drawn ring.
 */
package com.sytadex.duishi.common.circularview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sytadex.duishi.R;

/**
 * An ImageView that shows its image cropped to a circle (avatars, logos), inside optional rings:
 * border_outside_color at the edge and border_inside_color within it, each border_thickness wide.
 * A ring whose colour is not set is not drawn.
 */
public class RoundImageView extends ImageView {
	/**
	 * A colour of 0 turns that ring off, so a fully transparent colour counts as none.
	 */
	private int borderThickness = 0;
	private int borderInsideColor = 0;
	private int borderOutsideColor = 0;
	private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		borderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		borderInsideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
		borderOutsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
		a.recycle();
		ringPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		Bitmap bitmap = toBitmap(drawable);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		int rings = (borderOutsideColor != 0 ? 1 : 0) + (borderInsideColor != 0 ? 1 : 0);
		// E.g. a 100x80 view gives radius 40; thickness 4 with both rings leaves an image radius
		// of 32.
		float imageRadius = radius - rings * borderThickness;

		// Centre-crop the image to the circle's square.
		float scale = Math.max(2 * imageRadius / bitmap.getWidth(), 2 * imageRadius / bitmap.getHeight());
		// max makes the bitmap cover the disc: a 200x100 bitmap at radius 32 scales by max(0.32,
		// 0.64) = 0.64 to 128x64, then is centred, cutting off its sides.
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		imagePaint.setShader(shader);
		canvas.drawCircle(cx, cy, imageRadius, imagePaint);

		ringPaint.setStrokeWidth(borderThickness);
		// Strokes are centred on the path, so half a thickness in keeps the outer ring inside the
		// view; the inner ring sits one thickness further in, against the image disc.
		float ringRadius = radius - borderThickness / 2f;
		if (borderOutsideColor != 0) {
			ringPaint.setColor(borderOutsideColor);
			canvas.drawCircle(cx, cy, ringRadius, ringPaint);
			ringRadius -= borderThickness;
		}
		if (borderInsideColor != 0) {
			ringPaint.setColor(borderInsideColor);
			canvas.drawCircle(cx, cy, ringRadius, ringPaint);
		}
	}

	private Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report 0 or less and are drawn at the view's size.
		int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
		int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
}
