/*
 * Turns a list of Record entries into income rows using the item_record_purchase layout, which
 * UserRecordPurchaseAdapter also uses for spending rows. Each row shows the record message, the
 * amount with a "+" sign, the balance after recharge and the update time. The device title and
 * number are hidden here because income rows have no device.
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

public class UserIncomePurchaseAdapter extends BaseAdapter {

    private List<Record> recordList;
    private LayoutInflater inflater;

    public UserIncomePurchaseAdapter(List<Record> mRecordList, Context context) {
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

        // A new row is inflated on every call instead of reusing convertView, so visibility set
        // for an earlier row cannot leak into this one.
        View v_view = inflater.inflate(R.layout.item_record_purchase, null);

        Record myRecord = getItem(position);

        TextView tv_title = v_view.findViewById(R.id.title);
        TextView tv_update_time = v_view.findViewById(R.id.update_time);
        TextView tv_money = v_view.findViewById(R.id.money);
        TextView tv_recharge = v_view.findViewById(R.id.recharge);

        TextView tv_device_title = v_view.findViewById(R.id.device_title);
        TextView tv_device_no = v_view.findViewById(R.id.device_no);

        // INVISIBLE rather than GONE keeps the space of the device labels, so income rows keep the
        // same spacing as purchase rows drawn from the same layout.
        tv_device_title.setVisibility(View.INVISIBLE);
        tv_device_no.setVisibility(View.INVISIBLE);

        // The title is also only set when money is present; for example, money 5 shows "+5", and a
        // null money leaves both texts as the layout defines them.
        if(myRecord.getMoney() != null){
            tv_title.setText(myRecord.getMessage());
            tv_money.setText("+" + myRecord.getMoney());
        }

        // A null balance leaves the recharge text at the layout default instead of showing "null".
        if(myRecord.getTotalAmountAfterRecharge() != null){
            tv_recharge.setText(myRecord.getTotalAmountAfterRecharge().toString());
        }

        tv_update_time.setText(myRecord.getUpdateTime());

        return v_view;
    }

}
