/*
 * Lets the user pick images from a list passed in the launching Intent, with a cap that counts the
 * images already held in RedUploadAcitivity.mDataList. onCreate reads the extras and works out the
 * limit, initView binds the grid and its adapter, and initListener wires the tap and finish
 * handlers; initView must run first because initListener uses the button and grid it finds. Each
 * tap flips an ImageItem's isSelected flag and keeps selectedImgs in step with it. Finish sends
 * the chosen items back to RedUploadAcitivity, both as an Intent extra and through its static
 * mTempDataList.
 */
package com.pro.share.red.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelin.share.R;
import com.share.pro.phototask.adapter.ImageGridAdapter;
import com.share.pro.phototask.model.ImageItem;
import com.share.pro.phototask.util.CustomConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedImageChooseActivity extends Activity{
    private GridView mGridView;
    private TextView mBucketNameTv;
    private Button mFinishBtn;
    String orderId;

    private ImageGridAdapter mAdapter; // GridView对应的adapter

    private List<ImageItem> mDataList = new ArrayList<ImageItem>();
    /**
     * Keyed by imageId, so each image is counted once; its values become the returned list, so
     * their order follows the HashMap, not the grid.
     */
    private HashMap<String,ImageItem> selectedImgs = new HashMap<String,ImageItem>(); // 记录所有选中item


    private String mBucketName; // 父目录名称
    private int availableSize; // 可选择的图片数量
    /**
     * Count of images RedUploadAcitivity already holds; stays 0 when its static list is null.
     */
    int size = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image_choose);
        if (RedUploadAcitivity.mDataList!=null){
            size = RedUploadAcitivity.mDataList.size();
        }
        orderId = getIntent().getStringExtra("orderId");
        // Unchecked cast of the serializable extra; it is null when the extra is absent, which the
        // next check covers.
        mDataList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
        if (mDataList == null){
            mDataList = new ArrayList<ImageItem>();
        }
        mBucketName = getIntent().getStringExtra("buck_name");
        if (TextUtils.isEmpty(mBucketName)){//为空设置选择文字
            mBucketName = "请选择";
        }
        // If the maximum were 9 and 3 images are already held, 6 picks remain; if size is above
        // the maximum the result is negative and every pick is refused, since 0 >= a negative
        // limit.
        availableSize = CustomConstants.MAX_RED_IMAGE_SIZE-size;
        initView();
        initListener();
    }

    private void initView() {

        mBucketNameTv = (TextView) findViewById(R.id.title_name);
        mBucketNameTv.setText(mBucketName);

        mGridView = (GridView) findViewById(R.id.gridview);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new ImageGridAdapter(this, mDataList);
        mGridView.setAdapter(mAdapter);

        mFinishBtn = (Button) findViewById(R.id.finish_btn);
        ImageView mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        // Shows picked/allowed, e.g. 完成(0/6) on entry with 6 picks left.
        mFinishBtn.setText("完成" + "(" + selectedImgs.size() + "/" + availableSize + ")");
        mAdapter.notifyDataSetChanged();

    }

    private void initListener() {


        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击了完成，带着选中的图片跳转回RedUploadAcitivity
                Intent intent = new Intent(RedImageChooseActivity.this, RedUploadAcitivity.class);
                // The map values are copied into an ArrayList so they can travel as a Serializable
                // extra.
                intent.putExtra("image_list", new ArrayList<ImageItem>(selectedImgs.values()));
                intent.putExtra("brushOrderId",orderId);
                // Closes any activities above an existing RedUploadAcitivity in the task instead
                // of stacking another copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The same selection is also left in the static field for RedUploadAcitivity to
                // read.
                RedUploadAcitivity.mTempDataList = new ArrayList<ImageItem>(selectedImgs.values());
                finish();
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mDataList directly because the adapter was built over this same
                // list.
                ImageItem dataItem = mDataList.get(position);
                if (dataItem.isSelected) {
                    dataItem.isSelected = false;
                    selectedImgs.remove(dataItem.imageId);
                } else { // 未选择状态
                    // The limit is checked only when adding, so deselecting always works; with a
                    // limit of 6 and six already picked, a seventh tap shows the toast and changes
                    // nothing.
                    if (selectedImgs.size() >= availableSize) {//如果已经选择availableSize个了
                        Toast.makeText(RedImageChooseActivity.this, "最多选择" + availableSize + "张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dataItem.isSelected = true;
                    selectedImgs.put(dataItem.imageId, dataItem);
                }
                mFinishBtn.setText("完成" + "(" + selectedImgs.size() + "/" + availableSize + ")");
                // Redraws the grid from the items whose isSelected flag just changed.
                mAdapter.notifyDataSetChanged();

            }
        });
    }

    
    
}
