/*
 * Edits the user's settlement account and invoice details. onCreate loads the saved account for
 * the current user id and fills the form. The address fields open AreaActivity (request code 2)
 * and NotesInputActivity (request code 5), and onActivityResult writes their results back.
 * dosubmit requires three bank fields through checkinput, posts a save, then reads the account
 * again to set the integrity flag on XtbdApplication before finishing. Each request opens a
 * progress dialog that its listener closes.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.exception.CustomResponseError;
import com.garteno.xtbd.network.model.UserAccount;
import com.garteno.xtbd.network.request.UserAccountRequest;
import com.garteno.xtbd.network.request.UserAccountSaveRequest;
import com.garteno.xtbd.network.response.UserAccountResponse;
import com.garteno.xtbd.network.response.UserAccountSaveResponse;
import com.garteno.xtbd.util.Logger;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.CustomEditTextBase;
import com.garteno.xtbd.view.CustomEditTextClick;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 我的账户
 */

@ContentView(R.layout.activity_settlement_data)
public class MyAccountActivity extends BaseActivity {
    protected static final String TAG = "MyAccountActivity";

    @ViewInject(R.id.titlebar)
    private TitleBarView mTitleBar;//标题栏
    /**
     * Right-hand button of the title bar, fetched in onCreate after injection.
     */
    private Button titleBtn;
    @ViewInject(R.id.tv_company_name_text)
    private CustomEditTextNormal tv_company_name_text;//单位名称
    @ViewInject(R.id.tv_taxpayer_identification_number_text)
    private CustomEditTextNormal tv_taxpayer_identification_number_text;//纳税人识别号

    @ViewInject(R.id.tv_company_address_text)
    private CustomEditTextNormal tv_company_address_text;//单位地址
    @ViewInject(R.id.tv_company_tel_text)
    private CustomEditTextNormal tv_company_tel_text;//单位电话

    @ViewInject(R.id.tv_open_account_name_text)
    private CustomEditTextNormal tv_open_account_name_text;//开户银行名称
    @ViewInject(R.id.tv_open_account_number)
    private CustomEditTextNormal tv_open_account_number;//开户账号

    @ViewInject(R.id.tv_contact_person)
    private CustomEditTextNormal tv_contact_person;//联系人

    @ViewInject(R.id.tv_contact_person_phone)
    private CustomEditTextNormal tv_contact_person_phone;//联系人电话
    @ViewInject(R.id.tv_contact_person_post)
    private CustomEditTextNormal tv_contact_person_post;//联系人邮编
    @ViewInject(R.id.ed_contact_person_address)
    private CustomEditTextClick ed_contact_person_address;//联系人地址

    @ViewInject(R.id.ed_contact_person_detailed_address)
    private CustomEditTextClick ed_contact_person_detailed_address;//联系人详细地址

    @ViewInject(R.id.account_submit_btn)
    private Button account_submit_btn;//提交按钮

    @ViewInject(R.id.accountBankAccountName)
    private CustomEditTextNormal accountBankAccountName;//账户名称

    @ViewInject(R.id.accountBankName)
    private CustomEditTextNormal accountBankName;//开户银行的支行名称
    @ViewInject(R.id.accountBankCardNo)
    private CustomEditTextNormal accountBankCardNo;//银行账号

    /**
     * Set to true once the account loads with status 0.
     */
    private boolean isPerfect = false;


    /**
     * Area code from the area screen. display() does not fill it, so it stays null until that
     * screen returns RESULT_OK in this session, and it is sent as the invoice location code on
     * save.
     */
    private String start_region_id;

    /**
     * Area name from the same result, also written into the address field.
     */
    private String start_region;

    /**
     * Set to true before the load and submit requests and to false in update(); requestError
     * checks it.
     */
    private boolean load = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.inject(this);
        mTitleBar.setListener(this);
        titleBtn = (Button) mTitleBar.getRightBtnView();

