/*
 * Binds a list of account entries to ListView rows, inflating monaccount_item only when no view is
 * offered for reuse and caching its four TextViews in a ViewHolder stored as the view's tag. Each
 * row shows the date, a signed change amount, the resulting balance and the remarks. Which sign
 * and balance appear depends on which after-value the entry carries.
 */
package com.renvonor.jysmallstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvonor.jysmallstore.R;
import com.renvonor.jysmallstore.model.MonAccountItem;
import com.renvonor.jysmallstore.util.BigDecimalUtils;
import com.renvonor.jysmallstore.util.TimeTransferUtils;

import java.math.BigDecimal;
import java.util.List;

public class MonAccountLvAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so getCount and getView always read the caller's current list contents.
     */
    private List<MonAccountItem> monAccountItems;

    public MonAccountLvAdapter(Context context, List<MonAccountItem> monAccountItems) {
        this.context = context;
        this.monAccountItems = monAccountItems;
    }

    @Override
    public int getCount() {
        return monAccountItems.size();
    }

    @Override
    public Object getItem(int i) {
        return monAccountItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is nothing to reuse, so the layout is inflated and its children
        // looked up once; a reused view gives back its holder from the tag instead of calling
        // findViewById again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.monaccount_item, viewGroup, false);
            viewHolder = new ViewHolder();

            viewHolder.date = view.findViewById(R.id.monaccount_date);
            viewHolder.differNum = view.findViewById(R.id.monaccount_differnum);
            viewHolder.balance = view.findViewById(R.id.monaccount_balance);
            viewHolder.note = view.findViewById(R.id.monaccount_note);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MonAccountItem monAccountItem = (MonAccountItem) getItem(i);
        viewHolder.date.setText(TimeTransferUtils.ToDateStr(monAccountItem.getDate()));
        BigDecimal afterReview = monAccountItem.getReviewAfter();
        BigDecimal afterSend = monAccountItem.getSendAfter();
        // A non-null review-after value is shown as an increase: a change of 50 with review-after
        // 150 gives "+50" and balance 150. Otherwise a non-null send-after value is shown with "-"
        // and that balance. If both are null, these two fields are not set.
        if (afterReview != null) {
            viewHolder.differNum.setText("+" + BigDecimalUtils.toStrings(monAccountItem.getChangeMoney()));
            viewHolder.balance.setText(BigDecimalUtils.toStrings(afterReview));
        } else if (afterSend != null) {
            viewHolder.differNum.setText("-" + BigDecimalUtils.toStrings(monAccountItem.getChangeMoney()));
            viewHolder.balance.setText(BigDecimalUtils.toStrings(afterSend));
        }
        viewHolder.note.setText(monAccountItem.getRemarks());
        return view;
    }

    static class ViewHolder {
        TextView date;
        TextView differNum;
        TextView balance;
        TextView note;
    }
}
