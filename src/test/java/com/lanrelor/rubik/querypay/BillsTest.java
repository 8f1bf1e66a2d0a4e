/*
 * Checks the outpatient bill list and detail screens against the seeded bills. It covers the first
 * card's unpaid list and a bill's detail, a detail whose order has no sub-items, the paid list
 * with its receipt, and a card with no unpaid bills. items flattens an expandable list into one
 * line per group (type, fee), followed by one line per child (name, count, unit price), so a whole
 * detail can be compared as one string. The screens are reached with the login, card pick and row
 * click steps from PayTestBase.
 */
package com.lanrelor.rubik.querypay;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.querypay.model.UserPayListModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BillsTest extends PayTestBase {

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts of the expanded group and child rows. */
    private static String items(ExpandableListView list) {
        StringBuilder text = new StringBuilder();
        // Each group is requested as expanded, and all of its children are asked for, whether or
        // not the list currently shows the group open.
        for (int group = 0; group < list.getExpandableListAdapter().getGroupCount(); group++) {
            View row = list.getExpandableListAdapter().getGroupView(group, true, null, list);
            text.append(text(row, R.id.tv_type)).append(' ').append(text(row, R.id.tv_fee)).append('\n');
            for (int child = 0; child < list.getExpandableListAdapter().getChildrenCount(group); child++) {
                // The row variable is reused; each group and child view is built fresh with no
                // view to recycle, so earlier rows cannot leak text.
                row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
                text.append(text(row, R.id.tv_item_name)).append(' ').append(text(row, R.id.tv_item_no)).append(' ')
                        .append(text(row, R.id.tv_unit_price)).append('\n');
            }
        }
        return text.toString();
    }

    @Test
    public void unpaidBillsOfThePickedCardOpenTheirDetail() throws Exception {
        login();
        OutPatientPayListActivity bills = bills(R.id.ll_pay_in, "张三");
        ListView list = bills.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("内科门诊处方", text(row, R.id.tv_item_name));
        assertEquals("金额：56.50元", text(row, R.id.tv_fee));
        assertEquals("未缴费", text(row, R.id.tv_status));

        OutPatientPayDetailActivity detail = detail(bills, 0);
        // The title and patient fields are read from the whole window's view tree, starting at the
        // decor view.
        View screen = detail.getWindow().getDecorView();
        assertEquals("待缴费详情", text(screen, com.lanrelor.resource.R.id.header_title));
        assertEquals("张三", text(screen, R.id.tv_patient_name));
        assertEquals("王建国", text(screen, R.id.tv_doctor_name));
        assertEquals("56.50元", text(screen, R.id.tv_fee));
        assertEquals("未缴费", text(screen, R.id.tv_changed));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_pay).getVisibility());
        // The group fees add up to the bill: 36.50 + 20.00 = 56.50. The first group's 36.50 is 2 ×
        // 12.25 + 1 × 12.00.
        assertEquals("医嘱类型：西药 金额：36.50\n"
                + "项目：阿莫西林胶囊 数量：2 单价：12.25元\n"
                + "项目：维生素C片 数量：1 单价：12.00元\n"
                + "医嘱类型：检验 金额：20.00\n"
                + "项目：血常规 数量：1 单价：20.00元\n", items(detail.findViewById(R.id.exlv_medicine)));
    }

    @Test
    public void anOrderWithoutSubItemsShowsWithoutItems() throws Exception {
        login();
        // Takes the second unpaid bill from the CostItemList reply and removes SubItems from its
        // first order, so the detail gets an order with no child list at all.
        JSONObject bill = call("CostItemList", new JSONObject().put("patient_id", "P0001"))
                .getJSONArray("AdmInfos").getJSONObject(1);
        bill.getJSONArray("Orders").getJSONObject(0).remove("SubItems");
        // The detail is built directly from the changed JSON wrapped in UserPayListModel, with
        // type 0 and the patient's id and name as extras.
        OutPatientPayDetailActivity detail = start(OutPatientPayDetailActivity.class, new Intent()
                .putExtra("data", new UserPayListModel(bill)).putExtra("patient_id", "P0001")
                .putExtra("patient_name", "张三").putExtra("type", 0));
        // Only the group line appears and no child lines follow; the missing key does not stop the
        // screen from opening.
        assertEquals("医嘱类型：检查 金额：35.00\n", items(detail.findViewById(R.id.exlv_medicine)));
    }

    @Test
    public void paidBillsShowTheReceiptAndNoPayButton() throws Exception {
        login();
        OutPatientPayListActivity bills = bills(R.id.ll_pay_out, "张三");
        ListView list = bills.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());

        OutPatientPayDetailActivity detail = detail(bills, 0);
        View screen = detail.getWindow().getDecorView();
        assertEquals("已缴费详情", text(screen, com.lanrelor.resource.R.id.header_title));
        // For a paid bill, this label reads as the receipt label, and tv_changed, which holds the
        // status on an unpaid bill, now holds the receipt number.
        assertEquals("发票号：", text(screen, R.id.tv_pay_detail_item_5));
        assertEquals("FP20240412017", text(screen, R.id.tv_changed));
        assertEquals("门诊楼1楼西药房3号窗口", text(screen, R.id.tv_address));
        // isShown is true only if every parent is visible too, so this checks that the pickup
        // address block really appears.
        assertTrue(detail.findViewById(R.id.llyt_address).isShown());
        assertEquals(View.GONE, detail.findViewById(R.id.bt_pay).getVisibility());
    }

    @Test
    public void aCardWithoutUnpaidBillsShowsTheEmptyView() throws Exception {
        login();
        OutPatientPayListActivity bills = bills(R.id.ll_pay_in, "李梅");
        // The second seeded card has no unpaid bills, so the list shows its empty view.
        assertEquals(View.VISIBLE, bills.findViewById(R.id.empty).getVisibility());
    }
}
