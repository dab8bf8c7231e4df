// Stand-in for Google+ sign-in's person: id, display name, gender and image URL.
package com.google.android.gms.plus.model.people;

public class Person {

    private final String id;
    private final String displayName;
    private final int gender;
    private final Image image;

    /**
     * The library's Person is an interface with no constructor; here it is a plain value class.
     */
    public Person(String id, String displayName, int gender, String imageUrl) {
        this.id = id;
        this.displayName = displayName;
        this.gender = gender;
        this.image = new Image(imageUrl);
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getGender() {
        return gender;
    }

    public Image getImage() {
        return image;
    }

    public static class Gender {

        public static final int MALE = 0;
        public static final int FEMALE = 1;
    }

    public static class Image {

        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
