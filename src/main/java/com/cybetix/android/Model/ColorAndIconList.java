/*
 * Each entry in data carries two separate lists, one of ColorBean and one of IconBean, and nothing
 * here ties their lengths together.
 */
package com.cybetix.android.Model;

import java.util.List;

public class ColorAndIconList extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<ColorBean> color;
        private List<IconBean> icon;

        public List<ColorBean> getColor() {
            return color;
        }

        public List<IconBean> getIcon() {
            return icon;
        }
    }
}
