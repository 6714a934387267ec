/*
 * Supplies an adapter-backed list with one row per BankCard from the given list, inflating
 * bankcard_select_item and filling its number and name text views. The list is held by reference,
 * so getCount and getItem always read its current contents. Row views are recycled through a
 * ViewHolder stored as each view's tag, so findViewById runs once per inflated row rather than on
 * every bind.
 */
package com.renvonor.jysmallstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvonor.jysmallstore.R;
import com.renvonor.jysmallstore.model.BankCard;

import java.util.List;

/**
 * Rows of the bank card choice dialog. Each row shows the card number and the card's name.
 */
public class BankCardSelectAdapter extends BaseAdapter {
    private Context context;
    private List<BankCard> bankCards;

    public BankCardSelectAdapter(Context context, List<BankCard> bankCards) {
        this.context = context;
        this.bankCards = bankCards;
    }

    @Override
    public int getCount() {
        return bankCards.size();
    }

    @Override
    public Object getItem(int position) {
        return bankCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, e.g. the third row gets id 2.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new one is inflated. Passing
        // false uses the parent only for layout params and does not attach the row to it.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.bankcard_select_item, parent, false);
            viewHolder.numberTv = convertView.findViewById(R.id.bankcard_number);
            viewHolder.nameTv = convertView.findViewById(R.id.bankcard_name);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder made when it was first inflated, so the
            // view tree is not searched again.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BankCard bankCard = (BankCard) getItem(position);
        viewHolder.numberTv.setText(bankCard.getBankNumber());
        viewHolder.nameTv.setText(bankCard.getRealName());
        return convertView;
    }

    static class ViewHolder {
        TextView numberTv;
        TextView nameTv;
    }
}
