/*
 * Binds history entries to ListView rows, inflating monhistory_item only when no view is offered
 * for reuse and keeping its TextViews in a ViewHolder stored as the view's tag. Each row shows the
 * creation date, the getMoney amount in two forms, and a status label. The label is picked by
 * comparing the entry's status with WithdrawStatus constants.
 */
package com.renvonor.jysmallstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvonor.jysmallstore.R;
import com.renvonor.jysmallstore.constants.WithdrawStatus;
import com.renvonor.jysmallstore.model.MonHistoryItem;
import com.renvonor.jysmallstore.util.BigDecimalUtils;
import com.renvonor.jysmallstore.util.TimeTransferUtils;
import com.renvonor.jysmallstore.util.YuanBaoUtils;

import java.math.BigDecimal;
import java.util.List;

public class MonHistoryLvAdapter extends BaseAdapter {
    private Context context;
    private List<MonHistoryItem> monHistoryItems;

    public MonHistoryLvAdapter(Context context, List<MonHistoryItem> monHistoryItems) {
        this.context = context;
        this.monHistoryItems = monHistoryItems;
    }

    @Override
    public int getCount() {
        return monHistoryItems.size();
    }

    @Override
    public Object getItem(int i) {
        return monHistoryItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflation and the findViewById lookups happen only for new rows; recycled rows take
        // their holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.monhistory_item, viewGroup, false);
            viewHolder = new ViewHolder();

            viewHolder.time = view.findViewById(R.id.monhistory_time);
            viewHolder.tYuanbao = view.findViewById(R.id.monhistory_tyuanbao);
            viewHolder.tMoney = view.findViewById(R.id.monhistory_tmoney);
            viewHolder.status = view.findViewById(R.id.monhistory_status);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MonHistoryItem monHistoryItem = (MonHistoryItem) getItem(i);
        viewHolder.time.setText(TimeTransferUtils.ToDateStr(monHistoryItem.getCreateDate()));
        // The same value feeds both columns: BigDecimalUtils.toStrings formats it as it stands,
        // and YuanBaoUtils.YuanbaoToMoney converts it for the money column.
        BigDecimal yuanbao = monHistoryItem.getMoney();
        viewHolder.tYuanbao.setText(BigDecimalUtils.toStrings(yuanbao));
        viewHolder.tMoney.setText(YuanBaoUtils.YuanbaoToMoney(yuanbao));
        int status = monHistoryItem.getStatus();
        // Three status codes map to labels meaning not passed, processed and under review; any
        // other value sets no text on the status view.
        if (status == WithdrawStatus.NOT_PASS) {
            viewHolder.status.setText("不通过");
        } else if (status == WithdrawStatus.FINISHED) {
            viewHolder.status.setText("已处理");
        } else if (status == WithdrawStatus.CHECKING) {
            viewHolder.status.setText("审核中");
        }
        return view;
    }

    static class ViewHolder {
        TextView time;
        TextView tYuanbao;
        TextView tMoney;
        TextView status;
    }
}
