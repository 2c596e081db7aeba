/*
 * Runs the order cancellation screen for both mutual-agreement (type "1") and breach (type "2")
 * cancellations. onCreate reads the order and cancellation extras. It compares the applicant and
 * canceller ids with the current user id and checks the cancelStatus and cancelOrderState codes to
 * pick a layout: the editable form, a waiting screen (state_two), an agree-or-start-breach choice
 * (state_three) or an agree-or-arbitration choice (state_Four). The four image slots are filled
 * through a popup, onActivityResult and upLoadPicture, which stores Base64 JPEG text for the
 * tapped position. Submitting posts either the cancel request alone or the confirm request
 * followed by the cancel request, and a status 0 reply finishes this screen and opens the order
 * detail screen.
 */
package com.garteno.xtbd.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdActivityManager;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.my.BitmapUtils;
import com.garteno.xtbd.my.FileHelper;
import com.garteno.xtbd.my.PicturePopWindow;
import com.garteno.xtbd.network.request.OrderBackConfirmRequest;
import com.garteno.xtbd.network.request.OrderBackStateRequest;
import com.garteno.xtbd.network.response.OrderBackApplyResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 退单页面：协商一致退单/违约退单
 *
 */
public class OrderBackActivity extends BaseActivity implements OnClickListener {
    /**
     * Slot numbers that onClick stores in position and upLoadPicture reads back to choose which
     * Base64 field and ImageView receive the picture.
     */
    private static final int PICTURE1 = 1, PICTURE2 = 2, PICTURE3 = 3, PICTURE4 = 4;
    /**
     * Stays 0 until an image slot is tapped; a picture that arrives while it is 0 falls to the
     * default case in upLoadPicture and is not stored.
     */
    private int position;// 保存点击空间的位置，即是哪一个按钮点击上传图片
    private String orderID;
    private String orderNO;
    /**
     * Cancel status sent by getDataFromServerConfirm: "1" after an agree button, "2" after the
     * breach button in state_three. It is null until one of those buttons is pressed.
     */
    private String state;
    private String sequenceNo;// 任务顺序号
    private String cancelOrderState;
    private String flag;
    private String applyUserId;
    private String cancelUserId;
    private String cancelStatus;
    @ViewInject(R.id.activity_single_app_back_label)
    private TextView activity_single_app_back_label;// 提示信息
    @ViewInject(R.id.agree_back_order)
    private Button agree_back_order;
    @ViewInject(R.id.upload_material_label)
    private TextView upload_material_label;// 上传材料label
    @ViewInject(R.id.et_back)
    private EditText et_back;// 退单理由
    @ViewInject(R.id.order_back_include)
    private View order_back_include;
    @ViewInject(R.id.tel_view)
    private View tel_view;
    @ViewInject(R.id.back_state_three_view)
    private View back_state_three_view;
    @ViewInject(R.id.apply_arbitration_btn)
    private Button apply_arbitration_btn;// 申请平台仲裁
    @ViewInject(R.id.tv_dial)
    private TextView tv_dial;
    @ViewInject(R.id.tv_dial_tel)
    private TextView tv_dial_tel;

    /**
     * Null until a picture is chosen for the slot; getDataFromServer attaches only the slots that
     * are non-empty.
     */
    String base64File1;// 图片1
    String base64File2;// 图片2
    String base64File3;// 图片3
    String base64File4;// 图片4
    @ViewInject(R.id.order_back_img1)
    private ImageView order_back_img1;
    @ViewInject(R.id.order_back_img2)
    private ImageView order_back_img2;
    @ViewInject(R.id.order_back_img3)
    private ImageView order_back_img3;
    @ViewInject(R.id.order_back_img4)
    private ImageView order_back_img4;
    /**
     * 提交按钮
     */
    @ViewInject(R.id.btn_to_order)
    private Button btn_to_order;
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    /**
     * Holds the last bitmap passed to upLoadPicture.
     */
    private Bitmap map;
    String imgPath = "/sdcard/img.jpg";
    Bitmap photo2;
    /**
     * Starts as the "cancelType" extra and is forced to "2" when the user switches to the breach
     * path, so later cancel requests carry type "2".
     */
    private String canleType;// 1.协商一致退单 2.违约退单

