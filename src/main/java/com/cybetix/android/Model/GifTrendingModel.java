/*
 * Models a trending GIF listing without extending CommonModel. It holds a list of entries, each
 * with a preview GIF URL and an original GIF URL, plus pagination that carries a count.
 */
package com.cybetix.android.Model;

import java.util.List;

public class GifTrendingModel {

    private List<DataBean> data;
    private PaginationBean pagination;

    public List<DataBean> getData() {
        return data;
    }

    public PaginationBean getPagination() {
        return pagination;
    }

    public static class DataBean {

        private ImagesBean images;

        public ImagesBean getImages() {
            return images;
        }

        public static class ImagesBean {

            private GifBean preview_gif;
            private GifBean original;

            public GifBean getPreview_gif() {
                return preview_gif;
            }

            public GifBean getOriginal() {
                return original;
            }

            /**
             * One GifBean type serves both preview_gif and original, so the two differ only by
             * which field holds them.
             */
            public static class GifBean {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }

    public static class PaginationBean {

        /**
         * An int, so it reads 0 when pagination is present but count is not.
         */
        private int count;

        public int getCount() {
            return count;
        }
    }
}
