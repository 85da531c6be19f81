/*
 * Wraps a list of QRCode entries, each holding only a share_link string, null when unset.
 */
package com.cybetix.android.Model;

import java.util.List;

public class QRCodeResponse extends CommonModel {

    private List<QRCode> data;

    public List<QRCode> getData() {
        return data;
    }

    public static class QRCode {

        private String share_link;

        public String getShare_link() {
            return share_link;
        }
    }
}
