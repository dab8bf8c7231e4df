// Stand-in for the Facebook SDK's app invite content: the app link and the preview image URL.
package com.facebook.share.model;

public class InviteContent {

    private final String applinkUrl;
    private final String previewImageUrl;

    InviteContent(String applinkUrl, String previewImageUrl) {
        this.applinkUrl = applinkUrl;
        this.previewImageUrl = previewImageUrl;
    }

    public String getApplinkUrl() {
        return applinkUrl;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }
}
