/*
 * Runs on the handler's thread and shows the text in msg.obj as a toast when msg.what is 1, which
 * AccountInfoResponseHandler posts for retcode "0306". Other codes do nothing, but the method
 * still returns true, so they count as handled.
 */
package com.mirolio.pay.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class AccountInfoHandler implements Handler.Callback{

    final  AccountInfoFragment accountInfoFragment;

    AccountInfoHandler(AccountInfoFragment accountInfoFragment){
        this.accountInfoFragment = accountInfoFragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String retshow = (String) msg.obj;
                Toast.makeText(accountInfoFragment.activity, retshow + "", 1000).show();
                break;
        }
        return true;
    }
}
