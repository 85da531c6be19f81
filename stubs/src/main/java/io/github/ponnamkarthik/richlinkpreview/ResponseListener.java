// Stand-in for RichLinkPreview (io.github.ponnamkarthik.richlinkpreview): fetches the page and reads its og:/title/description/image tags.
package io.github.ponnamkarthik.richlinkpreview;

public interface ResponseListener {
    void onData(MetaData metaData);

    void onError(Exception e);
}
