/*
 * Keeps the numbers given to setCheckNum and is redrawn when invaliChenkNum is called. Each onDraw
 * places the digits and the noise afresh at random, so every redraw looks different even for the
 * same numbers.
 */
package com.share.pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Draws the captcha numbers CheckGetUtil made, with LINE_NUM lines and POINT_NUM dots over them.
 */
public class CheckView extends View implements CheckAction {
	private int[] checkNum;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();

	public CheckView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void invaliChenkNum() {
		invalidate();
	}

	@Override
	public void setCheckNum(int[] checkNum) {
		this.checkNum = checkNum;
	}

	@Override
	public int[] getCheckNum() {
		return checkNum;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		canvas.drawColor(Color.rgb(0xee, 0xee, 0xee));
		// Before layout, or before setCheckNum, only the background is drawn.
		if (checkNum == null || w == 0) {
			return;
		}
		paint.setColor(Color.rgb(0x33, 0x33, 0x99));
		paint.setTextSize(h * 0.6f);
		// Each digit gets an equal slot: 4 digits in 200 px are 50 px apart, each drawn a third of
		// the way into its slot.
		float step = w / (float) checkNum.length;
		for (int i = 0; i < checkNum.length; i++) {
			// The baseline drops by 0 to h/4 at random; the +1 keeps the bound of nextInt above 0
			// when h is under 4.
			canvas.drawText(String.valueOf(checkNum[i]), step * i + step / 3, h * 0.6f + random.nextInt(h / 4 + 1), paint);
		}
		paint.setColor(Color.GRAY);
		for (int i = 0; i < ConmentConfig.LINE_NUM; i++) {
			canvas.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h), paint);
		}
		for (int i = 0; i < ConmentConfig.POINT_NUM; i++) {
			canvas.drawPoint(random.nextInt(w), random.nextInt(h), paint);
		}
	}
}
