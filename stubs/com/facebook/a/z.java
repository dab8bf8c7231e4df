// Stand-in for Audience Network's native ad image: URL, width and height.
package com.facebook.a;

public class z {

    private final String url;
    private final int width;
    private final int height;

    public z(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String a() {
        return url;
    }

    public int b() {
        return width;
    }

    public int c() {
        return height;
    }
}
