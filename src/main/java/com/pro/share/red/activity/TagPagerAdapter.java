/*
 * Supplies the tab pages for the order-list ViewPager and builds a real list page only for the
 * selected tab. The activity sets currentPosition, type, mData and mRequestData and then calls
 * notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, the pager rebuilds its
 * pages, and instantiateItem redraws the list from those fields. The load-more footer is held in
 * static fields so the activity can attach its click handler through the class; they are inflated
 * again each time an adapter is constructed.
 */
package com.pro.share.red.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelin.share.R;
import com.share.pro.bean.BrushOrderBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * tab切换适配器
 */
public class TagPagerAdapter extends PagerAdapter {
	
	/**
	 * These are static, so each new adapter instance replaces the footer views that earlier
	 * instances and their click listeners used.
	 */
	public static View mFooterView;
	public static View mSearchMoreBtn;
	public static View mSearchProgress;
	public static TextView mSearchMoreText;
    public TestRedListAdapter adapter=null;
	public boolean isHiddenFoot=true;
    private Context mContext;
    private List<TagBean> mTaglist;
    private List<BrushOrderBean> mData;
    private TestRedListAdapter.OnAttentionChangedListener listener;
    public List<BrushOrderBean> mRequestData;
    private int type;
	private int currentPosition;
	FinalBitmap mFinalBitmap;

	private ListView mListV;

	View emptyView;
    TextView emptyText;

    public TagPagerAdapter(Context context,  List<TagBean> tagList,List<BrushOrderBean> mtempData,FinalBitmap mFinalBitmap) {
        this.mContext = context;
        this.mTaglist = tagList;
        this.mData = mtempData;
        initExpFooter();
		this.mFinalBitmap = mFinalBitmap;
    }
    	public void initExpFooter() {

    		// mContext must be an Activity, since its inflater is reached through a cast.
    		mFooterView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_exp_footer, null);

    		mSearchMoreBtn = mFooterView.findViewById(R.id.footer);
    		mSearchProgress = mFooterView.findViewById(R.id.search_progressBar);
    		mSearchMoreText = (TextView) mFooterView.findViewById(R.id.search_more);

    	}
		public int getType() {
			return type;

		}

		public void setType(int type) {
			this.type = type;
		}

		public List<BrushOrderBean> getmData() {
			return mData;
		}

		public void setmData(List<BrushOrderBean> mData) {
			this.mData = mData;
		}

		public int getCurrentPosition() {
			return currentPosition;
		}

		public void setCurrentPosition(int currentPosition) {
			this.currentPosition = currentPosition;
		}
    /**
     * 获取tab个数
     */
    @Override
    public int getCount() {
        return mTaglist.size();
    }

    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * 通过position生成对应tab的对应view
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	View layout = null;
    		// Positions other than currentPosition get no view and return null, so neighbouring
    		// tabs stay blank until they are selected.
    		if (position == currentPosition) {
    			layout = LayoutInflater.from(mContext).inflate(R.layout.list_reddata, null);
    			mListV = (ListView) layout.findViewById(R.id.list);
    			LinearLayout emptlayout = (LinearLayout)layout.findViewById(R.id.emptlayout);
    			TextView emptyText = (TextView)layout.findViewById(R.id.emptyText);
    			// With no orders, the empty layout is shown with a message for types 1 to 5; other
    			// types keep the layout's own text.
    			if(mData.size()<=0){
    				emptlayout.setVisibility(View.VISIBLE);
    				switch (type) {
    		        case 1:
    		        	emptyText.setText("暂无待领取红包~");
    		            break;
    		        case 2:
    		        	emptyText.setText("暂无待一审红包~");
    		            break;
    		        case 3:
    		        	emptyText.setText("暂无待好评红包~");
    		            break;
    		        case 4:
    		        	emptyText.setText("暂无待二审红包~");
    		            break;
    		        case 5:
    		        	emptyText.setText("暂无待返款红包~");
    		         break;
    		        default:
    		         break;
    				}

    					mListV.setVisibility(View.GONE);

    			}else{
    				// One TestRedListAdapter is created on first use and then reused, with the
    				// latest list and listener set on each rebuild.
    				if(adapter == null){
    					adapter = new TestRedListAdapter(mContext,mData,mFinalBitmap);
    				}
    				adapter.setmData(mData);
    				adapter.setOnAttentionChangedListener(listener);
    				emptlayout.setVisibility(View.GONE);
    				mListV.setVisibility(View.VISIBLE);
    				// The footer is shown only when the last page held 20 items, which means more
    				// may exist.
    				if(mRequestData!=null){
    					if(mRequestData.size()<20){
        					refreshNewFooterView(false);
        				}else{
        					refreshNewFooterView(true);
        				}
    				}else{
    					refreshNewFooterView(false);
    				}
    				mListV.setAdapter(adapter);
    				adapter.notifyDataSetChanged();
    				  //加载数据后自动滑到原有位置附近
    				int temp = mData.size()-mRequestData.size();
    				if(temp>0){
    					mListV.setSelection(temp-2);
    				}else{
    					mListV.setSelection(0);
    				}
    			}
    			container.addView(layout);
    		}
        return layout;
    }
    
    public void refreshNewFooterView(boolean isShow) {
		// Showing removes the footer first, ignoring any failure, and then adds it again so it is
		// attached once; hiding removes it only when the list has a footer.
		if (isShow && mListV.getFooterViewsCount() >= 0) {
			try {
				mListV.removeFooterView(mFooterView);
			} catch (Exception e) {
			}
			mListV.addFooterView(mFooterView);
		}
		if (!isShow) {
			if (mListV.getFooterViewsCount() >0) {
				mListV.removeFooterView(mFooterView);
			}
		}
	}
    /**
     * 删除项
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 获取对应tab的标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mTaglist.get(position).getTagName();
    }

    /**
     * 刷新数据
     */
    
    @Override
    public int getItemPosition(Object object) {
    	return POSITION_NONE;
    }

	public void setOnAttentionChangedListener(TestRedListAdapter.OnAttentionChangedListener listener) {
		this.listener = listener;
	}
}
