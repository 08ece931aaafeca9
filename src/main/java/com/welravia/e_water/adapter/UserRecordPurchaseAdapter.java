/*
 * Turns a list of Record entries into spending rows using item_record_purchase, the same layout
 * UserIncomePurchaseAdapter uses for income rows. Each row shows the message, the amount with a
 * "-" sign, the balance that matches the money type, the update time and the device code. The
 * device title and number are made visible, because the income adapter hides them in this shared
 * layout.
 */
package com.welravia.e_water.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravia.e_water.R;
import com.welravia.e_water.bean.Record;

import java.util.List;

public class UserRecordPurchaseAdapter extends BaseAdapter {

    private List<Record> recordList;
    private LayoutInflater inflater;

    public UserRecordPurchaseAdapter(List<Record> mRecordList, Context context) {
        recordList = mRecordList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return recordList == null ? 0 : recordList.size();
    }

    @Override
    public Record getItem(int position) {
        return recordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call, so these settings never depend on an earlier row.
        View v_view = inflater.inflate(R.layout.item_record_purchase, null);

        Record myRecord = getItem(position);

        TextView tv_title = v_view.findViewById(R.id.title);
        TextView tv_update_time = v_view.findViewById(R.id.update_time);
        TextView tv_money = v_view.findViewById(R.id.money);
        TextView tv_recharge = v_view.findViewById(R.id.recharge);
        TextView tv_device_no = v_view.findViewById(R.id.device_no);

        TextView tv_consume_title = v_view.findViewById(R.id.consume_title);
        TextView tv_consume_unit = v_view.findViewById(R.id.consume_unit);

        TextView tv_device_title = v_view.findViewById(R.id.device_title);

        // Visibility is set explicitly so purchase rows show the device fields whatever the shared
        // layout declares; the income adapter sets the same views to INVISIBLE.
        tv_device_title.setVisibility(View.VISIBLE);
        tv_device_no.setVisibility(View.VISIBLE);

        if(myRecord.getMoney() != null){
            tv_title.setText(myRecord.getMessage());
            // The sign marks spending; for example, money 2 shows "-2", and a null money leaves
            // the title and amount at the layout defaults.
            tv_money.setText("-" + myRecord.getMoney());
        }

        // Money type 0 shows the 金米 balance from getTotalAmountAfterRecharge; any other value
        // shows the 银米 balance from getSilverBalance.
        if(myRecord.getMoneyType() == 0){
            tv_consume_title.setText("金米余额：");
            tv_consume_unit.setText("金米");
            tv_recharge.setText(myRecord.getTotalAmountAfterRecharge().toString());

        }else{
            tv_consume_title.setText("银米余额：");
            tv_consume_unit.setText("银米");
            tv_recharge.setText(myRecord.getSilverBalance().toString());
        }

        tv_update_time.setText(myRecord.getUpdateTime());

        // The device number text shows the record's code.
        tv_device_no.setText(myRecord.getCode());

        return v_view;
    }

}
