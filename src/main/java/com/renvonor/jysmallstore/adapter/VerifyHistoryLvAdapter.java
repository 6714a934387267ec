/*
 * Displays verification history in a ListView, one row per entry with its volume code, use date
 * and price. Row views are inflated only when none is offered for reuse, and their TextViews are
 * kept in a ViewHolder stored as the view's tag.
 */
package com.renvonor.jysmallstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvonor.jysmallstore.R;
import com.renvonor.jysmallstore.model.VerifyHistory;
import com.renvonor.jysmallstore.util.TimeTransferUtils;

import java.util.List;

public class VerifyHistoryLvAdapter extends BaseAdapter {
    private Context context;
    private List<VerifyHistory> verifyHistories;

    public VerifyHistoryLvAdapter(Context context, List<VerifyHistory> verifyHistories) {
        this.context = context;
        this.verifyHistories = verifyHistories;
    }

    @Override
    public int getCount() {
        return verifyHistories.size();
    }

    @Override
    public Object getItem(int position) {
        return verifyHistories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the list, not a value taken from the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only new rows inflate verify_history_item and look up the three TextViews; recycled rows
        // take the holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.verify_history_item, parent, false);
            viewHolder.verifyCodeTv = convertView.findViewById(R.id.verhis_item_code);
            viewHolder.verifyTimeTv = convertView.findViewById(R.id.verhis_item_time);
            viewHolder.yuanBaoTv = convertView.findViewById(R.id.verhis_item_yuanbao);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VerifyHistory verifyHistory = (VerifyHistory) getItem(position);
        viewHolder.verifyCodeTv.setText(verifyHistory.getVolumeCode());
        viewHolder.verifyTimeTv.setText(TimeTransferUtils.ToDateStr(verifyHistory.getUseDate()));
        // A null price becomes an empty string. Otherwise toPlainString avoids exponent notation,
        // so a price stored as 1E+2 shows as "100".
        String money = verifyHistory.getPrice() == null ? "" : verifyHistory.getPrice().toPlainString();
        viewHolder.yuanBaoTv.setText(money);
        return convertView;
    }

    static class ViewHolder {
        TextView verifyCodeTv;
        TextView verifyTimeTv;
        TextView yuanBaoTv;
    }

}