    /**
     * Called from onClick before the picker popup opens, so the slot is already known when
     * onActivityResult delivers the image.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_app_back);
        // Injection must run before initViews and the state methods touch any @ViewInject field.
        ViewUtils.inject(this);
        Intent intent = getIntent();
        canleType = intent.getStringExtra("cancelType");
        orderID = intent.getStringExtra("orderID");
        orderNO = intent.getStringExtra("orderNO");
        sequenceNo = intent.getStringExtra("sequenceNo");
        cancelOrderState = intent.getStringExtra("cancelOrderState");
        applyUserId = intent.getStringExtra("applyUserId");
        cancelUserId = intent.getStringExtra("cancelUserId");
        cancelStatus = intent.getStringExtra("cancelStatus");
        // Listeners and the default form layout are set up first; the branches below then override
        // the label and visibility according to the current user's role.
        initViews();
        showData();
        initListener();
        if ("1".equals(canleType)) {
            // With no applicant id, the editable form from initViews stays in place and only the
            // label changes.
            if (StringUtils.isEmpty(applyUserId)) {
                initViews();
                activity_single_app_back_label
                        .setText("双方协商一致退单，退款将退还到各自账户！");
            } else if (applyUserId.equals(XtbdApplication.getInstance()
                    .getUserId_2())) {
                // The current user is the applicant: status "0" or "1" shows the waiting screen,
                // and "2" shows the agree-or-arbitration choice under the other side's breach
                // message.
                if ("0".equals(cancelStatus) || "1".equals(cancelStatus)) {
                    state_two();
                }
                if ("2".equals(cancelStatus)) {
                    activity_single_app_back_label
                            .setText("对方选择违约退单，所有退款将退还到对方的账户！");
                    state_Four();
                }
            } else if (cancelUserId.equals(XtbdApplication.getInstance()
                    .getUserId_2())) {
                // The current user is the canceller: "0" offers agree or start a breach
                // cancellation, and "1" and "2" show the waiting screen. state_two and state_three
                // set their own label text, so the text set just before them does not stay on
                // screen.
                if ("0".equals(cancelStatus)) {
                    activity_single_app_back_label
                            .setText("对方选择双方协商一致退单，所有退单将退还到对方账户！");
                    state_three();
                } else if ("1".equals(cancelStatus)) {
                    state_two();
                } else if ("2".equals(cancelStatus)) {
                    activity_single_app_back_label
                            .setText("对方选择双方协商一致退单，所有退单将退还到对方账户！");
                    state_two();
                }
            }
        } else if ("2".equals(canleType)) {
            // For a breach cancellation with no applicant id, the form stays editable for filing.
            if (StringUtils.isEmpty(applyUserId)) {
                initViews();
                activity_single_app_back_label
                        .setText("对方违约退单，所有退款将退还到您的账户！");
            } else if (applyUserId.equals(XtbdApplication.getInstance()
                    .getUserId_2())) {
                // The breach branches act only when cancelOrderState is "2"; with any other value
                // the default form stays shown.
                if ("2".equals(cancelOrderState)) {
                    state_two();
                }
            } else if (cancelUserId.equals(XtbdApplication.getInstance()
                    .getUserId_2())) {
                if ("2".equals(cancelOrderState)) {
                    // For the canceller, "1" shows the waiting screen, and "0" or "2" shows the
                    // agree-or-arbitration choice.
                    if ("1".equals(cancelStatus)) {
                        state_two();
                    } else if ("2".equals(cancelStatus)
                            || "0".equals(cancelStatus)) {
                        activity_single_app_back_label
                                .setText("对方选择违约退单，所有退款将退还到对方账户！");
                        state_Four();
                    }
                }
            }
        }
    }

    /**
     * 设置上传图片的点击事件
     */
    private void initListener() {
        // All four slots share the activity's onClick, which tells them apart by view id.
        order_back_img1.setOnClickListener(this);
        order_back_img2.setOnClickListener(this);
        order_back_img3.setOnClickListener(this);
        order_back_img4.setOnClickListener(this);
    }

    /**
     * 确认退单
     */
    private void getDataFromServerConfirm() {
        // Posts the confirm request with the order id and the current state. When state is "2",
        // the cancel request is posted right after without waiting for this reply, so both replies
        // can trigger the success navigation.
        Utils.showProgressDialog(mContext);
        OrderBackConfirmRequest request = new OrderBackConfirmRequest(
                new Response.Listener<OrderBackApplyResponse>() {
                    @Override
                    public void onResponse(OrderBackApplyResponse response) {
                        // Only a non-null reply reaches the dialog-closing calls, and of those
                        // only status 0 leaves the screen; any other status keeps the user here.
                        if (null != response) {
                            Utils.isShowing(mContext);
                            Utils.closeDialog();
                            int status = response.getStatus();
                            switch (status) {
                                case 0:// 退单成功
                                    finish();
                                    XtbdActivityManager.getInstance()
                                            .finishAllActivity();
                                    Utils.moveTo(mContext,
                                            OrderDeatilActivity.class);
                                    break;
                            }
                        }
                    }
                }, this);
        request.setOrderId(orderID);
        request.setCancelStatus(state);
        WebUtils.doPost(request);

        // The reason text and pictures are set only on the cancel request, so the breach path
        // needs that second request as well.
        if ("2".equals(state)) {// 选择违约退单
            getDataFromServer();
        }
    }

