// Stand-in for the Facebook SDK's app invite content builder.
package com.facebook.share.model;

public class b_2 {

    private String applinkUrl;
    private String previewImageUrl;

    public b_2 a(String applinkUrl) {
        this.applinkUrl = applinkUrl;
        return this;
    }

    public b_2 b(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
        return this;
    }

    public InviteContent a() {
        return new InviteContent(applinkUrl, previewImageUrl);
    }
}
