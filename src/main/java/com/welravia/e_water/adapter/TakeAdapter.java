/*
 * Turns a list of Take tasks into list rows, each showing the task subtitle and a status button
 * labelled with the status name. A status of 1 greys the button out and makes it unclickable. Any
 * other non-null status gets a click handler that reads the cached UserInfo from ACache under
 * MsgNum.AC_USERINFO. A user with a level above zero is sent to RewardedVideoActivity with the
 * task number as the "taskNum" extra. Any other user gets a dialog from showPopLv whose confirm
 * button opens RechargeActivity.
 */
package com.welravia.e_water.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravia.e_water.R;
import com.welravia.e_water.activity.RechargeActivity;
import com.welravia.e_water.activity.RewardedVideoActivity;
import com.welravia.e_water.bean.Take;
import com.welravia.e_water.bean.UserInfo;
import com.welravia.e_water.constants.MsgNum;
import com.welravia.e_water.dialog.CenterDialogView;
import com.welravia.e_water.utils.ACache;

import java.util.List;

/**
 * 任务列表适配器
 */
public class TakeAdapter extends BaseAdapter {
    private List<Take> takeList;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Each click overwrites this with the user read from the cache at that moment, so it holds
     * only the most recent read.
     */
    UserInfo userInfo;

    public TakeAdapter(List<Take> mTakeList, Context context) {
        takeList = mTakeList;
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return takeList == null ? 0 : takeList.size();
    }

    @Override
    public Take getItem(int position) {
        return takeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every call inflates a fresh row and ignores convertView, so a gray background or click
        // listener set for one task never carries over to another.
        View view = inflater.inflate(R.layout.item_take, null);

        Take myTake = getItem(position);

        TextView tv_money = view.findViewById(R.id.money_text);
        TextView tv_done = view.findViewById(R.id.done_text_btn);

        // With a null subtitle the money text keeps the text from the layout.
        if(myTake.getSubtitle() != null){
            tv_money.setText(myTake.getSubtitle());
        }

        tv_done.setText(myTake.getTaskStatusName());

        // With a null status the button keeps its layout styling and gets no listener, so tapping
        // it does nothing.
        if(myTake.getTaskStatus() != null){
            if(myTake.getTaskStatus() == 1){
                tv_done.setClickable(false);
                tv_done.setBackgroundResource(R.drawable.bg_take_item_gray);
            }else{
                tv_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        ACache mCache = ACache.get(mContext);
                        // The user is read when the button is tapped, not when the row is built,
                        // so a level change cached after the list was drawn still applies.
                        userInfo = (UserInfo) mCache.getAsObject(MsgNum.AC_USERINFO);

                        if(userInfo != null){
                            // For example, level 2 opens the rewarded video and level 0 opens the
                            // dialog; a null user from the cache leads to neither.
                            if(userInfo.getUserLevel() > 0){
                                Intent intent = new Intent(mContext, RewardedVideoActivity.class);
                                intent.putExtra("taskNum", myTake.getTaskNum().toString());
                                mContext.startActivity(intent);
                            }else {
                                showPopLv();
                            }
                        }

                    }
                });
            }
        }

        return view;
    }

    /**
     * Shows a centred dialog from dialog_take whose confirm button leads to recharging and whose
     * close icon only dismisses it.
     */
    public void showPopLv(){

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_take, null);
        CenterDialogView centerDialogView = new CenterDialogView(mContext, contentView, false);
        centerDialogView.show();

        // The listeners are attached after show(), and they work because they are set on the same
        // contentView instance the dialog displays.
        TextView btn_update = (TextView) contentView.findViewById(R.id.btn_confirm);
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before RechargeActivity starts, so it is not still
                // showing when the user comes back.
                centerDialogView.dismiss();
                mContext.startActivity(new Intent(mContext, RechargeActivity.class));
            }
        });

        ImageView close_img = contentView.findViewById(R.id.close_img);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialogView.dismiss();
            }
        });
    }
}