    /*
     * 退单
     */
    private void getDataFromServer() {
        // Builds the cancel request from the current user id, order id, reason text, the filled
        // picture slots and canleType, then posts it. The reply is handled the same way as in
        // getDataFromServerConfirm.
        Utils.showProgressDialog(mContext);
        OrderBackStateRequest request = new OrderBackStateRequest(
                new Response.Listener<OrderBackApplyResponse>() {
                    @Override
                    public void onResponse(OrderBackApplyResponse response) {
                        if (null != response) {
                            Utils.isShowing(mContext);
                            Utils.closeDialog();
                            int status = response.getStatus();
                            switch (status) {
                                case 0:// 退单成功
                                    finish();
                                    XtbdActivityManager.getInstance()
                                            .finishAllActivity();
                                    Utils.moveTo(mContext,
                                            OrderDeatilActivity.class);
                                    break;
                            }
                        }
                    }
                }, this);
        request.setApplyUserId(XtbdApplication.getInstance().getUserId_2());
        request.setOrderId(orderID);
        request.setCancelContent(et_back.getText().toString());
        // Empty slots are left unset; for example, if slots 1 and 3 are filled, only the slot 1
        // and slot 3 fields are sent.
        if (StringUtils.isNotEmpty(base64File1)) {
            request.setCancelPhone1Array(base64File1);
            request.setCancelPhone1Type("jpg");
        }
        if (StringUtils.isNotEmpty(base64File2)) {
            request.setCancelPhone2Array(base64File2);
            request.setCancelPhone2Type("jpg");
        }
        if (StringUtils.isNotEmpty(base64File3)) {
            request.setCancelPhone3Array(base64File3);
            request.setCancelPhone3Type("jpg");
        }
        if (StringUtils.isNotEmpty(base64File4)) {
            request.setCancelPhone4Array(base64File4);
            request.setCancelPhone4Type("jpg");
        }
        request.setCancelType(canleType);
        WebUtils.doPost(request);
    }

