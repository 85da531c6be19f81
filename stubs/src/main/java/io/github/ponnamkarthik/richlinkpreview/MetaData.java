// Stand-in for RichLinkPreview (io.github.ponnamkarthik.richlinkpreview): fetches the page and reads its og:/title/description/image tags.
package io.github.ponnamkarthik.richlinkpreview;

public class MetaData {
    String title = "", description = "", imageurl = "";

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageurl() {
        return imageurl;
    }
}