        initView();

        // The picker's result comes back through XtbdApplication, not through the intent; see case
        // 2 of onActivityResult.
        ed_contact_person_address.setOnCustomClickListener(new CustomEditTextBase.OnCustomClickListener() {
            @Override
            public void onCustomClick(View view) {
                Intent intent = new Intent();
                intent.setClass(MyAccountActivity.this, AreaActivity.class);
                startActivityForResult(intent, 2);
            }
        });

        ed_contact_person_detailed_address.setOnCustomClickListener(new CustomEditTextBase.OnCustomClickListener() {
            @Override
            public void onCustomClick(View view) {
                // The current detailed address goes out as the content extra; the edited text
                // returns in the "note" extra under request code 5.
                Intent intent = new Intent(mContext, NotesInputActivity.class);
                intent.putExtra("hint", "邮寄地详细地址");
                intent.putExtra("title", "详细地址");
                intent.putExtra("content", ed_contact_person_detailed_address.getEditText());
                startActivityForResult(intent, 5);
            }
        });


    }

    /**
     * Every check runs even after one fails, so each of the three required fields (account name,
     * opening bank name, opening account number) gets its own checkInput call; the result is true
     * only if all three pass.
     */
    private boolean checkinput() {
        boolean b = true;

        if (!accountBankAccountName.checkInput(accountBankAccountName.getEditText(), 0)) {
            b = false;
        }
        if (!tv_open_account_name_text.checkInput(tv_open_account_name_text.getEditText(), 0)) {
            b = false;
        }
        if (!tv_open_account_number.checkInput(tv_open_account_number.getEditText(), 0)) {
            b = false;
        }


        return b;

    }

    private void initView() {
        // Status 0 fills the form, status 3 prompts the user to complete the account, and anything
        // else toasts the server's content, or 访问错误 when the response is null.
        UserAccountRequest request = new UserAccountRequest(new Response.Listener<UserAccountResponse>() {
            @Override
            public void onResponse(UserAccountResponse userAccountResponse) {
                // Closing first dismisses the dialog opened in initView on every response path.
                Utils.closeDialog();
                if (userAccountResponse != null && userAccountResponse.getStatus() == 0) {
                    display(userAccountResponse.getData());
                    isPerfect = true;
                } else if (userAccountResponse != null && userAccountResponse.getStatus() == 3) {
                    showTipDialog(MyAccountActivity.this, "请完善账户信息", 0);
                } else {
                    Utils.makeToastAndShow(MyAccountActivity.this, userAccountResponse == null ? "访问错误" : userAccountResponse.getContent(), Toast.LENGTH_SHORT);
                }
            }
        }, this);
        request.setShowToast(false);
        // status 3 (no account yet) reaches the listener above
        request.setHandleCustomErr(false);
        load = true;
        request.setId(XtbdApplication.getInstance().getUserId_2());
        Utils.showProgressDialog(MyAccountActivity.this);
        WebUtils.doPost(request);

    }

    /**
     * Copies each UserAccount value into its field. Two pairs of look-alike fields are easy to mix
     * up: tv_open_account_name_text and tv_open_account_number take AccountBankName and
     * AccountBankCardNo, while accountBankName and accountBankCardNo take BankName and BankCardNo.
     */
    protected void display(UserAccount data) {
        tv_company_name_text.setEditText(data.getUnitName());
        tv_taxpayer_identification_number_text.setEditText(data.getTaxpayerNumber());
        tv_company_address_text.setEditText(data.getRegistAddress());
        tv_company_tel_text.setEditText(data.getInvoiceTelephone());

        tv_open_account_name_text.setEditText(data.getAccountBankName());
        tv_open_account_number.setEditText(data.getAccountBankCardNo());


        tv_contact_person.setEditText(data.getInvoiceConsignee());
        tv_contact_person_phone.setEditText(data.getAccountTelephone());
        tv_contact_person_post.setEditText(data.getInvoiceZipcode());
        ed_contact_person_address.setEditText(data.getInvoiceLocation());
        ed_contact_person_detailed_address.setEditText(data.getInvoiceAddress());


        accountBankAccountName.setEditText(data.getAccountBankAccountName());
        accountBankName.setEditText(data.getBankName());
        accountBankCardNo.setEditText(data.getBankCardNo());

        String id = data.getId();

    }


    //提交按钮
    @OnClick(R.id.account_submit_btn)
    public void dosubmit(View v) {
        // Nothing is sent when checkinput fails.
        if (checkinput()) {
            UserAccountSaveRequest request = new UserAccountSaveRequest(new Response.Listener<UserAccountSaveResponse>() {
                @Override
                public void onResponse(UserAccountSaveResponse userAccountSaveResponse) {
                    Utils.closeDialog();
                    if (userAccountSaveResponse != null && userAccountSaveResponse.getStatus() == 0) {

                        // After a successful save the account is fetched again, and the toast, the
                        // flag and finish() depend on that second response rather than on the
                        // save.
                        UserAccountRequest request = new UserAccountRequest(new Response.Listener<UserAccountResponse>() {
                            @Override
                            public void onResponse(UserAccountResponse response) {
                                Utils.closeDialog();
                                if (response != null && response.getStatus() == 0) {
                                    Utils.makeToastAndShow(MyAccountActivity.this, "保存成功", Toast.LENGTH_SHORT);
                                    // The integrity flag is "1" only when all three AccountBank
                                    // values are non-null, e.g. a null card number gives "0";
                                    // empty strings still count as present.
                                    if (response.getData().getAccountBankName() != null && response.getData().getAccountBankAccountName() != null && response.getData().getAccountBankCardNo() != null) {
                                        XtbdApplication.getInstance().setIsIntegrity("1");
                                        Log.d("hello", ":" + "1");
                                    } else {
                                        XtbdApplication.getInstance().setIsIntegrity("0");
                                        Log.d("hello", ":" + "0");
                                    }
                                    finish();
                                } else {
                                    // A failed re-read leaves the screen open even though the save
                                    // has already succeeded.
                                    Utils.makeToastAndShow(MyAccountActivity.this, response == null ? "访问错误" : response.getContent(), Toast.LENGTH_SHORT);
                                }
                            }
                        }, MyAccountActivity.this);
                        request.setShowToast(false);
                        request.setId(XtbdApplication.getInstance().getUserId_2());
                        // Reopens the dialog that the save listener closed, for this second
                        // request.
                        Utils.showProgressDialog(MyAccountActivity.this);
                        WebUtils.doPost(request);

                    } else {
                        // A failed save keeps the screen open and shows the server message.
                        Utils.makeToastAndShow(MyAccountActivity.this, userAccountSaveResponse == null ? "访问错误" : userAccountSaveResponse.getContent(), Toast.LENGTH_SHORT);
                    }
                }
            }, this);
            load = true;
            request.setShowToast(false);
            // The account name is always sent empty.
            request.setAccountName("");

            // Each field goes back under the key display() read it from, so a load followed by a
            // submit sends the shown values back unchanged.
            request.setUnitName(tv_company_name_text.getEditText().toString());
            request.setTaxpayerNumber(tv_taxpayer_identification_number_text.getEditText().toString());
            request.setRegistAddress(tv_company_address_text.getEditText().toString());
            request.setAccountTelephone(tv_contact_person_phone.getEditText().toString());

            request.setBankName(accountBankName.getEditText().toString());
            request.setBankCardNo(accountBankCardNo.getEditText().toString());

            request.setInvoiceLocation(ed_contact_person_address.getEditText().toString());
            // Null unless an area was picked in this session.
            request.setInvoiceLocationCode(start_region_id);
            request.setInvoiceConsignee(tv_contact_person.getEditText().toString());
            request.setInvoiceTelephone(tv_company_tel_text.getEditText().toString());
            request.setInvoiceAddress(ed_contact_person_detailed_address.getEditText().toString());
            request.setInvoiceZipcode(tv_contact_person_post.getEditText().toString());


            request.setAccountBankName(tv_open_account_name_text.getEditText().toString());

            request.setAccountBankCardNo(tv_open_account_number.getEditText().toString());

            request.setAccountBankAccountName(accountBankAccountName.getEditText().toString());

            request.setId(XtbdApplication.getInstance().getUserId_2());
            // The dialog opened here is closed by the save listener, whichever branch that
            // listener takes.
            Utils.showProgressDialog(MyAccountActivity.this);
            WebUtils.doPost(request);
        }

    }


    /**
     * Case 2 copies the location and code stored on XtbdApplication when the result is OK, so the
     * area screen must store them there before returning. Case 5 changes the field only when a
     * result intent is present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 2:
                Logger.d(TAG, "1111");

                if (resultCode == RESULT_OK) {
                    start_region = XtbdApplication.getInstance().getLocation();
                    start_region_id = XtbdApplication.getInstance().getLocationCode();
                    // The name is shown in the field, and the code is kept for the next save.
                    ed_contact_person_address.setEditText(start_region);
                }
                break;


            case 5:
                Logger.d(TAG, "2222");
                if (data != null) {
                    ed_contact_person_detailed_address.setEditText(data.getStringExtra("note"));
                }
                break;

            default:
                break;
        }
    }


    /**
     * Saves the form in a single request and finishes on status 0 without reading the account
     * again, so the integrity flag on XtbdApplication keeps its value.
     */
    public void update(View v) {
        if (checkinput()) {
            UserAccountSaveRequest request = new UserAccountSaveRequest(new Response.Listener<UserAccountSaveResponse>() {
                @Override
                public void onResponse(UserAccountSaveResponse userAccountSaveResponse) {
                    Utils.closeDialog();
                    if (userAccountSaveResponse != null && userAccountSaveResponse.getStatus() == 0) {
                        Utils.makeToastAndShow(MyAccountActivity.this, "修改成功", Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        Utils.makeToastAndShow(MyAccountActivity.this, userAccountSaveResponse == null ? "访问错误" : userAccountSaveResponse.getContent(), Toast.LENGTH_SHORT);
                    }
                }
            }, this);
            load = false;

            request.setBankName(tv_open_account_name_text.getEditText().toString());

            request.setBankCardNo(tv_open_account_number.getEditText().toString());


            request.setAccountName("");
            request.setUnitName(tv_company_name_text.getEditText().toString());
            request.setTaxpayerNumber(tv_taxpayer_identification_number_text.getEditText().toString());
            request.setRegistAddress(tv_company_address_text.getEditText().toString());
            request.setAccountTelephone(tv_contact_person_phone.getEditText().toString());
            request.setInvoiceLocation(ed_contact_person_address.getEditText().toString());
            request.setInvoiceLocationCode(start_region_id);
            request.setInvoiceConsignee(tv_contact_person.getEditText().toString());
            request.setInvoiceTelephone(tv_company_tel_text.getEditText().toString());
            request.setInvoiceZipcode(tv_contact_person_post.getEditText().toString());


            request.setAccountBankName(accountBankName.getEditText().toString());

            request.setAccountBankCardNo(accountBankCardNo.getEditText().toString());

            request.setAccountBankAccountName(accountBankAccountName.getEditText().toString());

            request.setId(XtbdApplication.getInstance().getUserId_2());


            Utils.showProgressDialog(MyAccountActivity.this);
            request.setShowToast(false);
            WebUtils.doPost(request);
        }


    }


    @Override
    public void requestError(VolleyError volleyError) {

        super.requestError(volleyError);
        if (load && volleyError instanceof CustomResponseError) {

        }
    }
}
