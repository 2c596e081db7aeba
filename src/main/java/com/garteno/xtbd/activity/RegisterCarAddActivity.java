/*
 * Runs a vehicle registration form that either adds a new vehicle or edits an existing one, chosen
 * by the "action" intent extra, with "add" as the default. Name, type and condition spinners are
 * filled from the local dictionary database, and a grid of service items allows up to eight
 * selections. In edit mode the form and grid are prefilled from a serialized Vehicleinfo. A photo
 * tap first records a slot number in position and then opens a picker popup; the returned image is
 * downscaled and recompressed, and compressImage stores its base64 JPEG in base64File1,
 * base64File2 or base64File3 for that slot. The submit button runs checkInput and then posts an
 * add or update request, and the response listener closes the progress dialog and shows a toast.
 */
package com.garteno.xtbd.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.RenderAdapter;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.DictionaryDbUtils;
import com.garteno.xtbd.db.entity.Vehicleinfo;
import com.garteno.xtbd.my.BitmapUtils;
import com.garteno.xtbd.my.FileHelper;
import com.garteno.xtbd.my.PicturePopWindow;
import com.garteno.xtbd.network.model.DictionaryItem;
import com.garteno.xtbd.network.request.PersonVehicleListRequest;
import com.garteno.xtbd.network.request.VehicleAddRequest;
import com.garteno.xtbd.network.request.VehicleUpdateRequest;
import com.garteno.xtbd.network.response.PersonVehicleListResponse;
import com.garteno.xtbd.network.response.VehicleAddResponse;
import com.garteno.xtbd.network.response.VehicleUpdateResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.CustomEditTextClick;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomSpinnerBase;
import com.garteno.xtbd.view.CustomSpinnerOption;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;

/**
 * 车辆登记页面
 */
