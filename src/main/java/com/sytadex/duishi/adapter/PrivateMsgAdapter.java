package com.sytadex.duishi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.common.circularview.RoundImageView;
import com.sytadex.lib.LZBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * One conversation per row. The row count comes from the base adapter.
 */
public class PrivateMsgAdapter extends LZBaseAdapter {

    private Context moContext;
    private  OnItemClickListener onItemRlClickListenenr;
    private OnItemLongClickListener onItemRlLongClickListener;
    /**
     * Both listeners are called without null checks, so neither may be null.
     */
    public  PrivateMsgAdapter(Context context, OnItemClickListener onItemRlClickListenenr,OnItemLongClickListener onItemRlLongClickListener){
        this.moContext=context;
        this.onItemRlClickListenenr=onItemRlClickListenenr;
        this.onItemRlLongClickListener=onItemRlLongClickListener;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        if(view == null)
        {
            view = LayoutInflater.from(moContext).inflate(R.layout.item_private_msg,null);
            PrivateMsgHolder holder = new PrivateMsgHolder();
            holder.nameView = (TextView)view.findViewById(R.id.item_private_msg_tv_name);
            holder.contentView = (TextView)view.findViewById(R.id.item_private_msg_tv_content);
            holder.timeView = (TextView)view.findViewById(R.id.item_private_msg_tv_time);
            holder.photoView = (RoundImageView)view.findViewById(R.id.item_private_msg_iv_photo);
            holder.unreadView = (TextView)view.findViewById(R.id.private_msg_point);
            holder.itemLayout = (RelativeLayout)view.findViewById(R.id.item_private_msg_rl);
            view.setTag(holder);
        }
        PrivateMsgHolder holder = (PrivateMsgHolder)view.getTag();
        // Each item must contain nickname, created_at, photo, content and not_read with non-null
        // values, since all are read with toString.
        Map<String, Object> map = (Map<String, Object>)getItem(i);
        String Sender = map.get("nickname").toString();
        String Time = map.get("created_at").toString();
        String photo = map.get("photo").toString();
        String Content = map.get("content").toString();
        String not_read = map.get("not_read").toString();
        if(!TextUtils.isEmpty(Sender)&&!Sender.equals("null"))
            holder.nameView.setText(Sender);
        if(!TextUtils.isEmpty(Time)&&!Time.equals("null"))
            holder.timeView.setText(Time);
        // Without a usable photo URL the default portrait is set, so a reused row does not keep
        // another sender's picture.
        if(!TextUtils.isEmpty(photo)&&!photo.equals("null"))
            ImageLoader.getInstance().displayImage(photo, holder.photoView);
        else
            holder.photoView.setImageResource(R.drawable.portrait_1080);
        if(!TextUtils.isEmpty(Content)&&!Content.equals("null"))
            holder.contentView.setText(Content);
        // The unread badge is shown only for a non-empty count other than "0" or "null".
        if(!TextUtils.isEmpty(not_read)&&!not_read.equals("null")&&!not_read.equals("0"))
        {
            holder.unreadView.setText(not_read);
            holder.unreadView.setVisibility(View.VISIBLE);
        }
        // The badge view is passed to the click listener so the receiver can update or hide it.
        holder.itemLayout.setOnClickListener(new ItemClickHandler(holder.unreadView,map));
        holder.itemLayout.setOnLongClickListener(new ItemLongClickHandler(map));
        return view;
    }

    private class PrivateMsgHolder{
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;
        private RoundImageView photoView;
        private TextView unreadView;
        private RelativeLayout itemLayout;
    }

    public interface OnItemClickListener{
         void onItemClick(TextView unreadView,Map<String, Object> map);
    }
    public interface OnItemLongClickListener{
        void onItemLongClick(Map<String, Object> longclickitem);
    }

    private class ItemClickHandler implements View.OnClickListener{
        Map<String, Object> itemData;
        TextView unreadView;
        public ItemClickHandler(TextView  unreadView,Map<String, Object> itemData){
            this.itemData=itemData;
            this.unreadView=unreadView;
        }
        @Override
        public void onClick(View view) {
            if (itemData != null) {
                onItemRlClickListenenr.onItemClick(unreadView, itemData);
            }
        }
    }

    private class ItemLongClickHandler implements View.OnLongClickListener{
        Map<String, Object> itemData;
        public ItemLongClickHandler(Map<String, Object> itemData){
            this.itemData=itemData;
        }
        @Override
        public boolean onLongClick(View v) {
            if(itemData!=null){
              onItemRlLongClickListener.onItemLongClick(itemData);
            }
            // Returning false leaves the long press unconsumed, so the row's click handler also
            // runs when the finger lifts.
            return false;
        }
    }

}