    /**
     * Runs from onCreate and again when switching to the breach path. Each call replaces the
     * earlier listeners, because setOnClickListener keeps only one listener per view.
     */
    private void initViews() {
        tv_dial_tel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                doService("4000123456");
            }
        });
        btn_to_order.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Submitting first asks for confirmation in a dialog with no title; the request is
                // sent only from its confirm button.
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = LayoutInflater
                        .from(mContext)
                        .inflate(R.layout.dialog_order_back, null);
                view.findViewById(R.id.tv_cancel).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                view.findViewById(R.id.tv_sure).setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // An empty reason blocks sending and shows a tip instead.
                                if (TextUtils.isEmpty(et_back.getText())) {
                                    showTipDialog(mContext, "请您填写退单理由",
                                            0);
                                } else {
                                    // After state_three's breach button has set state to "2",
                                    // submit goes through the confirm request, which then posts
                                    // the cancel request. Otherwise, as in a fresh filing where
                                    // state is still null, only the cancel request is sent.
                                    if ("2".equals(state)) {// 选择违约退单
                                        canleType = "2";
                                        getDataFromServerConfirm();
                                    } else {
                                        getDataFromServer();
                                    }
                                }
                            }
                        });
                dialog.setContentView(view);
                dialog.show();
            }
        });
        // 标题栏
        titleBar.setListener(this);
    }

    /**
     * Waiting screen: hides the reason field, picture area and submit button, enlarges and centres
     * the label at a fixed 700 px height, and shows the contact view.
     */
    public void state_two() {
        activity_single_app_back_label.setText("您的退单申请正在处理，请耐心等待！");
        activity_single_app_back_label.setTextSize(30);
        activity_single_app_back_label.setGravity(Gravity.CENTER);
        activity_single_app_back_label.setHeight(700);
        tel_view.setVisibility(View.VISIBLE);
        et_back.setVisibility(View.GONE);
        upload_material_label.setVisibility(View.GONE);
        order_back_include.setVisibility(View.GONE);
        btn_to_order.setVisibility(View.GONE);
    }

    /**
     * 状态3：同意协商退单或发起违约退单
     */
    public void state_three() {
        activity_single_app_back_label.setText("双方选择协商一致退单，退款将退还到各自账户！");
        activity_single_app_back_label.setTextSize(30);
        et_back.setVisibility(View.GONE);
        upload_material_label.setVisibility(View.GONE);
        order_back_include.setVisibility(View.GONE);
        btn_to_order.setVisibility(View.GONE);
        back_state_three_view.setVisibility(View.VISIBLE);
        tv_dial.setVisibility(View.GONE);
        tv_dial_tel.setVisibility(View.GONE);
        apply_arbitration_btn.setText("发起退单");
        // Agreeing confirms with status "1" at once, without a reason or pictures.
        agree_back_order.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                state = "1";
                getDataFromServerConfirm();
            }
        });
        // Choosing the breach path records state "2", restores the form through initView_Two and
        // binds the listeners again. The request itself is sent later from the submit button.
        apply_arbitration_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                state = "2";
                initView_Two();
                initViews();
                canleType = "2";
                activity_single_app_back_label.setText("对方违约退单，所有退款将退还到您的账户!");
            }
        });
    }

    /**
     * Undoes the hiding done by state_three and state_Four: shows the form, picture area, submit
     * button and phone line, hides the two-button view, and returns the label to normal size.
     */
    public void initView_Two() {
        activity_single_app_back_label.setTextSize(16);
        et_back.setVisibility(View.VISIBLE);
        upload_material_label.setVisibility(View.VISIBLE);
        order_back_include.setVisibility(View.VISIBLE);
        btn_to_order.setVisibility(View.VISIBLE);
        tv_dial.setVisibility(View.VISIBLE);
        tv_dial_tel.setVisibility(View.VISIBLE);
        back_state_three_view.setVisibility(View.GONE);
    }

    /**
     * 状态4：同意退单或申请平台仲裁
     */
    public void state_Four() {
        // Unlike state_two and state_three, this keeps the label text that the caller set just
        // before.
        activity_single_app_back_label.setTextSize(30);
        activity_single_app_back_label.setGravity(Gravity.CENTER);
        et_back.setVisibility(View.GONE);
        upload_material_label.setVisibility(View.GONE);
        order_back_include.setVisibility(View.GONE);
        btn_to_order.setVisibility(View.GONE);
        tv_dial.setVisibility(View.GONE);
        tv_dial_tel.setVisibility(View.GONE);
        back_state_three_view.setVisibility(View.VISIBLE);

        // Agreeing sends the confirm request with state "1".
        agree_back_order.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                state = "1";
                getDataFromServerConfirm();
            }
        });
        apply_arbitration_btn.setText("申请平台仲裁");
        // In this state the second button passes the fixed number to doService instead of
        // switching to the form.
        apply_arbitration_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                doService("4000123456");
            }
        });
    }

    /**
     * 显示 对应的图片
     */
    private void showData() {
        // Each slot starts with an empty image source before the user picks anything.
        showImageUsingImageLoader("", order_back_img1);
        showImageUsingImageLoader("", order_back_img2);
        showImageUsingImageLoader("", order_back_img3);
        showImageUsingImageLoader("", order_back_img4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED and -1 is RESULT_OK, so a cancelled capture or pick
        // changes nothing.
        if (resultCode == 0) {
            return;
        }
        switch (resultCode) {
            case -1:
                switch (requestCode) {
                    case XtbdApplication.CAMERA_REQUEST_CODE:
                        // For the camera request, the photo is read from the file path held in
                        // XtbdApplication.phtotName rather than from the returned intent.
                        String phtotName = XtbdApplication.phtotName
                                .getAbsolutePath();
                        Bitmap photo1 = BitmapUtils.getBitmapFormPath(phtotName);
                        upLoadPicture(photo1);
                        break;
                    case 404:
                        // For request code 404 the picked image arrives as a Uri in data. Its MIME
                        // type must be JPEG, PNG or BMP; otherwise a toast is shown and nothing is
                        // stored.
                        XtbdApplication.uri = data.getData();
                        String mimeType = FileHelper.getMimeType(XtbdApplication.uri.toString(), this);
                        if (!"image/jpeg".equalsIgnoreCase(mimeType)
                                && !"image/png".equalsIgnoreCase(mimeType)
                                && !"image/x-ms-bmp".equalsIgnoreCase(mimeType)) {
                            Toast.makeText(this, "选择图片格式不正确", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // Decoded with a sample size of 4, so a 4000x3000 image becomes a 1000x750
                        // bitmap before it is re-encoded. A null result means the Uri could not be
                        // decoded.
                        photo2 = compressBitmap(null, null, this, data.getData(), 4, false);
                        if (photo2 == null) {
                            Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        upLoadPicture(photo2);
                        break;
                }
                break;
        }
    }

    // 按指定的采样率解码图片
    private Bitmap compressBitmap(String imagePath, byte[] imageData,
                                  Context context, Uri imageUri, int maxSize, boolean exact) {
        Bitmap originalBitmap = null;
        Options options = null;
        // When maxSize is above 0, a bounds-only pass runs first: inJustDecodeBounds makes
        // BitmapFactory fill outWidth and outHeight without decoding pixels. The real decode then
        // uses maxSize as inSampleSize. When maxSize is 0 or less, options stays null and the
        // image is decoded at full size.
        if (maxSize > 0) {
            Options info = new BitmapFactory.Options();
            info.inJustDecodeBounds = true;
            decodeBitmap(imagePath, imageData, context, imageUri, info);
            int dim = info.outWidth;
            if (exact == false) {
                dim = Math.max(dim, info.outHeight);
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = maxSize;
        }
        try {
            // A decode failure shows a toast and returns null, which callers must check.
            originalBitmap = decodeBitmap(imagePath, imageData, context,
                    imageUri, options);
        } catch (Exception e) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
        }
        return originalBitmap;
    }

    private Bitmap decodeBitmap(String imagePath, byte[] imageData,
                                Context context, Uri imageUri, Options options) {
        Bitmap res = null;
        // Sources are tried in the order path, byte array, Uri, and the first non-null one is
        // used; if all three are null the result is null.
        if (imagePath != null) {
            res = BitmapFactory.decodeFile(imagePath, options);
        } else if (imageData != null) {
            res = BitmapFactory.decodeByteArray(imageData, 0, imageData.length,
                    options);
        } else if (imageUri != null) {
            ContentResolver cr = context.getContentResolver();
            InputStream is = null;

            try {
                is = cr.openInputStream(imageUri);
                // A new stream is opened on each call, so the bounds pass and the real pass in
                // compressBitmap each read the Uri separately.
                res = BitmapFactory.decodeStream(is, null, options);
                is.close();
            } catch (Exception e) {
                Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            }
        }
        return res;
    }

    /**
     * 将图片转为Base64保存，并显示到对应位置
     *
     * @param photo
     */
    private void upLoadPicture(Bitmap photo) {
        // JPEG at quality 80, matching the "jpg" type sent with it. Closing a ByteArrayOutputStream
        // does nothing, and toByteArray still works after it.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] imageBytes = baos.toByteArray();
        map = photo;
        try {
            // The slot chosen in onClick decides where the picture goes; picking again for the
            // same slot overwrites its earlier data and preview.
            switch (position) {
                case PICTURE1:
                    // Base64.DEFAULT output is broken into lines with newline characters.
                    base64File1 = Base64.encodeToString(imageBytes, 0,
                            imageBytes.length, Base64.DEFAULT);
                    order_back_img1.setImageBitmap(map);
                    break;
                case PICTURE2:
                    base64File2 = Base64.encodeToString(imageBytes, 0,
                            imageBytes.length, Base64.DEFAULT);
                    order_back_img2.setImageBitmap(map);
                    break;
                case PICTURE3:
                    base64File3 = Base64.encodeToString(imageBytes, 0,
                            imageBytes.length, Base64.DEFAULT);
                    order_back_img3.setImageBitmap(map);
                    break;
                case PICTURE4:
                    base64File4 = Base64.encodeToString(imageBytes, 0,
                            imageBytes.length, Base64.DEFAULT);
                    order_back_img4.setImageBitmap(map);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(this, "图片太大", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // A new popup is created on each tap, and the slot position is set before it opens so the
        // later result lands in the right slot. Taps on any other view are ignored.
        PicturePopWindow popupWindow = new PicturePopWindow(this);
        switch (v.getId()) {
            case R.id.order_back_img1:
                this.setPosition(PICTURE1);
                popupWindow.showPopupWindow(v);
                break;
            case R.id.order_back_img2:
                this.setPosition(PICTURE2);
                popupWindow.showPopupWindow(v);
                break;
            case R.id.order_back_img3:
                this.setPosition(PICTURE3);
                popupWindow.showPopupWindow(v);
                break;
            case R.id.order_back_img4:
                this.setPosition(PICTURE4);
                popupWindow.showPopupWindow(v);
                break;

            default:
                break;
        }
    }
}
