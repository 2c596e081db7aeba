/*
 * Confirms shipping or delivery of an order: the user types a verification code and may attach up
 * to two photos. The identity from XtbdApplication picks the mode. Identity 1 gets the ship texts,
 * the shipCode extra and the ship request, and any other identity gets the delivery texts, the
 * deliverCode extra and the delivery request. Tapping an image slot stores the slot in position
 * and opens a picture popup; the picture comes back through onActivityResult, is downsampled,
 * JPEG-encoded, kept as Base64 in base64File1 or base64File2 and shown. On a code match the submit
 * button posts an OrderBackApplyRequest with the stored photos, and a status 0 answer triggers a
 * second status request and a move to MyOrderActivity, while the resend button fetches a fresh
 * code and locks itself for sixty seconds through TimeSet.
 */
package com.garteno.xtbd.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdActivityManager;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.GoodAndCar;
import com.garteno.xtbd.my.BitmapUtils;
import com.garteno.xtbd.my.FileHelper;
import com.garteno.xtbd.my.PicturePopWindow;
import com.garteno.xtbd.network.request.ConfirmationOfDeliveryRequest;
import com.garteno.xtbd.network.request.ConfirmationOfShipRequest;
import com.garteno.xtbd.network.request.OrderBackApplyRequest;
import com.garteno.xtbd.network.response.ConfirmationOfDeliveryResponse;
import com.garteno.xtbd.network.response.OrderBackApplyResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 确认发货/确认送货
 */
