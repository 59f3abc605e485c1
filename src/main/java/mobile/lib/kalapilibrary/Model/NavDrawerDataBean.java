/*
 * Holds navigation drawer entries in memory. Each item in the list has an id, a name, a normal and
 * a selected icon, and three flags for a break, selectability and selection. The outer bean only
 * wraps the list.
 */
package mobile.lib.kalapilibrary.Model;

import android.graphics.drawable.Drawable;

import java.util.List;

public class NavDrawerDataBean {

    /**
     * Returns the stored list itself with no copy, so changes made through it show in this bean.
     */
    public List<NavDrawerItemListBean> getItemList() {
        return ItemList;
    }

    public void setItemList(List<NavDrawerItemListBean> ItemList) {
        this.ItemList = ItemList;
    }

    /**
     * Null until setItemList is called.
     */
    private List<NavDrawerItemListBean> ItemList;

    public static class NavDrawerItemListBean {

        /**
         * Leaves every field at its default: null name and icons, id 0 and all flags false.
         */
        public NavDrawerItemListBean() {
        }

        /**
         * itemName is stored as the item name. aBreak and selected are not set here, so both
         * stay false until their setters run.
         */
        public NavDrawerItemListBean(int itemId, String itemName, Drawable icon, Drawable selectedIcon, boolean isSelectable) {

            ItemId = itemId;
            ItemName = itemName;
            IconImage = icon;
            IconImageSelected = selectedIcon;
            selectable = isSelectable;
        }

        public String getItemName() {
            return ItemName;
        }

        public void setItemName(String itemName) {
            ItemName = itemName;
        }

        public Drawable getIconImage() {
            return IconImage;
        }

        public void setIconImage(Drawable iconImage) {
            IconImage = iconImage;
        }

        public boolean isaBreak() {
            return aBreak;
        }

        public void setaBreak(boolean aBreak) {
            this.aBreak = aBreak;
        }

        public boolean isSelectable() {
            return selectable;
        }

        public void setSelectable(boolean selectable) {
            this.selectable = selectable;
        }

        /**
         * Nothing here ties selected to selectable, so setSelected(true) takes effect even on an
         * item built as not selectable.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getItemId() {
            return ItemId;
        }

        public void setItemId(int itemId) {
            ItemId = itemId;
        }

        private String ItemName;
        private Drawable IconImage, IconImageSelected;
        private boolean aBreak, selectable = false, selected = false;
        private int ItemId;

        public Drawable getIconImageSelected() {
            return IconImageSelected;
        }

        public void setIconImageSelected(Drawable iconImageSelected) {
            IconImageSelected = iconImageSelected;
        }


    }

}
