/*
 * Records a wire-transfer payment for an order: the payer's account name, card number, bank,
 * payment time, a remark and one receipt photo, with the amount locked to the order total passed
 * in the launching intent. Tapping the photo shows a picture popup, and camera or gallery results
 * come back through onActivityResult. Gallery images are downsampled there, then upLoadPicture
 * turns the image into Base64 JPEG text. Submitting first runs isCheck, and only if it passes does
 * requestSubmit combine the intent's order extras with the form values into one
 * OrderExtInfoRequest and post it.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.my.BitmapUtils;
import com.garteno.xtbd.my.FileHelper;
import com.garteno.xtbd.my.PicturePopWindow;
import com.garteno.xtbd.network.request.OrderExtInfoRequest;
import com.garteno.xtbd.network.response.OrderExtInfoResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomTextViewNormal;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @ClassName: PayElectionicActivity
 * @Description: 电汇界面
 */
@ContentView(R.layout.activity_electionic_pay)
public class PayElectionicActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.titlebar)
    private TitleBarView titlebar;
    @ViewInject(R.id.custom_edit_price)
    private CustomEditTextNormal custom_edit_price;
    @ViewInject(R.id.custom_edit_no)
    private CustomEditTextNormal custom_edit_no;
    @ViewInject(R.id.custom_edit_bank)
    private CustomEditTextNormal custom_edit_bank;
    @ViewInject(R.id.custom_edit_time)
    private CustomTextViewNormal custom_edit_time;
    @ViewInject(R.id.custom_edit_money)
    private CustomEditTextNormal custom_edit_money;
    @ViewInject(R.id.custom_edit_note)
    private CustomEditTextNormal custom_edit_note;
    @ViewInject(R.id.release_goods_picture)
    private ImageView release_goods_picture;
    @ViewInject(R.id.activity_repay)
    private TextView activity_repay;

    /**
     * Gallery image decoded by compressBitmap; null when the picked content could not be decoded,
     * which onActivityResult reports instead of uploading.
     */
    private Bitmap photo2;
    /**
     * Bitmap last handed to upLoadPicture, the one shown in the receipt preview.
     */
    private Bitmap map;
    /**
     * Base64 text of the receipt JPEG; it stays null until a picture is loaded, and isCheck blocks
     * submission while it is null or empty.
     */
    private String base64File1;
    /**
     * Which picture slot the next image fills; upLoadPicture only handles slot 1, which onClick
     * sets before opening the picker.
     */
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewUtils.inject applies the ContentView layout and fills the ViewInject fields, so it
        // must run before initView touches any of them.
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {

        // The transfer amount is copied from the "totalSum" extra and made read-only, so the payer
        // cannot change it; requestSubmit sends the same extra again as the total.
        custom_edit_money.setText(getIntent().getStringExtra("totalSum"));
        custom_edit_money.setEditable(false);
        titlebar.setListener(this);
        custom_edit_price.setOnClickListener(this);
        custom_edit_no.setOnClickListener(this);
        custom_edit_bank.setOnClickListener(this);
        custom_edit_time.setOnClickListener(this);
        custom_edit_money.setOnClickListener(this);
        custom_edit_note.setOnClickListener(this);
        release_goods_picture.setOnClickListener(this);
        activity_repay.setOnClickListener(this);
    }

    /**
     * Only three clicks do anything: the time field opens a date picker, the receipt image opens
     * the picture popup, and the submit text validates and then posts. The other fields registered
     * in initView fall through to default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_edit_time:
                pickDateDialog(v.getId());
                break;
            case R.id.release_goods_picture:
                // Marks slot 1 so that the image returned later through onActivityResult is stored
                // by upLoadPicture as the receipt.
                setPosition(1);
                PicturePopWindow carphoto = new PicturePopWindow(this);
                carphoto.showPopupWindow(v);
                break;
            case R.id.activity_repay:
                if (isCheck()) {
                    requestSubmit();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Encodes the chosen bitmap as JPEG at quality 80 into memory. For slot 1 it then saves the
     * Base64 text for the request and shows the bitmap in the preview. Any exception while
     * encoding or displaying is reported with a picture-too-large toast.
     */
    private void upLoadPicture(Bitmap myBitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        try {
            baos.flush();
            baos.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Closing a ByteArrayOutputStream leaves its contents intact, so toByteArray still returns
        // the full JPEG after the close above.
        byte[] buffer1 = baos.toByteArray();

        map = myBitmap;

        try {
            switch (position) {
                case 1:
                    // The whole JPEG is encoded and carried in the request, so a 300 KB image
                    // becomes about 400 KB of text, plus the line breaks that Base64.DEFAULT
                    // inserts.
                    base64File1 = Base64.encodeToString(buffer1, 0, buffer1.length, Base64.DEFAULT);
                    release_goods_picture.setImageBitmap(map);
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(this, "图片太大", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * @param path
     * @param imageData
     * @param context
     * @param uri
     * @param inSampleSize 1 2 4 8 其实就是宽度和高度的倍数，大于0时按此倍数缩小加载
     * @return
     */
    private Bitmap compressBitmap(String path, byte[] imageData, Context context, Uri uri, int inSampleSize,
                                  boolean isLimitScreen) {
        // With a positive inSampleSize the source is decoded twice: first with inJustDecodeBounds
        // to read only its size, then for real with a fresh Options carrying the sample size. With
        // zero or a negative value, options stays null and the image decodes at full size.
        Bitmap compressedBitMap = null;
        BitmapFactory.Options options = null;

        if (inSampleSize > 0) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decodeBitmap(path, imageData, context, uri, options);
            int picWidth = options.outWidth;
            if (!isLimitScreen) {
                Math.max(picWidth, options.outHeight);
            }

            // A fresh Options is needed because the first one still has inJustDecodeBounds set,
            // which would make the second decode return no bitmap.
            options = new BitmapFactory.Options();
            // The sample size divides both sides, so 4 turns a 4000x3000 photo into a 1000x750
            // bitmap, a sixteenth of the pixels.
            options.inSampleSize = inSampleSize;

        }
        try {
            // Returns null when decoding fails or no source is given; a failure raised here also
            // shows a load-failure toast.
            compressedBitMap = decodeBitmap(path, imageData, context, uri, options);
        } catch (Exception e) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
        }

        return compressedBitMap;
    }

    /**
     * Decodes from the first non-null source, in the order file path, byte array, content Uri, and
     * passes options through unchanged. With all three null it returns null. When options asks
     * only for bounds, the result is null and the size lands in options.
     */
    private Bitmap decodeBitmap(String path, byte[] imageData, Context context, Uri uri, BitmapFactory.Options options) {
        Bitmap compressedBitMap = null;
        if (path != null) {
            compressedBitMap = BitmapFactory.decodeFile(path, options);
        } else if (imageData != null) {
            compressedBitMap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
        } else if (uri != null) {
            ContentResolver cr = context.getContentResolver();
            try {
                InputStream in = cr.openInputStream(uri);
                compressedBitMap = BitmapFactory.decodeStream(in, null, options);
                in.close();
            } catch (Exception e) {
                Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            }
        }
        return compressedBitMap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and unknown request codes fall through with
        // nothing done.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 相机
                case XtbdApplication.CAMERA_REQUEST_CODE:
                    // Camera results are read back from the file held in XtbdApplication.phtotName
                    // rather than from the returned intent.
                    Bitmap photo1 = BitmapUtils.getBitmapFormPath(XtbdApplication.phtotName.getAbsolutePath());
                    upLoadPicture(photo1);
                    break;

                // 图库
                case 404:
                    XtbdApplication.uri = data.getData();
                    String mimeType = FileHelper.getMimeType(XtbdApplication.uri.toString(), this);
                    // Only JPEG, PNG and BMP content is accepted; anything else, including a null
                    // MIME type, shows a wrong-format toast.
                    if ("image/jpeg".equalsIgnoreCase(mimeType) || "image/png".equalsIgnoreCase(mimeType)
                            || "image/x-ms-bmp".equalsIgnoreCase(mimeType)) {
                        // Gallery images are decoded at sample size 4, so a full-resolution photo
                        // is never loaded whole before upload.
                        photo2 = compressBitmap(null, null, this, data.getData(), 4, false);
                        if (photo2 != null) {
                            upLoadPicture(photo2);
                        } else {
                            Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PayElectionicActivity.this, "选择图片格式不正确", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }


    /**
     * Builds the submit request from two sources: order, insurance and invoice details forwarded
     * from the previous screen as intent extras, and the transfer details typed here. Absent
     * string extras are sent as null, and boolean flags default to false.
     */
    private void requestSubmit() {
        OrderExtInfoRequest request = new OrderExtInfoRequest(new Response.Listener<OrderExtInfoResponse>() {

            @Override
            public void onResponse(OrderExtInfoResponse response) {
                Utils.closeDialog();
                // Only status 0 counts as success; it shows the confirmation toast, calls
                // finishAll and opens MyOrderActivity. Any other response just dismisses the
                // progress dialog.
                if (response != null && response.getStatus() == 0) {
                    Toast.makeText(mContext, "电汇已提交，请等待审核", Toast.LENGTH_LONG).show();
                    finishAll();
                    Utils.moveTo(mContext, MyOrderActivity.class);
                }
            }
        }, this);
        request.setOrderId(getIntent().getStringExtra("orderId"));
        request.setTransportSum(getIntent().getStringExtra("TransportSum"));
        request.setType(getIntent().getStringExtra("type"));
        request.setTotalSum(getIntent().getStringExtra("totalSum"));
        request.setChargeType(getIntent().getStringExtra("chargeType"));
        request.setGoodsValue(getIntent().getStringExtra("goodsValue"));
        request.setPremiumSum(getIntent().getStringExtra("premiumSum"));
        request.setInsureState(getIntent().getBooleanExtra("insureState", false));
        request.setTransportSum(getIntent().getStringExtra("transportSum"));
        // The invoice flag is sent as the text "1" or "0", while the insurance and FPA flags are
        // passed as booleans.
        request.setIsInvoice(getIntent().getBooleanExtra("isInvoice", false) ? "1" : "0");
        request.setInvoiceTitle(getIntent().getStringExtra("invoiceTitle"));
        request.setInvoiceConsignee(getIntent().getStringExtra("invoiceConsignee"));
        request.setInvoiceTelephone(getIntent().getStringExtra("invoiceTelephone"));
        request.setInvoiceAddress(getIntent().getStringExtra("invoiceAddress"));
        request.setInvoiceZipcode(getIntent().getStringExtra("invoiceZipcode"));
        request.setIsGoodsFpa(getIntent().getBooleanExtra("isGoodsFpa", false));
        request.setPremiumSumUnit(getIntent().getStringExtra("premiumSumUnit"));
        request.setFpaInsuranceInfoId(getIntent().getStringExtra("fpaInsuranceInfoId"));
        request.setIsFpaInvoice(getIntent().getBooleanExtra("isFpaInvoice", false));
        request.setFpaInvoiceTitle(getIntent().getStringExtra("fpaInvoiceTitle"));
        request.setFpaInvoiceConsignee(getIntent().getStringExtra("fpaInvoiceConsignee"));
        request.setFpaInvoiceTelephone(getIntent().getStringExtra("fpaInvoiceTelephone"));
        request.setFpaInvoiceAddress(getIntent().getStringExtra("fpaInvoiceAddress"));
        request.setFpaInvoiceZipcode(getIntent().getStringExtra("fpaInvoiceZipcode"));
        request.setPremiumRate(getIntent().getStringExtra("premiumRate"));
        request.setTelegraphicAccountName(custom_edit_price.getEditText());//户名
        request.setTelegraphicCardNo(custom_edit_no.getEditText());//卡号
        request.setTelegraphicBankName(custom_edit_bank.getEditText());//银行
        request.setTelegraphicRemark(custom_edit_note.getEditText());//备注
        // isCheck has already required this to be non-empty before requestSubmit runs.
        request.setTelegraphicPicArray(base64File1);//附件
        // The declared type matches upLoadPicture, which compresses to JPEG whatever the source
        // format was.
        request.setTelegraphicPicType("jpeg");//图片类型
        request.setTelegraphicChargeTime(custom_edit_time.getText());//支付时间
        //提交
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    /**
     * Runs every check rather than stopping at the first failure, so each invalid field gets its
     * own feedback; returns true only when all pass. The amount field is not checked, since
     * initView fills it and locks it.
     */
    private boolean isCheck() {
        boolean bFlag = true;
        if (!custom_edit_price.checkInput(custom_edit_price.getEditText(), 0)) {
            bFlag = false;
        }

        if (!custom_edit_no.checkInput(custom_edit_no.getEditText(), 0)) {
            bFlag = false;
        }

        if (!custom_edit_bank.checkInput(custom_edit_bank.getEditText(), 0)) {
            bFlag = false;
        }
        // An empty payment time shows a tip and fails, but execution still continues into the
        // comparison below.
        if ("".equals(custom_edit_time.getText().toString()) || custom_edit_time.getText().toString() == null) {
            showTipDialog("支付时间不能为空");
            bFlag = false;
        }
        String starttime = custom_edit_time.getText().toString();
        String endtime = getDateTimeEx(0); //当前时间
        // The picked time and the current time are compared as strings, so this ordering matches
        // time order only when both share one fixed-width format. A time later than now fails.
        if (starttime.compareTo(endtime) > 0) {
            showTipDialog(this, "截至时间不能大于当前时间", 0);
            bFlag = false;
        }

        if (!custom_edit_note.checkInput(custom_edit_note.getEditText(), 0)) {
            bFlag = false;
        }
        // Requires a receipt photo; base64File1 is set only by upLoadPicture.
        if ("".equals(base64File1) || base64File1 == null) {
            showTipDialog("请上传付款凭证照片");
            bFlag = false;
        }
        return bFlag;

    }
}