@ContentView(R.layout.activity_confirmation_of_delivery)
public class ConfirmationOfDeliveryActivity extends BaseActivity implements
        View.OnClickListener {

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    @ViewInject(R.id.btn_hover)
    private Button btn_hover;
    @ViewInject(R.id.return_try_btn)
    private Button return_try_btn;
    /*
     * 材料布局
     */
    @ViewInject(R.id.order_back_img1)
    private ImageView order_back_img1;
    @ViewInject(R.id.order_back_img2)
    private ImageView order_back_img2;
    /**
     * Last bitmap passed to upLoadPicture, whichever slot it went to.
     */
    private Bitmap map;
    String imgPath = "/sdcard/img.jpg";
    /**
     * Base64 JPEG text for the first and second image slot; each stays null until a picture is
     * chosen for it, and goods and car attach a slot only when its text is not empty.
     */
    String base64File1, base64File2;
    /**
     * Most recent picture decoded from a returned Uri with sample size 4 in onActivityResult.
     */
    Bitmap photo2;
    /**
     * Slot that the next picture result fills, set in onClick before the popup opens; it starts at
     * 0, which matches neither PICTURE1 nor PICTURE2, so a picture arriving before any slot tap is
     * neither stored nor shown.
     */
    private int position;
    private static final int PICTURE1 = 1;
    private static final int PICTURE2 = 2;

    @ViewInject(R.id.et_confirmation_of_delivery_goods_code)
    private CustomEditTextNormal et_confirmation_of_delivery_goods_code;
    @ViewInject(R.id.activity_confirmation_of_delivery_label)
    private TextView activity_confirmation_of_delivery_label;
    @ViewInject(R.id.activity_confirmation_of_delivery_material_science)
    private TextView activity_confirmation_of_delivery_material_science;
    /**
     * Last code response from the server; only its value is used, copied into code.
     */
    private GoodAndCar goodAndCar;
    /**
     * Resend countdown, kept in a field so onDestroy can cancel it.
     */
    private TimeSet timeSet;

    /**
     * Order identifiers read from the launching Intent in onCreate and sent with each order
     * request; orderId is also sent as the order number when a new code is requested.
     */
    private String orderId = null;
    private String sequenceNo = null;
    private String orderNO = null;
    private String shipCode = null;
    private String deliverCode = null;
    /**
     * Code the typed text must equal; it starts from the shipCode or deliverCode extra and is
     * replaced whenever a resend succeeds with status 0.
     */
    private String code = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // initView writes into injected views, so ViewUtils.inject must run first.
        initView();
        btn_hover.setText("提交");
        showData();
        initListener();

        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        orderNO = intent.getStringExtra("orderNO");
        sequenceNo = intent.getStringExtra("sequenceNo");
        // Identity 1 reads the shipCode extra and every other identity reads deliverCode; the same
        // test picks the request in the resend listener and the branch in complete.
        if (XtbdApplication.getInstance().getSerIdentity() == 1) {
            code = intent.getStringExtra("shipCode");
        } else {
            code = intent.getStringExtra("deliverCode");
        }

        return_try_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (XtbdApplication.getInstance().getSerIdentity() == 1) {
                    getDataFromServerTwo();
                } else {
                    getDataFromServer();
                }
                // The timer starts on tap without waiting for the server: 60000 ms in 1000 ms
                // ticks, so the button counts down the seconds and becomes clickable again after
                // about a minute.
                timeSet = new TimeSet(60000, 1000);
                timeSet.start();
            }
        });
    }

    private boolean checkInput() {
        boolean input = true;
        if (!et_confirmation_of_delivery_goods_code.checkInput(
                et_confirmation_of_delivery_goods_code.getEditText(), 1))
            input = false;
        return input;
    }

    // 重新获取送货码
    private void getDataFromServer() {
        Utils.showProgressDialog(mContext);
        // On status 0 the returned value replaces code, so the next submit is checked against the
        // new code; any other status leaves the old code in place. The progress dialog is closed
        // only when a non-null response arrives.
        ConfirmationOfDeliveryRequest confirmationOfDeliveryRequest = new ConfirmationOfDeliveryRequest(
                new Response.Listener<ConfirmationOfDeliveryResponse>() {
                    @Override
                    public void onResponse(
                            ConfirmationOfDeliveryResponse response) {
                        if (null != response) {
                            Utils.isShowing(mContext);
                            Utils.closeDialog();
                            if (response.getStatus() == 0) {
                                goodAndCar = response.data;
                                code = goodAndCar.getValue();
                            }
                        }
                    }
                }, this);
        confirmationOfDeliveryRequest.setOrderno(orderId);
        WebUtils.doPost(confirmationOfDeliveryRequest);
    }

    // 重新获取发货码
    private void getDataFromServerTwo() {
        Utils.showProgressDialog(mContext);
        // Same flow as getDataFromServer but with ConfirmationOfShipRequest, which the resend
        // button uses for identity 1.
        ConfirmationOfShipRequest confirmationOfShipRequest = new ConfirmationOfShipRequest(
                new Response.Listener<ConfirmationOfDeliveryResponse>() {
                    @Override
                    public void onResponse(
                            ConfirmationOfDeliveryResponse response) {
                        if (null != response) {
                            Utils.isShowing(mContext);
                            Utils.closeDialog();
                            if (response.getStatus() == 0) {
                                goodAndCar = response.data;
                                code = goodAndCar.getValue();

                            }
                        }
                    }
                }, this);
        confirmationOfShipRequest.setOrderno(orderId);
        WebUtils.doPost(confirmationOfShipRequest);
    }

    /**
     * Follow-up status post with type 5 and no pictures, sent by goods after its own request
     * succeeds; a toast is its only visible result.
     */
    public void compley() {
        Utils.showProgressDialog(mContext);
        OrderBackApplyRequest request = new OrderBackApplyRequest(
                new Response.Listener<OrderBackApplyResponse>() {
                    @Override
                    public void onResponse(OrderBackApplyResponse response) {
                        if (null != response) {
                            Utils.closeDialog();
                            if (response.getStatus() == 0) {
                                Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, this);
        request.setId(orderId);
        request.setType("5");
        request.setOrderno(orderNO);
        request.setSequenceno(sequenceNo);
        request.setOrderUserid(XtbdApplication.getInstance().getUserId_2());
        WebUtils.doPost(request);
    }

    // 提交发货确认
    public void goods() {
        Utils.showProgressDialog(mContext);
        OrderBackApplyRequest request = new OrderBackApplyRequest(
                new Response.Listener<OrderBackApplyResponse>() {
                    @Override
                    public void onResponse(OrderBackApplyResponse response) {
                        if (null != response) {
                            Utils.closeDialog();
                            // On success the handler calls finishAllActivity, posts compley and
                            // then opens MyOrderActivity, so the follow-up request is sent while
                            // this screen is being closed.
                            if (response.getStatus() == 0) {
                                Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                                XtbdActivityManager.getInstance().finishAllActivity();
                                compley();
                                Utils.moveTo(ConfirmationOfDeliveryActivity.this, MyOrderActivity.class);
                            }
                        }
                    }
                }, this);
        request.setId(orderId);
        request.setOrderno(orderNO);
        request.setSequenceno(sequenceNo);
        request.setOrderUserid(XtbdApplication.getInstance().getUserId_2());
        // Type 5, info type 11 and the ship picture fields are set only for identity 1; complete
        // calls goods only for that identity, so from this screen the request carries them.
        if (XtbdApplication.getInstance().getSerIdentity() == 1) {
            request.setType("5");
            request.setInfoType("11");

            if (!StringUtils.isEmpty(base64File1)) {
                request.setShipPic1Array(base64File1);
                request.setShipPic1Type("jpg");
            }
            if (!StringUtils.isEmpty(base64File2)) {
                request.setShipPic2Array(base64File2);
                request.setShipPic2Type("jpg");
            }
        }
        WebUtils.doPost(request);
    }


    /**
     * Compares the typed text with code by exact String equality, so extra spaces or a different
     * case count as a mismatch. A match submits through goods for identity 1 or through car
     * otherwise, and a mismatch only shows a toast asking for a new code.
     */
    private void complete() {
        String goodsCode = et_confirmation_of_delivery_goods_code.getEditText()
                .toString();
        if (XtbdApplication.getInstance().getSerIdentity() == 1) {
            if (code.equals(goodsCode)) {
                goods();
            } else {
                Toast.makeText(this, "送货码不对，请重新获取", Toast.LENGTH_LONG).show();
            }
        } else {
            if (code.equals(goodsCode)) {
                car();
            } else {
                Toast.makeText(this, "取货码不对，请重新获取", Toast.LENGTH_LONG).show();
            }
        }
    }

    // 提交送货确认
    public void car() {
        Utils.showProgressDialog(mContext);
        OrderBackApplyRequest request = new OrderBackApplyRequest(
                new Response.Listener<OrderBackApplyResponse>() {
                    @Override
                    public void onResponse(OrderBackApplyResponse response) {
                        if (null != response) {
                            Utils.closeDialog();
                            // On success a type 2 status update is posted through complete before
                            // finishAllActivity and the move to MyOrderActivity.
                            if (response.getStatus() == 0) {
                                Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                                complete("2");
                                XtbdActivityManager.getInstance().finishAllActivity();
                                Utils.moveTo(ConfirmationOfDeliveryActivity.this, MyOrderActivity.class);
                            }
                        }
                    }
                }, this);
        request.setId(orderId);
        request.setOrderno(orderNO);
        request.setSequenceno(sequenceNo);
        request.setOrderUserid(XtbdApplication.getInstance().getUserId_2());
        // Delivery uses type 2 with info type 12 and the deliver picture fields.
        request.setType("2");
        request.setInfoType("12");
        // 附件
        if (StringUtils.isNotEmpty(base64File1)) {
            request.setDeliverPic1Array(base64File1);
            request.setDeliverPic1Type("jpg");
        }
        if (StringUtils.isNotEmpty(base64File2)) {
            request.setDeliverPic2Array(base64File2);
            request.setDeliverPic2Type("jpg");
        }
        WebUtils.doPost(request);
    }

    /**
     * Posts a bare status update of the given type with the order identifiers and no pictures; car
     * calls it with 2.
     */
    private void complete(String type) {
        Utils.showProgressDialog(mContext);
        OrderBackApplyRequest request = new OrderBackApplyRequest(
                new Response.Listener<OrderBackApplyResponse>() {
                    @Override
                    public void onResponse(OrderBackApplyResponse response) {
                        if (null != response) {
                            Utils.closeDialog();
                            if (response.getStatus() == 0) {
                                Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, this);
        request.setId(orderId);
        request.setType(type);
        request.setOrderno(orderNO);
        request.setSequenceno(sequenceNo);
        request.setOrderUserid(XtbdApplication.getInstance().getUserId_2());
        WebUtils.doPost(request);
    }

    /**
     * Chooses which slot upLoadPicture fills; onClick passes PICTURE1 or PICTURE2.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo1;
        // Cancelled or failed results are ignored, so both slots keep their current pictures.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera result: the photo is read back by BitmapUtils from the path held in
                // XtbdApplication.phtotName.
                case XtbdApplication.CAMERA_REQUEST_CODE:
                    photo1 = BitmapUtils.getBitmapFormPath(XtbdApplication.phtotName.getAbsolutePath());
                    upLoadPicture(photo1);
                    break;
                // Request code 404 returns a content Uri in data; it is kept in
                // XtbdApplication.uri and its MIME type must be JPEG, PNG or BMP, otherwise a
                // toast is shown and nothing is stored.
                case 404:
                    XtbdApplication.uri = data.getData();

                    String mimeType = FileHelper.getMimeType(XtbdApplication.uri.toString(), this);
                    if (!"image/jpeg".equalsIgnoreCase(mimeType) && !"image/png".equalsIgnoreCase(mimeType)
                            && !"image/x-ms-bmp".equalsIgnoreCase(mimeType)) {
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(this, "选择图片格式不正确", 0).show();
                        break;
                    }

                    // Sample size 4 with roughly false: a 4000 x 3000 image decodes to about 1000
                    // x 750, a sixteenth of the pixels. Null means the stream could not be
                    // decoded.
                    photo2 = compressBitmap(null, null, this, data.getData(), 4, false);
                    if (photo2 == null) {
                        Toast.makeText(this, "找不到图片", 0).show();
                    } else {
                        upLoadPicture(photo2);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uses the first non-null source in the order path, byte array, Uri and ignores the rest; with
     * all three null it returns null. When opt has inJustDecodeBounds set, only outWidth and
     * outHeight are filled and null is returned. A Uri failure shows a toast and returns null, and
     * each call opens its own stream, so a Uri can be read twice.
     */
    private Bitmap decodeBitmap(String localPath, byte[] data, Context context, Uri uri, BitmapFactory.Options opt) {
        Bitmap bm = null;
        if (localPath != null) {
            bm = BitmapFactory.decodeFile(localPath, opt);
        } else if (data != null) {
            bm = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
        } else if (uri != null) {
            ContentResolver resolver = context.getContentResolver();
            try {
                InputStream inputStream = resolver.openInputStream(uri);
                bm = BitmapFactory.decodeStream(inputStream, null, opt);
                inputStream.close();
            } catch (Exception e) {
                Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            }
        }
        return bm;
    }

    /**
     * With inSampleSize above 0 it first decodes bounds only, then decodes again with fresh
     * Options carrying the sample size; with 0 or less, options stays null and the image is
     * decoded at full size.
     */
    private Bitmap compressBitmap(String localPath, byte[] data, Context context, Uri uri, int inSampleSize,
                                  boolean roughly) {
        BitmapFactory.Options options = null;
        if (inSampleSize > 0) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decodeBitmap(localPath, data, context, uri, options);
            int temp = options.outWidth;
            if (!roughly) {
                temp = Math.max(temp, options.outHeight);
            }
            // Fresh Options are needed because the first set still has inJustDecodeBounds true,
            // which would make the second decode return no bitmap.
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
        }
        Bitmap bm = null;
        try {
            bm = decodeBitmap(localPath, data, context, uri, options);
        } catch (Exception e) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
        }
        return bm;
    }

    // 图片转为 Base64 并显示
    private void upLoadPicture(Bitmap bitmap) {
        // The picture is re-encoded as JPEG at quality 80 whatever its source format, which is why
        // goods and car set the picture type to jpg.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 将图片压缩到流中
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 取出字节
        byte[] buffer = baos.toByteArray();
        this.map = bitmap;
        try {
            // Flag 0 is Base64.DEFAULT, which wraps the output into lines. The text goes to the
            // slot chosen by position and the bitmap to the matching view; with any other position
            // the bytes are dropped.
            switch (position) {
                case PICTURE1:
                    this.base64File1 = Base64.encodeToString(buffer, 0, buffer.length, 0);
                    order_back_img1.setImageBitmap(map);
                    break;
                case PICTURE2:
                    this.base64File2 = Base64.encodeToString(buffer, 0, buffer.length, 0);
                    order_back_img2.setImageBitmap(map);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(this, "图片太大", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Uses the same identity test as onCreate: identity 1 gets the ship title and label, and other
     * identities get the delivery title, label and input hint.
     */
    private void initView() {
        if (XtbdApplication.getInstance().getSerIdentity() == 1) {
            titleBar.setTitle("确认发货", true);
            activity_confirmation_of_delivery_label.setText("我们已向车主发送发货码，请输入发货码：");
            activity_confirmation_of_delivery_material_science.setText("请上传发货单等相关材料(选项)");
            btn_hover.setText("提交");
        } else {
            titleBar.setTitle("确认送货", true);
            activity_confirmation_of_delivery_label.setText("我们已向货主发送送货码，请输入送货码：");
            et_confirmation_of_delivery_goods_code.et_detail
                    .setHint("请输入送货码");
            activity_confirmation_of_delivery_material_science.setText("请上传接货单等相关材料(选项)");
            btn_hover.setText("提交");
        }
    }

    private void showData() {
        showImageUsingImageLoader("", order_back_img1);
        showImageUsingImageLoader("", order_back_img2);
    }

    /**
     * This activity handles clicks for the title bar, the submit button and both image slots in
     * onClick; the resend button has its own listener, set in onCreate.
     */
    private void initListener() {
        titleBar.setListener(this);
        btn_hover.setOnClickListener(this);
        order_back_img1.setOnClickListener(this);
        order_back_img2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        PicturePopWindow picturePopWindow = new PicturePopWindow(this);
        switch (v.getId()) {
            // 材料布局
            case R.id.order_back_img1:
                // The slot is recorded before the popup opens so that onActivityResult later knows
                // where the picture belongs.
                setPosition(PICTURE1); // 图片一

                picturePopWindow.showPopupWindow(v);
                break;
            case R.id.order_back_img2:
                setPosition(PICTURE2); // 图片二
                picturePopWindow.showPopupWindow(v);
                break;
            // 按键事件
            case R.id.btn_hover:
                // Submit does not wait for pictures; each one is attached only if present.
                complete();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from changing return_try_btn after the screen is gone.
        if (timeSet != null) {
            timeSet.cancel();
        }
        super.onDestroy();
    }

    /**
     * Countdown for the resend button: it keeps the button unclickable and shows the remaining
     * seconds until the time runs out.
     */
    class TimeSet extends CountDownTimer {

        public TimeSet(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); // 总时长, 计时的时间间隔
        }

        // 计时的过程
        @Override
        public void onTick(long millisUntilFinished) {
            return_try_btn.setClickable(false);
            // Integer division rounds down, so 59500 ms left shows 59s后重试.
            return_try_btn.setText((millisUntilFinished / 1000) + "s后重试");
        }

        // 计时结束, 执行
        @Override
        public void onFinish() {
            // Makes the button clickable again and restores its resend label.
            return_try_btn.setClickable(true);
            return_try_btn.setText("重新发送");

        }
    }

}
