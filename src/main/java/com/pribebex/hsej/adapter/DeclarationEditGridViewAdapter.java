/*
 * Shows a grid of up to five images for an edit form, with a trailing add cell. The images are
 * entries from datas, which may be https URLs, plus locally picked paths held in the shared static
 * list Bimp.drr. getView and getCount read only tempImageEntities, so Update must run after datas
 * or Bimp.drr change; Update rebuilds that list and merges the datas paths into Bimp.drr. Each
 * cell's close button opens a confirm dialog that removes that index from the lists, and
 * UpdateHandle drops unchecked entries from Bimp.drr, datas and tempImageEntities.
 */
package com.pribebex.hsej.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.hs.zhhs.common.utils.Utils;
import com.priledor.AlertDialog;
import com.priledor.photoalbum.Bimp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribebex.hsej.R;
import com.pribebex.hsej.entity.EditImageEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DeclarationEditGridViewAdapter extends MBaseAdapter<EditImageEntity>{

    private Activity mContext;
    /**
     * Rows actually displayed: Update fills it with the datas entries first, then one new entity
     * for each Bimp.drr path that does not contain https.
     */
    public List<EditImageEntity> tempImageEntities = new ArrayList<EditImageEntity>();

    public DeclarationEditGridViewAdapter(Activity context) {
        super(context);
        mContext = context;
        // Sets the shared Bimp.imgMaxSize to 5, the same number getCount caps the grid at.
        Bimp.imgMaxSize = 5;
    }

    public int getCount() {
        // Gives one cell per image plus the add cell, capped at 5. Three images give 4 cells; four
        // images give 5 with the add cell at position 4; five or more give 5 cells and no add
        // cell, because no position then equals the list size.
        if(tempImageEntities.size() > 4){
            return 5;
        }
        return tempImageEntities.size() + 1;
    }

    public Object getItem(int position) {
        return tempImageEntities.get(position);
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.photo_grid2, null);
            // Each side is a quarter of the screen width left after subtracting 40dp. On a 1080px
            // screen where 40dp is 120px, that is (1080 - 120) / 4 = 240px, and the cell is made
            // 10dp wider than it is tall.
            int mSideLength = (mContext.getWindowManager().getDefaultDisplay().getWidth()- Utils.dipToPixels(mContext,40f))/4;
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(mSideLength + Utils.dipPx(mContext, 10f), mSideLength);
            convertView.setLayoutParams(lp);
            convertView.setLayoutParams(lp);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.mIvClose = (ImageView) convertView.findViewById(R.id.iv_close);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position just past the last image is the add cell. Its ImageLoader request is set to
        // null before the add icon is drawn, so a load started earlier for this recycled view does
        // not overwrite the icon.
        if (position == tempImageEntities.size()) {
            ImageLoader.getInstance().displayImage(null,holder.image);
            holder.image.setImageResource(R.drawable.ic_add_pic);
            holder.mIvClose.setVisibility(View.GONE);
        } else {
            holder.mIvClose.setVisibility(View.VISIBLE);
            EditImageEntity editImageEntity = (EditImageEntity) getItem(position);
            // Remote https paths are loaded by ImageLoader with center crop. Any other path is
            // decoded as a local file by Bimp.revitionImageSize, and a read failure leaves the
            // cell without a bitmap.
            if(editImageEntity.getPath().startsWith("https://")){
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(editImageEntity.getPath(), holder.image);
            }else{
                try {
                    Bitmap bm = Bimp.revitionImageSize(editImageEntity.getPath(), editImageEntity.getPath().equalsIgnoreCase(editImageEntity.getPath()));
                    holder.image.setImageBitmap(bm);
                } catch (IOException e) {
                    e.printStackTrace();
                    holder.image.setImageBitmap(null);
                }

            }
        }
        // The listener is rebound on every getView, so a recycled cell's close button deletes the
        // position it currently shows.
        holder.mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //适配删除按钮之后需要进行删除的操作
                showDeletePicDialog(position);
            }
        });

        return convertView;
    }

    public class ViewHolder {
        ImageView image;
        ImageView mIvClose;
    }

    /**
     * Rebuilds tempImageEntities and merges datas into Bimp.drr. When drr is non-empty, each datas
     * path that matches no drr entry is collected and appended only after the scan, so drr does
     * not grow while it is being searched. When drr is empty, every datas path is copied in.
     * Example: drr [a] with datas paths [a, b] ends as drr [a, b].
     */
    public void Update() {
        tempImageEntities.clear();
        tempImageEntities.addAll(datas);

        List<String> temptargets = new ArrayList<String>();
        if(Bimp.drr.size() > 0){
            for(int index = 0; index < datas.size(); index ++){
                EditImageEntity editImageEntity = datas.get(index);

                    for(int j = 0; j < Bimp.drr.size(); j ++){
                        if(editImageEntity.getPath().equals(Bimp.drr.get(j))){
                            break;
                        }else{
                            if(j == Bimp.drr.size() - 1){
                                temptargets.add(editImageEntity.getPath());
                            }
                        }
                    }
            }
            Bimp.drr.addAll(temptargets);
        }else{
            for(int index = 0; index < datas.size(); index ++){
                EditImageEntity editImageEntity = datas.get(index);
                    Bimp.drr.add(editImageEntity.getPath());
            }
        }

        // Only paths without "https" become extra entities, appended after the datas entries in
        // tempImageEntities.
        for(String path : Bimp.drr){
            if(!path.contains("https")){
                tempImageEntities.add(new EditImageEntity(-1,path,true));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 适配支持 删除新加入的图片
     *
     * 1. 每一次对数据的操作， Bimp.drr  datas  tempImageEntities 这三个url集合都需要进行同步
     */

    public void UpdateHandle(){
        // Removes every unchecked entry from tempImageEntities, plus all datas and Bimp.drr
        // entries with the same path. Each index steps back after a removal so the element
        // shifted into that slot is checked too.
        for(int j = 0; j < tempImageEntities.size(); j ++){
            EditImageEntity eitDele = tempImageEntities.get(j);
            if (!eitDele.isCheck()) {
                for(int i = 0; i < datas.size(); i ++ ){
                    EditImageEntity eitImage = datas.get(i);
                    if(eitImage.getPath().equals(eitDele.getPath())){
                        datas.remove(i);
                        i --;
                    }
                }
                // List.remove(Object) drops only the first match per call, so the loop repeats
                // until every occurrence of the path is gone from Bimp.drr.
                while (Bimp.drr.remove(eitDele.getPath())) {
                }
                tempImageEntities.remove(j);
                j--;

            }
        }

        notifyDataSetChanged();
    }


    /**
     * Asks for confirmation. On confirm, the same index is removed from Bimp.drr and
     * tempImageEntities, and from datas only when datas has an element at that index, because new
     * local pictures sit after the datas entries. The grid then redraws.
     */
    private void showDeletePicDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setContent(R.string.whether_delete_pic);
        builder.setOption(R.string.cancel,null);
        builder.setOption(R.string.credit_apply_sure, new AlertDialog.OnItemClickListener(){
            public void onClick(AlertDialog dialog) {
                Bimp.drr.remove(position);
                tempImageEntities.remove(position);
                if(datas.size() > position){
                    datas.remove(position);
                }
                notifyDataSetChanged();

            }
        });
        builder.builder().show();
    }


}
