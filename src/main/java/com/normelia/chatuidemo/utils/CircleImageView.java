/*
 * Shows an image cropped to a circle. Setting a bitmap or drawable stores a Bitmap in a field and
 * switches the view to a software layer. onDraw replaces that field with a circular copy from
 * toRoundBitmap and stretches it over the view bounds. onDraw never calls the ImageView
 * implementation, so only the stored bitmap is painted, and nothing is drawn while it is null.
 */
package com.normelia.chatuidemo.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CircleImageView extends ImageView {
	private Bitmap bitmap;
	private Rect bitmapRect = new Rect();
	private PaintFlagsDrawFilter pdf = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Paint paint = new Paint();;

	private Bitmap mDstB;
	private PorterDuffXfermode xfermode;

	/**
	 * Each constructor sets up the shared anti-aliased stroke paint and the SRC_IN transfer mode
	 * that onDraw uses when painting the bitmap.
	 */
	public CircleImageView(Context context) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);

		this.mDstB = null;
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);

		this.mDstB = null;
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);

		this.mDstB = null;
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// The drawable held by ImageView is not updated here; onDraw reads only this field.
		this.bitmap = bitmap;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// Makes the view draw into an offscreen software layer; any exception is printed
				// and ignored.
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		if (drawable instanceof TransitionDrawable) {
			TransitionDrawable tb = (TransitionDrawable) drawable;
			// Only the last layer of a TransitionDrawable is kept. That layer must be a
			// non-null BitmapDrawable, otherwise the cast or getBitmap throws.
			BitmapDrawable bd = (BitmapDrawable) tb.getDrawable(tb
					.getNumberOfLayers() - 1);
			this.bitmap = bd.getBitmap();
		} else {
			// Other drawable types leave the field null, so onDraw paints nothing for them.
			this.bitmap = drawable instanceof BitmapDrawable
					? ((BitmapDrawable) drawable).getBitmap() : null;
		}
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.setImageDrawable(drawable);
	}

	/**
	 * Builds a w by h ARGB_8888 mask of opaque white with corner radii of w / 2; for a square this
	 * is a full circle, e.g. w = h = 80 gives radius 40.
	 */
	private Bitmap makeDst(int w, int h) {
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bm);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setAntiAlias(true);
		p.setColor(Color.parseColor("#ffffffff"));

		c.drawRoundRect(new RectF(0, 0, w, h), w / 2, w / 2, p);

		return bm;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (this.bitmap != null) {
			bitmapRect.set(0, 0, this.getWidth(), this.getHeight());
			canvas.save();
			paint.setXfermode(xfermode);

			// The field is swapped for its circular copy on every draw, and the null source
			// rectangle scales the whole copy into the view.
			bitmap = toRoundBitmap(bitmap);
			canvas.drawBitmap(bitmap, null, bitmapRect, paint);
			canvas.restore();
		}

	}
	/**
	 * Copies the top-left width by width square of the input into a new ARGB_4444 bitmap, keeping
	 * only pixels inside its inscribed circle.
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        // Integer division happens before the float conversion: width 101 gives r = 50, not 50.5.
        float r = width / 2;

        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        top = 0;
        bottom = width;
        left = 0;
        right = width;
        dst_left = 0;
        dst_top = 0;
        dst_right = width;
        dst_bottom = width;
        roundPx = r;

        Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final int color = 0xff000000;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right,
                (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // 剪切一个最大的椭圆
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint); 
        // With the radius at half the side, the black shape is a full circle; SRC_IN keeps the
        // bitmap only there, and the rest stays transparent from drawARGB.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
       
        canvas.drawBitmap(bitmap, src, dst, paint);
       
        return output;
    }
	

}
