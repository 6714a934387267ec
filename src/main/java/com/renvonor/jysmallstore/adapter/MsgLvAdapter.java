/*
 * Shows messages in a ListView and lets callers delete one or all of them. Both deletions change
 * the list passed to the constructor and then call notifyDataSetChanged, so the ListView re-reads
 * getCount and getView. Rows reuse views through a ViewHolder kept as the view's tag. Each row
 * shows title, date, content and an icon chosen by message type.
 */
package com.renvonor.jysmallstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvonor.jysmallstore.R;
import com.renvonor.jysmallstore.constants.MsgType;
import com.renvonor.jysmallstore.model.MsgModel;
import com.renvonor.jysmallstore.util.TimeTransferUtils;

import java.util.List;

public class MsgLvAdapter extends BaseAdapter {
    private Context context;
    private List<MsgModel> msgModels;

    public MsgLvAdapter(Context context, List<MsgModel> msgModels) {
        this.context = context;
        this.msgModels = msgModels;
    }

    /**
     * index must lie in 0..getCount()-1, or List.remove(int) throws IndexOutOfBoundsException; the
     * removal also shows in any other holder of the same list.
     */
    public void deleteItem(int index) {
        msgModels.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Empties the caller's list in place, after which getCount returns 0 and no rows are drawn.
     */
    public void deleteAll() {
        msgModels.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return msgModels.size();
    }

    @Override
    public Object getItem(int position) {
        return msgModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift after deleteItem: deleting index 0 makes the
        // former item 1 report id 0.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows inflate msg_item_layout and cache the four views; recycled rows read the holder
        // back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.msg_item_layout, parent, false);
            viewHolder.headImage = convertView.findViewById(R.id.msg_headiamge);
            viewHolder.title = convertView.findViewById(R.id.msg_title);
            viewHolder.time = convertView.findViewById(R.id.msg_time);
            viewHolder.content = convertView.findViewById(R.id.msg_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MsgModel msgModel = (MsgModel) getItem(position);
        viewHolder.title.setText(msgModel.getTitle());
        viewHolder.time.setText(TimeTransferUtils.ToDateStr(msgModel.getCreateDate()));
        viewHolder.content.setText(msgModel.getContent());
        // Picks one of four icons by message type; a type matching none of them sets no image on
        // the ImageView.
        if (msgModel.getMsgType() == MsgType.TYPE_FINANCE) {   //财务通知
            viewHolder.headImage.setImageResource(R.drawable.msg_caiwu_icon);
        } else if (msgModel.getMsgType() == MsgType.TYPE_REVIEW) {   //审核通知
            viewHolder.headImage.setImageResource(R.drawable.msg_review_icon);
        } else if (msgModel.getMsgType() == MsgType.TYPE_PLATFORM) {   //平台通知
            viewHolder.headImage.setImageResource(R.drawable.msg_platform_icon);
        } else if (msgModel.getMsgType() == MsgType.TYPE_OTHERS) {   //其他通知
            viewHolder.headImage.setImageResource(R.drawable.msg_others_icon);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView headImage;
        TextView title;
        TextView time;
        TextView content;
    }
}
