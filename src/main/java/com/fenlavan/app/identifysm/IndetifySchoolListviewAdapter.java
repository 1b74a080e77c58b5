/*
 * Renders live-room chat rows from the shared message list, reusing row views through a ViewHolder
 * stored in each view's tag. Nickname colour alternates by row parity. The message takes the same
 * parity colour only when the nickname is exactly empty and is white otherwise, and message text
 * goes through SmileUtils to become a Spannable.
 */
package com.fenlavan.app.identifysm;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class IndetifySchoolListviewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<IndetifySchoolMessageEntify> list;
    private Activity activity;

    public IndetifySchoolListviewAdapter(Activity activity, List<IndetifySchoolMessageEntify> list) {
        this.inflater = LayoutInflater.from(activity);
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already holds its ViewHolder in the tag, so findViewById runs
        // only when a row is first inflated.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_indetify_school, parent, false);
            holder.tvNickNameIndetifySchoolItem = (TextView) convertView.findViewById(R.id.tvNickNameIndetifySchoolItem);
            holder.tvMessageIndetifySchoolItem = (TextView) convertView.findViewById(R.id.tvMessageIndetifySchoolItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvNickNameIndetifySchoolItem.setText(list.get(position).getNickName());
        // Even positions get the first ARGB colour and odd positions the second, e.g. row 0 first
        // and row 3 second.
        if (position%2==0){
            holder.tvNickNameIndetifySchoolItem.setTextColor(Color.argb(255,174,211,224));
        }else{
            holder.tvNickNameIndetifySchoolItem.setTextColor(Color.argb(255,241,170,227));
        }
        // Only an exactly empty nickname switches the message to the row's parity colour; a null
        // nickname fails "".equals and falls through to white.
        if (position%2==0&& "".equals(list.get(position).getNickName())){
            holder.tvMessageIndetifySchoolItem.setTextColor(Color.argb(255,174,211,224));
        }else if (position%2==1&& "".equals(list.get(position).getNickName())){
            holder.tvMessageIndetifySchoolItem.setTextColor(Color.argb(255,241,170,227));
        }else{
            holder.tvMessageIndetifySchoolItem.setTextColor(Color.argb(255,255,255,255));
        }
        // SmileUtils turns the message text into a Spannable, which is then set as a SPANNABLE
        // buffer.
        Spannable span = SmileUtils.getSmiledText(activity, list.get(position).getMessage());
        // 设置内容
        holder.tvMessageIndetifySchoolItem.setText(span, TextView.BufferType.SPANNABLE);
        return convertView;
    }




    private class ViewHolder {
        private TextView tvNickNameIndetifySchoolItem;
        private TextView tvMessageIndetifySchoolItem;
    }

}
