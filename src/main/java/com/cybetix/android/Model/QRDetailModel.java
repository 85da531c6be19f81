/*
 * Extends CommonModel with a data list of QRCodeDataBean entries, each holding only a smart_link
 * string; the list stays null until set, and entries are not checked.
 */
package com.cybetix.android.Model;

import java.util.List;

public class QRDetailModel extends CommonModel {

    private List<QRCodeDataBean> data;

    public List<QRCodeDataBean> getData() {
        return data;
    }

    public void setData(List<QRCodeDataBean> data) {
        this.data = data;
    }

    public static class QRCodeDataBean {

        private String smart_link;

        public String getSmart_link() {
            return smart_link;
        }

        public void setSmart_link(String smart_link) {
            this.smart_link = smart_link;
        }
    }
}
