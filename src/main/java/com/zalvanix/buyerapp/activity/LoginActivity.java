/*
 * Login screen. The button checks the phone format locally, then posts a login request and shows a
 * progress dialog for the length of the request. On a reply that parses, it stores the returned
 * user id and the phone, then closes.
 */
package com.zalvanix.buyerapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvanix.buyerapp.GlobalData;
import com.zalvanix.buyerapp.R;
import com.zalvanix.buyerapp.entity.AddUserEntity;
import com.zalvanix.buyerapp.net.AppNetServer;
import com.zalvanix.buyerapp.net.HCJSONParser;
import com.zalvanix.buyerapp.net.HCRequest;
import com.zalvanix.buyerapp.net.HCRequestParam;
import com.zalvanix.buyerapp.net.HCSimpleCallBack;
import com.zalvanix.buyerapp.util.DialogUtils;
import com.zalvanix.buyerapp.util.HCSpUtils;
import com.zalvanix.buyerapp.util.HCUtils;

/**
 * 手机号登录：服务器返回用户，保存用户id和手机号后关闭
 */
public class LoginActivity extends HCCommonTitleActivity {

    private EditText mPhoneEt;

    @Override
    int getContentViewResouceId() {
        return R.layout.activity_login;
    }

    @Override
    void initTitleBar(TextView backTv, TextView titleTv, TextView rightTv) {
        titleTv.setText(R.string.hc_login);
    }

    @Override
    void initViews() {
        mPhoneEt = (EditText) findViewById(R.id.et_login_phone);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mPhoneEt.getText().toString().trim();
                // Accepts exactly 11 digits starting with 1, checked after trimming spaces at the
                // ends; any inner space or letter fails and shows a toast instead.
                if (phone.matches("1\\d{10}")) {
                    requestLogin(phone);
                } else {
                    HCUtils.showToast(R.string.hc_login_phone_error);
                }
            }
        });
    }

    private void requestLogin(final String phone) {
        AppNetServer.getInstance().post(new HCRequest(HCRequestParam.login(phone), new HCSimpleCallBack() {
            @Override
            public void onHttpFinish(String body) {
                // The parser turns the reply into a user; a null entity stands for any reply it
                // cannot use.
                AddUserEntity entity = HCJSONParser.parseAddUser(body);
                if (entity == null) {
                    HCUtils.toastNetError();
                    // On a bad reply the user stays logged out and the screen stays open for
                    // another try.
                    return;
                }
                // The returned id string goes through str2Int before it is stored as the user id;
                // commit is then called on what setUserId returns.
                GlobalData.userDataHelper.setUserId(HCUtils.str2Int(entity.getUserid())).commit();
                HCSpUtils.setUserPhone(phone);
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the progress dialog shown after posting.
                DialogUtils.dismissProgress();
            }
        }));
        // Shown right after the request is posted and closed in onFinish above.
        DialogUtils.showProgress(this);
    }
}
