/*
 * When the points field loses focus, reads the entered points, checks them against the unit step
 * and the order's point limit, then updates the shown amount, the pay button and the
 * "payTotalPoint" entry in the bundle. It reads and writes AccountInfoFragment's fields directly,
 * so that fragment must have its views, order amount and exchange rate set before focus can
 * change.
 */
package com.mirolio.pay.activity;

import android.text.TextUtils;
import android.view.View;

import com.mirolio.pay.Lzutil.PayUtils;

class AccountInfoFocusListener implements View.OnFocusChangeListener{

    final  AccountInfoFragment accountInfoFragment;

    AccountInfoFocusListener(AccountInfoFragment accountInfoFragment){
        this.accountInfoFragment = accountInfoFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            try {
                accountInfoFragment.pointsValue = accountInfoFragment.pointsInput.getText().toString();
                if (!TextUtils.isEmpty(accountInfoFragment.pointsValue)) {
                    double payTotalFee = Double.parseDouble(accountInfoFragment.orderAmount);
                    double payTotalPoint = Double.parseDouble(accountInfoFragment.pointsValue);
                    double unitValue = AccountInfoFragment.getUnitValue(accountInfoFragment.exchangeRate);
                    // Points must be a whole multiple of the unit. With a unit of 100, 250 % 100 =
                    // 50, so the field is cleared, the full fee is shown and the pay button is
                    // disabled.
                    if (payTotalPoint % unitValue != 0) {
                        String tipvalue = "输入的积分必须为" + (int) unitValue + "的整数倍";
                        accountInfoFragment.amountText.setText(payTotalFee + "元");
                        accountInfoFragment.pointsInput.setText("");
                        accountInfoFragment.payButton.setClickable(false);
                        PayUtils.showWarningDialog(accountInfoFragment.activity, tipvalue);
                    } else {

                        // The upper limit is the order amount converted to points. With a fee of
                        // 10.0 and a rate of 100, at most 1000 points are accepted, and at least
                        // MIN_POINTS.
                        if (payTotalPoint <= (payTotalFee * accountInfoFragment.exchangeRate) && payTotalPoint >= AccountInfoFragment.MIN_POINTS) {
                            accountInfoFragment.payButton.setClickable(true);
                            accountInfoFragment.bundle.putString("payTotalPoint", accountInfoFragment.pointsValue);
                            // Subtracts the money value of the points: 10.0 - 500 / 100 = 5.0,
                            // which is then rounded by PayUtils.roundMoney before display.
                            double amountValue = payTotalFee - payTotalPoint / accountInfoFragment.exchangeRate;
                            amountValue = PayUtils.roundMoney(amountValue);
                            accountInfoFragment.amountText.setText(amountValue + "元");
                        } else {
                            accountInfoFragment.payButton.setClickable(false);
                            accountInfoFragment.pointsInput.setText("");
                            accountInfoFragment.amountText.setText(payTotalFee + "元");
                            PayUtils.showWarningDialog(accountInfoFragment.activity, "输入积分超出当前订单金额所需积分");
                        }
                    }
                } else {
                    // With an empty field, the full order amount is shown, no points are sent and
                    // the pay button's state is left as it was.
                    accountInfoFragment.bundle.remove("payTotalPoint");
                    accountInfoFragment.amountText.setText(accountInfoFragment.orderAmount + "元");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
