/*
 * Custom ImageView tile for a home grid. initData reads styled attributes that pick a background
 * color index, an icon index (home), a text size, a size mode (big) and a label, then derives a
 * fixed size from the screen width. onDraw fills the color, places the icon and label according to
 * big, home and Utility.systemWidth, and overlays a fingerprint bitmap while pressed. onTouchEvent
 * sets the pressed state read by onDraw, plays a shrink and restore animation, and calls the
 * HomeClickListener on release. For a big tile with home 5 and hasTask set, setImageview must be
 * called before the first draw.
 */
package com.share.pro.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.ellelin.share.R;
import com.share.pro.util.Utility;

public class HomeButton extends ImageView {
	/**
	 * Written only by onTouchEvent and read by onDraw to decide whether to overlay the fingerprint
	 * bitmap.
	 */
	private int state = 0; // 判断当前状态,1代表被按下
	/**
	 * screenW and screenH come from initData and are returned by onMeasure. color indexes colors,
	 * and home indexes bitmaps and selects the drawing branch.
	 */
	private int screenW, screenH,color,home;
	private Bitmap bitmap,home_flight,label_new;
	private boolean big;
	private float textsize;
	private HomeClickListener listener = null;
	private boolean hasTask = false;
	private Context mContext;
	private ImageView imageview;
	private String text;
	/**
	 * Field initializers run after the ImageView super constructor, so getResources() is already
	 * usable here. The array has 12 entries, so the color attribute must be 0 to 11.
	 */
	private int[] colors = new int[] {
			getResources().getColor(R.color.qiandao),
			getResources().getColor(R.color.qiandao),
			getResources().getColor(R.color.jiaoliu),
			getResources().getColor(R.color.gonggao),
			getResources().getColor(R.color.red_bg),
			getResources().getColor(R.color.weirenwu),
			getResources().getColor(R.color.fastearn),
			getResources().getColor(R.color.zhuanfa),
			getResources().getColor(R.color.fengdou),
			getResources().getColor(R.color.fazhan),
			getResources().getColor(R.color.fengyou),
			getResources().getColor(R.color.pengyouquan) };

	/**
	 * This constructor skips initData, so the size and the styled fields keep their default
	 * values.
	 */
	public HomeButton(Context context) {
		super(context);
		mContext = context;
	}

	public ImageView getImageview() {
		return imageview;
	}

	public void setImageview(ImageView imageview) {
		this.imageview = imageview;
	}

