/*
 * Handles push broadcasts that carry an int "action" extra. Action 10001 parses the message type
 * from a JSON payload and opens MainActivity with that type as the "hcPushType" extra. Action
 * 10002 registers the pushed client id with the server once. When that request succeeds and
 * parses, the binding flags, client id and returned user id are written together through
 * GlobalData.userDataHelper.
 */
package com.zalvanix.buyerapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalvanix.buyerapp.activity.MainActivity;
import com.zalvanix.buyerapp.entity.AddUserEntity;
import com.zalvanix.buyerapp.net.AppNetServer;
import com.zalvanix.buyerapp.net.HCJSONParser;
import com.zalvanix.buyerapp.net.HCRequest;
import com.zalvanix.buyerapp.net.HCRequestParam;
import com.zalvanix.buyerapp.net.HCSimpleCallBack;
import com.zalvanix.buyerapp.util.HCLog;
import com.zalvanix.buyerapp.util.HCUtils;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends BroadcastReceiver {

    private static final String MESSAGE_TYPE = "type";
    private static final String PAY_LOAD = "payload";
    public static final int TYPE_CHEAPVEHICLE = 4;
    public static final int TYPE_SUBSCRIBE = 5;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Any other action value falls through to default and is ignored.
        switch (bundle.getInt("action")) {
            case 10001:
                int messageType = getRecieveData(bundle);
                launchToDest(messageType);
                HCLog.log("message receive  launchToDest");
                break;

            case 10002:
                String clientId = bundle.getString("clientid");
                requestBindHaocheServer(clientId);
                break;

            default:
                break;
        }
    }

    private void requestBindHaocheServer(final String clientId) {
        boolean hasBind = GlobalData.userDataHelper.hasBindServer();
        // Registration is skipped once a binding is recorded, or when the client id is null or
        // empty, so repeated 10002 broadcasts after the first success do not post again.
        if (!hasBind && !TextUtils.isEmpty(clientId)) {
            Map<String, Object> params = HCRequestParam.addUser(clientId);
            AppNetServer.getInstance().post(new HCRequest(params, new HCSimpleCallBack() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String resp = new String(responseBody);
                    AddUserEntity enty = HCJSONParser.parseAddUser(resp);
                    // A null parse result leaves the stored binding untouched, so the next 10002
                    // broadcast tries again.
                    if (enty != null) {
                        int userId = HCUtils.str2Int(enty.getUserid());
                        // The chained setters are saved by the single commit at the end, so the
                        // bound flags and the ids are stored together.
                        GlobalData.userDataHelper.bindGetuiPush().bindServer().setGetuiClientId(clientId).setUserId(userId).commit();
                    }
                }
            }));
        }
    }

    /**
     * Returns 0 when the payload is absent, is not valid JSON, or has no int "type" field; for
     * example, a payload of {"type":5} returns 5.
     */
    private int getRecieveData(Bundle bundle) {
        int type = 0;
        byte[] payload = bundle.getByteArray(PAY_LOAD);
        if (payload != null) {
            String msg = new String(bundle.getByteArray(PAY_LOAD));
            try {
                JSONObject jsonObject = new JSONObject(msg);
                type = jsonObject.getInt(MESSAGE_TYPE);
            } catch (JSONException e) {
                return type;
            }
            HCLog.log("message receive  getRecieveData " + bundle.toString());
        }
        return type;
    }

    private void launchToDest(int messageType) {
        Intent mIntent = new Intent();
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The existing task is cleared only when HCUtils.isCurrentHaocheApp() is true, so
        // MainActivity then starts as the only screen in its task.
        if (HCUtils.isCurrentHaocheApp())
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mIntent.putExtra("hcPushType", messageType);
        mIntent.setClass(GlobalData.mContext, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is set above because Android requires it when an activity is
        // started from a context that is not an activity.
        GlobalData.mContext.startActivity(mIntent);
    }

}
