/*
 * Shows a menu in a dialog as rows of a name and an optional icon, built from the TitleMenu
 * entries given to setTitleMenu. Rows are recycled through a ViewHolder kept in the view tag.
 * setTitleMenu does not notify the list, so it needs to be called before the adapter is attached
 * or be followed by notifyDataSetChanged.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.R;

import java.util.ArrayList;

public class DialogTitleMenuAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TitleMenu> titleMenus ;

    public DialogTitleMenuAdapter(Context context) {
        this.context = context;
    }

    public void setTitleMenu(ArrayList<TitleMenu> titleMenus) {
        this.titleMenus = titleMenus;
    }

    @Override
    public int getCount() {
        // Before setTitleMenu is called the list is null and the menu has no rows.
        if(titleMenus == null){
            return 0;
        }
        return titleMenus.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the TitleMenu.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_title_menu_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_menu_name = convertView.findViewById(R.id.tv_menu_name);
            viewHolder.iv_menu_img = convertView.findViewById(R.id.iv_menu_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_menu_name.setText(titleMenus.get(position).getName());

        // An image id of 0 means no icon. The view becomes GONE so the name takes the freed space;
        // for example, new TitleMenu("Share", 0) shows text only.
        if(titleMenus.get(position).getImg_id()==0){
            viewHolder.iv_menu_img.setVisibility(View.GONE);
        }else{
            // Visibility is restored here, because a recycled row may have been hidden for an
            // earlier entry.
            viewHolder.iv_menu_img.setVisibility(View.VISIBLE);
            viewHolder.iv_menu_img.setImageResource(titleMenus.get(position).getImg_id());
        }


        return convertView;
    }

    public class ViewHolder {
        public TextView tv_menu_name;
        public ImageView iv_menu_img;

    }

    /**
     * Holds the name and drawable resource id for one menu row. They default to empty text and 0
     * until the constructor sets them.
     */
    public static class TitleMenu{
        private String name ="";
        private int img_id=0;

        public TitleMenu(String name, int img_id) {
            this.name = name;
            this.img_id = img_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getImg_id() {
            return img_id;
        }

        public void setImg_id(int img_id) {
            this.img_id = img_id;
        }
    }

}