	public HomeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initData(context, attrs);
	}

	public HomeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initData(context, attrs);
	}

	public boolean isHasTask() {
		return hasTask;
	}
	
	public void setHasTask(boolean hasTask) {
		this.hasTask = hasTask;
	}
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel: 15 dp at
		// density 3.0 gives 45.5, which becomes 45.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Example: 101 px at density 2.0 gives 50.5 + 0.5 = 51.0, which becomes 51.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Decoded once per instance. The home attribute selects one of these 12 icons, so it must be 0
	 * to 11.
	 */
	private Bitmap[] bitmaps= new Bitmap[] {
			BitmapFactory.decodeResource(getResources(), R.drawable.index_qiandao_icon),
			BitmapFactory.decodeResource(getResources(), R.drawable.index_rank_icon),
			BitmapFactory.decodeResource(getResources(), R.drawable.index_jiaoliu_icon),
			BitmapFactory.decodeResource(getResources(), R.drawable.index_notice_icon),
			BitmapFactory.decodeResource(getResources(), R.drawable.index_redbg_icon),
			BitmapFactory.decodeResource(getResources(),R.drawable.index_task_icon),
			BitmapFactory.decodeResource(getResources(),R.drawable.index_fast_icon),
			BitmapFactory.decodeResource(getResources(),R.drawable.index_zhuan_icon),
			BitmapFactory.decodeResource(getResources(),R.drawable.index_fengdou_icon),
			BitmapFactory.decodeResource(getResources(),R.drawable.index_fazhan_icon),
			BitmapFactory.decodeResource(getResources(),R.drawable.index_fengyou_icon),
			BitmapFactory.decodeResource(getResources(),R.drawable.index_pengyou_icon)};

	private void initData(Context context, AttributeSet attrs) {
		// The pressed-state overlay, scaled to 100 by 90 dp.
		bitmap = BitmapUtils.zoomImage(BitmapFactory.decodeResource(
				getResources(), R.drawable.fingerprint), dip2px(mContext, 100),
				dip2px(mContext, 90));

		label_new = BitmapFactory.decodeResource(
				getResources(), R.drawable.label_new);
		// Attributes are read by position 0 to 4. The defaults are color 0, text size 24, big true
		// and home 0, and text is null when the attribute is unset.
		TypedArray typeArray = context.obtainStyledAttributes(attrs,
				R.styleable.HomeButton);
		color = typeArray.getInt(0, 0);
		textsize = typeArray.getDimension(1, 24);
		big = typeArray.getBoolean(2, true);
		home = typeArray.getInt(3, 0);
		text = typeArray.getString(4);

		System.out.println("color:"+color+" textsize:"+textsize+" big:"+big+" home:"+home);
		home_flight = bitmaps[home];


		// The context must be an Activity or this cast throws. Example on a 1080 px screen at
		// density 3: (1080 - 45) / 2 = 517 wide, and big tiles are 517 * 4 / 5 = 413 high. Small
		// tiles with home 0 to 3 are (1080 - 75) / 4 = 251 wide and 167 high. Other small tiles
		// are 517 wide and 172 high.
		screenW = (((Activity) context).getWindow().getWindowManager()
				.getDefaultDisplay().getWidth()-dip2px(mContext, 15)) / 2;
		if (big) {
			screenH = screenW*4/5;
		} else {
			if(home<=3){
				screenW = (((Activity) context).getWindow().getWindowManager()
						.getDefaultDisplay().getWidth()-dip2px(mContext, 25)) / 4;
				screenH = screenW*2/3;
			}else{
				screenH = screenW*1/3;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The parent's measure specs are ignored, so the tile always takes the size computed in
		// initData.
		setMeasuredDimension(screenW, screenH);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		canvas.drawColor(colors[color]);
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(textsize);
		if (big == true) {
			Matrix matrix = new Matrix();
			// Only home 5 draws text on a big tile, with the icon raised above center. startAni
			// runs on every draw while hasTask is true, so imageview must be non-null by then.
			if(home==5){
				matrix.postTranslate(getWidth() / 2 - home_flight.getWidth() / 2,
						getHeight() / 2 - home_flight.getHeight()*3/5 - dip2px(mContext, 8));
				canvas.drawText(text, getWidth() / 2 - home_flight.getWidth() / 2,
						getHeight() / 2 + home_flight.getHeight() / 2+ dip2px(mContext, 8), paint);
				if(hasTask){
					startAni(imageview);
				}
			}else{
				// Other big tiles show only the centered icon, with no label.
				matrix.postTranslate(getWidth() / 2 - home_flight.getWidth() / 2,
						getHeight() / 2 - home_flight.getHeight() / 2);
			}
			canvas.drawBitmap(home_flight, matrix, paint);
		} else {
			Matrix matrix_small = new Matrix();
			if(home<=3){
				// The three width branches place the icon the same way. They differ only in the dp
				// nudge applied to the label's x position for home 2 and for the remaining homes.
				if(Utility.systemWidth==480){
					matrix_small.postTranslate(getWidth() / 2 - home_flight.getWidth() / 2,
							getHeight() / 2 - home_flight.getHeight() + dip2px(mContext, 5));

					if(home==0){
						canvas.drawText(text, getWidth() / 2 - home_flight.getWidth() *3 /5-dip2px(mContext, 2),
								getHeight() / 2 + home_flight.getHeight() / 2+ dip2px(mContext, 6), paint);
					}else if(home==2){
						canvas.drawText(text, getWidth() / 2 - home_flight.getWidth()-dip2px(mContext, 5),
								getHeight() / 2 + home_flight.getHeight() / 2+ dip2px(mContext, 6), paint);
					}else{
						canvas.drawText(text, getWidth() / 2 - home_flight.getWidth() *3 /5-dip2px(mContext, 1),
								getHeight() / 2 + home_flight.getHeight() / 2+ dip2px(mContext, 6), paint);
					}
				}else if(Utility.systemWidth==1080){
					matrix_small.postTranslate(getWidth() / 2 - home_flight.getWidth() / 2,
							getHeight() / 2 - home_flight.getHeight() + dip2px(mContext, 5));
					if(home==0){
						canvas.drawText(text, getWidth() / 2 - home_flight.getWidth() *3 /5-dip2px(mContext, 1),
								getHeight() / 2 + home_flight.getHeight() / 2+ dip2px(mContext, 6), paint);
					}else if(home==2){
						canvas.drawText(text, getWidth() / 2 - home_flight.getWidth()-dip2px(mContext, 9),
								getHeight() / 2 + home_flight.getHeight() / 2+ dip2px(mContext, 6), paint);
					}else{
						canvas.drawText(text, getWidth() / 2 - home_flight.getWidth() *3 /5-dip2px(mContext, 1),
								getHeight() / 2 + home_flight.getHeight() / 2+ dip2px(mContext, 6), paint);
					}
				}else{
					matrix_small.postTranslate(getWidth() / 2 - home_flight.getWidth() / 2,
							getHeight() / 2 - home_flight.getHeight() + dip2px(mContext, 5));
					if(home==0){
						canvas.drawText(text, getWidth() / 2 - home_flight.getWidth() *3 /5-dip2px(mContext, 1),
								getHeight() / 2 + home_flight.getHeight() / 2+ dip2px(mContext, 6), paint);
					}else if(home==2){
						canvas.drawText(text, getWidth() / 2 - home_flight.getWidth()-dip2px(mContext, 7),
								getHeight() / 2 + home_flight.getHeight() / 2+ dip2px(mContext, 6), paint);
					}else{
						canvas.drawText(text, getWidth() / 2 - home_flight.getWidth() *3 /5-dip2px(mContext, 1),
								getHeight() / 2 + home_flight.getHeight() / 2+ dip2px(mContext, 6), paint);
					}
				}

			}else{
				// Layout for small tiles with home above 3: the icon sits a quarter of the width
				// in, minus 10 dp, and the label starts right after it.
				matrix_small.postTranslate(getWidth() / 4-dip2px(mContext, 10),
						getHeight() / 2 - home_flight.getHeight() / 2);
				canvas.drawText(text, getWidth() / 4 + home_flight.getWidth(),
						getHeight() / 2+ home_flight.getHeight() / 4, paint);
			}
			canvas.drawBitmap(home_flight, matrix_small, new Paint());
		}
		// The overlay is centered over whatever was drawn above.
		if (state == 1) { // state=1,说明按钮被按下
			Matrix matrix2 = new Matrix();
			matrix2.postTranslate(getWidth() / 2 - bitmap.getWidth() / 2,
					getHeight() / 2 - bitmap.getHeight() / 2);
			canvas.drawBitmap(bitmap, matrix2, new Paint());
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both animations scale about the view's center. fillAfter keeps the 95% size after the
		// press until the release animation restores it.
		Animation animation1 = new ScaleAnimation(1f, 0.95f, 1f, 0.95f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		Animation animation2 = new ScaleAnimation(0.95f, 1f, 0.95f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation1.setDuration(200);
		animation1.setFillAfter(true);
		animation2.setDuration(200);
		animation2.setFillAfter(true);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startAnimation(animation1);
			state = 1;
			invalidate();
			break;
		// Only ACTION_UP fires the listener, wherever the finger lifts. ACTION_CANCEL just resets
		// the state.
		case MotionEvent.ACTION_UP:
			startAnimation(animation2);
			state = 0;
			invalidate();
			if (listener != null) {
				listener.onclick();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			startAnimation(animation2);
			state = 0;
			invalidate();
			break;

		default:
			break;
		}
		// Consuming every event keeps the rest of the gesture, including the UP, coming to this
		// view.
		return true;
	}

	public void setOnHomeClick(HomeClickListener listener) {
		this.listener = listener;
	}

	private void startAni(ImageView imageView) {
		// Replaces imageView's background with the frame animation resource before starting it.
		imageView.setBackgroundResource(R.anim.framebyframe);
		AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
		anim.start();
	}

}
