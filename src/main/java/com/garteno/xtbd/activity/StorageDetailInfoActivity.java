/*
 * Shows the full details of one storage entry. The "state" extra picks which serialized extra to
 * copy into a single StorageDetailsInfo, and that entity then fills the text views, the
 * certificate icons and three images. State 1 reads a StorageInfoDetailBean stored under
 * "StorageInfoBean"; state 2 reads a StorageInfoMainInfo stored under "StorageInfoMainInfo". After
 * onCreate, clicks read only from that entity. The two phone fields call doService with their
 * number, and the three images open a PictureDialog with their URL.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.db.entity.StorageDetailsInfo;
import com.garteno.xtbd.network.response.StorageInfoListResponse;
import com.garteno.xtbd.network.response.StorageInfoMainResponse;
import com.garteno.xtbd.view.PictureDialog;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储方信息详情
 */
@ContentView(R.layout.activity_storage_info_details)
public class StorageDetailInfoActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.iv_storge_page)
    private ImageView iv_storge_page;
    @ViewInject(R.id.iv_storge_page1)
    private ImageView iv_storge_page1;
    @ViewInject(R.id.iv_storge_page2)
    private ImageView iv_storge_page2;
    @ViewInject(R.id.tv_company_address)
    private TextView tv_company_address;
    @ViewInject(R.id.tv_details_address)
    private TextView tv_details_address;
    @ViewInject(R.id.tv_area_text)
    private TextView tv_area_text;
    @ViewInject(R.id.tv_surroundings_text)
    private TextView tv_surroundings_text;
    @ViewInject(R.id.tv_cost_text)
    private TextView tv_cost_text;
    @ViewInject(R.id.tv_person_name_text)
    private TextView tv_person_name_text;
    @ViewInject(R.id.tv_load_text)
    private TextView tv_load_text;
    @ViewInject(R.id.tv_telephone_text)
    private TextView tv_telephone_text;
    @ViewInject(R.id.tv_qq_text)
    private TextView tv_qq_text;
    @ViewInject(R.id.tv_email_text)
    private TextView tv_email_text;
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    private ImageLoader imageLoader;
    /**
     * Built in onCreate and shared by all three image loads.
     */
    private DisplayImageOptions options;

    private String tag = "StorageDetailInfoActivity";

    /**
     * 详情未仓储信息前一个界面传过来的数据实体
     */
    private StorageDetailsInfo storageDetailsInfo;
    private List<StorageDetailsInfo> dataSourceList = new ArrayList<StorageDetailsInfo>();
    private List<StorageInfoMainResponse.StorageInfoMainInfo> dataSourceInfoMainInfo = new ArrayList<StorageInfoMainResponse.StorageInfoMainInfo>();
    /**
     * Holds the URL of the picture last tapped, set in onClick just before the dialog opens.
     */
    String imageURL;

    {
        // Creates the entity before onCreate runs, so the switch below only fills in its fields.
        storageDetailsInfo = new StorageDetailsInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注入所有的view
        ViewUtils.inject(this);
        // Must run after ViewUtils.inject, because initViews uses the injected tv_load_text,
        // tv_telephone_text and titleBar.
        initViews();
        // Root view passed to setVerify for the certificate icons.
        final View view = findViewById(R.id.parents);
        Intent intent = getIntent();

        /**
         * state标志，判断是筛选的数据还是其他页面带过来的，好调用不同的数据方法
         */
        StorageInfoListResponse.StorageInfoDetailBean dataSourceList = (StorageInfoListResponse.StorageInfoDetailBean) intent.getSerializableExtra("StorageInfoBean");
        // Both extras are read, but only the one selected by state is dereferenced, so the other
        // may be absent.
        StorageInfoMainResponse.StorageInfoMainInfo dataSourceInfoMainInfo = (StorageInfoMainResponse.StorageInfoMainInfo) intent.getSerializableExtra("StorageInfoMainInfo");
        String state = intent.getStringExtra("state");
        // parseInt throws NumberFormatException when state is missing or not a number. Any number
        // other than 1 or 2 skips copying and leaves the entity as it was built.
        switch (Integer.parseInt(state)) {
            //列表过来的数据
            case 1:
                Log.i(tag, "列表过来的");
                storageDetailsInfo.setStorageLocation(dataSourceList.storageLocation);
                storageDetailsInfo.setDetailAddress(dataSourceList.detailAddress);
                storageDetailsInfo.setArea(dataSourceList.area);
                storageDetailsInfo.setEnvironmentType(dataSourceList.environmentType);
                storageDetailsInfo.setSum(dataSourceList.sum);
                storageDetailsInfo.setContactPersonName(dataSourceList.contactPersonName);
                storageDetailsInfo.setCellphone(dataSourceList.cellphone);
                storageDetailsInfo.setTelephone(dataSourceList.telephone);
                storageDetailsInfo.setQq(dataSourceList.qq);
                storageDetailsInfo.setEmail(dataSourceList.email);
                // The certificate flags are parsed to int, so each must be a numeric string. A
                // null flag makes parseInt throw.
                storageDetailsInfo.setStarCert(Integer.parseInt(dataSourceList.starCert));
                storageDetailsInfo.setCompanyCert(Integer.parseInt(dataSourceList.companyCert));
                storageDetailsInfo.setStorageCert(Integer.parseInt(dataSourceList.storageCert));
                storageDetailsInfo.setMemberState(Integer.parseInt(dataSourceList.memberState));
                storageDetailsInfo.setPictureOne(dataSourceList.pictureOne);
                storageDetailsInfo.setPictureTwo(dataSourceList.pictureTwo);
                storageDetailsInfo.setPictureThree(dataSourceList.pictureThree);
                break;
            //筛选过来的数据
            case 2:
                //筛选显示，数据类型是：StorageInfoMainInfo
                Log.i(tag, "筛选过来的");
                storageDetailsInfo.setStorageLocation(dataSourceInfoMainInfo.storageLocation);
                storageDetailsInfo.setDetailAddress(dataSourceInfoMainInfo.detailAddress);
                storageDetailsInfo.setArea(dataSourceInfoMainInfo.area);
                storageDetailsInfo.setEnvironmentType(dataSourceInfoMainInfo.environmentType);
                storageDetailsInfo.setSum(dataSourceInfoMainInfo.sum);
                storageDetailsInfo.setContactPersonName(dataSourceInfoMainInfo.contactPersonName);
                storageDetailsInfo.setCellphone(dataSourceInfoMainInfo.cellphone);
                storageDetailsInfo.setTelephone(dataSourceInfoMainInfo.telephone);
                storageDetailsInfo.setQq(dataSourceInfoMainInfo.qq);
                storageDetailsInfo.setEmail(dataSourceInfoMainInfo.email);
                // This branch copies no storageCert, so that field keeps whatever value the newly
                // built entity holds.
                storageDetailsInfo.setStarCert(Integer.parseInt(dataSourceInfoMainInfo.starCert));
                storageDetailsInfo.setCompanyCert(Integer.parseInt(dataSourceInfoMainInfo.companyCert));
                storageDetailsInfo.setMemberState(Integer.parseInt(dataSourceInfoMainInfo.memberState));
                storageDetailsInfo.setPictureOne(dataSourceInfoMainInfo.pictureOne);
                storageDetailsInfo.setPictureTwo(dataSourceInfoMainInfo.pictureTwo);
                storageDetailsInfo.setPictureThree(dataSourceInfoMainInfo.pictureThree);
                break;
            default:
                break;
        }


        tv_company_address.setText(storageDetailsInfo.getStorageLocation());
        tv_details_address.setText(storageDetailsInfo.getDetailAddress());
        // The unit string is appended with no space, unlike the list rows. For example, area "120"
        // shows "120" directly followed by the s_cert_area_meter text.
        tv_area_text.setText(storageDetailsInfo.getArea() + getResources().getString(R.string.s_cert_area_meter));
        tv_surroundings_text.setText(storageDetailsInfo.getEnvironmentType());
        tv_cost_text.setText(storageDetailsInfo.getSum() + getResources().getString(R.string.money_month));
        tv_person_name_text.setText(storageDetailsInfo.getContactPersonName());
        tv_load_text.setText(storageDetailsInfo.getCellphone());
        tv_telephone_text.setText(storageDetailsInfo.getTelephone());
        tv_qq_text.setText(storageDetailsInfo.getQq());
        tv_email_text.setText(storageDetailsInfo.getEmail());

        Log.i(tag, "StarCert  " + storageDetailsInfo.getStarCert());
        Log.i(tag, "CompanyCert  " + storageDetailsInfo.getCompanyCert());
        Log.i(tag, "StorageCert  " + storageDetailsInfo.getStorageCert());
        Log.i(tag, "MemberState  " + storageDetailsInfo.getMemberState());

        // The parsed ints are turned back into strings for setVerify. For example, a flag of "02"
        // becomes 2 and is passed as "2".
        setVerify(view, String.valueOf(storageDetailsInfo.getStarCert()), String.valueOf(storageDetailsInfo.getCompanyCert()), String.valueOf(storageDetailsInfo.getStorageCert()), String.valueOf(storageDetailsInfo.getMemberState()));

        // Images are scaled exactly to the view, cached in memory and on disk, and rotated
        // according to their EXIF data.
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .build();
        // getInstance returns Universal Image Loader's shared singleton, which must already be
        // initialised before displayImage is called.
        imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(storageDetailsInfo.getPictureOne(), iv_storge_page, options);
        Log.i(tag, "  " + storageDetailsInfo.getPictureOne());
        imageLoader.displayImage(storageDetailsInfo.getPictureTwo(), iv_storge_page1, options);
        imageLoader.displayImage(storageDetailsInfo.getPictureThree(), iv_storge_page2, options);
    }

    private void initViews() {
        // These locals shadow the injected fields but are looked up by the same ids, so the
        // listeners land on the same views.
        ImageView iv_storge_page = (ImageView) findViewById(R.id.iv_storge_page);
        ImageView iv_storge_page1 = (ImageView) findViewById(R.id.iv_storge_page1);
        ImageView iv_storge_page2 = (ImageView) findViewById(R.id.iv_storge_page2);
        iv_storge_page.setOnClickListener(this);
        iv_storge_page1.setOnClickListener(this);
        iv_storge_page2.setOnClickListener(this);
        tv_load_text.setOnClickListener(this);
        tv_telephone_text.setOnClickListener(this);
        titleBar.setListener(this);
    }

    @Override
    public void onClick(View v) {
        // A phone tap calls doService with the stored number and returns. Each picture id records
        // its URL in imageURL and breaks out to the dialog.
        switch (v.getId()) {
            case R.id.tv_load_text:
                doService(storageDetailsInfo.getCellphone());
                return;
            case R.id.tv_telephone_text:
                doService(storageDetailsInfo.getTelephone());
                return;
            case R.id.iv_storge_page:
                imageURL = storageDetailsInfo.getPictureOne();
                break;
            case R.id.iv_storge_page1:
                imageURL = storageDetailsInfo.getPictureTwo();
                break;
            case R.id.iv_storge_page2:
                imageURL = storageDetailsInfo.getPictureThree();
                break;
            // Any other view id returns without doing anything.
            default:
                return;
        }
        // 仅点击图片时显示大图
        PictureDialog dialog = new PictureDialog(mContext, imageURL);
        dialog.show();
    }


}
