/*
 * Turns a list of Record entries into recharge rows using item_record. Each row's money type
 * decides which balance label and unit are shown and which balance field fills the balance text.
 * The row also shows the record message, the amount with a "+" sign and the update time.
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

/**
 * Recharge rows that label the balance by currency type.
 */
public class UserRecordAdapter extends BaseAdapter {

    private List<Record> recordList;
    private LayoutInflater inflater;

    public UserRecordAdapter(List<Record> mRecordList, Context context) {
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

        // Each call inflates a fresh row and ignores convertView, so every text is set again from
        // this record.
        View v_view = inflater.inflate(R.layout.item_record, null);

        Record myRecord = getItem(position);

        TextView tv_title = v_view.findViewById(R.id.title);
        TextView tv_update_time = v_view.findViewById(R.id.update_time);
        TextView tv_money = v_view.findViewById(R.id.money);
        TextView tv_recharge = v_view.findViewById(R.id.recharge);
        TextView tv_recharge_title = v_view.findViewById(R.id.recharge_title);
        TextView tv_recharge_unit = v_view.findViewById(R.id.recharge_unit);

        // Money type 0 shows the 金米 label and unit with getTotalAmountAfterRecharge; any other
        // value, such as 1, shows the 银米 label and unit with getSilverBalance.
        if(myRecord.getMoneyType() == 0){
            tv_recharge_title.setText("金米余额：");
            tv_recharge_unit.setText("金米");
            tv_recharge.setText(myRecord.getTotalAmountAfterRecharge().toString());

        }else{
            tv_recharge_title.setText("银米余额：");
            tv_recharge_unit.setText("银米");
            tv_recharge.setText(myRecord.getSilverBalance().toString());
        }

        // The title and amount are set together only when money is present; for example, money 3
        // shows "+3".
        if(myRecord.getMoney() != null){
            tv_title.setText(myRecord.getMessage());
            tv_money.setText("+" + myRecord.getMoney());
        }

        tv_update_time.setText(myRecord.getUpdateTime());

        return v_view;
    }

}
