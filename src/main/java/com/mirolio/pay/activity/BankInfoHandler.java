/*
 * Shows msg.obj as a toast when msg.what is 1, which BankInfoResponseHandler posts when the
 * send-code reply is not "0000". Other codes are ignored but still reported as handled.
 */
package com.mirolio.pay.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BankInfoHandler implements Handler.Callback{

    final  BankInfoFragment bankInfoFragment;

    BankInfoHandler(BankInfoFragment bankInfoFragment){
        this.bankInfoFragment = bankInfoFragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String retshow = (String) msg.obj;
                Toast.makeText(bankInfoFragment.activity, retshow + "", 1000).show();
                break;
        }
        return true;
    }
}
