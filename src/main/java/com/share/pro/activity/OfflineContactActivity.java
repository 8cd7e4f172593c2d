/*
 * Shows a user's fans at a chosen level as an alphabetised contact list, paging results from the
 * REST endpoint twenty rows at a time. onCreate wires the views, builds the level choices and the
 * side-bar letter overlay, registers with EventBus and sends the first request; the reply arrives
 * in onEventMainThread, which merges it into mData and redraws. mData is shared by reference with
 * the static ContactAdapter, so the adapter reads the activity's own list. Choosing a level in the
 * wheel dialog resets paging and reloads, while the load-more footer asks for the next page. Row
 * headers use the uppercase first pinyin letter of each nickname.
 */
package com.share.pro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.app.AppConfig;
import com.share.pro.bean.BaseRequestBean;
import com.share.pro.bean.BeanBean;
import com.share.pro.bean.BodyRequestBean;
import com.share.pro.bean.ContactBean;
import com.share.pro.bean.ContactItemBean;
import com.share.pro.contact.SideBar;
import com.share.pro.http.HttpExcutor;
import com.share.pro.util.Preferences;
import com.share.pro.widget.MapSidftWheelDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class OfflineContactActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        MapSidftWheelDialog.OnItemClickListener
{
    LinearLayout emptlayout;
    
    TextView emptyText;
    
    TextView title_name2;
    
    private WindowManager mWindowManager;
    
    /**
     * Level id sent as levelType; the default is replaced by the "type" intent extra in onCreate,
     * and later by the id of the level picked in the wheel dialog.
     */
    private String mType = "1";
    
    /**
     * Level choices for the wheel dialog, filled by initFilterData; the index of an entry is its
     * id minus one, which the empty-list message relies on.
     */
    private ArrayList<BeanBean> xxbb;
    
    private String titleName = null;
    
    private ListView lvContact;
    
    private SideBar indexBar;
    
    private TextView mDialogText;
    
    private ContactAdapter mAdapter = null;
    
    private List<ContactItemBean> mData = null;
    
    /**
     * Rows from the most recent reply only, kept apart from mData so the load-more button can tell
     * whether the last page was full.
     */
    private List<ContactItemBean> mReqData = null;
    
    /**
     * Page counter, not a row offset: getRequest multiplies it by count, and each handled reply
     * increments it.
     */
    int start = 0;
    
    /**
     * Page size; also the threshold that decides whether a reply is a full page and whether a
     * reply is appended or replaces the list.
     */
    int count = 20;
    
    MapSidftWheelDialog wheelDialog = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_query_layout);
        ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        emptlayout = (LinearLayout)findViewById(R.id.emptlayout);
        title_name2 = (TextView) findViewById(R.id.title_name2);
        title_name2.setVisibility(View.VISIBLE);
        title_name2.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                showOfflineType();
                
            }
        });
        emptyText = (TextView)findViewById(R.id.emptyText);
        lvContact = (ListView)findViewById(R.id.lvContact);
        lvContact.setOnItemClickListener(this);
        
        indexBar = (SideBar)findViewById(R.id.sideBar);
        
        indexBar.setListView(lvContact);
        
        mDialogText = (TextView)LayoutInflater.from(this).inflate(R.layout.list_position, null);
        
        mDialogText.setVisibility(View.INVISIBLE);
        
        // mData is shared with the adapter, so it starts as an empty list before the adapter is
        // built.
        mData = new ArrayList<ContactItemBean>();
        // Must run after mData exists and before the footer is used, since mSearchMoreBtn and the
        // footer views are wired further down.
        initExpFooter();
        initFilterData();
        initWheelDialog();
        // Overlay showing the letter currently touched on the side bar
        mWindowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams lp =
                new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        PixelFormat.TRANSLUCENT);
        // The overlay lives in the window manager rather than the layout, so onDestroy must remove
        // it or the window would leak when the activity closes.
        mWindowManager.addView(mDialogText, lp);
        indexBar.setTextView(mDialogText);
        mFinalBitmap.configLoadfailImage(R.drawable.head_default);
        mSearchMoreBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // While the progress spinner is visible a request is already pending, so a second
                // tap is ignored.
                if (mSearchProgress.getVisibility() != View.VISIBLE)
                {
                    mSearchMoreText.setVisibility(View.GONE);
                    mSearchProgress.setVisibility(View.VISIBLE);
                    // A next page is requested only when both the accumulated list and the last
                    // reply hold at least count rows; a short last page means the server has
                    // nothing further, so a toast is shown instead.
                    if (mData != null && mData.size() >= count)
                    {
                        if (mReqData != null && mReqData.size() >= count)
                        {
                        	getRequest(mType);
                        }
                        else
                        {
                            Toast.makeText(mContext, "无更多数据", 0).show();
                        }
                    }
                }
            }
        });
        mType = getIntent().getStringExtra("type");
        titleName = getIntent().getStringExtra("titleName");
        title_name2.setText(titleName);
        // isrefresh makes the first reply clear the list and build a fresh adapter instead of
        // appending.
        isrefresh = true;
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        showLoadingDialog();
        getRequest(mType);
    }
    
    private void showOfflineType()
    {
        initWheelDialog();
        wheelDialog.setTitleString("请选择查看几级粉丝");
        // Hands all level choices to the dialog; the row tapped comes back through
        // onItemClick(int, int).
        wheelDialog.setItems(xxbb, 1, 0);
        wheelDialog.show();
    }
    
    private void getRequest(String type)
    {
        BaseRequestBean bean = new BaseRequestBean();
        bean.t = "69";
        
        BodyRequestBean body = new BodyRequestBean();
        Preferences.getInstance(mContext);
        body.userId = Preferences.readlocalUserId(mContext);
        body.levelType = type;
        // Converts the page counter to a row offset: after two handled replies start is 2, so the
        // request asks for rows 40 to 59.
        body.start = start * count;
        body.count = count;
        HttpExcutor.getInstance().excutePostRequest(mContext, AppConfig.REST_URL, bean, ContactBean.class,
                mConfigParamTrue, this, body, false);
    }
    
    public void onEventMainThread(ContactBean event)
    {
        // EventBus hands every posted ContactBean to each registered subscriber, so only replies
        // tagged with this activity's class and request type "69" are handled.
        if (event != null && event.currentClass == getClass()
                && "69".equals(event.getT()))
        {
            closeLoadingDialog();
            if (isrefresh)
            {
                if (mData != null)
                    mData.clear();
                // A new adapter is built on each refresh; it picks up the same mData list, which
                // was just cleared.
                if (mAdapter != null)
                {
                    mAdapter = null;
                }
                mAdapter = new ContactAdapter(this);
                lvContact.setAdapter(mAdapter);
            }
            // Counted per handled reply, so the next getRequest asks for the following page.
            start++;
            isrefresh = false;
            mSearchProgress.setVisibility(View.GONE);
            mSearchMoreText.setVisibility(View.VISIBLE);
            mReqData = event.getListUserLevel();
            // A reply shorter than count is the last page, so the load-more footer is hidden; a
            // full page keeps it.
            if (mReqData.size() < count)
                refreshFooterView(false);
            else
                refreshFooterView(true);
            // Appends when the list already holds a full page, otherwise replaces it: with count
            // 20, a first reply of 20 rows fills an empty list, and a second reply of 5 rows is
            // appended to give 25.
            if (mData.size() >= count)
            {
                mData.addAll(mReqData);
            }
            else
            {
                mData.clear();
                mData.addAll(mReqData);
            }
            if (mData.size() <= 0)
            {
            	refreshFooterView(false);
            	emptlayout.setVisibility(View.VISIBLE);
                lvContact.setVisibility(View.GONE);
                // Names the current level in the empty message: mType "3" parses to 3 and picks
                // index 2, the third level choice.
                emptyText.setText("您还没有"+xxbb.get(Integer.parseInt(mType)-1).getName()+"哦~");
            }
            else
            {
                emptlayout.setVisibility(View.GONE);
                lvContact.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    protected void onDestroy()
    {
        mWindowManager.removeView(mDialogText);
        super.onDestroy();
    }
    
    @Override
    public void refreshFooterView(boolean isShow)
    {
        try
        {
            // The footer is removed before it is added so repeated full pages never stack two
            // copies; exceptions from the list are swallowed.
            if (isShow && lvContact.getFooterViewsCount() >= 0)
            {
                try
                {
                    lvContact.removeFooterView(mFooterView);
                }
                catch (Exception e)
                {
                }
                lvContact.addFooterView(mFooterView);
            }
            if (!isShow && lvContact.getFooterViewsCount() > 0)
            {
                lvContact.removeFooterView(mFooterView);
            }
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * Static adapter that holds the activity's mData list, so it always shows whatever rows the
     * activity currently holds.
     */
    static class ContactAdapter extends BaseAdapter implements SectionIndexer
    {
        private Context mContext;
        
        private List<ContactItemBean> mData;
        
        String url = null;
        
        public ContactAdapter(Context context)
        {
            this.mContext = context;
            // The cast requires the context to be an OfflineContactActivity; the adapter keeps the
            // activity's list object, so later clear and addAll calls show up here.
            mData = ((OfflineContactActivity)context).mData;
            // Base path for avatars; getView appends each user's id to it.
            url = Preferences.readuserPicPathText(mContext);
        }
        
        @Override
        public int getCount()
        {
            return mData != null ? mData.size() : 0;
        }
        
        @Override
        public Object getItem(int position)
        {
            return mData.get(position);
        }
        
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            try
            {
                ViewHolder viewHolder;
                ContactItemBean bean = mData.get(position);
                if (convertView == null)
                {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_item, null);
                    viewHolder = new ViewHolder();
                    viewHolder.tvCatalog = (TextView)convertView.findViewById(R.id.contactitem_catalog);
                    viewHolder.ivAvatar = (ImageView)convertView.findViewById(R.id.headpic);
                    viewHolder.tvNick = (TextView)convertView.findViewById(R.id.contactitem_nick);
                    convertView.setTag(viewHolder);
                }
                else
                {
                    viewHolder = (ViewHolder)convertView.getTag();
                }
                String nick = bean.getNickname();
                String catalog = firstLetter(nick);
                // A letter header is shown on the first row and wherever the letter differs from
                // the previous row: nicknames Amy, Alan, Bob give header A at 0, none at 1, and B
                // at 2.
                if (position == 0)
                {
                    viewHolder.tvCatalog.setVisibility(View.VISIBLE);
                    viewHolder.tvCatalog.setText(catalog);
                }
                else
                {
                    String lastCatalog = null;
                    try
                    {
                        // If the previous row cannot be read, lastCatalog stays null, equals
                        // fails, and the header is shown.
                        lastCatalog = firstLetter(mData.get(position - 1).getNickname());
                    }
                    catch (Exception e)
                    {
                    }
                    if (catalog.equals(lastCatalog))
                    {
                        viewHolder.tvCatalog.setVisibility(View.GONE);
                    }
                    else
                    {
                        viewHolder.tvCatalog.setVisibility(View.VISIBLE);
                        viewHolder.tvCatalog.setText(catalog);
                    }
                }
                
                // Avatar URL is the stored path prefix followed by the user id.
                mFinalBitmap.display(viewHolder.ivAvatar, url+bean.getUserId());
                if (!TextUtils.isEmpty(nick))
                {
                    viewHolder.tvNick.setText(nick);
                }
                else
                {
                    viewHolder.tvNick.setText("");
                }
            }
            catch (Exception e)
            {
                
            }
            return convertView;
        }
        
        static class ViewHolder
        {
            TextView tvCatalog;
            
            ImageView ivAvatar;
            
            TextView tvNick;
        }
        
        @Override
        public int getPositionForSection(int section)
        {
            // Linear scan for the first row whose uppercase letter equals the section code:
            // section 66 matches a row starting with B; null rows are skipped and -1 means no
            // match.
            for (int i = 0; i < mData.size(); i++)
            {
                if (mData.get(i) != null)
                {
                    String l = firstLetter(mData.get(i).getNickname());
                    char firstChar = l.toUpperCase().charAt(0);
                    if (firstChar == section)
                    {
                        return i;
                    }
                }
            }
            return -1;
        }
        
        @Override
        public int getSectionForPosition(int position)
        {
            return 0;
        }
        
        @Override
        public Object[] getSections()
        {
            return null;
        }
    }
    
    public static String converterToFirstSpell(String chines)
    {
        String pinyinName = "";
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++)
        {
            // Characters above 128 are replaced by the first letter of their first pinyin reading;
            // plain ASCII is copied as it is, so "Tom" stays "Tom".
            if (nameChar[i] > 128)
            {
                try
                {
                    // If pinyin4j returns no reading, the exception is printed and the character
                    // is dropped from the result.
                    pinyinName += PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0].charAt(0);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                pinyinName += nameChar[i];
            }
        }
        return pinyinName;
    }
    
    private static String firstLetter(String name)
    {
        // Empty or null nicknames, and names whose characters all convert to nothing, fall into
        // the "#" group.
        String spell = TextUtils.isEmpty(name) ? "" : converterToFirstSpell(name);
        return spell.length() > 0 ? spell.substring(0, 1) : "#";
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postion, long id)
    {
        // Guards the get below when there are no rows yet.
        if (mData == null || mData.size() <= 0)
        {
            return;
        }
        ContactItemBean bean = mData.get(postion);
        if (bean != null)
        {
            Intent in = new Intent(mContext, OtherPersonDetailActivity.class);
            // The target screen receives the user id as a string under "uid".
            in.putExtra("uid", String.valueOf(bean.getUserId()));
            startActivity(in);
        }
    }
    
    private void initWheelDialog()
    {
        // Built once and reused; showOfflineType calls this again, which then does nothing.
        if (wheelDialog == null)
        {
            wheelDialog = new MapSidftWheelDialog(mContext, R.style.dialog_change_card);
            wheelDialog.setonItemClickListener(this);
        }
    }
    
    private void initFilterData()
    {
        // Builds eleven level choices with ids "1" to "11" in order, so position and id stay one
        // apart.
        xxbb = new ArrayList<BeanBean>();
        
        BeanBean bean = new BeanBean();
        bean.setId("1");
        bean.setName("一级粉丝");
        xxbb.add(bean);
        
        BeanBean bean1 = new BeanBean();
        bean1.setId("2");
        bean1.setName("二级粉丝");
        xxbb.add(bean1);
        
        BeanBean bean2 = new BeanBean();
        bean2.setId("3");
        bean2.setName("三级粉丝");
        xxbb.add(bean2);
        
        BeanBean bean3 = new BeanBean();
        bean3.setId("4");
        bean3.setName("四级粉丝");
        xxbb.add(bean3);
        
        BeanBean bean4 = new BeanBean();
        bean4.setId("5");
        bean4.setName("五级粉丝");
        xxbb.add(bean4);
        
        BeanBean bean6 = new BeanBean();
        bean6.setId("6");
        bean6.setName("六级粉丝");
        xxbb.add(bean6);
        
        BeanBean bean7 = new BeanBean();
        bean7.setId("7");
        bean7.setName("七级粉丝");
        xxbb.add(bean7);
        
        BeanBean bean8 = new BeanBean();
        bean8.setId("8");
        bean8.setName("八级粉丝");
        xxbb.add(bean8);
        
        BeanBean bean9 = new BeanBean();
        bean9.setId("9");
        bean9.setName("九级粉丝");
        xxbb.add(bean9);
        
        BeanBean bean10 = new BeanBean();
        bean10.setId("10");
        bean10.setName("十级粉丝");
        xxbb.add(bean10);
        
        BeanBean bean11 = new BeanBean();
        bean11.setId("11");
        bean11.setName("十一级粉丝");
        xxbb.add(bean11);
        
        
    }
    
    @Override
    public void onItemClick(int index, int subIndex)
    {
        // index is the row chosen in the wheel dialog and maps straight into xxbb.
        BeanBean bb = xxbb.get(index);
        title_name2.setText(bb.getName());
        mType = bb.getId()+"";
        // Resets paging and sets isrefresh so the reply for the new level replaces the old rows
        // and rebuilds the adapter.
        start = 0;
        isrefresh = true;
        showLoadingDialog();
        getRequest(mType);
    }
    
}