@ContentView(R.layout.activity_register_car_add)
public class RegisterCarAddActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int PEOPLE_CAR = 8;
    private static final int PEOPLE_ID_FACE = 9;
    private static final int PEOPLE_ID_BACK = 10;
    private static final String other = "其他车辆";
    /**
     * curAction is set once in onCreate. It selects which request the submit button posts, and
     * checkInput requires the three photos only when it is ACTION_ADD.
     */
    public static final int ACTION_ADD = 0;
    public static final int ACTION_UPDATE = 1;
    private int curAction;

    /**
     * Records which photo slot the next image will fill: 1 is the person-and-car photo, 2 the ID
     * front and 3 the ID back. It is set before the popup opens because the image only arrives
     * later in onActivityResult, where compressImage reads it.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * position starts at 0. While it is 0, compressImage stores no base64 data and updates no
     * image view.
     */
    private int position;
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    // 人车免冠正面合影
    @ViewInject(R.id.people_car_both_photo)
    private ImageView people_car_both_photo;

    /**
     * isCheck is set by any grid click and cleared after a successful update.
     */
    private boolean isCheck = false;

    /**
     * In edit mode this holds the service names stored on the record and may be null. In add mode
     * it stays the empty list made in onCreate. It is also handed to RenderAdapter.
     */
    private List<String> updateList;
    /**
     * Dictionary ids of the stored services that init2 found by name. The update request sends
     * these when the grid was not touched.
     */
    private List<String> idList;
    // 车主身份证正面
    @ViewInject(R.id.car_master_id_positive)
    private ImageView car_master_id_positive;
    // 车主身份证背面
    @ViewInject(R.id.car_master_id_positive_other_side)
    private ImageView car_master_id_positive_other_side;
    // 车辆名字下拉列表
    @ViewInject(R.id.register_car_add)
    private CustomSpinnerOption register_car_add;

    /**
     * Holds the stored vehicle name when the record's name selection shows "其他车辆".
     */
    private String otherVehicleName = null;
    // 身份证名称输入框
    @ViewInject(R.id.custom_edit_vehi_name)
    private CustomEditTextNormal custom_edit_vehi_name;
    // 车辆类型下拉列表
    @ViewInject(R.id.custom_spinner_vehi_type)
    private CustomSpinnerOption custom_spinner_vehi_type;
    // 车辆状况下拉列表
    @ViewInject(R.id.custom_spinner_vehi_cond)
    private CustomSpinnerOption custom_spinner_vehi_cond;
    // 手机号码输入框
    @ViewInject(R.id.custom_edit_vehi_phone)
    private CustomEditTextNormal custom_edit_vehi_phone;
    // 车辆长度输入框
    @ViewInject(R.id.custom_edit_vehi_length)
    private CustomEditTextNormal custom_edit_vehi_length;
    // 车辆载重输入框
    @ViewInject(R.id.custom_edit_vehi_load)
    private CustomEditTextNormal custom_edit_vehi_load;
    // 车辆所在地输入框
    @ViewInject(R.id.custom_editclick_vehi_addr)
    private CustomEditTextClick custom_editclick_vehi_addr;
    // 图片路径
    String imgPath = "/sdcard/img.jpg";

    /**
     * One flag per grid item, at the same index as list; true means the item is selected. init and
     * init2 size it to list.size().
     */
    private List<Boolean> saveSelectFlag;
    /**
     * Grid positions of the selected items, kept index for index with serviceList so that one
     * removal index serves both lists.
     */
    private List<Integer> positionList;
    /**
     * Dictionary ids of the selected services, in click order. The add request always sends them,
     * and the update request sends them once isCheck is true.
     */
    private List<String> serviceList;

    private RenderAdapter renderAdapter;

    /**
     * Service dictionary items shown in the grid. Every index-based list in this class refers to
     * positions in it.
     */
    public List<DictionaryItem> list;
    private Handler handler;
    // 其他车辆车辆名称输入框
    @ViewInject(R.id.custom_edit_vehi_other)
    private CustomEditTextNormal custom_edit_vehi_other;
    // 备注
    @ViewInject(R.id.activity_register_add_remark)
    private CustomEditTextNormal activity_register_add_remark;

    @ViewInject(R.id.btn_hover)
    private Button btnHover;

    /**
     * Holds the gallery image after comp has run.
     */
    Bitmap photo2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @ViewInject field and binds the @OnClick handler, so it must run before any
        // view field is used below.
        ViewUtils.inject(this);
        // The selection lists are created here because init and init2 append to them straight
        // away.
        saveSelectFlag = new ArrayList<Boolean>();
        positionList = new ArrayList<Integer>();
        serviceList = new ArrayList<String>();
        updateList = new ArrayList<String>();
        idList = new ArrayList<String>();
        custom_spinner_vehi_cond.setDatas(DictionaryDbUtils.getInstance(this)
                .getRegisterVehicleConditionInfos());
        custom_spinner_vehi_type.setDatas(DictionaryDbUtils.getInstance(this)
                .getRegisterVehicleTypeInfos());
        register_car_add.setDatas(DictionaryDbUtils.getInstance(this).getRegisterVehicleNameInfos());
        register_car_add.onLvItemClick(0);
        // 其他车辆时显示输入框
        register_car_add
                .setOnCustomClickListener(new CustomSpinnerBase.OnCustomSpinnerItemClickListener() {

                    @Override
                    public void onCustomSpinnerClick(String s) {
                        if ("其他车辆".equals(register_car_add.getEditText())) {
                            custom_edit_vehi_other.setVisibility(View.VISIBLE);
                        }
                    }
                });
        // An action value other than "add" or "edit" leaves curAction at 0 and sets up neither the
        // listeners nor the grid.
        action = getIntent().getStringExtra("action");
        if (action == null) {
            action = "add";
        }
        if (action.equals("add")) {
            curAction = ACTION_ADD;
            initListener();
            btnHover.setText(
                    getResources().getString(R.string.car_add_uploading_audit));
            init();
        } else if (action.equals("edit")) {
            curAction = ACTION_UPDATE;
            // The record must be read before showData and init2, which both use it or the services
            // taken from it.
            carInfo = (Vehicleinfo) getIntent().getSerializableExtra("data");
            updateList = carInfo.getRenderServices();
            showData();
            initListener();
            btnHover.setText(
                    getResources().getString(R.string.car_add_uploading_audit));
            init2();
        }
    }

    /**
     * Builds the service grid like init does, then marks the record's stored services as selected.
     * Example: if updateList is ["A"] and the dictionary item at index 3 is named "A", its id goes
     * into idList and serviceList, 3 goes into positionList, and flag 3 becomes true. Only the
     * first matching name counts, and stored names missing from the dictionary are dropped.
     */
    private void init2() {
        list = new ArrayList<DictionaryItem>();
        setGridViewData(DictionaryDbUtils.getInstance(RegisterCarAddActivity.this).getRenderServicesInfos());
        renderAdapter = new RenderAdapter(RegisterCarAddActivity.this, list, updateList);
        activity_register_car_add_gridView.setAdapter(renderAdapter);
        // Every flag must exist before the match loop, because the loop swaps flags by index.
        for (int i = 0; i < list.size(); i++) {
            saveSelectFlag.add(false);
        }

        if (updateList != null) {
            //从获取的servicelist中遍历 与list中进行比较 滤除符合list中serivces的值和id
            for (int i = 0; i < updateList.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (updateList.get(i).equals(list.get(j).getDitName())) {
                        idList.add(list.get(j).getId());
                        positionList.add(j);
                        serviceList.add(list.get(j).getId());
                        // Removing and then inserting at j swaps one flag in place, so the flag
                        // list keeps the length of list.
                        saveSelectFlag.remove(j);
                        saveSelectFlag.add(j, true);
                        break;
                    }
                }
            }
        }
    }

    @ViewInject(R.id.il_hover_btn)
    private View il_hover_btn;

    //选择服务项的部分
    @ViewInject(R.id.activity_register_car_add_gridView)
    private GridView activity_register_car_add_gridView;

    // 获取服务列表的数据
    public void init() {
        // Add-mode grid setup. The adapter gets the empty updateList, and every flag starts false.
        list = new ArrayList<DictionaryItem>();
        setGridViewData(DictionaryDbUtils.getInstance(RegisterCarAddActivity.this).getRenderServicesInfos());

        renderAdapter = new RenderAdapter(RegisterCarAddActivity.this, list, updateList);
        activity_register_car_add_gridView.setAdapter(renderAdapter);

        for (int i = 0; i < list.size(); i++) {
            saveSelectFlag.add(false);
        }
    }

    /**
     * A null result from the database becomes an empty list, so the adapter and the flag loop
     * simply work with zero items.
     */
    public void setGridViewData(List<DictionaryItem> data) {
        list = data == null ? new ArrayList<DictionaryItem>() : data;
    }

    private Vehicleinfo carInfo;
    private String action;

    /**
     * Copies the record into the form. Optional text fields are skipped when empty. The location
     * code goes into the view's tag, which both commit methods read back.
     */
    private void showData() {
        if (StringUtils.isNotEmpty(carInfo.getVehiLocation())) {
            custom_editclick_vehi_addr.setEditText(carInfo.getVehiLocation());
        }
        if (StringUtils.isNotEmpty(carInfo.getVehiLocationCode())) {
            custom_editclick_vehi_addr.setTag(carInfo.getVehiLocationCode());
        }
        if (StringUtils.isNotEmpty(carInfo.getVehiLength())) {
            custom_edit_vehi_length.setEditText(carInfo.getVehiLength());
        }
        if (StringUtils.isNotEmpty(carInfo.getVehiLoad())) {
            custom_edit_vehi_load.setEditText(carInfo.getVehiLoad());
        }
        if (carInfo.getBodyCondition() != null) {
            DictionaryItem condition = DictionaryDbUtils.getInstance(this)
                    .getRegisterVehicleConditionInfosByName(carInfo.getBodyCondition());
            if (condition != null) {
                // The condition spinner is set by the dictionary id found through the stored
                // condition name. If no match is found, its selection is left as it was.
                custom_spinner_vehi_cond.setPostionId(condition.getId());
            }
        }
        DictionaryItem dataCarType = DictionaryDbUtils.getInstance(this).getRegisterVehicleTypeInfosByName(carInfo.getVehiType());
        if (dataCarType != null) {
            custom_spinner_vehi_type.setPostionId(dataCarType.getId());
        }
        DictionaryDbUtils.getInstance(this).getRegisterVehicleNameInfosByName(carInfo.getVehicleName());

        // The name spinner is selected by the stored id, and its resulting text decides whether
        // the typed-name field is shown and filled.
        register_car_add.setPostionId(
                carInfo.getVehicleNameId());
        if ("其他车辆".equals(register_car_add.getEditText())) {
            custom_edit_vehi_other.setVisibility(View.VISIBLE);
            custom_edit_vehi_other.setEditText(carInfo.getVehicleName());
            otherVehicleName = carInfo.getVehicleName();
        }

        custom_edit_vehi_name.setEditText(carInfo.getDriverName());
        custom_edit_vehi_phone.setEditText(carInfo.getCellphone());
        if (StringUtils.isNotEmpty(carInfo.getAdditionalRemarks())) {
            activity_register_add_remark.setEditText(carInfo.getAdditionalRemarks());
        }
        // Existing photos are shown from the record's URLs. The base64 fields stay null, so the
        // update sends these URLs unless a new photo is chosen.
        showImageUsingImageLoader(carInfo.getVehiclePeoplePhone(),
                people_car_both_photo);
        showImageUsingImageLoader(carInfo.getIdcardFacePicUrl(),
                car_master_id_positive);
        showImageUsingImageLoader(carInfo.getIdcardBackPicUrl(),
                car_master_id_positive_other_side);
    }

    private void initListener() {
        people_car_both_photo.setOnClickListener(this);
        car_master_id_positive.setOnClickListener(this);
        car_master_id_positive_other_side.setOnClickListener(this);
        register_car_add.setOnClickListener(this);
        btnHover.setOnClickListener(this);
        titleBar.setListener(this);
        activity_register_car_add_gridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new popup is built on each click, even for ids with no case below, such as the title
        // bar or the name spinner.
        PicturePopWindow picturePopWindow = new PicturePopWindow(this);

        switch (v.getId()) {

            case R.id.people_car_both_photo:
                setPosition(1);
                picturePopWindow.showPopupWindow(v);

                break;
            case R.id.car_master_id_positive:
                setPosition(2);
                picturePopWindow.showPopupWindow(v);
                break;
            case R.id.car_master_id_positive_other_side:
                setPosition(3);
                picturePopWindow.showPopupWindow(v);
                break;
            case R.id.btn_hover:
                // checkInput shows its own messages, and nothing is posted when it returns false.
                if (checkInput()) {
                    if (curAction == ACTION_ADD) {
                        carAddCommit();
                    } else if (curAction == ACTION_UPDATE) {
                        carUpdateCommit();
                    }
                }
                break;
        }
    }

    /**
     * Base64 JPEG data for photo slots 1, 2 and 3. Each stays null until a photo is chosen for
     * that slot in this session.
     */
    String base64File1;
    String base64File2;
    String base64File3;

    /**
     * Builds and posts the add request from the form. On reply, a null response shows "未知错误" and a
     * nonzero status shows the server's content. Status 0 sets RESULT_OK and finishes the
     * activity.
     */
    private void carAddCommit() {
        VehicleAddRequest request = new VehicleAddRequest(
                new Response.Listener<VehicleAddResponse>() {

                    @Override
                    public void onResponse(VehicleAddResponse response) {
                        Utils.closeDialog();
                        if (response == null || (response != null && response.getStatus() != 0)) {
                            Utils.makeToastAndShow(RegisterCarAddActivity.this,
                                    response == null ? "未知错误" : response.getContent(), Toast.LENGTH_SHORT);
                            return;
                        }
                        Utils.makeToastAndShow(RegisterCarAddActivity.this,
                                "添加成功", Toast.LENGTH_SHORT);
                        RegisterCarAddActivity.this.setResult(RESULT_OK);
                        finish();
                    }
                }, this);


        // Both branches send the spinner's selected id; the "其他车辆" branch also sends the typed
        // name.
        if ("其他车辆".equals(register_car_add.getEditText())) {


            request.setVehicleNameId(register_car_add.getPostionId());


            request.setVehicleName(custom_edit_vehi_other.getEditText());
        } else {
            request.setVehicleNameId(register_car_add.getPostionId());
        }
        //车辆类型ID
        request.setVehicleCategoryId("1");
        request.setVehiLocation(custom_editclick_vehi_addr.getEditText());
        request.setVehiLocationCode((String) custom_editclick_vehi_addr.getTag());
        // An empty length or load leaves that request field unset. Text that is not a number makes
        // Float.parseFloat throw NumberFormatException.
        if (!custom_edit_vehi_length.getEditText().equals("")) {
            request.setVehiLength(Float.parseFloat(custom_edit_vehi_length.getEditText()));
        }
        if (!custom_edit_vehi_load.getEditText().equals("")) {
            request.setVehiLoad(Float.parseFloat(custom_edit_vehi_load.getEditText()));
        }
        request.setBodyCondition(custom_spinner_vehi_cond
                .getPostionId());
        request.setVehiType(custom_spinner_vehi_type.getPostionId());
        Log.i("qmn", custom_spinner_vehi_type.getPostionId());
        request.setDriverName(custom_edit_vehi_name.getEditText());
        request.setCellphone(custom_edit_vehi_phone.getEditText());
        Log.i("qmn", custom_edit_vehi_phone.getEditText());
        request.setRenderServices(serviceList);

        request.setAdditionalRemarks(activity_register_add_remark.getEditText());
        request.setVehiclePeoplePhoneType("jpg");
        request.setVehiclePeoplePhoneArray(base64File1);
        request.setIdcardFacePicUrlType("jpg");
        request.setIdcardFacePicUrlArray(base64File2);
        request.setIdcardBackPicUrlType("jpg");
        request.setIdcardBackPicUrlArray(base64File3);
        // The dialog is shown before posting and is closed at the top of the response listener.
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    /**
     * Posts the same form fields as carAddCommit, plus the record id and the user id. On success
     * it clears isCheck, requests a list refresh and finishes without setting a result code.
     */
    private void carUpdateCommit() {
        VehicleUpdateRequest request = new VehicleUpdateRequest(
                new Response.Listener<VehicleUpdateResponse>() {

                    @Override
                    public void onResponse(VehicleUpdateResponse response) {
                        Utils.closeDialog();
                        if (response == null || (response != null && response.getStatus() != 0)) {
                            Utils.makeToastAndShow(RegisterCarAddActivity.this,
                                    response == null ? "未知错误" : response.getContent(), Toast.LENGTH_SHORT);
                            return;
                        }
                        Utils.makeToastAndShow(RegisterCarAddActivity.this,
                                "保存成功", Toast.LENGTH_SHORT);
                        isCheck = false;
                        updateLst();
                        finish();
                    }
                }, this);
        request.setId(carInfo.getId());
        request.setUserId(XtbdApplication.getInstance().getUserId_2());
        request.setVehicleCategoryId("1");
        // The name is first set to the selected id. The "其他车辆" branch below overwrites it with the
        // typed name.
        request.setVehicleName(register_car_add.getPostionId());

        if ("其他车辆".equals(register_car_add.getEditText())) {


            request.setVehicleNameId(register_car_add.getPostionId());


            request.setVehicleName(custom_edit_vehi_other.getEditText());
        } else {
            request.setVehicleNameId(register_car_add.getPostionId());
        }
        request.setVehiLocation(custom_editclick_vehi_addr.getEditText());
        request.setVehiLocationCode((String) custom_editclick_vehi_addr.getTag());
        if (!custom_edit_vehi_length.getEditText().equals("")) {
            request.setVehiLength(Float.parseFloat(custom_edit_vehi_length.getEditText()));
        }
        if (!custom_edit_vehi_load.getEditText().equals("")) {
            request.setVehiLoad(Float.parseFloat(custom_edit_vehi_load.getEditText()));
        }
        request.setBodyCondition(custom_spinner_vehi_cond
                .getPostionId());

        request.setVehiType(custom_spinner_vehi_type.getPostionId());
        request.setDriverName(custom_edit_vehi_name.getEditText());
        request.setCellphone(custom_edit_vehi_phone.getEditText());
        // After any grid click, the ids chosen in this session replace the ids matched from the
        // stored record. The flag is cleared once the update is saved.
        if (isCheck) {
            request.setRenderServices(serviceList);
        } else {
            request.setRenderServices(idList);
        }

        request.setAdditionalRemarks(activity_register_add_remark.getEditText());

        // Each photo sends new base64 data if one was picked in this session; otherwise it sends
        // the record's stored URL string in the same field.
        if (base64File1 != null) {
            request.setVehiclePeoplePhoneArray(base64File1);
        } else {
            request.setVehiclePeoplePhoneArray(carInfo.getVehiclePeoplePhone());
        }
        if (base64File2 != null) {
            request.setIdcardFacePicUrlArray(base64File2);
        } else {
            request.setIdcardFacePicUrlArray(carInfo.getIdcardFacePicUrl());
        }
        if (base64File3 != null) {
            request.setIdcardBackPicUrlArray(base64File3);
        } else {
            request.setIdcardBackPicUrlArray(carInfo.getIdcardBackPicUrl());
        }
        request.setVehiclePeoplePhoneType("jpg");
        request.setIdcardFacePicUrlType("jpg");
        request.setIdcardBackPicUrlType("jpg");
        Utils.showProgressDialog(this, "提交中");
        WebUtils.doPost(request);
    }

    //车辆信息保存后 请求刷新车辆列表
    public void updateLst() {
        PersonVehicleListRequest req = new PersonVehicleListRequest(
                new Response.Listener<PersonVehicleListResponse>() {
                    @Override
                    public void onResponse(PersonVehicleListResponse response) {

                    }
                }, this);
        req.setCurrentnum("15");
        req.setCurrentpage("" + getCurPage());
        req.setState("2");
        req.setPageTime(getPageTime());
        WebUtils.doPost(req);
    }

    /**
     * Runs every check instead of stopping at the first failure, so each bad field shows its own
     * message. It returns false if any check fails.
     */
    private boolean checkInput() {
        boolean result = true;
        if (!register_car_add
                .checkInput(register_car_add.getEditText())) {
            result = false;
        }

        // The typed name is checked whenever "其他车辆" is selected. The name may be at most 10
        // characters.
        if ("其他车辆".equals(register_car_add.getEditText())) {

            if (!custom_edit_vehi_other.checkInput(
                    custom_edit_vehi_other.getEditText(),
                    0)) {
                result = false;
            } else if (custom_edit_vehi_other.getEditText().toString()
                    .length() > 10) {
                // Example: an 11-character name fails here with a toast; 10 characters pass.
                result = false;
                Toast.makeText(mContext, "请输入10之内的字符名称", Toast.LENGTH_SHORT).show();
            }
        }


        if (!custom_spinner_vehi_type.checkInput(custom_spinner_vehi_type.getEditText())) {
            result = false;
        }

        if (!custom_edit_vehi_phone.checkInput(
                custom_edit_vehi_phone.getEditText(),
                2)) {
            result = false;
        }

        // Photos are required only when adding; in edit mode the record's stored photos are used
        // instead.
        if (StringUtils.isEmpty(base64File1) && curAction == ACTION_ADD) {
            showTipDialog(this, "人车免冠正面合影没有上传", 0);
            result = false;
        }
        if (StringUtils.isEmpty(base64File2) && curAction == ACTION_ADD) {
            showTipDialog(this, "车主身份证正面没有上传", 0);
            result = false;
        }
        if (StringUtils.isEmpty(base64File3) && curAction == ACTION_ADD) {
            showTipDialog(this, "车主身份证背面没有上传", 0);
            result = false;
        }
        return result;
    }

    /**
     * Hides the soft keyboard attached to the given field's window.
     */
    private void hideKeyBoardSoftWare(EditText mEtEdit) {
        // 得到InputMethodManager的实例
        InputMethodManager imm = (InputMethodManager) mEtEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // 隐藏软键盘
        imm.hideSoftInputFromWindow(mEtEdit.getWindowToken(), 0);
    }

    /**
     * 选择车辆所在地
     *
     * @param v
     */
    @OnClick(R.id.custom_editclick_vehi_addr)
    public void selectLocation(View v) {
        // Request code 0 matches case 0 in onActivityResult.
        Intent intent = new Intent();
        intent.setClass(this, AreaActivity.class);
        startActivityForResult(intent, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results whose code is not RESULT_OK are ignored, so a cancelled picker leaves the form
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // The chosen location text and code are read from the application object. A
                    // copy of the code is kept in the view's tag for the commit methods.
                    custom_editclick_vehi_addr.setEditText(XtbdApplication.getInstance().getLocation());
                    custom_editclick_vehi_addr.setTag(new String(XtbdApplication.getInstance().getLocationCode()));
                    break;
                case XtbdApplication.CAMERA_REQUEST_CODE:

                    // Decodes the camera file at the path held by the application object. comp's
                    // return value is not kept here because compressImage has already stored the
                    // data and shown the image.
                    Bitmap photo1 = BitmapUtils.getBitmapFormPath(XtbdApplication.phtotName.getAbsolutePath());

                    comp(photo1);
                    break;
                case 404:
                    // Only JPEG, PNG and BMP mime types are accepted. The image is decoded at a
                    // sample size of 4, and a failed decode ends the case with a toast.
                    XtbdApplication.uri = data.getData();
                    String mimetype = FileHelper.getMimeType(XtbdApplication.uri.toString(), this);
                    if (!"image/jpeg".equalsIgnoreCase(mimetype)
                            && !"image/png".equalsIgnoreCase(mimetype)
                            && !"image/x-ms-bmp".equalsIgnoreCase(mimetype)) {
                        Toast.makeText(this, "选择图片格式不正确", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    photo2 = compressBitmap(null, null, RegisterCarAddActivity.this, data.getData(), 4, false);

                    if (photo2 == null) {
                        Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    photo2 = comp(photo2);
                    break;

            }
        }
    }

    /**
     * When inSampleSize is above 0, it first runs a bounds-only pass and then decodes with that
     * sample size. For example, 4 keeps a quarter of each side, about 1/16 of the pixels. When
     * inSampleSize is 0 or less, the options stay null and the image decodes at full size. A
     * failed decode shows a toast and returns null.
     */
    private Bitmap compressBitmap(String filePath, byte[] data, Context context, Uri uri, int inSampleSize, boolean inJustDecodeBounds) {
        Bitmap bitmap = null;

        BitmapFactory.Options options = null;


        if (inSampleSize > 0) {

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            decodeBitmap(filePath, data, context, uri, opts);
            int scale = opts.outWidth;

            if (!inJustDecodeBounds) {
                scale = Math.max(scale, opts.outHeight);
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;


        }
        try {
            bitmap = decodeBitmap(filePath, data, context, uri, options);
        } catch (Exception e) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();

        }
        return bitmap;
    }

    private Bitmap map;

    /**
     * Reduces an image in two stages. First it JPEG-encodes the image, dropping to quality 50 if
     * quality 100 gives more than 1024 KB. It then decodes those bytes with a sample factor that
     * fits the image to a 480 x 800 frame, and passes the result to compressImage.
     */
    private Bitmap comp(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        Log.d("imgcompress22",""+baos.toByteArray().length / 1024);
        // Integer division in KB: 1024 KB passes unchanged and 1025 KB triggers the re-encode at
        // quality 50.
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();

        // 只读取图片尺寸
        newOpts.inJustDecodeBounds = true;
        // The bounds-only pass returns no pixels; it only fills outWidth and outHeight.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        int be = 1;

        // The sample factor comes from the longer side, measured against a 480 x 800 frame. A 3000
        // x 2000 image gives 3000 / 480 = 6.25, cast to 6. A 1500 x 3000 image gives 3000 / 800 =
        // 3.75, cast to 3. Square images take the width branch.
        if (w >= h && w > ww) {

            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {

            be = (int) (newOpts.outHeight / hh);
        }
        // Keeps the sample factor at least 1, which is the value small images already have.
        if (be <= 0) {
            be = 1;
        }

        newOpts.inSampleSize = be;

        // A fresh stream is needed because the bounds pass consumed the previous one.
        isBm = new ByteArrayInputStream(baos.toByteArray());

        Log.d("imgcompress22",""+"111"+baos.toByteArray().length / 1024);

        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);

        return compressImage(bitmap);
    }

    int i =0;


    /**
     * Re-encodes the image until it fits in 100 KB. The first pass repeats quality 100, and each
     * later pass is 10 lower. Example: 300 KB at 100, then 180 KB at 90, then 95 KB at 80 stops
     * the loop. The final bytes are decoded into map, stored as base64 for the current slot, shown
     * in that slot's view and returned.
     */
    private Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int options = 100;
        int width = 100;
        while (baos.toByteArray().length / 1024 > width) {

            baos.reset();

            image.compress(Bitmap.CompressFormat.JPEG, options, baos);

            options -= 10;
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

        map = BitmapFactory.decodeStream(isBm, null, null);


        try {
            // Positions 1 to 3 choose the field and the view. Any other value stores nothing but
            // still returns map.
            switch (position) {
                case 1:
                    // Base64.DEFAULT wraps the output with line breaks every 76 characters, and
                    // those breaks are sent as they are.
                    base64File1 = Base64.encodeToString(baos.toByteArray(), 0, baos.toByteArray().length, Base64.DEFAULT);

                   people_car_both_photo.setImageBitmap(map);
                    break;
                case 2:
                    base64File2 = Base64.encodeToString(baos.toByteArray(), 0, baos.toByteArray().length, Base64.DEFAULT);

                        car_master_id_positive.setImageBitmap(map);
                    Log.d("imgcompress111",""+baos.toByteArray().length / 1024);
                    break;
                case 3:
                    base64File3 = Base64.encodeToString(baos.toByteArray(), 0, baos.toByteArray().length, Base64.DEFAULT);

                        car_master_id_positive_other_side.setImageBitmap(map);
                    Log.d("imgcompress111",""+baos.toByteArray().length / 1024);
                    break;
            }

        } catch (Exception e) {
            Toast.makeText(this, "图片太大", Toast.LENGTH_SHORT).show();

        }
        return map;
    }

    /**
     * Tries the file path first, then the byte array, then the content Uri; if all three are null
     * it returns null. opts may be null. With inJustDecodeBounds set, the result is null and only
     * the size fields are filled.
     */
    private Bitmap decodeBitmap(String filePath, byte[] data, Context context, Uri uri, BitmapFactory.Options opts) {
        Bitmap result = null;

        if (filePath != null) {

            result = BitmapFactory.decodeFile(filePath, opts);
        } else if (data != null) {

            result = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        } else if (uri != null) {
            ContentResolver cr = context.getContentResolver();
            InputStream inputStream = null;

            try {
                inputStream = cr.openInputStream(uri);
                result = BitmapFactory.decodeStream(inputStream, null, opts);
                inputStream.close();
            } catch (Exception e) {
                Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();

            }

        }

        return result;
    }

    /**
     * Toggles the selection of a service item, along with its border and red dot. A deselect
     * removes that position from both parallel lists at the same index. Example: with positions
     * [2, 5], clicking 5 removes index 1 from positionList and from serviceList. A select runs
     * only while serviceList holds 7 or fewer ids, so at most 8 can be chosen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // isCheck is set even when the click is refused by the eight-item limit.
        isCheck = true;
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.zh_gridview);
        //小红点
        ImageView iv_attention = (ImageView) view.findViewById(R.id.zh_attention);

        // position记录当前选中的位置
        if (saveSelectFlag.get(position)) {
            //取消选中
            relativeLayout.setBackgroundResource(R.drawable.border_gray);
            iv_attention.setVisibility(View.INVISIBLE);
            // positionList记录选中的所有位置
            for (int i = 0; i < positionList.size(); i++) {
                if (positionList.get(i) == position) {
                    positionList.remove(i);
                    serviceList.remove(i);
                }
            }
        } else if (serviceList.size() <= 7) {
            //选中一次
            relativeLayout.setBackgroundResource(R.drawable.border_orange);
            iv_attention.setVisibility(View.VISIBLE);
            positionList.add(position);
            serviceList.add(list.get(position).getId());
        } else {
            //最多选中8项
            Toast.makeText(getApplicationContext(), "服务最多选择8项", Toast.LENGTH_SHORT).show();
            // Returning here skips the flag flip, so a refused click leaves the item unselected.
            return;
        }

        // 每次点击一次 状态取反一次
        saveSelectFlag.set(position, !saveSelectFlag.get(position));
    }


}
