/*
 * ListView adapter that shows comments with an avatar, a nickname, the content and a formatted
 * creation time. setDatas replaces the comments, appenDatas appends them and addDatas inserts one
 * at an index; each then notifies the list. getView builds a new row and holder on every call and
 * binds the comment at that position.
 */
package com.ixsatro.mobile.overseas.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.CommentEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.R;

import java.util.ArrayList;
import java.util.List;

public class VideoCollectionAdapter extends BaseAdapter {


    /**
     * setDatas copies comments into this list instead of keeping the caller's list.
     */
    List<CommentEntity.Comment> commentList = new ArrayList<>();

    @Override
    public int getCount() {
        return commentList.size();
    }

    public void setDatas(List<CommentEntity.Comment> datas) {
        commentList.clear();
        commentList.addAll(datas);
        notifyDataSetChanged();
    }

    public void appenDatas(List<CommentEntity.Comment> datas) {
        commentList.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * position must be between 0 and the current size inclusive, or ArrayList.add throws
     * IndexOutOfBoundsException.
     */
    public void addDatas(int position,CommentEntity.Comment comment) {
        commentList.add(position,comment);
        notifyDataSetChanged();
    }


    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = new ViewHolder();

        convertView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.collection_comment_item_layout, viewGroup,false);
        viewHolder.info_img = (SimpleDraweeView)convertView.findViewById(R.id.comment_img);
        viewHolder.name_tv = (TextView)convertView.findViewById(R.id.comment_name_tv);
        viewHolder.content_tv = (TextView)convertView.findViewById(R.id.commnet_content_tv);
        viewHolder.time_tv = (TextView)convertView.findViewById(R.id.commnet_time_tv);
        convertView.setTag(viewHolder);

        CommentEntity.Comment comment = commentList.get(position);
        // A null or empty photo passes an empty URI string instead of parsing it.
        if(!TextUtils.isEmpty(comment.getPhoto())) {
            viewHolder.info_img.setImageURI(Uri.parse(comment.getPhoto()));
        } else {
            viewHolder.info_img.setImageURI("");
        }
        viewHolder.name_tv.setText(comment.getNick());
        viewHolder.content_tv.setText(comment.getContent());
        viewHolder.time_tv.setText(TimeUtils.getDateFormat(comment.getCreate_time()));
        return convertView;
    }

    /**
     * Holds the row's four views; it is attached to the row as its tag.
     */
    public class ViewHolder {
        SimpleDraweeView info_img;
        TextView name_tv;
        TextView content_tv;
        TextView time_tv;
    }



    public interface ViewClickListener {
        public void ViewClickListener(View view, int position);
    }

}
