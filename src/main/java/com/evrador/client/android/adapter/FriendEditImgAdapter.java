/*
 * Shows the pictures chosen for a post in a grid, with one cell per CommentImgBean plus a trailing
 * cell for adding more. getView decodes each file downsampled toward 150 pixels through
 * calculateInSampleSize. When UtilTool.readPictureDegree reports a nonzero angle, it rotates the
 * thumbnail and rewrites the full-size file rotated. The add cell calls back into
 * FriendEditActivity. Each close control drops its URL from the adapter's list and tells the
 * activity through RemoveURL before refreshing.
 */
package com.evrador.client.android.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evrador.client.android.R;
import com.evrador.client.android.bean.CommentImgBean;
import com.evrador.client.android.ui.FriendEditActivity;
import com.evrador.client.android.util.UtilTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FriendEditImgAdapter extends BaseAdapter {
    private FriendEditActivity mContext;
    private List<CommentImgBean>list;
    private LayoutInflater inflater;
    public FriendEditImgAdapter(FriendEditActivity mContext,List<CommentImgBean>list){
        this.mContext=mContext;
        this.list=list;
      inflater=LayoutInflater.from(this.mContext);
    }
    @Override
    public int getCount() {
        // One extra cell is kept for the add slot, so a null list still yields one cell.
        return list!=null ?list.size()+1:1;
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
        CommentImgBean bean=null;
        // Only the last position has no bean, and that cell becomes the add slot.
        if(position<getCount()-1)
          bean=list.get(position);
        View view= inflater.inflate(R.layout.comment_grid_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        if(bean==null){
            // With 9 pictures getCount is 10, so the trailing cell hides both the add button and
            // the image frame. The add button shows only while fewer than 9 pictures are listed.
            if(getCount()<10) {
                holder.img_lay.setVisibility(View.GONE);
                holder.add.setVisibility(View.VISIBLE);
                holder.add.setOnClickListener(new AddImage());
            }
            else{
                holder.add.setVisibility(View.GONE);
                holder.img_lay.setVisibility(View.GONE);
            }
        }
        else{
            holder.add.setVisibility(View.GONE);
            holder.closeimg.setOnClickListener(new CloseListener(bean.url));
            holder.url.setText(bean.url);
            int degree = UtilTool.readPictureDegree(bean.url);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first decode only fills outWidth and outHeight without allocating pixels. The
            // second decode then loads the bitmap at the computed sample size.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(bean.url, opts);
            opts.inSampleSize = calculateInSampleSize(opts, 150, 150);
            opts.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(bean.url, opts);
            if (degree != 0) {// 旋转图片
                // The downsampled bitmap is rotated for display. Separately, the full image is
                // decoded, rotated and written back over the same path as JPEG at quality 100.
                bitmap = UtilTool.rotaingImageView(degree, bitmap);
                Bitmap full = UtilTool.rotaingImageView(degree, BitmapFactory.decodeFile(bean.url));
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(new File(bean.url));
                    full.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            holder.img.setImageBitmap(bitmap);
        }
        return view;
    }


    /**
     * Delegates the add tap to the activity's creatBottomView.
     */
    private class AddImage implements View.OnClickListener{
        @Override
        public void onClick(View v) {
          mContext.creatBottomView();
        }
    }

    private class CloseListener implements View.OnClickListener{
        private String url;
        public CloseListener(String url){
            this.url=url;
        }
        @Override
        public void onClick(View v) {
           // Builds a new list without every entry carrying this url, so duplicates go too.
           // Reassigning list detaches the adapter from the list it was given, which is why the
           // activity is told separately through RemoveURL.
           List<CommentImgBean>temp=new ArrayList<>();
            for(CommentImgBean bean:list){
                if(!bean.url.equals(url))
                    temp.add(bean);
            }
            list=temp;
            mContext.RemoveURL(url);
            notifyDataSetChanged();
        }
    }



    /**
     * 计算压缩比例值
     */
    public static int calculateInSampleSize(BitmapFactory.Options opts, int reqWidth, int reqHeight) {
        final int height = opts.outHeight;
        final int width = opts.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height/ (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;    //两者比较，选择一个较大的
        }
        return inSampleSize;
    }

    public static class ViewHolder {
        @InjectView(R.id.img)        ImageView img;
        @InjectView(R.id.add)         ImageView add;
        @InjectView(R.id.img_lay)       FrameLayout img_lay;
        @InjectView(R.id.closeimg)       TextView closeimg;
        @InjectView(R.id.url)       TextView url;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
